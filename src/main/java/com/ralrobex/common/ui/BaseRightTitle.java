/*
 * Builds a horizontal title bar in code. It has a clickable back text that takes the free width
 * and a container on the right for extra views, and clicks on the text go to an optional listener.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar with a back text on the left and extra views on the right.
 */
public class BaseRightTitle extends LinearLayout implements View.OnClickListener {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public TextView backText;
    public LinearLayout extraContainer;
    public OnBackClickListener backClickListener;

    public BaseRightTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backText = new TextView(context);
        backText.setTextColor(Color.WHITE);
        backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // setPadding takes pixels, not dp, so the padding's size on screen varies with screen
        // density.
        backText.setPadding(24, 0, 24, 0);
        backText.setOnClickListener(this);
        // Width 0 with weight 1 makes the back text fill whatever the extra views leave, which
        // pushes them to the right edge.
        addView(backText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        extraContainer = new LinearLayout(context);
        extraContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(extraContainer, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setBackText(String text) {
        // An arrow and two spaces are prefixed, so "Home" shows as the arrow, two spaces, then
        // Home.
        backText.setText("\u2190  " + text);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
    }

    public void addExtraView(View view) {
        extraContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing.
        if (backClickListener != null) {
            backClickListener.onBackClick();
        }
    }
}
