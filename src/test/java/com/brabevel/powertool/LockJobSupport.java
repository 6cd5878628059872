package com.brabevel.powertool;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.Lock.LockEnum;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared steps of the lock-job tests: the home tab, its rows, and the simulated lock. */
public final class LockJobSupport {

    /** Opens the home tab as a debug build after startInit, with the overlay permission held. */
    public static ActivityController<MainActivity> openHome() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MyApp.getInstance().startInit();
        ShadowSettings.setCanDrawOverlays(true);
        LockDialogViewSDK.getInstance().hide(); // the singleton outlives earlier tests
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static View row(MainActivity main, LockEnum lockEnum) {
        // Rows are listed in LockEnum order, so the ordinal is the child index.
        return ((ListView) main.findViewById(R.id.id_listview)).getChildAt(lockEnum.ordinal());
    }

    /** Whether the simulated lock (lock type 0's black overlay) is on screen. */
    public static boolean locked() {
        // Runs pending main-thread work first, so a lock posted there is already on screen.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // The exact class check skips overlays built from View subclasses; only the plain
            // overlay view counts.
            if (view.getClass() == View.class && ((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return true;
            }
        }
        return false;
    }

    /** Polls locked() until it holds or ms pass (for locks from background threads). */
    public static boolean lockedWithin(long ms) throws InterruptedException {
        // Uses real time and sleeps so a lock raised on another thread has time to arrive.
        long end = System.currentTimeMillis() + ms;
        while (!locked() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Checks once more so a lock that lands right at the deadline still counts.
        return locked();
    }
}
