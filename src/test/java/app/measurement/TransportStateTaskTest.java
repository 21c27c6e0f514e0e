/*
 * Tests TransportStateTask against a TransportManager whose in-use state is a ValueMultiMap of
 * kind 3 that records its first-added and last-removed hooks. It also checks the named-value kind
 * of ValueMultiMap. Hooks turns each hook call into a string so the order can be asserted.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;

import app.values.ValueMultiMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import transport.TransportManager;

public class TransportStateTaskTest {
    /** Records the hooks; kind 3 is an identity set, any other kind a map of named values. */
    static class Hooks extends ValueMultiMap {
        /**
         * Events are kept in call order; the affordance and deep-link hooks are left empty because
         * no test here checks them.
         */
        final List<String> events = new ArrayList<>();

        Hooks(int kind) {
            super(kind);
        }

        @Override public void onFirstEntryAdded() { events.add("first in use"); }
        @Override public void onLastEntryRemoved() { events.add("none in use"); }
        @Override public void onAffordanceStarted() { }
        @Override public void onAffordanceEnded() { }
        @Override public void onDeepLinkStarted() { }
    }

    @Test
    public void inUseHooksFireOnFirstTransportInAndLastOut() {
        // The manager gets null collaborators, and inUseState is replaced with the recording hooks
        // before any task runs.
        TransportManager manager = new TransportManager(null, null, null);
        Hooks inUse = new Hooks(3);
        manager.inUseState = inUse;
        // Equal but distinct transports are told apart by identity.
        String a = new String("transport");
        String b = new String("transport");

        // Task kind 2 adds the transport when given true and removes it when given false; a
        // entering fires "first in use", and b joins without a hook.
        new TransportStateTask(2, manager, true, a).run();
        new TransportStateTask(2, manager, true, b).run();
        new TransportStateTask(2, manager, false, a).run();
        // Removing a a second time fires nothing, and b is still in use.
        new TransportStateTask(2, manager, false, a).run();
        assertEquals(List.of("first in use"), inUse.events);
        // Removing b empties the set and fires "none in use"; adding a again fires "first in use"
        // a second time.
        new TransportStateTask(2, manager, false, b).run();
        new TransportStateTask(2, manager, true, a).run();

        assertEquals(List.of("first in use", "none in use", "first in use"), inUse.events);
    }

    @Test
    public void namedValuesReportNewNamesOnce() {
        List<String> names = new ArrayList<>();
        // Kind 1 maps names to lists of values; onNameAdded is overridden to record each new name.
        ValueMultiMap values = new Hooks(1) {
            @Override public void onNameAdded(String name) { names.add(name); }
        };
        values.add("a", "1");
        // appendAll adds to a's existing list without reporting a again, so names holds a and b
        // once each.
        values.appendAll("a", List.of("2", "3"));
        values.add("b", "4");

        assertEquals(List.of("a", "b"), names);
        assertEquals(List.of("1", "2", "3"), values.get("a"));
        assertEquals("4", values.getFirst("b"));
        // entries counts names, not values: two names for four values.
        assertEquals(2, values.entries().size());
    }
}
