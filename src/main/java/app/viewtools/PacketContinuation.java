/*
 * Coroutine state for NativeAdTemplate.readPacket. Resuming records the result, flags the label
 * and calls readPacket again with this object, keeping the packet in L$0.
 */
package app.viewtools;

import packet.Packet;

public final class PacketContinuation extends ae.c_2 {
   public Object result;
   public int label;
   public Packet L$0;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return NativeAdTemplate.readPacket(null, null, this);
   }

   public PacketContinuation(yd.c_2 completion) {
      super(completion);
   }
}
