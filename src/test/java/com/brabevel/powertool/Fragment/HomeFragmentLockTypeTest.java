package com.brabevel.powertool.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.App.AdminReceiver;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentLockTypeTest {

    /**
     * The overlay row shows for every lock type; only the device-admin and accessibility rows
     * depend on it.
     */
    private static void rows(MainActivity main, int power, int as) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_per_float).getVisibility());
        assertEquals(power, main.findViewById(R.id.id_per_power).getVisibility());
        assertEquals(as, main.findViewById(R.id.id_per_as).getVisibility());
    }

    private static String state(MainActivity main, int row) {
        return ((TextView) main.findViewById(row).findViewById(R.id.id_per_state)).getText().toString();
    }

    /** A tap on a "not granted" row opens the sheet; its sure button opens the returned screen. */
    private static String sheetOpens(Application app, MainActivity main, int row) {
        main.findViewById(row).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.id_sure).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // this sheet opened.
        return shadowOf(app).getNextStartedActivity().getAction();
    }

    @Test
    public void radioButtonsStoreTypeAndPermissionRowsLeadToTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.getInstance().startInit();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = main.findViewById(R.id.id_tip);

        // Type 1 shows only the device-admin row, type 2 only the accessibility row, type 0
        // neither. Each tap stores the type at once.
        main.findViewById(R.id.id_bt01).performClick();
        assertEquals(1, DataUtil.getLockTypePowerType(app));
        rows(main, View.VISIBLE, View.GONE);
        assertEquals("特点：真实锁屏，设置方便，不会掉权限，但解锁时会用不了指纹和人脸识别！", tip.getText().toString());
        main.findViewById(R.id.id_bt02).performClick();
        assertEquals(2, DataUtil.getLockTypePowerType(app));
        rows(main, View.GONE, View.VISIBLE);
        assertEquals("特点：真实锁屏，解锁可用指纹和人脸识别，但部分手机容易掉权限，需锁定任务栏！", tip.getText().toString());
        main.findViewById(R.id.id_bt00).performClick();
        assertEquals(0, DataUtil.getLockTypePowerType(app));
        rows(main, View.GONE, View.GONE);
        assertEquals("特点：模拟锁屏，设置方便，仅需要开启悬浮窗权限即可！", tip.getText().toString());

        // Type 0 leaves these two rows GONE, but performClick still reaches them, so their sheets
        // can be checked here.
        assertEquals("未授权", state(main, R.id.id_per_power));
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, sheetOpens(app, main, R.id.id_per_power));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, sheetOpens(app, main, R.id.id_per_as));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, sheetOpens(app, main, R.id.id_per_float));

        // Grants made in the system screens show on return; a granted row then does nothing.
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        ShadowSettings.setCanDrawOverlays(true);
        // An accessibility service is enabled by listing "package/service class" in this secure
        // setting.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.brabevel.powertool.AsSDK.Accessibility");
        // Row states are read again on resume, so pause and resume picks up grants made outside
        // the app.
        controller.pause().resume();
        // If a granted row opened a sheet, the latest dialog would no longer be this one.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int row : new int[]{R.id.id_per_power, R.id.id_per_as, R.id.id_per_float}) {
            assertEquals("已授权", state(main, row));
            main.findViewById(row).performClick();
        }
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
