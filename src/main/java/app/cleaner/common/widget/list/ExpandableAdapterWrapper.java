/*
 * A pass-through over another ExpandableListAdapter: every interface method forwards its arguments
 * unchanged to adapter and returns its answer. Observers registered through the wrapper land on
 * the wrapped adapter, so its change notices reach the list view directly. Because adapter is a
 * public field, replacing it changes what every later call sees. Observers already registered stay
 * with the old adapter.
 */
package app.cleaner.common.widget.list;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

/**
 * The adapter that a list view is given: it hands every call on to the wrapped adapter.
 */
public class ExpandableAdapterWrapper implements ExpandableListAdapter {

    /**
     * Must not be null, since every method dereferences it without a check.
     */
    public ExpandableListAdapter adapter;

    public ExpandableAdapterWrapper(ExpandableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The wrapped adapter keeps the observer; unregister has to reach that same adapter to
        // remove it.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come straight from the wrapped adapter, so hasStableIds holds only as far as that
        // adapter keeps it.
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // convertView is handed through as is, so view recycling follows the wrapped adapter's own
        // rules.
        return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Expand and collapse notices reach the wrapped adapter unchanged, so any state it keeps
        // from them stays current.
        adapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        adapter.onGroupCollapsed(groupPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Combined ids are computed by the wrapped adapter, which keeps them in the same id space
        // as its group and child ids above.
        return adapter.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return adapter.getCombinedGroupId(groupId);
    }
}
