package com.brabevel.powertool.wxapi;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the billing SDK (not served here): it only lets the code run. Nothing is sold:
 * getVip answers unpaid unless a test set it with setVipForTest; checkVIP only tells the user the
 * message.
 */
public class YYPaySDK {

    private static YYPaySDK mInstance;
    private static boolean mVipForTest;
    private Context mContext;

    private YYPaySDK() {
    }

    public static YYPaySDK getInstance() {
        if (mInstance == null) {
            mInstance = new YYPaySDK();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 是否会员：未付费（false），除非测试用 setVipForTest 设置过
     */
    public static boolean getVip(Context context) {
        return mVipForTest;
    }

    /**
     * For tests only: makes getVip answer the given value.
     */
    public static void setVipForTest(boolean vip) {
        mVipForTest = vip;
    }

    /**
     * 提示用户 msg，不出售任何东西
     */
    public static void checkVIP(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
