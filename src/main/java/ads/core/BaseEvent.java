/*
 * Declares an empty abstract base type with no fields or methods.
 */
package ads.core;

public abstract class BaseEvent {
}
