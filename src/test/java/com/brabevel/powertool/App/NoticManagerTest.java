package com.brabevel.powertool.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.MyAppLockEventsTest;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Service.MyNotificationListener;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.yynoticlibrary.YYNoticSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NoticManagerTest {

    /**
     * Built without an intent; idling lets start-up work posted to the looper run.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway parent and clicks the view. The
     * idle then runs whatever the click posted.
     */
    private static void tap(Application app, Notification n, int viewId) {
        View shown = n.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationRowPostsALockButtonThatLocksAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Puts the lock SDK back to the fresh state MyAppLockEventsTest defines.
        MyAppLockEventsTest.freshLockSdk();
        // Clears the singleton's private receiver by reflection, so state left by an earlier test
        // in the same JVM does not carry into startInit.
        Field receiver = YYNoticSDK.class.getDeclaredField("mReceiver");
        receiver.setAccessible(true);
        receiver.set(YYNoticSDK.getInstance(), null);
        MyApp.getInstance().startInit();
        // The overlay permission is needed so that tapping the notification can add the lock
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int id = NoticEnum.CutNotic.getNoticID();

        ListView list = openMain().findViewById(R.id.id_listview);
        // Picks the row by LockEnum.NOTIC's ordinal, so this relies on list rows following the
        // enum order.
        View row = list.getChildAt(LockEnum.NOTIC.ordinal()).findViewById(R.id.id_switch);
        assertEquals(0, shadowOf(nm).size());
        row.performClick();
        assertTrue(DataUtil.getSwitchData(app, LockEnum.NOTIC.toString()));
        Notification n = shadowOf(nm).getNotification(id);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Baseline count; the tap must add exactly one window.
        int windows = wm.getViews().size();
        tap(app, n, R.id.id_main_notic);
        assertEquals(windows + 1, wm.getViews().size());
        // Close removes the notification and turns the row's setting off.
        tap(app, n, R.id.id_close);
        assertEquals(0, shadowOf(nm).size());
        assertFalse(DataUtil.getSwitchData(app, LockEnum.NOTIC.toString()));

        // At start, MainActivity posts it again when the row is on and notification access is held.
        DataUtil.setSwitchData(app, LockEnum.NOTIC.toString(), true);
        // With the setting on but no notification-listener access, start-up posts nothing.
        openMain();
        assertEquals(0, shadowOf(nm).size());
        // Notification access is granted by listing the listener component in the secure setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MyNotificationListener.class).flattenToString());
        openMain();
        assertEquals(1, shadowOf(nm).size());
    }
}
