/*
 * Coroutine state for the suspending NativeAdTemplate.writeBytes. Its fields keep saved locals
 * across a suspension, and resuming re-enters writeBytes with this object.
 */
package app.viewtools;

import io.ktor.utils.io.u0;

public final class ByteWriteContinuation extends ae.c_2 {
   public Object result;
   public int label;
   public Object L$0;
   public u0 L$1;
   public io.ktor.utils.io.m_2 L$2;
   public long J$0;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the call as a resumption, so writeBytes continues from label
      // instead of starting fresh.
      this.label |= Integer.MIN_VALUE;
      return NativeAdTemplate.writeBytes(null, null, null, null, 0L, this);
   }

   public ByteWriteContinuation(yd.c_2 completion) {
      super(completion);
   }
}
