package com.brabevel.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;
import android.content.Context;

import com.brabevel.yyviewsdklibrary.R;

/**
 * XPopup 使用的弹窗：无标题、透明背景（dismiss、setCancelable 沿用 Dialog 的）
 */
public class XDialog extends Dialog {
    /**
     * All the look (no title, transparent background) comes from R.style.yy_dialog.
     */
    public XDialog(Context context) {
        super(context, R.style.yy_dialog);
    }
}
