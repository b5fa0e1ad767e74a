/*
 * Stores long values under keys that the callers choose, in the memory_status preferences.
 */
package app.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, such as pop times and intervals.
 */
public class MemoryStatus {

    public SharedPreferences sharedPreferences;

    public MemoryStatus(Context context) {
        sharedPreferences = context.getSharedPreferences("memory_status", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getLong right after sees the new value.
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
