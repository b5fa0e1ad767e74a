/*
 * Low-storage prompt. The constructor reads free and total storage once and computes the used
 * percentage, so isReady compares that creation-time snapshot against the configured storage
 * threshold and the pop interval. The constructor also registers for SdcardPopEvent, whose handler
 * logs the pop and stores the time that isTimeToPop reads. buildNotification shows 100 minus the
 * threshold and opens CleanMainActivity through GuardService.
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
import app.core.data.MemoryStatus;
import app.core.intent.ActivityIntentHelper;
import app.core.manager.AppContainer;
import app.core.message.event.SdcardPopEvent;
import app.notification.NotificationBuilder;
import app.core.statistics.EventLogger;
import app.core.util.StorageUtils;

public class SdcardNotification extends NotificationProvider {
    public long freeSize;
    public long totalSize;
    public int usedPercent;

    public SdcardNotification() {
        freeSize = StorageUtils.getFreeSize();
        totalSize = StorageUtils.getTotalSize();
        // Example: 16 free of 64 total gives (1 - 0.25) * 100 = 75; the result is truncated toward
        // zero.
        usedPercent = (int) ((1 - freeSize / (float) totalSize) * 100);
        SecureApplication.getEventBus().register(this);
    }

    @Override
    public boolean isReady() {
        // Both conditions are needed, and the interval is only checked when usage is high.
        return isUsageHigh() && isTimeToPop();
    }

    @Override
    public Notification buildNotification() {
        Context context = SecureApplication.getAppContext();
        Intent intent = GuardService.createIntent(SecureApplication.getAppContext(), 3,
                ActivityIntentHelper.buildActivityIntent(SecureApplication.getAppContext(), "CleanMainActivity", 3));
        PendingIntent pendingIntent = PendingIntent.
                getService(SecureApplication.getAppContext(), 21, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationBuilder builder = new NotificationBuilder();
        builder.setSmallIcon(R.drawable.notification_common_icon_storage);
        builder.setTicker(Html.fromHtml(context.getString(R.string.notification_sdcard2_black,
                100 - getStorageUsage(preferences))).toString());
        builder.setIconResource(R.drawable.notification_icon_storage);
        builder.setTwoLineText(Html.fromHtml(context.getString(R.string.notification_sdcard2_white, 100 - getStorageUsage(preferences))),
                Html.fromHtml(context.getString(R.string.notification_sdcard2_black,
                        100 - getStorageUsage(preferences))), context.getString(R.string.notification_sdcard2_line2));
        builder.setButtonResource(R.drawable.notification_clean_btn);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    public boolean isTimeToPop() {
        // Here the default 0 marks "never popped", unlike BoostNotification's -1.
        long lastPopTime = preferences.getLong("notification_sdcard_time", 0);
        long intervalTime = NotificationProvider.getInterval(
                "key_notification_sdcard_interval");
        // -1 means no configured interval, so a default of 172,800,000 ms (48 hours) applies.
        intervalTime = intervalTime == -1 ? 172800000L : intervalTime;
        return lastPopTime == 0 ||
                System.currentTimeMillis() - lastPopTime > intervalTime;
    }

    public boolean isUsageHigh() {
        // Strict comparison: usage equal to the threshold does not trigger a pop.
        return usedPercent > getStorageUsage(preferences);
    }

    public final void saveSdcardPopTime() {
        preferences.putLong("notification_sdcard_time", System.currentTimeMillis());
    }

    public void onEventMainThread(SdcardPopEvent event) {
        EventLogger.uploadEvent("notice_spa_pop");
        saveSdcardPopTime();
    }

    public static int getStorageUsage(MemoryStatus memoryStatus) {
        AppContainer appComponent = AppContainer.getInstance();
        CleanSettings settingManager = appComponent.getCleanSettings();
        return settingManager.getStorageThreshold();
    }

    @Override
    public int getNotificationId() {
        return 12;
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
