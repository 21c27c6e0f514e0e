/*
 * Turns a stored ordinal back into a Priority, rejecting values outside the enum's range.
 */
package mapping;

import model.Priority;

/**
 * The stored form of a Priority: its ordinal.
 */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static Priority fromValue(int value) {
        Priority[] priorities = Priority.values();
        // With three constants, 1 gives VERY_LOW, while 3 or -1 throws.
        if (value < 0 || value >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priorities[value];
    }
}
