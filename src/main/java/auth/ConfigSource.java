/*
 * One class implements many unrelated callback and writer roles, and only zza reads the int type
 * fixed at construction. It waits on unpacking sources after a native library fails to load,
 * builds the HTML page for an ad request, and picks a barcode writer by format. It also sets the
 * current profile from JSON, runs one compaction step of a matrix-code encoder with decodeChunk,
 * builds an EdgeSpec for a transition, and forwards credential results to CommonFunction. None of
 * these paths share mutable state, so they can be called in any order.
 */
package auth;

import android.net.Uri;
import android.util.Log;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import app.delegates.TaggedDelegate;
import app.dispatch3.ProfileStore;
import app.measurement.TaskResultHandler;
import app.memory.BufferPool;
import app.memory.ChunkPool;

import barcode.BarcodeWriter;

import bidding.BidRequester;

import bits.BitGrid;

import com.dorsatro.gameengine.CommonFunction;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.j0_2;
import com.facebook.soloader.b0_2;
import com.facebook.soloader.e;
import com.facebook.soloader.u;
import com.facebook.soloader.v_2;
import com.facebook.soloader.w_2;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzahb;
import com.google.android.gms.internal.measurement.zzaic;
import com.google.android.gms.internal.measurement.zzaif;
import com.google.android.gms.internal.measurement.zzaja;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.zxing.WriterException;

import datamatrix.EncodationHandler;
import datamatrix.EncoderContext;

import encodation.ModeSelector;

import handlers.IndexedHandler;

import loading.LoadContext;

import material.transition.ColorUtils;
import material.transition.EdgeSpec;
import material.transition.PathFactory;

import recovery.RecoveryStrategy;

import jp.lorlevik.fluctsdk.internal.DeviceUtils;
import jp.lorlevik.fluctsdk.shared.LogWriter;

import ad.view.AdParams;
import ad.view.OrdinalHelper;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import writers.PlainWriter;
import writers.TypedWriter;
import writers.VariantWriter;

/**
 * Every instance implements all nine interfaces at once, and the caller's reference type decides
 * which role it plays.
 */
public final class ConfigSource implements TaskResultHandler, CredentialManagerCallback, zax, PathFactory, BarcodeWriter, j0_2, RecoveryStrategy, EncodationHandler, BidRequester {
    /**
     * Shared instances for types 2 to 14. Types 2 to 13 each select their own branch in zza, while
     * 14 falls to the default branch.
     */
    public static final ConfigSource SOURCE_2 = new ConfigSource(2);
    public static final ConfigSource SOURCE_3 = new ConfigSource(3);
    public static final ConfigSource SOURCE_4 = new ConfigSource(4);
    public static final ConfigSource SOURCE_5 = new ConfigSource(5);
    public static final ConfigSource SOURCE_6 = new ConfigSource(6);
    public static final ConfigSource SOURCE_7 = new ConfigSource(7);
    public static final ConfigSource SOURCE_8 = new ConfigSource(8);
    public static final ConfigSource SOURCE_9 = new ConfigSource(9);
    public static final ConfigSource SOURCE_10 = new ConfigSource(10);
    public static final ConfigSource SOURCE_11 = new ConfigSource(11);
    public static final ConfigSource SOURCE_12 = new ConfigSource(12);
    public static final ConfigSource SOURCE_13 = new ConfigSource(13);
    public static final ConfigSource SOURCE_14 = new ConfigSource(14);
    /**
     * Read only by zza, and fixed for the life of the instance.
     */
    public final int type;

    public ConfigSource(int i) {
        this.type = i;
    }

    /**
     * Both arguments are ignored, and the instance gets type 15, which zza handles in its default
     * branch.
     */
    public ConfigSource(File file, LoadContext loadContext) {
        this.type = 15;
    }

