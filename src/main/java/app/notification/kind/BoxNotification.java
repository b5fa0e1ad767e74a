/*
 * Ongoing notification that lists up to seven distinct app icons taken from the items passed to
 * setItems, with the item count shown as text. buildNotification creates a raw Notification with
 * its own box layout instead of using NotificationBuilder. It marks the notification ongoing,
 * points the tap at NotificationBoxActivity, and then calls fillViews to write the count and
 * icons. isReady always returns true, so when it appears depends only on callers.
 */
package app.notification.kind;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrobex.notification.notificationbox.activity.NotificationBoxActivity;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.notification.box.model.AppItem;
import app.core.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxNotification extends NotificationProvider {

    public Context context;
    public List<AppItem> items;
    /**
     * Seven icon slots; packages beyond the seventh distinct one are not drawn.
     */
    public static final int[] appIconIds = new int[]{R.id.app1, R.id.app2,
            R.id.app3, R.id.app4, R.id.app5, R.id.app6, R.id.app7};

    public BoxNotification() {
        items = new ArrayList<>();
        context = SecureApplication.getAppContext();
    }

    public final void fillViews(RemoteViews remoteViews) {
        List<String> pkgNames = extractPackageNames(items);
        // The count uses items.size(), which includes duplicates, while icons are deduplicated.
        // For example, three items from two packages show "3" with two icons.
        remoteViews.setTextViewText(butterknife.R.id.icon, String.valueOf(items.size()));
        // Slots past the number of packages are set to GONE, so rebuilding with fewer apps hides
        // the earlier icons.
        for (int i = 0; i < appIconIds.length; i++) {
            if (i < pkgNames.size()) {
                remoteViews.setViewVisibility(appIconIds[i], View.VISIBLE);
                remoteViews.setImageViewBitmap(appIconIds[i], ImageUtils.getAppIcon(context, pkgNames.get(i)));
            } else {
                remoteViews.setViewVisibility(appIconIds[i], View.GONE);
            }
        }
    }

    @Override
    public Notification buildNotification() {
        Notification notification = new Notification();
        RemoteViews remoteViews = notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_box_layout);
        notification.tickerText = "";
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.notification_common_icon_speed;
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                NotificationBoxActivity.createIntent(context, 2), PendingIntent.FLAG_UPDATE_CURRENT);
        fillViews(remoteViews);
        return notification;
    }

    public void setItems(List<AppItem> appItems) {
        // Copies into this provider's own list, so later changes to the caller's list do not show
        // up here.
        items.clear();
        items.addAll(appItems);
    }

    /**
     * Order-preserving deduplication by package name that keeps the first occurrence; contains
     * makes it quadratic in the item count.
     */
    public static List<String> extractPackageNames(List<AppItem> items) {
        List<String> pkgNames = new ArrayList<>();
        for (AppItem item : items) {
            if (!pkgNames.contains(item.getPackageName())) {
                pkgNames.add(item.getPackageName());
            }
        }
        return pkgNames;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getNotificationId() {
        return 26;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public boolean isAlertable() {
        return false;
    }
}
