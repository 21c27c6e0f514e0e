package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Reads this app's manifest meta-data entries, which are all namespaced under the
 * "jp.lorlevik.fluctsdk." prefix.
 */
public class MetaDataReader {

    @NonNull
    public final Context appContext;

    public MetaDataReader(@NonNull final Context context) {
        // Keeps the application context, so an Activity passed in is not held by the reader.
        this.appContext = context.getApplicationContext();
    }

    @SuppressWarnings("deprecation")
    @Nullable
    public final ApplicationInfo getApplicationInfo() {
        try {
            final PackageManager pm = appContext.getPackageManager();
            // GET_META_DATA is needed here; without it ApplicationInfo.metaData is null.
            return pm.getApplicationInfo(appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public final Bundle getMetaData() {
        final ApplicationInfo applicationInfo = getApplicationInfo();
        if (applicationInfo != null) {
            return applicationInfo.metaData;
        } else {
            return null;
        }
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        // Callers pass the short key, e.g. "debug" is looked up as "jp.lorlevik.fluctsdk.debug".
        // Locale.ROOT keeps the key the same on every device locale.
        final String fullKey = String.format(Locale.ROOT, "jp.lorlevik.fluctsdk.%s", key);
        final Bundle metaData = getMetaData();
        // A missing bundle and a missing key both give defaultValue.
        if (metaData != null && metaData.containsKey(fullKey)) {
            return metaData.getBoolean(fullKey, defaultValue);
        } else {
            return defaultValue;
        }
    }
}
