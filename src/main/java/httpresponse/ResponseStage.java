/*
 * Response pipeline with five phases in order: Receive, Parse, Transform, State and After; it
 * always reports itself enabled.
 */
package httpresponse;

import pipeline.Pipeline;
import pipeline.PipelinePhase;

public final class ResponseStage extends Pipeline {
    public static final PipelinePhase RECEIVE = new PipelinePhase("Receive", 0);
    public static final PipelinePhase PARSE = new PipelinePhase("Parse", 0);
    public static final PipelinePhase TRANSFORM = new PipelinePhase("Transform", 0);
    /**
     * This State phase is a separate object from RequestStage.STATE, even though both have the
     * same name.
     */
    public static final PipelinePhase STATE = new PipelinePhase("State", 0);
    public static final PipelinePhase AFTER = new PipelinePhase("After", 0);
    public final boolean enabled = true;

    public ResponseStage() {
        super(new PipelinePhase[]{RECEIVE, PARSE, TRANSFORM, STATE, AFTER});
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
