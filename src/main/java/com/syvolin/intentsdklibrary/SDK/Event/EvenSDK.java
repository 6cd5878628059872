package com.syvolin.intentsdklibrary.SDK.Event;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syvolin.intentsdklibrary.Bean.NowActivityNameBean;
import com.syvolin.intentsdklibrary.KeyClickBean;
import com.syvolin.intentsdklibrary.NoticTextBean;
import com.syvolin.intentsdklibrary.SDK.Search.SearchSDK;
import com.syvolin.intentsdklibrary.ScreenTextBean;

/**
 * ================================================
 * 事件 SDK
 * ================================================
 */

public class EvenSDK {
    /**
     * Minimum milliseconds between accepted gyroscope readings. It is also the floor for the
     * divisor in the shake speed calculation.
     */
    private static final int UPDATE_INTERVAL = 130;

    private static long sLastTime;

    public static boolean isListenScreenText;
    public static boolean isListenNoticText;
    //屏幕监听 自定义回调
    public static OnScreenTextListener mOnScreenTextListener;
    //通知监听 自定义回调
    public static OnNoticTextListener mOnNoticTextListener;

    /**
     * Eagerly created single instance. Most listener state is per instance, but the shake
     * threshold, the isValid time and the text and key callbacks are static.
     */
    private static final EvenSDK ourInstance = new EvenSDK();


    public static EvenSDK getInstance() {
        return ourInstance;
    }

    //Key 监听 用于监听回调的 变量标识
    public static final String KEY_VOLUME_ADD = "addVolumeClick";
    public static final String KEY_VOLUME_DES = "cutDownVolumeClick";
    public static final String KEY_LONG_VOLUME_ADD = "addVolumeLongPress";
    public static final String KEY_LONG_VOLUME_DES = "cutDownVolumeLongPress";
    public static final String KEY_LONG_HOME = "homeKeyLongPress";
    public static final String KEY_LONG_BACK = "backKeyLongPress";
    public static final String KEY_LONG_RECENT = "recentKeyLongPress";

    //Key 监听
    private OnKeyEnumListener mOnKeyEnumListener;

    //当前的Activity 名称
    public static OnActivityNameListener mOnActivityNameListener;

    public void setOnActivityNameListener(OnActivityNameListener mOnActivityNameListener) {
        EvenSDK.mOnActivityNameListener = mOnActivityNameListener;
    }

    //当前的Activity 名称 监听器
    public interface OnActivityNameListener {
        void onResult(NowActivityNameBean nowActivityNameBean);
    }

    /////////////////////////////////摇一摇 ////////////////////////////
    private static int shakeNum = 700;   //摇一摇强度 默认700
    /**
     * 重力感应值
     */
    private float timestamp = 0;
    private float angle[] = new float[3];
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * 方向上的加速度
     */
    private float gx = 0;
    private float gy = 0;
    private float gz = 0;

    private SensorManager mManager;
    private SensorEventListener mSensorEventListener;

    /**
     * Minimum milliseconds between reported shakes, enforced by isValid.
     */
    private static final long intervalAtMillis = 1000L;
    private long mLastUpdateTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;

    private boolean isShake = false;

    //摇一摇回调
    public interface OnShakeNum {
        void onResult(boolean isShake, int shakeValue);
    }

    /////////////////////////////////END ////////////////////////////

