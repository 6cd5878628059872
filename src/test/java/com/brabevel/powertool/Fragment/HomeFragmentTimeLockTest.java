package com.brabevel.powertool.Fragment;

import static com.brabevel.powertool.LockJobSupport.lockedWithin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.LockJobSupport;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.AlarmUtil;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.wxapi.YYPaySDK;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTimeLockTest {
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus 1 and the first character of
     * "日一二三四五六".
     */
    private static final int[] DAYS = {R.id.id_bt0, R.id.id_bt1, R.id.id_bt2, R.id.id_bt3, R.id.id_bt4, R.id.id_bt5, R.id.id_bt6};

    /** Turns the row on and picks a time 3 s ahead on that moment's weekday; returns the row text expected. */
    private static String pickInThreeSeconds(Switch sw) {
        sw.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Adding 3 s carries into minutes, hours and the weekday, so all the pickers and the day
        // come from the shifted time.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, 3);
        ((NumberPicker) dialog.findViewById(R.id.id_picker_hour)).setValue(at.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) dialog.findViewById(R.id.id_picker_min)).setValue(at.get(Calendar.MINUTE));
        ((NumberPicker) dialog.findViewById(R.id.id_picker_second)).setValue(at.get(Calendar.SECOND));
        int day = at.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 7; i++) {
            ((CheckBox) dialog.findViewById(DAYS[i])).setChecked(i == day);
        }
        dialog.findViewById(R.id.yy_id_sure).performClick();
        // Locale.US keeps the digits ASCII. For example, 09:05:07 on a Wednesday gives
        // "时间：09:05:07，重复：三".
        return String.format(Locale.US, "时间：%02d:%02d:%02d，重复：%c", at.get(Calendar.HOUR_OF_DAY),
                at.get(Calendar.MINUTE), at.get(Calendar.SECOND), "日一二三四五六".charAt(day));
    }

    @Test
    public void timedLockForMembers() throws Exception {
        MainActivity main = LockJobSupport.openHome().get();
        View row = LockJobSupport.row(main, LockEnum.TIME);
        Switch sw = row.findViewById(R.id.id_switch);
        TextView value = row.findViewById(R.id.id_value);

        // This runs before the member flag is set, so the tap is refused.
        sw.performClick();
        assertFalse(sw.isChecked());
        assertEquals("此功能需要会员才可以支持哦！", ShadowToast.getTextOfLatestToast());

        Locale locale = Locale.getDefault();
        // Under "ar", formatting with the default locale gives non-ASCII digits, yet the row text
        // must still match the ASCII form.
        Locale.setDefault(Locale.forLanguageTag("ar")); // a phone whose digits are not ASCII
        YYPaySDK.setVipForTest(true);
        try {
            sw.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yy_id_cancel).performClick();
            assertFalse(sw.isChecked());
            assertFalse(DataUtil.getSwitchData(main, LockEnum.TIME.toString()));

            // Switched off again before the time comes: no lock.
            pickInThreeSeconds(sw);
            sw.performClick();
            assertFalse(DataUtil.getSwitchData(main, LockEnum.TIME.toString()));
            // 4.5 s covers the 3 s lead plus a margin, so a lock that slipped past the switch-off
            // would show here.
            assertFalse(lockedWithin(4500));

            // The timer looks once a second and may skip a second on a loaded machine: up to 3 tries.
            boolean locked = false;
            for (int i = 0; i < 3 && !locked; i++) {
                // A failed try leaves the switch on, and a tap on an on switch turns it off
                // instead of opening the picker.
                if (sw.isChecked()) {
                    sw.performClick();
                }
                String expected = pickInThreeSeconds(sw);
                assertTrue(sw.isChecked());
                assertEquals(expected, value.getText().toString());
                assertTrue(DataUtil.getSwitchData(main, LockEnum.TIME.toString()));
                locked = lockedWithin(6000);
            }
            assertTrue(locked);
        } finally {
            Locale.setDefault(locale);
            YYPaySDK.setVipForTest(false);
            // Cancelling the timer keeps a pending time lock from firing in later tests.
            AlarmUtil.cancelTimer();
        }
    }
}
