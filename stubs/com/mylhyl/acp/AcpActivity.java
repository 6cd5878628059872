package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the runtime-permission library's screen (not served here): a transparent
 * activity (translucent theme in the manifest) that asks the system for the permissions Acp
 * passes in, reports the answer to Acp's pending listener and finishes.
 */
public class AcpActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 被打断的请求结果为空，此时所请求的都算拒绝
        List<String> grantedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permissions[i]);
            }
        }
        List<String> deniedList = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (!grantedList.contains(permission)) {
                deniedList.add(permission);
            }
        }
        finish();
        Acp.getInstance(this).onRequestResult(deniedList);
    }
}
