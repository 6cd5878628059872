package com.syvolin.screenshortlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenShortActivityTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event came from the shared pool, so it is given back after dispatch.
        event.recycle();
    }

    @Test
    public void draggedRectangleReachesTheListenerAndClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener store the result, since captured locals
        // must be effectively final.
        final Rect[] got = new Rect[1];
        ShortCutSDK.getInstance().getRectData(app, null, "rect", new ShortCutSDK.OnGetRectDataListener() {
            @Override
            public void result(boolean okay, Rect rect) {
                assertTrue(okay);
                got[0] = rect;
            }
        });
        // getRectData only starts ScreenShortActivity; the rectangle arrives later through the
        // listener.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenShortActivity.class.getName(), started.getComponent().getClassName());

        ScreenShortActivity activity = Robolectric.buildActivity(ScreenShortActivity.class, started).setup().get();
        View mark = activity.findViewById(R.id.mark_view);
        assertEquals(View.VISIBLE, mark.getVisibility());
        touch(mark, MotionEvent.ACTION_DOWN, 20, 30);
        // The move point does not bound the rectangle; it spans from the down point to the up
        // point, (20, 30) to (120, 150).
        touch(mark, MotionEvent.ACTION_MOVE, 80, 100);
        touch(mark, MotionEvent.ACTION_UP, 120, 150);

        assertEquals(new Rect(20, 30, 120, 150), got[0]);
        // The screen closes once the rectangle has been reported.
        assertTrue(activity.isFinishing());
    }
}
