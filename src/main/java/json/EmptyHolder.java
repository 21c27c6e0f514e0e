/*
 * A stateless class that exposes one shared instance, INSTANCE, and has no fields or behavior.
 */
package json;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
