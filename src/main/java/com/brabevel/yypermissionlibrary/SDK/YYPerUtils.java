package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

/**
 * 权限工具：悬浮窗、通知使用权、后台弹出界面、图片和存储
 */
public class YYPerUtils {
    /**
     * initContext must run before the methods that take no Context, or they fail on a null
     * context.
     */
    private static Context mContext;

    public static void initContext(Application application) {
        mContext = application.getApplicationContext();
    }

    /** 是否有悬浮窗权限 */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    /** 打开本应用的悬浮窗权限页 */
    public static void openOp() {
        // The "package:" URI opens this app's own entry in the overlay settings.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        // NEW_TASK is needed because the application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** 本应用的通知监听服务是否已开启 */
    public static boolean hasNotic() {
        // The value is a colon-separated list of flattened component names. Null or empty means no
        // listener is enabled.
        String flat = Settings.Secure.getString(mContext.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        // Matching is by package, so any listener service of this app counts as enabled.
        for (String name : flat.split(":")) {
            // unflattenFromString gives null for a malformed entry, which is skipped.
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (cn != null && mContext.getPackageName().equals(cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** 打开通知使用权设置 */
    public static void openNotic() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** 打开某个应用的详情页 */
    public static void gotoSettingByPackName(Context context, String packName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 后台弹出界面权限：只有部分厂商系统有这项权限，原生 Android 没有，视为已有
     */
    public static boolean hasBgOp() {
        return true;
    }

    /** 读取共享图片 */
    public static void image(Context context, String msg, OnPerListener onPerListener) {
        // From API 33 READ_EXTERNAL_STORAGE no longer grants access to images, so
        // READ_MEDIA_IMAGES is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request(context, msg, onPerListener, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            request(context, msg, onPerListener, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /** 读写本地存储（33 起只能按媒体类型申请，这里要的是图片） */
    public static void sdThree(Context context, String msg, OnPerListener onPerListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request(context, msg, onPerListener, Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 only read access is requested. Below it write access is requested as
            // well.
            request(context, msg, onPerListener, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            request(context, msg, onPerListener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 缺少权限时先用 Toast 说明申请理由，再通过 Acp 申请
     */
    private static void request(Context context, String msg, final OnPerListener onPerListener, String... permissions) {
        for (String permission : permissions) {
            // The toast shows at most once per call, and only when at least one permission is
            // missing.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                break;
            }
        }
        Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(permissions).build(), new AcpListener() {
            @Override
            public void onGranted() {
                // An empty msg on success matches the OnPerListener contract.
                onPerListener.result(true, "");
            }

            @Override
            public void onDenied(List<String> permissions) {
                onPerListener.result(false, permissions.toString());
            }
        });
    }
}
