/*
 * Pairs a stored row id with its transport context and built event, using value equality over all
 * three.
 */
package transport.store;

import event.BuiltEvent;

import transport.TransportContext;

public final class PersistedEvent {
   public final long id;
   public final TransportContext transportContext;
   public final BuiltEvent event;

   public PersistedEvent(long id, TransportContext transportContext, BuiltEvent event) {
      this.id = id;
      this.transportContext = transportContext;
      this.event = event;
   }

   @Override
   public final boolean equals(Object o) {
      if (o != this) {
         if (o instanceof PersistedEvent) {
            PersistedEvent other = (PersistedEvent) o;
            // Both references are dereferenced here and in hashCode, so neither may be null.
            if (id == other.id && transportContext.equals(other.transportContext) && event.equals(other.event)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      long id = this.id;
      // Uses the same fields in the same order as equals, with the long id folded to 32 bits, so
      // equal instances hash alike.
      return (((int) (id >>> 32 ^ id) ^ 0xf4243) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
   }

   @Override
   public final String toString() {
      return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
   }
}
