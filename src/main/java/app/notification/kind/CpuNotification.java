/*
 * CPU problem notification driven by CpuMonitor. The static enabled flag is set in the constructor
 * from settings and then updated by CpuSettingChangedEvent and CpuStateEvent.
 * shouldShowCpuNotification combines that flag with the pop interval and an idle monitor. isReady
 * fetches the current problem info and uploads a billing record when a problem exists.
 * buildNotification reads the same stored problemInfo, so isReady must run first. On
 * CpuPoppedEvent the pop time is saved both in the problem info and, if enabled, in preferences.
 */
package app.notification.kind;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.Html;

import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.service.GuardService;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.data.CleanSettings;
import app.core.function.cpu.CpuMonitor;
import app.core.function.cpu.model.CpuProblemInfo;
import app.core.function.cpu.model.CpuProblemItem;
import app.core.function.cpu.model.CpuProblemState;
import app.core.intent.ActivityIntentHelper;
import app.core.manager.AppContainer;
import app.core.message.event.CpuPoppedEvent;
import app.core.message.event.CpuSettingChangedEvent;
import app.core.message.event.CpuStateEvent;
import app.notification.NotificationBuilder;
import app.core.rule.RuleManager;
import app.core.statistics.EventLogger;
import app.core.statistics.bean.BillRecord;
import app.core.util.log.LogUtil;

public class CpuNotification extends NotificationProvider {
    /**
     * Static, so every instance and the static check share it; the latest constructor or event
     * handler to run decides its value.
     */
    public static boolean enabled;
    public CpuProblemInfo problemInfo;
    public Context context;
    public CleanSettings settings;

    public CpuNotification() {
        this.context = SecureApplication.getAppContext();
        SecureApplication.getEventBus().register(this);
        this.settings = AppContainer.getInstance().getCleanSettings();
        // Either the notification setting or the alert setting turns the flag on.
        enabled = settings.isCpuNotificationEnabled() || settings.isCpuAlertEnabled();
    }

    public static boolean shouldShowCpuNotification() {
        if (enabled) {
            long lastPopTime = AppContainer.getInstance().getPreferences().getLong("key_cpu_notification_popped_time", -1L);
            long cpuNotificationTimeInterval = NotificationProvider
                    .getInterval("key_notification_cpu_interval");
            // -1 means no configured interval, so a default of 86,400,000 ms (24 hours) applies.
            cpuNotificationTimeInterval = cpuNotificationTimeInterval == -1 ? 86400000L
                    : cpuNotificationTimeInterval;
            boolean isTimeToPop = lastPopTime == -1
                    || System.currentTimeMillis() - lastPopTime > cpuNotificationTimeInterval;
            // Only pops while CpuMonitor reports that it is not running.
            boolean isIdle = !CpuMonitor.getInstance().isRunning();
            if (isTimeToPop && isIdle)
                return true;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // Stored for buildNotification and the CpuPoppedEvent handler, which both read this field.
        problemInfo = CpuMonitor.getInstance().getProblemInfo();
        boolean hasProblem = problemInfo.hasProblem();
        if (hasProblem) {
            showCpuProblem(problemInfo.getProblemType());
        }
        // Refreshed whether or not a problem was found, so the state is current after every check.
        problemInfo.getState().refresh();
        return hasProblem;
    }

    public final void showCpuProblem(CpuProblemType problemType) {
        int problemCode = getProblemCode(problemType);
        EventLogger.uploadTypedEvent("cpu_not_pop", problemCode);
        // Precondition: a problem implies at least one item, because get(0) throws on an empty
        // list.
        CpuProblemItem cpuProblemItem = problemInfo.getItems().get(0);
        BillRecord billRecord = BillRecord.obtain();
        billRecord.name = "cpu_equ_pop";
        billRecord.type = String.valueOf(problemCode);
        RuleManager ruleManager = RuleManager.getInstance();
        if (ruleManager != null) {
            // Detail has the form "package#label"; it stays unset when no RuleManager instance
            // exists.
            billRecord.detail = cpuProblemItem.getPackageName() + "#" + ruleManager.getLabel(cpuProblemItem.getPackageName());
        }
        billRecord.value = String.valueOf(cpuProblemItem.getUsage());
        CpuProblemState problemState = problemInfo.getState();
        // Refreshed before its level is read into the record; isReady refreshes it again
        // afterwards.
        problemState.refresh();
        billRecord.state = String.valueOf(problemState.getLevel());
        EventLogger.uploadBill(billRecord);
        LogUtil.log("CpuBill", billRecord.toString());
    }

    public final void savePoppedTime() {
        // Nothing is saved while disabled, so the interval clock does not advance for suppressed
        // pops.
        if (enabled)
            AppContainer.getInstance().getPreferences().putLong("key_cpu_notification_popped_time", System.currentTimeMillis());
    }

    public void onEventMainThread(CpuPoppedEvent cpuPoppedEvent) {
        LogUtil.log("CpuBill", "NotificationCpuPoppedEvent");
        problemInfo.setPoppedTime(System.currentTimeMillis());
        CpuMonitor.getInstance().saveProblemInfo(problemInfo);
        savePoppedTime();
    }

    public void onEventMainThread(CpuSettingChangedEvent cpuSettingChangedEvent) {
        // Takes the event's value as is, without consulting either setting.
        enabled = cpuSettingChangedEvent.isEnabled();
    }

    public void onEventMainThread(CpuStateEvent event) {
        final boolean stateEnabled = event.isEnabled();
        final boolean settingEnabled = settings.isCpuAlertEnabled();
        // Only the alert setting is combined with the event here; the notification setting is not
        // read.
        if (stateEnabled || settingEnabled)
            enabled = true;
        else
            enabled = false;
    }

    public final int getProblemCode(CpuProblemType problemType) {
        // BLOCK maps to 3, OVERHEAT to 1, HIGHTEMP to 2 and anything else to 0. The code serves as
        // the logged event type, the bill type and the source id sent to CpuActivity.
        return CpuProblemType.BLOCK == problemType ? 3 :
                CpuProblemType.OVERHEAT == problemType ? 1 :
                        CpuProblemType.HIGHTEMP == problemType ? 2
                                : 0;
    }

    @Override
    public Notification buildNotification() {
        // The problem type supplies all three text resources and the code passed to CpuActivity.
        final CpuProblemType problemType = problemInfo.getProblemType();
        Context context = SecureApplication.getAppContext();
        PendingIntent pendingIntent = PendingIntent.
                getService(context, 22,
                        GuardService.createIntent(context, 3,
                                ActivityIntentHelper.buildActivityIntent(context, "CpuActivity", getProblemCode(problemType))), PendingIntent.FLAG_ONE_SHOT);
        NotificationBuilder builder = new NotificationBuilder();
        builder.setSmallIcon(R.drawable.notification_common_icon_cpu);
        builder.setTicker(Html.fromHtml(this.context.getString(problemType.getRemoteViewTextResIdBlack()))
                .toString());
        builder.setIconResource(R.drawable.notification_icon_cpu);
        builder.setTwoLineText(Html.fromHtml(this.context.getString(problemType.getRemoteViewTextResIdWhite())),
                Html.fromHtml(this.context.getString(problemType.getRemoteViewTextResIdBlack())),
                this.context.getString(problemType.getRemoteViewTextResId2()));
        builder.setButtonResource(R.drawable.notification_cpu_btn);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    @Override
    public int getNotificationId() {
        return 13;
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
