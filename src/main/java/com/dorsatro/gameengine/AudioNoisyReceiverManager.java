/*
 * One object plays one of two roles, set by what source and target hold: a Context plus a receiver
 * for audio-becoming-noisy broadcasts, or a ClientTransport plus its TransportManager. In the
 * first role setNoisyReceiverActive registers or unregisters the receiver, and started records the
 * current registration. In the second role started instead records that transportShutdown has run,
 * and transportTerminated refuses to go on until it has. Both transport callbacks log through the
 * manager and queue follow-up tasks on its serializing executor, so they run in submission order.
 * Calling a method of the other role fails with a ClassCastException.
 */
package com.dorsatro.gameengine;

import android.content.Context;
import android.content.IntentFilter;

import channel.ChannelLogger;
import channel.SerializingExecutor;
import channel.TransportShutdownStatus;
import app.measurement.TransportStateTask;
import transport.ClientTransport;
import transport.ShutdownTask;
import transport.TerminatedTask;
import transport.TransportListener;
import transport.TransportManager;
import util.Checks;

import java.util.Map;
import java.util.function.Consumer;

// Serves either as the audio-noisy receiver switch or as a transport listener, depending on what source and target hold.
public final class AudioNoisyReceiverManager implements TransportListener {

    public static AudioNoisyReceiverManager instance;

    public boolean started;

    public Object source;

    public Object target;

    public void setNoisyReceiverActive(boolean active) {
        com.google.android.exoplayer2.a_2 receiver = (com.google.android.exoplayer2.a_2) this.target;
        Context context = (Context) this.source;
        // The started flag makes repeated calls with the same value do nothing. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered, so this
        // check keeps a second "false" from reaching unregisterReceiver.
        if (active && !this.started) {
            context.registerReceiver(receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            this.started = true;
        } else if (!active && this.started) {
            context.unregisterReceiver(receiver);
            this.started = false;
        }
    }

    public void setInUseAsync(boolean inUse) {
        TransportManager manager = (TransportManager) this.target;
        // The state change is queued on the manager's executor rather than applied here, so it
        // runs after any tasks already queued.
        manager.executor.execute(new TransportStateTask(2, manager, inUse, (ClientTransport) this.source));
    }

    public void transportShutdown(TransportShutdownStatus transportShutdownStatus) {
        TransportManager manager = (TransportManager) this.target;
        ChannelLogger logger = manager.logger;
        ClientTransport clientTransport = (ClientTransport) this.source;
        logger.log("{0} SHUTDOWN with {1}", 2, clientTransport.getLogId(), TransportManager.describeStatus(transportShutdownStatus));
        // Set before the shutdown task is queued. transportTerminated checks this flag, so a
        // termination reported without a prior shutdown throws.
        this.started = true;
        manager.executor.execute(new ShutdownTask(15, this, transportShutdownStatus));
    }

    public void transportTerminated() {
        Checks.checkState(this.started, "transportShutdown() must be called before transportTerminated().");
        TransportManager manager = (TransportManager) this.target;
        ChannelLogger logger = manager.logger;
        ClientTransport clientTransport = (ClientTransport) this.source;
        logger.log("{0} Terminated", 2, clientTransport.getLogId());
        // The registry is keyed by the numeric id of the transport's log id, so this drops the
        // entry held for this transport.
        manager.registry.entries.remove(Long.valueOf(clientTransport.getLogId().id));
        SerializingExecutor serializingExecutor = manager.executor;
        // Queued ahead of the terminated task, so the manager records the transport as no longer
        // in use before TerminatedTask runs.
        serializingExecutor.execute(new TransportStateTask(2, manager, false, clientTransport));
        // Each listener is told with the transport's attributes, then the terminated task is queued.
        for (Consumer<Map<String, Object>> listener : manager.listeners) {
            listener.accept(clientTransport.getAttributes());
        }
        serializingExecutor.execute(new TerminatedTask(this, 1));
    }

    public AudioNoisyReceiverManager() {
        this.started = false;
        this.source = null;
        this.target = null;
    }

    /**
     * Lazily creates the shared instance. Creation happens under the class lock, so two racing
     * first calls still get the same object.
     */
    public static synchronized AudioNoisyReceiverManager getInstance() {
        AudioNoisyReceiverManager result;
        synchronized (AudioNoisyReceiverManager.class) {
            if (instance == null) {
                instance = new AudioNoisyReceiverManager();
            }
            result = instance;
        }
        return result;
    }
}
