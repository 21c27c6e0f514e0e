package ads.core;

/**
 * One logged app event, kept until it is sent.
 */
public final class LoggedEvent {
}
