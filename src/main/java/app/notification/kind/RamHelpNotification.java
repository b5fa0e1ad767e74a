/*
 * RAM help prompt showing the percentage set by setRamPercent, which must be called before
 * building. It reuses the boost button and opens BoostMainActivity through GuardService, using
 * source POP_TIME_IN_ONEWEEK and its own request code. Like BoostNotification, it sends a delete
 * broadcast when the user dismisses it. isReady always returns true, so whether it shows depends
 * only on the caller.
 */
package app.notification.kind;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.ralrobex.service.GuardService;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.intent.ActivityIntentHelper;
import app.notification.NotificationBuilder;

public class RamHelpNotification extends NotificationProvider {
    /**
     * Same action as BoostNotification's delete intent; with the same request code 0, both resolve
     * to one broadcast PendingIntent.
     */
    private static final String ACTION_DELETE = "com.dangjia.security.master.notification.DELETE";
    /**
     * Passed as the source id to BoostMainActivity; it shares a name with CleanNotification's
     * constant (value 2) but not its value.
     */
    public static final int POP_TIME_IN_ONEWEEK = 10;

    /**
     * Stays 0 if setRamPercent is never called, so the text then shows 0.
     */
    public int ramPercent;

    public void setRamPercent(int ramPercent) {
        this.ramPercent = ramPercent;
    }

    @Override
    public Notification buildNotification() {
        Context context = SecureApplication.getAppContext();
        // PendingIntents are matched by request code and Intent filter, not extras, so this tap
        // takes its own request code: with BoostNotification's 20, it would carry Boost's source.
        PendingIntent pendingIntent = PendingIntent.
                getService(context, 23,
                        GuardService.createIntent(context, 3,
                                ActivityIntentHelper.buildActivityIntent(context, "BoostMainActivity", POP_TIME_IN_ONEWEEK)), PendingIntent.FLAG_ONE_SHOT);
        PendingIntent deleteIntent = PendingIntent.
                getBroadcast(context, 0, new Intent(ACTION_DELETE), 0);
        NotificationBuilder builder = new NotificationBuilder();
        builder.setSmallIcon(R.drawable.notification_common_icon_speed);
        // The percentage is shown as given, unlike BoostNotification, which shows 100 minus the
        // threshold.
        builder.setTicker(Html.fromHtml(context.getString(R.string.notification_ram_help_black,
                ramPercent)).toString());
        builder.setIconResource(R.drawable.ic_launcher);
        builder.setButtonResource(R.drawable.notification_boost_btn);
        builder.setTwoLineText(Html.fromHtml(context.getString(R.string.notification_ram_help_white,
                ramPercent)), Html.fromHtml(context.getString(R.string.notification_ram_help_black,
                ramPercent)), context.getString(R.string.notification_ram_help_line2));
        builder.setDescription(R.string.notification_boost);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deleteIntent);
        return builder.build();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getNotificationId() {
        return 16;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public boolean isAlertable() {
        return true;
    }
}
