/*
 * Checks and requests the app's runtime permissions and special access grants. The has* checks
 * return booleans: most go through checkHasPermission against the application context, while the
 * app-op, notification listener and usage access checks read AppOpsManager or a secure setting.
 * The request methods all hand a permission set to Acp with the application context and report
 * back through OnBasicListener.result with true or false, showing a warning toast on denial. The
 * goto* methods open system settings screens in a new task and print any launch failure rather
 * than throw. The only shared state is a static Intent reused by gotoSelfSetting.
 */
package com.brabevel.powertool.Util;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Service.MyNotificationListener;
import com.brabevel.powertool.AD.OnBasicListener;

import java.lang.reflect.Method;
import java.util.List;

public class PermissionUtils {
    /**
     * Calls AppOpsManager.checkOp through reflection with the calling uid and this package. Any
     * reflection or invocation failure, and any device below KitKat, is reported as allowed.
     */
    public static boolean hasOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> cls = Class.forName(ops.getClass().getName());
                // checkOp is looked up by its (int, int, String) signature. Binder.getCallingUid()
                // gives this process's own uid when no binder call is in progress.
                Method method = cls.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Op code 24 is passed as a raw number; only MODE_ALLOWED counts as allowed.
                return (int) method.invoke(ops, 24, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
            }
            // Reached only after an exception, so a failed lookup or call counts as granted.
            return true;
        }

        return true;
    }

    /**
     * Opens the system screen for drawing over other apps. NEW_TASK lets a non-activity context
     * start it.
     */
    public static void gotoOpenOp(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package: URI opens this app's own entry rather than the general list.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 检测是否授权通知
    * */

    public static boolean hasNotic(Context context){

        String pkgName = context.getPackageName();
        // The setting holds the enabled notification listeners as one string. A plain substring
        // match on the package name decides the result, and a missing (null) setting means not
        // granted.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (flat != null) {
            if(flat.contains(pkgName)){
                return true;
            }else {
                return false;
            }

        }
        return false;

    }



    /**
     * Disables and then re-enables MyNotificationListener, and this order leaves the component
     * enabled. DONT_KILL_APP keeps the running process alive across both changes.
     */
    public static void  toggleNotificationListenerService(Context context) {
        ComponentName thisComponent = new ComponentName(context, MyNotificationListener.class);

        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void gotoNoticSetting(Context context){

        // Tries the notification-listener settings action first. Only ActivityNotFoundException
        // falls back to starting the settings app's notification access activity directly, with an
        // extra naming the fragment to show. Failures of that fallback are printed and dropped.
        try{
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // NEW_TASK is set on both attempts because the caller's context need not be an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            try {
                Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent2.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent2);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }





    /*
    *检测是否获取位置权限
    * */

    public static boolean hasLocation() {
        // True only when both coarse and fine location are granted; one without the other gives
        // false.
        return  checkHasPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

    }

    /*
   *检测是否获存储权限
   * */

    public static boolean hasSD() {
        // Needs both read and write external storage.
        return    checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /*
   *检测是否获取录音权限
   * */

    public static boolean hasRecord() {
        return     checkHasPermission(Manifest.permission.RECORD_AUDIO);

    }

    /*
   *检测是否获取发送短信权限
   * */

    public static boolean hasSendMsg() {
        return     checkHasPermission(Manifest.permission.SEND_SMS);

    }
    /*
  *检测是否摄像头权限
  * */

    public static boolean hasCamera() {
        return  checkHasPermission(Manifest.permission.CAMERA);

    }

    /*
* 检测执行通话权限
* */
    public static boolean hasCallExecute() {
        // All three call-related permissions must be granted for true, so holding CALL_PHONE alone
        // is not enough.
        return checkHasPermission(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS);

    }

    /*
  * 检测是否监控传感器权限
  * */

    public static boolean hasSensor() {
        return  checkHasPermission(Manifest.permission.BODY_SENSORS);

    }


    /*
   *请求传感器权限
   * */
    public static void sensor(OnBasicListener onBasicListener) {
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.BODY_SENSORS)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The warning toast shows on every denial, even when no listener was
                        // given.
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }


    /*
   *请求录音权限
   * */
    public static void record(OnBasicListener onBasicListener) {
        // Requests RECORD_AUDIO alone and reports as in sensor.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }


    /*
    *请求位置权限
    * */
    public static void location(OnBasicListener onBasicListener) {
        // Requests coarse and fine location together, the same pair hasLocation checks.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }

    /*
    *请求存储权限
    * */
    public static void sd(OnBasicListener onBasicListener) {
        // Requests read and write storage, matching hasSD.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }


    public static void sendMsg(OnBasicListener onBasicListener) {
        // Requests SEND_SMS, the same single permission that sms requests and hasSendMsg checks.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.SEND_SMS)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }

    /*
    *请求摄像头权限
    * */
    public static void sdAndCamera(OnBasicListener onBasicListener) {
        // Asks for CAMERA plus read and write storage in one request, so a refusal of any of them
        // reports false.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }


    /*
    *请求电话权限
    * */
    public static void sdAndPhone(OnBasicListener onBasicListener) {
        // Asks for READ_PHONE_STATE plus read and write storage in one request.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }


    /*
    *请求电话拨打权限
    * */
    public static void call(OnBasicListener onBasicListener) {
        // Requests CALL_PHONE only, so hasCallExecute can still return false afterwards.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }

    /*
* 请求执行通话权限
* */
    public static void callExecute(OnBasicListener onBasicListener) {
        // Requests the same three permissions that hasCallExecute checks.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.PROCESS_OUTGOING_CALLS)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }


    /*
    *请求短信权限
    * */
    public static void sms(OnBasicListener onBasicListener) {
        // Makes the same request as sendMsg.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.SEND_SMS)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }

    /*
    *请求摄像头权限
    * */
    public static void camera(OnBasicListener onBasicListener) {
        // Requests CAMERA only, without the storage pair that sdAndCamera adds.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("缺少必要权限");
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                });
    }


    /*
    *  判断是否有某权限
    * */

    public static boolean checkHasPermission(String... permissions) {
        // Returns false at the first permission not granted, so true needs every one. An empty
        // argument list skips the loop and returns true, and any exception yields false.
        try {
            PackageManager pm = MyApp.getContext().getPackageManager();
            for (String item : permissions) {
                // Each check uses the application context's package name, whatever context the
                // caller holds.
                if (pm.checkPermission(item, MyApp.getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Shared across calls: each gotoSelfSetting call replaces it with a fresh Intent before use.
     */
    private static Intent intent;

    /*
    *跳转到应用的权限页面
    * */
    public static void gotoSelfSetting(Context context) {
        try {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // API 9 and up open the app details screen by action with a package URI. Level 8 and
            // below instead target an activity in the settings app by class name, with the package
            // as an extra. Between them the two branches cover every API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            // Launch failures, such as no matching activity, are printed and ignored.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Usage access is treated as granted below Android M. From M on, only MODE_ALLOWED for the
     * usage-stats op counts, so MODE_DEFAULT or MODE_IGNORED give false.
     */
    public static boolean hasAPPUse(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            AppOpsManager appOps=(AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing and is asked about this process's
            // own uid.
            int mode=appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;

        }
    }

    /**
     * Opens the usage access settings list. The intent carries no package, so the user must find
     * this app there.
     */
    public static void gotoAPPUse(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
