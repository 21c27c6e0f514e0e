/*
 * Checks that SingleCheck.of wraps a supplier so that the first get runs it and every later get
 * returns the same object.
 */
package di.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import inject.InstanceProvider;

import org.junit.Test;

public class SingleCheckTest {

    @Test
    public void delegateRunsOnceAndItsValueIsShared() {
        int[] calls = {0};
        InstanceProvider provider = SingleCheck.of(() -> new StringBuilder("v" + ++calls[0]));
        Object first = provider.get();
        assertSame(first, provider.get());
        assertEquals("v1", first.toString());
        // The counter shows that the supplier ran once across both gets.
        assertEquals(1, calls[0]);
    }

    @Test(expected = IllegalStateException.class)
    public void recursiveCallWithAnotherResultIsACircularDependency() {
        InstanceProvider[] self = new InstanceProvider[1];
        int[] depth = {0};
        // The first call re-enters get through self before it finishes. The inner call returns a
        // different value, and the test expects that to end in IllegalStateException.
        self[0] = SingleCheck.of(() -> depth[0]++ == 0 ? "outer " + self[0].get() : "inner");
        self[0].get();
    }
}
