/*
 * Defines the common shape of a notification kind. Subclasses supply the notification, its id, its
 * flags and a readiness test, and show posts the built notification through the system
 * NotificationManager. Callers check isReady before calling show, because show posts without
 * checking.
 */
package app.notification.kind;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.secure.application.SecureApplication;

import app.core.data.MemoryStatus;
import app.core.manager.AppContainer;

/**
 * Base of the notification kinds: each builds its notification and says when it is ready.
 */
public abstract class NotificationProvider {

    /**
     * Read once from the AppContainer singleton when the provider is constructed.
     */
    public MemoryStatus preferences = AppContainer.getInstance().getPreferences();

    public abstract Notification buildNotification();

    public abstract boolean isReady();

    public abstract int getNotificationId();

    public abstract boolean isSticky();

    public abstract boolean isAlertable();

    /**
     * The interval stored under the key, -1 when none is set.
     */
    public static long getInterval(String key) {
        return AppContainer.getInstance().getPreferences().getLong(key, -1);
    }

    public void show() {
        NotificationManager manager = (NotificationManager) SecureApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // buildNotification runs on every show. Posting again under the same id replaces a
        // notification already shown with that id.
        manager.notify(getNotificationId(), buildNotification());
    }
}
