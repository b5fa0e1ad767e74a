/*
 * Each call builds a new StatFs, so the figures are current at the moment of asking.
 */
package app.core.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free and total bytes of the external storage.
 */
public class StorageUtils {

    public static StatFs getStatFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getFreeSize() {
        // Counts only the bytes available to apps, which can be fewer than all free blocks.
        return getStatFs().getAvailableBytes();
    }

    public static long getTotalSize() {
        return getStatFs().getTotalBytes();
    }
}
