/*
 * Checks EventStoreConfig.DEFAULT's printed form, and that configs compare and hash by value.
 */
package transport.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EventStoreConfigTest {

    @Test
    public void defaultsPrintAndCompareByValue() {
        EventStoreConfig config = EventStoreConfig.DEFAULT;
        assertEquals("EventStoreConfig{maxStorageSizeInBytes=10485760, loadBatchSize=200, criticalSectionEnterTimeoutMs=10000, eventCleanUpAge=604800000, maxBlobByteSizePerRow=81920}",
                config.toString());
        // The constructor order differs from toString: load batch size, critical section timeout
        // and max blob size per row come first, then max storage size and clean-up age as longs.
        EventStoreConfig copy = new EventStoreConfig(200, 10000, 81920, 10485760L, 604800000L);
        assertEquals(config, copy);
        assertEquals(2119610923, copy.hashCode());
        // Changing only the clean-up age is enough to break equality.
        assertNotEquals(config, new EventStoreConfig(200, 10000, 81920, 10485760L, 1L));
    }
}
