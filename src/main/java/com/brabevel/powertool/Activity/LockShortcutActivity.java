package com.brabevel.powertool.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.brabevel.powertool.App.PowerAdmin;

/**
 * 桌面快捷方式打开的透明界面：锁屏后立即关闭
 */
public class LockShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerAdmin.getInstance().lock(this);
        // Finishes at once, so no screen of this app stays up after locking.
        finish();
    }
}
