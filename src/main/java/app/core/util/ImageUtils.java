/*
 * Turns app icons into bitmaps of the drawable's own size.
 */
package app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class ImageUtils {

    /**
     * The package's icon as a bitmap; the default app icon when the package is not installed.
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable;
        try {
            drawable = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // For an uninstalled package, the system's default icon is used, so there is always a
            // drawable to draw.
            drawable = packageManager.getDefaultActivityIcon();
        }
        // Drawables without a size, such as color drawables, report -1. Clamping to 1 keeps
        // createBitmap from throwing on a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds must match the bitmap before drawing, or the drawable draws at its old bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
