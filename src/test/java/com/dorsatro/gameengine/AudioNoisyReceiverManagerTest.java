package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AudioNoisyReceiverManagerTest {
    private static List<ShadowApplication.Wrapper> noisyReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("android.media.AUDIO_BECOMING_NOISY")).toList();
    }

    @Test
    public void registersItsReceiverOnceAndUnregistersItOnce() {
        Application app = RuntimeEnvironment.getApplication();
        com.google.android.exoplayer2.a_2 receiver = new com.google.android.exoplayer2.a_2();
        AudioNoisyReceiverManager.instance = null;
        AudioNoisyReceiverManager manager = AudioNoisyReceiverManager.getInstance();
        manager.source = app;
        manager.target = receiver;

        manager.setNoisyReceiverActive(true);
        manager.setNoisyReceiverActive(true);
        List<ShadowApplication.Wrapper> registered = noisyReceivers(app);
        assertEquals(1, registered.size());
        assertEquals(receiver, registered.get(0).broadcastReceiver);

        // A second unregister of the same receiver would throw IllegalArgumentException.
        manager.setNoisyReceiverActive(false);
        manager.setNoisyReceiverActive(false);
        assertEquals(0, noisyReceivers(app).size());
    }
}
