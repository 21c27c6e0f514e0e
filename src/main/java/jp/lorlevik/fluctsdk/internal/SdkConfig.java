/*
 * Holds a process-wide enabled flag, true by default, in one shared instance that getInstance
 * creates on its first call without locking.
 */
package jp.lorlevik.fluctsdk.internal;

public class SdkConfig {
    public static SdkConfig instance;

    public boolean enabled = true;

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
