/*
 * Suspension state for FrameReader.readFrame, holding a t value, a frame, a handler and a
 * FrameState in L$0 to L$3. Resuming re-enters readFrame with this continuation.
 */
package app.viewtools;

import frame.Frame;
import handler.FrameHandler;
import io.ktor.utils.io.t;

import java.io.IOException;

public final class ReadFrameContinuation extends ae.c_2 {
   public Object result;
   public int label;
   public t L$0;
   public Frame L$1;
   public FrameHandler L$2;
   public FrameState L$3;

   @Override
   public final Object invokeSuspend(Object result) throws IOException {
      this.result = result;
      // The sign bit marks a resumption, so readFrame continues from the stored label rather than
      // starting over.
      this.label |= Integer.MIN_VALUE;
      return FrameReader.readFrame(null, null, null, this);
   }

   public ReadFrameContinuation(yd.c_2 completion) {
      super(completion);
   }
}
