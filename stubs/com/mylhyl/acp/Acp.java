package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the runtime-permission library (not served here): permissions already held
 * answer onGranted at once; the rest are asked through the transparent AcpActivity, which hands
 * the user's answer back to the pending listener.
 */
public class Acp {

    private static Acp mInstance;
    private Context mContext;
    private AcpListener mAcpListener;

    private Acp(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Acp getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Acp(context);
        }
        return mInstance;
    }

    public void request(AcpOptions options, AcpListener acpListener) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            acpListener.onGranted();
            return;
        }
        mAcpListener = acpListener;
        Intent intent = new Intent(mContext, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, deniedList.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * AcpActivity 得到用户的选择后调用
     */
    void onRequestResult(List<String> deniedList) {
        AcpListener acpListener = mAcpListener;
        mAcpListener = null;
        if (acpListener == null) {
            return;
        }
        if (deniedList.isEmpty()) {
            acpListener.onGranted();
        } else {
            acpListener.onDenied(deniedList);
        }
    }
}
