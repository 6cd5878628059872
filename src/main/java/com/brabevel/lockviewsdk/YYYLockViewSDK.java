package com.brabevel.lockviewsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.lockviewsdk.Core.LockEvenEnum;

/**
 * 监听亮屏、灭屏、解锁、Home 键、最近任务键，并提供模拟锁屏
 */
public class YYYLockViewSDK {
    private static final YYYLockViewSDK ourInstance = new YYYLockViewSDK();
    private Context mContext;
    private OnLockEventListener mOnLockEventListener;
    private BroadcastReceiver mReceiver;

    public static YYYLockViewSDK getInstance() {
        return ourInstance;
    }

    private YYYLockViewSDK() {
    }

    /**
     * 再次调用只替换监听，不重复注册
     */
    public void init(Context context, OnLockEventListener onLockEventListener) {
        // The application context outlives any activity, and unregisterReceiver in destory() must
        // be called on the context used to register.
        mContext = context.getApplicationContext();
        mOnLockEventListener = onLockEventListener;
        // The listener is replaced before this check, so a repeat init still takes the new
        // listener.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LockEvenEnum lockEvenEnum = null;
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    lockEvenEnum = LockEvenEnum.SCREEN_ON;
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    lockEvenEnum = LockEvenEnum.SCREEN_OFF;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    lockEvenEnum = LockEvenEnum.SCREEN_UnLock;
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    // Only the "homekey" and "recentapps" reasons become events; any other reason
                    // is dropped.
                    String reason = intent.getStringExtra("reason");
                    if ("homekey".equals(reason)) {
                        lockEvenEnum = LockEvenEnum.Key_Home;
                    } else if ("recentapps".equals(reason)) {
                        lockEvenEnum = LockEvenEnum.Key_Recent;
                    }
                }
                // The field is read at delivery time, so a listener swapped by init or cleared by
                // destory applies from the next broadcast.
                if (lockEvenEnum != null && mOnLockEventListener != null) {
                    mOnLockEventListener.result(lockEvenEnum);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 a runtime receiver must declare whether it is exported; system broadcasts
        // still reach a not-exported one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /** 模拟锁屏（黑屏），init 之后可用 */
    public void lock() {
        // mContext is null until init, so this needs init to have run first.
        LockDialogViewSDK.getInstance().show(mContext);
    }

    /** 停止监听并隐藏黑屏 */
    public void destory() {
        // The null check makes a second destory harmless, and init can register again afterwards.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mOnLockEventListener = null;
        LockDialogViewSDK.getInstance().hide();
    }

    public interface OnLockEventListener {
        void result(LockEvenEnum lockEvenEnum);
    }
}
