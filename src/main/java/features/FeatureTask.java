package features;

/**
 * The feature task that the crash reporter shields; its class is the key. No file shows a member.
 */
public final class FeatureTask {
    private FeatureTask() {
    }
}
