/*
 * Extends the platform expandable list so that setting the wrapper adapter expands every group. It
 * also keeps a floating-header flag that is set through its setter.
 */
package com.ralrobex.common.ui.floatlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import app.cleaner.common.widget.list.ExpandableAdapterWrapper;

/**
 * An expandable list whose groups show expanded. Floating group headers can be switched off; the
 * app's screens keep them off.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    public boolean floatingGroupEnabled = true;

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatingGroupEnabled(boolean enabled) {
        floatingGroupEnabled = enabled;
    }

    public void setAdapter(ExpandableAdapterWrapper adapter) {
        super.setAdapter(adapter);
        // Only the groups present at this moment are expanded. Groups the adapter reports later
        // stay collapsed unless something else expands them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandGroup(i);
        }
    }
}
