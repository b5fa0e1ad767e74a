package photo.clean.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrobex.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.dangjia.security.master.R;

import app.cleaner.base.fragment.BaseFragment;
import app.cleaner.common.widget.list.ExpandableAdapterWrapper;
import app.core.util.display.ScreenMetrics;
import app.cleaner.function.duplicate.model.DuplicateGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * WhatsappFragment - 视频
 */
public class WhatsappVideoFragment extends BaseFragment {

    public RelativeLayout emptyView;

    public FloatingGroupExpandableListView listView;

    public WhatsappVideoAdapter adapter;

    public List<DuplicateGroup> videos = new ArrayList<DuplicateGroup>();

    public int mediaType;

    /**
     * Used when the system recreates the fragment after process death: the type comes back from
     * the arguments, the list starts empty.
     */
    public WhatsappVideoFragment() {
        this(new ArrayList<DuplicateGroup>(), 0);
    }

    /**
     * The list is kept by reference, so refresh() shows changes made to it by its owner. The type
     * is kept in the arguments, and the fragment is retained across rotation with its list.
     */
    public WhatsappVideoFragment(List<DuplicateGroup> videos, int type) {
        this.videos = videos;
        this.mediaType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("media_type", type);
        setArguments(bundle);
        setRetainInstance(true);
    }

    /**
     * Switches to the empty state for an empty list, and back to the list once it has groups. The
     * null check skips it before the view exists.
     */
    public void updateEmptyView() {
        if (videos.size() < 1) {
            if (emptyView != null) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (emptyView != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mediaType = getArguments().getInt("media_type", 0);
        View parentView = inflater.inflate(R.layout.fragment_whatsapp_video, container, false);

        emptyView = (RelativeLayout) parentView.findViewById(R.id.whatsapp_video_no_content);
        listView = (FloatingGroupExpandableListView) parentView.findViewById(R.id.whatsapp_video_listview);
        listView.setFloatingGroupEnabled(false);
        // footer高度为屏幕高度的三分之一
        LinearLayout llFooterView = (LinearLayout) inflater.inflate(R.layout.fragment_duplicate_photo_list_footer, listView, false);
        ViewGroup.LayoutParams params = llFooterView.getLayoutParams();
        // For example, a 1920 px screen height gives a 640 px footer.
        params.height = ScreenMetrics.screenHeight / 3;
        listView.addFooterView(llFooterView);

        // Types 1 to 3 each get an adapter with that type. Any other value leaves adapter null,
        // which refresh() tolerates.
        switch (mediaType) {
            case 1:
                adapter = new WhatsappVideoAdapter(videos, getActivity(), 1, this);
                break;
            case 2:
                adapter = new WhatsappVideoAdapter(videos, getActivity(), 2, this);
                break;
            case 3:
                adapter = new WhatsappVideoAdapter(videos, getActivity(), 3, this);
                break;
            default:
                break;
        }

        listView.setAdapter(new ExpandableAdapterWrapper(adapter));

        updateEmptyView();
        return parentView;
    }

}
