package model;

/**
 * Data a request carries.
 */
public interface RequestData {
}
