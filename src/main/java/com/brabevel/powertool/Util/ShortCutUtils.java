package com.brabevel.powertool.Util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.brabevel.powertool.Activity.LockShortcutActivity;
import com.brabevel.powertool.R;

/**
 * 桌面快捷方式
 */
public class ShortCutUtils {

    /**
     * 请桌面固定一个名为 name 的快捷方式，点击后打开 LockShortcutActivity 锁屏
     */
    public static void addShortcut(Activity activity, String name) {
        ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
        Intent intent = new Intent(activity, LockShortcutActivity.class);
        // ShortcutInfo rejects an intent that has no action.
        intent.setAction(Intent.ACTION_MAIN);
        // The id is fixed, so repeated calls refer to the same shortcut and do not add new ones.
        ShortcutInfo info = new ShortcutInfo.Builder(activity, "lock_shortcut")
                .setShortLabel(name)
                .setIcon(Icon.createWithResource(activity, R.drawable.shortcut_lock))
                .setIntent(intent)
                .build();
        // With a null callback nothing reports whether the user accepted. The launcher may ask the
        // user or ignore the request.
        shortcutManager.requestPinShortcut(info, null);
    }
}
