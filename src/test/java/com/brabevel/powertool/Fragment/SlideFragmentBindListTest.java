package com.brabevel.powertool.Fragment;

import static com.brabevel.powertool.Util.SlideHandleBindListTest.NOTES;
import static com.brabevel.powertool.Util.SlideHandleBindListTest.bind;
import static com.brabevel.powertool.Util.SlideHandleBindListTest.installNotes;
import static com.brabevel.powertool.Util.SlideHandleBindListTest.isNotesIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.powertool.AD.ADSDK;
import com.brabevel.powertool.Action.ActionData.ActionEnum;
import com.brabevel.powertool.Action.FloatEditActivity;
import com.brabevel.powertool.Activity.WebViewActivity;
import com.brabevel.powertool.Bean.BindBeanSqlUtil;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SlideFragmentBindListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static View row(View tab, int position) {
        // Idling first lets the adapter lay out its rows before a child is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) tab.findViewById(R.id.id_float_listview)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the next started screen is exactly this class; it also consumes that intent.
     */
    private Intent started(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listShowsBindingsThenAddRowAndItsButtonsWork() {
        installNotes();
        View tab = SlideFragmentSwitchTest.openSlideTab(SlideFragmentSwitchTest.main());
        // The add row is always last, so the count is the number of bindings plus one.
        assertEquals("empty: only the add row", 1, ((ListView) tab.findViewById(R.id.id_float_listview)).getCount());

        bind("打开网页", ActionEnum.TOOL_WEB, "http://localhost/help");
        bind("Notes", ActionEnum.APP_OPEN, NOTES);
        // Index 0 is the web binding only because it was bound first.
        String webId = BindBeanSqlUtil.getInstance().searchAll().get(0).getBindID();
        // The tab is rebuilt so the list is read again with the new bindings.
        tab = SlideFragmentSwitchTest.openSlideTab(SlideFragmentSwitchTest.main());
        View web = row(tab, 0), notes = row(tab, 1), add = row(tab, 2);
        assertEquals("打开网页", text(web, R.id.id_action_name));
        assertEquals("打开网页：http://localhost/help", text(web, R.id.id_action_detail));
        assertEquals(View.VISIBLE, web.findViewById(R.id.id_img).getVisibility());
        assertEquals("Notes", text(notes, R.id.id_action_name));
        // An app-open binding hides the detail line and shows that app's icon instead.
        assertEquals(View.GONE, notes.findViewById(R.id.id_action_detail).getVisibility());
        assertTrue(isNotesIcon(notes));
        assertEquals(View.VISIBLE, add.findViewById(R.id.id_add).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.id_press_main).getVisibility());

        web.findViewById(R.id.id_play).performClick();
        assertEquals("http://localhost/help", started(WebViewActivity.class).getStringExtra("url"));
        add.findViewById(R.id.id_add).performClick();
        // The add row opens the editor without a bindID, meaning a new binding; a tapped row
        // passes its own bindID.
        assertFalse(started(FloatEditActivity.class).hasExtra("bindID"));
        web.performClick();
        assertEquals(webId, started(FloatEditActivity.class).getStringExtra("bindID"));

        // "HW" 渠道：先问读取应用列表，同意后记住并打开编辑
        String channel = ADSDK.nowCheckVersion;
        // nowCheckVersion is a static field, so it is restored in finally to keep other tests off
        // the "HW" path.
        ADSDK.nowCheckVersion = "HW-test";
        try {
            web.performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("绑定动作需要申请读取应用列表哦", ((TextView) ask.findViewById(R.id.id_content)).getText().toString());
            // Cancel opens nothing and stores nothing, so the next tap asks again.
            ask.findViewById(R.id.tv_cancel).performClick();
            assertNull(shadowOf(app).getNextStartedActivity());
            web.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            assertTrue(DataUtil.getHasPer(app));
            assertEquals(webId, started(FloatEditActivity.class).getStringExtra("bindID"));
            // Clearing the dialog record makes a null latest dialog prove that no new question was
            // shown.
            ShadowDialog.reset();
            web.performClick();
            assertNull("asked once only", ShadowDialog.getLatestDialog());
            assertEquals(webId, started(FloatEditActivity.class).getStringExtra("bindID"));
        } finally {
            ADSDK.nowCheckVersion = channel;
        }

        // The list refreshes in place: the tab is not rebuilt, yet Notes moves to row 0 and only
        // it and the add row remain.
        web.findViewById(R.id.id_action_clear).performClick();
        assertNull(BindBeanSqlUtil.getInstance().searchByID(webId));
        assertEquals(1, BindBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("Notes", text(row(tab, 0), R.id.id_action_name));
        assertEquals(2, ((ListView) tab.findViewById(R.id.id_float_listview)).getCount());
    }
}
