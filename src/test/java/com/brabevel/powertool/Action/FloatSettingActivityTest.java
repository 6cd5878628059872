package com.brabevel.powertool.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brabevel.powertool.Fragment.SlideFragmentSwitchTest.overlays;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.syvolin.slideviewlibrary.SlideViewSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;


/**
 * overlays() lists the floating views in the window manager. Every check here expects at most the
 * one handle.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asserts there is exactly one overlay before reading its layout.
     */
    private WindowManager.LayoutParams handle() {
        assertEquals(1, overlays().size());
        return (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
    }

    private void touchHandle() {
        long now = SystemClock.uptimeMillis();
        // A touch-down on the handle is what triggers vibration when vibration is on.
        overlays().get(0).findViewById(R.id.id_slide).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    private static void flip(FloatSettingActivity activity, int row) {
        activity.findViewById(row).findViewById(R.id.yy_id_switch).performClick();
    }

    @After
    public void tearDown() {
        // Removes the floating view so an overlay left by one test is not counted in the next.
        SlideViewSDK.destoryFloatView(app);
    }

    @Test
    public void withoutOverlayPermissionOpensPermissionScreenAndCloses() {
        // Without overlay permission the screen opens the permission settings, finishes, and adds
        // no overlay.
        MyApp.getInstance().startInit();
        FloatSettingActivity activity = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void previewBarsRowsAndHideTimeStoreAndApplyAtOnce() {
        MyApp.getInstance().startInit();
        ShadowSettings.setCanDrawOverlays(true);
        FloatSettingActivity activity = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        int screenW = MyApp.mWidth, screenH = MyApp.mHeight;
        // Width is a percentage of screen width with integer division. On a 320-wide screen, the
        // default 3% gives 9.
        assertEquals("handle off: a preview is shown", screenW * 3 / 100, handle().width);

        ((SeekBar) activity.findViewById(R.id.id_seekbar_alpha)).setProgress(80);
        assertEquals(80, SlideViewSDK.getSlidViewAlpha(app));
        assertEquals(0.8f, overlays().get(0).findViewById(R.id.id_slide).getAlpha(), 0.001f);
        ((SeekBar) activity.findViewById(R.id.id_seekbar_width)).setProgress(10);
        assertEquals(10, SlideViewSDK.getSlidViewWidth(app));
        assertEquals(screenW * 10 / 100, handle().width);
        ((SeekBar) activity.findViewById(R.id.id_seekbar_height)).setProgress(50);
        assertEquals(screenH * 50 / 100, handle().height);
        ((SeekBar) activity.findViewById(R.id.id_seekbar_top)).setProgress(20);
        // Top shifts the handle down from its centred position. With screen height 800 and handle
        // height 400, the centre is 200, so 20% gives y = 240.
        int centre = (screenH - screenH * 50 / 100) / 2;
        assertEquals(centre + centre * 20 / 100, handle().y);
        assertEquals(20, SlideViewSDK.getSlidViewTop(app));

        flip(activity, R.id.id_left_layout);
        assertTrue(SlideViewSDK.getLeftSlide(app));
        // On the left side, the handle sits at x 0.
        assertEquals(0, handle().x);
        flip(activity, R.id.id_recent_layout);
        assertTrue(DataUtil.getHideRecent(app));
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        touchHandle();
        assertTrue("vibrate on: a touch vibrates", vibrator.isVibrating());
        flip(activity, R.id.id_vibrary_layout);
        assertFalse(SlideViewSDK.getVibrary(app));
        // Clears the vibrating state, so the next check sees only the new touch.
        ShadowVibrator.reset();
        touchHandle();
        assertFalse(vibrator.isVibrating());

        // 延时消失时间：空内容被拒绝，数字立即保存并显示
        activity.findViewById(R.id.id_hide_time_layout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText text = edit.findViewById(R.id.id_edit);
        // The dialog opens with the 3000 ms default. Whitespace-only input is refused, the dialog
        // stays open, and the value is unchanged.
        assertEquals("3000", text.getText().toString());
        text.setText(" ");
        edit.findViewById(R.id.yy_id_sure).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        assertEquals(3000, SlideViewSDK.getSlidViewHideTime(app));
        text.setText("5000");
        edit.findViewById(R.id.yy_id_sure).performClick();
        assertFalse(edit.isShowing());
        assertEquals(5000, SlideViewSDK.getSlidViewHideTime(app));
        assertEquals("延时消失时间：5000毫秒",
                ((TextView) activity.findViewById(R.id.id_hide_time_layout).findViewById(R.id.yy_id_title)).getText().toString());

        // 返回：预览被移除
        activity.findViewById(R.id.yy_id_back).performClick();
        // Back removes the preview before the screen finishes.
        assertTrue(overlays().isEmpty());
        assertTrue(activity.isFinishing());

        // Home, back to the screen, then the system Back key
        ActivityController<FloatSettingActivity> again = Robolectric.buildActivity(FloatSettingActivity.class).setup();
        // Leaving with Home (stop) removes the preview and returning shows it again. The system
        // Back key must remove it as well.
        again.pause().stop();
        assertTrue("left by Home", overlays().isEmpty());
        again.restart().resume();
        assertEquals(1, overlays().size());
        again.get().onBackPressed();
        again.pause().stop().destroy();
        assertTrue("left by the Back key", overlays().isEmpty());
    }
}
