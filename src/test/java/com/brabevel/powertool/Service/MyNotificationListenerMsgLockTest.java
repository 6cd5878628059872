package com.brabevel.powertool.Service;

import static com.brabevel.powertool.LockJobSupport.locked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.LockJobSupport;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationListenerMsgLockTest {

    /**
     * Builds a notification as if posted by another app, with the given title and text.
     */
    private static StatusBarNotification posted(String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification("com.example.chat", "com.example.chat", 1, null, 10001, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void keywordInNotificationLocks() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = LockJobSupport.openHome().get();
        View row = LockJobSupport.row(main, LockEnum.MSG);
        Switch sw = row.findViewById(R.id.id_switch);

        // Without notification access, the tap leaves the switch off and shows an explanation. Its
        // sure button toasts and opens the listener settings.
        sw.performClick();
        assertFalse(sw.isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        assertEquals("请先打开通知栏权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Notification access is granted by listing the listener's flattened component in this
        // secure setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MyNotificationListener.class).flattenToString());
        sw.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yy_id_sure).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.id_edit)).setText(" 锁屏暗号 ");
        dialog.findViewById(R.id.yy_id_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(sw.isChecked());
        assertEquals("触发内容：锁屏暗号", ((TextView) row.findViewById(R.id.id_value)).getText().toString());

        MyNotificationListener listener = Robolectric.buildService(MyNotificationListener.class).create().get();
        listener.onNotificationPosted(posted("朋友", "今晚吃什么"));
        assertFalse(locked());
        // The keyword is split across title and text here, so the two are matched joined with
        // nothing between them.
        listener.onNotificationPosted(posted("锁屏", "暗号"));
        assertTrue(locked());

        // The lock is hidden first so the final check only sees a lock caused after the switch is
        // turned off.
        LockDialogViewSDK.getInstance().hide();
        sw.performClick();
        listener.onNotificationPosted(posted("朋友", "锁屏暗号"));
        assertFalse(locked());
    }
}
