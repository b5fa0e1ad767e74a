/*
 * Keeps the root view of the row it was created for.
 */
package app.core.holder;

import android.view.View;

/**
 * Holds the views of one list row.
 */
public class BaseViewHolder {

    public View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
