package com.brabevel.powertool.Util;

import static com.brabevel.powertool.LockJobSupport.locked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;
import android.widget.Switch;

import com.brabevel.powertool.Activity.LockShortcutActivity;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.LockJobSupport;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortCutUtilsLockTest {

    @Test
    public void pinnedShortcutLocks() {
        MainActivity main = LockJobSupport.openHome().get();
        Switch sw = LockJobSupport.row(main, LockEnum.SHORTCUT).findViewById(R.id.id_switch);

        // Cancelling the dialog opens this app's details screen in system settings.
        sw.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        sw.performClick();
        sw.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(DataUtil.getSwitchData(main, LockEnum.SHORTCUT.toString()));
        assertEquals("桌面快捷方式添加成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one shortcut must be pinned, carrying the label shown to the user.
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("快捷锁屏", pinned.get(0).getShortLabel().toString());

        // Checked first, so the lock comes from the shortcut alone.
        assertFalse(locked());
        // Built with the pinned shortcut's own intent; create() alone must lock and finish the
        // activity.
        LockShortcutActivity tapped = Robolectric.buildActivity(LockShortcutActivity.class, pinned.get(0).getIntent()).create().get();
        assertTrue(locked());
        assertTrue(tapped.isFinishing());
    }
}
