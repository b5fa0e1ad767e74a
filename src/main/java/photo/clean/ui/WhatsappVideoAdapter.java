/*
 * Feeds an expandable list with duplicate groups as parents and their files as children. It reads
 * straight from the groups list it was given and never copies it. Group rows show a one-based
 * group number and a file count. Child rows show the file name, the formatted size and a check box
 * that flips the item's own selected flag. A tap on a child turns its group and child position
 * into one index over all files, stores the whole groups list in DataStore and swaps the hosting
 * fragment's container for a DuplicateDetailFragment.
 */
package photo.clean.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dangjia.security.master.R;
import com.ralrobex.util.file.FileSizeFormatter;
import com.ralrobex.view.ItemCheckBox;

import app.cleaner.cache.DataStore;
import app.cleaner.function.duplicate.model.DuplicateFileItem;
import app.cleaner.function.duplicate.model.DuplicateGroup;

import java.io.File;
import java.util.List;

/**
 * Duplicate groups with their files. A file's check box selects it; a tap on the file opens the
 * detail screen at that file.
 */
public class WhatsappVideoAdapter extends BaseExpandableListAdapter {

    /**
     * Shared with the caller, not copied: every count and lookup below reads it live, and
     * openDetail hands this same list to DataStore.
     */
    public List<DuplicateGroup> groups;
    public Context context;
    /**
     * Passed unchanged to the detail screen under "media_type"; the adapter itself never branches
     * on it.
     */
    public int mediaType;
    /**
     * openDetail uses its fragment manager and container id to place the detail screen.
     */
    public WhatsappVideoFragment fragment;
    public LayoutInflater inflater;

    public WhatsappVideoAdapter(List<DuplicateGroup> groups, Context context, int type,
            WhatsappVideoFragment fragment) {
        this.groups = groups;
        this.context = context;
        this.mediaType = type;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list cannot track rows across
        // changes to groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // A view is inflated only when there is none to reuse, and a reused row is fully rebound
        // below. The title formats groupPosition + 1, so the first group reads as 1, followed by
        // the group's file count.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whatsapp_video_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.whatsapp_video_group_title)).setText(
                context.getString(R.string.whatsapp_video_group_title, groupPosition + 1,
                        getChildrenCount(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whatsapp_video_child_item, parent, false);
        }
        // Captured as final so the listeners act on this row's file. Each bind installs new
        // listeners, so a reused view never toggles the file it showed before.
        final DuplicateFileItem item = groups.get(groupPosition).getItems().get(childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(new File(item.getPath()).getName());
        ((TextView) convertView.findViewById(R.id.size)).setText(
                FileSizeFormatter.formatSize(item.getSize()).toDisplayString());
        final ItemCheckBox checkBox = (ItemCheckBox) convertView.findViewById(R.id.check_box);
        // Both drawables are set on every bind, the unchecked one first and then the checked one.
        checkBox.setDrawables(R.drawable.common_select_null, R.drawable.common_select_all);
        // Restores the check state from the model, because a reused view may still show the
        // previous row's state.
        checkBox.setChecked(item.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model first and then mirrors it onto the box, so the item's flag
                // decides what the box shows.
                item.setSelected(!item.isSelected());
                checkBox.setChecked(item.isSelected());
            }
        });
        // A tap on the row body, as opposed to the check box, opens the detail screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Opens the detail at the file's index over all groups' files, on the activity's back stack.
     */
    public final void openDetail(int groupPosition, int childPosition) {
        // Flattening example: with groups of 2 and 3 files, group 1 child 0 gives 0 + 2 = 2, the
        // third file overall.
        int index = childPosition;
        for (int i = 0; i < groupPosition; i++) {
            index += getChildrenCount(i);
        }
        // The whole groups list is stored, not the flattened files, so the index only matches if
        // the receiver walks the groups in this same order.
        DataStore.put("facebook_data_list", groups);
        Bundle bundle = new Bundle();
        bundle.putInt("data_list_index", index);
        bundle.putInt("media_type", mediaType);
        DuplicateDetailFragment detailFragment = new DuplicateDetailFragment();
        detailFragment.setArguments(bundle);
        // replace swaps out whatever sits in the host fragment's container, and
        // addToBackStack(null) lets Back return to the list.
        fragment.getFragmentManager().beginTransaction()
                .replace(fragment.getId(), detailFragment)
                .addToBackStack(null)
                .commit();
    }
}
