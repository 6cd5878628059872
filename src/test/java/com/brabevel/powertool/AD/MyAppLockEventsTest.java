package com.brabevel.powertool.AD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.lockviewsdk.YYYLockViewSDK;
import com.brabevel.powertool.App.PowerAdmin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyAppLockEventsTest {

    /** The SDK keeps its receiver in a static singleton; a fresh process starts without one. */
    public static void freshLockSdk() throws Exception {
        // The field is private to the singleton. Clearing it gives startInit the state of a new
        // process.
        Field receiver = YYYLockViewSDK.class.getDeclaredField("mReceiver");
        receiver.setAccessible(true);
        receiver.set(YYYLockViewSDK.getInstance(), null);
        // Removes any lock window from an earlier test so the window count starts at zero.
        LockDialogViewSDK.getInstance().hide();
    }

    @Test
    public void simulatedLockGoesAwayOnSystemEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshLockSdk();
        MyApp.getInstance().startInit();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" or "recentapps" is what a Home or
        // Recents press sends.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        Intent recents = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
        for (Intent event : new Intent[]{new Intent(Intent.ACTION_SCREEN_ON), new Intent(Intent.ACTION_SCREEN_OFF),
                new Intent(Intent.ACTION_USER_PRESENT), recents, home}) {
            // Locked again before every event, since each event is expected to remove the lock.
            // Exactly one window, the lock, must be present.
            PowerAdmin.getInstance().lock(app);
            assertEquals(1, wm.getViews().size());
            app.sendBroadcast(event);
            // Broadcasts are delivered through the main looper, so it is idled before checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(event.toString(), wm.getViews().isEmpty());
        }
    }
}
