/*
 * Fragment showing one type of file in a list with a select-all header, built on FileListAdapter
 * over a list shared with whoever constructed it. The header checkbox sets every item's flag and
 * posts a FileSelectedEvent per item. Every FileSelectedEvent, from this header or from a row,
 * makes the header recheck whether all items are selected. refreshList lets the owner redraw after
 * changing the shared list, and switches between the list and the empty view.
 */
package app.whatsapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.view.ItemCheckBox;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.util.display.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class WhatsappFileFragment extends Fragment {
    public int fileType;
    public ListView listView;
    public View emptyView;

    /**
     * The same list object the adapter reads. It is only assigned in the constructor, so later
     * changes happen in place.
     */
    public List<FileItem> items;
    public FileListAdapter adapter;
    public ItemCheckBox headerCheckBox;

    public IOnEventMainThreadSubscriber<FileSelectedEvent> subscriber;

    /**
     * Used when the system recreates the fragment after process death: the type comes back from
     * the arguments, the list starts empty.
     */
    public WhatsappFileFragment() {
        this(new ArrayList<FileItem>(), 0);
    }

    /**
     * The type is kept in the arguments, and the fragment is retained across rotation so that the
     * shared list stays shown.
     */
    public WhatsappFileFragment(List<FileItem> items, int type) {
        super();
        this.fileType = type;
        this.items = items;
        Bundle bundle = new Bundle();
        bundle.putInt("file_type", type);
        setArguments(bundle);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overwrites the field from the arguments each time the view is built.
        fileType = getArguments().getInt("file_type", 0);
        View view = inflater.inflate(R.layout.fragment_whatsapp_file, container, false);

        listView = (ListView) view.findViewById(R.id.whatsapp_file_listview);
        emptyView = view.findViewById(R.id.whatsapp_file_no_content);

        LinearLayout emptyFooterView = (LinearLayout) inflater.inflate(R.layout.fragment_duplicate_photo_list_footer, listView, false);
        // The blank footer is a third of the screen height tall, leaving space below the last row.
        emptyFooterView.getLayoutParams().height = ScreenMetrics.screenHeight / 3;
        listView.addFooterView(emptyFooterView);

        RelativeLayout listHeaderView = (RelativeLayout) inflater.inflate(R.layout.whatsapp_file_list_header, listView, false);
        headerCheckBox = (ItemCheckBox) listHeaderView.findViewById(R.id.whatsapp_file_list_header_btn);
        headerCheckBox.setDrawables(R.drawable.common_select_null, R.drawable.common_select_all);
        headerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        listView.addHeaderView(listHeaderView);

        adapter = new FileListAdapter(getActivity(), items, fileType);
        listView.setAdapter(adapter);


        this.subscriber = new IOnEventMainThreadSubscriber<FileSelectedEvent>() {
            @Override
            public void onEventMainThread(FileSelectedEvent event) {
                syncHeaderCheckBox();
            }
        };
        // A new subscriber is registered each time the view is built and unregistered in
        // onDestroyView, so registrations stay paired with view lifetimes.
        SecureApplication.getEventBus().register(this.subscriber);

        updateEmptyView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriber != null) {
            SecureApplication.getEventBus().unregister(this.subscriber);
        }
    }

    public final void toggleSelectAll() {
        // The header is flipped first and its new state is then applied to every item, so a mixed
        // list becomes all selected when the header was unchecked.
        headerCheckBox.setChecked(!headerCheckBox.isChecked());
        for (FileItem fileItem : items) {
            fileItem.setSelected(headerCheckBox.isChecked());
        }

        // One event per item, and each one is handled by the subscriber, which recomputes the
        // header state, so a list of n items triggers n header checks.
        for (FileItem fileItem : items) {
            SecureApplication.getEventBus().post(new FileSelectedEvent(fileItem.getPath(), fileItem.isSelected()));
        }
        adapter.notifyDataSetChanged();
    }

    public final void syncHeaderCheckBox() {
        // An empty list counts as fully selected, so the header shows checked when there are no
        // items.
        boolean isSelectAll = true;
        for (FileItem fileItem : items) {
            if (!fileItem.isSelected()) {
                isSelectAll = false;
                break;
            }
        }
        headerCheckBox.setChecked(isSelectAll);
    }

    /**
     * Shows the empty view for an empty list, and the list again once it has items.
     */
    public void updateEmptyView() {
        if (items.size() < 1 && null != emptyView) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (null != emptyView) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void refreshList() {
        // May run before or after onCreateView. The adapter and header are null-checked, and
        // updateEmptyView does nothing while emptyView is unset.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        boolean isAllCheck = true;
        for (FileItem fileItem : items) {
            if (!fileItem.isSelected()) {
                isAllCheck = false;
                break;
            }
        }
        if (null != headerCheckBox) {
            headerCheckBox.setChecked(isAllCheck);
        }
        updateEmptyView();
    }
}
