/*
 * Gives callers an intent for the notification box screen, carrying the entrance number as an int
 * extra. NEW_TASK allows starting it from a non-activity context.
 */
package com.ralrobex.notification.notificationbox.activity;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.activity.BaseActivity;

/**
 * The notification box screen; its content lies outside this code.
 */
public class NotificationBoxActivity extends BaseActivity {

    public static Intent createIntent(Context context, int entrance) {
        Intent intent = new Intent(context, NotificationBoxActivity.class);
        intent.putExtra("entrance", entrance);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
