package com.brabevel.yynoticlibrary;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义布局的通知：布局里指定的控件被点击时回调 OnRemoteViewClickListener
 */
public class YYNoticSDK {
    private static final String CHANNEL_ID = "yy_notic";
    private static final String EXTRA_NOTIC_ID = "noticId";
    private static final String EXTRA_VIEW_ID = "viewId";

    private static final YYNoticSDK ourInstance = new YYNoticSDK();
    private Context mContext;
    private BroadcastReceiver mReceiver;
    /** 通知 id -> 它的点击回调 */
    private Map<Integer, OnRemoteViewClickListener> mListenerMap = new HashMap<>();

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    private YYNoticSDK() {
    }

    /**
     * 注册接收通知内点击的广播（只收本应用的）
     */
    public void init(Application application) {
        mContext = application.getApplicationContext();
        // A second init only updates mContext, so the receiver is registered once. init must run
        // before any click is expected.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0. It matches only a notification shown with id 0.
                int noticId = intent.getIntExtra(EXTRA_NOTIC_ID, 0);
                int viewId = intent.getIntExtra(EXTRA_VIEW_ID, 0);
                OnRemoteViewClickListener listener = mListenerMap.get(noticId);
                if (listener != null) {
                    listener.click(noticId, viewId);
                }
            }
        };
        // The action contains the package name, for example "<package>.yynotic.CLICK", so apps
        // using the same library do not share it.
        IntentFilter filter = new IntentFilter(getClickAction(mContext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps from delivering this
            // action.
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 显示通知
     *
     * @param noticId    通知 id
     * @param layoutId   通知内容的布局
     * @param iconId     小图标
     * @param autoCancel 点击通知后自动消失
     * @param canClear   可以被滑动/一键清除；false 时为常驻通知
     * @param clickIds   需要回调点击的控件 id
     */
    public void view(Context context, int noticId, int layoutId, int iconId, boolean autoCancel, boolean canClear, OnRemoteViewClickListener listener, int... clickIds) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        // With no clickIds nothing in the layout is clickable, but the listener is still stored.
        for (int viewId : clickIds) {
            Intent intent = new Intent(getClickAction(context));
            // Setting the package limits delivery to this app's receiver.
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_NOTIC_ID, noticId);
            intent.putExtra(EXTRA_VIEW_ID, viewId);
            // 每个控件一个 requestCode，否则 extras 会被后一个覆盖
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (noticId + "_" + viewId).hashCode(), intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }
        // Showing the same noticId again replaces its listener. A null listener makes later clicks
        // on it do nothing.
        mListenerMap.put(noticId, listener);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps the user's settings for it. Low
            // importance means the notification makes no sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "常驻通知", NotificationManager.IMPORTANCE_LOW);
            nm.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId)
                .setCustomContentView(remoteViews)
                .setAutoCancel(autoCancel)
                .setOngoing(!canClear);
        // Notifying with an id already shown replaces that notification.
        nm.notify(noticId, builder.build());
    }

    /** 关闭通知 */
    public void cancelNotic(Context context, int noticId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(noticId);
        // Removing the listener makes late clicks from the cancelled notification do nothing.
        mListenerMap.remove(noticId);
    }

    /** 停止接收点击 */
    public void destroy() {
        // destroy before init, or twice, does nothing here. init may register the receiver again
        // afterwards.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mListenerMap.clear();
    }

    private static String getClickAction(Context context) {
        return context.getPackageName() + ".yynotic.CLICK";
    }

    public interface OnRemoteViewClickListener {
        void click(int notificationId, int viewId);
    }
}
