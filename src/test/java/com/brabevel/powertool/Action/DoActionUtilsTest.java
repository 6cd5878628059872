package com.brabevel.powertool.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Activity.FirstActivity;
import com.brabevel.powertool.Activity.WebViewActivity;
import com.brabevel.powertool.Bean.BindBean;
import com.syvolin.screenshortlibrary.ScreenShortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric gives each test a fresh application, so granted permissions, started activities and
 * toasts start empty in every test.
 */
@RunWith(RobolectricTestRunner.class)
public class DoActionUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyApp.getInstance().startInit();
    }

    /** A binding as BindFragment saves it. */
    private Intent run(ActionData.ActionEnum action, String detail) {
        // The fields follow what BindFragment stores: the action name fills both name slots, the
        // enum's toString() is the type, and detail is the bound value. The result is null when
        // the action starts no activity.
        DoActionUtils.doAction(app, new BindBean(null, "id" + action, action.getActionName(), action.toString(),
                action.getActionName(), action.getActionRemark(), detail, 0, "action1"));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void intentActionsStartTheirScreens() {
        // TOOL_CALL starts ACTION_CALL, which needs this permission. Without it, that row would
        // not start the call intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(FirstActivity.class.getName(), run(ActionData.ActionEnum.APP_OPEN, app.getPackageName()).getComponent().getClassName());
        // Each row holds the action, its detail, the expected intent action and the expected data
        // URI. The URI is null where the intent carries none. The detail goes into the URI
        // unchanged: "12345" ends up after uin=.
        Object[][] views = {
                {ActionData.ActionEnum.TOOL_QQ, "12345", Intent.ACTION_VIEW, "mqqwpa://im/chat?chat_type=wpa&uin=12345"},
                {ActionData.ActionEnum.TOOL_CALL, "10086", Intent.ACTION_CALL, "tel:10086"},
                {ActionData.ActionEnum.TOOL_SYS_INTENT, Settings.ACTION_DATE_SETTINGS, Settings.ACTION_DATE_SETTINGS, null},
                {ActionData.ActionEnum.TOOL_URL_SCHEME, "myapp://open", Intent.ACTION_VIEW, "myapp://open"},
                {ActionData.ActionEnum.TOOL_ZFB_SAO, "", Intent.ACTION_VIEW, "alipayqr://platformapi/startapp?saId=10000007"},
                {ActionData.ActionEnum.TOOL_ZFB_SHOU, "", Intent.ACTION_VIEW, "alipayqr://platformapi/startapp?saId=20000123"},
                {ActionData.ActionEnum.TOOL_ZFB_FU, "", Intent.ACTION_VIEW, "alipayqr://platformapi/startapp?saId=20000056"},
                {ActionData.ActionEnum.SYSTEM_GOTO_SETTING, "", Settings.ACTION_SETTINGS, null},
                {ActionData.ActionEnum.SYSTEM_GOTO_WIFI, "", Settings.ACTION_WIFI_SETTINGS, null},
                {ActionData.ActionEnum.SYSTEM_GOTO_FLY, "", Settings.ACTION_AIRPLANE_MODE_SETTINGS, null},
                {ActionData.ActionEnum.SYSTEM_GOTO_DEV, "", Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, null},
                {ActionData.ActionEnum.SYSTEM_GOTO_TF, "", Settings.ACTION_INTERNAL_STORAGE_SETTINGS, null},
                {ActionData.ActionEnum.SYSTEM_GOTO_APP, "", Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, null},
                {ActionData.ActionEnum.SYSTEM_GOTO_AS, "", Settings.ACTION_ACCESSIBILITY_SETTINGS, null},
        };
        for (Object[] v : views) {
            Intent started = run((ActionData.ActionEnum) v[0], (String) v[1]);
            // The action name is the failure message, so a broken row names itself.
            assertEquals(v[0].toString(), v[2], started.getAction());
            assertEquals(v[0].toString(), v[3], started.getDataString());
        }
        Intent web = run(ActionData.ActionEnum.TOOL_WEB, "http://localhost/a");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/a", web.getStringExtra("url"));
        assertEquals("com.tencent.mm", run(ActionData.ActionEnum.TOOL_WX_SAO, "").getComponent().getPackageName());
        for (ActionData.ActionEnum capture : new ActionData.ActionEnum[]{ActionData.ActionEnum.TOOL_SHORTCUT_FULL,
                ActionData.ActionEnum.TOOL_SHORTCUT_RECT, ActionData.ActionEnum.TOOL_OCR_FULL,
                ActionData.ActionEnum.TOOL_OCR_RECT, ActionData.ActionEnum.TOOL_ZXING_RESLOVE}) {
            // Every capture and recognition action opens the same capture screen. Only the screen
            // is checked, not how it is configured.
            assertEquals(ScreenShortActivity.class.getName(), run(capture, "0").getComponent().getClassName());
        }
    }

    @Test
    public void volumeBrightnessAndRingerModesChange() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        run(ActionData.ActionEnum.SYSTEM_VOLUME_NUM, "40");
        // The detail is a percentage of the stream maximum, using integer division. With a maximum
        // of 15, "40" gives 15 * 40 / 100 = 6.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With settings writable, brightness starts no activity. It scales 40% of 255 to 102 and
        // switches to manual mode, so automatic brightness does not override the value.
        assertNull(run(ActionData.ActionEnum.SYSTEM_SCREEN_NUM, "40"));
        assertEquals(102, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Once WRITE_SETTINGS is refused, the same action shows a toast and opens the permission
        // screen instead of writing.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, run(ActionData.ActionEnum.SYSTEM_SCREEN_NUM, "80").getAction());
        assertEquals("请先允许修改系统设置！", ShadowToast.getTextOfLatestToast());

        run(ActionData.ActionEnum.SYSTEM_MODEL_VIBRARY, "");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        run(ActionData.ActionEnum.SYSTEM_MODEL_STANDER, "");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without notification policy access, silent mode is not applied. The access screen opens
        // and the ringer stays normal.
        shadowOf(nm).setNotificationPolicyAccessGranted(false);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, run(ActionData.ActionEnum.SYSTEM_MODEL_QUEIT, "").getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        run(ActionData.ActionEnum.SYSTEM_MODEL_QUEIT, "");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    @Test
    public void torchFollowsTheSwitchValue() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Only camera "0" has a flash, and it is added after the flashless one. The torch must
        // therefore pick the camera by flash, not by order.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("1", front);
        shadowOf(cameras).addCamera("0", back);
        // Detail "1" turns the torch on and "0" turns it off.
        run(ActionData.ActionEnum.SYSTEM_LIGHT, "1");
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        run(ActionData.ActionEnum.SYSTEM_LIGHT, "0");
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void aMissingAppGivesAWarning() {
        // A package that is not installed gives a toast and starts nothing.
        assertNull(run(ActionData.ActionEnum.APP_OPEN, "com.example.absent"));
        assertEquals("应用未安装！", ShadowToast.getTextOfLatestToast());
        // From here startActivity fails when nothing resolves the intent, as on a device without
        // the target app. The action must then show a toast, not crash.
        shadowOf(app).checkActivities(true);
        assertNull(run(ActionData.ActionEnum.TOOL_WX_SAO, ""));
        assertEquals("没有找到对应的应用！", ShadowToast.getTextOfLatestToast());
    }
}
