package com.brabevel.powertool.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 状态栏工具
 */
public class StateBarUtil {

    /**
     * 沉浸式：状态栏透明，内容延伸到状态栏下面
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // If the translucent flag is left set, the system draws its own tint and the transparent
        // color below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content now lays out under the status bar, so views at the top need setPadding.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 给 view 的顶部加上状态栏的高度，避免被状态栏盖住
     */
    public static void setPadding(Activity activity, View view) {
        int height = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, and then no padding is added.
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // The height is added to the current top padding, so calling this twice on one view adds
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 收起通知栏（需要 EXPAND_STATUS_BAR 权限）
     */
    public static void closeNotification(Context context) {
        try {
            // "statusbar" is reached by reflection. Any failure is printed and ignored, and the
            // panel stays open.
            Object statusBar = context.getSystemService("statusbar");
            Method collapse = Class.forName("android.app.StatusBarManager").getMethod("collapsePanels");
            collapse.invoke(statusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
