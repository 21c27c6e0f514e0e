/*
 * Sets up Open Measurement for ads. initializeIfNeeded activates the OM library and loads the OM
 * service script, and createNativeAdSessionContext reads verification entries out of a VAST ad's
 * extensions and builds a native AdSessionContext from them. Both methods work through one
 * OmidDelegate, which holds the context, the initialization callback, the event tracker, the
 * partner and the loaded service script. Initialization must finish, with the library active and
 * serviceScript set, before a session is created for an ad that carries verifications, or creation
 * throws IllegalStateException.
 */
package jp.lorlevik.fluctsdk.shared.omsdk;

import common.ResourceLoadTask;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import measurement.OmidResourceListener;
import measurement.OmidDelegate;
import measurement.OmidJavaScriptResource;
import measurement.OmidTrackingEvent;
import measurement.OmidVerification;

import com.iab.omid.library.fluctjp.Omid;
import com.iab.omid.library.fluctjp.adsession.AdSessionContext;
import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.R;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import resources.StringResourceLoader;

public class LorlevikOpenMeasurement {

    /**
     * An immutable pair returned from createNativeAdSessionContext. The URL list holds the
     * verificationNotExecutedUrls of each verification that got a script resource, not of those
     * already reported as failed.
     */
    public static class NativeAdSession {
        @NonNull private final AdSessionContext adSessionContext;
        @NonNull private final List<String> verificationNotExecutedEvents;

        public NativeAdSession(@NonNull AdSessionContext adSessionContext, @NonNull List<String> verificationNotExecutedEvents) {
            this.adSessionContext = adSessionContext;
            this.verificationNotExecutedEvents = verificationNotExecutedEvents;
        }

        @NonNull
        public AdSessionContext getAdSessionContext() {
            return adSessionContext;
        }

        @NonNull
        public List<String> getVerificationNotExecutedEvents() {
            return verificationNotExecutedEvents;
        }
    }

    private final @NonNull OmidDelegate delegate;

    public LorlevikOpenMeasurement(@NonNull Context context, @NonNull AdEventTracker adEventTracker, @NonNull Callback initializeCallback) {
        delegate = new OmidDelegate(context, adEventTracker, initializeCallback);
    }

    /**
     * Receives null when OM is already active with a loaded script. The failures passed here are a
     * wrapped IllegalArgumentException from activation or an IllegalStateException when activation
     * did not take effect.
     */
    public interface Callback {
        /**
         * @param e initializeメソッドでなにか問題が発生した場合の例外
         */
        void onInitializeResult(@Nullable Throwable e);
    }

    public void initializeIfNeeded() {
        final OmidDelegate delegate = this.delegate;
        final Context context = delegate.context;
        final Callback initializeResultCallback = delegate.callback;

        // activated. skip!
        if (Omid.isActive() && delegate.serviceScript != null) {
            initializeResultCallback.onInitializeResult(null);
            return;
        }

        // 1、ライブラリ全体の init.
        try {
            Omid.activate(context);
        } catch (IllegalArgumentException e) {
            // An activation error ends the method here, and the service script is not loaded.
            initializeResultCallback.onInitializeResult(new IllegalArgumentException(e));
            return;
        }

        // activate can return without throwing yet leave the library inactive; this check turns
        // that into a reported failure.
        if (!Omid.isActive()) {
            initializeResultCallback.onInitializeResult(new IllegalStateException("Activation failed."));
            return;
        }

        // 2、OMSDK サービスライブラリのロード
        final int resourceIdForOmsdkServiceLibrary = R.raw.fluctsdk_omsdk_v1_1_3_19;
        // On this path the callback is not invoked directly. The loaded text goes to a listener
        // built on the delegate, and ResourceLoadTask gets the loader, the I/O thread and a
        // handler on the main looper.
        final OmidResourceListener listener = new OmidResourceListener(delegate);
        final StringResourceLoader loader = new StringResourceLoader(context, resourceIdForOmsdkServiceLibrary, listener);
        final Handler handler = new Handler(context.getMainLooper());
        // A new HandlerThread is started on each call that reaches this point, and the thread
        // object is handed to the task along with a handler on its looper.
        final HandlerThread thread = new HandlerThread("jp.lorlevik.fluctsdk.internal.io.StringResourceLoader.ioThread");
        thread.start();
        new Handler(thread.getLooper()).post(new ResourceLoadTask(loader, thread, handler, 17));
    }

