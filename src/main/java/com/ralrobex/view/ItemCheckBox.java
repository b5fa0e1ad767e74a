/*
 * Displays one of two drawables, chosen by its checked flag.
 */
package com.ralrobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that shows its unchecked or its checked drawable. It does not toggle itself on click:
 * its callers do.
 */
public class ItemCheckBox extends ImageView {

    public int uncheckedResId;
    public int checkedResId;
    public boolean checked;

    public ItemCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawables(int uncheckedResId, int checkedResId) {
        this.uncheckedResId = uncheckedResId;
        this.checkedResId = checkedResId;
        // Redraws with the new ids, so setDrawables and setChecked can be called in either order.
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? checkedResId : uncheckedResId);
    }

    public boolean isChecked() {
        return checked;
    }
}