    // Packs up to four 6-bit values into up to three characters.
    public static String decodeChunk(StringBuilder stringBuilder) {
        int length = stringBuilder.length();
        if (length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        // Each char is taken as a 6-bit value and shifted into one 24-bit word, with missing
        // positions as zero, so callers must pass values below 64. For example, values 1, 2, 3, 4
        // give (1<<18)+(2<<12)+(3<<6)+4 = 270532, which splits into the bytes 4, 32 and 196.
        int packed = (stringBuilder.charAt(0) << 18) + ((length >= 2 ? stringBuilder.charAt(1) : (char) 0) << 12) + ((length >= 3 ? stringBuilder.charAt(2) : (char) 0) << 6) + (length >= 4 ? stringBuilder.charAt(3) : (char) 0);
        char first = (char) ((packed >> 16) & 255);
        char second = (char) ((packed >> 8) & 255);
        char third = (char) (packed & 255);
        StringBuilder result = new StringBuilder(3);
        result.append(first);
        // One output char is kept per input value, up to three: one value gives one char, two give
        // two, and three or four give three.
        if (length >= 2) {
            result.append(second);
        }
        if (length >= 3) {
            result.append(third);
        }
        return result.toString();
    }

    @Override
    public boolean recover(UnsatisfiedLinkError unsatisfiedLinkError, v_2[] soSources) {
        String libraryName;
        // Only a u error supplies a library name through its n field, and for any other error the
        // log line omits that part.
        if (unsatisfiedLinkError instanceof u) {
            libraryName = ((u) unsatisfiedLinkError).n;
        } else {
            libraryName = null;
        }
        Log.e("SoLoader", new StringBuilder("Waiting on SoSources due to ").append(unsatisfiedLinkError)
                .append(libraryName == null ? "" : ", retrying for specific library ".concat(libraryName)).toString());
        // Sources of any other type are skipped without logging.
        for (v_2 soSource : soSources) {
            if (soSource instanceof b0_2) {
                e unpackingSource = (b0_2) soSource;
                Log.e("SoLoader", "Waiting on SoSource " + soSource.b());
                File directory = unpackingSource.a;
                File lockFile = new File(directory, "");
                try {
                    w_2.d(directory, lockFile).close();
                } catch (Exception exception) {
                    Log.e("fb-UnpackingSoSource", "Encountered exception during wait for unpacking trying to acquire file lock for " + unpackingSource.getClass().getName() + " (" + directory + "): ", exception);
                }
            }
        }
        return true;
    }

    @Override
    public String requestBid(String groupId, String unitId, AdParams adParams, String sdkConfig, int viewportWidth, int adWidth, int adHeight, String userData, LogWriter logWriter) {
        String dlvParamsString = adParams.toString();
        Locale locale = Locale.ROOT;
        logWriter.debug("", "DlvParams: `" + dlvParamsString + "`");
        String viewportWidthValue = String.valueOf(viewportWidth);
        // The result of DeviceUtils.isTestMode becomes the literal true or false written into the
        // page's environment object.
        String debugFlag = DeviceUtils.isTestMode() ? "true" : "false";
        String adWidthValue = String.valueOf(adWidth);
        String adHeightValue = String.valueOf(adHeight);
        // With null userData the targeting line is written as an empty string rather than left
        // out.
        String targeting = userData == null ? "" : "cmd.setTargetingBulk(" + userData + ");";
        StringBuilder html = new StringBuilder("<!DOCTYPE html>");
        html.append("<html>");
        html.append("<head>");
        // The viewport is pinned to viewportWidth at scale 1.0 with user zoom turned off.
        html.append("  <meta name=\"viewport\" content=\"" + ("width=" + viewportWidthValue + ", initial-scale=1.0, user-scalable=no") + "\"/>");
        html.append("</head>");
        html.append("<body style=\"padding: 0; margin: 0; overflow: hidden;\">");
        html.append("  <div class=\"lorlevik-unit-" + unitId + "\" style=\"overflow: hidden;\"></div>");
        html.append("  <script type=\"text/javascript\">");
        html.append("    window.lorlevikSdkEnv = {'isDebug': " + debugFlag + "};");
        html.append("  </script>");
        html.append("  <script type=\"text/javascript\">" + sdkConfig + "  </script>");
        html.append("  <script type=\"text/javascript\" src=\"https://pdn.adingo.jp/p.js\"></script>");
        html.append("  <script type=\"text/javascript\">");
        html.append("    lorlevikAdScript.cmd.push(function (cmd) {");
        // adWidth and adHeight are passed to the ad script as the size to enable.
        html.append("      cmd.lorlevikSDK.enableFeaturesForSDK({width: " + adWidthValue + ", height: " + adHeightValue + "});");
        html.append("      cmd.setConfig({dlvParams: " + dlvParamsString + "});");
        html.append("      " + targeting);
        html.append("      cmd.loadByGroupAndDisplay(");
        html.append("        \"" + groupId + "" + unitId + ": \".lorlevik-unit-" + unitId + "\"}");
        html.append("      );");
        html.append("    });");
        html.append("  </script>");
        html.append("</body>");
        html.append("</html>");
        return html.toString();
    }

    @Override
    public BitGrid encode(String contents, int format, EnumMap hints) throws WriterException {
        BarcodeWriter writer;
        switch (OrdinalHelper.ordinal(format)) {
            case 0:
                // A new writer object is built on every call.
                writer = new ChunkPool(19);
                return writer.encode(contents, format, hints);
            case 1:
                writer = new PlainWriter();
                return writer.encode(contents, format, hints);
            case 2:
                writer = new TypedWriter(2);
                return writer.encode(contents, format, hints);
            case 3:
                writer = new TypedWriter(3);
                return writer.encode(contents, format, hints);
            case 4:
                writer = new TypedWriter(1);
                return writer.encode(contents, format, hints);
            case 5:
                writer = new BufferPool(21);
                return writer.encode(contents, format, hints);
            case 6:
                writer = new VariantWriter(1);
                return writer.encode(contents, format, hints);
            case 7:
                writer = new VariantWriter(0);
                return writer.encode(contents, format, hints);
            case 8:
                writer = new TypedWriter(0);
                return writer.encode(contents, format, hints);
            case 10:
                writer = new ChunkPool(22);
                return writer.encode(contents, format, hints);
            case 11:
                writer = new IndexedHandler(23);
                return writer.encode(contents, format, hints);
            case 14:
                writer = new TaggedDelegate(11);
                return writer.encode(contents, format, hints);
            case 15:
                writer = new VariantWriter(2);
                return writer.encode(contents, format, hints);
            default:
                throw new IllegalArgumentException("No encoder available for format ".concat(com.mbridge.msdk.advanced.signal.c_2.B(format)));
        }
    }

    @Override
    public void d(JSONObject jsonObject) {
        String id = jsonObject != null ? jsonObject.optString("") : null;
        if (id == null) {
            return;
        }
        String link = jsonObject.optString("link");
        // The null fallback makes a missing profile_picture produce a null picture Uri.
        String pictureUri = jsonObject.optString("profile_picture", null);
        Profile profile = new Profile(id, jsonObject.optString("first_name"), jsonObject.optString("middle_name"), jsonObject.optString("last_name"), jsonObject.optString("name"), link != null ? Uri.parse(link) : null, pictureUri != null ? Uri.parse(pictureUri) : null);
        ProfileStore.Companion.getInstance().setCurrentProfile(profile, true);
    }

    @Override
    public void encode(EncoderContext encoderContext) {
        String message = encoderContext.message;
        StringBuilder codewords = encoderContext.codewords;
        StringBuilder buffer = new StringBuilder();
        while (encoderContext.hasMore()) {
            int currentChar = encoderContext.getCurrentChar();
            // Values 32 to 63 are kept and 64 to 94 become 0 to 30, so every buffered value fits
            // in six bits. For example, 'A' (65) becomes 1.
            if (currentChar >= 32 && currentChar <= 63) {
                buffer.append((char) currentChar);
            } else {
                // Any character outside 32 to 94 is passed to ModeSelector.illegalCharacter.
                if (currentChar < 64 || currentChar > 94) {
                    ModeSelector.illegalCharacter((char) currentChar);
                    throw null;
                }
                buffer.append((char) (currentChar - 64));
            }
            encoderContext.position++;
            if (buffer.length() >= 4) {
                codewords.append(decodeChunk(buffer));
                buffer.delete(0, 4);
                // Encoding continues only while lookAhead, given the message and the new position,
                // returns 4. Any other answer ends this step right after the group just written.
                if (ModeSelector.lookAhead(message, encoderContext.position, 4) != 4) {
                    encoderContext.newEncodation = 0;
                    break;
                }
            }
        }
        // The marker is always appended, so the buffer now holds 1 to 4 values: the marker alone
        // after a break, or up to three leftovers plus the marker when input ran out.
        buffer.append((char) 31);
        try {
            int length = buffer.length();
            if (length == 0) {
                return;
            }
            // With only the marker left, the symbol is sized for the codewords so far. If the
            // remaining input (message length minus skipAtEnd minus position) does not fit, it is
            // sized for one more. When the input fits and at most 2 codewords are free, the marker
            // is dropped and nothing is written.
            if (length == 1) {
                encoderContext.updateSymbolInfo(codewords.length());
                int available = encoderContext.symbolInfo.dataCapacity - codewords.length();
                int remaining = (message.length() - encoderContext.skipAtEnd) - encoderContext.position;
                if (remaining > available) {
                    encoderContext.updateSymbolInfo(codewords.length() + 1);
                    available = encoderContext.symbolInfo.dataCapacity - codewords.length();
                }
                if (remaining <= available && (available <= 2)) {
                    return;
                }
            }
            if (length <= 4) {
                // count is the number of real values before the marker, from 0 to 3.
                int count = length - 1;
                String encoded = decodeChunk(buffer);
                boolean rewind = true;
                // The tail can be rewound only when the input is exhausted and at most two values
                // remain.
                if (encoderContext.hasMore() || count > 2) {
                    rewind = false;
                }
                if (count <= 2) {
                    // The symbol is first sized for count more codewords. If at least three
                    // codewords are then free beyond the current ones, it is resized for the
                    // encoded tail and the tail is written rather than rewound. For example, count
                    // 2 encodes three chars (two values plus the marker), so it needs three free
                    // codewords.
                    encoderContext.updateSymbolInfo(codewords.length() + count);
                    if (encoderContext.symbolInfo.dataCapacity - codewords.length() >= 3) {
                        encoderContext.updateSymbolInfo(encoded.length() + codewords.length());
                        rewind = false;
                    }
                }
                // A rewind clears symbolInfo and moves position back over the count values, so
                // those characters are read again by whatever runs next. Otherwise the encoded
                // tail, marker included, is appended to the codewords.
                if (rewind) {
                    encoderContext.symbolInfo = null;
                    encoderContext.position -= count;
                    return;
                } else {
                    codewords.append(encoded);
                    return;
                }
            }
            throw new IllegalStateException("Count must not exceed 4");
        } finally {
            encoderContext.newEncodation = 0;
        }
    }

    @Override
    public void f(FacebookException facebookException) {
        Log.e("Profile", "Got unexpected exception: " + facebookException);
    }

    @Override
    public EdgeSpec createPath(float progress, float start, float end) {
        return new EdgeSpec(255, ColorUtils.lerp(start, 0, 255, end, progress), true);
    }

    @Override
    public void onError(Object e) {
        GetCredentialException getCredentialException = (GetCredentialException)e;
        if (CommonFunction.getInstance().pxAuthGetCallback()) {
            CommonFunction.pxAuthOnSignInWithGoogleFailed(getCredentialException.getMessage());
        }
    }

    @Override
    public void onResult(Object result) {
        GetCredentialResponse getCredentialResponse = (GetCredentialResponse)result;
        Credential credential = getCredentialResponse.getCredential();
        if (credential instanceof CustomCredential) {
            CustomCredential customCredential = (CustomCredential)credential;
            if ("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL".equals(customCredential.getType())) {
                try {
                    GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                    String idToken = googleIdTokenCredential.getIdToken();
                    if (CommonFunction.getInstance().pxAuthGetCallback()) {
                        CommonFunction.pxAuthOnSignInWithGoogle(idToken, "");
                    }
                } catch (Exception ex) {
                    if (CommonFunction.getInstance().pxAuthGetCallback()) {
                        CommonFunction.pxAuthOnSignInWithGoogleFailed(ex.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public Object zza() {
        switch (this.type) {
            case 2: {
                boolean zza = zzahb.zza();
                return Boolean.valueOf(zza);
            }
            case 3: {
                List flagList = zzfy.a;
                return (int) zzags.zzan();
            }
            case 4: {
                List flagList = zzfy.a;
                return zzags.zzV();
            }
            case 5: {
                List flagList = zzfy.a;
                return zzags.zzT();
            }
            case 6: {
                List flagList = zzfy.a;
                return zzags.zzB();
            }
            case 7: {
                List flagList = zzfy.a;
                return zzags.zzo();
            }
            case 8: {
                List flagList = zzfy.a;
                return zzaic.zzb();
            }
            case 9: {
                List flagList = zzfy.a;
                return (int) zzags.zzal();
            }
            case 10: {
                List flagList = zzfy.a;
                return zzags.zzm();
            }
            case 11: {
                List flagList = zzfy.a;
                return zzags.zzE();
            }
            case 12: {
                List flagList = zzfy.a;
                return zzaja.zzb();
            }
            case 13: {
                List flagList = zzfy.a;
                return zzaif.zzb();
            }
            default: {
                List flagList = zzfy.a;
                return zzags.zza();
            }
        }
    }
}
