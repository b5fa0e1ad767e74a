/*
 * Adds to ConfirmDialogBase only the outside-touch setting; title, message, buttons and callback
 * all come from the base.
 */
package app.cleaner.common.widget.dialog;

import android.content.Context;

/**
 * The confirm dialog before files are deleted.
 */
public class ConfirmDeleteDialog extends ConfirmDialogBase {

    /**
     * cancelOutside: whether a touch outside the dialog cancels it.
     */
    public ConfirmDeleteDialog(Context context, boolean cancelOutside) {
        super(context);
        setCanceledOnTouchOutside(cancelOutside);
    }
}
