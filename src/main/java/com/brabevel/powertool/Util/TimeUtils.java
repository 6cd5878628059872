package com.brabevel.powertool.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids and time strings. getAlarmTime and getWeekDay use the same forms that DataUtil stores for
 * the timed lock, so AlarmUtil can compare them directly.
 */
public class TimeUtils {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /**
     * 唯一ID，也用作截图文件名：毫秒时间加4位序号，只含数字
     */
    public static String createID() {
        // The 17 time digits are followed by 1000 + n % 9000, a suffix in 1000-9999 while the
        // counter is non-negative, so IDs made in the same millisecond still differ.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date())
                + (1000 + SEQUENCE.getAndIncrement() % 9000);
    }

    /**
     * 新建动作的ID，以 "action" 开头，BindFragment 存为新动作的创建记录
     */
    public static String createActionID() {
        return "action" + createID();
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间 "HH:mm:ss"，与定时锁屏保存的时间同一格式
     */
    public static String getAlarmTime() {
        // Locale.US keeps the digits ASCII, so the string matches what DataUtil stored. Equality
        // holds only within that one second.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * 今天是星期几，"0"-"6"，0为周日
     */
    public static String getWeekDay() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives "0"-"6".
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }
}
