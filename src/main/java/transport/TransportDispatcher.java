/*
 * Packs many single-method callbacks into one adapter that holds a target object and a tag. Each
 * callback casts target to the type it expects and forwards its arguments to a method or static
 * helper of that type. Where one method serves several uses (accept, the one-argument invoke and
 * onSuccess), tag picks the branch, so tag and target must be paired to match or the cast throws
 * ClassCastException. sendRequest alone has its own logic: it posts a gzip-compressed JSON batch
 * over HttpURLConnection and returns a PlaylistParser holding the status code, any redirect URL
 * and a wait time.
 */
package transport;

import ui.IconHolder;
import ui.IconViews;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.credentials.playservices.h;
import androidx.credentials.playservices.l_2;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewOutcomeReceiver;
import androidx.webkit.WebViewStartUpResult;

import app.dispatch4.Worker;

import backend.BatchRequest;
import backend.UploadResponse;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.applovin.impl.m5_2;
import com.applovin.impl.sdk.e;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.appsflyer.internal.connectors.GoogleConnector;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.encoders.EncodingException;

import logging.TransportLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import media.CueSink;

public final class TransportDispatcher implements com.google.android.material.internal.a_2, InputConnectionCompat.OnCommitContentListener, OnSuccessListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, Consumer, WebViewCompat.WebViewStartUpCallback, EventListener.Factory, Function, com.applovin.impl.sdk.d.b_2, PurchasesResponseListener {
    /**
     * Read only by the switch-based callbacks; any value not listed there falls into that switch's
     * default branch.
     */
    public final int tag;
    /**
     * Its required runtime type depends on which callback is invoked and, for the switches, on
     * tag.
     */
    public final Object target;

    public TransportDispatcher(Object step, int tag) {
        this.tag = tag;
        this.target = step;
    }

