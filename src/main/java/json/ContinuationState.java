/*
 * Carries state for a resumable GameEngine.process call. invokeSuspend records the value it
 * resumes with, flags label, and passes this object back to process along with its owning engine.
 */
package json;

import com.dorsatro.gameengine.GameEngine;

import java.util.LinkedHashMap;

public final class ContinuationState extends ae.c_2 {
    public GameEngine engine;
    public ud.b_2 descriptor;
    public String name;
    public Object result;
    public LinkedHashMap arguments;
    public int label;
    public final GameEngine owner;

    public ContinuationState(GameEngine owner, ae.a_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR sets only the sign bit, so any lower bits already held in label are kept.
        label |= 1 << 31;
        return GameEngine.process(owner, null, this);
    }
}
