/*
 * Checks that SSCoreLogger passes nothing on at its default level. Once the level is set to DEBUG,
 * an error travels through the logger's DispatchAdapter listener into the Android log, captured by
 * Robolectric's ShadowLog under the logger's tag.
 */
package jp.obnotia.sscore.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import ads.core.DispatchAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SSCoreLoggerTest {

    @Test
    public void errorAtTheLoggersLevelReachesThePlatformLogThroughDispatchAdapter() {
        final SSCoreLogger logger = new SSCoreLogger("SSCore");
        // The cast fails unless the listener is a DispatchAdapter, and its type must be 3.
        assertEquals(3, ((DispatchAdapter) logger.listener).type);
        final IllegalStateException failure = new IllegalStateException("closed");

        // At the default level, OFF, nothing is handed on.
        logger.error("request failed", failure);
        logger.debug("request sent");
        assertTrue(ShadowLog.getLogsForTag("SSCore").isEmpty());

        // At DEBUG both lines reach DispatchAdapter, and its kind 3 passes only the error on.
        logger.level = SSCoreLogger.LogLevel.DEBUG;
        logger.error("request failed", failure);
        logger.debug("request sent");
        final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SSCore");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        // The message has two bracketed prefixes. The first holds a name, '#', another name, a
        // colon and a possibly negative number; the second holds any text.
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches("\\[[^#\\]]+#[^:\\]]+:-?\\d+\\]\\[[^\\]]+\\] request failed"));
        // The log keeps the very same throwable object, not a wrapper or a copy.
        assertSame(failure, logs.get(0).throwable);
    }
}
