/*
 * A lazy singleton that creates the three data objects once, all from the application context, and
 * hands out the same instances afterwards.
 */
package app.core.manager;

import com.secure.application.SecureApplication;

import app.core.data.CleanSettings;
import app.core.data.MemoryMonitor;
import app.core.data.MemoryStatus;

/**
 * Holds the app-wide data objects.
 */
public class AppContainer {

    public static AppContainer sInstance;

    public MemoryMonitor memoryMonitor;
    public CleanSettings cleanSettings;
    /**
     * Holds the MemoryStatus store of long values.
     */
    public MemoryStatus preferences;

    public AppContainer() {
        // Built from the application context, so these long-lived objects hold no screen's
        // context.
        memoryMonitor = new MemoryMonitor(SecureApplication.getAppContext());
        cleanSettings = new CleanSettings(SecureApplication.getAppContext());
        preferences = new MemoryStatus(SecureApplication.getAppContext());
    }

    /**
     * Synchronized, so two threads calling first at the same time still create a single container.
     */
    public static synchronized AppContainer getInstance() {
        if (sInstance == null) {
            sInstance = new AppContainer();
        }
        return sInstance;
    }

    public MemoryMonitor getMemoryMonitor() {
        return memoryMonitor;
    }

    public CleanSettings getCleanSettings() {
        return cleanSettings;
    }

    public MemoryStatus getPreferences() {
        return preferences;
    }
}
