/*
 * Wraps a NotificationCompat.Builder and a custom RemoteViews layout that callers fill through
 * chained setters before calling build. Layout setters all go through getRemoteViews, which
 * creates the view set on first use, so text, icon and button calls made in any order land on the
 * same object. build then attaches that object as the custom content view. getTextColor reads the
 * platform notification title color and snaps it to black or white through isSimilarColor.
 * setTitle and setTwoLineText use that result to pick colors and text variants that stay readable
 * on the system background.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import butterknife.R;

import com.secure.application.SecureApplication;

public class NotificationBuilder {

    /**
     * Created in the constructor from the application context. Builder-level settings (small icon,
     * ticker, content and delete intents) go here, while layout content goes into remoteViews.
     */
    public NotificationCompat.Builder builder;
    /**
     * Null until the first getRemoteViews call. Reading it only through that method means one view
     * set per builder, which build later attaches.
     */
    public RemoteViews remoteViews;

    public NotificationBuilder() {
        builder = new NotificationCompat.Builder(SecureApplication.getAppContext());
    }

    public NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        // The title color follows the snapped system title color, so the text contrasts with
        // whatever background the platform uses.
        getRemoteViews().setTextColor(R.id.text, getTextColor());
        getRemoteViews().setTextViewText(R.id.text, title);
        return this;
    }

    public NotificationBuilder setDescription(int resId) {
        getRemoteViews().setTextViewText(com.dangjia.security.master.R.id.button_desc,
                SecureApplication.getAppResources().getString(resId));
        return this;
    }

    public NotificationBuilder setIconResource(int resId) {
        getRemoteViews().setImageViewResource(R.id.icon, resId);
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public NotificationBuilder setIconBitmap(Bitmap icon) {
        getRemoteViews().setImageViewBitmap(R.id.icon, icon);
        return this;
    }

    public NotificationBuilder setButtonResource(int resId) {
        // -1 means no button. Both the button container and its divider are hidden so the row
        // collapses without a stray separator. Any other value is taken as an image resource for
        // the button.
        if (resId == -1) {
            getRemoteViews().setViewVisibility(com.dangjia.security.master.R.id.button_container, View.GONE);
            getRemoteViews().setViewVisibility(com.dangjia.security.master.R.id.divider, View.GONE);
        } else {
            getRemoteViews().setImageViewResource(com.dangjia.security.master.R.id.button, resId);
        }
        return this;
    }

    public NotificationBuilder setIconDrawable(Drawable drawable) {
        // Rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap.
        // Bitmap.createBitmap throws IllegalArgumentException when a drawable reports 0 or -1, as
        // drawables with no intrinsic size do.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawables paint inside their bounds, so the bounds must match the bitmap before draw is
        // called.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        setIconBitmap(bitmap);
        return this;
    }

    public final int getTextColor() {
        int textColor;
        int[] attrs = new int[]{android.R.attr.textColor};
        TypedArray ta;
        // On API 21 and later the Material notification title appearance is read. Older releases
        // use the status-bar event title appearance.
        if (Build.VERSION.SDK_INT >= 21) {
            ta = SecureApplication.getAppContext().obtainStyledAttributes(
                    android.R.style.TextAppearance_Material_Notification_Title,
                    attrs);
        } else {
            ta = SecureApplication.getAppContext().obtainStyledAttributes(
                    android.R.style.TextAppearance_StatusBar_EventContent_Title,
                    attrs);
        }
        // Falls back to 0 if the attribute is absent. That value has zero red, green and blue, so
        // it snaps to BLACK.
        textColor = ta.getColor(0, 0);
        // The TypedArray must be recycled after reading so it can be reused, and nothing may be
        // read from it afterwards.
        ta.recycle();
        // Example: a title color of 0xFF212121 lies about 57 from black, under 180, so the result
        // is BLACK. Pure white lies about 441 from black, so the result is WHITE.
        return isSimilarColor(Color.BLACK, textColor) ? Color.BLACK : Color.WHITE;
    }

    /**
     * 隐藏常规内容，显示整张大图
     */
    public NotificationBuilder setContentImage(Bitmap contentImage) {
        getRemoteViews().setViewVisibility(com.dangjia.security.master.R.id.main_content_normal, View.GONE);
        getRemoteViews().setImageViewBitmap(com.dangjia.security.master.R.id.main_content_single_img, contentImage);
        getRemoteViews().setViewVisibility(com.dangjia.security.master.R.id.main_content_single_img, View.VISIBLE);
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentPendingIntent) {
        builder.setContentIntent(contentPendingIntent);
        return this;
    }

    /**
     * When the title color is BLACK, blackTitleText is shown and the second line uses the "white"
     * color resource; otherwise whiteTitleText and the "black" resource. secondLineText always goes
     * on the second line.
     */
    public NotificationBuilder setTwoLineText(CharSequence whiteTitleText, CharSequence blackTitleText,
            String secondLineText) {
        getRemoteViews().setViewVisibility(com.dangjia.security.master.R.id.text_two, View.VISIBLE);
        if (getTextColor() == Color.BLACK) {
            getRemoteViews().setTextViewText(R.id.text, blackTitleText);
            getRemoteViews().setTextColor(com.dangjia.security.master.R.id.text_two, SecureApplication.getAppContext()
                    .getResources().getColor(com.coconut.tree.R.color.notification_common_text_two_white));
        } else {
            getRemoteViews().setTextViewText(R.id.text, whiteTitleText);
            getRemoteViews().setTextColor(com.dangjia.security.master.R.id.text_two, SecureApplication.getAppContext()
                    .getResources().getColor(com.coconut.tree.R.color.notification_common_text_two_black));
        }
        getRemoteViews().setTextViewText(com.dangjia.security.master.R.id.text_two, secondLineText);
        return this;
    }

    public final RemoteViews getRemoteViews() {
        if (remoteViews == null) {
            remoteViews = new RemoteViews(SecureApplication.getAppContext().getPackageName(),
                    com.dangjia.security.master.R.layout.notification_common_layout);
        }
        return remoteViews;
    }

    public NotificationBuilder setDeleteIntent(PendingIntent pendingIntent) {
        builder.setDeleteIntent(pendingIntent);
        return this;
    }

    public Notification build() {
        // Hides the timestamp, so the when value set after build is never displayed.
        builder.setShowWhen(false);
        builder.setCustomContentView(getRemoteViews());
        Notification notification = builder.build();
        // Set on the built object, so tapping the notification dismisses it whatever the builder
        // held.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Sets the timestamp to the largest long, the latest time a notification can carry.
        notification.when = Long.MAX_VALUE;
        return notification;
    }

    /**
     * Measures Euclidean distance in RGB space; the largest possible distance is about 441.7, so
     * 180 is roughly two fifths of the range. The alpha bits are forced on, but only red, green
     * and blue enter the sum.
     */
    public final boolean isSimilarColor(int color1, int color2) {
        color1 = color1 | 0xff000000;
        color2 = color2 | 0xff000000;
        int diff = 0;
        int dr = Color.red(color1) - Color.red(color2);
        diff += dr * dr;
        int db = Color.blue(color1) - Color.blue(color2);
        diff += db * db;
        int dg = Color.green(color1) - Color.green(color2);
        diff += dg * dg;
        return Math.sqrt(diff) < 180;
    }
}
