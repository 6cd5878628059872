package com.brabevel.powertool.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.MyAppLockEventsTest;
import com.brabevel.powertool.Activity.LockSettingActivity;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// MyApp times the Home presses with System.currentTimeMillis, which follows the test clock once instrumented.
@Config(instrumentedPackages = "com.brabevel.powertool.AD")
public class HomeFragmentDoubleHomeTest {

    /**
     * Runs after every test so member status switched on here does not carry into later tests in
     * the same run.
     */
    @After
    public void unpaid() {
        YYPaySDK.setVipForTest(false);
    }

    @Test
    public void doubleHomeIsForMembersAndLocksWithinTheStoredTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyAppLockEventsTest.freshLockSdk();
        MyApp.getInstance().startInit();
        // The overlay permission lets the double-Home lock add its window, which is what the final
        // count measures.
        ShadowSettings.setCanDrawOverlays(true);
        // The debuggable flag must be set before MainActivity is built.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.id_listview);
        // List rows follow LockEnum order, so the row index is the enum ordinal.
        CompoundButton row = list.getChildAt(LockEnum.DOUBLE_HOME.ordinal()).findViewById(R.id.id_switch);

        YYPaySDK.setVipForTest(false);
        row.performClick();
        assertFalse(row.isChecked());
        assertEquals("此功能需要会员才可以支持哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(DataUtil.getSwitchData(app, LockEnum.DOUBLE_HOME.toString()));
        YYPaySDK.setVipForTest(true);
        row.performClick();
        assertTrue(DataUtil.getSwitchData(app, LockEnum.DOUBLE_HOME.toString()));

        LockSettingActivity setting = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        setting.findViewById(R.id.id_home_time_layout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.id_edit)).setText(" ");
        edit.findViewById(R.id.yy_id_sure).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.id_edit)).setText("800");
        edit.findViewById(R.id.yy_id_sure).performClick();
        assertFalse(edit.isShowing());
        assertEquals(800, DataUtil.getDoubleHomeTime(app));

        // A lock shows as exactly one more view in the window manager than this baseline.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int windows = wm.getViews().size();
        // A Home press arrives as the close-system-dialogs broadcast with reason "homekey".
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        // 801 ms is just over the stored 800, so no lock. After 50 ms there is still no lock, yet
        // that press becomes the new first press. The last press is 850 ms after the 801 one and
        // exactly 800 after the 50 one, and it locks. So the stored time is an inclusive bound
        // measured from the latest press.
        for (long gap : new long[]{801, 50}) {
            // idleFor moves the Robolectric clock, which the instrumented MyApp reads as
            // System.currentTimeMillis.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(gap));
            app.sendBroadcast(home);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("gap " + gap, windows, wm.getViews().size());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        app.sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(windows + 1, wm.getViews().size());
    }
}
