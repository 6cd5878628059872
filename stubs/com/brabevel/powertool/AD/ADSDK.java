package com.brabevel.powertool.AD;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the ad SDK (not served here): it only lets the code run. No ad is shown; showAD
 * reports "not clicked" at once. HOST is where the agreement pages are served (this machine);
 * nowCheckVersion is the channel name, not one of the "HW" channels.
 */
public class ADSDK {

    /** 协议页面地址 */
    public static String HOST = "http://localhost";
    /** 渠道名 */
    public static String nowCheckVersion = "default";

    private static ADSDK mInstance;
    private Application mApplication;

    private ADSDK() {
    }

    public static ADSDK getInstance() {
        if (mInstance == null) {
            mInstance = new ADSDK();
        }
        return mInstance;
    }

    public void init(Application application) {
        mApplication = application;
    }

    /**
     * 不显示广告，立即回调 result(false)
     */
    public void showAD(Activity activity, boolean isSplash, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isClick);
    }
}
