/*
 * Identifies an entry only by package name; nothing here merges or compares two items for one
 * package.
 */
package app.core.notification.box.model;

/**
 * One notification kept in the notification box, by the package that posted it.
 */
public class AppItem {

    public String packageName;

    public AppItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
