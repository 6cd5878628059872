/*
 * Reads installed-app details from the PackageManager. getAllApp turns each installed package into
 * an AppBean holding its label, package name, version name, version code and icon. findAppIcon and
 * findAPPName look up a single package and return null or "" when the lookup fails.
 */
package com.brabevel.powertool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.brabevel.powertool.Bean.AppBean;

import java.util.ArrayList;
import java.util.List;

public class ApplicationInfoUtil {

    public static final int DEFAULT = 0;
    public static final int SYSTEM_APP = 1;
    public static final int NONSYSTEM_APP = 2;


    public static ArrayList<AppBean> getAllApp(Context context) {
        ArrayList<AppBean> appList = new ArrayList<AppBean>();
        // Flag 0 asks for no extra package data. Label and icon are then loaded for each package
        // in turn, so the cost grows with the number of installed apps.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            AppBean app = new AppBean(
                    packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                    packageInfo.packageName,
                    packageInfo.versionName,
                    packageInfo.versionCode,
                    packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
            appList.add(app);
        }
        return appList;
    }

    public static Drawable findAppIcon(Context context, String packagePath) {
        try {
            // An unknown package makes getApplicationIcon throw; the exception is caught and null
            // is returned.
            return context.getPackageManager().getApplicationIcon(packagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String findAPPName(Context context, String packagePath) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        String appName = "";
        try {
            // If the package is not found, appName stays "". Only the label is read from the
            // result.
            appInfo = pm.getApplicationInfo(packagePath,
                    PackageManager.GET_META_DATA);
            appName = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

}
