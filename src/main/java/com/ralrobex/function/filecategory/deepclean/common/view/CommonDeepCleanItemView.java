/*
 * A tile that shows an icon, a title, and a size split into a number view and a unit view. The
 * child views are looked up once inflation finishes, and setData fills all of them at once.
 */
package com.ralrobex.function.filecategory.deepclean.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.ralrobex.util.file.FileSizeFormatter;

public class CommonDeepCleanItemView extends RelativeLayout {

	public ImageView icon;
	public TextView sizeNum;
	public TextView sizeUnit;
	public TextView title;

	public CommonDeepCleanItemView(Context context) {
		this(context, null);
	}

	public CommonDeepCleanItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonDeepCleanItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so lookups wait until here.
		initViews();
	}

	public final void initViews() {
		icon = (ImageView) findViewById(R.id.icon);
		sizeNum = (TextView) findViewById(com.dangjia.security.master.R.id.size_num);
		sizeUnit = (TextView) findViewById(com.dangjia.security.master.R.id.size_unit);
		title = (TextView) findViewById(R.id.title);
	}

	/**
	 * Requires onFinishInflate to have run. FileSizeFormatter supplies the number text and the
	 * unit's full name separately.
	 */
	public void setData(int iconId, long size, int titleId) {
		icon.setImageResource(iconId);

		FileSizeFormatter.SizeResult formatResult = FileSizeFormatter.formatSize(size);
		sizeNum.setText(formatResult.number);
		sizeUnit.setText(formatResult.unit.mFullValue);
		
		title.setText(titleId);
	}

}
