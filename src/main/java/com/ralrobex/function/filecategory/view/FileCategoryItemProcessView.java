/*
 * Inflates a progress view and a text into itself and switches between them by a numeric scan
 * state.
 */
package com.ralrobex.function.filecategory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dangjia.security.master.R;

/**
 * The scan state of a row: 1 loading, 2 nothing found, 3 found.
 */
public class FileCategoryItemProcessView extends FrameLayout {

    public View progressView;
    public TextView stateText;

    public FileCategoryItemProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.file_category_item_process_view, this, true);
        progressView = findViewById(R.id.file_category_process_progress);
        stateText = (TextView) findViewById(R.id.file_category_process_text);
    }

    public void setProcess(int process) {
        // Any value other than 1 shows the text, and any value other than 2 shows the found text.
        // So 3, 0 and 7 all show the found text.
        progressView.setVisibility(process == 1 ? View.VISIBLE : View.GONE);
        stateText.setVisibility(process == 1 ? View.GONE : View.VISIBLE);
        stateText.setText(process == 2 ? R.string.common_deep_clean_nothing
                : R.string.common_deep_clean_found);
    }
}
