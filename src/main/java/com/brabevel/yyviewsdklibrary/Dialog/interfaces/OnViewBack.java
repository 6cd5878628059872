package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;

import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;

/**
 * 弹窗显示后回传弹窗和它的布局
 */
public interface OnViewBack {
    /**
     * Runs on the main thread. The view is the inflated root passed to setContentView.
     */
    void result(XDialog dialog, View view);
}
