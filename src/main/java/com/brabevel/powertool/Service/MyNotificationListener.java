/*
 * Locks the screen when an incoming notification mentions a phrase the user has saved. For each
 * posted notification, onNotificationPosted first reads the on/off switch stored under
 * LockEnum.MSG through DataUtil. If the switch is on, it joins the notification's title and text
 * and checks whether that string contains the phrase from DataUtil.getLockMsg. On a match it calls
 * PowerAdmin.getInstance().lock. onNotificationRemoved only logs.
 */
package com.brabevel.powertool.Service;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.App.PowerAdmin;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.AD.LogUtil;

public class MyNotificationListener extends NotificationListenerService {
    private static final String TAG = "MyNotificationListener";

    /**
     * 当系统收到新的通知后触发回调
     *
     * @param sbn 收到的通知
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG, "Notification posted");
        // The switch is read again for every notification, so turning the feature on or off takes
        // effect without restarting the listener service.
        boolean opneMsg = DataUtil.getSwitchData(MyApp.getContext(), LockEnum.MSG.toString());
        if (!opneMsg) {
            return;
        }
        Notification notification = sbn.getNotification();
        // JELLY_BEAN_MR2 is API 18, so this branch runs from API 19, where Notification.extras is
        // available; on older systems nothing is matched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Bundle extras = notification.extras;
            // 获取接收消息APP的包名
            String notificationPkg = sbn.getPackageName();
            // 获取接收消息的抬头
            String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            // 获取接收消息前面摘要
            CharSequence notificationText = extras.getCharSequence(Notification.EXTRA_TEXT);
            // 读取附加文字，但不使用
            extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            LogUtil.d(TAG, "通知栏，包名：" + notificationPkg + "，\n标题：" + notificationTitle + ",\n内容：" + (notificationText != null ? notificationText.toString() : "") + "，\n副内容：");
            // Title and text are joined with no separator, and a null title becomes the text
            // "null". For example, title "Mom" and text "lock now" give "Momlock now", so a saved
            // phrase can also match across the join.
            String title = notificationTitle + (notificationText != null ? notificationText.toString() : "");
            //短语
            String lockMsg = DataUtil.getLockMsg(MyApp.getContext());
            // An empty saved phrase is rejected first, because contains("") would match every
            // notification and lock on each one.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(lockMsg) && (title.contains(lockMsg) || title.equals(lockMsg))) {
                PowerAdmin.getInstance().lock(MyApp.getContext());
            }
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(TAG, "Notification removed");
    }


}