    @Override // com.applovin.impl.sdk.d.b_2
    public void a(com.applovin.impl.sdk.d.a_2 event) {
        e.d((e) this.target, event);
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        switch (this.tag) {
            // Tag 22 routes the cues to the SubtitleExtractor helper; every other tag treats
            // target as a CueSink.
            case 22:
                SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) obj);
                return;
            default:
                ((CueSink) this.target).onCues((CuesWithTiming) obj);
                return;
        }
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.A((com.applovin.impl.sdk.ad.d) this.target, (m5_2) obj);
    }

    @Override // com.applovin.shadow.okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        // The per-call listener comes from a static helper given the target listener and the call.
        return Util.a((EventListener) this.target, call);
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        switch (this.tag) {
            // Tag 16 expects a Tracks target and any other tag a MediaMetadata target; both go to
            // a SimpleBasePlayer helper together with the listener being notified.
            case 16:
                SimpleBasePlayer.d((Tracks) this.target, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.F((MediaMetadata) this.target, (Player.Listener) obj);
                return;
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // The helper's boolean is returned unchanged as the handled result for the committed
        // content.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // The billing result and purchase list are forwarded together with the target connector.
        GoogleConnector.a((GoogleConnector) this.target, billingResult, list);
    }

    /**
     * Hands the start-up result straight to the target receiver.
     */
    @Override // androidx.webkit.WebViewCompat.WebViewStartUpCallback
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        ((WebViewOutcomeReceiver) this.target).onResult(webViewStartUpResult);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public long timeUsToTargetTime(long timeUs) {
        // Maps the seek time to a FLAC sample number so binary-search seeking compares positions
        // in samples; at 44100 Hz, 1,000,000 µs maps to sample 44100.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override // com.google.android.material.internal.a_2
    public void a() {
        // The content description is read from the button at call time and passed to
        // IconViews.update with the holder's owner.
        IconHolder holder = (IconHolder) this.target;
        CheckableImageButton checkableImageButton = holder.iconButton;
        IconViews.update(checkableImageButton, holder.owner, checkableImageButton.getContentDescription());
    }

    public PlaylistParser sendRequest(Worker worker) throws IOException {
        // Inputs come from the worker: owner is the endpoint URL, holder an optional API key and
        // extra the BatchRequest. The target must be an UploadBackend, which supplies the read
        // timeout and the encoder.
        UploadBackend backend = (UploadBackend) this.target;
        URL url = (URL) worker.owner;
        if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }
        HttpURLConnection openConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        openConnection.setConnectTimeout(30000);
        openConnection.setReadTimeout(backend.readTimeout);
        openConnection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 can be handed back below
        // with their Location URL.
        openConnection.setInstanceFollowRedirects(false);
        openConnection.setRequestMethod("POST");
        openConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        // Declares the gzip-compressed body written below. Accept-Encoding allows a compressed
        // reply, which is decompressed only when the response says gzip.
        openConnection.setRequestProperty("Content-Encoding", "gzip");
        openConnection.setRequestProperty("Content-Type", "application/json");
        openConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) worker.holder;
        // The key header is sent only when a key is present.
        if (apiKey != null) {
            openConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only failures while writing the request body are mapped to status codes
        try (OutputStream outputStream = openConnection.getOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            // Try-with-resources closes the gzip stream before the output stream, which finishes
            // the compressed body before the response is read.
            backend.encoder.encode((BatchRequest) worker.extra, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new PlaylistParser(500, (URL) null, 0);
        } catch (EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new PlaylistParser(400, (URL) null, 0);
        }
        int responseCode = openConnection.getResponseCode();
        Integer num = responseCode;
        if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", num);
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", openConnection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", openConnection.getHeaderField("Content-Encoding"));
        // A redirect keeps its code and carries the Location header as a URL. A missing or
        // malformed header makes the URL constructor throw MalformedURLException.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new PlaylistParser(responseCode, new URL(openConnection.getHeaderField("Location")), 0);
        }
        // Any other non-200 code, such as 503, returns PlaylistParser(503, null, 0) without
        // reading the body.
        if (responseCode != 200) {
            return new PlaylistParser(responseCode, (URL) null, 0);
        }
        InputStream inputStream = openConnection.getInputStream();
        try {
            // The comparison is case-sensitive, and a missing header means the raw stream is read.
            InputStream gzipInputStream = "gzip".equals(openConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // On 200 the parsed waitMillis is stored in the holder's long field beside the
                // status code.
                PlaylistParser playlistParser = new PlaylistParser(responseCode, (URL) null, UploadResponse.parse(new BufferedReader(new InputStreamReader(gzipInputStream))).waitMillis);
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return playlistParser;
            } catch (Throwable readError) {
                // On a read or parse failure the decompressing stream is closed first, and any
                // close failure is attached as suppressed, in the same way as try-with-resources.
                if (gzipInputStream != null) {
                    try {
                        gzipInputStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
        } catch (Throwable streamError) {
            // The raw stream is closed here as well. This handler also catches a GZIPInputStream
            // constructor failure on a bad header, when only the raw stream exists.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    streamError.addSuppressed(closeError);
                }
            }
            throw streamError;
        }
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        // The target selector parameters, renderer index, group and per-format support flags go to
        // a DefaultTrackSelector helper, whose list is returned.
        return DefaultTrackSelector.a((DefaultTrackSelector.Parameters) this.target, rendererIndex, trackGroup, formatSupports);
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        // The listener and the flags of events raised during the iteration are forwarded with the
        // target player.
        SimpleBasePlayer.s((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // Tags 4 to 14 each select one credential-provider helper and the target type it expects;
        // any other tag falls through to the digital-credential controller.
        switch (this.tag) {
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((l_2) this.target, obj);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((androidx.credentials.playservices.c_2) this.target, obj);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((h) this.target, obj);
                return;
            case 7:
                CredentialProviderBeginSignInController.r((androidx.compose.runtime.l_2) this.target, obj);
                return;
            case 8:
                CredentialProviderCreatePasswordController.f((androidx.compose.runtime.l_2) this.target, obj);
                return;
            case 9:
                CredentialProviderCreatePublicKeyCredentialController.e((androidx.compose.runtime.l_2) this.target, obj);
                return;
            case 10:
                CredentialProviderGetSignInIntentController.m((androidx.compose.runtime.l_2) this.target, obj);
                return;
            case 11:
                CreateDigitalCredentialController.d((androidx.compose.runtime.l_2) this.target, obj);
                return;
            case 12:
                CreatePasswordCredentialController.m((androidx.compose.runtime.l_2) this.target, obj);
                return;
            case 13:
                CreatePublicKeyCredentialController.u((androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.b_2) this.target, obj);
                return;
            case 14:
                GetCredentialController.e((androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.b_2) this.target, obj);
                return;
            default:
                CredentialProviderGetDigitalCredentialController.g((androidx.compose.runtime.l_2) this.target, obj);
                return;
        }
    }
}
