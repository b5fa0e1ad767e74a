/*
 * Robolectric tests that host WhatsappVideoFragment in a BaseActivity over duplicate groups backed
 * by empty temporary files, then drive its list and the DuplicateDetailFragment it opens. host
 * must run first in every test. row lays the list out to reach its children, tap clicks a row and
 * returns the fragment then in the content container, and text reads a row's TextView. The groups
 * list and the static DataStore are shared with the code under test.
 */
package photo.clean.ui;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.dangjia.security.master.R;
import com.ralrobex.activity.BaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cleaner.cache.DataStore;
import app.cleaner.common.widget.dialog.ConfirmDialogBase;
import app.cleaner.function.duplicate.model.DuplicateFileItem;
import app.cleaner.function.duplicate.model.DuplicateGroup;
import app.core.util.display.ScreenMetrics;

@RunWith(RobolectricTestRunner.class)
public class WhatsappVideoFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;
    private WhatsappVideoFragment f;
    /**
     * host replaces this list and hands that same instance to the fragment, so tests that add to
     * it or compare it by identity see the fragment's own data.
     */
    private List<DuplicateGroup> groups = new ArrayList<DuplicateGroup>();

    @Before
    public void setUp() {
        // DataStore.sData is static and outlives each test; clearing it keeps the list one test
        // stored under facebook_data_list out of the next.
        DataStore.sData.clear();
    }

    /** One group per string, one 1536-byte file per letter. */
    private void host(String... names) throws Exception {
        groups = new ArrayList<DuplicateGroup>();
        for (String g : names) {
            List<DuplicateFileItem> list = new ArrayList<DuplicateFileItem>();
            for (char c : g.toCharArray()) {
                // TemporaryFolder.newFile throws if the name already exists, so letters must
                // differ across all groups of one test; the files are empty and their size comes
                // only from the 1536.
                list.add(new DuplicateFileItem(tmp.newFile(c + ".mp4").getPath(), 1536));
            }
            groups.add(new DuplicateGroup(list));
        }
        // Each call builds a fresh activity, so a second host call, as in the first test, leaves
        // the earlier fragment behind.
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        // The 3 is the media type that later tests read back from the fragment and from the
        // detail.
        f = new WhatsappVideoFragment(groups, 3);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f).commitNow();
    }

    /** Lays the list out: groups, their files, then the footer. */
    private View row(int i) {
        // The list creates child views only once measured and laid out; 2000px is tall enough for
        // every row of these short lists, so with nothing scrolled child i is adapter position i.
        f.listView.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        f.listView.layout(0, 0, 480, 2000);
        return f.listView.getChildAt(i);
    }

    private DuplicateDetailFragment tap(int i) {
        row(i).performClick();
        // Runs any transaction the click queued, so findFragmentById sees the detail rather than
        // the list and the cast holds.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DuplicateDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsGroupsWithTheirFilesOverFooter() throws Exception {
        host("ab", "cd");
        // With groups ab and cd the rows are 0 title, 1 a, 2 b, 3 title, 4 c, 5 d, 6 footer.
        assertEquals("Group 2: 2 files", text(row(3), R.id.whatsapp_video_group_title));
        assertEquals("c.mp4", text(row(4), R.id.name));
        // 1536 / 1024 = 1.5, shown with two decimals.
        assertEquals("1.50KB", text(row(4), R.id.size));
        assertEquals(ScreenMetrics.screenHeight / 3, row(6).getLayoutParams().height);
        // No groups at all gives the empty view.
        host();
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
    }

    @Test
    public void groupsFoundAfterAnEmptyStartAreShownAndSurviveRecreation() throws Exception {
        host();
        // Adds to the list the fragment already holds; only refresh makes it show, since no new
        // fragment is built.
        groups.add(new DuplicateGroup(Collections.singletonList(new DuplicateFileItem(tmp.newFile("a.mp4").getPath(), 1))));
        f.refresh();
        assertEquals(View.VISIBLE, f.listView.getVisibility());
        assertEquals(View.GONE, f.emptyView.getVisibility());
        controller.recreate();
        // Recreation builds a new fragment instance, so f must be looked up again before reading
        // its rows.
        f = (WhatsappVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Group 1: 1 files", text(row(0), R.id.whatsapp_video_group_title));
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // A new activity restored from the saved Bundle must rebuild the fragment with its media
        // type still 3.
        f = (WhatsappVideoFragment) Robolectric.buildActivity(BaseActivity.class).setup(state).get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(3, f.mediaType);
    }

    @Test
    public void selectingAFileMarksItForTheDetail() throws Exception {
        host("ab");
        // Row 2 is file b, index 1 of group 0.
        row(2).findViewById(R.id.check_box).performClick();
        assertTrue(groups.get(0).getItems().get(1).isSelected());
        // The detail shows (1) for the one selected file.
        assertEquals("(1)", tap(2).extraText.getText().toString());
    }

    @Test
    public void tapOpensTheDetailAtThatFileOverTheList() throws Exception {
        host("ab", "cd");
        // Row 4 is c, the third file over both groups, so index 2 and position 3/4.
        DuplicateDetailFragment detail = tap(4);
        // The detail gets the very same list through DataStore, not a copy.
        assertSame(groups, DataStore.get("facebook_data_list"));
        assertEquals(2, detail.getArguments().getInt("data_list_index"));
        assertEquals(3, detail.mediaType);
        assertTrue(detail.titleView.backText.getText().toString().endsWith("3/4"));
        // Back pops the detail and must leave the list fragment in place.
        activity.onBackPressed();
        assertTrue(f.isAdded());
    }

    @Test
    public void deletingAllInTheDetailReturnsToAnEmptyList() throws Exception {
        host("ab");
        DuplicateDetailFragment detail = tap(1);
        detail.checkBox.performClick();
        // Page 1 is b; with a and b both selected, confirming deletes every file of the only
        // group.
        detail.viewPager.setCurrentItem(1);
        detail.checkBox.performClick();
        detail.footerView.performClick();
        ((ConfirmDialogBase) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertTrue(f.isAdded());
        // The list shows the deletion only after refresh.
        f.refresh();
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
    }
}
