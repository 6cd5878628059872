/*
 * Captures the screen through MediaProjection and saves the full image, or a rectangle cut from
 * it, as a file in app-private storage. It can also just return a rectangle the user marks. The
 * mode comes from ShortCutSDK.mCutType. CutFull and CutByData start capturing at once; the other
 * modes first show MarkSizeView, and a confirmed rectangle is copied into ShortCutSDK.mRect before
 * any capture. The capture permission grant is cached on ShortCutSDK for reuse. ScreenShotHelper
 * delivers the bitmap to resolveBitmap, which scales it, crops it, writes the file and reports the
 * path through the mode's listener, and the activity finishes after each result or denial.
 */
package com.syvolin.screenshortlibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ScreenShortActivity extends AppCompatActivity {
    private ScreenShotHelper mScreenShotHelper;
    private DisplayMetrics mMetrics;
    /**
     * Private and never assigned here, so its value is 0, which onActivityResult matches.
     */
    private static int REQUEST_MEDIA_PROJECTION;
    private MarkSizeView mMarkSizeView;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_short);

        mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(mMetrics);

        // The real display size becomes the target width for scaling the capture. Crop rectangles
        // are read against this scaled image.
        ShortCutSDK.PixWidth = mMetrics.widthPixels;
        ShortCutSDK.PixHeight = mMetrics.heightPixels;

        ShortCutSDK.StatusBarHeight = getStatusBarHeight(this);

        mMarkSizeView = findViewById(R.id.mark_view);
        mTip = findViewById(R.id.capture_tips);
        // These two modes need no user marking: CutFull saves everything, and CutByData crops to a
        // ShortCutSDK.mRect that must already be set before the activity starts.
        if (ShortCutSDK.mCutType == ShortCutSDK.CutType.CutByData
                || ShortCutSDK.mCutType == ShortCutSDK.CutType.CutFull) {
            mTip.setVisibility(View.GONE);
            mMarkSizeView.setVisibility(View.GONE);
            if (!ShortCutSDK.hasPermission) {
                startCapture();
            } else {
                cutMethod(ShortCutSDK.resultCode, ShortCutSDK.data);
            }
        } else {
            mTip.setVisibility(View.VISIBLE);
            mMarkSizeView.setVisibility(View.VISIBLE);
        }
        // A preset rectangle hides the tip and is drawn on the marker so the user starts from it.
        if (ShortCutSDK.mShowRect != null) {
            mTip.setVisibility(View.GONE);
            mMarkSizeView.setRect(ShortCutSDK.mShowRect);
        }
        mMarkSizeView.setmOnClickListener(new MarkSizeView.onClickListener() {
            @Override
            public void onConfirm(MarkSizeView.GraphicPath path) {

            }

            @Override
            public void onConfirm(Rect rect) {
                // The rectangle is copied, so later changes to the view's own Rect do not alter
                // the stored one.
                ShortCutSDK.mRect = new Rect(rect);
                mMarkSizeView.setVisibility(View.GONE);
                mTip.setVisibility(View.GONE);
                // The marker is hidden, cleared and disabled before capture begins, so further
                // touches cannot change the confirmed rectangle.
                mMarkSizeView.reset();
                mMarkSizeView.setUnmarkedColor(Color.TRANSPARENT);
                mMarkSizeView.setEnabled(false);
                switch (ShortCutSDK.mCutType) {
                    case CutByRect:
                        if (!ShortCutSDK.hasPermission) {
                            startCapture();
                        } else {
                            cutMethod(ShortCutSDK.resultCode, ShortCutSDK.data);
                        }
                        break;
                    // GetRectData returns only the coordinates and finishes; no capture or
                    // permission request takes place.
                    case GetRectData:
                        if (ShortCutSDK.mOnGetRectDataListener != null) {
                            ShortCutSDK.mOnGetRectDataListener.result(true, ShortCutSDK.mRect);
                            finish();
                        } else {
                            finish();
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling shows the tip again, while touching the marker hides it.
                mTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouch() {
                mTip.setVisibility(View.GONE);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCapture() {
        // MediaProjectionManager requires API 21, hence the @TargetApi annotation.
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
                // The grant is stored on ShortCutSDK so the next capture in any mode can go
                // straight to cutMethod.
                ShortCutSDK.hasPermission = true;
                ShortCutSDK.resultCode = resultCode;
                ShortCutSDK.data = data;
                cutMethod(resultCode, data);
            } else {
                // On denial the listener of the current mode is told.
                ShortCutSDK.hasPermission = false;
                // In each mode the listener receives false with a null path.
                if (ShortCutSDK.mCutType == ShortCutSDK.CutType.CutFull && ShortCutSDK.mOnFullCutListener != null) {
                    ShortCutSDK.mOnFullCutListener.result(false, null);
                } else if (ShortCutSDK.mCutType == ShortCutSDK.CutType.CutByRect && ShortCutSDK.mOnCutRectListener != null) {
                    ShortCutSDK.mOnCutRectListener.result(false, null);
                } else if (ShortCutSDK.mCutType == ShortCutSDK.CutType.CutByData && ShortCutSDK.mOnCutByDataListener != null) {
                    ShortCutSDK.mOnCutByDataListener.result(false, null);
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
                // Every capture result, including a null bitmap, goes through resolveBitmap, and
                // that is where the activity finishes.
                resolveBitmap(bitmap);
            }
        });
        mScreenShotHelper.startScreenShot();
    }

    /**
     * Scales the capture to screen width, then saves or crops according to mCutType. A file that
     * could not be written is reported as a failure. The activity finishes on every path.
     */
    private void resolveBitmap(Bitmap bitmap) {
        try {
            // A null bitmap makes zoomImg throw. The catch then clears hasPermission, and no
            // listener is called.
            bitmap = zoomImg(bitmap, ShortCutSDK.PixWidth, ShortCutSDK.PixHeight);
            // Each capture is also written to Temp.png in the files directory, separately from the
            // file named after ShortCutSDK.ImgName.
            saveBitmapToFile(bitmap, "Temp");
            String path;
            switch (ShortCutSDK.mCutType) {
                case CutFull:
                    path = saveBitmapToFile(bitmap, ShortCutSDK.ImgName);
                    if (ShortCutSDK.mOnFullCutListener != null) {
                        ShortCutSDK.mOnFullCutListener.result(!path.isEmpty(), path);
                    }
                    break;

                case CutByData:
                    // The right and bottom edges must fit inside the scaled capture. For a
                    // 1080-wide image, left 900 with width 200 reaches 1100, so the crop is
                    // refused.
                    if ((ShortCutSDK.mRect.left + ShortCutSDK.mRect.width() <= bitmap.getWidth())
                            && (ShortCutSDK.mRect.top + ShortCutSDK.mRect.height() <= bitmap.getHeight())) {
                        Bitmap nowBitmap = Bitmap.createBitmap(bitmap, ShortCutSDK.mRect.left, ShortCutSDK.mRect.top, ShortCutSDK.mRect.width(), ShortCutSDK.mRect.height());
                        path = saveBitmapToFile(nowBitmap, ShortCutSDK.ImgName);
                        if (ShortCutSDK.mOnCutByDataListener != null) {
                            ShortCutSDK.mOnCutByDataListener.result(!path.isEmpty(), path);
                        }
                    } else {
                        // When the rectangle is out of range, only an error toast appears. The
                        // listener is not called, and the finally block still closes the activity.
                        ToastUtil.err("截取区域超出屏幕范围");
                    }
                    break;
                case CutByRect:
                    if ((ShortCutSDK.mRect.left + ShortCutSDK.mRect.width() <= bitmap.getWidth())
                            && (ShortCutSDK.mRect.top + ShortCutSDK.mRect.height() <= bitmap.getHeight())) {
                        Bitmap nowBitmap = Bitmap.createBitmap(bitmap, ShortCutSDK.mRect.left, ShortCutSDK.mRect.top, ShortCutSDK.mRect.width(), ShortCutSDK.mRect.height());
                        path = saveBitmapToFile(nowBitmap, ShortCutSDK.ImgName);
                        if (ShortCutSDK.mOnCutRectListener != null) {
                            ShortCutSDK.mOnCutRectListener.result(!path.isEmpty(), path);
                        }
                    } else {
                        ToastUtil.err("截取区域超出屏幕范围");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag makes the next launch ask for capture permission again instead of
            // reusing the stored grant.
            ShortCutSDK.hasPermission = false;
            finish();
        } finally {
            // The finally block finishes the activity on the success, out-of-range and exception
            // paths alike.
            finish();
        }


    }

    /**
     * Writes the bitmap as JPEG at quality 50 to TempName plus ".png" in getFilesDir() and returns
     * the absolute path. Any exception on the way is printed, and "" is returned instead.
     */
    public String saveBitmapToFile(Bitmap bitmap, String TempName) {
        String path = "";
        try {
            //1.压缩图片
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            //2.通过byteArrayOutputStream创建bytearrayinputstream
            InputStream is = new ByteArrayInputStream(baos.toByteArray());

            //3.创建一个目标文件，判断是否存在，不存在就创建
            File file = new File(this.getFilesDir(), TempName + ".png");
            if (!file.exists()) {
                // The parent directory is created first so that createNewFile has a place to
                // create the file.
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }

            //4.通过目标文件创建fileoutputstream
            FileOutputStream fos = new FileOutputStream(file);

            //5.通过arraybyteoutputstream接收bytearrayinputstream写入的数据
            int len = 0;
            // The JPEG bytes are copied 10 at a time into a second in-memory buffer. What reaches
            // the file is byte-for-byte the compressed output.
            byte[] buffer = new byte[10];
            ByteArrayOutputStream outArrayStream = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                outArrayStream.write(buffer, 0, len);
            }

            //6.再将arraybyteoutputstream输出到fileoutputstream中
            byte[] array = outArrayStream.toByteArray();
            fos.write(array);

            //7.关闭流
            outArrayStream.close();
            is.close();
            fos.flush();
            fos.close();
            //8.返回file.getAbsolutePath()
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    // Scales by the width ratio on both axes, keeping the aspect ratio
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        // For a capture 1440 pixels wide with PixWidth 1080, the scale is 0.75, so a 1440x2560
        // image becomes 1080x1920.
        float scaleWidth = ((float) newWidth) / width;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    public boolean isScreenOrientationPortrait(final Context context) {
        // Returns true only for ORIENTATION_PORTRAIT; landscape or an undefined orientation gives
        // false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取通知栏高度
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform lacks status_bar_height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // When the resource exists, its pixel size is used directly. Otherwise 24dp is
            // converted with the system display density, for example 48 pixels at density 2.0.
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // 单位转换
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }
}