    /**
     * 摇一摇监听事件
     *
     * @param shakeNum
     * @param onShakeNum
     */
    public void setOnShakeListener(final Context mContext, int shakeNum, final OnShakeNum onShakeNum) {

        mManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        EvenSDK.shakeNum = shakeNum;
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // 现在检测时间
                long currentUpdateTime = System.currentTimeMillis();
                // 两次检测的时间间隔
                long timeInterval = currentUpdateTime - mLastUpdateTime;
                // 判断是否达到了检测时间间隔
                if (timeInterval < UPDATE_INTERVAL)
                    return;
                // 现在的时间变成last时间
                mLastUpdateTime = currentUpdateTime;

                // 获得x,y,z坐标
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // 获得x,y,z的变化值
                float deltaX = x - mLastX;
                float deltaY = y - mLastY;
                float deltaZ = z - mLastZ;

                // 将现在的坐标变成last坐标
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                // Angular change divided by the milliseconds since the last accepted reading. For
                // example, deltas of 3, 4 and 0 give a length of 5; 5 / 130 ms ≈ 0.0385, and ×
                // 10000 gives 384, which is below the default 700.
                double values = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval;
                int deltaV = (int) (values * 10000.0);
                // 达到参数时候确认为摇动
                if (deltaV > EvenSDK.shakeNum && !isShake) {
                    //摇一摇
                    isShake = true;
                    // isValid is static and shares sLastTime across every instance, so shake
                    // callbacks are at least 1000 ms apart. A reading that passes the threshold
                    // but falls inside that window still sets isShake, and that shake is dropped.
                    if (isValid()) {
                        if (onShakeNum != null) {
                            onShakeNum.onResult(true, deltaV);
                        }
                    }
                } else {
                    isShake = false;
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // The values come from the gyroscope, not the accelerometer, so x, y and z are rotation
        // rates. The gx, gy, gz, angle and timestamp fields are not read in this flow.
        mManager.registerListener(mSensorEventListener, mManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_GAME);

    }

    //返回true代表是有效操作, false为无效操作
    public static boolean isValid() {
        long now = System.currentTimeMillis();
        if ((now - sLastTime) < intervalAtMillis){
            return false;
        }
        sLastTime = now;

        return true;
    }

    /**
     * 取消监听摇一摇
     */
    public void stopSetOnShakeListener() {
        try {
            if (mManager != null) {
                mManager.unregisterListener(mSensorEventListener);
                isShake = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ////////////////////////////////////////////屏幕///////////////////////////////////////////
    private Context mContextScreen;
    private BroadcastReceiver mScreenBroadcastReceiver;

    /**
     * An earlier receiver is unregistered first, so only the latest is registered and kept for
     * onDestory. There is no separate cancel method for screen events.
     */
    public void setOnScreenListener(Context mContext, final OnScreenEventListener onScreenEventListener) {
        try {
            if (mContextScreen != null) {
                mContextScreen.unregisterReceiver(mScreenBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mIntentFilter.addAction(Intent.ACTION_USER_PRESENT);

        mContextScreen = mContext;
        mScreenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Switching on a String throws if getAction returns null. Only the three
                // registered actions are handled.
                switch (action) {
                    // 关闭屏幕
                    case Intent.ACTION_SCREEN_OFF:
                        if (onScreenEventListener != null) {
                            onScreenEventListener.onResult(ScreenType.SCREEN_OFF);
                        }
                        break;
                    // 开启屏幕
                    case Intent.ACTION_SCREEN_ON:
                        if (onScreenEventListener != null) {
                            onScreenEventListener.onResult(ScreenType.SCREEN_ON);
                        }
                        break;
                    // 解锁
                    case Intent.ACTION_USER_PRESENT:
                        if (onScreenEventListener != null) {
                            onScreenEventListener.onResult(ScreenType.UNLOCKED);
                        }
                        break;
                }
            }
        };
        mContextScreen.registerReceiver(mScreenBroadcastReceiver, mIntentFilter);
    }

    //屏幕拓展类型
    public enum ScreenType {
        SCREEN_ON, //开启屏幕
        SCREEN_OFF,//关闭屏幕
        UNLOCKED//屏幕解锁
    }

    //屏幕监听器
    public interface OnScreenEventListener {
        void onResult(ScreenType type);
    }

    ////////////////////////////////END////////////////////////

    /////////////////////WIFI/////////////////////
    private Context mContextWifi;
    private BroadcastReceiver mWifiBroadcastReceiver;
    private OnWifiEventListener mOnWifiEventListener;

    //wifi 监听器
    public void setOnWifiListener(Context mContext, OnWifiEventListener onWifiEventListener) {
        // Unregistering first means each call replaces the previous receiver, so only one Wi-Fi
        // receiver is ever registered. The same pattern is used for the ear, power, flight mode,
        // GPS, network, call and Bluetooth listeners.
        unRegistWifi();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mContextWifi = mContext;
        mOnWifiEventListener = onWifiEventListener;
        mWifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to 0, which is matched against the WifiManager
                // constants like any other state value.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (mOnWifiEventListener != null) {
                            mOnWifiEventListener.onResult(WifiType.DISABLED);  //DISABLED,         //WIFI网卡不可用
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        if (mOnWifiEventListener != null) {
                            mOnWifiEventListener.onResult(WifiType.DISABLING);  //WIFI网卡正在关闭
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (mOnWifiEventListener != null) {
                            mOnWifiEventListener.onResult(WifiType.ENABLED);  // ENABLED,          //WIFI网卡可用
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        if (mOnWifiEventListener != null) {
                            mOnWifiEventListener.onResult(WifiType.ENABLING);  //ENABLING,        //WIFI网卡正在打开
                        }
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        if (mOnWifiEventListener != null) {
                            mOnWifiEventListener.onResult(WifiType.UNKNOWN);  // UNKNOWN          //未知网卡状态
                        }
                        break;
                }
            }
        };
        mContextWifi.registerReceiver(mWifiBroadcastReceiver, intentFilter);
    }

    //wifi 切换的枚举类型
    public enum WifiType {
        DISABLED,         //WIFI网卡不可用
        DISABLING,        //WIFI网卡正在关闭
        ENABLED,          //WIFI网卡可用
        ENABLING,         //WIFI网卡正在打开
        UNKNOWN           //未知网卡状态
    }

    //wifi 监听器
    public interface OnWifiEventListener {
        void onResult(WifiType type);
    }

    /**
     * 取消wifi 监听
     */

    public void unRegistWifi() {
        try {
            if (mContextWifi != null) {
                mContextWifi.unregisterReceiver(mWifiBroadcastReceiver);
                mContextWifi = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //////////////////////////////////END//////////////////////


    //////////////////////////////////耳机监听//////////////////////

    private Context mContextEar;
    private BroadcastReceiver mEarBroadcastReceiver;
    private OnEarEventListener mOnEarEventListener;

    /**
     * 耳机监听
     *
     * @param mContext
     * @param onEarEventListener
     */
    public void setOnEarListener(Context mContext, OnEarEventListener onEarEventListener) {
        unRegistEar();
        IntentFilter earIntentFilter = new IntentFilter();
        earIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mContextEar = mContext;
        mOnEarEventListener = onEarEventListener;
        mEarBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without a "state" extra are ignored. Only 0 (unplugged) and 1 (plugged)
                // are mapped, and any other value is dropped.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (mOnEarEventListener != null) {
                            mOnEarEventListener.onResult(EarType.CLOSE);
                        }
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        if (mOnEarEventListener != null) {
                            mOnEarEventListener.onResult(EarType.OPEN);
                        }
                    }
                }
            }
        };
        mContextEar.registerReceiver(mEarBroadcastReceiver, earIntentFilter);
    }

    //耳机监听

    public enum EarType {
        OPEN,         //耳机 插入
        CLOSE        //耳机 拔出
    }

    //耳机监听器
    public interface OnEarEventListener {
        void onResult(EarType type);
    }

    /**
     * 取消耳机 监听
     */

    public void unRegistEar() {
        try {
            if (mContextEar != null) {
                mContextEar.unregisterReceiver(mEarBroadcastReceiver);
                mContextEar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ///////////////////////////////////END/////////////////////////////

    /////////////////////////////////充电监听////////////////////////////////////
    public enum PowerType {
        OPEN,         //电源 插入
        CLOSE        //电源 拔出
    }

    //充电监听器
    public interface OnPowerEventListener {
        void onResult(PowerType type);
    }

    private Context mContextPower;
    private BroadcastReceiver mPowerBroadcastReceiver;
    private OnPowerEventListener mOnPowerEventListener;

    /**
     * 充电监听
     *
     * @param mContext
     * @param onPowerEventListener
     */
    public void setOnPowerListener(Context mContext, OnPowerEventListener onPowerEventListener) {
        unRegistPower();
        IntentFilter powerIntentFilter = new IntentFilter();
        powerIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        mContextPower = mContext;
        mOnPowerEventListener = onPowerEventListener;
        mPowerBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    // 插入电源
                    case Intent.ACTION_POWER_CONNECTED:
                        if (mOnPowerEventListener != null) {
                            mOnPowerEventListener.onResult(PowerType.OPEN);
                        }
                        break;
                    // 拔出电源
                    case Intent.ACTION_POWER_DISCONNECTED:
                        if (mOnPowerEventListener != null) {
                            mOnPowerEventListener.onResult(PowerType.CLOSE);
                        }
                        break;
                }
            }
        };
        mContextPower.registerReceiver(mPowerBroadcastReceiver, powerIntentFilter);
    }

    /**
     * 取消充电 监听
     */

    public void unRegistPower() {
        try {
            if (mContextPower != null) {
                mContextPower.unregisterReceiver(mPowerBroadcastReceiver);
                mContextPower = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    ///////////////////////////////////////END/////////////////////////////////////////

    /////////////////////////////////飞行模式////////////////////////////////////
    public enum FlyType {
        OPEN,         //飞行模式 开启
        CLOSE        //飞行模式 关闭
    }

    //飞行模式监听器
    public interface OnFlyEventListener {
        void onResult(FlyType type);
    }

    private Context mContextFly;
    private BroadcastReceiver mFlyBroadcastReceiver;
    private OnFlyEventListener mOnFlyEventListener;

    /**
     * 飞行模式监听
     *
     * @param mContext
     * @param onFlyEventListener
     */
    public void setOnFlyListener(Context mContext, OnFlyEventListener onFlyEventListener) {
        unRegistFly();
        IntentFilter flyIntentFilter = new IntentFilter();
        flyIntentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        mContextFly = mContext;
        mOnFlyEventListener = onFlyEventListener;
        mFlyBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The state is read through SearchSDK rather than from the intent extras, so the
                // callback reflects the setting at the time the receiver runs.
                if (SearchSDK.getInstance().getFlyState(context)) {
                    if (mOnFlyEventListener != null) {
                        mOnFlyEventListener.onResult(FlyType.OPEN);
                    }
                } else {
                    if (mOnFlyEventListener != null) {
                        mOnFlyEventListener.onResult(FlyType.CLOSE);
                    }
                }
            }
        };
        mContextFly.registerReceiver(mFlyBroadcastReceiver, flyIntentFilter);
    }

    /**
     * 取消飞行模式 监听
     */

    public void unRegistFly() {
        try {
            if (mContextFly != null) {
                mContextFly.unregisterReceiver(mFlyBroadcastReceiver);
                mContextFly = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////END/////////////////////////////////////////

    /////////////////////////////////GPS////////////////////////////////////
    public enum GPSType {
        OPEN,         //GPS 打开
        CLOSE        //GPS 关闭
    }

    //GPS监听器
    public interface OnGPSEventListener {
        void onResult(GPSType type);
    }

    private Context mContextGPS;
    private BroadcastReceiver mGPSBroadcastReceiver;
    private OnGPSEventListener mOnGPSEventListener;
    private long mLastGpsTime;

    /**
     * GPS 监听
     *
     * @param mContext
     * @param onGPSEventListener
     */
    public void setOnGPSListener(Context mContext, OnGPSEventListener onGPSEventListener) {
        unRegistGPS();
        IntentFilter gpsIntentFilter = new IntentFilter();
        gpsIntentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        mContextGPS = mContext;
        mOnGPSEventListener = onGPSEventListener;
        mGPSBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The first provider change after registration is always delivered. mLastGpsTime
                // is not reset by unRegistGPS, so after re-registration the 2-second gate still
                // applies.
                if (mLastGpsTime == 0) {

                    if (SearchSDK.getInstance().getGPSState(context)) {
                        if (mOnGPSEventListener != null) {
                            mOnGPSEventListener.onResult(GPSType.OPEN);
                        }
                    } else {
                        if (mOnGPSEventListener != null) {
                            mOnGPSEventListener.onResult(GPSType.CLOSE);
                        }
                    }
                    mLastGpsTime = System.currentTimeMillis();
                } else {

                    // 两次回调至少间隔2秒
                    if (System.currentTimeMillis() - mLastGpsTime > 2000) {

                        if (SearchSDK.getInstance().getGPSState(context)) {
                            if (mOnGPSEventListener != null) {
                                mOnGPSEventListener.onResult(GPSType.OPEN);
                            }
                        } else {
                            if (mOnGPSEventListener != null) {
                                mOnGPSEventListener.onResult(GPSType.CLOSE);
                            }
                        }
                        mLastGpsTime = System.currentTimeMillis();
                    }
                }

            }
        };
        mContextGPS.registerReceiver(mGPSBroadcastReceiver, gpsIntentFilter);
    }

    /**
     * 取消GPS 监听
     */

    public void unRegistGPS() {
        try {
            if (mContextGPS != null) {
                mContextGPS.unregisterReceiver(mGPSBroadcastReceiver);
                mContextGPS = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////END/////////////////////////////////////////

    /////////////////////////////////网络切换////////////////////////////////////
    public enum NetworkType {
        NETWORK_WIFI,         //Wifi 连接
        NETWORK_DATA,           //4G流量 连接
        NETWORK_DATA_DISCONNECT,//4G流量 断开连接
        NETWORK_WIFI_DISCONNECT    //Wifi  断开连接
    }

    //网络切换监听器
    public interface OnNetWorkEventListener {
        void onResult(NetworkType type, String version);
    }

    private Context mContextNetWork;
    private BroadcastReceiver mNetWorkBroadcastReceiver;
    private OnNetWorkEventListener mOnNetWorkEventListener;

    /**
     * 网络切换 监听
     *
     * @param mContext
     * @param onNetWorkEventListener
     */
    public void setOnNetWorkListener(Context mContext, OnNetWorkEventListener onNetWorkEventListener) {

        unRegistNetWork();
        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContextNetWork = mContext;
        mOnNetWorkEventListener = onNetWorkEventListener;
        mNetWorkBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netGprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo netWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A device without one of the radios gives no NetworkInfo for it.
                boolean gprsOn = netGprs != null && netGprs.isConnected();
                boolean wifiOn = netWifi != null && netWifi.isConnected();
                // Each connected network is reported, the Wi-Fi result with its SSID first, and
                // each disconnected one as a disconnect event.
                if (gprsOn || wifiOn) {//4g Wifi 有一个开启

                    if (wifiOn) {//开启
                        if (mOnNetWorkEventListener != null) {
                            //获取链接的wifi的名称
                            WifiManager mWifiManager = (WifiManager) mContextNetWork.getSystemService(Context.WIFI_SERVICE);
                            String name = mWifiManager.getConnectionInfo().getSSID();
                            // The SSID is returned wrapped in double quotes, so they are stripped.
                            // For example, "\"Home\"" becomes "Home".
                            name = name.replace("\"", "");
                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_WIFI, name.trim());
                        }
                    } else if (mOnNetWorkEventListener != null) {//wifi断开连接
                        mOnNetWorkEventListener.onResult(NetworkType.NETWORK_WIFI_DISCONNECT, "");
                    }
                    if (gprsOn) {//开启

                        if (mOnNetWorkEventListener != null) {
                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_DATA, "");
                        }
                    } else if (mOnNetWorkEventListener != null) {//4G断开连接
                        mOnNetWorkEventListener.onResult(NetworkType.NETWORK_DATA_DISCONNECT, "");
                    }
                } else {//都断开

                    //4g路不可用
                    if (!gprsOn) {//4G断开连接
                        if (mOnNetWorkEventListener != null) {
                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_DATA_DISCONNECT, "");
                        }
                    }
                    if (!wifiOn) {//wifi断开连接
                        if (mOnNetWorkEventListener != null) {
                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_WIFI_DISCONNECT, "");
                        }
                    }
                }
            }
        };
        mContextNetWork.registerReceiver(mNetWorkBroadcastReceiver, networkIntentFilter);
    }

    /**
     * 取消网络切换 监听
     */

    public void unRegistNetWork() {
        try {
            if (mContextNetWork != null) {
                mContextNetWork.unregisterReceiver(mNetWorkBroadcastReceiver);
                mContextNetWork = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ///////////////////////////////////////END/////////////////////////////////////////

    ////////////////////////////////////拨打电话/////////////////////////////////////////////////

    private Context mContextPhoneCall;
    private OnPhoneCallEventListener mOnPhoneCallEventListener;
    private BroadcastReceiver mOnPhoneCallBroadcastReceiver;
    private PhoneStateListener mPhoneStateListener;

    //拨号 监听器
    public interface OnPhoneCallEventListener {
        void onResult(PhoneCallType type, String version);
    }

    public enum PhoneCallType {
        CALL,//拨打电话
        PHONE_RING,//响铃
        PHONE_LISTEN,//接听
        PHONE_HAND_UP        //挂断
    }

    /**
     * 拨打电话 监听
     *
     * @param mContext
     * @param onPhoneCallEventListener
     */
    public void setOnPhoneCallListener(Context mContext, OnPhoneCallEventListener onPhoneCallEventListener) {

        unRegistCall();
        mContextPhoneCall = mContext;
        mOnPhoneCallEventListener = onPhoneCallEventListener;

        TelephonyManager telephonyManager = (TelephonyManager) mContextPhoneCall.getSystemService(Context.TELEPHONY_SERVICE);
        IntentFilter phoneCallIntentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        // The PhoneStateListener is kept, so unRegistCall and onDestory can stop it.
        mPhoneStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // IDLE is also reported when the listener is first attached, so PHONE_HAND_UP
                    // can arrive without a preceding call.
                    case TelephonyManager.CALL_STATE_IDLE:
                        // 初始状态--挂断
                        if (mOnPhoneCallEventListener != null) {
                            mOnPhoneCallEventListener.onResult(PhoneCallType.PHONE_HAND_UP, incomingNumber);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 摘机（拨打电话）--通话中
                        if (mOnPhoneCallEventListener != null) {
                            mOnPhoneCallEventListener.onResult(PhoneCallType.PHONE_LISTEN, incomingNumber);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 电话响铃
                        if (mOnPhoneCallEventListener != null) {
                            mOnPhoneCallEventListener.onResult(PhoneCallType.PHONE_RING, incomingNumber);
                        }
                        break;
                }
            }
        };
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        mOnPhoneCallBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mOnPhoneCallEventListener != null) {
                    //获取拨号的电话号码
                    String num = getResultData();
                    mOnPhoneCallEventListener.onResult(PhoneCallType.CALL, num);
                }
            }
        };
        mContextPhoneCall.registerReceiver(mOnPhoneCallBroadcastReceiver, phoneCallIntentFilter);
    }

