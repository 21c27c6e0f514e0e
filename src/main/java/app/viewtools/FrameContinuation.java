/*
 * Saved coroutine state for NativeAdTemplate.parseFrame, keeping the frame in L$0. Resuming stores
 * the result and calls parseFrame again with this continuation.
 */
package app.viewtools;

import frame.Frame;

import java.io.IOException;

public final class FrameContinuation extends ae.c_2 {
   public Object result;
   public int label;
   public Frame L$0;

   @Override
   public final Object invokeSuspend(Object result) throws IOException {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The arguments are null because the resumed call reads its state from this object.
      return NativeAdTemplate.parseFrame(null, this);
   }

   public FrameContinuation(yd.c_2 completion) {
      super(completion);
   }
}
