package com.brabevel.powertool.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.powertool.AD.ADSDK;
import com.brabevel.powertool.Activity.FirstActivity;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.Activity.PermissionActivity;
import com.brabevel.powertool.Activity.WebViewActivity;
import com.brabevel.powertool.App.AdminReceiver;
import com.brabevel.powertool.ExitTrap;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentSettingsTest {

    private MainActivity main;
    private View tab;

    /**
     * Clicks a view in the shown tab. Returns the next activity started from MainActivity, or null
     * when none was started.
     */
    private Intent tap(int id) {
        tab.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void settingsRowsDoWhatTheySay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataUtil.setFisrtTip(app, false);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.findViewById(R.id.id_main_framelayout);

        // The version line must show the installed versionName.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals("当前版本：" + version, ((TextView) tab.findViewById(R.id.id_version)).getText().toString());

        // feedback: no mail app, the error toast; with one, the mail carries brand, model and version
        shadowOf(app).checkActivities(true);
        assertEquals(null, tap(R.id.id_bt_quetion));
        assertEquals("没有找到可以发送邮件的应用", ShadowToast.getTextOfLatestToast());
        // A mail app answering SENDTO with mailto makes the feedback intent resolve.
        ComponentName mail = new ComponentName("mail.example", "mail.example.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        Intent sent = tap(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto", sent.getData().getScheme());
        assertEquals("意见反馈 版本" + version, sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("手机品牌：" + Build.BRAND) && body.contains("手机型号：" + Build.MODEL));
        // Checking is turned back off so the rows below start their screens unchecked.
        shadowOf(app).checkActivities(false);

        // The update row only toasts.
        tap(R.id.id_bt_update);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // The permission row opens PermissionActivity. Its title bar is padded at the top and
        // painted with the title colour.
        Intent permission = tap(R.id.id_permission);
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
        View titleBar = permissions.findViewById(R.id.id_title_bar);
        assertTrue("padded for the status bar", titleBar.getPaddingTop() > 0);
        assertEquals("the bar's colour fills its padding", app.getColor(R.color.yy_title_bg), ((ColorDrawable) titleBar.getBackground()).getColor());
        // The menu opens the privacy policy page at ADSDK.HOST + "/private.html".
        permissions.findViewById(R.id.yy_id_menu).performClick();
        Intent privacy = shadowOf(permissions).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("《隐私政策》", privacy.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/private.html", privacy.getStringExtra("url"));

        // Uninstall first removes the active device admin, then opens this package's details
        // screen. That screen is started from the application context, not from MainActivity.
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        tab.findViewById(R.id.id_uninstall).performClick();
        assertFalse(dpm.isAdminActive(admin));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), details.getData());

        // The share rows open their URLs.
        assertEquals(Uri.parse(YYSDK.SHARE_LIST_URL), tap(R.id.bt_share_list).getData());
        assertEquals(Uri.parse(YYSDK.SHARE_SDK_URL), tap(R.id.bt_share_sdk).getData());

        // exit asks first: cancel keeps the app
        tap(R.id.id_bt_exit);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您是否要退出APP?", ((TextView) ask.findViewById(R.id.id_content)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        // confirm: MyApp.exit() closes the screens and ends the process (System.exit(0))
        tap(R.id.id_bt_exit);
        // Installed only around the confirm, so nothing earlier in the test runs under it.
        ExitTrap trap = ExitTrap.install();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            fail("the app did not exit");
        } catch (ExitTrap.ExitCalled expected) {
            // exit()'s catch (Exception) takes a refusal and calls System.exit(0) again
            assertEquals(0, expected.status);
            assertTrue(trap.exits >= 1);
        } finally {
            trap.remove();
        }
        // Both open screens are finished, including the PermissionActivity opened earlier.
        assertTrue(main.isFinishing());
        assertTrue(permissions.isFinishing());
    }
}
