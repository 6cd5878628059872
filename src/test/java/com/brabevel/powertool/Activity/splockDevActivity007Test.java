package com.brabevel.powertool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class splockDevActivity007Test {

    @Test
    public void longPressInDebugBuildListsTheImagesAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        DataUtil.setFisrtTip(app, false);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Set after FirstActivity but before MainActivity is built; this test only covers the
        // debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();

        // a finger's long press lands on an item, which hands it to the bar
        assertTrue(((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(0).performLongClick());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(splockDevActivity007.class.getName(), intent.getComponent().getClassName());

        splockDevActivity007 dev = Robolectric.buildActivity(splockDevActivity007.class, intent).setup().get();
        ListView list = dev.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // There are 84 rows, each labelled with its 1-based number. Only the first and last row
        // images are checked: splock201 and splock300.
        assertEquals(84, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            assertEquals("第" + (i + 1) + "个", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            ImageView image = row.findViewById(R.id.id_img);
            // 0 marks the rows in between, whose image is not checked.
            int expected = i == 0 ? R.drawable.splock201 : i == adapter.getCount() - 1 ? R.drawable.splock300 : 0;
            if (expected != 0) {
                assertEquals(expected, shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        }

        // The back image finishes the screen.
        dev.findViewById(R.id.back_image_view).performClick();
        assertTrue(dev.isFinishing());
    }
}
