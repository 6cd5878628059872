package com.brabevel.powertool.wxapi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class PhoneUtil {

    /**
     * The phone's device id when the phone permission is held and the system still gives it out;
     * otherwise Settings.Secure.ANDROID_ID.
     */
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE the device id is not asked for.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId may return null or empty, and then the ANDROID_ID below is used.
                String deviceId = tm.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
            } catch (Exception e) {
                // Android 10 and later refuse the device id to ordinary apps.
                e.printStackTrace();
            }
        }
        // From Android 8, ANDROID_ID differs for each app signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
