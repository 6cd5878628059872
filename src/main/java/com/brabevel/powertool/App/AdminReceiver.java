/*
 * Device-admin receiver with no overrides, identified by PowerAdmin's ComponentName.
 */
package com.brabevel.powertool.App;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}
