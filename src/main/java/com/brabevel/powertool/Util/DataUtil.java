package com.brabevel.powertool.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in the "DataUtil_1" preferences, the same file SlideViewSDK keeps its handle
 * settings in. commit() writes at once, so a value read right after a set is the new one.
 */
public class DataUtil {

    /**
     * This is "DataUtil_1". Changing it starts every setting from its default.
     */
    private static final String SP_NAME = "DataUtil_" + 1;

    /**
     * 最近一次文字识别或二维码解析的结果，OCRResultActivity 显示它
     */
    public static String OCRResult;

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 首次打开的协议提示，确认后不再弹出
     */
    public static boolean getFisrtTip(Context context) {
        // The key keeps its spelling. A renamed key would show the tip again on existing installs.
        return getSP(context).getBoolean("FisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean fisrtTip) {
        getSP(context).edit().putBoolean("FisrtTip", fisrtTip).commit();
    }

    /**
     * 锁屏方式的开关，key 为 LockEnum 的名称
     */
    public static boolean getSwitchData(Context context, String key) {
        // For example LockEnum.FLOAT is stored as "SwitchData_FLOAT". The default false means
        // every lock method is off on a fresh install.
        return getSP(context).getBoolean("SwitchData_" + key, false);
    }

    public static void setSwitchData(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean("SwitchData_" + key, value).commit();
    }

    /**
     * 侧边悬浮条是否显示
     */
    public static boolean getShowFlow(Context context) {
        return getSP(context).getBoolean("ShowFlow", false);
    }

    public static void setShowFlow(Context context, boolean showFlow) {
        getSP(context).edit().putBoolean("ShowFlow", showFlow).commit();
    }

    /**
     * 锁屏类型：0 模拟锁屏，1 设备管理器，2 无障碍
     */
    public static int getLockTypePowerType(Context context) {
        // The default 0 is the simulated lock. The setter stores any int, with no range check.
        return getSP(context).getInt("LockTypePowerType", 0);
    }

    public static void setLockTypePowerType(Context context, int type) {
        getSP(context).edit().putInt("LockTypePowerType", type).commit();
    }

    /**
     * 锁屏时是否振动
     */
    public static boolean getLockVibrary(Context context) {
        return getSP(context).getBoolean("LockVibrary", false);
    }

    public static void setLockVibrary(Context context, boolean vibrary) {
        getSP(context).edit().putBoolean("LockVibrary", vibrary).commit();
    }

    /**
     * 是否在最近任务中隐藏
     */
    public static boolean getHideRecent(Context context) {
        return getSP(context).getBoolean("HideRecent", false);
    }

    public static void setHideRecent(Context context, boolean hideRecent) {
        getSP(context).edit().putBoolean("HideRecent", hideRecent).commit();
    }

    /**
     * 双击Home键的最长间隔，毫秒
     */
    public static int getDoubleHomeTime(Context context) {
        // The default is 500 ms. The setter accepts any int, including 0 or negative.
        return getSP(context).getInt("DoubleHomeTime", 500);
    }

    public static void setDoubleHomeTime(Context context, int time) {
        getSP(context).edit().putInt("DoubleHomeTime", time).commit();
    }

    /**
     * 双击桌面的最长间隔，毫秒
     */
    public static int getDoubleLauncherTime(Context context) {
        // The default is 500 ms. LockWallpaperService reads this on every tap, so a new value
        // applies at the next tap.
        return getSP(context).getInt("DoubleLauncherTime", 500);
    }

    public static void setDoubleLauncherTime(Context context, int time) {
        getSP(context).edit().putInt("DoubleLauncherTime", time).commit();
    }

    /**
     * 悬浮锁屏按钮的透明度，取值0-100
     */
    public static int getLockFloatAlpha(Context context) {
        // The default 80 becomes alpha 0.8 in FloatButtomUtils. Values are not clamped to 0-100
        // here.
        return getSP(context).getInt("LockFloatAlpha", 80);
    }

    public static void setLockFloatAlpha(Context context, int alpha) {
        getSP(context).edit().putInt("LockFloatAlpha", alpha).commit();
    }

    /**
     * 悬浮锁屏按钮的大小，取值0-100
     */
    public static int getLockFloatWidth(Context context) {
        // The default 15 means 15% of the screen width, for example 162 px on a 1080 px wide
        // screen.
        return getSP(context).getInt("LockFloatWidth", 15);
    }

    public static void setLockFloatWidth(Context context, int width) {
        getSP(context).edit().putInt("LockFloatWidth", width).commit();
    }

    /**
     * 定时锁屏的时间，"HH:mm:ss"，与 TimeUtils.getAlarmTime 同一格式
     */
    public static String getLockTimeOfTime(Context context) {
        // The setter stores any string. It must keep two-digit "HH:mm:ss", or it will never equal
        // TimeUtils.getAlarmTime.
        return getSP(context).getString("LockTimeOfTime", "22:00:00");
    }

    public static void setLockTimeOfTime(Context context, String time) {
        getSP(context).edit().putString("LockTimeOfTime", time).commit();
    }

    /**
     * 定时锁屏重复的星期，数字0-6，0为周日，如 "135"
     */
    public static String getLockTimeOfWeek(Context context) {
        // Each character is one day digit. The default empty string selects no days.
        return getSP(context).getString("LockTimeOfWeek", "");
    }

    public static void setLockTimeOfWeek(Context context, String week) {
        getSP(context).edit().putString("LockTimeOfWeek", week).commit();
    }

    /**
     * 通知中出现此内容时锁屏
     */
    public static String getLockMsg(Context context) {
        // The default is an empty string.
        return getSP(context).getString("LockMsg", "");
    }

    public static void setLockMsg(Context context, String msg) {
        getSP(context).edit().putString("LockMsg", msg).commit();
    }

    /**
     * 是否已同意读取应用列表
     */
    public static boolean getHasPer(Context context) {
        return getSP(context).getBoolean("HasPer", false);
    }

    public static void setHasPer(Context context, boolean hasPer) {
        getSP(context).edit().putBoolean("HasPer", hasPer).commit();
    }
}
