package com.brabevel.powertool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.R;

import github.chenupt.springindicator.SpringIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

    /**
     * Sends a full down-then-up pair, as a real key press would, through dispatchKeyEvent.
     */
    private static void back(IntroduceActivity intro) {
        intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void fivePagesStartOpensLaunchScreenAndBackTwiceCloses() {
        // the app's toasts speak once it is initialised (as after the agreement)
        MyApp.getInstance().startInit();
        // The indicator has one numbered child per pager page, "1" to "5", and the first is
        // selected at start.
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.id_viewpager);
        SpringIndicator indicator = intro.findViewById(R.id.indicator);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, indicator.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) indicator.getChildAt(i)).getText().toString());
        }
        assertTrue(indicator.getChildAt(0).isSelected());

        // A tap on the last number moves the pager only after the looper runs; the selection moves
        // with it.
        indicator.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(4).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
        intro.findViewById(R.id.id_start).performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The first back press only toasts and leaves the activity open; the second finishes it.
        IntroduceActivity other = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        back(other);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        back(other);
        assertTrue(other.isFinishing());
    }
}
