package model;

/**
 * The priority an event is sent with; PriorityMapping stores it as its ordinal.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST,
}
