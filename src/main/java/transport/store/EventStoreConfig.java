/*
 * Holds five immutable limits for an event store, with value equality, hashing and a readable
 * string form. DEFAULT sets a load batch of 200, a 10000 ms critical-section timeout, 81920 bytes
 * (80 KiB) per row blob, 10485760 bytes (10 MiB) of total storage and a clean-up age of 604800000
 * ms, which is seven days.
 */
package transport.store;

import text.StringFormatter;

public final class EventStoreConfig {
   public static final EventStoreConfig DEFAULT = new EventStoreConfig(200, 10000, 81920, 10485760L, 604800000L);
   public final long maxStorageSizeInBytes;
   public final int loadBatchSize;
   public final int criticalSectionEnterTimeoutMs;
   public final long eventCleanUpAge;
   public final int maxBlobByteSizePerRow;

   /**
    * Parameter order differs from field order: the two longs come last, so check positions when
    * calling this directly.
    */
   public EventStoreConfig(int loadBatchSize, int criticalSectionEnterTimeoutMs, int maxBlobByteSizePerRow, long maxStorageSizeInBytes, long eventCleanUpAge) {
      this.maxStorageSizeInBytes = maxStorageSizeInBytes;
      this.loadBatchSize = loadBatchSize;
      this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
      this.eventCleanUpAge = eventCleanUpAge;
      this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o instanceof EventStoreConfig) {
         EventStoreConfig other = (EventStoreConfig) o;
         // All five fields must match; no tolerance or defaulting is applied.
         if (maxStorageSizeInBytes == other.maxStorageSizeInBytes && loadBatchSize == other.loadBatchSize
               && criticalSectionEnterTimeoutMs == other.criticalSectionEnterTimeoutMs
               && eventCleanUpAge == other.eventCleanUpAge && maxBlobByteSizePerRow == other.maxBlobByteSizePerRow) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      long maxStorage = maxStorageSizeInBytes;
      // 0xf4243 equals 1000003, so this is the usual multiply-by-1000003 and XOR chain; each long
      // is folded by XORing its high 32 bits into its low 32 bits, and the same fields as equals
      // are used, so equal configs always hash alike.
      int hash = ((((int) (maxStorage ^ maxStorage >>> 32) ^ 0xf4243) * 1000003 ^ loadBatchSize) * 1000003 ^ criticalSectionEnterTimeoutMs) * 1000003;
      long cleanUpAge = eventCleanUpAge;
      return (hash ^ (int) (cleanUpAge >>> 32 ^ cleanUpAge)) * 1000003 ^ maxBlobByteSizePerRow;
   }

   @Override
   public final String toString() {
      return StringFormatter.appendAndClose(new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=").append(maxStorageSizeInBytes)
            .append(", loadBatchSize=").append(loadBatchSize).append(", criticalSectionEnterTimeoutMs=").append(criticalSectionEnterTimeoutMs)
            .append(", eventCleanUpAge=").append(eventCleanUpAge).append(", maxBlobByteSizePerRow="), maxBlobByteSizePerRow, "}");
   }
}
