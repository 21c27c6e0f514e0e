/*
 * Concrete, empty subclass of AdRequestFactory; it adds nothing to the static createTask.
 */
package ad.core;

public final class DefaultAdRequestFactory extends AdRequestFactory {
}
