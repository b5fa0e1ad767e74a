/*
 * Reads the ActivityManager's memory figures and converts them from bytes to KB.
 */
package app.core.data;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Reads the device's memory in KB.
 */
public class MemoryMonitor {

    public ActivityManager activityManager;

    public MemoryMonitor(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public ActivityManager.MemoryInfo readMemoryInfo() {
        // A fresh MemoryInfo on each call, so available and total memory come from two separate
        // readings.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public long getAvailableMemory() {
        // availMem is in bytes, and the division truncates: 3,000,000 bytes gives 2929 KB.
        return readMemoryInfo().availMem / 1024;
    }

    public long getTotalMemory() {
        return readMemoryInfo().totalMem / 1024;
    }
}
