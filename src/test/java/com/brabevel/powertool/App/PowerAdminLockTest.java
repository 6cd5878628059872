package com.brabevel.powertool.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AsSDK.Accessibility;
import com.brabevel.powertool.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PowerAdminLockTest {
    private Application app;

    /**
     * Each test starts with no lock overlay and an initialised app, so every window or toast
     * checked comes from that test.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LockDialogViewSDK.getInstance().hide();
        MyApp.getInstance().startInit();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /**
     * Action of the next activity started from the application context. Reading it consumes it.
     */
    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getAction();
    }

    /**
     * Type 0 locks with an overlay window. Without overlay permission it opens the permission
     * screen and adds no window. With permission it adds one black window and opens nothing.
     */
    @Test
    public void simulatedLockNeedsOverlayPermission() {
        DataUtil.setLockTypePowerType(app, 0);
        PowerAdmin.getInstance().lock(app);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextScreen());
        assertTrue(windows().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        PowerAdmin.getInstance().lock(app);
        assertEquals(1, windows().size());
        assertEquals(Color.BLACK, ((ColorDrawable) windows().get(0).getBackground()).getColor());
        assertNull(shadowOf(app).getNextStartedActivity());
        LockDialogViewSDK.getInstance().hide();
    }

    /**
     * Type 1 locks through device admin. While AdminReceiver is not active it toasts, asks for
     * admin and leaves the keyguard unlocked.
     */
    @Test
    public void deviceAdminLockNeedsActiveAdminAndVibratesWhenSet() {
        DataUtil.setLockTypePowerType(app, 1);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        PowerAdmin.getInstance().lock(app);
        assertEquals("请先打开权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, nextScreen());
        assertFalse(keyguard.isKeyguardLocked());

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Once AdminReceiver is active, the lock engages. It vibrates only after the lock-vibrate
        // setting is turned on.
        PowerAdmin.getInstance().lock(app);
        assertTrue(keyguard.isKeyguardLocked());
        assertFalse(shadowOf(vibrator).isVibrating());
        DataUtil.setLockVibrary(app, true);
        PowerAdmin.getInstance().lock(app);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void accessibilityLockNeedsTheService() throws Exception {
        // Type 2 locks through the accessibility service. Until the service is enabled, it toasts
        // and opens accessibility settings.
        DataUtil.setLockTypePowerType(app, 2);
        PowerAdmin.getInstance().lock(app);
        assertEquals("请先打开无障碍权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextScreen());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, Accessibility.class).flattenToString());
        // The service is listed as enabled, then onServiceConnected is called by reflection
        // because it is protected, standing in for the system's connect.
        Accessibility service = Robolectric.setupService(Accessibility.class);
        Method connected = Accessibility.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        service.onInterrupt(); // the system interrupts the feedback; the service stays connected
        PowerAdmin.getInstance().lock(app);
        ShadowAccessibilityService shadow = Shadow.extract(service);
        // Exactly one global action, the lock screen, and no settings screen started.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadow.getGlobalActionsPerformed());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
