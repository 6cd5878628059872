/*
 * A process-wide singleton that checks whether the app's accessibility service is enabled, opens
 * the system accessibility settings screen, and forwards global actions to the service. init
 * caches Accessibility.getInstance() only once. If init runs before the service connects, the
 * cached reference stays null and performAction returns false until init is called again. checkAs
 * first reads the secure setting that lists enabled services, then falls back to asking
 * AccessibilityManager for enabled services with generic feedback.
 */
package com.brabevel.powertool.AsSDK;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * 辅助方法
 */

public class ActionAsSDK {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActionAsSDK ourInstance = new ActionAsSDK();
    Context mContext;
    private Intent mIntent;
    /**
     * A snapshot taken in init, not refreshed when the service reconnects or is destroyed.
     */
    private Accessibility mAccessibility;
    private Thread mThread;

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    private ActionAsSDK() {
    }

    public void init(Context context) {
        mContext = context;
        mAccessibility = Accessibility.getInstance();
    }

    /**
     * Lists only services registered with FEEDBACK_GENERIC, logs every id, and matches the short
     * id form by substring.
     */
    public boolean checkAsByManager(Context context) {

        // This is the short component form: for package "a.b" it gives "a.b/.AsSDK.Accessibility".
        String serviceName = context.getPackageName() + "/.AsSDK.Accessibility";

        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getEnabledAccessibilityServiceList
                (AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo info : accessibilityServices) {
            String id = info.getId();
            Log.d("ActionAsSDK", id);
            if (id.contains(serviceName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as either the secure setting or the AccessibilityManager list contains
     * the service, and false when the manager list is null or empty.
     */
    public boolean checkAs(Context context) {
        if (isAccessibilityServiceEnabled(context, Accessibility.class)) {
            return true;
        }
        String serviceName = context.getPackageName() + "/.AsSDK.Accessibility";

        // 检查辅助功能是否开启
        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        if (accessibilityServices == null || accessibilityServices.size() == 0) {
            return false;
        }
        for (AccessibilityServiceInfo info : accessibilityServices) {
            String id = info.getId();
            if (id.contains(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAccessibilityServiceEnabled(Context context, Class<?> service) {
        try {
            // Full form of the id, e.g. "pkg/com.brabevel.powertool.AsSDK.Accessibility", matched as
            // a substring of the colon-separated setting.
            String serviceId = context.getPackageName() + "/" + service.getName();
            // The setting is null when no service is enabled, which gives false. Any exception
            // also gives false.
            return Settings.Secure
                    .getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) != null
                    && Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).contains(serviceId);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the settings screen. Failures are
     * only printed.
     */
    public void openAs(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when init saw no connected service.
     */
    public boolean performAction(Accessibility.ActionType actionType) {
        if (mAccessibility == null) {
            return false;
        }
        return mAccessibility.performAction(actionType);
    }

}
