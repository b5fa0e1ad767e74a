/*
 * Builds a title bar in code with a single clickable text holding a back arrow and the title, and
 * forwards its clicks to an optional back listener. The background colour is applied only when
 * initTitleStyle is called.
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

import com.dangjia.security.master.R;

/**
 * A screen's title bar: a back arrow and the title name.
 */
public class CommonTitle extends LinearLayout implements View.OnClickListener {

    public interface OnBackListener {
        void onBackClick();
    }

    public TextView titleText;
    public OnBackListener backListener;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        // Shows only the arrow until setTitleName is called.
        titleText.setText("\u2190  ");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setPadding(24, 0, 24, 0);
        titleText.setOnClickListener(this);
        addView(titleText);
    }

    public void setTitleName(String name) {
        // A null name shows just the arrow, the same as the initial text.
        titleText.setText("\u2190  " + (name == null ? "" : name));
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }

    /**
     * The app's title look: the title colour behind the white text.
     */
    public void initTitleStyle() {
        setBackgroundResource(R.color.common_title_background);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click is ignored. FileBrowserActivity's listener finishes that
        // screen.
        if (backListener != null) {
            backListener.onBackClick();
        }
    }
}
