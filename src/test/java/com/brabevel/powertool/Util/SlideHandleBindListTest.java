package com.brabevel.powertool.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Action.ActionData.ActionEnum;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.Activity.WebViewActivity;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.Bean.BindBeanSqlUtil;
import com.brabevel.powertool.R;
import com.syvolin.slideviewlibrary.SlideViewSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SlideHandleBindListTest {
    /**
     * Package name of the fake app that installNotes adds.
     */
    public static final String NOTES = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();

    /** 像 BindFragment 一样保存一个绑定 */
    public static void bind(String name, ActionEnum action, String detail) {
        BindBeanSqlUtil.getInstance().add(new BindBean(null, TimeUtils.createID(), name, action.toString(),
                action.getActionName(), action.getActionRemark(), detail, 0, TimeUtils.createActionID()));
    }

    /** 装一个带桌面入口的应用 */
    public static void installNotes() {
        PackageInfo info = new PackageInfo();
        info.packageName = NOTES;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = NOTES;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        ComponentName launcher = new ComponentName(NOTES, NOTES + ".Main");
        // The MAIN/LAUNCHER filter makes Main the activity started for this app; started() later
        // expects NOTES + ".Main".
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // A plain green drawable, so isNotesIcon can tell this icon from any default one.
        pm.setApplicationIcon(NOTES, new ColorDrawable(Color.GREEN));
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * True only for the green ColorDrawable set by installNotes.
     */
    public static boolean isNotesIcon(View row) {
        Drawable icon = ((ImageView) row.findViewById(R.id.id_icon)).getDrawable();
        return icon instanceof ColorDrawable && ((ColorDrawable) icon).getColor() == Color.GREEN;
    }

    /**
     * Uses the last overlay window holding id_slide and throws if no handle is shown; a down and
     * an up at the same point and time make a tap, and idling runs what it posts.
     */
    private View touchHandle() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View handle = null;
        for (View view : wm.getViews()) {
            if (view.findViewById(R.id.id_slide) != null) {
                handle = view.findViewById(R.id.id_slide);
            }
        }
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return handle;
    }

    private Dialog chooser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The chooser opens as an overlay window over other apps, not inside an activity.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        return dialog;
    }

    private static View row(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.id_listview);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Starts come from a non-activity context, which requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next.getComponent().getClassName();
    }

    @After
    public void tearDown() {
        // Removes the handle window so it does not remain for the next test.
        SlideViewSDK.destoryFloatView(app);
    }

    @Test
    public void touchRunsTheOnlyBindingOrOpensTheChooser() {
        MyApp.getInstance().startInit();
        // Overlay permission is granted before showSlideView so the handle window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        installNotes();
        MyApp.getInstance().showSlideView();

        touchHandle();
        // Nothing has shown a dialog yet in this test, so the latest dialog is null.
        assertNull("no bindings: nothing opens", ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());

        bind("打开网页", ActionEnum.TOOL_WEB, "http://localhost/help");
        touchHandle();
        assertNull("one binding runs at once", ShadowDialog.getLatestDialog());
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/help", web.getStringExtra("url"));

        bind("Notes", ActionEnum.APP_OPEN, NOTES);
        touchHandle();
        // Rows follow binding order: the web binding first, then the app.
        Dialog dialog = chooser();
        View webRow = row(dialog, 0), appRow = row(dialog, 1);
        assertEquals("打开网页", text(webRow, R.id.id_action_name));
        assertEquals("打开网页：http://localhost/help", text(webRow, R.id.id_action_detail));
        assertTrue(webRow.findViewById(R.id.id_img).getVisibility() == View.VISIBLE);
        assertTrue(webRow.findViewById(R.id.id_icon).getVisibility() == View.GONE);
        assertEquals("Notes", text(appRow, R.id.id_action_name));
        assertTrue(appRow.findViewById(R.id.id_action_detail).getVisibility() == View.GONE);
        assertTrue(appRow.findViewById(R.id.id_icon).getVisibility() == View.VISIBLE);
        assertTrue("an app shows its own icon", isNotesIcon(appRow));

        // Tapping an app row closes the chooser and starts that app's launcher activity.
        appRow.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(NOTES + ".Main", started());

        touchHandle();
        // The play button on a row runs that binding.
        row(chooser(), 0).findViewById(R.id.id_play).performClick();
        assertEquals(WebViewActivity.class.getName(), started());

        touchHandle();
        dialog = chooser();
        // The home button closes the chooser and opens MainActivity.
        dialog.findViewById(R.id.id_home).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), started());

        touchHandle();
        dialog = chooser();
        dialog.findViewById(R.id.id_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the chooser and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
