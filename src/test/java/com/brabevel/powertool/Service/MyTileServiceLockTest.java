package com.brabevel.powertool.Service;

import static com.brabevel.powertool.LockJobSupport.locked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.service.quicksettings.Tile;

import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.LockJobSupport;
import com.brabevel.powertool.Lock.LockEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTileServiceLockTest {

    @Test
    public void tileTapLocksAndQuickerRowHints() {
        MainActivity main = LockJobSupport.openHome().get();
        // The QUICKER row has nothing to configure; a click only shows this hint toast.
        LockJobSupport.row(main, LockEnum.QUICKER).performClick();
        assertEquals("无需设置，直接下拉状态栏，找到【快捷锁屏】点击即可", ShadowToast.getTextOfLatestToast());

        MyTileService tile = Robolectric.buildService(MyTileService.class).create().get();
        // Checked first, so the lock seen below comes from the tile tap and not from opening the
        // home screen.
        assertFalse(locked());
        tile.onClick();
        assertTrue(locked());
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }
}
