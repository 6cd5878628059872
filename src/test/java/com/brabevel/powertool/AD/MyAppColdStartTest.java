package com.brabevel.powertool.AD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.provider.Settings;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.powertool.Activity.LockShortcutActivity;
import com.brabevel.powertool.App.AdminReceiver;
import com.brabevel.powertool.AsSDK.Accessibility;
import com.brabevel.powertool.LockJobSupport;
import com.brabevel.powertool.Service.MyTileService;
import com.brabevel.powertool.Util.DataUtil;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MyAppColdStartTest {

    /** The system starts the process again for a service or the shortcut: no screen of the app runs. */
    private static void coldStart(MyApp app) {
        // MyApp subscribes to EventBus in onCreate, and EventBus throws when the same subscriber
        // registers twice. The earlier registration has to go first.
        EventBus.getDefault().unregister(app); // went with the old process
        app.onCreate();
    }

    @Test
    public void systemStartLocksInEveryTypeOnceAgreed() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Reset because startInit sets mWidth. The assertion below then reflects only this
        // onCreate.
        MyApp.mWidth = 0;
        coldStart(app);
        assertEquals("nothing is initialised before the agreement", 0, MyApp.mWidth);

        // Accepting the first-run notice is what lets the next onCreate go on to startInit.
        DataUtil.setFisrtTip(app, false);
        coldStart(app);
        assertTrue("startInit ran", MyApp.mWidth > 0);

        // The simulated lock needs overlay permission. hide() clears any lock window left by other
        // tests.
        ShadowSettings.setCanDrawOverlays(true);
        LockDialogViewSDK.getInstance().hide();
        MyTileService tile = Robolectric.buildService(MyTileService.class).create().get();
        tile.onClick();
        assertTrue(LockJobSupport.locked());

        // Lock type 1 locks through device admin, which only works once AdminReceiver is an active
        // admin.
        DataUtil.setLockTypePowerType(app, 1);
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        Robolectric.buildActivity(LockShortcutActivity.class).create();
        assertTrue(app.getSystemService(KeyguardManager.class).isDeviceLocked()); // dpm.lockNow's effect

        DataUtil.setLockTypePowerType(app, 2);
        // Type 2 needs the service both listed as enabled in secure settings and connected before
        // it can perform the global lock action.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, Accessibility.class).flattenToString());
        ServiceController<Accessibility> accessibility = Robolectric.buildService(Accessibility.class).create();
        Accessibility service = accessibility.get();
        // onServiceConnected is protected in AccessibilityService, hence reflection.
        Method connected = Accessibility.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service); // the system binds it
        tile.onClick();
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN));
        accessibility.destroy(); // its static instance would outlive this test
    }
}
