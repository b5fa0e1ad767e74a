/*
 * Shows the files of shared duplicate groups one per page in a ViewPager and lets the user toggle
 * the current file's selection. After a confirm dialog, selected files are removed from the paged
 * list. onCreate flattens every group from the DataStore into items and totals the preselected
 * count and size, and onViewCreated wires the title bar delete button, checkbox and pager. The
 * fields position, currentFile, selectedCount and selectedSize are kept in step by onClick,
 * onPageSelected and the dialog callback, and refreshViews redraws the title, checkbox, counter
 * and size text from them.
 */
package app.whatsapp.ui;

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

import app.cleaner.base.fragment.BaseFragment;
import app.core.statistics.EventLogger;
import app.core.statistics.bean.BillRecord;
import app.cleaner.common.widget.dialog.ConfirmDeleteDialog;
import app.cleaner.common.widget.dialog.ConfirmDialogBase;
import app.cleaner.cache.DataStore;
import app.cleaner.function.duplicate.model.DuplicateFileItem;
import app.cleaner.function.duplicate.model.DuplicateGroup;
import app.cleaner.function.duplicate.event.ItemSelectEvent;
import app.cleaner.function.duplicate.view.DuplicatePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class DuplicateDetailFragment extends BaseFragment implements
        AlbumTitleRightView.OnRightClickListener,
        View.OnClickListener, ViewPager.OnPageChangeListener,
        BaseRightTitle.OnBackClickListener {
    public BaseRightTitle titleBar;              
    public ViewPager viewPager;                 
    public TextView fileSizeText;              
    public TextView selectText;              
    public View bottomView;                    
    public TextView countText;                 
    public View selectLayout;                  
    public GroupSelectBox checkBox;
    public DuplicatePagerAdapter pagerAdapter; 

    /**
     * Number and total byte size of selected files across all groups, not just the current page.
     * onClick adjusts both by one file at a time.
     */
    public int selectedCount;
    public int position;
    public long selectedSize;                  
    public ConfirmDeleteDialog confirmDialog;

    public DuplicateFileItem currentFile;      

    public List<DuplicateGroup> groups;        
    /**
     * Flat list of every group's files in group order. The pager, the page counter and position
     * all index into it.
     */
    public List<DuplicateFileItem> items = new ArrayList<DuplicateFileItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared list is cast unchecked to groups. When the key holds nothing, items stays
        // empty and the counts stay zero.
        Object listObject = DataStore.get("whatsapp_data_list");
        if (listObject != null) {
            groups = (List<DuplicateGroup>) listObject;
            for (DuplicateGroup group : groups) {
                List<DuplicateFileItem> fileItems = group.getItems();
                items.addAll(fileItems);

                for (DuplicateFileItem item : fileItems) {
                    if (item.isSelected()) {
                        selectedCount++;
                        selectedSize += item.getSize();
                    }
                }
            }
        }

        Bundle bundle = getArguments();
        // getArguments must be non-null here. An index outside items leaves currentFile null, and
        // refreshViews then returns without drawing.
        position = bundle.getInt("data_list_index", 0);
        if (position < items.size()) {
            currentFile = items.get(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.dangjia.security.master.R.layout.fragment_duplicate_detail_layout, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar = (BaseRightTitle) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_title);
        viewPager = (ViewPager) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_viewpager);
        fileSizeText = (TextView) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_size);
        selectText = (TextView) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_select);
        selectLayout = findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_select_layout);
        checkBox = (GroupSelectBox) findViewById(com.dangjia.security.master.R.id.duplicate_photo_detail_checkbox);

        titleBar.setBackgroundResource(R.color.light_gray_title);
        titleBar.setOnBackClickListener(this);

        // The extra view added to the title bar acts as the delete button, and onClick opens the
        // confirm dialog when it is tapped.
        bottomView = LayoutInflater.from(getActivity()).inflate(com.dangjia.security.master.R.layout.base_right_title_extra_text_layout, titleBar, false);
        countText = (TextView) bottomView.findViewById(com.dangjia.security.master.R.id.base_right_title_extra_text_tv);
        countText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.dangjia.security.master.R.drawable.apkmanager_delete), null, null, null);
        bottomView.setOnClickListener(this);
        titleBar.addExtraView(bottomView);

        checkBox.setDrawables(com.dangjia.security.master.R.drawable.common_select_null_2, com.dangjia.security.master.R.drawable.common_select_all, com.dangjia.security.master.R.drawable.common_select_all);
        checkBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
        checkBox.setOnClickListener(this);
        selectLayout.setOnClickListener(this);

        pagerAdapter = new DuplicatePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(this);

        confirmDialog = new ConfirmDeleteDialog(getActivity(), true);
        confirmDialog.setTitleText(com.dangjia.security.master.R.string.duplicate_photos_delete_alert_title);
        confirmDialog.setMessageText(com.dangjia.security.master.R.string.duplicate_photos_delete_alert_desc);
        confirmDialog.setOkText(com.dangjia.security.master.R.string.common_delete);
        confirmDialog.setCancelText(com.dangjia.security.master.R.string.common_cancel);
        confirmDialog.setOnConfirmListener(new ConfirmDialogBase.ConfirmCallback() {
            @Override
            public void onResult(boolean confirm) {
                if (false == confirm) return;
                // Reported before removeSelected so the record carries the pre-removal counts: for
                // 5 files with 2 selected it sends detail 2 and total 5.
                reportDelete();
                removeSelected();

                // An empty list has no valid position to show, so this check must come before
                // items.get(position).
                if (items.isEmpty()) {
                    Toast.makeText(getActivity(),
                            getString(com.dangjia.security.master.R.string.duplicate_photo_detail_toast_clean_all),
                            Toast.LENGTH_SHORT).show();
                    selectedCount = 0;
                    goBack();
                } else {
                    // removeSelected has already moved position, so the pager jumps there without
                    // animation. selectedCount is zeroed to match selectedSize, which
                    // removeSelected cleared.
                    viewPager.setCurrentItem(position, false);
                    currentFile = items.get(position);
                    selectedCount = 0;
                    refreshViews();
                }
            }
        });

        refreshViews();
    }

    @Override
    public void onClick(View v) {
        // The checkbox and the whole select row both toggle the selection of the file on the
        // current page.
        if (v.equals(checkBox) || v.equals(selectLayout)) {
            if (items.isEmpty()) {
                return;
            }

            if (currentFile != null) {
                boolean isSelected = currentFile.isSelected();
                currentFile.setSelected(!isSelected);
                // Counts move in step with the flag: deselecting a 300-byte file lowers
                // selectedCount by 1 and selectedSize by 300.
                selectedCount += (isSelected ? -1 : 1);
                selectedSize += (isSelected ? -1 : 1) * currentFile.getSize();
                SecureApplication.getEventBus().post(new ItemSelectEvent(true));

                refreshViews();
            }
        } else if (v.equals(bottomView)) {
            confirmDialog.show();
        }
    }

    public final void refreshViews() {
        if (currentFile == null) {
            return;
        }

        // Delete stays disabled while nothing is selected.
        bottomView.setEnabled((selectedCount != 0));
        checkBox.setState(currentFile.isSelected() ? GroupSelectBox.SelectState.ALL_SELECTED : GroupSelectBox.SelectState.NONE_SELECTED);
        selectText.setTextColor(currentFile.isSelected() ? getResources().getColor(R.color.common_title_background) : Color.WHITE);
        countText.setText("(" + selectedCount + ")");

        // Shows a 1-based page counter: position 2 of 7 files reads 3/7.
        titleBar.setBackText((position + 1) + "/" + items.size());

        FileSizeFormatter.SizeResult formatItem = FileSizeFormatter.formatSize(selectedSize);
        fileSizeText.setText(getString(com.dangjia.security.master.R.string.clean_main_selected) + " (" + formatItem.number + formatItem.unit.mFullValue + ")");
    }

    public final void removeSelected() {
        // Selected items are gathered first, so the list is not modified while it is being
        // scanned.
        List<DuplicateFileItem> selectedItems = new ArrayList<DuplicateFileItem>();
        for (DuplicateFileItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        // Removal happens only when currentFile is set; otherwise only selectedSize is reset
        // below.
        if (currentFile != null) {
            if (currentFile.isSelected()) {
                int size = items.size();
                // When the current file will be removed, the next page shown is the first
                // unselected file after it, found before removal because indexes shift. With [A,
                // B*, C*, D] and position 1, D is found and ends at index 1 of [A, D]. With no
                // unselected file after it, the last remaining index is used, which is -1 if
                // nothing remains.
                if (position != size - 1) {
                    DuplicateFileItem nextItem = null;
                    for (int i = position + 1; i < size; i++) {
                        DuplicateFileItem item = items.get(i);
                        if (!item.isSelected()) {
                            nextItem = item;
                            break;
                        }
                    }

                    items.removeAll(selectedItems);
                    if (nextItem == null) {
                        position = items.size() - 1;
                    } else {
                        position = items.indexOf(nextItem);
                    }
                } else {
                    items.removeAll(selectedItems);
                    position = items.size() - 1;
                }
            } else {
                // An unselected current file survives, so the pager stays on it at its new index.
                items.removeAll(selectedItems);
                position = items.indexOf(currentFile);
            }

            if (groups != null) {
                DuplicateGroupUtils.updateGroups(groups);
            }
        }

        selectedSize = 0;
        // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
        // every page for the shortened list.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Back key, title back click and right-side click all leave through goBack.
     */
    @Override
    public void onRightClick() {
        goBack();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // items.get throws if the pager reports a page outside items, so the adapter count must
        // match items.size().
        currentFile = items.get(this.position);
        refreshViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackClick() {
        goBack();
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * Builds one DuplicatePhotoFragment per entry of items, passing only the file path in its
     * arguments. It reads items live, so removals show after notifyDataSetChanged.
     */
    public class DuplicatePagerAdapter extends FragmentStatePagerAdapter {
        public DuplicatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new DuplicatePhotoFragment();
    
            Bundle bundle = new Bundle();
            bundle.putString("key_path", items.get(position).getPath());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as gone, so no page keeps showing a file
            // removed from items.
            return POSITION_NONE;
        }
    }

    /**
     * Sends a delete-click record with the selected count, the number of paged files, and the
     * number of groups (or 0 when no group list was loaded).
     */
    public final void reportDelete() {
        BillRecord record = new BillRecord();

        record.operation = "rep_del_cli";
        record.entrance = "2";
        record.detail = selectedCount + "";
        record.total = items.size() + "";
        record.extra = (groups == null ? "0" : groups.size() + "");

        EventLogger.uploadBill(record);
    }

}
