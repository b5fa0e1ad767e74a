/*
 * Memory-pressure notification. isReady samples available and total memory, records the percentage
 * in use, and reports ready only when usage exceeds the configured RAM threshold and the pop
 * interval has passed. buildNotification fills the shared builder layout with threshold-based text
 * and a tap that goes through GuardService to BoostMainActivity. The last pop time is stored only
 * when a RamPopEvent reaches this instance, which the constructor registers on the event bus.
 * isTimeToPop therefore relies on that event being posted after the notification is shown.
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

import app.core.data.CleanSettings;
import app.core.data.MemoryMonitor;
import app.core.data.MemoryStatus;
import app.core.intent.ActivityIntentHelper;
import app.core.manager.AppContainer;
import app.core.message.event.RamPopEvent;
import app.notification.NotificationBuilder;
import app.core.statistics.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class BoostNotification extends NotificationProvider {

    public List<Integer> usageHistory = new ArrayList<>();

    public AppContainer appComponent = AppContainer.getInstance();
    public MemoryMonitor memoryManager = appComponent.getMemoryMonitor();

    public long availableMem;
    public long totalMem;
    public int usagePercent;

    public BoostNotification() {
        SecureApplication.getEventBus().register(this);
    }

    @Override
    public boolean isReady() {
        // Both values are scaled by 1024, so the factor cancels in the ratio. Example: 1,000,000
        // available of 4,000,000 total gives (1 - 0.25) * 100 = 75.
        availableMem = memoryManager.getAvailableMemory() * 1024l;
        totalMem = memoryManager.getTotalMemory() * 1024l;
        usagePercent = (int) ((1 - availableMem / (float) totalMem) * 100);
        addUsageRecord(usagePercent);
        // Short-circuit order: the pop interval is only checked once usage already exceeds the
        // threshold.
        return isUsageHigh() && isTimeToPop();
    }

    @Override
    public Notification buildNotification() {
        Context context = SecureApplication.getAppContext();
        PendingIntent pendingIntent = PendingIntent.
                getService(context, 20,
                        GuardService.createIntent(context, 3,
                                ActivityIntentHelper.buildActivityIntent(context, "BoostMainActivity", 3)), PendingIntent.FLAG_ONE_SHOT);
        PendingIntent deleteIntent = PendingIntent.
                getBroadcast(context, 0, new Intent("com.dangjia.security.master.notification.DELETE"), 0);
        NotificationBuilder builder = new NotificationBuilder();
        builder.setSmallIcon(R.drawable.notification_common_icon_boost);
        // The displayed figure is 100 minus the RAM threshold; for example, a threshold of 80
        // shows 20.
        builder.setTicker(Html.fromHtml(context.getString(R.string.notification_ram_black,
                100 - getMemoryUsage(preferences))).toString());
        builder.setIconResource(R.drawable.notification_icon_boost);
        builder.setButtonResource(R.drawable.notification_boost_btn);
        builder.setTwoLineText(Html.fromHtml(context.getString(R.string.notification_ram_white,
                100 - getMemoryUsage(preferences))), Html.fromHtml(context.getString(R.string.notification_ram_black,
                100 - getMemoryUsage(preferences))), context.getString(R.string.notification_ram_line2));
        builder.setDescription(R.string.notification_boost);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deleteIntent);
        return builder.build();
    }

    public boolean isTimeToPop() {
        long lastPopTime = preferences.getLong("notification_ram_time", -1);
        long intervalTime = NotificationProvider.getInterval(
                "key_notification_ram_interval");
        // -1 means no configured interval, so a default of 86,400,000 ms (24 hours) applies.
        intervalTime = intervalTime == -1 ? 86400000L : intervalTime;
        // A stored -1 means no pop has ever been saved, so the first check passes.
        return lastPopTime == -1 ||
                System.currentTimeMillis() - lastPopTime > intervalTime;
    }

    public final boolean isUsageHigh() {
        // The comparison is strict: with a threshold of 80, usage of 80 is not high and 81 is.
        return usagePercent > getMemoryUsage(preferences);
    }

    public final void saveRamPopTime() {
        preferences.putLong("notification_ram_time", System.currentTimeMillis());
    }

    /**
     * Runs on the main thread when a RamPopEvent is posted to the bus this instance registered
     * with.
     */
    public void onEventMainThread(RamPopEvent event) {
        EventLogger.uploadEvent("notice_mem_pop");
        saveRamPopTime();
    }

    public final void addUsageRecord(int value) {
        usageHistory.add(value);
    }

    /**
     * Returns the RAM threshold percentage from CleanSettings; isUsageHigh and the notification
     * text both use it.
     */
    public static int getMemoryUsage(MemoryStatus memoryStatus) {
        AppContainer appComponent = AppContainer.getInstance();
        CleanSettings settingManager = appComponent.getCleanSettings();
        return settingManager.getRamThreshold();
    }

    @Override
    public int getNotificationId() {
        return 11;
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
