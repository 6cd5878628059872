/*
 * Takes a screenshot through MediaProjection and answers one colour question, chosen by
 * ShortCutSDK.mCutType: the hex colour at one point, or whether a target colour appears inside a
 * rectangle or anywhere on the screen. onCreate writes the real screen size and status bar height
 * into ShortCutSDK statics. It then either asks the user for capture permission or reuses a grant
 * already stored in ShortCutSDK.resultCode and ShortCutSDK.data. cutMethod passes the grant to
 * ScreenShotHelper, whose onFinish callback scales the bitmap to screen width and runs the
 * matching checker. The checker reports through the listener stored on ShortCutSDK, and the
 * activity then finishes.
 */
package com.syvolin.screenshortlibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.HashSet;
import java.util.Set;

public class ScreenColorActivity extends AppCompatActivity {
    /**
     * Kept so the capture helper stays referenced while the asynchronous screenshot is in
     * progress.
     */
    private ScreenShotHelper mScreenShotHelper;
    private DisplayMetrics mMetrics;
    /**
     * Private and never assigned here, so its value is 0. The same value is matched in
     * onActivityResult to recognise the permission reply.
     */
    private static int REQUEST_MEDIA_PROJECTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_color);

        mMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so PixWidth and PixHeight describe the whole
        // physical display. The scaled capture is measured against this size.
        getWindowManager().getDefaultDisplay().getRealMetrics(mMetrics);
        ShortCutSDK.PixWidth = mMetrics.widthPixels;
        ShortCutSDK.PixHeight = mMetrics.heightPixels;
        ShortCutSDK.StatusBarHeight = getStatusBarHeight(this);
        // A grant cached by an earlier accepted request lets the capture start at once without
        // showing the system permission dialog again.
        if (!ShortCutSDK.hasPermission) {
            startCapture();
        } else {
            cutMethod(ShortCutSDK.resultCode, ShortCutSDK.data);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCapture() {
        // MediaProjectionManager exists only from API 21, which is why this method carries
        // @TargetApi.
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(),
                REQUEST_MEDIA_PROJECTION);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK && data != null) {
                mMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(mMetrics);
                // The Intent and result code are kept on ShortCutSDK so later launches can skip
                // the prompt by going straight to cutMethod.
                ShortCutSDK.hasPermission = true;
                ShortCutSDK.resultCode = resultCode;
                ShortCutSDK.data = data;
                cutMethod(resultCode, data);
            } else {
                // On denial or a null Intent, the cached grant is dropped. The listener for the
                // current mode gets a failure: GetColor receives false with an empty colour, and
                // the three judge modes receive false.
                ShortCutSDK.hasPermission = false;
                switch (ShortCutSDK.mCutType) {
                    case GetColor:
                        if (ShortCutSDK.mOnColorListener != null)
                            ShortCutSDK.mOnColorListener.result(false, "");
                        break;
                    case JudgeColorByRect:
                        if (ShortCutSDK.mOnColorResult != null) {
                            ShortCutSDK.mOnColorResult.result(false);
                        }
                        break;
                    case JudgeColorByRectList:
                        if (ShortCutSDK.mOnColorResult != null) {
                            ShortCutSDK.mOnColorResult.result(false);
                        }
                        break;
                    case JudgeColorByFull:
                        if (ShortCutSDK.mOnColorResult != null) {
                            ShortCutSDK.mOnColorResult.result(false);
                        }
                        break;
                }
                finish();
            }
        }
    }

    private void cutMethod(int resultCode, @NonNull Intent data) {
        mScreenShotHelper = new ScreenShotHelper(
                getApplicationContext(), resultCode, data, new ScreenShotHelper.OnScreenShotListener() {
            @Override
            public void onFinish(Bitmap bitmap) {
                try {
                    if (bitmap != null) {
                        // Scaling first puts the bitmap into screen coordinates, so colorX, colorY
                        // and judgeRect are read against screen pixels.
                        bitmap = ScreenColorActivity.zoomImg(bitmap, ShortCutSDK.PixWidth, ShortCutSDK.PixHeight);
                    }
                    switch (ShortCutSDK.mCutType) {
                        case GetColor:
                            getColor(bitmap);
                            break;
                        case JudgeColorByRect:
                            judgeRect(bitmap);
                            break;
                        case JudgeColorByRectList:
                            judgeRectList(bitmap);
                            break;
                        case JudgeColorByFull:
                            judgeFull(bitmap);
                            break;
                    }
                } catch (Exception e) {
                    // If a checker throws, for example because a rectangle or point lies outside
                    // the bitmap, the exception is only printed and no listener is called.
                    e.printStackTrace();
                    finish();
                } finally {
                    // The finally block closes the activity whether the check returned normally or
                    // threw.
                    finish();
                }
            }
        });
        mScreenShotHelper.startScreenShot();
    }

    // Scales by the width ratio on both axes, keeping the aspect ratio
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        // For a capture 720 pixels wide with PixWidth 1080, the scale is 1.5 on both axes, so a
        // 720x1280 image becomes 1080x1920.
        float scaleWidth = ((float) newWidth) / width;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // The last argument, true, enables bitmap filtering while scaling.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns true if any pixel inside ShortCutSDK.judgeRect matches any colour in JudgeColorList.
     * Colours are compared as six-digit RRGGBB hex without regard to case, and alpha is ignored. A
     * null capture reports false.
     */
    private void judgeRectList(Bitmap bitmap) {

        if (bitmap != null) {
            // Uppercasing into a set makes the lookup case-insensitive and collapses duplicate
            // entries.
            Set<String> list = new HashSet<>();
            for (String s : ShortCutSDK.JudgeColorList) {
                list.add(s.toUpperCase());
            }
            boolean isJudge = false;
            // judgeRect must lie inside the scaled capture. Otherwise createBitmap throws
            // IllegalArgumentException, the caller catches it, and no result is reported.
            Bitmap judgeMap = Bitmap.createBitmap(bitmap, ShortCutSDK.judgeRect.left, ShortCutSDK.judgeRect.top, ShortCutSDK.judgeRect.width(), ShortCutSDK.judgeRect.height());
            for (int i = 0; i < judgeMap.getHeight(); i++) {
                for (int k = 0; k < judgeMap.getWidth(); k++) {

                    int pixel = judgeMap.getPixel(k, i);
                    String R, G, B;
                    R = Integer.toHexString(Color.red(pixel));
                    G = Integer.toHexString(Color.green(pixel));
                    B = Integer.toHexString(Color.blue(pixel));
                    // Each channel is padded to two hex digits, so the pixel (255, 10, 0) gives
                    // "ff", "0a" and "00", joined as "ff0a00". This is why the six-character form
                    // matches stored colours.
                    R = R.length() == 1 ? "0" + R : R;
                    G = G.length() == 1 ? "0" + G : G;
                    B = B.length() == 1 ? "0" + B : B;
                    String allColor = R + G + B;
                    if (list.contains(allColor.toUpperCase())) {
                        isJudge = true;
                        // The break leaves only the column loop. Later rows are still scanned, but
                        // isJudge stays true, so the reported result does not change.
                        break;
                    }
                }
            }
            if (ShortCutSDK.mOnColorResult != null)
                ShortCutSDK.mOnColorResult.result(isJudge);
        } else {
            if (ShortCutSDK.mOnColorResult != null)
                ShortCutSDK.mOnColorResult.result(false);
        }
    }

    /**
     * Same scan as judgeRectList, but against the single colour ShortCutSDK.JudgeColor. A null
     * capture reports false.
     */
    private void judgeRect(Bitmap bitmap) {
        if (bitmap != null) {
            boolean isJudge = false;
            Bitmap judgeMap = Bitmap.createBitmap(bitmap, ShortCutSDK.judgeRect.left, ShortCutSDK.judgeRect.top, ShortCutSDK.judgeRect.width(), ShortCutSDK.judgeRect.height());
            for (int i = 0; i < judgeMap.getHeight(); i++) {
                for (int k = 0; k < judgeMap.getWidth(); k++) {

                    int pixel = judgeMap.getPixel(k, i);
                    String R, G, B;
                    R = Integer.toHexString(Color.red(pixel));
                    G = Integer.toHexString(Color.green(pixel));
                    B = Integer.toHexString(Color.blue(pixel));
                    R = R.length() == 1 ? "0" + R : R;
                    G = G.length() == 1 ? "0" + G : G;
                    B = B.length() == 1 ? "0" + B : B;
                    String allColor = R + G + B;
                    allColor = allColor.toUpperCase();
                    // allColor is uppercase, so JudgeColor can match only if it is written as six
                    // uppercase hex digits without a prefix, such as "FF0A00".
                    if (ShortCutSDK.JudgeColor.equals(allColor)) {
                        isJudge = true;
                        break;
                    }
                }
            }
            if (ShortCutSDK.mOnColorResult != null)
                ShortCutSDK.mOnColorResult.result(isJudge);
        } else {
            if (ShortCutSDK.mOnColorResult != null)
                ShortCutSDK.mOnColorResult.result(false);
        }
    }

    /**
     * Scans every pixel of the scaled capture for ShortCutSDK.JudgeColor. The cost grows with
     * screen area, for example about two million pixels at 1080x1920.
     */
    private void judgeFull(Bitmap bitmap) {
        if (bitmap != null) {
            boolean isJudge = false;
            for (int i = 0; i < bitmap.getHeight(); i++) {
                for (int k = 0; k < bitmap.getWidth(); k++) {

                    int pixel = bitmap.getPixel(k, i);
                    String R, G, B;
                    R = Integer.toHexString(Color.red(pixel));
                    G = Integer.toHexString(Color.green(pixel));
                    B = Integer.toHexString(Color.blue(pixel));
                    R = R.length() == 1 ? "0" + R : R;
                    G = G.length() == 1 ? "0" + G : G;
                    B = B.length() == 1 ? "0" + B : B;
                    String allColor = R + G + B;
                    allColor = allColor.toUpperCase();
                    if (ShortCutSDK.JudgeColor.equals(allColor)) {
                        isJudge = true;
                        break;
                    }
                }
            }
            if (ShortCutSDK.mOnColorResult != null)
                ShortCutSDK.mOnColorResult.result(isJudge);
        } else {
            if (ShortCutSDK.mOnColorResult != null)
                ShortCutSDK.mOnColorResult.result(false);
        }
    }

    /**
     * Reports the RRGGBB hex of the pixel at ShortCutSDK.colorX and colorY in screen coordinates,
     * such as "00FF7F", or false with "" when there is no capture.
     */
    private void getColor(Bitmap bitmap) {
        if (bitmap != null) {
            // A point outside the bitmap makes getPixel throw IllegalArgumentException, which the
            // caller's catch absorbs, so the listener is not called.
            int pixel = bitmap.getPixel(ShortCutSDK.colorX, ShortCutSDK.colorY);
            String R, G, B;
            R = Integer.toHexString(Color.red(pixel));
            G = Integer.toHexString(Color.green(pixel));
            B = Integer.toHexString(Color.blue(pixel));
            R = R.length() == 1 ? "0" + R : R;
            G = G.length() == 1 ? "0" + G : G;
            B = B.length() == 1 ? "0" + B : B;
            String allColor = R + G + B;
            allColor = allColor.toUpperCase();
            if (ShortCutSDK.mOnColorListener != null)
                ShortCutSDK.mOnColorListener.result(true, allColor);

        } else {
            if (ShortCutSDK.mOnColorListener != null)
                ShortCutSDK.mOnColorListener.result(false, "");
        }
    }

    /**
     * 获取通知栏高度
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and that
        // selects the fallback branch.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // When the resource exists, its pixel size is used directly. The fallback instead
            // converts 24dp with the system density, which gives 72 pixels at density 3.0.
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // 单位转换
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }
}
