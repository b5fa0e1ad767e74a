/*
 * Junk-clean prompt with two modes chosen by setMode. Daily mode shows the size passed to setSize,
 * and weekly mode shows a generic scan reminder. The mode decides the text, the source id sent to
 * CleanMainActivity through GuardService, and the notification id, so mode and size must be set
 * before buildNotification and getNotificationId. isReady always returns true, so timing is left
 * to callers.
 */
package app.notification.kind;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.Html;

import com.ralrobex.service.GuardService;
import com.ralrobex.util.file.FileSizeFormatter;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.intent.ActivityIntentHelper;
import app.notification.NotificationBuilder;

public class CleanNotification extends NotificationProvider {
    public static final int POP_TIME_IN_ONEDAY = 1;
    public static final int POP_TIME_IN_ONEWEEK = 2;
    /**
     * Defaults to daily. Every mode check compares only with POP_TIME_IN_ONEWEEK, so any other
     * value behaves as daily.
     */
    public int mode = POP_TIME_IN_ONEDAY;
    /**
     * Raw size handed to FileSizeFormatter; only the daily texts include it.
     */
    public long size;

    public CleanNotification() {
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public Notification buildNotification() {
        Context context = SecureApplication.getAppContext();
        // The source id passed to CleanMainActivity is 4 for daily and 7 for weekly, so the two
        // entry points can be told apart. It is the request code too: PendingIntents that differ
        // only in extras would otherwise be one, and both taps would carry the first source.
        int sourceId = 4;
        if (mode == POP_TIME_IN_ONEWEEK)
            sourceId = 7;
        PendingIntent pendingIntent = PendingIntent.
                getService(SecureApplication.getAppContext(), sourceId,
                        GuardService.createIntent(SecureApplication.getAppContext(), 3,
                                ActivityIntentHelper.buildActivityIntent(SecureApplication.getAppContext(), "CleanMainActivity", sourceId)), PendingIntent.FLAG_ONE_SHOT);
        // Formatted in both modes, though only the daily branch puts it into text.
        FileSizeFormatter.SizeResult formattedSize = FileSizeFormatter.formatSize(size);
        NotificationBuilder builder = new NotificationBuilder();
        builder.setSmallIcon(R.drawable.notification_common_icon_storage);
        builder.setIconResource(R.drawable.ic_launcher);
        // The weekly strings take no format argument, so the size never appears in weekly mode.
        if (mode == POP_TIME_IN_ONEWEEK) {
            builder.setTicker(Html.fromHtml(context.getString(R.string.notification_clean_scan_help_title_black)).
                    toString());
            builder.setTwoLineText(Html.fromHtml(context.getString(R.string.notification_clean_scan_help_title_white)),
                    Html.fromHtml(context.getString(R.string.notification_clean_scan_help_title_black)),
                    context.getString(R.string.notification_clean_scan_message));
        } else {
            builder.setTicker(Html.fromHtml(context.getString(R.string.notification_clean_scan_title_black, formattedSize.toDisplayString())).
                    toString());
            builder.setTwoLineText(Html.fromHtml(context.getString(R.string.notification_clean_scan_title_white, formattedSize.toDisplayString())),
                    Html.fromHtml(context.getString(R.string.notification_clean_scan_title_black, formattedSize.toDisplayString())),
                    context.getString(R.string.notification_clean_scan_message));
        }
        builder.setButtonResource(R.drawable.notification_clean_btn);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    @Override
    public int getNotificationId() {
        // Separate ids (15 weekly, 14 daily) let both kinds be posted together instead of one
        // replacing the other.
        if (mode == POP_TIME_IN_ONEWEEK)
            return 15;
        return 14;
    }

    public void setMode(int type) {
        mode = type;
    }

    @Override
    public boolean isReady() {
        return true;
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
