package pipeline;

/**
 * One named phase of a Pipeline.
 */
public final class PipelinePhase {
    public final String name;

    /**
     * The int is not read.
     */
    public PipelinePhase(String name, int ignored) {
        this.name = name;
    }
}
