/*
 * Adjusts views for the system status bar.
 */
package app.core.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ViewUtils {

    /**
     * Under a translucent status bar, pads the top view by the status bar's height so that its
     * content stays below the bar.
     */
    public static void fitTopView(View topView) {
        // The view's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) topView.getContext();
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        // Looked up by name in the system resources; when it is absent, id 0 gives a height of 0
        // and leaves the padding unchanged.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
        // Adds to the existing top padding, so calling this twice on one view pads it twice.
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height,
                topView.getPaddingRight(), topView.getPaddingBottom());
    }
}
