/*
 * Persistent status notification for the lucky-money reminder feature; tapping it opens that
 * feature's settings screen. buildNotification configures a NotificationBuilder, but the
 * Notification it returns comes from a separate NotificationCompat.Builder using the standard
 * title and text layout with the same tap intent. isReady always returns true, and the
 * notification is neither sticky nor alertable.
 */
package app.notification.kind;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.ralrobex.function.wechatluckymoney.WeChatLuckyMoneySettingsActivity;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.notification.NotificationBuilder;

public class LuckyMoneyNotification extends NotificationProvider {

    @Override
    public Notification buildNotification() {
        Context context = SecureApplication.getAppContext();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                WeChatLuckyMoneySettingsActivity.createIntent(context), 0);
        final NotificationBuilder notificationBuilder = new NotificationBuilder();
        notificationBuilder.setSmallIcon(R.drawable.lucky_func_notify_image);
        notificationBuilder.setIconResource(R.drawable.icon_redpaper);
        notificationBuilder.setTwoLineText("\u5fae\u4fe1\u7ea2\u5305\u63d0\u9192\u5df2\u542f\u52a8", "\u5fae\u4fe1\u7ea2\u5305\u63d0\u9192\u5df2\u542f\u52a8", "\u6b63\u5728\u76d1\u63a7\u7ea2\u5305\uff0c\u53d1\u73b0\u7acb\u5373\u63d0\u9192");
        notificationBuilder.setContentIntent(contentIntent);
        final NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context);
        compatBuilder.setSmallIcon(R.drawable.icon_redpaper)
                .setContentTitle("\u5fae\u4fe1\u7ea2\u5305\u63d0\u9192\u5df2\u542f\u52a8")
                .setContentText("\u6b63\u5728\u76d1\u63a7\u7ea2\u5305\uff0c\u53d1\u73b0\u7acb\u5373\u63d0\u9192")
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setShowWhen(false);
        // The returned notification is built from compatBuilder, so it carries the standard layout
        // rather than the custom view.
        Notification notification = compatBuilder.build();
        // Plain assignment replaces every flag the build set with FLAG_NO_CLEAR alone, so clearing
        // all notifications leaves this one in place.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.priority = Notification.PRIORITY_HIGH;
        return notification;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getNotificationId() {
        return 29;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public boolean isAlertable() {
        return false;
    }
}
