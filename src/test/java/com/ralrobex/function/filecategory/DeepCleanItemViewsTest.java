/*
 * Inflates the deep-clean item layouts from resources and drives their binding methods directly,
 * checking icons, size formatting, texts, visibility states, click wiring, thumbnail loading and
 * progress/complete overlays. Thumbnail decoding runs off the main thread, so one test polls the
 * main looper until bitmaps arrive.
 */
package com.ralrobex.function.filecategory;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dangjia.security.master.R;
import com.ralrobex.function.filecategory.deepclean.common.view.CommonAppDeepCleanItemView;
import com.ralrobex.function.filecategory.deepclean.common.view.CommonDeepCleanItemView;
import com.ralrobex.function.filecategory.deepclean.common.view.CommonDeepCleanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.util.image.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanItemViewsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * No-op listener: it only gives the views a handler, so performClick returns true once one is
	 * wired.
	 */
	private final View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private View inflate(int layout) {
		return LayoutInflater.from(app).inflate(layout, null);
	}

	private String str(int id) {
		return app.getString(id);
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	/**
	 * Writes a real 8 × 8 PNG into the cache directory so the image loader has something to
	 * decode; the width 8 is checked later.
	 */
	private File png(String name) throws Exception {
		File file = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Binds the music icon and title, 1536 bytes and "desc"; the files are copied into a new
	 * ArrayList so the view gets a resizable list.
	 */
	private CommonAppDeepCleanItemView bound(int cleanType, File... files) {
		CommonAppDeepCleanItemView v = (CommonAppDeepCleanItemView)
				inflate(R.layout.common_app_deep_clean_item_view);
		v.bind(R.drawable.deep_clean_title_icon_music, R.string.storage_music, 1536, "desc",
				new ArrayList<File>(Arrays.asList(files)), cleanType);
		return v;
	}

	@Test
	public void itemViewShowsIconSizeAndTitle() {
		CommonDeepCleanItemView v = (CommonDeepCleanItemView) inflate(R.layout.common_deep_clean_item_view);
		// 3L << 30 is 3 × 2^30 bytes, shown as "3.00 GB"; 500 bytes stay unscaled as "500 B" with
		// no decimals.
		v.setData(R.drawable.deep_clean_title_icon_doc, 3L << 30, R.string.storage_music);
		assertEquals(R.drawable.deep_clean_title_icon_doc,
				shadowOf(v.icon.getDrawable()).getCreatedFromResId());
		assertEquals("3.00 GB", text(v.sizeNum) + " " + text(v.sizeUnit));
		assertEquals(str(R.string.storage_music), text(v.title));
		v.setData(R.drawable.deep_clean_title_icon_doc, 500, R.string.storage_music);
		assertEquals("500 B", text(v.sizeNum) + " " + text(v.sizeUnit));
	}

	@Test
	public void deepCleanViewLoadingEmptyAndFoundStates() {
		CommonDeepCleanView v = (CommonDeepCleanView) inflate(R.layout.common_deep_clean_view);
		// A count of 5 counts as found: the middle view shows, the three texts together read found
		// + arrow, and the click wrapper accepts the click.
		v.setState(5, listener);
		assertEquals(VISIBLE, v.middle.getVisibility());
		assertEquals(str(R.string.common_deep_clean_found) + str(R.string.common_deep_clean_arrow),
				text((TextView) v.middle) + text(v.loadingView.stateText) + text((TextView) v.right));
		assertTrue(v.clickWrapper.performClick());

		// A count of 0 means nothing found: the middle view is hidden and the click wrapper is
		// disabled and refuses clicks.
		v.setState(0, listener);
		assertEquals(GONE, v.middle.getVisibility());
		assertEquals(str(R.string.common_deep_clean_nothing), text(v.loadingView.stateText));
		assertFalse(v.clickWrapper.isEnabled() || v.clickWrapper.performClick());

		v.setState(5, listener);
		assertTrue(v.clickWrapper.isEnabled());
		// reset returns to the loading look: progress visible, right view invisible, clicks
		// refused.
		v.reset();
		assertEquals(VISIBLE, v.loadingView.progressView.getVisibility());
		assertEquals(INVISIBLE, v.right.getVisibility());
		assertFalse(v.clickWrapper.performClick());
	}

	@Test
	public void appItemShowsInfoAndLoadsImageThumbnails() throws Exception {
		CommonAppDeepCleanItemView v = bound(2, png("a.png"), png("b.png"));
		assertEquals(R.drawable.deep_clean_title_icon_music,
				shadowOf(v.icon.getDrawable()).getCreatedFromResId());
		assertEquals(str(R.string.storage_music), text(v.title));
		// 1536 bytes reads "1.5KB" here, one decimal and no space, unlike the two-decimal header
		// formats.
		assertEquals("1.5KB", text(v.size));
		assertEquals("desc", text(v.desc));
		assertEquals(VISIBLE, v.nextBtn.getVisibility());
		assertEquals(GONE, v.roundProgressBar.getVisibility());
		assertEquals(GONE, v.img3.getVisibility());
		for (ImageView img : new ImageView[] {v.img1, v.img2}) {
			// Polls up to 1000 × 10 ms, idling the main looper each time, until the asynchronous
			// load sets a BitmapDrawable.
			for (int i = 0; i < 1000 && !(img.getDrawable() instanceof BitmapDrawable); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(8, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		}
		v.setClickListener(listener, 2);
		assertTrue(v.middleWrapper.performClick());
	}

	@Test
	public void appItemCapsThumbsLoadsVideoFramesRoundButtonForType4() {
		// The file need not exist: only the LoadTask tagged on img3 is checked, and for the .mp4
		// its sourceType is 1.
		File f = new File("v.mp4");
		CommonAppDeepCleanItemView v = bound(3, f, f, f, f, f);
		assertEquals(1, ((ImageLoader.LoadTask) v.img3.getTag()).sourceType);

		// Rebinding with no files and type 4 hides the image row and swaps the next button for the
		// round progress bar, which then takes the click.
		v.bind(R.drawable.deep_clean_title_icon_doc, R.string.storage_document, 1, "", null, 4);
		assertEquals(GONE, v.imgDesc.getVisibility());
		assertEquals(VISIBLE, v.roundProgressBar.getVisibility());
		assertEquals(GONE, v.nextBtn.getVisibility());
		v.setClickListener(listener, 4);
		assertTrue(v.roundProgressBar.performClick());
	}

	@Test
	public void appItemProgressCompleteAndBottomText() {
		CommonAppDeepCleanItemView v = bound(2);
		assertEquals(GONE, v.imgDesc.getVisibility());
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		// Attaching an animator shows the round progress bar, and the bar follows the animated
		// value: fraction 0.5 gives progress 0.5.
		v.setProgressAnimator(animator);
		assertEquals(VISIBLE, v.roundProgressBar.getVisibility());
		animator.setCurrentFraction(0.5f);
		assertEquals(0.5f, v.roundProgressBar.progress, 0.01f);

		// Success shows a clickable complete overlay and disables the item; 1536 bytes is put into
		// the done string as "1.50KB".
		v.showComplete(true, 1536, 0);
		assertTrue(v.complete.getVisibility() == VISIBLE && v.complete.isClickable() && !v.isEnabled());
		assertEquals(app.getString(R.string.common_deep_clean_clean_done, "1.50KB"),
				text(v.completeDesc));
		// Failure hides the overlay and re-enables the item; with size 0 the given string resource
		// is shown as the description.
		v.showComplete(false, 10, R.string.common_no_content);
		assertTrue(v.complete.getVisibility() == GONE && v.isEnabled());
		v.showComplete(false, 0, R.string.common_no_content);
		assertEquals(str(R.string.common_no_content), text(v.completeDesc));

		// The bottom text goes to both the button and the round bar's label; the colour is checked
		// on the button only.
		v.setBottomText("Go");
		assertEquals("Go Go", text(v.btn) + " " + text(v.roundProgressBar.textView));
		v.setBottomTextColor(Color.RED);
		assertEquals(Color.RED, v.btn.getCurrentTextColor());
	}
}
