/*
 * A list card for one deep-clean category. onFinishInflate caches the child views. bind fills the
 * icon, title, short-form size and description, shows up to three thumbnails, and uses cleanType
 * to pick a round progress button (type 4) or a next arrow. setClickListener must get the same
 * cleanType so the listener lands on the visible control. showComplete later covers the card with
 * a result panel. The setBottomText methods label the plain button and the round button together.
 */
package com.ralrobex.function.filecategory.deepclean.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

import com.ralrobex.common.ui.ProcessRoundButton;
import com.ralrobex.util.file.FileSizeFormatter;

import app.core.util.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class CommonAppDeepCleanItemView extends LinearLayout {

	public View middleWrapper;
	public View nextBtn;

	public ImageView icon;
	public TextView title;
	public TextView size;
	public TextView desc;

	public LinearLayout imgDesc;
	public ImageView img1;
	public ImageView img2;
	public ImageView img3;

	public View complete;
	public TextView completeDesc;

	public View progressBar;

	public ProcessRoundButton roundProgressBar;
	/**
	 * Kept so loadThumbnail can get the ImageLoader instance.
	 */
	public Context context;
	public TextView btn;

	public CommonAppDeepCleanItemView(Context context) {
		this(context, null);
	}

	public CommonAppDeepCleanItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		icon = (ImageView) findViewById(R.id.icon);
		title = (TextView) findViewById(R.id.title);
		size = (TextView) findViewById(com.dangjia.security.master.R.id.size);
		desc = (TextView) findViewById(com.dangjia.security.master.R.id.desc);

		imgDesc = (LinearLayout) findViewById(com.dangjia.security.master.R.id.img_desc);
		img1 = (ImageView) findViewById(com.dangjia.security.master.R.id.img1);
		img2 = (ImageView) findViewById(com.dangjia.security.master.R.id.img2);
		img3 = (ImageView) findViewById(com.dangjia.security.master.R.id.img3);

		complete = findViewById(com.dangjia.security.master.R.id.complete);
		completeDesc = (TextView) findViewById(com.dangjia.security.master.R.id.complete_desc);

		// The spinner is hidden right after lookup; bind and hideProgressBar hide it again later.
		progressBar = findViewById(com.coconut.tree.R.id.progress_bar);
		progressBar.setVisibility(View.GONE);

		roundProgressBar = (ProcessRoundButton) findViewById(com.dangjia.security.master.R.id.round_progress_bar);

		findViewById(com.dangjia.security.master.R.id.filecategory_sec_item_picture_bottom_box);
		btn = (TextView) findViewById(com.dangjia.security.master.R.id.btn);

		findViewById(com.dangjia.security.master.R.id.visible_layout);
		middleWrapper = findViewById(com.dangjia.security.master.R.id.middle_wrapper);
		nextBtn = findViewById(com.dangjia.security.master.R.id.next_btn);
	}

	public void bind(int iconId, int titleNameId, long deepCleanSize,
			String desc, ArrayList<File> list, int cleanType) {
		icon.setImageResource(iconId);

		title.setText(titleNameId);
		size.setText(FileSizeFormatter.formatSizeShort(deepCleanSize).toDisplayString());
		this.desc.setText(desc);
		// Type 4 swaps the arrow for the round progress button; every other type shows the arrow.
		if (cleanType == 4) {
			roundProgressBar.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.GONE);
		} else {
			roundProgressBar.setVisibility(View.GONE);
			nextBtn.setVisibility(View.VISIBLE);
		}

		if (list == null) {
			imgDesc.setVisibility(View.GONE);
		} else {
			// There are only three image slots, so longer lists are cut. For example, 5 files give
			// length 3 and show the first three; 2 files show img1 and img2 and hide img3.
			int length = list.size() > 3 ? 3 : list.size();
			switch (length) {
			case 0:
				// An empty list hides the thumbnail strip, the same as a null list.
				imgDesc.setVisibility(View.GONE);
				break;

			case 1:
				imgDesc.setVisibility(View.VISIBLE);
				img1.setVisibility(View.VISIBLE);
				loadThumbnail(cleanType, list.get(0).getPath(), img1);
				// Unused slots are set GONE explicitly, so images from an earlier bind do not stay
				// visible when this view is bound again.
				img2.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
				break;

			case 2:
				imgDesc.setVisibility(View.VISIBLE);
				img1.setVisibility(View.VISIBLE);
				loadThumbnail(cleanType, list.get(0).getPath(), img1);
				img2.setVisibility(View.VISIBLE);
				loadThumbnail(cleanType, list.get(1).getPath(), img2);
				img3.setVisibility(View.GONE);
				break;

			case 3:
				imgDesc.setVisibility(View.VISIBLE);
				img1.setVisibility(View.VISIBLE);
				loadThumbnail(cleanType, list.get(0).getPath(), img1);

				img2.setVisibility(View.VISIBLE);
				loadThumbnail(cleanType, list.get(1).getPath(), img2);

				img3.setVisibility(View.VISIBLE);
				loadThumbnail(cleanType, list.get(2).getPath(), img3);
				break;

			default:
				break;
			}
		}

		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Only clean types 2 and 3 build a load task; type 3 also sets a source type and a
	 * placeholder. For any other type the ImageView keeps whatever it held, although bind has
	 * already made it visible.
	 */
	public final void loadThumbnail(int cleanType, String path, ImageView imageView) {
		ImageLoader.LoadTask task = null;

		if (cleanType == 2) {
			task = new ImageLoader.LoadTask(path, imageView);
			task.setLoadType(3);
		} else if (cleanType == 3) {
			task = new ImageLoader.LoadTask(path, imageView);
			task.setLoadType(3);
			task.setSourceType(1);
			task.setPlaceholder(0);
		}
		// The task stays null for types other than 2 and 3, so nothing is loaded.
		if (null != task) {
			// 加载显示缩略图
			ImageLoader.getInstance(context).load(task);
		}

	}

	/**
	 * Mirrors the choice in bind: type 4 uses the round button, other types use the middle area.
	 */
	public void setClickListener(OnClickListener listener, int cleanType) {
		if (cleanType == 4) {
			roundProgressBar.setOnClickListener(listener);
		} else {
			middleWrapper.setOnClickListener(listener);
		}
	}

	public void setProgressAnimator(ValueAnimator processAnimator) {
		// This shows the round button even when bind hid it for a type other than 4.
		roundProgressBar.setVisibility(View.VISIBLE);
		roundProgressBar.setProcessAnimator(processAnimator);
	}

	public void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}

	public void showComplete(boolean success, long size,
			int errorDescriptionRes) {
		// The panel shows on success or when nothing is left to clean. For example, success=false
		// with size 0 shows the errorDescriptionRes text. success=false with size 1024 hides the
		// panel and enables the card again.
		if (success || size <= 0) {
			complete.setVisibility(View.VISIBLE);
			// A clickable overlay consumes taps, so they do not reach the views beneath it.
			complete.setClickable(true);

			if (success) {
				String template = getResources().getString(
						com.dangjia.security.master.R.string.common_deep_clean_clean_done);
				String format = String.format(template,
						FileSizeFormatter.formatSize(size).toDisplayString());

				completeDesc.setText(format);
			} else {

				completeDesc.setText(getResources().getString(
						errorDescriptionRes));
			}
			// This disables only this layout itself; View.setEnabled does not change the
			// children's enabled state.
			setEnabled(false);
		} else {
			complete.setVisibility(View.GONE);

			setEnabled(true);
		}
	}

	public void setBottomText(int resId) {
		btn.setText(resId);
		// Both labels are set, so the text is right whichever control bind made visible.
		roundProgressBar.textView.setText(resId);
	}

	public void setBottomText(String text) {
		btn.setText(text);
		roundProgressBar.textView.setText(text);
	}

	public void setBottomTextColor(int color) {
		// Only the plain button's color changes; the round button's text keeps its own color.
		btn.setTextColor(color);
	}

}
