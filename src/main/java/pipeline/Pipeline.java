package pipeline;

import java.util.Arrays;
import java.util.List;

/**
 * The ordered phases a call passes through.
 */
public class Pipeline {
    public final List<PipelinePhase> phases;

    public Pipeline(PipelinePhase[] phases) {
        this.phases = Arrays.asList(phases);
    }

    /**
     * False unless a subclass says otherwise.
     */
    public boolean isEnabled() {
        return false;
    }
}
