package com.brabevel.powertool.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.Bean.BindBeanSqlUtil;
import com.brabevel.powertool.R;
import com.brabevel.powertool.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Bindings are read back through BindBeanSqlUtil. The tests below count on each test starting with
 * none stored.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatEditActivityTest {

    @Before
    public void setUp() {
        MyApp.getInstance().startInit();
    }

    @After
    public void tearDown() {
        // Turns the member flag off again so one test's paid state cannot reach the next.
        YYPaySDK.setVipForTest(false);
    }

    /**
     * A null bindID opens the screen for a new binding, and a value edits that stored binding.
     * Idling the main looper runs posted work, so the list is filled before any assertion.
     */
    private static FloatEditActivity open(String bindID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatEditActivity.class);
        if (bindID != null) {
            intent.putExtra("bindID", bindID);
        }
        FloatEditActivity activity = Robolectric.buildActivity(FloatEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(FloatEditActivity activity) {
        return activity.findViewById(R.id.id_listview);
    }

    /**
     * Rows come from the adapter, not the ListView's children, so rows outside the visible area
     * are found too.
     */
    private static View row(FloatEditActivity activity, String name) {
        ListView lv = list(activity);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.id_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<BindBean> saved() {
        return BindBeanSqlUtil.getInstance().searchAll();
    }

    private static void sure(Dialog dialog) {
        dialog.findViewById(com.brabevel.yyviewsdklibrary.R.id.yy_id_sure).performClick();
    }

    @Test
    public void toolAndSystemTabsListActionsAndAPlainActionIsSavedAtOnce() {
        FloatEditActivity activity = open(null);
        // The tool tab is selected on open and lists 14 actions. The system tab lists 13.
        assertEquals(14, list(activity).getAdapter().getCount());
        row(activity, "全屏截图");
        activity.findViewById(R.id.id_tab_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, list(activity).getAdapter().getCount());
        activity.findViewById(R.id.id_tab_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An action that needs no value is saved at once, and the screen closes.
        row(activity, "识别全屏文字").performClick();
        assertEquals(1, saved().size());
        assertEquals("TOOL_OCR_FULL", saved().get(0).getBindActionType());
        assertTrue(activity.isFinishing());

        // A configuration change recreates the activity. Seeing 13 rows afterwards, not 14, proves
        // the system tab was kept.
        ActivityController<FloatEditActivity> turned = Robolectric.buildActivity(FloatEditActivity.class).setup();
        turned.get().findViewById(R.id.id_tab_system).performClick();
        RuntimeEnvironment.setQualifiers("+land"); // the phone is turned: the tab stays
        turned.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, list(turned.get()).getAdapter().getCount());
    }

    @Test
    public void appsTabLoadsInstalledAppsInTheBackgroundAndSearches() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.calc";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Calc Pro";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        FloatEditActivity activity = open(null);
        activity.findViewById(R.id.id_tab_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View loading = activity.findViewById(R.id.id_loading);
        // Apps load off the main thread. The loop polls for up to 20 seconds and idles the main
        // looper so the posted result can be delivered.
        long end = System.currentTimeMillis() + 20000;
        while (loading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
        int all = list(activity).getAdapter().getCount();
        // The list holds at least this app and the package installed above.
        assertTrue(all >= 2);

        EditText search = activity.findViewById(R.id.id_search_edit);
        search.setText("alc");
        // every MyApp of earlier tests still listens on EventBus: the list may hold repeats
        ListView lv = list(activity);
        // Search matches a substring of the label: "alc" hits "Calc Pro". The matched part carries
        // exactly one colour span.
        assertTrue(lv.getAdapter().getCount() > 0 && lv.getAdapter().getCount() < all);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            CharSequence name = ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.id_name)).getText();
            assertEquals("Calc Pro", name.toString());
            assertEquals(1, ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class).length);
        }
        View clear = activity.findViewById(R.id.id_clear);
        // The clear button shows while there is search text. Tapping it empties the text and
        // restores the full list.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(all, list(activity).getAdapter().getCount());

        row(activity, "Calc Pro").performClick();
        // An app row saves its package name as the detail, which APP_OPEN later launches.
        assertEquals("com.example.calc", saved().get(0).getDetailJson());
        assertEquals("APP_OPEN", saved().get(0).getBindActionType());
    }

    @Test
    public void textSwitchAndPercentDialogsSaveTheirValue() {
        FloatEditActivity activity = open(null);
        row(activity, "指定qq聊天").performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        // Sure with empty text shows a toast and saves nothing. Surrounding spaces are trimmed
        // before saving.
        sure(text);
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
        ((EditText) text.findViewById(R.id.id_edit)).setText(" 12345 ");
        sure(text);
        assertEquals("12345", saved().get(0).getDetailJson());
        assertTrue(activity.isFinishing());

        activity = open(null);
        activity.findViewById(R.id.id_tab_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, "手电控制").performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.id_listview);
        // The second switch entry saves "0", the torch-off value.
        menu.getAdapter().getView(1, null, menu).performClick();
        // These indexes assume searchAll returns bindings in the order they were added: earlier
        // saves sit at 0 and 1.
        assertEquals("SYSTEM_LIGHT", saved().get(1).getBindActionType());
        assertEquals("0", saved().get(1).getDetailJson());

        activity = open(null);
        activity.findViewById(R.id.id_tab_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, "音量大小").performClick();
        Dialog percent = ShadowDialog.getLatestDialog();
        ((SeekBar) percent.findViewById(R.id.id_seekbar)).setProgress(30);
        assertEquals("30%", ((TextView) percent.findViewById(R.id.id_value)).getText().toString());
        sure(percent);
        assertEquals("30", saved().get(2).getDetailJson());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExistingBindingIsMarkedAndUpdatedInPlace() {
        BindBeanSqlUtil.getInstance().add(new BindBean(null, "b1", "识别全屏文字", "TOOL_OCR_FULL",
                "识别全屏文字", "", "", 0, "action1"));
        FloatEditActivity activity = open("b1");
        // The binding's current action shows the check mark, and other rows hide it.
        assertEquals(View.VISIBLE, row(activity, "识别全屏文字").findViewById(R.id.id_checked).getVisibility());
        assertEquals(View.GONE, row(activity, "识别区域文字").findViewById(R.id.id_checked).getVisibility());

        // Editing rewrites the same binding, with the same id and still one row, rather than
        // adding another.
        row(activity, "识别区域文字").performClick();
        assertEquals(1, saved().size());
        assertEquals("b1", saved().get(0).getBindID());
        assertEquals("TOOL_OCR_RECT", saved().get(0).getBindActionType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnpaidUserWithThreeBindingsGetsTheMembershipPrompt() {
        // Three stored bindings reach the free limit. A fourth is refused with a toast and the
        // screen stays open. After becoming a member, the same click saves it.
        for (int i = 0; i < 3; i++) {
            BindBeanSqlUtil.getInstance().add(new BindBean(null, "b" + i, "n", "TOOL_OCR_FULL",
                    "n", "", "", 0, "a" + i));
        }
        FloatEditActivity activity = open(null);
        row(activity, "识别区域文字").performClick();
        assertEquals("请先开通会员再使用哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, saved().size());
        assertFalse(activity.isFinishing());

        YYPaySDK.setVipForTest(true);
        row(activity, "识别区域文字").performClick();
        assertEquals(4, saved().size());
    }
}
