package com.brabevel.powertool.Util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.App.PowerAdmin;
import com.brabevel.powertool.R;
import com.yhao.floatwindow.FloatWindow;

/**
 * 悬浮锁屏按钮：一个 FloatWindow（标签 "FloatButtomUtils"），点一下就锁屏。
 * 透明度和宽度（0-100）存在 DataUtil 里。
 */
public class FloatButtomUtils {
    private static final String TAG = "FloatButtomUtils";
    private View mButtonView;

    /**
     * mButtonView is the button of the window built last. It stays set after hide().
     */
    private static final FloatButtomUtils ourInstance = new FloatButtomUtils();

    public static FloatButtomUtils getInstance() {
        return ourInstance;
    }

    private FloatButtomUtils() {
    }

    /**显示悬浮按钮*/
    public void show() {
        // The application context lets the window outlive any Activity. The context given to the
        // update methods is used only for settings.
        final Context context = MyApp.getContext();
        // Built once; updateWidth destroys it so that a new size takes effect.
        if (FloatWindow.get(TAG) == null) {
            View view = View.inflate(context, R.layout.view_float_lock_button, null);
            mButtonView = view.findViewById(R.id.id_float_lock);
            mButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PowerAdmin.getInstance().lock(context);
                }
            });
            // For example, a 1080×2340 screen at 15% gives size 162, x 918 and y (2340 − 162) / 2
            // = 1089.
            int size = getSize(context);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Right edge, vertically centred.
            int x = wm.getDefaultDisplay().getWidth() - size;
            int y = (wm.getDefaultDisplay().getHeight() - size) / 2;
            FloatWindow.with(context)
                    .setTag(TAG)
                    .setView(view)
                    .setWidth(size)
                    .setHeight(size)
                    .setX(x)
                    .setY(y)
                    .build();
        }
        // A window that already exists is only shown again, with its old size. The alpha below is
        // read fresh on every show.
        if (!FloatWindow.get(TAG).isShowing()) {
            FloatWindow.get(TAG).show();
        }
        // The 0-100 setting maps to view alpha 0.0-1.0, so 80 gives 0.8.
        mButtonView.setAlpha(DataUtil.getLockFloatAlpha(context) / 100f);
    }

    /**隐藏悬浮按钮*/
    public void hide() {
        if (FloatWindow.get(TAG) != null) {
            FloatWindow.destroy(TAG);
        }
    }

    /**更新透明度，取值0-100*/
    public void updateAlpha(Context context, int alpha) {
        DataUtil.setLockFloatAlpha(context, alpha);
        // When the button has never been built, the value is only stored and applied at the next
        // show.
        if (mButtonView != null) {
            mButtonView.setAlpha(alpha / 100f);
        }
    }

    /**更新宽度，取值0-100（屏幕宽度的百分比）；按钮在时重建窗口让新尺寸生效*/
    public void updateWidth(Context context, int width) {
        DataUtil.setLockFloatWidth(context, width);
        // When no window exists, only the stored width changes. hide and show are needed because a
        // built window keeps its size.
        if (FloatWindow.get(TAG) != null) {
            hide();
            show();
        }
    }

    /**
     * 按钮边长：屏幕宽度的 LockFloatWidth%
     */
    private int getSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Multiplying before dividing keeps precision: 1080 * 15 / 100 = 162. A width of 0 gives a
        // 0 px button.
        return wm.getDefaultDisplay().getWidth() * DataUtil.getLockFloatWidth(context) / 100;
    }
}
