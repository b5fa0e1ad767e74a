/*
 * Launches CommonAppDeepCleanActivity through its full setup and checks the title bar colours, the
 * list footer, the size header text and that the title acts as a back button.
 */
package com.ralrobex.function.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dangjia.security.master.R;
import com.ralrobex.function.filecategory.deepclean.common.view.CommonAppDeepCleanActivity;
import com.ralrobex.view.FloatTitleScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonAppDeepCleanActivityTest {

	@Test
	public void showsTitleSizeHeaderAndListWithFooterAndBackCloses() {
		CommonAppDeepCleanActivity a = Robolectric.buildActivity(CommonAppDeepCleanActivity.class)
				.setup().get();
		assertEquals(a.getResources().getColor(R.color.common_title_background),
				((ColorDrawable) a.titleBar.getBackground()).getColor());
		assertEquals(Color.WHITE, a.titleBar.titleText.getCurrentTextColor());
		assertEquals(1, a.listView.getFooterViewsCount());

		// 1536 bytes is 1.5 × 1024, so the header shows "1.50" with two decimals and the unit "KB"
		// in its own view.
		a.updateSize(1536);
		FloatTitleScrollView s = a.scrollView;
		assertEquals("1.50", s.sizeNumber.getText().toString());
		assertEquals("KB", s.sizeUnit.getText().toString());
		assertEquals(a.getString(R.string.deep_clean_single_page_title_suggestion),
				s.suggestionText.getText().toString());

		// Clicking the title text finishes the activity.
		a.titleBar.titleText.performClick();
		assertTrue(a.isFinishing());
	}
}
