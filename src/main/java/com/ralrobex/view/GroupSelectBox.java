/*
 * Shows one of three drawables, chosen by a group's selection state.
 */
package com.ralrobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that shows one drawable for each selection state of a group.
 */
public class GroupSelectBox extends ImageView {

    public enum SelectState {
        NONE_SELECTED, SOME_SELECTED, ALL_SELECTED
    }

    /**
     * Indexed by SelectState ordinal, so the enum order must stay none, some, all to match
     * setDrawables.
     */
    public int[] drawables = new int[3];
    public SelectState state = SelectState.NONE_SELECTED;

    public GroupSelectBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawables(int noneSelected, int someSelected, int allSelected) {
        drawables = new int[]{noneSelected, someSelected, allSelected};
        // Reapplies the current state, so the drawables can be set before or after the state.
        setState(state);
    }

    public void setState(SelectState state) {
        this.state = state;
        setImageResource(drawables[state.ordinal()]);
    }
}
