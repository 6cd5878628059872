package com.brabevel.powertool.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.OCR.OCRResultActivity;
import com.brabevel.powertool.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvolin.screenshortlibrary.ScreenShortActivity;
import com.syvolin.screenshortlibrary.ShortCutSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

/**
 * No screen can be captured here (MediaProjection): each capture is checked up to the capture
 * request, and the screen's handling of the captured image then runs on a picture the test draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureToolsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyApp.getInstance().startInit();
    }

    /** Runs the binding and opens the capture screen it starts; it asks for the screen capture. */
    private ScreenShortActivity start(ActionData.ActionEnum action, String detail, boolean drag) {
        DoActionUtils.doAction(app, new BindBean(null, "id1", action.getActionName(), action.toString(),
                action.getActionName(), "", detail, 0, "action1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenShortActivity.class.getName(), started.getComponent().getClassName());
        ScreenShortActivity activity = Robolectric.buildActivity(ScreenShortActivity.class, started).setup().get();
        // The drag runs from (10,100) to (310,200); UP overrides the MOVE point. That gives a 300
        // x 100 selection, which the saved area file is checked against.
        if (drag) {
            View mark = activity.findViewById(com.syvolin.screenshortlibrary.R.id.mark_view);
            touch(mark, MotionEvent.ACTION_DOWN, 10, 100);
            touch(mark, MotionEvent.ACTION_MOVE, 100, 150);
            touch(mark, MotionEvent.ACTION_UP, 310, 200);
        }
        // Every action ends by asking MediaProjection for permission. filterEquals ignores extras.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        MediaProjectionManager mpm = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        assertTrue(request.filterEquals(mpm.createScreenCaptureIntent()));
        // Cleared so later getNextStartedActivity calls see only what the capture handling starts.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The screen's handling of a captured picture (what ScreenShotHelper hands over). */
    private static void captured(ScreenShortActivity activity, Bitmap screen) throws Exception {
        // resolveBitmap is not public, hence reflection.
        Method m = ScreenShortActivity.class.getDeclaredMethod("resolveBitmap", Bitmap.class);
        m.setAccessible(true);
        m.invoke(activity, screen);
        // Every handling path ends by finishing the capture screen.
        assertTrue(activity.isFinishing());
    }

    private static Bitmap screen() {
        // Full screen size, so the screen-coordinate selection maps straight onto its pixels.
        Bitmap bitmap = Bitmap.createBitmap(ShortCutSDK.PixWidth, ShortCutSDK.PixHeight, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        return bitmap;
    }

    private static Bitmap text(String text) {
        Bitmap bitmap = screen();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        // A 48px font with baseline y = 170 from x = 20 keeps the text inside the 10..310 by
        // 100..200 area the drag selects.
        new Canvas(bitmap).drawText(text, 20, 170, paint);
        return bitmap;
    }

    /** Waits for the result screen (OCR runs off the main thread) and opens it. */
    private OCRResultActivity result() {
        // Polls up to 60 s of wall time. Each idle lets results posted back from the OCR thread
        // run.
        long end = System.currentTimeMillis() + 60000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OCRResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OCRResultActivity.class, intent).setup().get();
    }

    private static String shown(OCRResultActivity activity) {
        return ((EditText) activity.findViewById(R.id.id_result)).getText().toString();
    }

    @Test
    public void screenshotsAreSavedAndSharedOnRequest() throws Exception {
        // Detail "1" shares the shot through a chooser. Detail "0" below only saves it and shows a
        // toast.
        captured(start(ActionData.ActionEnum.TOOL_SHORTCUT_FULL, "1", false), screen());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is a file path. Its width equals the full screen width because the whole
        // screen was kept.
        assertEquals(ShortCutSDK.PixWidth, BitmapFactory.decodeFile(image.getPath()).getWidth());

        captured(start(ActionData.ActionEnum.TOOL_SHORTCUT_RECT, "0", true), screen());
        assertEquals("截图成功！", ShadowToast.getTextOfLatestToast());
        File area = new File(app.getFilesDir(), ShortCutSDK.ImgName + ".png");
        Bitmap saved = BitmapFactory.decodeFile(area.getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(100, saved.getHeight());
    }

    @Test
    public void recognisedTextReachesTheResultScreenWhoseMenuCopiesIt() throws Exception {
        captured(start(ActionData.ActionEnum.TOOL_OCR_FULL, "", false), text("HELLO 42"));
        OCRResultActivity full = result();
        assertTrue(shown(full), shown(full).contains("HELLO 42"));
        assertEquals("识别成功！", ShadowToast.getTextOfLatestToast());
        full.findViewById(com.brabevel.yyviewsdklibrary.R.id.yy_id_menu).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // What is copied is the shown text trimmed.
        assertEquals(shown(full).trim(), clipboard.getText().toString());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());

        ScreenShortActivity area = start(ActionData.ActionEnum.TOOL_OCR_RECT, "", true);
        // The area OCR action shows this prompt before the capture is made.
        assertEquals("请拖动选择目标图片！", ShadowToast.getTextOfLatestToast());
        captured(area, text("WORLD 7"));
        assertTrue(shown(result()).contains("WORLD 7"));
    }

    @Test
    public void qrCodeTextReachesTheResultScreen() throws Exception {
        // The 240 x 240 code goes at x 40..279, y 100..339 on the white screen, one pixel per
        // module cell of the matrix.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/qr", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = screen();
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(40 + x, 100 + y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        captured(start(ActionData.ActionEnum.TOOL_ZXING_RESLOVE, "", false), bitmap);
        // Exact equality: the result screen shows the decoded text with nothing added.
        assertEquals("https://example.com/qr", shown(result()));
    }

    @Test
    public void aRefusedCaptureGivesTheErrorToast() {
        ScreenShortActivity activity = start(ActionData.ActionEnum.TOOL_SHORTCUT_FULL, "0", false);
        MediaProjectionManager mpm = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // RESULT_CANCELED with null data is how a refused capture permission comes back.
        shadowOf(activity).receiveResult(mpm.createScreenCaptureIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("截图失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
