package com.brabevel.powertool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.text.Layout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Fragment.AboutFragment;
import com.brabevel.powertool.Fragment.HomeFragment;
import com.brabevel.powertool.Fragment.SlideFragment;
import com.brabevel.powertool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * Returns the latest dialog Robolectric recorded and requires it to be showing. The activity
     * argument is never read; it only names whose agreement is expected.
     */
    private static Dialog agreement(FirstActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Drains the main looper first so pending fragment transactions commit, then returns whatever
     * sits in the main frame and requires its view to be on screen.
     */
    private static Fragment shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        assertTrue(fragment.getView().isShown());
        return fragment;
    }

    @Test
    public void agreementThenMainScreenAndItsTabs() {
        Application app = RuntimeEnvironment.getApplication();

        // A first launch shows the agreement, and cancelling it finishes the activity.
        FirstActivity declined = Robolectric.buildActivity(FirstActivity.class).setup().get();
        agreement(declined).findViewById(R.id.tv_cancel).performClick();
        assertTrue(declined.isFinishing());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog dialog = agreement(first);
        // Confirming with the box unchecked only toasts: the dialog stays up and the activity
        // keeps running.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(first.isFinishing());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        // A positive width is taken as the sign that accepting ran the app's initialisation.
        assertTrue("startInit ran", MyApp.mWidth > 0);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Once the agreement is accepted, a new launch skips the dialog, starts the main screen
        // and finishes.
        FirstActivity later = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());

        // Marked debuggable before the main screen is built, so the release-only check is skipped;
        // MainActivitySignCheckTest covers the release path.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertTrue(shownTab(main) instanceof HomeFragment);
        ViewGroup navigation = main.findViewById(R.id.navigation);
        navigation.getChildAt(0).performClick(); // the selected tab again: the screen stays
        assertTrue(shownTab(main) instanceof HomeFragment);
        for (int i = 0; i < navigation.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) navigation.getChildAt(i);
            View icon = item.getChildAt(0);
            TextView label = (TextView) item.getChildAt(1);
            Layout text = label.getLayout();
            float textCentre = label.getLeft() + label.getTotalPaddingLeft() + (text.getLineLeft(0) + text.getLineRight(0)) / 2;
            assertEquals("label under its icon", icon.getLeft() + icon.getWidth() / 2f, textCentre, 1.5f);
        }
        navigation.getChildAt(1).performClick();
        assertTrue(shownTab(main) instanceof SlideFragment);
        navigation.getChildAt(2).performClick();
        assertTrue(shownTab(main) instanceof AboutFragment);

        RuntimeEnvironment.setQualifiers("+land"); // the phone is turned
        controller.configurationChange();
        // The same instance means the activity took the change itself rather than being rebuilt,
        // so the About tab stays shown.
        assertSame(main, controller.get());
        assertTrue(shownTab(main) instanceof AboutFragment);

        for (int tab = 0; tab < 3; tab++) { // the system re-creates each tab, as after the process ended
            ((ViewGroup) controller.get().findViewById(R.id.navigation)).getChildAt(tab).performClick();
            shownTab(controller.get());
            controller.recreate();
        }
        // After re-creation, the screen opens on Home whichever tab was selected before.
        assertTrue(shownTab(controller.get()) instanceof HomeFragment);
    }
}
