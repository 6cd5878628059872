package com.brabevel.powertool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.CheckBox;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private static Dialog agreement(FirstActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Fragment shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        assertTrue(fragment.getView().isShown());
        return fragment;
    }

    @Test
    public void agreementThenMainScreenAndItsTabs() {
        Application app = RuntimeEnvironment.getApplication();

        FirstActivity declined = Robolectric.buildActivity(FirstActivity.class).setup().get();
        agreement(declined).findViewById(R.id.tv_cancel).performClick();
        assertTrue(declined.isFinishing());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog dialog = agreement(first);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(first.isFinishing());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue("startInit ran", MyApp.mWidth > 0);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        FirstActivity later = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shownTab(main) instanceof HomeFragment);
        ViewGroup navigation = main.findViewById(R.id.navigation);
        navigation.getChildAt(1).performClick();
        assertTrue(shownTab(main) instanceof SlideFragment);
        navigation.getChildAt(2).performClick();
        assertTrue(shownTab(main) instanceof AboutFragment);
    }
}
