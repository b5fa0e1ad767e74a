/*
 * A lazy singleton over the application's PackageManager, made once on the first getInstance call.
 */
package app.core.rule;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.secure.application.SecureApplication;

/**
 * Answers what the app knows about installed packages.
 */
public class RuleManager {

    public static RuleManager sInstance;

    public PackageManager packageManager;

    public RuleManager() {
        packageManager = SecureApplication.getAppContext().getPackageManager();
    }

    public static synchronized RuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new RuleManager();
        }
        return sInstance;
    }

    /**
     * The package's app label, or the package name when it is not installed.
     */
    public String getLabel(String packageName) {
        try {
            // Flags 0 asks for no extra data; a package that is not installed throws
            // NameNotFoundException, which is caught below.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return String.valueOf(packageManager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // Callers always get some text back: for an uninstalled package, the name itself, such
            // as com.example.app.
            return packageName;
        }
    }
}
