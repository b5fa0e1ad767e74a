/*
 * A started, unbound service that acts on each start command. An intent with type 3 and a screen
 * intent launches that screen, and a start with no screen checks the boost, storage and CPU
 * notifications and shows each one that is ready. The notification objects are created once in
 * onCreate and reused for every command. After each notification is shown, a matching event goes
 * out on the application's event bus.
 */
package com.ralrobex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.secure.application.SecureApplication;

import app.core.message.event.CpuPoppedEvent;
import app.core.message.event.RamPopEvent;
import app.core.message.event.SdcardPopEvent;
import app.notification.kind.BoostNotification;
import app.notification.kind.CpuNotification;
import app.notification.kind.SdcardNotification;

/**
 * Background service: started with a screen intent (type 3) it opens that screen, otherwise it
 * shows the RAM, storage and CPU notifications that are ready.
 */
public class GuardService extends Service {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SCREEN = "screen";

    public BoostNotification boostNotification;
    public SdcardNotification sdcardNotification;
    public CpuNotification cpuNotification;

    public static Intent createIntent(Context context, int type, Intent screen) {
        Intent intent = new Intent(context, GuardService.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Leaving the extra out when screen is null makes onStartCommand read null and take the
        // notification path.
        if (screen != null) {
            intent.putExtra(EXTRA_SCREEN, screen);
        }
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boostNotification = new BoostNotification();
        sdcardNotification = new SdcardNotification();
        cpuNotification = new CpuNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts the service, the intent can be null, which also leads to the
        // notifications.
        Intent screen = intent == null ? null : (Intent) intent.getParcelableExtra(EXTRA_SCREEN);
        // A screen with any type other than 3 leads to nothing being done.
        if (screen != null && intent.getIntExtra(EXTRA_TYPE, 0) == 3) {
            screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(screen);
        } else if (screen == null) {
            showReadyNotifications();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    public final void showReadyNotifications() {
        // Each check is independent, so one start can show all three notifications.
        if (boostNotification.isReady()) {
            boostNotification.show();
            SecureApplication.getEventBus().post(new RamPopEvent());
        }
        if (sdcardNotification.isReady()) {
            sdcardNotification.show();
            SecureApplication.getEventBus().post(new SdcardPopEvent());
        }
        // The CPU notification needs the static check as well as readiness.
        if (CpuNotification.shouldShowCpuNotification() && cpuNotification.isReady()) {
            cpuNotification.show();
            SecureApplication.getEventBus().post(new CpuPoppedEvent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureApplication.getEventBus().unregister(boostNotification);
        SecureApplication.getEventBus().unregister(sdcardNotification);
        SecureApplication.getEventBus().unregister(cpuNotification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
