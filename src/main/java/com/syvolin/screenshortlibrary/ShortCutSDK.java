/*
 * A singleton entry point that starts screenshot and colour-check requests. Each request method
 * records its listener, output name, CutType and any rect or colours in public static fields, then
 * starts ScreenShortActivity or ScreenColorActivity. Because the state is static, only one request
 * is held at a time, and a new call overwrites the previous one's fields. The class also keeps a
 * cached tall-screen check and a persisted flag that ScreenShotHelper reads to choose its pixel
 * format.
 */
package com.syvolin.screenshortlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public class ShortCutSDK {
    public static OnCutFullListener mOnFullCutListener;
    public static OnCutRectListener mOnCutRectListener;
    public static OnCutByDataListener mOnCutByDataListener;
    public static Rect mRect;
    public static Rect mShowRect;
    public static OnGetRectDataListener mOnGetRectDataListener;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The default output name, used until a request method replaces it.
     */
    public static String ImgName = "imgName";

    public static OnColorListener mOnColorListener;
    public static OnColorResult mOnColorResult;
    public static int colorX;
    public static int colorY;
    public static Intent data;
    public static int resultCode;
    public static int PixWidth;
    public static int PixHeight;
    /**
     * ScreenShotHelper reads this as the number of columns to cut on tall screens. As an int field
     * it is 0 until assigned.
     */
    public static int StatusBarHeight;
    public static String JudgeColor = "";
    public static List<String> JudgeColorList;
    public static Rect judgeRect;
    public static MediaProjectionManager projectionManager;
    public static boolean hasPermission;
    private Intent mIntent;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ShortCutSDK ourInstance = new ShortCutSDK();

    public static ShortCutSDK getInstance() {
        return ourInstance;
    }

    private ShortCutSDK() {
    }

    /**
     * 全屏截图
     *
     * @param context  context
     * @param fileName 文件名称
     * @param listener 回调
     */
    public void cutFull(Context context, String fileName, OnCutFullListener listener) {
        mIntent = new Intent(context, ScreenShortActivity.class);
        // NEW_TASK is required when startActivity is called from a non-Activity context such as a
        // service or the application.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnFullCutListener = listener;
        ImgName = fileName;
        // The CutType marks which kind of request the static fields currently describe.
        mCutType = CutType.CutFull;
    }

    /**
     * 全屏截图回调
     */
    public interface OnCutFullListener {
        void result(boolean okay, String fileName);
    }

    /**
     * 指定矩形界面剪切
     * (0,0) [width,height]
     *
     * @param context  context
     * @param fileName 文件名称
     * @param listener 回调
     */
    public void cutByRect(Context context, String fileName, OnCutRectListener listener) {
        mIntent = new Intent(context, ScreenShortActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnCutRectListener = listener;
        ImgName = fileName;
        mCutType = CutType.CutByRect;
    }

    /**
     * 指定矩形界面剪切回调
     */
    public interface OnCutRectListener {
        void result(boolean okay, String fileName);
    }

    /**
     * 指定矩形界面剪切
     *
     * @param context  context
     * @param fileName 文件名称
     * @param cutRect  指定区域
     * @param listener 回调
     */
    public void cutByData(Context context, String fileName, Rect cutRect, OnCutByDataListener listener) {
        mIntent = new Intent(context, ScreenShortActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnCutByDataListener = listener;
        ImgName = fileName;
        mCutType = CutType.CutByData;
        // The caller's Rect is stored by reference, so changing it after this call changes the
        // stored request.
        mRect = cutRect;
    }

    /**
     * 指定区域剪切回调
     */
    public interface OnCutByDataListener {
        void result(boolean okay, String fileName);
    }

    /**
     * 获取指定区域像素块
     *
     * @param context  context
     * @param showRect 屏幕当前的 当前指定区域
     * @param listener 回调
     */
    public void getRectData(Context context, Rect showRect, String fileName, OnGetRectDataListener listener) {
        mIntent = new Intent(context, ScreenShortActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnGetRectDataListener = listener;
        ImgName = fileName;
        mCutType = CutType.GetRectData;
        // The Rect is stored as given, in a separate field from mRect, so it does not replace a
        // rect set by cutByData.
        mShowRect = showRect;
    }

    /**
     * 获取指定区域像素块
     */
    public interface OnGetRectDataListener {
        void result(boolean okay, Rect bitmap);

    }

    /**
     * Both flags are volatile so every thread sees the cached result. Together they make the check
     * run at most once per process.
     */
    private static volatile boolean mIsAllScreenDevice;
    private static volatile boolean mHasCheckAllScreen;

    /*
     * This method is used to check whether device is all screen device.
     *
     * @param context The context.
     */
    public boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before measuring. Any later call returns the cached value, even when the
        // first call exited early on an older SDK.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes system decoration areas, so the ratio reflects the physical
            // panel.
            display.getRealSize(point);

            float ratio;
            // The ratio is always the long side over the short side, so orientation does not
            // matter. For example, 2340x1080 gives 2.17 and counts as tall, while 1920x1080 gives
            // 1.78 and does not.
            if (point.x < point.y) {
                ratio = (float) point.y / (float) point.x;
            } else {
                ratio = (float) point.x / (float) point.y;
            }
            if (ratio >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }


    public enum CutType {
        CutFull, CutByRect, CutByData, GetRectData, GetColor, JudgeColorByFull, JudgeColorByRect, JudgeColorByRectList
    }

    /**
     * Static and shared by all request methods. It starts as CutFull before any request is made.
     */
    public static CutType mCutType = CutType.CutFull;


    public static void setYunPhoneAPP(Context context, boolean YunPhone) {
        SharedPreferences sp = context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE);
        // commit() writes synchronously, so getYunPhoneAPP sees the value as soon as this returns.
        sp.edit().putBoolean("setYunPhoneAPP", YunPhone).commit();
    }

    public static boolean getYunPhoneAPP(Context context) {
        SharedPreferences sp = context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE);
        // Returns false when the flag was never set.
        return sp.getBoolean("setYunPhoneAPP", false);
    }

    /*
     * This method is used to get the color at the given point.
     */
    public void getColorByXY(Context context, int x, int y, OnColorListener listener) {
        // Unlike the other request methods, this stores its fields before starting the activity.
        mOnColorListener = listener;
        colorX = x;
        colorY = y;
        mCutType = CutType.GetColor;
        mIntent = new Intent(context, ScreenColorActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public interface OnColorListener {
        void result(boolean okay, String fileName);
    }

    /**
     * 判断全屏颜色 返回boolean
     *
     * @param context  context
     * @param listener 回调
     */
    public void judgeColorByFull(Context context, String colorName, OnColorResult listener) {
        mIntent = new Intent(context, ScreenColorActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnColorResult = listener;
        mCutType = CutType.JudgeColorByFull;
        // The colour is stored as a String. JudgeColor and the list fields hold the last request's
        // values until they are overwritten.
        JudgeColor = colorName;
    }

    /*
     * This method is used to judgeColor .
     */
    public void judgeColorByRect(Context context, String colorName, Rect judgeRect, OnColorResult listener) {
        mIntent = new Intent(context, ScreenColorActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnColorResult = listener;
        mCutType = CutType.JudgeColorByRect;
        JudgeColor = colorName;
        // The parameter shadows the static field, so the class-qualified name is needed to store
        // it.
        ShortCutSDK.judgeRect = judgeRect;
    }

    public void judgeColorByRectList(Context context, List<String> colorName, Rect judgeRect, OnColorResult listener) {
        mIntent = new Intent(context, ScreenColorActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnColorResult = listener;
        mCutType = CutType.JudgeColorByRectList;
        // The list is stored by reference, so later changes by the caller are visible through
        // JudgeColorList.
        JudgeColorList = colorName;
        ShortCutSDK.judgeRect = judgeRect;
    }


    public interface OnColorResult {
        void result(boolean okay);
    }

}
