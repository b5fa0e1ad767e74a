/*
 * Makes list footers from a layout resource.
 */
package app.core.function.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dangjia.security.master.R;

public class ListFooterFactory {

    /**
     * A blank footer that keeps the last row clear of the screen's bottom edge.
     */
    public static View createFooter(Context context) {
        // Inflated with no parent, so the root's layout params are dropped and the list assigns
        // its own when the footer is added.
        return LayoutInflater.from(context).inflate(R.layout.common_list_footer, null);
    }
}
