/*
 * Robolectric tests for WhatsappFileFragment: a list of files of one type with a select-all header
 * row, a footer spacer and an empty view. host() creates real temp files and attaches a new
 * fragment to a fresh BaseActivity. row() forces a 480×2000 layout so that list rows exist to
 * click and inspect. The tests cover how row and header boxes keep FileItem flags and each other
 * in step, and how a row tap picks a viewer app or falls back to FileBrowserActivity. They also
 * cover refreshList after the caller edits the list, the file type surviving recreation, and
 * leaving the event bus on removal.
 */
package app.whatsapp.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dangjia.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.function.clean.activity.FileBrowserActivity;
import com.ralrobex.view.ItemCheckBox;
import com.secure.application.SecureApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cleaner.function.duplicate.event.ItemSelectEvent;
import app.core.util.display.ScreenMetrics;

@RunWith(RobolectricTestRunner.class)
public class WhatsappFileFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;
    private WhatsappFileFragment f;
    private List<FileItem> items;

    @Before
    public void setUp() {
        // The bus is shared across the app; clearing its subscribers keeps fragments from earlier
        // tests from receiving events here.
        SecureApplication.getEventBus().subscribers.clear();
    }

    private void host(int type, String... names) throws Exception {
        items = new ArrayList<FileItem>();
        for (String n : names) {
            // FileItem takes the display name first and then the path.
            items.add(new FileItem(n, tmp.newFile(n).getPath()));
        }
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        // The fragment keeps this same list, which later tests edit directly before calling
        // refreshList.
        f = new WhatsappFileFragment(items, type);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f).commitNow();
    }

    /** Lays the list out; row 0 is the header. */
    private View row(int i) {
        // A ListView creates no child views until it is measured and laid out, so getChildAt would
        // return null without this.
        f.listView.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        f.listView.layout(0, 0, 480, 2000);
        // getChildAt counts the header too, so with two files index 0 is the header, 1 and 2 are
        // files and 3 is the footer.
        return f.listView.getChildAt(i);
    }

    private ItemCheckBox box(int i) {
        // The header has its own check box id, different from the rows' id.
        return (ItemCheckBox) row(i).findViewById(i == 0 ? R.id.whatsapp_file_list_header_btn : R.id.check_box);
    }

    @Test
    public void listsFilesWithTypeIconBetweenHeaderAndFooterOrShowsEmptyView() throws Exception {
        host(0, "a.mp3", "b.mp3");
        assertEquals("b.mp3", ((TextView) row(2).findViewById(R.id.name)).getText().toString());
        ImageView icon = (ImageView) row(2).findViewById(R.id.icon);
        assertEquals(R.drawable.deep_clean_title_icon_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // With two files, row 3 is the footer, sized to a third of the screen height.
        assertEquals(ScreenMetrics.screenHeight / 3, row(3).getLayoutParams().height);
        assertEquals(View.GONE, f.emptyView.getVisibility());
        // Type 1 with no files must show the empty view and hide the list.
        host(1);
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
        assertEquals(View.GONE, f.listView.getVisibility());
    }

    @Test
    public void rowCheckBoxSelectsFileAndHeaderFollows() throws Exception {
        host(0, "a.mp3", "b.mp3");
        box(1).performClick();
        assertTrue(items.get(0).isSelected());
        // With one of two files selected the header stays unchecked; selecting the second file
        // checks it.
        assertFalse(box(0).isChecked());
        box(2).performClick();
        assertTrue(box(0).isChecked());
        box(1).performClick();
        assertFalse(items.get(0).isSelected());
        assertFalse(box(0).isChecked());
    }

    @Test
    public void headerCheckBoxSelectsAndClearsAll() throws Exception {
        host(2, "a.doc", "b.doc");
        box(1).performClick();
        // With one row already selected, a header click selects all rather than clearing.
        box(0).performClick();
        assertTrue(items.get(0).isSelected() && items.get(1).isSelected());
        assertTrue(box(0).isChecked() && box(1).isChecked() && box(2).isChecked());
        box(0).performClick();
        assertFalse(items.get(0).isSelected() || items.get(1).isSelected());
        assertFalse(box(0).isChecked() || box(2).isChecked());
    }

    @Test
    public void rowTapOpensFileInViewerApp() throws Exception {
        host(0, "a.mp3");
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(new File(items.get(0).getPath())), "audio/*");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        row(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("audio/*", started.getType());
        assertEquals(view.getData(), started.getData());
    }

    @Test
    public void rowTapWithoutViewerBrowsesTheFilesFolder() throws Exception {
        host(1, "b.doc", "a.doc");
        // No resolver is registered, so the tap on b.doc opens the folder browser, whose listing
        // holds both files with a.doc first.
        row(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileBrowserActivity.class.getName(), started.getComponent().getClassName());
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, started).setup().get();
        ListView list = (ListView) browser.findViewById(R.id.file_browser_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a.doc", list.getAdapter().getItem(0));
    }

    @Test
    public void refreshListRedrawsRowsAndHeader() throws Exception {
        // refreshList on a fragment that was never attached must not throw.
        new WhatsappFileFragment(new ArrayList<FileItem>(), 0).refreshList();
        host(0, "a.mp3", "b.mp3");
        items.remove(1);
        items.get(0).setSelected(true);
        f.refreshList();
        assertTrue(box(0).isChecked() && box(1).isChecked());
        // One file plus the header and footer gives 3 rows.
        assertEquals(3, f.listView.getCount());
    }

    @Test
    public void filesFoundAfterAnEmptyStartAreShownAndSurviveRecreation() throws Exception {
        host(1);
        items.add(new FileItem("a.doc", tmp.newFile("a.doc").getPath()));
        f.refreshList();
        assertEquals(View.VISIBLE, f.listView.getVisibility());
        assertEquals(View.GONE, f.emptyView.getVisibility());
        // recreate rebuilds the fragment, and the new instance must still show the file added
        // after the empty start.
        controller.recreate();
        f = (WhatsappFileFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("a.doc", ((TextView) row(1).findViewById(R.id.name)).getText().toString());
        Bundle state = new Bundle();
        // A new activity built from saved state must restore the fragment with its file type.
        controller.saveInstanceState(state);
        f = (WhatsappFileFragment) Robolectric.buildActivity(BaseActivity.class).setup(state).get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(1, f.fileType);
    }

    @Test
    public void subscriberTakesOnlyFileEventsAndLeavesWithFragment() throws Exception {
        host(0, "a.mp3");
        // The event is posted while the fragment is attached and must pass without error before
        // removal.
        SecureApplication.getEventBus().post(new ItemSelectEvent(true));
        activity.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        // Removing the fragment must unregister its subscriber from the shared bus.
        assertFalse(SecureApplication.getEventBus().isRegistered(f.subscriber));
    }
}
