/*
 * Checks two roles of AudioNoisyReceiverManager, which holds a source and a target. As a registrar
 * it registers the target for the audio-becoming-noisy broadcast on the source context no more
 * than once, and unregisters it no more than once. As a transport listener it passes a transport's
 * shutdown and termination on to a TransportManager. The manager then tells its listeners the
 * transport's attributes and removes the transport from its registry. The manager's work goes
 * through a SerializingExecutor whose underlying executor counts each drain it is given.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.values.ValueMultiMap;

import channel.ChannelLogger;
import channel.SerializingExecutor;
import channel.TransportShutdownStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import transport.ClientTransport;
import transport.TransportLogId;
import transport.TransportManager;
import transport.TransportRegistry;

@RunWith(RobolectricTestRunner.class)
public class AudioNoisyReceiverManagerTest {
    /**
     * Robolectric's shadow lists every receiver registered on the application; only those whose
     * filter has the noisy action are kept.
     */
    private static List<ShadowApplication.Wrapper> noisyReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("android.media.AUDIO_BECOMING_NOISY")).toList();
    }

    @Test
    public void registersItsReceiverOnceAndUnregistersItOnce() {
        Application app = RuntimeEnvironment.getApplication();
        com.google.android.exoplayer2.a_2 receiver = new com.google.android.exoplayer2.a_2();
        // The singleton is cleared so this test gets a fresh manager rather than one left over
        // from another test.
        AudioNoisyReceiverManager.instance = null;
        AudioNoisyReceiverManager manager = AudioNoisyReceiverManager.getInstance();
        manager.source = app;
        manager.target = receiver;

        manager.setNoisyReceiverActive(true);
        // The repeated activation must not register a second time.
        manager.setNoisyReceiverActive(true);
        List<ShadowApplication.Wrapper> registered = noisyReceivers(app);
        assertEquals(1, registered.size());
        // The registered receiver is the target object itself.
        assertEquals(receiver, registered.get(0).broadcastReceiver);

        // A second unregister of the same receiver would throw IllegalArgumentException.
        manager.setNoisyReceiverActive(false);
        manager.setNoisyReceiverActive(false);
        assertEquals(0, noisyReceivers(app).size());
    }

    @Test
    public void aTerminatedTransportIsReportedToItsListenersAndLeavesTheRegistry() {
        // Each task handed to the serializing executor runs at once, as one run here.
        AtomicInteger tasksRun = new AtomicInteger();
        TransportManager manager = new TransportManager(new SerializingExecutor(task -> {
            tasksRun.incrementAndGet();
            task.run();
        }), new ChannelLogger("transport"), new TransportRegistry());
        // inUseState is replaced by a map whose callbacks do nothing, so in-use changes have no
        // side effects here.
        manager.inUseState = new ValueMultiMap(3) {
            @Override public void onFirstEntryAdded() { }
            @Override public void onLastEntryRemoved() { }
            @Override public void onAffordanceStarted() { }
            @Override public void onAffordanceEnded() { }
            @Override public void onDeepLinkStarted() { }
        };
        // Maps compare by content, so the listener must receive a map equal to this one.
        Map<String, Object> attributes = Map.of("remote", "localhost:443");
        ClientTransport transport = new ClientTransport() {
            @Override public TransportLogId getLogId() { return new TransportLogId("transport", 7); }
            @Override public Map<String, Object> getAttributes() { return attributes; }
        };
        // The transport is filed under 7, the number in its log id, so termination can find and
        // remove it.
        manager.registry.entries.put(7L, transport);
        List<Map<String, Object>> told = new ArrayList<>();
        // Each listener call appends the attributes it receives.
        manager.listeners.add(told::add);
        AudioNoisyReceiverManager listener = new AudioNoisyReceiverManager();
        listener.source = transport;
        listener.target = manager;

        // Shutdown is reported first, with a null description.
        listener.transportShutdown(new TransportShutdownStatus("UNAVAILABLE", null));
        listener.transportTerminated();

        // The listener was told exactly once, with the transport's attributes.
        assertEquals(List.of(attributes), told);
        assertFalse(manager.registry.entries.containsKey(7L));
        // the shutdown task, the not-in-use update and the terminated task
        assertEquals(3, tasksRun.get());
    }
}
