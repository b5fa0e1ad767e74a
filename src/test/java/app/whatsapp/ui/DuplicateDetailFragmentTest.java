/*
 * Robolectric tests for DuplicateDetailFragment, which pages through every file of the duplicate
 * groups it finds in DataStore under "whatsapp_data_list", starting at the flattened index in its
 * arguments. Each test builds groups from letter strings as real temp files and attaches the
 * fragment to a fresh BaseActivity. It drives the fragment through its view fields: page changes,
 * the select box, and the delete button with its confirm dialog. Assertions check the model and
 * the disk together, so a delete must remove the file and its entry in the shared groups.
 */
package app.whatsapp.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.view.GroupSelectBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cleaner.cache.DataStore;
import app.cleaner.common.widget.dialog.ConfirmDialogBase;
import app.cleaner.function.duplicate.model.DuplicateFileItem;
import app.cleaner.function.duplicate.model.DuplicateGroup;

@RunWith(RobolectricTestRunner.class)
public class DuplicateDetailFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BaseActivity activity;
    private DuplicateDetailFragment f;
    private List<DuplicateGroup> groups = new ArrayList<DuplicateGroup>();
    private List<DuplicateFileItem> all = new ArrayList<DuplicateFileItem>();

    @Before
    public void setUp() {
        // DataStore is static, so clearing it keeps an earlier test's groups out; ShadowLog is
        // cleared because the delete test reads the first EventLogger line.
        DataStore.sData.clear();
        ShadowLog.clear();
    }

    /** One group per string, one 1024-byte file per letter. */
    private void open(int index, String... names) throws Exception {
        for (String g : names) {
            List<DuplicateFileItem> list = new ArrayList<DuplicateFileItem>();
            for (char c : g.toCharArray()) {
                // TemporaryFolder.newFile throws on a name it already made, so letters must be
                // unique across all groups in one call.
                list.add(new DuplicateFileItem(tmp.newFile(c + ".jpg").getPath(), 1024));
            }
            // all keeps the flattened order, the same order the fragment pages in.
            all.addAll(list);
            groups.add(new DuplicateGroup(list));
        }
        DataStore.put("whatsapp_data_list", groups);
        show(index);
    }

    private void show(int index) {
        f = new DuplicateDetailFragment();
        Bundle args = new Bundle();
        args.putInt("data_list_index", index);
        f.setArguments(args);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f).commitNow();
        // Runs tasks posted during attach so the pager is ready before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int page) {
        f.viewPager.setCurrentItem(page);
        // The click toggles selection of the file on the current page.
        f.checkBox.performClick();
    }

    private void delete(boolean ok) {
        f.bottomView.performClick();
        // Takes the latest dialog, which must be the confirm dialog the click above opened.
        ConfirmDialogBase dialog = (ConfirmDialogBase) ShadowDialog.getLatestDialog();
        (ok ? dialog.okButton : dialog.cancelButton).performClick();
    }

    private String title() {
        return f.titleBar.backText.getText().toString();
    }

    @Test
    public void pagesEveryFileFromTheGivenIndex() throws Exception {
        // Index 2 across groups "ab" and "cd" is file c, so the title shows the one-based 3/4.
        open(2, "ab", "cd");
        assertEquals(4, f.viewPager.getAdapter().getCount());
        assertEquals(2, f.viewPager.getCurrentItem());
        assertTrue(title().endsWith("3/4"));
        TextView back = f.titleBar.backText;
        // The back text's content height must fit at least one line, so the title is not clipped.
        assertTrue(back.getHeight() - back.getTotalPaddingTop() - back.getTotalPaddingBottom()
                >= back.getLineHeight());
        assertEquals(all.get(2).getPath(), ((androidx.fragment.app.Fragment) f.pagerAdapter
                .instantiateItem(f.viewPager, 2)).getArguments().getString("key_path"));
        f.viewPager.setCurrentItem(3);
        assertTrue(title().endsWith("4/4"));
    }

    @Test
    public void selectingThePageFileUpdatesCountSizeAndDeleteButton() throws Exception {
        open(0, "ab");
        assertFalse(f.bottomView.isEnabled());
        f.checkBox.performClick();
        assertTrue(all.get(0).isSelected());
        // The box reflects only the current file, so one selected file shows ALL_SELECTED.
        assertEquals(GroupSelectBox.SelectState.ALL_SELECTED, f.checkBox.state);
        assertEquals("(1)", f.countText.getText().toString());
        // 1024 bytes formats as 1.00KB.
        assertEquals("Selected (1.00KB)", f.fileSizeText.getText().toString());
        assertTrue(f.bottomView.isEnabled());
        f.selectLayout.performClick();
        assertFalse(all.get(0).isSelected());
        assertEquals("Selected (0B)", f.fileSizeText.getText().toString());
        assertFalse(f.bottomView.isEnabled());
    }

    @Test
    public void confirmDeletesSelectedFilesAndShowsTheNextUnselected() throws Exception {
        // Files a and b form group 0, and c, d and e form group 1; the test starts on b and
        // selects c and b.
        open(1, "ab", "cde");
        select(2);
        select(1);
        // Cancelling must leave the files on disk.
        delete(false);
        assertTrue(new File(all.get(1).getPath()).exists());
        delete(true);
        assertEquals("BillRecord{operation=rep_del_cli;entrance=2;detail=2;total=5;extra=2;}",
                ShadowLog.getLogsForTag("EventLogger").get(0).msg);
        assertFalse(new File(all.get(1).getPath()).exists() || new File(all.get(2).getPath()).exists());
        assertTrue(new File(all.get(0).getPath()).exists());
        // After b and c are removed, a, d and e remain and the view moves to d, the next
        // unselected file, shown as 2/3.
        assertEquals(3, f.items.size());
        assertSame(all.get(3), f.currentFile);
        assertTrue(title().endsWith("2/3"));
        assertEquals("(0)", f.countText.getText().toString());
        // Both groups remain because each still holds a file: a in the first, d and e in the
        // second.
        assertEquals(2, groups.size());
        select(0);
        delete(true);
        assertFalse(new File(all.get(0).getPath()).exists());
    }

    @Test
    public void deleteKeepsAnUnselectedCurrentFileElseShowsTheLast() throws Exception {
        open(0, "abcd");
        // Selects a, moves to the unselected d and deletes: d stays current as 3/3. Then page 2 is
        // d, so deleting it leaves c, the last file, as 2/2.
        select(0);
        f.viewPager.setCurrentItem(3);
        delete(true);
        assertSame(all.get(3), f.currentFile);
        assertTrue(title().endsWith("3/3"));
        select(2);
        delete(true);
        assertSame(all.get(2), f.currentFile);
        assertTrue(title().endsWith("2/2"));
    }

    @Test
    public void deletingEveryFileToastsAndLeaves() throws Exception {
        open(0, "ab");
        select(0);
        select(1);
        delete(true);
        assertEquals("All duplicate files are cleaned", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The shared groups list itself is emptied, so whoever holds it sees the deletion.
        assertTrue(groups.isEmpty());
    }

    @Test
    public void titleBackAndBackKeyLeave() throws Exception {
        open(0, "ab");
        f.titleBar.backText.performClick();
        assertTrue(activity.isFinishing());
        // The first activity is finishing, so show builds a new activity and fragment from the
        // same DataStore entry.
        show(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
