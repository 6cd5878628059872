package com.brabevel.powertool.Bean;

import android.graphics.drawable.Drawable;

/**
 * Describe:已安装应用信息
 */
public class AppBean {
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private Drawable appIcon;

    public AppBean(String appName, String packageName, String versionName, int versionCode, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The Drawable is kept as given, so a list of beans holds every icon in memory.
     */
    public Drawable getAppIcon() {
        return appIcon;
    }
}
