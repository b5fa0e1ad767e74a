/*
 * Shows an empty "no content" page whose title names a file category. createIntent turns a
 * FileType into a localized title, stores it in the "where" extra and targets this activity.
 * onCreate reads the extras before initViews, which puts that title in the blue title bar and a
 * fixed no-content message in the container. Tapping back in the title bar closes the page.
 */
package com.ralrobex.function.filecategory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.clean.file.FileType;
import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

/**
 * 无内容activity
 *
 */
public class FileCategoryNoContentActivity extends BaseActivity implements
		CommonTitle.OnBackListener {

	public CommonTitle titleBar;
	public View container;
	public Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filecategory_no_content);
		// The extras must be read before initViews, which takes the title from them.
		extras = getIntent().getExtras();
		initViews();
	}

	public final void initViews() {

		titleBar = (CommonTitle) findViewById(R.id.activity_filecategory_no_content_title);
		titleBar.setOnBackListener(this);
		titleBar.setBackgroundResource(R.color.common_blue);
		// This is the string createIntent stored; it is null for any type other than MUSIC,
		// DOCUMENT or IMAGE.
		titleBar.setTitleName(extras.getString("where"));
		container = findViewById(R.id.activity_filecategory_no_content_container);
		TextView textView = (TextView) container.findViewById(R.id.no_content_textview);
		textView.setText(R.string.common_no_content);
	}

	/**
	 * 创建打开无内容页面的Intent
	 */
	public static Intent createIntent(Context context, FileType type) {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		// The default branch leaves this null, so unlisted types give a page with a null title.
		String where = null;
		switch (type) {
		// Titles are resolved through the application context, not the caller's context.
		case MUSIC:
			where = SecureApplication.getAppContext().getResources()
					.getString(R.string.storage_music);
			break;
		case DOCUMENT:
			where = SecureApplication.getAppContext().getResources()
					.getString(R.string.storage_document);
			break;
		case IMAGE:
			where = SecureApplication.getAppContext().getResources()
					.getString(R.string.file_category_image_title);
			break;
		default:
			break;
		}
		extras.putString("where", where);

		intent.putExtras(extras);
		intent.setClass(context, FileCategoryNoContentActivity.class);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
		// callers may pass any Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
