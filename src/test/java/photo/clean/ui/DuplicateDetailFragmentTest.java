/*
 * Drives DuplicateDetailFragment inside a BaseActivity: each test stores duplicate groups of real
 * temporary files in DataStore, adds the fragment on the back stack with a start page and media
 * type, then selects files through the pager and checkbox and deletes them through the footer's
 * confirm dialog. Assertions cover the paging title, selection totals, deleted files on disk,
 * logged events, toasts and going back.
 */
package photo.clean.ui;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.ralrobex.activity.BaseActivity;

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
        // DataStore.sData is static, so it is cleared to keep one test's groups away from the
        // next; the log is cleared so get(0) is this test's first event.
        DataStore.sData.clear();
        ShadowLog.clear();
    }

    /** One group per string, one 2048-byte file per letter, on the back stack. */
    private void open(int index, int type, String... names) throws Exception {
        // "ab" makes one group of a.jpg and b.jpg; all keeps every file in page order so tests can
        // refer to pages by index.
        for (String g : names) {
            List<DuplicateFileItem> list = new ArrayList<DuplicateFileItem>();
            for (char c : g.toCharArray()) {
                list.add(new DuplicateFileItem(tmp.newFile(c + ".jpg").getPath(), 2048));
            }
            all.addAll(list);
            groups.add(new DuplicateGroup(list));
        }
        DataStore.put("facebook_data_list", groups);
        show(index, type);
    }

    /**
     * The fragment is added on the back stack, so going back pops it while the activity keeps
     * running.
     */
    private void show(int index, int type) {
        f = new DuplicateDetailFragment();
        Bundle args = new Bundle();
        args.putInt("data_list_index", index);
        args.putInt("media_type", type);
        f.setArguments(args);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private void select(int page) {
        f.viewPager.setCurrentItem(page);
        f.checkBox.performClick();
    }

    /**
     * Opens the confirm dialog from the footer and presses OK or cancel on the latest dialog
     * shown.
     */
    private void delete(boolean ok) {
        f.footerView.performClick();
        ConfirmDialogBase dialog = (ConfirmDialogBase) ShadowDialog.getLatestDialog();
        (ok ? dialog.okButton : dialog.cancelButton).performClick();
    }

    private String title() {
        return f.titleView.backText.getText().toString();
    }

    private void assertLeft() {
        assertFalse(f.isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pagesEveryFileFromTheGivenIndex() throws Exception {
        // Two groups of two give 4 pages; index 1 opens on the second page with title "2/4", and
        // that page's fragment gets the second file's path.
        open(1, 1, "ab", "cd");
        assertEquals(4, f.viewPager.getAdapter().getCount());
        assertEquals(1, f.viewPager.getCurrentItem());
        assertTrue(title().endsWith("2/4"));
        assertEquals(all.get(1).getPath(), ((androidx.fragment.app.Fragment) f.pagerAdapter
                .instantiateItem(f.viewPager, 1)).getArguments().getString("key_path"));
        f.viewPager.setCurrentItem(0);
        assertTrue(title().endsWith("1/4"));
    }

    @Test
    public void selectingThePageFileUpdatesCountSizeAndDeleteButton() throws Exception {
        open(0, 1, "ab");
        f.selectLayout.performClick();
        assertTrue(all.get(0).isSelected());
        assertEquals("(1)", f.extraText.getText().toString());
        // One 2048-byte file is 2.00KB.
        assertEquals("Selected (2.00KB)", f.sizeText.getText().toString());
        assertTrue(f.footerView.isEnabled());
        f.checkBox.performClick();
        assertFalse(all.get(0).isSelected());
        assertFalse(f.footerView.isEnabled());
    }

    @Test
    public void confirmDeletesSelectedFilesAndShowsTheNextUnselected() throws Exception {
        // Groups ab and cde give pages a, b, c, d, e; selecting c then b and cancelling keeps the
        // files.
        open(1, 1, "ab", "cde");
        select(2);
        select(1);
        delete(false);
        assertTrue(new File(all.get(1).getPath()).exists());
        // Confirming deletes b and c and logs the delete event; d, the next unselected file,
        // becomes current as page 2 of the 3 left, and both groups stay since each keeps a file.
        delete(true);
        assertEquals("BillRecord{operation=fbpro_photo_del;}",
                ShadowLog.getLogsForTag("EventLogger").get(0).msg);
        assertFalse(new File(all.get(1).getPath()).exists() || new File(all.get(2).getPath()).exists());
        assertSame(all.get(3), f.currentItem);
        assertTrue(title().endsWith("2/3"));
        assertEquals(2, groups.size());
        select(0);
        delete(true);
        assertFalse(new File(all.get(0).getPath()).exists());
    }

    @Test
    public void deletingEveryMessengerFileToastsAndGoesBack() throws Exception {
        // Media type 3 logs the messenger delete event; deleting both files of the only group
        // shows a toast and leaves the fragment.
        open(0, 3, "ab");
        select(0);
        select(1);
        delete(true);
        assertEquals("BillRecord{operation=fbpro_photo_mess_del;}",
                ShadowLog.getLogsForTag("EventLogger").get(0).msg);
        assertEquals("All duplicate files are cleaned", ShadowToast.getTextOfLatestToast());
        assertLeft();
    }

    @Test
    public void titleBackAndBackKeyGoBack() throws Exception {
        open(0, 1, "ab");
        f.titleView.backText.performClick();
        assertLeft();
        // A fresh fragment is shown so that the back key can be checked on its own.
        show(0, 1);
        activity.onBackPressed();
        assertLeft();
    }
}
