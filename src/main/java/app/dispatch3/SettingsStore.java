package app.dispatch3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The user's SDK settings (automatic start, automatic event logging, advertiser-id collection),
 * each with when it was last set, kept in shared preferences. A setting made before the store is
 * initialized is written when it initializes; one never made is read back from what was stored.
 */
public final class SettingsStore {
    public static final SettingsStore INSTANCE = new SettingsStore();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final Setting autoInitSetting = new Setting("auto_init");
    public static final Setting autoLogSetting = new Setting("auto_log");
    public static final Setting advertiserIdSetting = new Setting("advertiser_id");

    private SettingsStore() {
    }

    public void initializeSettings() {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        SharedPreferences preferences = preferences();
        for (Setting setting : new Setting[] {autoInitSetting, autoLogSetting, advertiserIdSetting}) {
            if (setting.value != null) {
                storeSetting(setting);
            } else if (preferences.contains(setting.key)) {
                setting.value = preferences.getBoolean(setting.key, true);
                setting.lastTimestamp = preferences.getLong(setting.key + "_time", 0L);
            }
        }
    }

    public void storeSetting(Setting setting) {
        preferences().edit().putBoolean(setting.key, setting.value).putLong(setting.key + "_time", setting.lastTimestamp).apply();
    }

    private static SharedPreferences preferences() {
        return ExecutorHolder.getContext().getSharedPreferences("app.dispatch3.SettingsStore", Context.MODE_PRIVATE);
    }

    public static final class Setting {
        final String key;
        public Boolean value;
        public long lastTimestamp;

        Setting(String key) {
            this.key = key;
        }
    }
}
