package com.syvolin.slideviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideViewSDKTest {
    private Application app;
    private int screenW, screenH;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        screenW = wm.getDefaultDisplay().getWidth();
        screenH = wm.getDefaultDisplay().getHeight();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl shadow = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return shadow.getViews();
    }

    private WindowManager.LayoutParams handle() {
        List<View> views = windows();
        // Exactly one window, the handle; each test gets a fresh window manager.
        assertEquals(1, views.size());
        return (WindowManager.LayoutParams) views.get(0).getLayoutParams();
    }

    @Test
    public void placesAndSizesHandleFromStoredSettingsAndRebuildsOnUpdate() {
        SlideViewSDK.setSlidViewWidth(app, 10);
        SlideViewSDK.setSlidViewHeight(app, 40);
        SlideViewSDK.setSlidViewTop(app, 20);
        SlideViewSDK.showFloatView(app);

        // Sizes are shares of the screen: with screenH 2000 and height 40, h is 800 and centre
        // 600, and top 20 gives y = 600 + 120 = 720.
        int w = screenW * 10 / 100, h = screenH * 40 / 100, centre = (screenH - h) / 2;
        WindowManager.LayoutParams p = handle();
        assertEquals(w, p.width);
        assertEquals(h, p.height);
        assertEquals("right side: one handle width in from the edge", screenW - w, p.x);
        assertEquals("top is a share of the centring offset", centre + centre * 20 / 100, p.y);

        View before = windows().get(0);
        SlideViewSDK.setLeftSlide(app, true);
        // On the left side the handle starts at x 0.
        assertEquals(0, handle().x);
        assertFalse("a side change rebuilds the window", before == windows().get(0));

        SlideViewSDK.updateWidth(app, 20);
        assertEquals(screenW * 20 / 100, handle().width);
        SlideViewSDK.updateHeight(app, 50);
        assertEquals(screenH * 50 / 100, handle().height);
        SlideViewSDK.updateTop(app, 0);
        // Top 0 puts the handle at the centring offset itself, with the height still 50% of the
        // screen.
        assertEquals((screenH - screenH * 50 / 100) / 2, handle().y);

        SlideViewSDK.destoryFloatView(app);
        // destoryFloatView removes the handle window and leaves no other window.
        assertTrue(windows().isEmpty());
    }
}
