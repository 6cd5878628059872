package com.brabevel.lockviewsdk.Core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 模拟锁屏（锁屏方式 0，只需悬浮窗权限）：盖住整个屏幕的黑色悬浮窗，直到 hide()
 */
public class LockDialogViewSDK {
    private static final LockDialogViewSDK ourInstance = new LockDialogViewSDK();
    private WindowManager mWindowManager;
    private View mView;

    public static LockDialogViewSDK getInstance() {
        return ourInstance;
    }

    private LockDialogViewSDK() {
    }

    /** 显示黑屏；已显示时不再添加 */
    public void show(Context context) {
        // A second show() while the black screen is up does nothing; hide() clears mView, so the
        // next show() adds a new view.
        if (mView != null) {
            return;
        }
        // The singleton keeps this context, so the application context is used rather than an
        // activity that may finish while the overlay stays.
        Context appContext = context.getApplicationContext();
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        mView = new View(appContext);
        mView.setBackgroundColor(Color.BLACK);
        // TYPE_APPLICATION_OVERLAY needs overlay permission and API 26 or later.
        // FLAG_NOT_FOCUSABLE leaves key input to the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.OPAQUE);
        // The cutout mode exists only from API 28; without it the black stops short of the cutout
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        mWindowManager.addView(mView, params);
    }

    /** 隐藏黑屏 */
    public void hide() {
        if (mView != null) {
            // removeView throws if the view is no longer attached. mView is cleared either way, so
            // show() can add again.
            try {
                mWindowManager.removeView(mView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mView = null;
        }
    }
}
