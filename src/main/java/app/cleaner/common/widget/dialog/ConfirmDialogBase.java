/*
 * Builds its whole view in the constructor, so the text setters work at any time after creation,
 * before or after show. Both buttons share one click handler, which closes the dialog first and
 * then reports the choice. The callback is optional and may be set late.
 */
package app.cleaner.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dangjia.security.master.R;

/**
 * A dialog with a title, a message, an OK and a cancel button; the callback gets which was chosen.
 */
public class ConfirmDialogBase extends Dialog implements View.OnClickListener {

    public interface ConfirmCallback {
        void onResult(boolean confirm);
    }

    public TextView titleText;
    public TextView messageText;
    public TextView okButton;
    public TextView cancelButton;
    public ConfirmCallback callback;

    public ConfirmDialogBase(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_layout);
        titleText = (TextView) findViewById(R.id.dialog_confirm_title);
        messageText = (TextView) findViewById(R.id.dialog_confirm_message);
        okButton = (TextView) findViewById(R.id.dialog_confirm_ok);
        cancelButton = (TextView) findViewById(R.id.dialog_confirm_cancel);
        // Both buttons route to onClick, which tells them apart by identity with okButton.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setMessageText(int resId) {
        messageText.setText(resId);
    }

    public void setOkText(int resId) {
        okButton.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    public void setOnConfirmListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already dismissed when the callback runs. A back press or an outside touch
        // cancels the dialog without reaching onClick, so the callback is not called then.
        dismiss();
        if (callback != null) {
            // True only for okButton; the cancel button gives false.
            callback.onResult(v == okButton);
        }
    }
}
