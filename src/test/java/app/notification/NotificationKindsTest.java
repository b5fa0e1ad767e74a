/*
 * Robolectric tests for the app's notification kinds. Each kind is triggered either by starting
 * GuardService with faked memory, storage or CPU state, or by calling a notification object's
 * show() directly, and the result is read from the shadow NotificationManager by id. The posted
 * RemoteViews are inflated to read their texts and image resources. A tap fires the content
 * PendingIntent, runs any GuardService it starts and returns the activity it opened. setUp nulls
 * the AppContainer, CpuMonitor and RuleManager singletons and installs a fresh event bus, so
 * stored pop times or problems from one test do not leak into the next.
 */
package app.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import com.dangjia.security.master.R;
import com.ralrobex.eventbus.MainThreadEventBus;
import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.function.wechatluckymoney.WeChatLuckyMoneySettingsActivity;
import com.ralrobex.notification.notificationbox.activity.NotificationBoxActivity;
import com.ralrobex.service.GuardService;
import com.secure.application.SecureApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

import app.core.data.MemoryStatus;
import app.core.function.cpu.CpuMonitor;
import app.core.function.cpu.model.*;
import app.core.manager.AppContainer;
import app.core.message.event.*;
import app.core.notification.box.model.AppItem;
import app.core.rule.RuleManager;
import app.notification.kind.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationKindsTest {
    private Application app;
    private Intent appStart;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Captures the service intent the application started at launch, so guard() builds
        // GuardService with the same intent a real app start gives it.
        appStart = shadowOf(app).getNextStartedService();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nulling these sInstance fields forces fresh instances in each test, so preferences or
        // problem info held in memory by an earlier test cannot suppress a pop or trigger one.
        AppContainer.sInstance = null;
        CpuMonitor.sInstance = null;
        RuleManager.sInstance = null;
        SecureApplication.sEventBus = new MainThreadEventBus();
    }

    @Test
    public void ramPopsAtAppStartAndOpensBoost() throws Exception {
        // One eighth of 8 GB free means 87.5 % used, well past the threshold that the 20 % text
        // reflects.
        memoryFree(1);
        guard().startCommand(0, 1);
        assertShows(11, "Free memory is below 20%", "Tap to boost and free up memory",
                R.drawable.notification_icon_boost, R.drawable.notification_boost_btn);
        assertEquals("Boost", text(view(11), R.id.button_desc));
        assertOpens(11, "BoostMainActivity", 3);
    }

    @Test
    public void storagePopsAtAppStartAndOpensClean() throws Exception {
        storageFree(1);
        guard().startCommand(0, 1);
        assertShows(12, "Free storage is below 20%", "Tap to clean junk files",
                R.drawable.notification_icon_storage, R.drawable.notification_clean_btn);
        assertOpens(12, "CleanMainActivity", 3);
    }

    @Test
    public void cpuProblemPopsAtAppStartLogsBillAndOpensCpu() throws Exception {
        // Saving a problem before the service starts is what makes this start pop id 13; with no
        // problem saved, nothing is posted.
        CpuMonitor.getInstance().saveProblemInfo(problem(CpuProblemType.OVERHEAT));
        guard().startCommand(0, 1);
        assertShows(13, "CPU is overheating", "Tap to cool the CPU down",
                R.drawable.notification_icon_cpu, R.drawable.notification_cpu_btn);
        // The first CpuBill line must carry the package and the value 60 from problem(), so the
        // pop also logs a bill record.
        assertEquals("BillRecord{name=cpu_equ_pop;type=1;detail=com.x#com.x;value=60;state=2;}",
                ShadowLog.getLogsForTag("CpuBill").get(0).msg);
        assertOpens(13, "CpuActivity", 1);
    }

    @Test
    public void junkReminderDailyAndWeeklyOpenClean() throws Exception {
        CleanNotification daily = new CleanNotification();
        // 1536 bytes is 1536 / 1024 = 1.50 KB, the amount the title must show.
        daily.setSize(1536);
        daily.show();
        CleanNotification weekly = new CleanNotification();
        // In weekly mode the notification posts under id 15 instead of 14, so both notifications
        // coexist and are checked separately.
        weekly.setMode(CleanNotification.POP_TIME_IN_ONEWEEK);
        weekly.show();
        assertShows(14, "1.50KB of junk found", "Tap to scan and clean",
                R.drawable.ic_launcher, R.drawable.notification_clean_btn);
        assertOpens(14, "CleanMainActivity", 4);
        assertEquals("Time for your weekly junk scan", text(view(15), R.id.text));
        // The weekly reminder opens the same screen, but with source 7 instead of 4.
        assertOpens(15, "CleanMainActivity", 7);
    }

    @Test
    public void ramHelpShowsCallersPercentAndOpensBoost() throws Exception {
        // A BoostNotification is posted first, and id 16 must still carry the 85 % set on the help
        // notification.
        new BoostNotification().show();
        RamHelpNotification help = new RamHelpNotification();
        help.setRamPercent(85);
        help.show();
        assertShows(16, "Memory in use: 85%", "Tap to boost your phone",
                R.drawable.ic_launcher, R.drawable.notification_boost_btn);
        assertOpens(16, "BoostMainActivity", 10);
    }

    @Test
    public void boxShowsEachAppOnceWithItemCountAndOpensBox() throws Exception {
        BoxNotification box = new BoxNotification();
        // com.a appears twice and the app's own package once. The badge counts all 3 items, but
        // only 2 icon slots are visible, so a repeated package takes a single slot.
        box.setItems(Arrays.asList(new AppItem("com.a"), new AppItem(app.getPackageName()),
                new AppItem("com.a")));
        box.show();
        // The ongoing flag keeps the box from being swiped away.
        assertTrue((posted(26).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View v = view(26);
        assertEquals("3", text(v, R.id.icon));
        int[] apps = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.app5, R.id.app6, R.id.app7};
        for (int i = 0; i < apps.length; i++) {
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, v.findViewById(apps[i]).getVisibility());
        }
        assertNotNull(((ImageView) v.findViewById(R.id.app2)).getDrawable());
        assertEquals(NotificationBoxActivity.class.getName(), tap(26).getComponent().getClassName());
    }

    @Test
    public void luckyMoneyReminderStaysAndOpensSettings() throws Exception {
        new LuckyMoneyNotification().show();
        Notification n = posted(29);
        // assertEquals on the whole flags field demands FLAG_NO_CLEAR alone, so no ongoing or
        // other flag may be set.
        assertEquals(Notification.FLAG_NO_CLEAR, n.flags);
        assertEquals("微信红包提醒已启动", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(WeChatLuckyMoneySettingsActivity.class.getName(),
                tap(29).getComponent().getClassName());
    }

    @Test
    public void ramPopsOnlyStrictlyAboveThreshold() {
        // With 2 eighths free the device is exactly 75 % used. A threshold of 75 posts nothing and
        // 74 posts, so only usage strictly above the threshold pops, and the text then shows 100 −
        // 74 = 26 %.
        settings().putInt("key_ram_threshold", 75).commit();
        memoryFree(2);
        // The same controller is reused, so each startCommand reruns the check on one service
        // instance with a new start id.
        ServiceController<GuardService> guard = guard().startCommand(0, 1);
        assertNull(posted(11));
        settings().putInt("key_ram_threshold", 74).commit();
        guard.startCommand(0, 2);
        assertEquals("Free memory is below 26%", text(view(11), R.id.text));
    }

    @Test
    public void ramPopTimeHoldsNextPopForTheInterval() {
        memoryFree(1);
        // With the default interval, a pop two hours ago still blocks the next one; setting the
        // interval to 3600000 ms (one hour) lets it through.
        status().putLong("notification_ram_time", hoursAgo(2));
        ServiceController<GuardService> guard = guard().startCommand(0, 1);
        assertNull(posted(11));
        status().putLong("key_notification_ram_interval", 3600000L);
        guard.startCommand(0, 2);
        assertNotNull(posted(11));
        // The pop just made becomes the new last-pop time, so after the shade is cleared a check
        // within the hour posts nothing.
        nm.cancelAll();
        guard.startCommand(0, 3);
        assertNull(posted(11));
    }

    @Test
    public void storagePopsAboveThresholdEvery48Hours() {
        settings().putInt("key_storage_threshold", 75).commit();
        storageFree(2);
        ServiceController<GuardService> guard = guard().startCommand(0, 1);
        assertNull(posted(12));
        settings().putInt("key_storage_threshold", 74).commit();
        // 47 hours since the last pop is inside the 48-hour gap and blocks; 49 hours is past it
        // and pops.
        status().putLong("notification_sdcard_time", hoursAgo(47));
        guard.startCommand(0, 2);
        assertNull(posted(12));
        status().putLong("notification_sdcard_time", hoursAgo(49));
        guard.startCommand(0, 3);
        assertEquals("Free storage is below 26%", text(view(12), R.id.text));
        nm.cancelAll();
        guard.startCommand(0, 4);
        assertNull(posted(12));
    }

    @Test
    public void cpuWaitsForProblemIdleMonitorAndInterval() {
        ServiceController<GuardService> guard = guard().startCommand(0, 1);
        assertNull(posted(13));
        CpuMonitor monitor = CpuMonitor.getInstance();
        monitor.saveProblemInfo(problem(CpuProblemType.BLOCK));
        // While the monitor is running, the pop is held back even though a problem is saved.
        monitor.running = true;
        guard.startCommand(0, 2);
        assertNull(posted(13));
        monitor.running = false;
        guard.startCommand(0, 3);
        assertNotNull(posted(13));
        nm.cancelAll();
        guard.startCommand(0, 4);
        assertNull(posted(13));
        // A new CpuMonitor, not the singleton, still sees a popped time, so the pop time is kept
        // outside the instance; that is what blocks the fourth check.
        assertTrue(new CpuMonitor(app).getProblemInfo().getPoppedTime() > 0);
    }

    @Test
    public void cpuEventsSwitchItOnAndOff() {
        // Only create() runs here; the test then drives the flag purely through bus events and the
        // saved setting.
        guard();
        // A settings event with false turns the alert off. A state event with false turns it back
        // on only while key_cpu_alert_enabled is not saved as false, and a state event with true
        // turns it on even then.
        post(new CpuSettingChangedEvent(false));
        assertFalse(CpuNotification.shouldShowCpuNotification());
        post(new CpuStateEvent(false));
        assertTrue(CpuNotification.shouldShowCpuNotification());
        settings().putBoolean("key_cpu_alert_enabled", false).commit();
        post(new CpuStateEvent(false));
        assertFalse(CpuNotification.shouldShowCpuNotification());
        post(new CpuStateEvent(true));
        assertTrue(CpuNotification.shouldShowCpuNotification());
    }

    private ServiceController<GuardService> guard() {
        // Each call creates a new service from the launch intent, so tests that need repeated
        // checks keep the returned controller.
        return Robolectric.buildService(GuardService.class, appStart).create();
    }

    private SharedPreferences.Editor settings() {
        return app.getSharedPreferences("clean_settings", Context.MODE_PRIVATE).edit();
    }

    private void post(Object event) {
        SecureApplication.getEventBus().post(event);
    }

    /**
     * Intervals and last-pop times are kept in AppContainer's MemoryStatus, while thresholds sit
     * in the clean_settings SharedPreferences.
     */
    private MemoryStatus status() {
        return AppContainer.getInstance().getPreferences();
    }

    /** Eighths of 8 GB free: 1 is 87 % used, 2 is 75 %. */
    private void memoryFree(int eighths) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // totalMem is 8 << 30 bytes (8 GiB) and availMem is eighths GiB, so the used share is 1 −
        // eighths / 8.
        info.totalMem = 8L << 30;
        info.availMem = eighths * (1L << 30);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private void storageFree(int eighths) {
        // 8 blocks in total with eighths free and available gives the same fractions as
        // memoryFree, whatever the block size.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8, eighths, eighths);
    }

    private long hoursAgo(int hours) {
        // The long literal keeps the multiplication in long, so large hour counts cannot overflow
        // int.
        return System.currentTimeMillis() - hours * 3600000L;
    }

    private CpuProblemInfo problem(CpuProblemType type) {
        // One item for com.x with value 60, the values the CpuBill log check expects.
        return new CpuProblemInfo(type, Arrays.asList(new CpuProblemItem("com.x", 60)));
    }

    private Notification posted(int id) {
        return shadowOf(nm).getNotification(id);
    }

    private View view(int id) {
        // Inflates the posted RemoteViews into a real view tree so texts and drawables can be
        // read; it throws NullPointerException if no notification has that id.
        return posted(id).contentView.apply(app, new FrameLayout(app));
    }

    private String text(View v, int viewId) {
        return ((TextView) v.findViewById(viewId)).getText().toString();
    }

    private int imageRes(View v, int viewId) {
        // getCreatedFromResId reports the drawable resource the image view was set from.
        return shadowOf(((ImageView) v.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private void assertShows(int id, String line1, String line2, int icon, int button) {
        View v = view(id);
        assertEquals(line1, text(v, R.id.text));
        assertEquals(line2, text(v, R.id.text_two));
        // The second line must also be visible, not merely filled in.
        assertEquals(View.VISIBLE, v.findViewById(R.id.text_two).getVisibility());
        assertEquals(icon, imageRes(v, R.id.icon));
        assertEquals(button, imageRes(v, R.id.button));
    }

    /** Sends the tap; runs GuardService when the tap starts it. */
    private Intent tap(int id) throws Exception {
        posted(id).contentIntent.send();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            assertEquals(GuardService.class.getName(), service.getComponent().getClassName());
            // A tap may reach the screen through GuardService; running one command and then
            // destroying the service lets it start the activity without staying alive.
            Robolectric.buildService(GuardService.class, service).create().startCommand(0, 1).destroy();
        }
        // Returns null when nothing was started, so callers then fail on getComponent.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(int id, String screen, int source) throws Exception {
        Intent i = tap(id);
        assertEquals(app.getPackageName() + "." + screen, i.getComponent().getClassName());
        // The -1 default makes a missing source extra fail the comparison.
        assertEquals(source, i.getIntExtra("source", -1));
        // The screen is started from outside an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
