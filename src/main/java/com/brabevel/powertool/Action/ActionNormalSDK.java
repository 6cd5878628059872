package com.brabevel.powertool.Action;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screens the app needs (accessibility, overlay, app details) and reads the
 * screen orientation. Every start adds NEW_TASK, since callers often pass the application context.
 */
public class ActionNormalSDK {
    private static final ActionNormalSDK ourInstance = new ActionNormalSDK();

    public static ActionNormalSDK getInstance() {
        return ourInstance;
    }

    private ActionNormalSDK() {
    }

    //无障碍设置
    public void gotoAsSetting(Context context) {
        start(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    //悬浮窗权限设置
    public void gotoFloatPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the screen on this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        start(context, intent);
    }

    //本应用详情页
    public void gotoSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the same "package:<name>" URI, with the name encoded.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    //是否竖屏
    public boolean isScreenPortrait(Context context) {
        // ORIENTATION_LANDSCAPE and ORIENTATION_UNDEFINED both count as not portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A screen this system lacks is only logged, as PermissionUtils does.
     */
    private void start(Context context, Intent intent) {
        try {
            // Any failure is only logged, so callers get no sign that the screen did not open.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
