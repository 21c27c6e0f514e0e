/*
 * Calls Kotlin suspend functions from Java by passing the Continuation argument explicitly. The
 * first test checks that withReentrantLock lets a nested call on the same Mutex run instead of
 * waiting on itself. The second checks that StorageInfo reports the used share as a whole percent,
 * or null when the total is zero.
 */
package com.moloco.sdk.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import org.junit.Test;

public class CoroutineUtilsTest {

    /**
     * The timeout turns a deadlock on the nested lock into a failure after 10 s instead of a hung
     * run.
     */
    @Test(timeout = 10000)
    public void nestedLockOnTheSameMutexDoesNotWaitForItself() throws Exception {
        Mutex mutex = MutexKt.Mutex(false);
        Function1<Continuation<? super Object>, Object> inner = c -> {
            // The mutex is still held in the innermost block, so the inner call ran without the
            // outer lock being released first.
            assertTrue(mutex.isLocked());
            return "inner";
        };
        Function1<Continuation<? super Object>, Object> outer =
                c -> CoroutineUtilsKt.withReentrantLock(mutex, inner, c);
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> CoroutineUtilsKt.withReentrantLock(mutex, outer, c));
        assertEquals("inner", result);
        // The lock is released once both levels have returned.
        assertFalse(mutex.isLocked());
    }

    @Test
    public void storageInfoGivesTheUsedPercent() {
        // The first argument is the unused part: 250 of 1000 gives (1000 − 250) / 1000 = 75%, and
        // 1000 of 1000 gives 0%.
        assertEquals(Integer.valueOf(75), new StorageInfo(250, 1000).getUsedPercent());
        assertEquals(Integer.valueOf(0), new StorageInfo(1000, 1000).getUsedPercent());
        // A zero total gives null instead of a division by zero.
        assertNull(new StorageInfo(0, 0).getUsedPercent());
    }
}
