/*
 * Shows the files of a set of duplicate groups one page at a time and lets the user mark pages and
 * delete the marked ones. onCreate flattens the groups read from DataStore into one items list and
 * counts the files already selected and their total size. onViewCreated binds the views and builds
 * a pager over items and a delete confirmation dialog. Selection toggles, page changes and
 * deletions change currentIndex, currentItem and the selected totals, then call updateBottomBar to
 * redraw the counter, position and size. Deleting removes the marked items from items, works out
 * the page to show next and rebuilds every pager page.
 */
package photo.clean.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.common.ui.BaseRightTitle;
import com.ralrobex.function.filecategory.image.view.AlbumTitleRightView;
import com.ralrobex.util.file.FileSizeFormatter;
import com.ralrobex.view.GroupSelectBox;
import com.coconut.tree.R;
import com.secure.application.SecureApplication;

import app.core.statistics.EventLogger;
import app.core.statistics.bean.BillRecord;
import app.cleaner.base.fragment.BaseFragment;
import app.cleaner.common.widget.dialog.ConfirmDeleteDialog;
import app.cleaner.common.widget.dialog.ConfirmDialogBase;
import app.cleaner.cache.DataStore;
import app.cleaner.function.duplicate.model.DuplicateFileItem;
import app.cleaner.function.duplicate.model.DuplicateGroup;
import app.cleaner.function.duplicate.event.ItemSelectEvent;
import app.cleaner.function.duplicate.view.DuplicatePhotoFragment;
import app.whatsapp.ui.DuplicateGroupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * duplicate文件详情界面Fragment
 */
