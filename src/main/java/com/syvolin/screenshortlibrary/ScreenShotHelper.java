/*
 * Captures one screenshot through a MediaProjection and hands it to a listener as a Bitmap. The
 * constructor turns the permission result into a projection and creates a single-image ImageReader
 * at the system screen size. startScreenShot mirrors the screen into the reader's surface and, one
 * second later, runs CreateBitmapTask. That task copies the latest frame into a Bitmap and trims
 * zero-valued borders. On the main thread, onPostExecute then releases the display, reader and
 * projection and calls the listener. Each instance therefore supports one
 * constructor-then-startScreenShot cycle.
 */
package com.syvolin.screenshortlibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

/**
 * 启动截屏操作类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenShotHelper {
    private OnScreenShotListener mOnScreenShotListener;

    private final SoftReference<Context> mRefContext;
    private ImageReader mImageReader;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    /**
     * 构造函数 : 获取截屏所需要的Context 媒体截取类
     *
     * @param context  context
     * @param resultCode  启动返回码
     * @param intent 启动返回Intent
     * @param listener 截屏完成回调
     */
    public ScreenShotHelper(Context context, int resultCode, Intent intent, OnScreenShotListener listener) {
        mOnScreenShotListener = listener;
        // Held softly, so getContext can return null after the collector clears it.
        mRefContext = new SoftReference<>(context);
        mMediaProjection = getMediaProjectionManager().getMediaProjection(resultCode, intent);
        // The pixel format depends on a flag persisted through ShortCutSDK.setYunPhoneAPP. A
        // maxImages of 1 means the reader holds at most one frame, which acquireLatestImage later
        // takes.
        if (ShortCutSDK.getYunPhoneAPP(getContext())){//云手机使用RGBX格式
            mImageReader = ImageReader.newInstance(getScreenWidth(), getScreenHeight(), PixelFormat.RGBX_8888, 1);
        }else {
            mImageReader = ImageReader.newInstance(getScreenWidth(), getScreenHeight(), PixelFormat.RGBA_8888, 1);
        }
    }

    /**
     * 开始截屏
     */
    public void startScreenShot() {
        createVirtualDisplay();
        // new Handler() binds to the calling thread's Looper, so startScreenShot must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        // The one-second delay gives the virtual display time to deliver a frame to the reader
        // before the background task reads it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new CreateBitmapTask().execute();
            }
        },1000);
    }

    /**
     * 1.获取MediaProjectionManager
     */
    private MediaProjectionManager getMediaProjectionManager() {
        return (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * 2.创建输出到ImageReader的虚拟显示
     */
    private void createVirtualDisplay() {
        // AUTO_MIRROR copies the default display's content onto the reader's surface, at the same
        // size and system density used for the reader.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror", getScreenWidth(),
                getScreenHeight(), Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
    }


    public class CreateBitmapTask extends AsyncTask<Image, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Image... params) {
            // Runs off the main thread and works on the reader field directly, ignoring params.
            Image mImage = mImageReader.acquireLatestImage();
            int width = mImage.getWidth();
            int height = mImage.getHeight();
            Image.Plane[] planes = mImage.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows may be wider than width pixels. For example, a width of 1080, a pixelStride of
            // 4 and a rowStride of 4352 give rowPadding 32, so the first bitmap is 1088 wide to
            // match the buffer layout.
            int rowPadding = rowStride - pixelStride * width;
            // create bitmap
            Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
            // Crops away the padding columns, so the result is exactly width by height.
            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
            // Closing the image frees the reader's only buffer slot.
            mImage.close();

            // Portrait trims equal zero-pixel margins from the left and right, and landscape trims
            // them from the top and bottom.
            if (isScreenOrientationPortrait(getContext())) {
                // The array is sized for the whole bitmap, but only the first row is filled. The
                // rest stays 0, so if the row holds only zeros, pixBlackLen stays 0 and nothing is
                // trimmed.
                int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
                bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), 1);//获取截屏第一横行像素点
                int pixBlackLen = 0;//黑边像素长度
                for (int i = 0; i < pixels.length; i++) {
                    if (pixels[i] != 0) {//判断截屏图片是否黑边
                        pixBlackLen = i;
                        break;
                    }
                }
                try {
                    // For example, with a width of 1080 and the first nonzero pixel at index 20,
                    // this keeps x from 20 with width 1040. If the arguments are out of range, the
                    // exception is printed and the untrimmed bmp is kept.
                    bmp = Bitmap.createBitmap(bmp, pixBlackLen, 0, width - pixBlackLen * 2, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
                // A stride of 1 with a width of 1 and the full height reads the first column into
                // the array.
                bmp.getPixels(pixels, 0, 1, 0, 0, 1, bmp.getHeight());//获取截屏第一竖行像素点
                int pixBlackLen = 0;
                for (int i = 0; i < pixels.length; i++) {
                    if (pixels[i] != 0) {//判断截屏图片是否黑边
                        pixBlackLen = i;
                        break;
                    }
                }
                try {
                    bmp = Bitmap.createBitmap(bmp, 0, pixBlackLen, width, height - pixBlackLen * 2);//拿到有效Bitmap
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ShortCutSDK.getInstance().isAllScreenDevice(getContext())) {//全面屏手机 有电池栏
                    // On devices that isAllScreenDevice reports as tall, StatusBarHeight more
                    // columns are cut from the left.
                    bmp = Bitmap.createBitmap(bmp, ShortCutSDK.StatusBarHeight, 0, width - ShortCutSDK.StatusBarHeight, height - pixBlackLen * 2);
                }
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The display, reader and projection are released here on the main thread, after the pixels
            // have been copied, so a projection is used for one capture only.
            mVirtualDisplay.release();
            mImageReader.close();
            mMediaProjection.stop();
            // The listener may be null, in which case the bitmap is only produced and the
            // resources are still released.
            if (mOnScreenShotListener != null) {
                mOnScreenShotListener.onFinish(bitmap);
            }
        }
    }

    private Context getContext() {
        return mRefContext.get();
    }

    /**
     * This uses system-wide display metrics, not the context's, and the same values size both the
     * reader and the virtual display.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    interface OnScreenShotListener {
        void onFinish(Bitmap bitmap);
    }
}
