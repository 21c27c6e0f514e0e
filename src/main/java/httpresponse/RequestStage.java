/*
 * Request pipeline with three phases, Before, State and After, run in that order; it always
 * reports itself enabled.
 */
package httpresponse;

import pipeline.Pipeline;
import pipeline.PipelinePhase;

public final class RequestStage extends Pipeline {
    /**
     * The phases are static, so every RequestStage instance shares the same phase objects.
     */
    public static final PipelinePhase BEFORE = new PipelinePhase("Before", 0);
    public static final PipelinePhase STATE = new PipelinePhase("State", 0);
    public static final PipelinePhase AFTER = new PipelinePhase("After", 0);
    public final boolean enabled = true;

    public RequestStage() {
        super(new PipelinePhase[]{BEFORE, STATE, AFTER});
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
