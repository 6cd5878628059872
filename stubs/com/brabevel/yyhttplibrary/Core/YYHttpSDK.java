package com.brabevel.yyhttplibrary.Core;

import android.content.Context;

/**
 * Stand-in for the maker's server client (not served here): it only lets the code run. init
 * keeps the context, channel and device id; nothing goes over the network.
 */
public class YYHttpSDK {

    private static YYHttpSDK mInstance;
    private Context mContext;
    private String mChannel;
    private String mDeviceId;

    private YYHttpSDK() {
    }

    public static YYHttpSDK getInstance() {
        if (mInstance == null) {
            mInstance = new YYHttpSDK();
        }
        return mInstance;
    }

    public void init(Context context, String channel, String deviceId) {
        mContext = context;
        mChannel = channel;
        mDeviceId = deviceId;
    }
}
