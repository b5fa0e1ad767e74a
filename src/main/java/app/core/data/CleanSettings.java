/*
 * A read-only view over the clean_settings preferences. Each getter asks the preferences again on
 * every call, so values written elsewhere show at once.
 */
package app.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's clean settings: the RAM and storage thresholds in percent and the CPU switches.
 */
public class CleanSettings {

    public SharedPreferences sharedPreferences;

    public CleanSettings(Context context) {
        sharedPreferences = context.getSharedPreferences("clean_settings", Context.MODE_PRIVATE);
    }

    public int getRamThreshold() {
        // Defaults apply until the keys are written: 80 percent for both thresholds, and both CPU
        // switches on.
        return sharedPreferences.getInt("key_ram_threshold", 80);
    }

    public int getStorageThreshold() {
        return sharedPreferences.getInt("key_storage_threshold", 80);
    }

    public boolean isCpuNotificationEnabled() {
        return sharedPreferences.getBoolean("key_cpu_notification_enabled", true);
    }

    public boolean isCpuAlertEnabled() {
        return sharedPreferences.getBoolean("key_cpu_alert_enabled", true);
    }
}
