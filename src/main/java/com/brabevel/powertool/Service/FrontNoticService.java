/*
 * Runs as a sticky service that, on Android O and later, hands an ongoing notification to NoticSDK
 * when it is created; tapping that notification sends the lockscreen action as a broadcast.
 * onStartCommand does no work and returns START_STICKY so the system restarts the service after
 * the process is killed. onBind returns null, so clients cannot bind to it.
 */
package com.brabevel.powertool.Service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.syvolin.noticlibrary.SDK.NoticSDK;
import com.brabevel.powertool.App.MyApp;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.LogUtil;

public class FrontNoticService extends Service {

    private static final String TAG = "FrontNoticService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android O no notification is set up, and the service just stays running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFrontService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void setFrontService() {
        LogUtil.d(TAG, "setFrontService");
        Intent intent = new Intent("com.brabevel.powertool.lockscreen");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        //设置一直显示的通知，点击变为锁屏按钮
        NoticSDK.getInstance().setFrontNoticByShow(MyApp.getContext(), 2089, MyApp.getContext().getString(R.string.app_name), "点击此通知可以实现锁屏", R.drawable.icon, pendingIntent, this);

    }


}
