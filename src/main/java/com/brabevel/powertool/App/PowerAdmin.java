/*
 * Eager singleton that handles locking the screen and device-admin activation. lock reads a stored
 * type from DataUtil and takes one of three routes. These are YYYLockViewSDK after a YYPerUtils
 * check, DevicePolicyManager.lockNow when AdminReceiver is an active admin, or an accessibility
 * lock action through ActionAsSDK. When the required permission is missing, lock opens the
 * matching request or settings screen instead of locking. openPower, removePower, checkPermission
 * and uninstall all build the same AdminReceiver ComponentName.
 */
package com.brabevel.powertool.App;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brabevel.lockviewsdk.YYYLockViewSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Action.ActionNormalSDK;
import com.brabevel.powertool.AsSDK.Accessibility;
import com.brabevel.powertool.AsSDK.ActionAsSDK;
import com.brabevel.powertool.Util.ClickUtils;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

public class PowerAdmin {

    private static final PowerAdmin ourInstance = new PowerAdmin();

    public static PowerAdmin getInstance() {
        return ourInstance;
    }

    private PowerAdmin() {
    }

    //使得设备激活
    public void openPower(Context context) {
        //设备管理功能
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        //切换权限显示内容为设备管理权限
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(context, AdminReceiver.class));
        //显示内容
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "可以实现清除数据,锁屏功能");
        // A non-activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added when the caller passes the MyApp instance.
        if (context instanceof MyApp){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //使得设备取消激活
    public void removePower(Context context) {
        // After this, isAdminActive is false, so checkPermission returns false and a type-1 lock
        // goes back to openPower.
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        dpm.removeActiveAdmin(new ComponentName(context, AdminReceiver.class));
    }

    public void lock(Context context) {
        // The type is read through the application context, not the passed one. A value other than
        // 0, 1 or 2 matches no case, and nothing happens.
        int type = DataUtil.getLockTypePowerType(MyApp.getContext());

        switch (type) {
            case 0:
                // When the check fails, openOp is called and the screen is not locked on this
                // call; the user must trigger lock again.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                } else {
                    YYYLockViewSDK.getInstance().lock();
                }
                break;
            case 1:
                DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName who = new ComponentName(context, AdminReceiver.class);
                // lockNow runs only while admin is active. Vibration comes first, and only when
                // the stored vibrate flag is true. Otherwise an error toast appears and the admin
                // request from openPower opens.
                if (dpm.isAdminActive(who)) {
                    if (DataUtil.getLockVibrary(MyApp.getContext())) {
                        ClickUtils.onlyVibrate(MyApp.getContext());
                    }
                    dpm.lockNow();//直接锁屏
                } else {
                    ToastUtil.err("请先打开权限！");
                    openPower(context);
                }
                break;
            case 2:
                if (ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
                    if (DataUtil.getLockVibrary(MyApp.getContext())) {
                        ClickUtils.onlyVibrate(MyApp.getContext());
                    }
                    // init is called before every performAction, not only once.
                    ActionAsSDK.getInstance().init(MyApp.getContext());
                    ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionLockScreen);
                } else {
                    ToastUtil.err("请先打开无障碍权限！");
                    ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                }

                break;

        }
    }

    /**
     * Uses the same active-admin test as the type-1 branch of lock and returns its result.
     */
    public boolean checkPermission(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName who = new ComponentName(context, AdminReceiver.class);
        if (dpm.isAdminActive(who)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 如果要删除APP,需要先把设备管理器中激活状态去掉
     */
    public void uninstall(Context mContext) {
        // Any exception from removing admin is only printed, and the finally block opens the app's
        // own settings page whether or not the removal succeeded.
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
            dpm.removeActiveAdmin(new ComponentName(mContext, AdminReceiver.class));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
        }
    }
}
