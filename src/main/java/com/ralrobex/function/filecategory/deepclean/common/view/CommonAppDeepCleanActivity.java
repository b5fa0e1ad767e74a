package com.ralrobex.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.util.file.FileSizeFormatter;
import com.ralrobex.view.FloatTitleScrollView;
import com.dangjia.security.master.R;

import app.core.util.ViewUtils;
import app.core.function.common.view.ListFooterFactory;

/**
 * Base screen for deep cleaning one app's files. onCreate sets the layout and runs initViews,
 * which styles the title bar, finds the size header and the list, and adds a list footer.
 * updateSize then puts a formatted total size, split into number and unit, together with a fixed
 * suggestion line into the header.
 */
public class CommonAppDeepCleanActivity extends BaseActivity {

	public Context appContext;
	public CommonTitle titleBar;
	public FloatTitleScrollView scrollView;
	public ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_deep_clean_layout);
		appContext = this.getApplicationContext();
		initViews();
	}

	/**
	 * Only valid after onCreate, since scrollView is set in initViews. FileSizeFormatter splits
	 * the value into a number string and a unit. The suggestion text is reset on every call.
	 */
	public void updateSize(long appSize) {
		FileSizeFormatter.SizeResult formatResult = FileSizeFormatter.formatSize(appSize);
		scrollView.setSizeNumber(formatResult.number);
		scrollView.setSuggestionText(getString(R.string.deep_clean_single_page_title_suggestion));
		scrollView.setSizeUnit(formatResult.unit.mFullValue);
	}

	public final void initViews() {
		titleBar = (CommonTitle) findViewById(R.id.common_deep_clean_single_title);
		titleBar.initTitleStyle();
		titleBar.setOnBackListener(new CommonTitle.OnBackListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		ViewUtils.fitTopView(findViewById(R.id.common_deep_clean_main_top));
		scrollView = (FloatTitleScrollView) findViewById(R.id.common_deep_clean_single_scrollview);
		listView = (ListView) findViewById(R.id.common_deep_clean_single_list);
		// The footer is added here, before any adapter is set in this code. Older Android versions
		// accept footers only before setAdapter.
		listView.addFooterView(ListFooterFactory.createFooter(this));
		// setOverScrollMode exists only from API level 9, so the check keeps older platforms from
		// calling it.
		if (Build.VERSION.SDK_INT >= 9) {
			listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}

		findViewById(R.id.common_deep_clean_single_list_no_content);

	}

}
