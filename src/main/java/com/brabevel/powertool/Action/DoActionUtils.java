package com.brabevel.powertool.Action;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.OnBasicListener;
import com.brabevel.powertool.Activity.WebViewActivity;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.OCR.OCRResultActivity;
import com.brabevel.powertool.OCR.OCRUtils;
import com.brabevel.powertool.Util.CheckUtil;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.PermissionUtils;
import com.brabevel.powertool.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syvolin.screenshortlibrary.ShortCutSDK;

import java.io.File;

/**
 * Runs a saved binding. detailJson holds what BindFragment stored: a package name, "1"/"0", a
 * percent, or the text the user typed.
 */
public class DoActionUtils {

    /**
     * Every launch goes through start(), which adds NEW_TASK, so a service or application context
     * works here.
     */
    public static void doAction(final Context context, BindBean bindBean) {
        final String detail = bindBean.getDetailJson();
        // valueOf throws for a null or unknown type name, so renaming an ActionEnum constant
        // breaks bindings that are already saved.
        switch (ActionData.ActionEnum.valueOf(bindBean.getBindActionType())) {
            case APP_OPEN:
                // Null when the package is not installed or has no launcher activity.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(detail);
                if (launch == null) {
                    ToastUtil.warning("应用未安装！");
                } else {
                    start(context, launch);
                }
                break;
            case TOOL_SHORTCUT_FULL:
                // A detail of "1" shares the screenshot afterwards; any other value only shows a
                // toast. See shortcutResult.
                ShortCutSDK.getInstance().cutFull(context, TimeUtils.createID(), new ShortCutSDK.OnCutFullListener() {
                    @Override
                    public void result(boolean okay, String fileName) {
                        shortcutResult(context, okay, fileName, detail);
                    }
                });
                break;
            case TOOL_SHORTCUT_RECT:
                ShortCutSDK.getInstance().cutByRect(context, TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
                    @Override
                    public void result(boolean okay, String fileName) {
                        shortcutResult(context, okay, fileName, detail);
                    }
                });
                break;
            case TOOL_OCR_FULL:
                OCRUtils.full();
                break;
            case TOOL_OCR_RECT:
                OCRUtils.rect();
                break;
            case TOOL_QQ:
                // detail is appended as the uin; if no app handles the scheme, start() shows a
                // toast.
                view(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + detail);
                break;
            case TOOL_CALL:
                // The call starts only once the permission callback reports success; a denial does
                // nothing here.
                PermissionUtils.call(new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String message) {
                        if (isSuccess) {
                            start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detail)));
                        }
                    }
                });
                break;
            case TOOL_SYS_INTENT:
                // detail is used as the intent action itself, with no data or extras.
                start(context, new Intent(detail));
                break;
            case TOOL_URL_SCHEME:
                view(context, detail);
                break;
            case TOOL_WEB:
                Intent web = new Intent(context, WebViewActivity.class);
                web.putExtra("title", bindBean.getBindName());
                web.putExtra("url", detail);
                start(context, web);
                break;
            case TOOL_ZXING_RESLOVE:
                // The QR code is read from the saved screenshot file, not from the screen.
                ShortCutSDK.getInstance().cutFull(context, TimeUtils.createID(), new ShortCutSDK.OnCutFullListener() {
                    @Override
                    public void result(boolean okay, String fileName) {
                        if (okay) {
                            zxingResult(fileName);
                        } else {
                            ToastUtil.err("截图失败！");
                        }
                    }
                });
                break;
            case TOOL_WX_SAO:
                Intent wx = new Intent();
                // Fixed component; if that app is absent, start() catches
                // ActivityNotFoundException.
                wx.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                wx.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                start(context, wx);
                break;
            case TOOL_ZFB_SAO:
                view(context, "alipayqr://platformapi/startapp?saId=10000007");
                break;
            case TOOL_ZFB_SHOU:
                view(context, "alipayqr://platformapi/startapp?saId=20000123");
                break;
            case TOOL_ZFB_FU:
                view(context, "alipayqr://platformapi/startapp?saId=20000056");
                break;
            case SYSTEM_LIGHT:
                // 第一个带闪光灯的摄像头
                try {
                    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    // The first camera that reports a flash is used; the return skips both the
                    // toast and the break.
                    for (String id : cameraManager.getCameraIdList()) {
                        if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                            // "1" turns the torch on; any other value turns it off.
                            cameraManager.setTorchMode(id, "1".equals(detail));
                            return;
                        }
                    }
                    ToastUtil.warning("没有找到闪光灯！");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("手电筒打开失败！");
                }
                break;
            case SYSTEM_VOLUME_NUM:
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Percent of the stream maximum, with integer division rounding down: max 15,
                // detail "50" gives 7. A non-numeric detail makes parseInt throw here uncaught.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, max * Integer.parseInt(detail) / 100, AudioManager.FLAG_SHOW_UI);
                break;
            case SYSTEM_SCREEN_NUM:
                // Without the write-settings grant, the user is sent to that screen and the
                // brightness is not changed this time.
                if (!CheckUtil.checkSystemSetting(context)) {
                    ToastUtil.warning("请先允许修改系统设置！");
                    Intent write = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    write.setData(Uri.parse("package:" + context.getPackageName()));
                    start(context, write);
                } else {
                    // Manual mode is set first, so the automatic mode does not override the value
                    // below. Scale 0 to 255: detail "40" gives 255*40/100 = 102.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255 * Integer.parseInt(detail) / 100);
                }
                break;
            case SYSTEM_MODEL_QUEIT:
                // 静音需要勿扰权限
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // On recent Android versions, setting silent mode without Do Not Disturb access
                // throws SecurityException.
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    ToastUtil.warning("请先允许勿扰权限！");
                    start(context, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                } else {
                    ringer(context, AudioManager.RINGER_MODE_SILENT);
                }
                break;
            case SYSTEM_MODEL_VIBRARY:
                ringer(context, AudioManager.RINGER_MODE_VIBRATE);
                break;
            case SYSTEM_MODEL_STANDER:
                ringer(context, AudioManager.RINGER_MODE_NORMAL);
                break;
            case SYSTEM_GOTO_SETTING:
                start(context, new Intent(Settings.ACTION_SETTINGS));
                break;
            case SYSTEM_GOTO_WIFI:
                start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case SYSTEM_GOTO_FLY:
                start(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;
            case SYSTEM_GOTO_DEV:
                start(context, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                break;
            case SYSTEM_GOTO_TF:
                start(context, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                break;
            case SYSTEM_GOTO_APP:
                start(context, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                break;
            case SYSTEM_GOTO_AS:
                ActionNormalSDK.getInstance().gotoAsSetting(context);
                break;
            default:
                break;
        }
    }

    /**
     * 截图完成，detail为"1"时分享
     */
    private static void shortcutResult(Context context, boolean okay, String path, String detail) {
        if (!okay) {
            ToastUtil.err("截图失败！");
        } else if ("1".equals(detail)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            // A chooser makes the user pick the target each time.
            start(context, Intent.createChooser(share, "分享截图"));
        } else {
            ToastUtil.success("截图成功！");
        }
    }

    /**
     * 解析截图中的二维码，结果交给OCRResultActivity显示
     */
    private static void zxingResult(String path) {
        // An unreadable file makes decodeFile return null; getWidth then throws into the catch,
        // which shows the same toast as "no QR code".
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel: 1080 x 2400 is 2,592,000 ints, about 10 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // decode throws when no code is found. The text is left in DataUtil.OCRResult for
            // OCRResultActivity to read.
            DataUtil.OCRResult = new MultiFormatReader().decode(binaryBitmap).getText();
        } catch (Exception e) {
            ToastUtil.warning("没有识别到二维码！");
            return;
        }
        ToastUtil.success("识别成功！");
        Intent intent = new Intent(MyApp.getContext(), OCRResultActivity.class);
        // MyApp's context is not an activity, so NEW_TASK is required. CLEAR_TOP removes anything
        // stacked above an existing OCRResultActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyApp.getContext().startActivity(intent);
    }

    private static void ringer(Context context, int mode) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    private static void view(Context context, String uri) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * 启动界面，没有对应应用时提示而不崩溃
     */
    private static void start(Context context, Intent intent) {
        try {
            // Only ActivityNotFoundException is caught; other failures from startActivity reach
            // the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.warning("没有找到对应的应用！");
        }
    }
}
