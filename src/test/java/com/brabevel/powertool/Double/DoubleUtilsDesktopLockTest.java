package com.brabevel.powertool.Double;

import static com.brabevel.powertool.LockJobSupport.locked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.Switch;

import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.LockJobSupport;
import com.brabevel.powertool.R;
import com.brabevel.powertool.wxapi.YYPaySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoubleUtilsDesktopLockTest {

    /**
     * Two downs at the same time and point. The engine locks on them only while it is the
     * wallpaper in use.
     */
    private static void doubleTap(WallpaperService.Engine engine) {
        for (int i = 0; i < 2; i++) {
            engine.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
    }

    /**
     * Pixel (1,1) of the saved system wallpaper file; try-with-resources closes the descriptor.
     */
    private static int systemWallpaperColour(WallpaperManager wallpaper) throws Exception {
        try (ParcelFileDescriptor file = wallpaper.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            return BitmapFactory.decodeFileDescriptor(file.getFileDescriptor()).getPixel(1, 1);
        }
    }

    @Test
    public void doubleTapDesktopForMembers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, "android.permission.SET_WALLPAPER_COMPONENT");
        // A 4x4 all-red picture, so one pixel shows which picture is in place.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        wallpaper.setBitmap(picture); // the user's picture
        ActivityController<MainActivity> home = LockJobSupport.openHome();
        MainActivity main = home.get();
        Switch sw = main.findViewById(R.id.id_home_switch);

        // Without membership, the switch stays off and a toast explains why.
        sw.performClick();
        assertFalse(sw.isChecked());
        assertEquals("此功能需要会员才可以支持哦！", ShadowToast.getTextOfLatestToast());

        // Reset in the finally block so later tests see a non-member.
        YYPaySDK.setVipForTest(true);
        try {
            // A member's first turn-on shows the tip. Confirming it records the tip as seen and
            // asks the system to set LockWallpaperService as the live wallpaper.
            sw.performClick();
            Dialog tip = ShadowDialog.getLatestDialog();
            tip.findViewById(R.id.tv_sure).performClick();
            assertTrue(DoubleUtils.getShowTip(app));
            Intent ask = shadowOf(main).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
            ComponentName live = ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            assertEquals(new ComponentName(app, LockWallpaperService.class), live);

            home.pause().resume(); // back from the system screen without setting it
            assertFalse(sw.isChecked());

            WallpaperService.Engine engine = Robolectric.buildService(LockWallpaperService.class).create().get().onCreateEngine();
            doubleTap(engine);
            assertFalse("not the wallpaper in use", locked());
            wallpaper.setWallpaperComponent(live); // the system sets it
            doubleTap(engine);
            assertTrue(locked());
            // Becoming visible loads the picture into the engine's mBitmap, which is read here by
            // reflection.
            engine.onVisibilityChanged(true);
            java.lang.reflect.Field drawn = engine.getClass().getDeclaredField("mBitmap");
            drawn.setAccessible(true);
            assertEquals("the engine draws the user's picture", Color.RED, ((Bitmap) drawn.get(engine)).getPixel(1, 1));
            // On resume, the switch follows whether the live wallpaper is in use.
            home.pause().resume();
            assertTrue(sw.isChecked());

            // Turning off clears the live wallpaper and writes the red picture back as the system
            // wallpaper.
            sw.performClick();
            assertNull(wallpaper.getWallpaperInfo());
            assertEquals("the picture is put back", Color.RED, systemWallpaperColour(wallpaper));

            // Turning on again shows no new dialog, because the tip was already seen, and goes
            // straight to the system screen.
            sw.performClick();
            assertSame(tip, ShadowDialog.getLatestDialog());
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(main).getNextStartedActivity().getAction());
        } finally {
            YYPaySDK.setVipForTest(false);
        }
    }
}
