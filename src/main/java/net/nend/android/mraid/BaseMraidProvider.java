/*
 * Prepares MRAID HTML content and starts the activity that shows it. setTargetMraidContent writes
 * the markup to a time-named file in the data directory and stores the converted content.
 * showMraid then builds an intent whose bundle carries the file's folder and path, the content, a
 * console receiver and an action receiver, and starts it. Console output comes back on the main
 * thread through consoleReceiver and reaches the check listener when one is set. The execution
 * type is TRIAL unless a subclass changes it, and it travels as its ordinal.
 */
package net.nend.android.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.nend.android.NendAdMraidContentCheckListener;
import net.nend.android.NendAdMraidProvider;
import net.nend.android.data.DataDirectory;
import net.nend.android.internal.ui.activities.mraid.MraidActivity;
import net.nend.android.io.FileUtil;
import net.nend.android.model.Nend2Ad;
import net.nend.android.text.TextConverter;

public class BaseMraidProvider implements NendAdMraidProvider {
    /**
     * Keeps both execution types in declaration order, so each one's position equals its ordinal.
     */
    public static final ArrayList<ExecutionType> executionTypes = new ArrayList<ExecutionType>() {
        {
            add(ExecutionType.NORMAL);
            add(ExecutionType.TRIAL);
        }
    };
    @VisibleForTesting
    static final ArrayList<NendAdMraidProvider.ResultCode> loggingCodes = new ArrayList<NendAdMraidProvider.ResultCode>() {
        {
            add(NendAdMraidProvider.ResultCode.LOGGING);
        }
    };
    /**
     * Only a subclass sets this; together with an ad, it replaces the no-op receiver in the
     * intent.
     */
    ResultReceiver actionReceiver;
    private NendAdMraidContentCheckListener contentCheckListener;
    String content;
    // Forwards console messages of the MRAID content to the check listener
    private ResultReceiver consoleReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onReceiveResult(int i, Bundle bundle) {
            // A missing level defaults to LOG, and only the exact ERROR name maps to ERROR; any
            // other level, such as "WARNING", is reported as LOG. The message text is read under
            // the LOGGING name as key.
            if (BaseMraidProvider.loggingCodes.get(i) == NendAdMraidProvider.ResultCode.LOGGING && BaseMraidProvider.this.contentCheckListener != null) {
                String string = bundle.getString("console_message_level");
                String string2 = bundle.getString(NendAdMraidProvider.ResultCode.LOGGING.toString());
                if (string == null) {
                    BaseMraidProvider.this.contentCheckListener.onConsoleMessage(NendAdMraidProvider.MessageLevel.LOG, string2);
                } else if (string.equals(NendAdMraidProvider.MessageLevel.ERROR.toString())) {
                    BaseMraidProvider.this.contentCheckListener.onConsoleMessage(NendAdMraidProvider.MessageLevel.ERROR, string2);
                } else {
                    BaseMraidProvider.this.contentCheckListener.onConsoleMessage(NendAdMraidProvider.MessageLevel.LOG, string2);
                }
            }
            super.onReceiveResult(i, bundle);
        }
    };
    /**
     * TRIAL by default; FileMraidProvider switches it to NORMAL.
     */
    ExecutionType executionType = ExecutionType.TRIAL;
    /**
     * Null when the write failed; showMraid checks for that, but createIntent reads this field
     * without a check.
     */
    File htmlFile;

    public enum ExecutionType {
        NORMAL,
        TRIAL
    }

    @Override // net.nend.android.NendAdMraidProvider
    public void setNendAdMraidContentCheckListener(@Nullable NendAdMraidContentCheckListener nendAdMraidContentCheckListener) {
        this.contentCheckListener = nendAdMraidContentCheckListener;
    }

    @Override // net.nend.android.NendAdMraidProvider
    public void setTargetMraidContent(Context context, String str, String str2) {
        this.htmlFile = createHtmlFile(context, str);
        this.content = TextConverter.convert(str2);
    }

    @Override // net.nend.android.NendAdMraidProvider
    public void showMraid(Activity activity) {
        // Nothing is shown when the HTML file could not be written.
        if (this.htmlFile == null) {
            return;
        }
        // Passes no ad and spot 0, so the intent gets the receiver that ignores results.
        startActivityWithBrandSafety(activity, createIntent(activity, null, 0));
    }

    public <MraidAd extends Nend2Ad> Intent createIntent(Context context, @Nullable MraidAd mraidad, int i) {
        Intent intent = new Intent(context, MraidActivity.class);
        // The file's parent directory travels with the file's absolute path.
        Bundle newBundle = MraidActivity.newBundle(this.htmlFile.getParent(), this.htmlFile.getAbsolutePath(), this.content, this.consoleReceiver);
        // The ad and spot id are sent only when both an action receiver and an ad exist. In every
        // other case a receiver that ignores results fills the key, so the key is always present.
        if (this.actionReceiver != null && mraidad != null) {
            newBundle.putParcelable("mraid_action_receiver", this.actionReceiver);
            newBundle.putParcelable("nend2Ad", mraidad);
            newBundle.putInt("spotId", i);
        } else {
            newBundle.putParcelable("mraid_action_receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onReceiveResult(int i, Bundle bundle) {
                    super.onReceiveResult(i, bundle);
                }
            });
        }
        // Sent as an ordinal, so reordering the enum changes what the activity reads.
        newBundle.putInt("execution_type", this.executionType.ordinal());
        intent.putExtras(newBundle);
        return intent;
    }

    @Nullable
    private File createHtmlFile(Context context, String str) {
        String directory = DataDirectory.getPath(context);
        try {
            // Names the file after the current millisecond time, e.g. 1234 gives
            // 1234_mraid_index.html; two writes in the same millisecond use the same file.
            File file = new File(directory, FileMraidProvider.formatIndexFileName(System.currentTimeMillis()));
            FileUtil.write(str, file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing for a null intent; otherwise it reports the intent for ad-click detection
     * before it starts the activity.
     */
    public static void startActivityWithBrandSafety(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            BrandSafetyUtils.detectAdClick(intent, "net.nend.android");
            activity.startActivity(intent);
        }
    }
}
