/*
 * An Android accessibility service that publishes itself through a static instance once the system
 * connects it, so other code can trigger system-wide actions such as back, home, recents, lock
 * screen or screenshot. When it is created, it reads three navigation-key labels from the system
 * UI package's resources. It also finds view nodes by view id, either in the active window or
 * under a given node. Its gesture helper is synchronous: setLoopPrepare must run first on the
 * calling thread so a Looper exists. gestureMethod then dispatches the gesture and blocks in
 * Looper.loop until a callback records the outcome in mResult and quits that loop.
 */
package com.brabevel.powertool.AsSDK;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class Accessibility extends AccessibilityService {
    /**
     * Set in onServiceConnected and cleared in onDestroy, so a non-null value means a connected,
     * live service.
     */
    private static Accessibility instance = null;
    private long mLastActivityTime;
    private String mNowPackName;
    private String mNowActivityName;
    /**
     * Result of the last gesture: reset to false by setLoopPrepare, written by quitLoop just
     * before the loop ends, and read by gestureMethod once Looper.loop returns.
     */
    private boolean mResult;
    private String mClickText;

    /**
     * The three labels are filled once in onCreate and fall back to "" when the system UI resource
     * can't be read.
     */
    private String backKey;
    private String homeKey;
    private String recentKey;

    private static final String TAG = "Accessibility";
    /**
     * Returns null until the system has connected the service, and again after destroy.
     */
    public static Accessibility getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The "" default applies only if the lookup throws, for example when the system UI package
        // or the string resource is absent.
        backKey = getVirtualNavigationKey(this, "accessibility_back", "com.android.systemui", "");
        homeKey = getVirtualNavigationKey(this, "accessibility_home", "com.android.systemui", "");
        recentKey = getVirtualNavigationKey(this, "accessibility_recent", "com.android.systemui", "");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The instance is published only after connection, because global actions need a connected
        // service.
        instance = this;
    }

    /**
     * Returns null instead of propagating, for example when the package manager throws
     * NameNotFoundException for an unknown component.
     */
    private ActivityInfo tryGetActivity(ComponentName componentName) {
        try {
            Log.i("younchen", "get appInfo:" + componentName.getPackageName());
            return getPackageManager().getActivityInfo(componentName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
        // Only the feedback is interrupted; the service stays connected and keeps its instance.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the instance stops getInstance from returning a destroyed service.
        instance = null;
    }

    /**
     * Reads a string resource from another package by name. getIdentifier returns 0 for an unknown
     * name, and getString(0) then throws Resources.NotFoundException, so that case returns
     * defaultValue. A null package manager instead yields "".
     */
    public static String getVirtualNavigationKey(Context ctx, String keyName, String systemUI,
            String defaultValue) {
        try {
            PackageManager pm = ctx.getPackageManager();
            String results = "";
            if (pm != null) {
                Resources resources = pm.getResourcesForApplication(systemUI);
                if (resources != null) {
                    int resId = resources.getIdentifier(keyName, "string", systemUI);
                    results = resources.getString(resId);
                }
            }
            return results;
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * Returns the boolean from performGlobalAction for the mapped constant. A null actionType
     * throws NullPointerException at the switch, and a constant with no case falls through to
     * false.
     */
    public boolean performAction(ActionType actionType) {
        switch (actionType) {
            case ActionBack:
                return performGlobalAction(GLOBAL_ACTION_BACK);
            case ActionHome:
                return performGlobalAction(GLOBAL_ACTION_HOME);
            case ActionRecent:
                return performGlobalAction(GLOBAL_ACTION_RECENTS);
            case ActionNotic:
                return performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
            case ActionQuickSetting:
                return performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
            case ActionLongPressPower:
                return performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
            case ActionDoubleWindow:
                return performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
            case ActionLockScreen:
                return performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
            case ActionShortCut:
                return performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
        }
        return false;
    }

    /**
     * performAction switches on these constants by name, so their order does not matter.
     */
    public enum ActionType {
        /**
         * Action to go back.
         *
         * */
        ActionBack,
        /**
         * Action to go home.
         *
         */
        ActionHome,
        /**
         * Action to toggle showing the overview of recent apps.
         *
         */
        ActionRecent,
        /**
         * Action to open the notifications.
         *
         */
        ActionNotic,
        /**
         * Action to open the quick settings.
         *
         */
        ActionQuickSetting,
        /**
         * Action to open the power long press dialog.
         *
         */
        ActionLongPressPower,
        /**
         * Action to toggle docking the current app's window.
         */
        ActionDoubleWindow,
        /**
         * Action to lock the screen
         */
        ActionLockScreen,
        /**
         * Action to take a screenshot
         */
        ActionShortCut
    }

    /**
     * handler decides which thread runs the callbacks. quitLoop quits the Looper of that thread,
     * so the handler must belong to the thread that called Looper.loop here, or this call keeps
     * blocking.
     */
    private boolean gestureMethod(GestureDescription gestureDescription, Handler handler) {
        try {
            dispatchGesture(gestureDescription, new GestureResultCallback() {
                @Override
                public void onCompleted(GestureDescription gestureDescription) {
                    super.onCompleted(gestureDescription);
                    quitLoop(true);
                }

                @Override
                public void onCancelled(GestureDescription gestureDescription) {
                    super.onCancelled(gestureDescription);
                    quitLoop(false);
                }
            }, handler);
        } catch (Throwable ignored) {
        }
        // This blocks until onCompleted or onCancelled calls quitLoop. If dispatchGesture threw,
        // mResult keeps the false set by setLoopPrepare.
        Looper.loop();
        return mResult;
    }

    /**
     * Must run before gestureMethod on the same thread, because Looper.loop throws if the thread
     * has no Looper.
     */
    private void setLoopPrepare() {
        mResult = false;
        if (Looper.myLooper() == null)
            Looper.prepare();
    }

    /**
     * The result is stored before quitting so gestureMethod reads it after loop returns.
     */
    private void quitLoop(boolean result) {
        mResult = result;
        Looper looper = Looper.myLooper();
        if (looper != null)
            looper.quit();
    }

    /**
     * Returns null when there is no active window root. ID is a full resource id such as
     * "pkg:id/name".
     */
    public List<AccessibilityNodeInfo> findViewByID(String ID) {
        AccessibilityNodeInfo rowNode = getRootInActiveWindow();
        if (rowNode == null) {
            return null;
        }
        return rowNode.findAccessibilityNodeInfosByViewId(ID);
    }

    /**
     * Searches only the subtree of ItemRoot, and returns null when ItemRoot is null.
     */
    public List<AccessibilityNodeInfo> findItemViewByID(String ID, AccessibilityNodeInfo ItemRoot) {
        if (ItemRoot == null) {
            return null;
        }
        return ItemRoot.findAccessibilityNodeInfosByViewId(ID);
    }

    /**
     * Null and empty both come back as "", so callers never get null.
     */
    public String findPackName() {
        return TextUtils.isEmpty(mNowPackName) ? "" : mNowPackName;
    }

    public String findActivityName() {
        return TextUtils.isEmpty(mNowActivityName) ? "" : mNowActivityName;
    }
}