public class DuplicateDetailFragment extends BaseFragment implements View.OnClickListener,
        AlbumTitleRightView.OnRightClickListener, ViewPager.OnPageChangeListener, BaseRightTitle.OnBackClickListener {

    public BaseRightTitle titleView;
    public ViewPager viewPager;
    public TextView sizeText;  // 已选item的大小
    public TextView selectText;
    public View selectLayout;  // 选择item的点击区域
    public GroupSelectBox checkBox;    // 显示GroupSelectBox
    public View footerView;
    public TextView extraText;

    /**
     * Flat list of every file of every group in dataList, in group order; pager positions and
     * currentIndex index into this list.
     */
    public List<DuplicateFileItem> items = new ArrayList<DuplicateFileItem>();
    /**
     * Groups shared through DataStore; stays null if nothing was stored, which leaves items empty.
     */
    public List<DuplicateGroup> dataList;
    public int currentIndex;
    /**
     * Starts from the preselected items counted in onCreate, moves with each toggle and goes back
     * to zero after a confirmed delete.
     */
    public int selectedCount;  // 已选择的item个数
    /**
     * Sum of getSize() over selected items, kept in step with selectedCount; e.g. selecting a
     * 2048-byte file adds 2048, deselecting it subtracts 2048.
     */
    public long selectedSize;      // 已选择的文件大小
    public DuplicateFileItem currentItem;

    public DuplicatePagerAdapter pagerAdapter;
    public ConfirmDeleteDialog deleteDialog;
    /**
     * Read from the arguments; sendDeleteEvent uses it to pick the logged operation.
     */
    public int mediaType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored object is cast unchecked to a list of groups; with no stored value, items
        // stays empty and nothing is counted.
        Object objectDataList = DataStore.get("facebook_data_list");
        if (objectDataList != null) {
            dataList = (List<DuplicateGroup>) objectDataList;

            for (DuplicateGroup group : dataList) {
                List<DuplicateFileItem> itemList = group.getItems();
                this.items.addAll(itemList);
                for (DuplicateFileItem item : itemList) {
                    if (item.isSelected()) {
                        this.selectedCount += 1;
                        this.selectedSize += item.getSize();
                    }
                }
            }
        }

        Bundle bundle = getArguments();
        // Page to open first; when it is past the end, e.g. index 5 with 3 items, the check below
        // leaves currentItem null.
        currentIndex = bundle.getInt("data_list_index", 0);
        mediaType = bundle.getInt("media_type", 0);

        if (currentIndex < items.size()) {
            currentItem = items.get(currentIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.dangjia.security.master.R.layout.fragment_duplicate_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (BaseRightTitle) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_title);
        viewPager = (ViewPager) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_viewpager);
        sizeText = (TextView) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_size);
        selectText = (TextView) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_select);
        selectLayout = findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_select_layout);
        checkBox = (GroupSelectBox) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_checkbox);

        titleView.setBackgroundResource(R.color.light_gray_title);
        titleView.setOnBackClickListener(this);

        // The delete button is inflated into the title bar and shows the selected count; onClick
        // compares against footerView to open the dialog.
        footerView = LayoutInflater.from(getActivity())
                .inflate(com.dangjia.security.master.R.layout.base_right_title_extra_text_layout, titleView, false);
        extraText = (TextView) footerView.findViewById(com.dangjia.security.master.R.id.base_right_title_extra_text_tv);
        extraText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.dangjia.security.master.R.drawable.apkmanager_delete), null, null, null);
        footerView.setOnClickListener(this);
        titleView.addExtraView(footerView);

        checkBox.setDrawables(com.dangjia.security.master.R.drawable.common_select_null_2,
                com.dangjia.security.master.R.drawable.common_select_all, com.dangjia.security.master.R.drawable.common_select_all);
        // Starts unchecked; the updateBottomBar call at the end sets the state of the current
        // item.
        checkBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
        checkBox.setOnClickListener(this);
        selectLayout.setOnClickListener(this);

        // Uses the child fragment manager, so the page fragments belong to this fragment.
        pagerAdapter = new DuplicatePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The opening page is set before the listener is attached, so onPageSelected does not fire
        // for it; currentItem was already set in onCreate.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);

        deleteDialog = new ConfirmDeleteDialog(getActivity(), true);
        deleteDialog.setTitleText(com.dangjia.security.master.R.string.duplicate_photos_delete_alert_title);
        deleteDialog.setMessageText(com.dangjia.security.master.R.string.duplicate_photos_delete_alert_desc);
        deleteDialog.setOkText(com.dangjia.security.master.R.string.common_delete);
        deleteDialog.setCancelText(com.dangjia.security.master.R.string.common_cancel);
        deleteDialog.setOnConfirmListener(new ConfirmDialogBase.ConfirmCallback() {
            @Override
            public void onResult(boolean isOK) {
                // Cancel leaves items and the selection unchanged.
                if (!isOK) {
                    return;
                }
                //报表
                sendDeleteEvent();
                // Rewrites items and currentIndex; the branches below read both.
                deleteSelectedItems();
                // With nothing left the fragment closes itself; otherwise the pager jumps without
                // animation to the recomputed page and the bar is redrawn.
                if (items.isEmpty()){
                    Toast.makeText(getActivity(), getString(com.dangjia.security.master.R.string.duplicate_photo_detail_toast_clean_all), Toast.LENGTH_SHORT).show();
                    // Every selected item was removed, so the count is cleared here, while
                    // deleteSelectedItems clears the size.
                    selectedCount = 0;
                    getFragmentManager().popBackStackImmediate();
                }
                else {
                    viewPager.setCurrentItem(currentIndex, false);
                    currentItem = items.get(currentIndex);
                    selectedCount = 0;
                    updateBottomBar();
                }
            }
        });

        updateBottomBar();
    }

    @Override
    public void onBackClick() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The checkbox and the area around it do the same toggle.
        if (v.equals(checkBox) || v.equals(selectLayout)) {
            if (items.isEmpty()) {
                return;
            }
            if (currentItem != null) {
                boolean selected = currentItem.isSelected();
                currentItem.setSelected(!selected);
                // One sign drives both counters: deselecting a 1000-byte file gives -1, so the
                // count drops by one and the size by 1000.
                int i = selected ? -1 : 1;
                selectedCount += i;
                selectedSize += i * currentItem.getSize();
                // Posts a selection change on the application event bus.
                SecureApplication.getEventBus().post(new ItemSelectEvent(true));
                updateBottomBar();
            }
        } else if (v.equals(footerView)) {
            // Deletion only runs through the confirmation callback set in onViewCreated.
            deleteDialog.show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentItem matched to the page on screen.
        currentIndex = position;
        currentItem = items.get(currentIndex);
        updateBottomBar();
    }

    @Override
    public void onRightClick() {
        goBack();
    }

    /**
     * Removes every selected item from items and picks the next page: if the current item
     * survives, its new index; if it is removed, the first unselected item after it, else the last
     * one left. Example: items A,B,C,D with B current and B,C selected leaves A,D with
     * currentIndex 1 (D). The next item is looked up before removeAll because it is found by
     * position in the old list.
     */
    public final void deleteSelectedItems() {
        List<DuplicateFileItem> selectedItems = new ArrayList<DuplicateFileItem>();
        for (DuplicateFileItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        // With no current item nothing is removed; only the size is reset and the pager refreshed.
        if (currentItem != null) {
            if (currentItem.isSelected()) { // 当前项已被选中，将被删除
                if (items.size() - 1 != currentIndex) { // 不是删除最后一张
                    DuplicateFileItem nextItem = null;
                    for (int i = currentIndex + 1, len = items.size(); i < len; i++) {
                        DuplicateFileItem item = items.get(i);
                        if (!item.isSelected()) {
                            nextItem = item;
                            break;
                        }
                    }
                    items.removeAll(selectedItems);

                    if (nextItem == null) {
                        // No unselected item after the current one: fall back to the last
                        // survivor, which is -1 when none remain, the case the dialog callback
                        // closes on.
                        currentIndex = items.size() - 1;
                    } else {
                        currentIndex = items.indexOf(nextItem);
                    }
                } else {
                    items.removeAll(selectedItems);
                    currentIndex = items.size() - 1;
                }
            } else {
                // The current item stays, so only its index can shift, e.g. from 3 to 1 when two
                // earlier items are removed.
                items.removeAll(selectedItems);
                currentIndex = items.indexOf(currentItem);
            }

            if (dataList != null) {
                DuplicateGroupUtils.updateGroups(dataList);
            }
        }

        // Every selected item has been removed, so the selected size returns to zero; the caller
        // resets the count.
        selectedSize = 0L;

        // getItemPosition returns POSITION_NONE, so every page is rebuilt for the shortened list.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the checkbox, delete count, position and size from the current fields; does nothing
     * while currentItem is null.
     */
    public final void updateBottomBar() {
        if (currentItem == null) {
            return;
        }

        // Delete is clickable only with at least one item selected.
        footerView.setEnabled(selectedCount != 0);

        checkBox.setState(
                currentItem.isSelected() ? GroupSelectBox.SelectState.ALL_SELECTED :  // 当前选中状态
                        GroupSelectBox.SelectState.NONE_SELECTED);
        selectText.setTextColor(currentItem.isSelected() ?
                getResources().getColor(R.color.common_title_background) : Color.WHITE);
        extraText.setText("(" + selectedCount + ")");
        // Position is shown 1-based: index 2 of 5 items shows 3/5.
        titleView.setBackText((currentIndex + 1) + "/" + items.size());

        final FileSizeFormatter.SizeResult size = FileSizeFormatter.formatSize(selectedSize);
        sizeText.setText(getString(com.dangjia.security.master.R.string.clean_main_selected) + " (" + (size.number) + size.unit.mFullValue + ")");
    }

    /**
     * Page count and content come straight from items, so items must be changed before
     * notifyDataSetChanged.
     */
    public class DuplicatePagerAdapter extends FragmentStatePagerAdapter {

        public DuplicatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives only the file path, under key_path.
            Fragment fragment = new DuplicatePhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_path", items.get(position).getPath());
            fragment.setArguments(bundle);
            return fragment;
        }

        // 数据变化后让所有页面重新创建
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Uploads a bill record whose operation depends on mediaType: types 1 and 3 each set their own
     * name, any other type uploads it without setting one.
     */
    public final void sendDeleteEvent() {
        BillRecord record = BillRecord.obtain();
        switch (mediaType) {
            case 1:
                //Facebook图片项删除按钮
                record.operation = "fbpro_photo_del";
                break;
            case 3:
                //Messenger项删除按钮
                record.operation = "fbpro_photo_mess_del";
                break;
            default:
                break;
        }
        EventLogger.uploadBill(record);
    }

}
