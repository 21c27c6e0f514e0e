package loading;

/**
 * What a load from a file runs in.
 */
public interface LoadContext {
}
