/*
 * Checks that Clock2 picks its action from the kind number it is given. Kind 0 cancels an
 * AdLoadable's load, kind 1 disposes a Disposable, and kind 2 cancels a CancellableJob with the
 * cause's message.
 */
package com.socdm.d.adgeneration.adloader;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import coroutines.CancellableJob;
import coroutines.Disposable;

import org.junit.Test;

public class Clock2Test {

    @Test
    public void cancelsTheLoadDisposesOrCancelsTheJobByKind() {
        List<String> calls = new ArrayList<>();
        AdLoadable loader = () -> calls.add("cancelLoad");
        Disposable handle = () -> calls.add("dispose");
        CancellableJob job = cause -> calls.add("cancel: " + cause.getMessage());

        new Clock2(loader, 0).invoke(new RuntimeException("timeout"));
        // The Disposable is disposed even though the cause is null.
        new Clock2(handle, 1).invoke(null);
        new Clock2(job, 2).invoke(new IllegalStateException("closed"));
        // Kind 2 with a null cause records nothing, which the final list confirms by having no
        // fourth entry.
        new Clock2(job, 2).invoke(null);

        assertEquals(List.of("cancelLoad", "dispose", "cancel: closed"), calls);
    }
}
