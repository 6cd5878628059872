/*
 * Checks whether the app may draw overlays, write system settings and post notifications, and
 * opens the overlay permission screen. For overlays, API 23+ asks Settings.canDrawOverlays; API
 * 19–22 queries AppOpsManager through reflection; anything older is treated as granted. The
 * notification check calls AppOpsManager's checkOpNoThrow through reflection, and any reflection
 * failure yields false.
 */
package com.brabevel.powertool.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.brabevel.powertool.AD.MyApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CheckUtil {

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";


    /**
     * 悬浮窗权限判断
     *
     * @param context 上下文
     * @return true为已经开启悬浮窗权限
     */
    public static boolean checkOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            // Below KitKat the overlay permission is assumed granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return true;
            }
            AppOpsManager mAppOpsManager = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            // If no AppOps service is available, the overlay permission is treated as granted.
            if (mAppOpsManager == null) {
                return true;
            }
            try {
                // Context.APP_OPS_SERVICE, getSystemService, AppOpsManager.MODE_ALLOWED and
                // checkOp are all looked up by name. A missing member or a value of the wrong type
                // goes to the empty catch and ends as false.
                Class<?> myClassC = Class.forName("android.content.Context");
                Field fid = myClassC.getDeclaredField("APP_OPS_SERVICE");
                fid.setAccessible(true);
                Object obj = fid.get(myClassC);
                if (obj == null) {
                    return false;
                }
                if (!(obj instanceof String)) {
                    return false;
                }
                String APP_OPS_SERVICE = (String) obj;
                Method method = myClassC.getMethod("getSystemService", String.class);
                Object object = method.invoke(context, APP_OPS_SERVICE);
                if (object == null) {
                    return false;
                }

                Class<?> myClassA = Class.forName("android.app.AppOpsManager");
                Field f = myClassA.getDeclaredField("MODE_ALLOWED");
                f.setAccessible(true);
                int MODE_ALLOWED = f.getInt(myClassA);
                Method mm = myClassA.getMethod("checkOp", int.class, int.class, String.class);
                // 24 为悬浮窗权限对应的 op
                Object result = mm.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
                return (Integer) result == MODE_ALLOWED;
            } catch (Exception e1) {
            }
            return false;
        }
    }

    /**
     * 系统权限判断
     *
     * @param context 上下文
     * @return true为已经开启系统权限
     */
    public static boolean checkSystemSetting(Context context) {
        // Before API 23 the write-settings permission is granted at install time, so only 23+ asks
        // Settings.System.canWrite.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(MyApp.getContext());
    }


    /**
     * 判断是否有通知栏权限。
     *
     * @param context 上下文
     *
     * @return true为已有权限。
     */
    public static boolean checkNotic(Context context) {
        AppOpsManager mAppOpsManager;
        boolean result = false;
        try {
            mAppOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are found by reflection using the names held
            // in the constants above.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored. Any exception keeps
            // result at false.
            int value = (int) opPostNotificationValue.get(Integer.class);

            // Checks this app's own uid and package name; only MODE_ALLOWED counts as having the
            // permission.
            result = ((Integer) checkOpNoThrowMethod.invoke(mAppOpsManager, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 跳转设置界面
     * 用于ACTION_MANAGE_OVERLAY_PERMISSION
     */
    public static void gotoFloatPermissionSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The "package:" URI opens the overlay setting for this app specifically; if the
            // screen cannot be started, the error is only printed.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
