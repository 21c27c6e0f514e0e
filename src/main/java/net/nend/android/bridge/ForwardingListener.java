/*
 * One adapter stands in for many unrelated callback interfaces. Each callback casts the stored
 * target to the type it expects and passes the call straight on, either to the target or to a
 * static helper. Only accept, the no-argument a and a(float, float) serve several interfaces with
 * one signature, so only they read the type code to pick a branch; every other method ignores it.
 * A type code paired with the wrong target class fails only when the callback fires, as a
 * ClassCastException, and never at construction.
 */
package net.nend.android.bridge;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.lifecycle.i;

import com.elvovia.ad.internal.context.k;
import com.elvovia.ad.internal.context.l_2;
import com.elvovia.ad.internal.view.G;
import com.elvovia.ad.internal.view.f;
import com.elvovia.ad.internal.y_2;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.gms.tasks.OnSuccessListener;
import com.socdm.d.adgeneration.nativead.ADGImage;
import com.socdm.d.adgeneration.nativead.ADGMediaView;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.nativead.ADGTitle;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.vungle.ads.internal.ui.view.m_2;

import jp.obnotia.sscore.region.SSCoreRegionInfo;
import jp.obnotia.sscore.region.SSCoreRegionProviderCompletionListener;
import jp.obnotia.sscore.type.Optional;
import jp.obnotia.sscore.type.Result;
import jp.obnotia.sscore.userconsent.SSCoreUserConsentManager;
import jp.obnotia.sscore.vast.VastLoadable;
import jp.obnotia.sscore.vast.VastParseListener;
import jp.obnotia.sscore.vast.parser.Parser;

import net.nend.android.NendAdNative;
import net.nend.android.data.AdDataSource;
import net.nend.android.task.TaskCallback;
import net.nend.android.task.TaskFunction;
import net.nend.android.task.TaskResult;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import q5.h;

public final class ForwardingListener implements TaskFunction, TaskCallback, k, com.elvovia.ad.internal.time.b_2, com.vungle.ads.internal.ui.view.b_2, EventListener.Factory, OnSuccessListener, SSCoreRegionProviderCompletionListener, com.elvovia.ad.internal.view.a_2, com.elvovia.ad.internal.view.b_2, com.elvovia.ad.internal.ad_report.b_2, DecoderOutputBuffer.Owner, Optional.Consumer, ADGNativeAd.OnShowVideoAdListener, VastLoadable.OnVastLoadListener, BinarySearchSeeker.SeekTimestampConverter, f {
    /**
     * Chooses the branch in the shared methods; a value with no matching case falls to that
     * method's default branch, so type 7 in accept posts the argument to a Handler.
     */
    public final int type;
    /**
     * Receives every forwarded call; its runtime class must match the branch that the type code
     * selects.
     */
    public final Object target;

    public ForwardingListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public int a(int value) {
        return ((y_2) this.target).a(value);
    }

    @Override // jp.obnotia.sscore.type.Optional.Consumer
    public void accept(Object obj) {
        Runnable runnable;

        // Cases 12 and 15 hand the value to the target. Case 14 needs the target to be another
        // ForwardingListener whose own target supplies the view for showAd. Any other type treats
        // the value as a Runnable and posts it on the target Handler.
        switch (this.type) {
            case 12:
                ((ADGImage) this.target).a(obj);
                return;
            case 14:
                ForwardingListener forwardingListener = (ForwardingListener) this.target;
                ((ADGPlayerAdManager) obj).showAd(((ADGMediaView) forwardingListener.target).a());
                return;
            case 15:
                ((ADGTitle) this.target).a(obj);
                return;
            default:
                runnable = (Runnable) obj;
                ((Handler) this.target).post(runnable);
                return;
        }
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        // Hands the one wrapped EventListener and the given Call to the helper, so every Call is
        // built from the same target.
        return _UtilJvmKt.b((EventListener) this.target, call);
    }

    @Override // jp.obnotia.sscore.region.SSCoreRegionProviderCompletionListener
    public void onComplete(SSCoreRegionInfo sSCoreRegionInfo) {
        SSCoreUserConsentManager.a((SSCoreUserConsentManager) this.target, sSCoreRegionInfo);
    }

    @Override // com.socdm.d.adgeneration.nativead.ADGNativeAd.OnShowVideoAdListener
    public ViewGroup onShowVideoAd() {
        return ((ADGMediaView) this.target).a();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        SignalCredentialStateController.d((i) this.target, obj);
    }

    @Override // jp.obnotia.sscore.vast.VastLoadable.OnVastLoadListener
    public void onVastLoaded(Result result) {
        Parser.Companion.a((VastParseListener) this.target, result);
    }

    @Override // com.google.android.exoplayer2.decoder.DecoderOutputBuffer.Owner
    public void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        ((h) this.target).releaseOutputBuffer((q5.g) decoderOutputBuffer);
    }

    @Override // com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter
    public long timeUsToTargetTime(long j) {
        // Converts a seek position in microseconds into a sample number, which is the value the
        // binary search compares.
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }

    @Override
    public Object a_6(Object obj) {
        return AdDataSource.onResult((AdDataSource) this.target, (TaskResult) obj);
    }

    @Override
    public void a() {
        // Type 3 passes the target to a static helper, type 9 calls the target directly, and all
        // other types call a() on the target as a handler.
        switch (this.type) {
            case 3:
                l_2.a((k) this.target);
                return;
            case 9:
                ((G) this.target).a();
                return;
            default:
                ((com.elvovia.ad.internal.handler.b_2) this.target).a();
                return;
        }
    }

    @Override
    public void a(float f, float f2) {
        // Type 4 passes the target and both values to a static helper; all other types call b, not
        // a, on the target.
        switch (this.type) {
            case 4:
                m_2.a((m_2) this.target, f, f2);
                return;
            default:
                ((com.elvovia.ad.internal.layouter.d) this.target).b(f, f2);
                return;
        }
    }

    @Override
    public void a(com.elvovia.ad.internal.l_2 value) {
        ((com.elvovia.ad.internal.context.c_2) this.target).a(value);
    }

    @Override
    public void a(Object obj) {
        // Treats the argument as the failure cause; a value that is not a Throwable throws
        // ClassCastException before the callback runs.
        NativeAdCallbacks.notifyFailure((NendAdNative.Callback) this.target, (Throwable) obj);
    }
}
