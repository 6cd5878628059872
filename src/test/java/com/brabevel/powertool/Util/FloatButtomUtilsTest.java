package com.brabevel.powertool.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.MyAppLockEventsTest;
import com.brabevel.powertool.Activity.LockSettingActivity;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatButtomUtilsTest {
    private Application app;
    private ShadowWindowManagerImpl wm;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singleton can outlive a test, so hide() may throw here; the exception is ignored
        // because only starting with no button matters.
        try {
            FloatButtomUtils.getInstance().hide(); // a button left by an earlier test's window manager
        } catch (RuntimeException stale) {
        }
        MyAppLockEventsTest.freshLockSdk();
        MyApp.getInstance().startInit();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The first window holding the float button, or null while no float button is shown.
     */
    private View button() {
        for (View window : wm.getViews()) {
            if (window.findViewById(R.id.id_float_lock) != null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void floatRowShowsAButtonThatLocks() {
        ListView list = openMain().findViewById(R.id.id_listview);
        // Rows are found by LockEnum ordinal, so the list order must follow the enum and the row
        // must already be laid out.
        CompoundButton row = list.getChildAt(LockEnum.FLOAT.ordinal()).findViewById(R.id.id_switch);
        row.performClick();
        // Without overlay permission the switch is turned back off and nothing is stored.
        assertFalse(row.isChecked());
        assertFalse(DataUtil.getSwitchData(app, LockEnum.FLOAT.toString()));
        // Confirming leads to the overlay permission settings instead of showing a button.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        assertEquals("请先打开悬浮权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(null, button());

        ShadowSettings.setCanDrawOverlays(true);
        row.performClick();
        assertTrue(DataUtil.getSwitchData(app, LockEnum.FLOAT.toString()));
        // Counted before the tap so that exactly one new window can be asserted for the lock.
        int windows = wm.getViews().size();
        button().findViewById(R.id.id_float_lock).performClick();
        assertEquals("the simulated lock", windows + 1, wm.getViews().size());
        // Removes the lock window so it does not stay in the window list for the steps below.
        LockDialogViewSDK.getInstance().hide();
        row.performClick();
        assertFalse(DataUtil.getSwitchData(app, LockEnum.FLOAT.toString()));
        assertEquals(null, button());

        // Turned on again, then the button is removed directly; opening MainActivity must show it
        // again from the stored switch.
        row.performClick();
        FloatButtomUtils.getInstance().hide(); // the process ended
        openMain();
        assertTrue(button() != null);
    }

    @Test
    public void lockSettingScreenStoresAndAppliesAtOnce() {
        // Without overlay permission the setting screen finishes at once and asks for the
        // permission.
        LockSettingActivity denied = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        assertTrue(denied.isFinishing());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        LockSettingActivity setting = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        ((SeekBar) setting.findViewById(R.id.id_seekbar_alpha)).setProgress(40);
        // Progress is stored as is and applied as alpha progress/100, so 40 gives 0.4.
        assertEquals(40, DataUtil.getLockFloatAlpha(app));
        assertEquals(0.4f, button().findViewById(R.id.id_float_lock).getAlpha(), 0.001f);
        ((SeekBar) setting.findViewById(R.id.id_seekbar_width)).setProgress(30);
        assertEquals(30, DataUtil.getLockFloatWidth(app));
        int screenW = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Width is a share of screen width with integer division: 1080 * 30 / 100 = 324.
        assertEquals(screenW * 30 / 100, button().getLayoutParams().width);

        setting.findViewById(R.id.id_vibrary_layout).findViewById(R.id.yy_id_switch).performClick();
        assertTrue(DataUtil.getLockVibrary(app));
        setting.findViewById(R.id.id_recent_layout).findViewById(R.id.yy_id_switch).performClick();
        assertTrue(DataUtil.getHideRecent(app));
        setting.findViewById(R.id.yy_id_back).performClick();
        assertEquals("shown only while the screen is open, the FLOAT row being off", null, button());
        ActivityController<LockSettingActivity> again = Robolectric.buildActivity(LockSettingActivity.class).setup();
        assertTrue(button() != null);
        again.pause().stop(); // Home
        assertEquals("left by Home", null, button());
        again.restart().resume();
        assertTrue("back on the screen", button() != null);
        again.get().onBackPressed(); // the system Back key
        again.pause().stop().destroy();
        assertEquals("left by the Back key", null, button());

        // A fake task lets the hide-from-Recents setting be seen on the task itself.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(List.of(task));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(((ShadowAppTask) Shadow.extract(task)).isExcludedFromRecents());
        // Turned off here; the next resume of MainActivity applies the stored value to the task
        // again.
        DataUtil.setHideRecent(app, false);
        main.pause().resume();
        assertFalse("turned off, the task shows in Recents again", ((ShadowAppTask) Shadow.extract(task)).isExcludedFromRecents());
    }
}
