/*
 * Eager singleton that posts notifications through YYNoticSDK, chosen by NoticEnum kind. For
 * CutNotic it shows a custom layout with two clickable views. The close view cancels that
 * notification and stores the NOTIC switch as false. The main view calls
 * StateBarUtil.closeNotification and then PowerAdmin.lock.
 */
package com.brabevel.powertool.App;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.StateBarUtil;
import com.brabevel.yynoticlibrary.YYNoticSDK;

public class NoticManager {

    private static final NoticManager ourInstance = new NoticManager();

    public static NoticManager getInstance() {
        return ourInstance;
    }

    private NoticManager() {
    }

    public void show(NoticEnum ne) {
        switch (ne) {
            case CutNotic:
                // The enum's id becomes the notification id, and the trailing ids register which
                // views of item_notice report clicks to the listener.
                YYNoticSDK.getInstance().view(MyApp.getContext(), ne.getNoticID(), R.layout.item_notice, R.drawable.icon, false, false, new YYNoticSDK.OnRemoteViewClickListener() {
                    @Override
                    public void click(int notificationId, int viewId) {
                        switch (viewId) {
                            case R.id.id_close:
                                YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), notificationId);
                                // Saving false keeps the stored NOTIC switch in step with the
                                // notification having been removed.
                                DataUtil.setSwitchData(MyApp.getContext(), LockEnum.NOTIC.toString(), false);
                                break;

                            case R.id.id_main_notic:
                                StateBarUtil.closeNotification(MyApp.getContext());
                                // lock uses the saved lock type, so this click may open a
                                // permission or settings screen instead of locking.
                                PowerAdmin.getInstance().lock(MyApp.getContext());
                                break;
                        }

                    }
                }, R.id.id_main_notic, R.id.id_close);
                break;
        }
    }
}
