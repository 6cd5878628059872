package com.brabevel.yyviewsdklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    /**
     * Null gives the FULL style without a message, otherwise CENTER with it; idling lets the popup
     * appear before the latest dialog is read.
     */
    private Dialog shown(Activity activity, String msg) {
        if (msg == null) {
            LoadingDialog.show(activity, LoadingDialog.DialogType.FULL, false);
        } else {
            LoadingDialog.show(activity, LoadingDialog.DialogType.CENTER, false, msg);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsWithAndWithoutMessageAndHidesEvenBeforeThePopupAppears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Dialog plain = shown(activity, null);
        assertTrue(plain.isShowing());
        // With no message the text view is removed from the layout.
        assertEquals(View.GONE, plain.findViewById(R.id.id_text).getVisibility());

        // a new show closes the one before it
        Dialog withText = shown(activity, "加载中");
        assertFalse(plain.isShowing());
        TextView text = withText.findViewById(R.id.id_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("加载中", text.getText().toString());

        LoadingDialog.hidden();
        assertFalse(withText.isShowing());

        // hidden() before the popup has appeared: it closes as soon as it does
        LoadingDialog.show(activity, LoadingDialog.DialogType.FULL, false, "稍等");
        LoadingDialog.hidden();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup only appears on idling, and it must be closed right after.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // two shows before either popup has appeared: one hidden() closes what is left
        LoadingDialog.show(activity, LoadingDialog.DialogType.FULL, false);
        // Read before idling: the dialog object already exists although its popup has not
        // appeared.
        Dialog first = ShadowDialog.getLatestDialog();
        shown(activity, "加载中");
        LoadingDialog.hidden();
        assertFalse(first.isShowing());
        // Both the first and the second dialog must end up closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
