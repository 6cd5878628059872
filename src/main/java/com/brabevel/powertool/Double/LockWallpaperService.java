package com.brabevel.powertool.Double;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.brabevel.powertool.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 本应用的动态壁纸：显示 DoubleUtils 保存的壁纸图片（没有则黑色），
 * 在 DataUtil.getDoubleLauncherTime 毫秒内点两下桌面就发出 DoubleBean。
 */
public class LockWallpaperService extends WallpaperService {

    /**
     * Each engine draws and counts taps on its own, so a preview and the real wallpaper keep
     * separate tap times.
     */
    @Override
    public Engine onCreateEngine() {
        return new LockEngine();
    }

    private class LockEngine extends Engine {
        private long mLastDown;
        private String mPath;
        private Bitmap mBitmap;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine gets no onTouchEvent calls, and double taps on the desktop
            // are never seen.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long now = System.currentTimeMillis();
                // The limit is read again on every tap, so a changed setting applies at once.
                // mLastDown starts at 0, so the first tap after creation always takes the else
                // branch.
                if (now - mLastDown <= DataUtil.getDoubleLauncherTime(LockWallpaperService.this)) {
                    // A third tap starts a new pair.
                    mLastDown = 0;
                    // EventBus calls default subscribers on this same thread; subscribers that
                    // need another thread must choose their own thread mode.
                    EventBus.getDefault().post(new DoubleBean());
                } else {
                    mLastDown = now;
                }
            }
            super.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mBitmap != null) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }

        /**
         * 画保存的图片，铺满整个桌面；图片只在路径变了时重新读取
         */
        private void draw() {
            String path = DoubleUtils.getSaveBitmap(LockWallpaperService.this);
            // TextUtils.equals counts two nulls as equal, so with no saved path nothing is
            // decoded. The file is read again only when the path changes, not when the same file
            // is rewritten.
            if (!TextUtils.equals(path, mPath)) {
                mPath = path;
                // decodeFile yields null for a missing or unreadable file, and then only black is
                // drawn.
                mBitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas returns null while the surface is not ready; the frame is skipped and
                // the next surface or visibility change draws again.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    if (mBitmap != null) {
                        // A null source rect takes the whole bitmap and stretches it to the
                        // surface without keeping its aspect ratio.
                        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
