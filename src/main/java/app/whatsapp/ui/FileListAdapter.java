/*
 * Adapter that shows FileItem rows, each with a name, a type icon and a selection checkbox, for
 * one file type given at construction. getView creates or reuses a row and its ItemViewHolder and
 * binds the item at that position. Tapping the checkbox toggles the item's selected flag and posts
 * a FileSelectedEvent; tapping the row opens the file. The list is held by reference, so changes
 * made by the caller appear after notifyDataSetChanged.
 */
package app.whatsapp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.function.clean.activity.FileBrowserActivity;
import com.ralrobex.function.clean.file.FileType;
import com.ralrobex.view.ItemCheckBox;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.util.FileTypeChecker;
import app.core.holder.BaseViewHolder;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
    public Context context;
    public List<FileItem> items;
    public LayoutInflater inflater;
    /**
     * Selects both the icon and how a row tap opens a file; only 0, 1 and 2 are handled.
     */
    public int fileType;

    public FileListAdapter(Context context, List<FileItem> items, int type) {
        this.context = context;
        this.fileType = type;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id no longer identifies a file after the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whatsapp_file_list_item, null);
            holder = new ItemViewHolder(convertView);
            convertView.setBackgroundResource(com.coconut.tree.R.drawable.common_list_item_white_selector);
            convertView.setTag(holder);
        } else {
            // Reused rows keep their holder in the tag, so findViewById runs once per row view.
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        // The background is chosen on every bind, not just at creation, because a reused view may
        // move between the last row and the others. The last row gets the selector with rounded
        // bottom corners.
        if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.common_list_item_round_rect_bottom_selector);
        } else {
            convertView.setBackgroundResource(R.drawable.common_list_item_round_rect_selector);
        }

        return convertView;
    }


    public class ItemViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * The item last bound. Click handling acts on it, so it changes whenever the row is
         * reused.
         */
        public FileItem item;

        public View rootView;

        public ImageView icon;
        public TextView nameText;
        public ItemCheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            icon = (ImageView) itemView.findViewById(butterknife.R.id.icon);
            nameText = (TextView) itemView.findViewById(R.id.name);
            TextView spaceText = (TextView) itemView.findViewById(R.id.space);
            TextView unitText = (TextView) itemView.findViewById(R.id.unit);
            checkBox = (ItemCheckBox) itemView.findViewById(R.id.check_box);
            checkBox.setDrawables(R.drawable.common_select_null, R.drawable.common_select_all);
            checkBox.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        public void bind(FileItem item) {
            this.item = item;

            nameText.setText(item.getName());

            checkBox.setChecked(item.isSelected());
            // file type 0 lists music files, 1 and 2 list documents
            switch (fileType) {
                case 0:
                    icon.setImageResource(R.drawable.deep_clean_title_icon_music);
                    break;
                case 1:
                    icon.setImageResource(R.drawable.deep_clean_title_icon_doc);
                    break;
                case 2:
                    icon.setImageResource(R.drawable.deep_clean_title_icon_doc);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (v == checkBox) {
                // The flag is flipped on the item itself and rebound to redraw the checkbox, then
                // announced with the path and the new state.
                item.setSelected(!item.isSelected());
                bind(item);
                SecureApplication.getEventBus().post(new FileSelectedEvent(item.getPath(), item.isSelected()));
            } else if (v == rootView) {
                switch (fileType) {
                    case 0:
                        // tryOpen is tried first. Only when it returns false does the file go to
                        // FileBrowserActivity with its name and path.
                        if (!FileTypeChecker.tryOpen(context, FileType.MUSIC, item.getPath())) {
                            FileBrowserActivity.start(context, item.getName(), item.getPath());
                        }
                        break;
                    case 1:
                        if (!FileTypeChecker.tryOpen(context, FileType.DOCUMENT, item.getPath())) {
                            FileBrowserActivity.start(context, item.getName(), item.getPath());
                        }
                        break;
                    case 2:
                        if (!FileTypeChecker.tryOpen(context, FileType.DOCUMENT, item.getPath())) {
                            FileBrowserActivity.start(context, item.getName(), item.getPath());
                        }
                        break;
                }
            }
        }
    }
}
