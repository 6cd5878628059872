/*
 * Fires a lock request at a scheduled time and weekday. A Timer checks once per second whether the
 * current time string from TimeUtils equals the saved lock time and whether the saved weekday
 * string contains today's weekday. On a match it posts StartLockBean(true) through EventBus. The
 * Timer and its task are static and shared, and startTimerAlarm always cancels them before
 * creating new ones.
 */
package com.brabevel.powertool.Util;

import android.util.Log;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Bean.StartLockBean;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AlarmUtil {

    private static Timer timer;
    private static TimerTask timerTask;

    /**
     * 设置定时器
     */
    public static void startTimerAlarm() {
        try {
            // Canceling first means that repeated calls leave only one timer polling.
            cancelTimer();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    String nowTime = TimeUtils.getAlarmTime();
                    String setTime = DataUtil.getLockTimeOfTime(MyApp.getContext());
                    String setWeekDay = DataUtil.getLockTimeOfWeek(MyApp.getContext());
                    // The weekday test is a substring check on the stored string, so the stored
                    // value can list several days.
                    if (nowTime.equals(setTime) && setWeekDay.contains(TimeUtils.getWeekDay())) {
                        Log.d("AlarmUtil", nowTime);
                        EventBus.getDefault().post(new StartLockBean(true));
                    }
                }
            };
            // First run after 1 s, then every 1000 ms on the Timer's own background thread, which
            // is also the thread the event is posted from.
            timer.schedule(timerTask, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止计时器
     */
    public static void cancelTimer() {
        try {
            // The task and then the timer are canceled and both fields set to null. A canceled
            // Timer cannot schedule again, so startTimerAlarm must build a new one.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
