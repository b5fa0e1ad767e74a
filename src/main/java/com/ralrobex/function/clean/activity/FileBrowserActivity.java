/*
 * Shows a title from the intent and a sorted plain list of the names in a folder. start passes the
 * name and path as extras, and onCreate resolves the folder and fills the list.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dangjia.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the entries of a folder: the folder at the path, or the file's own folder.
 */
public class FileBrowserActivity extends BaseActivity implements CommonTitle.OnBackListener {

    public static void start(Context context, String name, String path) {
        Intent intent = new Intent(context, FileBrowserActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("path", path);
        // NEW_TASK lets a non-activity context, such as a service, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        CommonTitle titleBar = (CommonTitle) findViewById(R.id.file_browser_title);
        titleBar.setTitleName(getIntent().getStringExtra("name"));
        titleBar.setOnBackListener(this);

        File folder = new File(getIntent().getStringExtra("path"));
        if (!folder.isDirectory()) {
            // A path to a file, or to something that does not exist, falls back to its parent. A
            // bare name like "a.txt" has no parent and gives null.
            folder = folder.getParentFile();
        }
        String[] entries = folder == null ? null : folder.list();
        // list returns null for a folder it cannot read, so both a missing folder and an
        // unreadable one show an empty list.
        if (entries == null) {
            entries = new String[0];
        }
        // Names sort by code point, so "B" comes before "a".
        Arrays.sort(entries);
        ListView listView = (ListView) findViewById(R.id.file_browser_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                entries));
    }

    @Override
    public void onBackClick() {
        finish();
    }
}
