package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the floating-window library (not served here): one overlay window per tag,
 * added to the WindowManager (TYPE_APPLICATION_OVERLAY, not focusable, placed at x/y from the
 * top-left corner with the given width and height). with(ctx) builds one, get(tag) finds it,
 * destroy(tag) removes it. Windows stay where they are put: moving and dragging are not served,
 * and they stay on the desktop too.
 */
public class FloatWindow {

    private static final String DEFAULT_TAG = "default";
    private static Map<String, FloatView> mFloatViewMap = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * 按标签取得窗口，没有则返回 null
     */
    public static FloatView get(String tag) {
        return mFloatViewMap.get(tag);
    }

    /**
     * 移除窗口并忘记标签
     */
    public static void destroy(String tag) {
        FloatView floatView = mFloatViewMap.remove(tag);
        if (floatView != null) {
            floatView.dismiss();
        }
    }

    public static class Builder {
        private Context mContext;
        private String mTag = DEFAULT_TAG;
        private View mView;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mX;
        private int mY;
        private ViewStateListener mViewStateListener;
        private PermissionListener mPermissionListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setX(int x) {
            mX = x;
            return this;
        }

        public Builder setY(int y) {
            mY = y;
            return this;
        }

        /**
         * 窗口总是在桌面上显示，此项不改变行为
         */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        /**
         * 不支持拖动，此项不改变行为
         */
        public Builder setMoveType(int moveType) {
            return this;
        }

        /**
         * 不支持拖动动画，此项不改变行为
         */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            mViewStateListener = listener;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            mPermissionListener = listener;
            return this;
        }

        /**
         * 登记窗口，show() 时才加到屏幕上
         */
        public void build() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = mX;
            params.y = mY;
            params.width = mWidth;
            params.height = mHeight;
            WindowManager windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // A tag already in use replaces its entry and leaves the old window on screen out of
            // reach; the library throws IllegalArgumentException for a used tag.
            mFloatViewMap.put(mTag, new FloatView(windowManager, mView, params, mViewStateListener, mPermissionListener));
        }
    }

    /**
     * 一个悬浮窗口
     */
    public static class FloatView {
        private WindowManager mWindowManager;
        private View mView;
        private WindowManager.LayoutParams mParams;
        private ViewStateListener mViewStateListener;
        private PermissionListener mPermissionListener;
        private boolean mShowing;

        private FloatView(WindowManager windowManager, View view, WindowManager.LayoutParams params,
                          ViewStateListener viewStateListener, PermissionListener permissionListener) {
            mWindowManager = windowManager;
            mView = view;
            mParams = params;
            mViewStateListener = viewStateListener;
            mPermissionListener = permissionListener;
        }

        /**
         * 加到屏幕上；系统拒绝（如没有悬浮窗权限）时告诉 onFail
         */
        public void show() {
            if (mShowing) {
                return;
            }
            try {
                mWindowManager.addView(mView, mParams);
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (mPermissionListener != null) {
                    mPermissionListener.onFail();
                }
                return;
            }
            mShowing = true;
            if (mPermissionListener != null) {
                mPermissionListener.onSuccess();
            }
            if (mViewStateListener != null) {
                mViewStateListener.onShow();
            }
        }

        public boolean isShowing() {
            return mShowing;
        }

        private void dismiss() {
            if (mShowing) {
                mWindowManager.removeView(mView);
                mShowing = false;
            }
            if (mViewStateListener != null) {
                mViewStateListener.onDismiss();
            }
        }
    }
}
