package com.brabevel.powertool.Lock;

import com.brabevel.powertool.R;

/**
 * 首页的锁屏方式，每项一行；toString() 也是 DataUtil 中开关的 key
 */
public enum LockEnum {
    /**
     * Declaration order is the row order on the home page. toString() gives the constant name,
     * such as "FLOAT", so renaming a constant loses its saved switch.
     */
    NOTIC("通知栏锁屏", "在通知栏常驻一个按钮，点一下即可锁屏", R.drawable.lock_notic),
    FLOAT("悬浮球锁屏", "屏幕上显示一个悬浮按钮，点一下即可锁屏", R.drawable.lock_float),
    TIME("定时锁屏", "到了设定的时间和星期自动锁屏", R.drawable.lock_time),
    MSG("通知关键字锁屏", "收到含有指定内容的通知时自动锁屏", R.drawable.lock_msg),
    DOUBLE_HOME("双击Home键锁屏", "快速按两次Home键即可锁屏", R.drawable.lock_double_home),
    SHORTCUT("桌面快捷方式锁屏", "在桌面添加一个快捷图标，点一下即可锁屏", R.drawable.lock_shortcut),
    QUICKER("下拉快捷开关锁屏", "下拉状态栏，点击【快捷锁屏】开关即可锁屏", R.drawable.lock_quicker);

    private String name;
    private String detail;
    private int img;

    LockEnum(String name, String detail, int img) {
        this.name = name;
        this.detail = detail;
        this.img = img;
    }

    /**
     * This is the display label. The switch key is toString(), not this field.
     */
    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getImg() {
        return img;
    }
}
