/*
 * Opens FileCategoryNoContentActivity once for each of the first three FileType constants and
 * checks that the title names the category, the bar is blue with white text that fits, the
 * no-content message shows, and the title click closes the activity.
 */
package com.ralrobex.function.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.dangjia.security.master.R;
import com.ralrobex.function.clean.file.FileType;
import com.ralrobex.function.filecategory.activity.FileCategoryNoContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCategoryNoContentActivityTest {

	@Test
	public void opensTitledWithCategoryOnBlueBarAndBackCloses() {
		Context app = RuntimeEnvironment.getApplication();
		// Listed in FileType.values() order: the i-th string is the expected title for the i-th
		// constant.
		int[] names = {R.string.storage_music, R.string.storage_document,
				R.string.file_category_image_title};
		for (int i = 0; i < names.length; i++) {
			FileCategoryNoContentActivity a = Robolectric.buildActivity(
					FileCategoryNoContentActivity.class,
					FileCategoryNoContentActivity.createIntent(app, FileType.values()[i]))
					.setup().get();
			assertTrue(a.titleBar.titleText.getText().toString().endsWith(app.getString(names[i])));
			assertEquals(app.getResources().getColor(R.color.common_blue),
					((ColorDrawable) a.titleBar.getBackground()).getColor());
			TextView title = a.titleBar.titleText;
			assertEquals(Color.WHITE, title.getCurrentTextColor());
			// The text area left after padding must hold at least one line, so the title is not
			// clipped vertically.
			assertTrue(title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom()
					>= title.getLineHeight());
			assertEquals(app.getString(R.string.common_no_content),
					((TextView) a.findViewById(R.id.no_content_textview)).getText().toString());
			a.titleBar.titleText.performClick();
			assertTrue(a.isFinishing());
		}
	}
}
