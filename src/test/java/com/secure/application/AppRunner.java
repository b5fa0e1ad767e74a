/*
 * Sets up a low-memory, nearly full-storage device, then prints what the app produced: the service
 * it started at launch, the texts of the notifications that service posts once started, and the
 * texts on the no-content screen for music. printTexts walks each view tree depth-first to collect
 * visible text.
 */
package com.secure.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.function.clean.file.FileType;
import com.ralrobex.function.filecategory.activity.FileCategoryNoContentActivity;
import com.ralrobex.service.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, on a device with most of its memory and storage in use,
 * and prints what it shows. Not a test: it asserts nothing. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4 << 30 bytes total and 400 << 20 available leave roughly a tenth of memory free.
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 400L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memoryInfo);
        // External storage reports 1000 blocks with 50 free and 50 available, so 5% is left.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 50, 50);

        // Takes the service intent the application sent while starting up and feeds it to
        // GuardService below.
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("App started: " + app.getClass().getName() + ", it started " + started);
        // Runs create and then one start command with flags 0 and start id 1, as the system would.
        Robolectric.buildService(GuardService.class, started).create().startCommand(0, 1);
        NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("Notification: " + notification.tickerText);
            // A notification's RemoteViews need a parent to inflate, so a throwaway FrameLayout is
            // given and the built view is scanned.
            View view = notification.contentView.apply(app, new FrameLayout(app));
            printTexts(view);
        }

        FileCategoryNoContentActivity activity = Robolectric.buildActivity(
                FileCategoryNoContentActivity.class,
                FileCategoryNoContentActivity.createIntent(app, FileType.MUSIC)).setup().get();
        System.out.println("FileCategoryNoContentActivity shows:");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Prints a TextView only when visible and non-empty; groups are searched recursively, and any
     * other view is skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
