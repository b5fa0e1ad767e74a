/*
 * Inflates a header holding size number, unit and suggestion text views into a vertical layout.
 * The setters pass text straight to those views.
 */
package com.ralrobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dangjia.security.master.R;

/**
 * Shows the size number, its unit and a suggestion in a header over its scrolling content (the
 * children given in the layout).
 */
public class FloatTitleScrollView extends LinearLayout {

    public TextView sizeNumber;
    public TextView sizeUnit;
    public TextView suggestionText;

    public FloatTitleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header is inflated in the constructor, before the children from the layout file are
        // added, so it comes first at the top.
        LayoutInflater.from(context).inflate(R.layout.float_title_header, this, true);
        sizeNumber = (TextView) findViewById(R.id.float_title_size_number);
        sizeUnit = (TextView) findViewById(R.id.float_title_size_unit);
        suggestionText = (TextView) findViewById(R.id.float_title_suggestion);
    }

    public void setSizeNumber(String number) {
        sizeNumber.setText(number);
    }

    public void setSizeUnit(String unit) {
        sizeUnit.setText(unit);
    }

    public void setSuggestionText(CharSequence text) {
        suggestionText.setText(text);
    }
}
