/*
 * Lists notification kinds. Each pairs a display name with the integer that NoticManager passes as
 * the notification id. CutNotic is the only constant.
 */
package com.brabevel.powertool.App;

public enum NoticEnum {

    CutNotic("通知栏锁屏", 6001);

    private String name;
    private int noticID;

    NoticEnum(String name, int noticID) {
        this.name = name;
        this.noticID = noticID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoticID() {
        return noticID;
    }

    public void setNoticID(int noticID) {
        this.noticID = noticID;
    }
}