    /**
     * 取消拨打电话 监听
     */

    public void unRegistCall() {
        try {
            if (mContextPhoneCall != null) {
                ((TelephonyManager) mContextPhoneCall.getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                mContextPhoneCall.unregisterReceiver(mOnPhoneCallBroadcastReceiver);
                mContextPhoneCall = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////END/////////////////////////////////////////

    ////////////////////////////////////蓝牙/////////////////////////////////////////////////

    private Context mContextBluetooth;
    private OnBlueToothEventListener mOnBlueToothEventListener;
    private BroadcastReceiver mBlueToothBroadcastReceiver;

    //蓝牙 监听器
    public interface OnBlueToothEventListener {
        void onResult(BlueToothType type, String deviceName);
    }

    public enum BlueToothType {
        BLUETOOTH_ON,//蓝牙打开
        BLUETOOTH_OFF,//蓝牙关闭
        BLUETOOTH_CONNECTED,///蓝牙连接
        BLUETOOTH_DISCONNECTED//蓝牙断开连接
    }

    /**
     * 蓝牙监听
     *
     * @param mContext
     * @param onBlueToothEventListener
     */
    public void setOnBlueToothListener(Context mContext, OnBlueToothEventListener onBlueToothEventListener) {

        unRegistBlue();
        mContextBluetooth = mContext;
        mOnBlueToothEventListener = onBlueToothEventListener;
        mBlueToothBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The device extra is present only on ACL actions. For STATE_CHANGED it is not
                // dereferenced.
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (action) {
                    // Action strings are matched as literals. They equal ACTION_STATE_CHANGED,
                    // ACTION_ACL_CONNECTED and ACTION_ACL_DISCONNECTED. The two extra
                    // STATE_ON/STATE_OFF actions registered below have no case here and are
                    // ignored.
                    case "android.bluetooth.adapter.action.STATE_CHANGED":
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        // Only the final ON and OFF states are reported. TURNING_ON and
                        // TURNING_OFF fall into default.
                        switch (blueState) {
                            case BluetoothAdapter.STATE_ON://蓝牙开启
                                if (mOnBlueToothEventListener != null) {
                                    mOnBlueToothEventListener.onResult(BlueToothType.BLUETOOTH_ON, "");
                                }
                                break;
                            case BluetoothAdapter.STATE_OFF://蓝牙没开
                                if (mOnBlueToothEventListener != null) {
                                    mOnBlueToothEventListener.onResult(BlueToothType.BLUETOOTH_OFF, "");
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case "android.bluetooth.device.action.ACL_CONNECTED"://蓝牙连接
                        if (mOnBlueToothEventListener != null) {
                            mOnBlueToothEventListener.onResult(BlueToothType.BLUETOOTH_CONNECTED, device.getName());
                        }
                        break;
                    case "android.bluetooth.device.action.ACL_DISCONNECTED"://蓝牙断开连接
                        if (mOnBlueToothEventListener != null) {
                            mOnBlueToothEventListener.onResult(BlueToothType.BLUETOOTH_DISCONNECTED, device.getName());
                        }
                        break;

                }
            }
        };
        IntentFilter blueIntentFilter = new IntentFilter();
        blueIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        blueIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        blueIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        blueIntentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        blueIntentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        mContextBluetooth.registerReceiver(mBlueToothBroadcastReceiver, blueIntentFilter);

    }

    /**
     * 取消蓝牙 监听
     */

    public void unRegistBlue() {
        try {
            if (mContextBluetooth != null) {
                mContextBluetooth.unregisterReceiver(mBlueToothBroadcastReceiver);
                mContextBluetooth = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////END/////////////////////////////////////////

    /////////////////////////////////获取屏幕文字////////////////////////////////////

    /**
     * 获取屏幕文字 监听
     *
     * @param mContext
     * @param onScreenTextListener
     */
    public void setOnListenScreenText(Context mContext, OnScreenTextListener onScreenTextListener) {

        // Only sets static flags and the static callback. Screen text is delivered by whatever
        // code reads isListenScreenText, and the context argument is not used.
        isListenScreenText = true;
        EvenSDK.mOnScreenTextListener = onScreenTextListener;
    }

    //屏幕文字回调
    public interface OnScreenTextListener {
        void onResult(ScreenTextBean screenText);
    }

    /////////////////////////////////END////////////////////////////////////////

    /////////////////////////////////获取通知栏文字////////////////////////////////////

    /**
     * 获取通知栏文字 监听
     *
     * @param mContext
     * @param onNoticTextListener
     */
    public void setOnListenNoticText(Context mContext, OnNoticTextListener onNoticTextListener) {

        // Only sets static flags and the static callback. Notification text is delivered by
        // whatever code reads isListenNoticText, and the context argument is not used.
        isListenNoticText = true;
        EvenSDK.mOnNoticTextListener = onNoticTextListener;
    }

    //通知栏文字回调
    public interface OnNoticTextListener {
        void onResult(NoticTextBean noticText);
    }

    /////////////////////////////////END////////////////////////////////////////


    /////////////////////////////////监听KEY////////////////////////////////////

    private String mKeyDownFlag;
    private long mDownTime;
    private long mUpTime;
    private Handler mHandler;

    public static OnKeyClickListener onKeyClickListener;

    //按键事件回调
    public interface OnKeyClickListener {
        void onResult(KeyClickBean keyClickBean);
    }


    /**
     * Installs the static onKeyClickListener that the key-event source calls. Raw down and up
     * events are turned here into KeyEnum results for onKeyEnumListener. Only one key listener
     * exists at a time.
     */
    public void setOnKeyClickListener(OnKeyEnumListener onKeyEnumListener) {

        mOnKeyEnumListener = onKeyEnumListener;

        onKeyClickListener = new OnKeyClickListener() {
            @Override
            public void onResult(KeyClickBean keyClickBean) {
                if (keyClickBean != null) {

                    switch (keyClickBean.getKeyClickType()) {

                        // Home, Recent and Back have no short-press result. Their down event only
                        // arms the 1-second long-press check, and their up event disarms it.
                        case Home_Action_Down:
                            mKeyDownFlag = KEY_LONG_HOME;
                            startCheck();
                            break;
                        case Home_Action_Up:
                            mKeyDownFlag = "";
                            break;
                        // Long clicks reported directly by the source are passed straight through.
                        // This can add to a long press already detected by the timer.
                        case HomeLongClick:
                            resolveKey(KEY_LONG_HOME);
                            break;

                        case Volume_Up_Action_Down:
                            // The volume-up down time is kept in mUpTime and the volume-down time
                            // in mDownTime. Each is compared with its own release below.
                            mUpTime = System.currentTimeMillis();
                            mKeyDownFlag = KEY_LONG_VOLUME_ADD;
                            startCheck();
                            break;
                        case Volume_Up_Action_Up:

                            // A release within 1000 ms counts as a short press. A hold of 1000 ms
                            // or more has already fired the long press from startCheck, so only
                            // one of the two results is normally sent.
                            if (System.currentTimeMillis() - mUpTime < 1000) {
                                //短按
                                resolveKey(KEY_VOLUME_ADD);
                            }
                            // Clearing the flag on release is what cancels the pending long press.
                            // The runnable still runs but finds the flag empty.
                            mKeyDownFlag = "";
                            break;

                        case Volume_Down_Action_Down:
                            mDownTime = System.currentTimeMillis();
                            mKeyDownFlag = KEY_LONG_VOLUME_DES;
                            startCheck();

                            break;
                        case Volume_Down_Action_Up:
                            if (System.currentTimeMillis() - mDownTime < 1000) {
                                //短按
                                resolveKey(KEY_VOLUME_DES);
                            }
                            mKeyDownFlag = "";

                            break;
                        case Recent_Action_Down:
                            mKeyDownFlag = KEY_LONG_RECENT;
                            startCheck();
                            break;
                        case Recent_Action_Up:
                            mKeyDownFlag = "";
                            break;
                        case RecentLongClick:
                            resolveKey(KEY_LONG_RECENT);
                            break;
                        case Back_Action_Down:
                            mKeyDownFlag = KEY_LONG_BACK;
                            startCheck();
                            break;
                        case Back_Action_Up:
                            mKeyDownFlag = "";
                            break;
                        case BackLongClick:
                            resolveKey(KEY_LONG_BACK);
                            break;
                    }
                }
            }
        };

    }

    private Runnable mR;

    // 按下1秒后仍未抬起则按长按处理
    private void startCheck() {

        try {
            if (mHandler == null) {
                // The Handler binds to the Looper of the thread that first calls this method. On a
                // thread without a Looper, the constructor throws and the exception is caught, so
                // no long press is detected.
                mHandler = new Handler();
            }
            if (mR != null) {
                mHandler.removeCallbacks(mR);
            }
            mR = null;
            mR = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mKeyDownFlag)) {
                        resolveKey(mKeyDownFlag);
                    }
                }
            };
            mHandler.postDelayed(mR, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a key string to its KeyEnum and sends it. Unknown strings are ignored, and a null
     * string throws in the switch.
     */
    public void resolveKey(String clickStr) {

        switch (clickStr) {
            case KEY_LONG_HOME: {
                if (mOnKeyEnumListener != null) {
                    mOnKeyEnumListener.onResult(KeyEnum.HOME_LONG);
                }
                break;
            }
            case KEY_LONG_BACK: {
                if (mOnKeyEnumListener != null) {
                    mOnKeyEnumListener.onResult(KeyEnum.BACK_LONG);
                }
                break;
            }

            case KEY_LONG_RECENT: {
                if (mOnKeyEnumListener != null) {
                    mOnKeyEnumListener.onResult(KeyEnum.RECNT_LONG);
                }
                break;
            }

            case KEY_VOLUME_ADD: {

                if (mOnKeyEnumListener != null) {
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_ADD);
                }


                break;

            }
            case KEY_VOLUME_DES: {
                if (mOnKeyEnumListener != null) {
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_DES);
                }

                break;

            }
            case KEY_LONG_VOLUME_ADD: {
                if (mOnKeyEnumListener != null) {
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_ADD_LONG);
                }

                break;
            }
            case KEY_LONG_VOLUME_DES: {
                if (mOnKeyEnumListener != null) {
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_DES_LONG);
                }

                break;
            }


        }
    }

    public enum KeyEnum {
        VOLUME_ADD,//音量加
        VOLUME_ADD_LONG,//音量加 长按
        VOLUME_DES,//音量减
        VOLUME_DES_LONG,//音量减 长按
        HOME_LONG,//Home 长按
        BACK_LONG,//BACK 长按
        RECNT_LONG//Recent 长按
    }

    //key 监听器
    public interface OnKeyEnumListener {
        void onResult(KeyEnum keyEnum);
    }

    /////////////////////////////////END////////////////////////////////////

    /////////////////////////////////取消////////////////////////////////////
    public void onDestory() {
        try {

            onKeyClickListener = null;
            if (mManager != null) {
                mManager.unregisterListener(mSensorEventListener);
            }
            if (mContextScreen != null) {
                mContextScreen.unregisterReceiver(mScreenBroadcastReceiver);
            }
            if (mContextWifi != null) {
                mContextWifi.unregisterReceiver(mWifiBroadcastReceiver);
            }

            if (mContextNetWork != null) {
                mContextNetWork.unregisterReceiver(mNetWorkBroadcastReceiver);
            }
            if (mContextPhoneCall != null) {
                ((TelephonyManager) mContextPhoneCall.getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                mContextPhoneCall.unregisterReceiver(mOnPhoneCallBroadcastReceiver);
            }
            if (mContextBluetooth != null) {
                mContextBluetooth.unregisterReceiver(mBlueToothBroadcastReceiver);
            }
            if (mContextGPS != null) {
                mContextGPS.unregisterReceiver(mGPSBroadcastReceiver);
            }
            if (mContextEar != null) {
                mContextEar.unregisterReceiver(mEarBroadcastReceiver);
            }

            if (mContextFly != null) {
                mContextFly.unregisterReceiver(mFlyBroadcastReceiver);
            }
            if (mContextPower != null) {
                mContextPower.unregisterReceiver(mPowerBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /////////////////////////////////END////////////////////////////////////


}
