package com.brabevel.powertool.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.syvolin.slideviewlibrary.SlideViewSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideFragmentSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** MainActivity (debug build) with the slide tab selected */
    static View openSlideTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).getView();
    }

    static ActivityController<MainActivity> main() {
        MyApp.getInstance().startInit();
        // The debuggable flag must be set before the activity is built.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(MainActivity.class);
    }

    /** overlay windows (the activity's own window and dialogs are not) */
    public static List<View> overlays() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>();
        for (View view : wm.getViews()) {
            // The activity window and dialogs use other window types, so only the slide handle and
            // other overlays are counted.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                views.add(view);
            }
        }
        return views;
    }

    private static String state(View tab, int row) {
        return ((TextView) tab.findViewById(row).findViewById(R.id.id_per_state)).getText().toString();
    }

    @After
    public void tearDown() {
        // The handle is an app-level window that outlives the activity, so it is removed after
        // every test.
        SlideViewSDK.destoryFloatView(app);
    }

    @Test
    public void switchStoresAndShowsOrRemovesHandleAndPermissionRowsOpenTheirScreens() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = main();
        View tab = openSlideTab(controller);
        assertTrue("handle off: none shown at start", overlays().isEmpty());
        assertEquals("已授权", state(tab, R.id.id_per_float));
        assertEquals("已授权", state(tab, R.id.id_per_mi));

        View toggle = tab.findViewById(R.id.id_float_switch);
        toggle.performClick();
        assertTrue(DataUtil.getShowFlow(app));
        assertEquals(1, overlays().size());
        toggle.performClick();
        assertFalse(DataUtil.getShowFlow(app));
        assertTrue(overlays().isEmpty());

        // 设置打开且有悬浮窗权限时，启动主界面就显示侧边栏
        DataUtil.setShowFlow(app, true);
        // A fresh activity shows the handle on launch when the stored setting is on and the
        // overlay permission is held.
        openSlideTab(main());
        assertEquals(1, overlays().size());
        // Removed here so the next step starts with no overlay.
        SlideViewSDK.destoryFloatView(app);

        // 没有悬浮窗权限：行显示未授权，说明弹窗确定后打开本应用的悬浮窗权限页
        ShadowSettings.setCanDrawOverlays(false);
        // Row states are read on resume, so pause and resume shows the revoked permission.
        controller.pause().resume();
        assertEquals("未授权", state(tab, R.id.id_per_float));
        tab.findViewById(R.id.id_per_float).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        // The "package:" URI makes the settings screen open for this app only.
        assertEquals(Uri.parse("package:" + app.getPackageName()), next.getData());

        // 原生 Android 没有后台弹出界面权限：显示已授权，点击不打开说明弹窗
        ShadowDialog.reset();
        tab.findViewById(R.id.id_per_mi).performClick();
        // No dialog is recorded after the reset, so the tap showed nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
