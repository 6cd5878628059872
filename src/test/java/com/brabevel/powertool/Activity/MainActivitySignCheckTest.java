package com.brabevel.powertool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.brabevel.powertool.ExitTrap;
import com.brabevel.powertool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySignCheckTest {

    @Test
    public void releaseBuildFailsTheCheckAndExitsDebugBuildSkipsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // the way in: the launch screen after the agreement initialises the app and opens the main screen
        DataUtil.setFisrtTip(app, false);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent main = shadowOf(first).getNextStartedActivity();

        // Installed before setup so the app's System.exit throws instead of ending the test JVM.
        // The finally block takes it out again for later tests.
        ExitTrap trap = ExitTrap.install();
        try {
            // release build (the manifest is not debuggable): the check fails here and the app exits
            ActivityController<MainActivity> release = Robolectric.buildActivity(MainActivity.class, main);
            try {
                release.setup();
                fail("the release build did not exit");
            } catch (RuntimeException e) {
                // The refusal arrives wrapped by the lifecycle code, so the cause chain is walked
                // down to the ExitCalled to read its status.
                Throwable t = e;
                while (!(t instanceof ExitTrap.ExitCalled)) {
                    t = t.getCause();
                }
                assertEquals(0, ((ExitTrap.ExitCalled) t).status);
            }
            // MyApp.exit() closed the screens and reached System.exit(0); its catch (Exception) takes a
            // refusal (or a failing step before it) and calls System.exit(0) again, whose refusal escapes
            assertTrue(release.get().isFinishing());
            // This can be more than one because exit() calls System.exit again after a refusal. It
            // serves as the baseline for the debug run.
            int released = trap.exits;
            assertTrue(released >= 1);

            // debug build: the check is skipped
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            MainActivity debug = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            assertFalse(debug.isFinishing());
            // An unchanged count shows the debug build made no exit call at all.
            assertEquals(released, trap.exits);
        } finally {
            trap.remove();
        }
    }
}