    @Nullable
    public NativeAdSession createNativeAdSessionContext(@NonNull VastAd ad) {
        final OmidDelegate delegate = this.delegate;

        // <Extension type="AdVerifications"> 配下の <Verification> を収集
        final NodeList extensionNodes = ad.extensions;
        final List<OmidVerification> omidVerifications = new ArrayList<>();
        // Ads without extensions skip parsing and end with no verifications, so the method returns
        // null.
        if (extensionNodes != null) {
            for (int i = 0; i < extensionNodes.getLength(); i++) {
                final Node extensionNode = extensionNodes.item(i);
                final List<OmidVerification> extensionVerifications;
                // Only nodes named Extension whose type attribute is exactly AdVerifications
                // contribute; any other node yields null and adds nothing.
                if (!"Extension".equals(extensionNode.getNodeName())) {
                    extensionVerifications = null;
                } else {
                    final Node typeNode = extensionNode.getAttributes().getNamedItem("type");
                    if (typeNode != null && "AdVerifications".equals(typeNode.getNodeValue())) {
                        extensionVerifications = new ArrayList<>();
                        final NodeList extensionChildren = extensionNode.getChildNodes();
                        for (int j = 0; j < extensionChildren.getLength(); j++) {
                            final Node adVerificationsNode = extensionChildren.item(j);
                            // An extension may contain several AdVerifications elements, and the
                            // verifications of all of them are gathered into one list.
                            if ("AdVerifications".equals(adVerificationsNode.getNodeName())) {
                                final NodeList verificationNodes = adVerificationsNode.getChildNodes();
                                for (int k = 0; k < verificationNodes.getLength(); k++) {
                                    final Node verificationNode = verificationNodes.item(k);
                                    final OmidVerification verification;
                                    Node vendorNode;
                                    // A Verification without a vendor attribute is dropped
                                    // entirely, together with its resources and tracking events.
                                    if ("Verification".equals(verificationNode.getNodeName())
                                            && (vendorNode = verificationNode.getAttributes().getNamedItem("vendor")) != null) {
                                        final ArrayList<OmidJavaScriptResource> javaScriptResources = new ArrayList<>();
                                        final ArrayList<OmidTrackingEvent> trackingEvents = new ArrayList<>();
                                        final ArrayList<String> parameters = new ArrayList<>();
                                        final ArrayList<AdVerificationErrorReason> errors = new ArrayList<>();
                                        final NodeList verificationChildren = verificationNode.getChildNodes();
                                        for (int l = 0; l < verificationChildren.getLength(); l++) {
                                            final Node child = verificationChildren.item(l);
                                            final String nodeName = child.getNodeName();
                                            switch (nodeName) {
                                                case "TrackingEvents": {
                                                    final NodeList trackingNodes = child.getChildNodes();
                                                    for (int m = 0; m < trackingNodes.getLength(); m++) {
                                                        final Node trackingNode = trackingNodes.item(m);
                                                        final OmidTrackingEvent trackingEvent;
                                                        Node eventNode;
                                                        // Each Tracking needs an event attribute. Its URL is
                                                        // the text of its first child, or an empty string
                                                        // when the element is empty.
                                                        if (trackingNode.getNodeName().equals("Tracking")
                                                                && (eventNode = trackingNode.getAttributes().getNamedItem("event")) != null) {
                                                            final Node firstChild = trackingNode.getFirstChild();
                                                            final String event = eventNode.getNodeValue();
                                                            final String trackingUrl = firstChild != null ? firstChild.getNodeValue() : "";
                                                            trackingEvent = new OmidTrackingEvent(event, trackingUrl);
                                                        } else {
                                                            trackingEvent = null;
                                                        }
                                                        if (trackingEvent != null) {
                                                            trackingEvents.add(trackingEvent);
                                                        }
                                                    }
                                                    break;
                                                }
                                                case "JavaScriptResource": {
                                                    final NamedNodeMap attributes = child.getAttributes();
                                                    final Node apiFrameworkNode = attributes.getNamedItem("apiFramework");
                                                    final OmidJavaScriptResource javaScriptResource;
                                                    // A JavaScriptResource without apiFramework is
                                                    // ignored, and no error is recorded for it.
                                                    if (apiFrameworkNode == null) {
                                                        javaScriptResource = null;
                                                    } else {
                                                        final Node browserOptionalNode = attributes.getNamedItem("browserOptional");
                                                        final URL url;
                                                        try {
                                                            // An empty element gives an empty string, which new
                                                            // URL rejects. Any MalformedURLException aborts the
                                                            // whole call as an IllegalStateException.
                                                            url = new URL(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                                                        } catch (MalformedURLException e) {
                                                            throw new IllegalStateException(e);
                                                        }
                                                        final String apiFramework = apiFrameworkNode.getNodeValue();
                                                        if (browserOptionalNode != null) {
                                                            Boolean.valueOf(browserOptionalNode.getNodeValue());
                                                        }
                                                        javaScriptResource = new OmidJavaScriptResource(apiFramework, url);
                                                    }
                                                    if (javaScriptResource != null) {
                                                        // Only apiFramework "omid" is kept. Any other value,
                                                        // for example vpaid, records NOT_SUPPORTED instead,
                                                        // which later routes this verification to the
                                                        // not-executed tracking path.
                                                        if ("omid".equals(javaScriptResource.apiFramework)) {
                                                            javaScriptResources.add(javaScriptResource);
                                                            break;
                                                        }
                                                        errors.add(AdVerificationErrorReason.NOT_SUPPORTED);
                                                    }
                                                    break;
                                                }
                                                case "VerificationParameters":
                                                    // Only the first child's text is taken, and an empty
                                                    // element adds nothing, so an empty
                                                    // VerificationParameters counts as zero parameters.
                                                    if (child.hasChildNodes()) {
                                                        parameters.add(child.getFirstChild().getNodeValue());
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // The vendor is the raw attribute value, and any of the
                                        // collected lists may be empty.
                                        verification = new OmidVerification(vendorNode.getNodeValue(), javaScriptResources, trackingEvents, parameters, errors);
                                    } else {
                                        verification = null;
                                    }
                                    if (verification != null) {
                                        extensionVerifications.add(verification);
                                    }
                                }
                            }
                        }
                    } else {
                        extensionVerifications = null;
                    }
                }
                if (extensionVerifications != null) {
                    omidVerifications.addAll(extensionVerifications);
                }
            }
        }

        // Returning before the initialization check lets ads without verifications go through
        // while OM is not ready.
        if (omidVerifications.size() < 1) {
            return null;
        }
        if (!Omid.isActive() || delegate.serviceScript == null) {
            throw new IllegalStateException("Not initialized.");
        }

        final List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        final List<String> verificationNotExecutedEvents = new ArrayList<>();
        for (int i = 0; i < omidVerifications.size(); i++) {
            final OmidVerification adVerification = omidVerifications.get(i);

            // A verification with any recorded error is not added to the session. Its not-executed
            // URLs are sent right away with the basic macros plus the first error reason. For
            // example, one omid resource plus one unsupported resource still takes this path.
            if (adVerification.errors.size() > 0) {
                final MacroKeyValue macros = new MacroKeyValue();
                MacroKeyValue.mergeBasic(macros);
                MacroKeyValue.mergeAdVerification(macros, (AdVerificationErrorReason) adVerification.errors.get(0));
                delegate.tracker.sendTrackingEvents(adVerification.verificationNotExecutedUrls(), macros);
            } else {
                final VerificationScriptResource scriptResource;
                List<String> parameters = adVerification.parameters;
                List<OmidJavaScriptResource> resources = adVerification.javaScriptResources;
                // Without errors, exactly one omid resource is required, and a count of zero or
                // one parameter decides which factory is used. Zero resources or two parameters
                // throw and abort session creation for the whole ad.
                if (resources.size() != 1) {
                    throw new IllegalArgumentException("<JavascriptResource/> must declare as a single item.");
                } else if (parameters.size() == 1) {
                    // With a parameter, the vendor attribute is passed along with the URL and the
                    // parameter text; without one, only the URL is used.
                    scriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(adVerification.vendor, resources.get(0).url, parameters.get(0));
                } else if (parameters.size() == 0) {
                    scriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(resources.get(0).url);
                } else {
                    throw new IllegalArgumentException("<VerificationParameters/> must declare as a single-item or nothing.");
                }
                verificationScriptResources.add(scriptResource);
                verificationNotExecutedEvents.addAll(adVerification.verificationNotExecutedUrls());
            }
        }
        // The service script text loaded during initialization is passed with the partner from the
        // delegate, and the last two arguments are null. If every verification took the error
        // path, the resource list is empty but a context is still built.
        final AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(delegate.partner, delegate.serviceScript, verificationScriptResources, null, null);
        return new NativeAdSession(adSessionContext, verificationNotExecutedEvents);
    }

}
