/*
 * A Runnable that carries one deferred action, chosen by kind, together with a target object and
 * an int argument. Kind 0 calls NendAdInterstitial.loadAd with the string target and the int.
 * Kinds 1 and 2 scroll a MaterialCalendar's list or update a NavigationBarItemView's indicator
 * layout. Kind 3 prepares one bundle per entry of a zone config, with retries. Kind 4 adds message
 * demand to a call's stream and reports failures to the call; any other kind passes argument to
 * request() on the target's f field.
 */
package com.dorsatro.gameengine;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.navigation.NavigationBarItemView;

import java.util.ArrayList;
import java.util.HashMap;

import net.nend.android.NendAdInterstitial;

public final class DeferredAdAction implements Runnable {

    /**
     * The meaning of argument depends on kind: a scroll position, a layout value, an id to skip or
     * a message count.
     */
    public final int kind;
    public final int argument;
    public final Object target;

    public DeferredAdAction(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Uses the application context, so no Activity is needed.
                NendAdInterstitial.loadAd(SmartApplication.getInstance(), (String) this.target, this.argument);
                break;
            case 1:
                ((MaterialCalendar) this.target).recyclerView.smoothScrollToPosition(this.argument);
                break;
            case 2:
                ((NavigationBarItemView) this.target).updateActiveIndicatorLayoutParams(this.argument);
                break;
            case 3:
                md.u zoneConfig = (md.u) this.target;
                // Entries are handled one at a time; giving up on one entry moves on to the next,
                // but an interrupt returns from run entirely.
                for (md.c0_2 adEntry : zoneConfig.w.values()) {
                    int attempt = 0;

                    // Retries the same entry after md.w_2, sleeping 20 s before every attempt
                    // after the first; an interrupt ends the task. The tenth failure gives up. In
                    // the worst case that is 9 sleeps, or 180 s per entry, all on the calling
                    // thread.
                    while(true) {
                        try {
                            if (false) {
                                throw (md.w_2) null;
                            }

                            if (attempt > 0) {
                                Thread.sleep(20000L);
                            }

                            // In this branch argument is an id to avoid: a bundle whose n_3 equals
                            // it is skipped.
                            int notNId = this.argument;

                            // First usable bundle whose id differs from the given one
                            ArrayList bundles = adEntry.x;
                            md.e0_2 selectedBundle = null;

                            for (int i = 0; i < bundles.size(); i++) {
                                md.e0_2 checkBundle = (md.e0_2) bundles.get(i);
                                // With argument 5 and bundles whose n_3 values are 5 and 7, the
                                // first bundle is skipped and the second is taken if its d() is
                                // true.
                                if (checkBundle.d() && notNId != checkBundle.n_3) {
                                    selectedBundle = checkBundle;
                                    break;
                                }
                            }

                            if (selectedBundle == null) {
                                // No candidate bundle, or no asset from g(), ends this entry's
                                // loop without a retry.
                                break;
                            }

                            md.g0_2 selectedAsset = selectedBundle.g();
                            if (selectedAsset == null) {
                                break;
                            }

                            final md.x_2 thirdPartAdLoaderController = zoneConfig.n;
                            // The zone's n controller supplies the bundle's x and y before the
                            // bundle's asset is resolved.
                            selectedBundle.x = thirdPartAdLoaderController.t;
                            selectedBundle.y = thirdPartAdLoaderController.v;
                            HashMap cache = md.h0_2.a;
                            // Assets are shared through a static map keyed by the asset's n_3. A
                            // hit copies four fields from the cached asset. A miss calls d() and
                            // stores the asset, so later entries with the same key reuse it.
                            if (cache.containsKey(selectedAsset.n_3)) {
                                md.g0_2 cachedAsset = (md.g0_2) cache.get(selectedAsset.n_3);
                                selectedAsset.z = cachedAsset.z;
                                selectedAsset.y = cachedAsset.y;
                                selectedAsset.C = cachedAsset.C;
                                selectedAsset.B = cachedAsset.B;
                            } else {
                                selectedAsset.d();
                                cache.put(selectedAsset.n_3, selectedAsset);
                            }
                            // A successful pass leaves the retry loop after a single attempt.
                            break;
                        } catch (md.w_2 e3) {
                            // Only md.w_2 failures are retried, and attempt counts them.
                            attempt += 1;
                            if (attempt == 10) {
                                break;
                            }
                        } catch (InterruptedException ex) {
                            // Catching the interrupt clears the thread's interrupt status, so it
                            // is set again here for code further up the stack.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
                break;
            case 4:
                zb.a_2 call = (zb.a_2) this.target;
                // Every Throwable from this branch, including a failed check, goes to the call's m
                // method instead of leaving run.
                try {
                    // The getClass calls on scope and stream throw NullPointerException if either
                    // one is null.
                    id.b_2.c();
                    try {
                        id.a_2 scope = id.b_2.a;
                        scope.getClass();
                        zb.x2_2 stream = call.a;
                        int numMessages = this.argument;
                        stream.getClass();
                        // A count of zero or less fails this check and ends up at the call's m
                        // method through the outer catch.
                        a2.b_2.h(numMessages > 0, "numMessages must be > 0");
                        // A closed stream ignores the request. Otherwise E grows by the count, for
                        // example from 3 to 5 with argument 2, and h() is called.
                        if (!stream.isClosed()) {
                            stream.E += (long) numMessages;
                            stream.h();
                        }
                        scope.getClass();
                    } catch (Throwable throwable) {
                        // The scope is still read after a failure; if that read also throws, its
                        // error is attached as suppressed to the first one.
                        try {
                            id.b_2.a.getClass();
                        } catch (Throwable th2) {
                            throwable.addSuppressed(th2);
                        }
                        throw throwable;
                    }
                } catch (Throwable t) {
                    ((ac.k) call).m(t);
                }

                break;
            // Every kind above 4 passes argument to request() on the target's f field.
            default:
                ((zb.j2_2) this.target).f.request(this.argument);
                break;
        }
    }
}
