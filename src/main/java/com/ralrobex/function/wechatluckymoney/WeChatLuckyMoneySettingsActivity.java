/*
 * Gives callers an intent for the red-packet settings screen. NEW_TASK lets a service or the
 * application context start it.
 */
package com.ralrobex.function.wechatluckymoney;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.activity.BaseActivity;

/**
 * The red-packet reminder settings screen; its content lies outside this code.
 */
public class WeChatLuckyMoneySettingsActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, WeChatLuckyMoneySettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
