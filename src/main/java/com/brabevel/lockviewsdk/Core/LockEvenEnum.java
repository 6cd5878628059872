package com.brabevel.lockviewsdk.Core;

/**
 * 锁屏相关的系统事件
 */
public enum LockEvenEnum {
    SCREEN_ON("亮屏"),
    SCREEN_OFF("灭屏"),
    SCREEN_UnLock("解锁"),
    Key_Recent("最近任务键"),
    Key_Home("Home键");

    /**
     * Display label; Enum.name() still returns the constant's identifier.
     */
    private String name;

    LockEvenEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
