/*
 * Builds explicit intents, by class name, for this app's own screens.
 */
package app.core.intent;

import android.content.Context;
import android.content.Intent;

public class ActivityIntentHelper {

    /**
     * An explicit intent for the named screen of this app, carrying the entrance source.
     */
    public static Intent buildActivityIntent(Context context, String screen, int source) {
        Intent intent = new Intent();
        // The class is the package name, a dot, and screen: for package p and screen ui.Main it is
        // p.ui.Main. A class outside that package cannot be named this way.
        intent.setClassName(context.getPackageName(), context.getPackageName() + "." + screen);
        intent.putExtra("source", source);
        return intent;
    }
}
