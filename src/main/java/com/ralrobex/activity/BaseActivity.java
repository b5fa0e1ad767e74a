/*
 * Routes the back press to the topmost visible BaseFragment before the activity's default
 * handling.
 */
package com.ralrobex.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.cleaner.base.fragment.BaseFragment;

/**
 * Base of the app's screens. It also hosts fragment screens whose own host lies outside this code.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The topmost visible BaseFragment gets the back press first.
     */
    @Override
    public void onBackPressed() {
        // The list is walked from the end, so the most recently added fragment comes first.
        // Fragments that are not BaseFragment, or are hidden, are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
                // Only one BaseFragment is asked. If it does not consume the press, the default
                // back handling runs.
                break;
            }
        }
        super.onBackPressed();
    }
}
