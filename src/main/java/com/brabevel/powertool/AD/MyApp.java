/*
 * Application subclass that initialises the app's SDKs and screen metrics, registers itself on the
 * default EventBus, and turns lock-dialog key events and posted events into screen locks through
 * PowerAdmin. onCreate sets the static instance and context first, so getInstance and getContext
 * return null until it has run. startInit runs its database and SDK-context setup once, guarded by
 * mHasSet, but repeats the display, HTTP, OCR, pay and lock-SDK setup on every call. Locking is
 * reached three ways: a StartLockBean event, a DoubleBean event while DoubleUtils reports this
 * package running, and two Home presses timed by doubleClick. Activities added with addActivity
 * are finished together in exit before the process ends.
 */
package com.brabevel.powertool.AD;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.lockviewsdk.Core.LockEvenEnum;
import com.brabevel.lockviewsdk.YYYLockViewSDK;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.App.PowerAdmin;
import com.brabevel.powertool.Bean.AppBean;
import com.brabevel.powertool.Bean.BindBeanSqlUtil;
import com.brabevel.powertool.Bean.StartLockBean;
import com.brabevel.powertool.Double.DoubleBean;
import com.brabevel.powertool.Double.DoubleUtils;
import com.brabevel.powertool.Lock.LockEnum;
import com.syvolin.ocrlibrary.OCRSDK;
import com.brabevel.powertool.Util.AlarmUtil;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.FloatButtomUtils;
import com.brabevel.powertool.Util.LayoutDialogUtil;
import com.brabevel.powertool.Util.LoopUtils;
import com.brabevel.powertool.wxapi.PhoneUtil;
import com.brabevel.powertool.wxapi.YYPaySDK;
import com.syvolin.slideviewlibrary.SlideViewSDK;
import com.brabevel.yyhttplibrary.Core.YYHttpSDK;
import com.brabevel.yynoticlibrary.YYNoticSDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyscreencutlibrary.ShowMainActivity;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    /**
     * Display height and width in pixels, filled by setWidthAndHeight during startInit; they stay
     * zero until that has run.
     */
    public static int mHeight;
    public static int mWidth;
    private static MyApp instance;
    private static Context mContext;
    /**
     * Activities registered through addActivity; this class only appends to the list, and exit
     * finishes each entry.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    /**
     * Time of the previous Home press seen by doubleClick, in milliseconds; 0 means no press has
     * been recorded yet.
     */
    private long exitTime = 0;
    private long firstClick;
    /**
     * Set by the first startInit so the database and SDK context setup runs only once per process.
     */
    private boolean mHasSet;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this.getApplicationContext();
        // Registering lets the @Subscribe methods below receive StartLockBean, List<AppBean>,
        // ShowMainActivity and DoubleBean events on the main thread.
        EventBus.getDefault().register(this);
        // The system may start the app without FirstActivity (tile, notification listener,
        // accessibility, live wallpaper, shortcut): once the agreement is accepted, init here.
        if (!DataUtil.getFisrtTip(this)) {
            startInit();
        }
    }

    public void startInit() {
        // Only the first call runs this block; the steps after it run on every call, so a second
        // startInit repeats the display, HTTP, OCR, pay and lock-SDK init calls.
        if (!mHasSet) {
            mHasSet = true;
            BindBeanSqlUtil.getInstance().initDbHelp(getContext());
            YYPerUtils.initContext(this);
            YYSDK.getInstance().init(this);
            YYNoticSDK.getInstance().init(this);
        }
        // 文件解析异常问题
        resolveProvideFile();
        setWidthAndHeight();
        ZXingLibrary.initDisplayOpinion(this);
        // The HTTP SDK is given the application context, ADSDK.nowCheckVersion and the device IMEI
        // read through PhoneUtil.
        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
        OCRSDK.getInstance().init();
        YYPaySDK.getInstance().init(getContext());
        initYYLock();
    }

    private void initYYLock() {
        // The listener maps each lock event to hiding the lock dialog or to doubleClick; event
        // types not listed in the switch are ignored.
        YYYLockViewSDK.getInstance().init(getContext(), new YYYLockViewSDK.OnLockEventListener() {
            @Override
            public void result(LockEvenEnum lockEvenEnum) {
                Log.d(TAG, "douBleClicklockEvenEnum=" + lockEvenEnum.getName());
                //  触发了隐藏事件，界面
                switch (lockEvenEnum) {
                    case SCREEN_ON:
                    case SCREEN_OFF:
                    case SCREEN_UnLock:
                    case Key_Recent:
                        LockDialogViewSDK.getInstance().hide();
                        break;
                    // With the double-Home switch off, a Home press just hides the lock dialog;
                    // with it on, doubleClick times the press and the dialog is left as it is.
                    case Key_Home:
                        if (DataUtil.getSwitchData(MyApp.getContext(), LockEnum.DOUBLE_HOME.toString())) {
                            doubleClick();
                        }else{
                            LockDialogViewSDK.getInstance().hide();
                        }
                        break;
                }
            }
        });
    }

    public void initAD() {
        // Any exception from ADSDK init is printed and swallowed, so the caller carries on without
        // ads.
        try {
            ADSDK.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resolveProvideFile() {
        //安卓系统7.0以不支持没共享相关的发出现
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Uses the deprecated Display getters, which report the default display's size in pixels.
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity ac) {
        activityList.add(ac);
    }

    /**
     * Finishes every registered activity, tears down the notification and lock SDKs, then ends the
     * process; if any step throws, the catch still exits with status 0.
     */
    public void exit() {
        try {
            for (Activity ac : activityList) {
                ac.finish();
            }
            YYNoticSDK.getInstance().destroy();
            YYYLockViewSDK.getInstance().destory();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    /**
     * Shows the floating button only when the FLOAT switch is on and YYPerUtils.hasOp() is true;
     * without that permission the stored switch is turned off, so the setting matches what is
     * shown.
     */
    public void checkFloat() {
        boolean isFloat = DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString());
        if (isFloat) {
            if (YYPerUtils.hasOp()) {
                FloatButtomUtils.getInstance().show();
            } else {
                DataUtil.setSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString(), false);
            }
        }
    }

    public void checkTime() {
        //判断定时开关
        boolean isTime = DataUtil.getSwitchData(MyApp.getContext(), LockEnum.TIME.toString());
        // The timer alarm is started or cancelled to match the stored TIME switch each time this
        // runs.
        if (isTime) {
            AlarmUtil.startTimerAlarm();
        } else {
            AlarmUtil.cancelTimer();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartLockBean startLockBean) {
        PowerAdmin.getInstance().lock(MyApp.getContext());
    }

    /**
     * 双击Home键锁屏
     */
    public void doubleClick() {
        try {
            // The first press only records its time; each later press is compared with the
            // previous one and then becomes the new reference.
            if (exitTime == 0) {
                exitTime = System.currentTimeMillis();
            } else {
                long temp = System.currentTimeMillis() - exitTime;
                Log.d(TAG, "douBleClick:" + temp);
                //判断时间为多少
                int doubleHomeTime = DataUtil.getDoubleHomeTime(MyApp.getContext());
                // The gap must be over 100 ms and at most the stored double-Home time: with 500 ms
                // stored, presses 300 ms apart lock, while 80 ms or 700 ms do not. Because
                // exitTime is reset after a lock as well, a third quick press can lock again.
                if (temp > 100 && temp <= doubleHomeTime) {
                    Log.d(TAG, "douBleClick===================");
                    PowerAdmin.getInstance().lock(MyApp.getContext());
                }
                exitTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取 Home 桌面
    public static List<String> getHomes(Context context) {
        // Collects the package name of each activity that resolves the HOME intent, one entry per
        // activity, so a package can appear more than once; the list is empty if nothing matches.
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * False when getRunningTasks gives no task.
     */
    public static boolean isHome(Context mContext) {
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; on newer Android versions getRunningTasks may be limited
        // to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return !rti.isEmpty() && getHomes(mContext).contains(rti.get(0).topActivity.getPackageName());
    }


    /**
     * Returns the class name of the last activity resumed in the ten-minute window, or an empty
     * string when that window holds no ACTIVITY_RESUMED event.
     */
    public String getForegroundInfo(Context context) {
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        //截取十分钟内最后一次使用的应用
        UsageEvents usageEvents = usageStatsManager.queryEvents(ts - 1000 * 60 * 10, ts);
        String FLAG_EVENT = "";
        String CLASS_EVENT = "";
        UsageEvents.Event event = new UsageEvents.Event();
        // Each matching event overwrites the previous one, so the last ACTIVITY_RESUMED event read
        // wins.
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                //每次都不空值
                FLAG_EVENT = event.getPackageName();
                CLASS_EVENT = event.getClassName();
            }
        }
        Log.d(TAG, "eventgetEventType00():" + FLAG_EVENT);
        Log.d(TAG, "eventgetEventType001():" + CLASS_EVENT);

        return CLASS_EVENT;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<AppBean> mainBeanList) {
        // The list is forwarded only when LoopUtils has a listener set; otherwise the event is
        // dropped.
        if (LoopUtils.mOnAppListListener != null) {
            LoopUtils.mOnAppListListener.result(mainBeanList);
        }
    }

    public void showSlideView() {
        SlideViewSDK.showFloatView(getContext());
        // Every slide callback opens the bind list dialog, whatever boolean it receives.
        SlideViewSDK.setOnSlideViewListener(new SlideViewSDK.OnSlideViewListener() {
            @Override
            public void result(boolean b) {
                LayoutDialogUtil.getInstance().showBindList(getContext());
            }
        });
    }

    //显示主页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity showMainActivity) {
        try {
            Intent intent = new Intent(getContext(),MainActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when the top task's activity is the system's recent-apps screen (a Recents activity).
     */
    public boolean isRecentAppsOpen(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // This is a substring test on the class name, so any top activity whose class name
        // contains "Recents" counts; a null or empty task list gives false.
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity.getClassName().contains("Recents")) {
            Log.d(TAG, "Recent apps are open.");
            return true;
        }
        Log.d(TAG, "Recent apps are not open.");
        return false;
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DoubleBean doubleBean) {
        // Locks only when DoubleUtils reports this app's own package as running.
        if (DoubleUtils.getInstance().isRunning(mContext, mContext.getPackageName())) {
            PowerAdmin.getInstance().lock(MyApp.getContext());
        }

    }
}
