/*
 * A row with a loading indicator that switches between loading, empty and has-content states.
 * reset returns it to the loading state (process 1) and drops the click listener. setState picks
 * the empty state (process 2, row disabled) when appSize is zero or less. Otherwise it shows the
 * middle and right parts (process 3) and wires the given listener to the click wrapper.
 */
package com.ralrobex.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.function.filecategory.view.FileCategoryItemProcessView;
import com.dangjia.security.master.R;

public class CommonDeepCleanView extends RelativeLayout {

	public View middle;
	public View clickWrapper;
	public View right;
	public FileCategoryItemProcessView loadingView;
	public View loadingWrapper;

	public CommonDeepCleanView(Context context) {
		this(context, null);
	}

	public CommonDeepCleanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonDeepCleanView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public final void initViews() {
		ImageView leftIcon = (ImageView) findViewById(R.id.common_deep_clean_item_view_left_icon);
		TextView leftTitle = (TextView) findViewById(R.id.common_deep_clean_item_view_left_title);
		TextView leftOccupySize = (TextView) findViewById(R.id.common_deep_clean_item_view_left_occupy_size);
		middle = findViewById(R.id.common_deep_clean_item_view_middle);
		clickWrapper = findViewById(R.id.common_deep_clean_item_view_click_wrapper);
		right = findViewById(R.id.common_deep_clean_item_view_right);
		loadingView = (FileCategoryItemProcessView) findViewById(R.id.common_deep_clean_item_view_loading);
		loadingWrapper = findViewById(R.id.common_deep_clean_item_view_loading_wrapper);
	}

	public void reset() {
		middle.setVisibility(View.GONE);
		// INVISIBLE, unlike GONE, keeps the right part's space in the layout.
		right.setVisibility(View.INVISIBLE);
		loadingView.setProcess(1);
		// Clearing the listener stops taps from firing a handler set by an earlier setState.
		clickWrapper.setOnClickListener(null);
		clickWrapper.setBackgroundResource(R.drawable.common_list_item_round_rect_bottom_selector);
	}

	/**
	 * For example, appSize 0 or -1 gives the empty state with clicks cleared and disabled; appSize
	 * 1 gives the content state with clickListener attached and clicks enabled.
	 */
	public void setState(int appSize, OnClickListener clickListener) {
		if (appSize <= 0) {
			middle.setVisibility(View.GONE);
			right.setVisibility(View.INVISIBLE);
			loadingView.setProcess(2);

			// In the empty state the loading area gets the selector background; the content branch
			// removes it instead.
			loadingWrapper
					.setBackgroundResource(R.drawable.common_list_item_round_rect_bottom_selector);

			clickWrapper.setOnClickListener(null);
			clickWrapper
					.setBackgroundResource(R.drawable.common_list_item_round_rect_bottom_selector);

			// Disabling is on top of the null listener, so the selector shows the disabled look.
			clickWrapper.setEnabled(false);
		} else {
			middle.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			loadingView.setProcess(3);

			// The loading area's background is removed only in the content state.
			loadingWrapper.setBackgroundDrawable(null);

			clickWrapper.setOnClickListener(clickListener);
			clickWrapper
					.setBackgroundResource(R.drawable.common_list_item_round_rect_bottom_selector);

			clickWrapper.setEnabled(true);
		}
	}

}
