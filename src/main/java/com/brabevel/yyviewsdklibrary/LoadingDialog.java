/*
 * Shows one app-wide loading popup through XPopup and closes it on demand, with shared static
 * state linking both show overloads and hidden(). Each show() first closes any tracked popup. The
 * callback that hands over the new popup then either closes it at once, when hidden() ran before
 * it arrived, or stores it as the tracked one. hidden() closes the tracked popup, or leaves a
 * pending request for the next callback.
 */
package com.brabevel.yyviewsdklibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.Dialog.XPopup;
import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

public class LoadingDialog {
    /**
     * Tracked popup; null means none is open or the callback has not yet run.
     */
    private static XDialog mXDialog;
    /**
     * Set by hidden() when nothing is tracked; the next callback consumes it and closes its popup.
     */
    private static boolean pendingHide = false;

    public static enum DialogType {FULL, CENTER}

    /**
     * 展示等待中。。。
     */
    public static void show(Context context, DialogType type, final boolean canCancel) {
        hidden();
        // Needed because hidden() just above sets the flag when nothing is tracked, which would
        // make the new popup close as soon as it arrives.
        pendingHide = false;
        // FULL picks _yy_loading_dialog, CENTER picks _yy_loading_dialog02.
        XPopup.showDefineNoFalse(context, XPopup.DirecEnum.CENTER, canCancel, type.equals(DialogType.FULL) ? R.layout._yy_loading_dialog : R.layout._yy_loading_dialog02, new OnViewBack() {
            @Override
            public void result(XDialog dialog, View view) {
                // 如果在弹窗出现前已请求隐藏，直接关闭弹窗
                if (pendingHide) {
                    pendingHide = false;
                    dialog.dismiss();
                    return;
                }
                // Only one loading dialog is tracked at a time, and each show() closes the
                // previous one, also one that appeared after this show() was called.
                if (mXDialog != null) {
                    mXDialog.dismiss();
                }
                mXDialog = dialog;
                TextView idText = view.findViewById(R.id.id_text);
                // This overload has no message, so the text view is hidden.
                idText.setVisibility(View.GONE);
                // Dialog-level cancel is always off; when canCancel is true, a tap on the content
                // view goes through hidden() so mXDialog is cleared too.
                mXDialog.setCancelable(false);
                if (canCancel)
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidden();
                        }
                    });
            }
        });
    }

    /**
     * 展示等待中。。。
     */
    public static void show(Context context, DialogType type, final boolean canCancel, final String msg) {
        hidden();
        pendingHide = false;
        XPopup.showDefineNoFalse(context, XPopup.DirecEnum.CENTER, canCancel, type.equals(DialogType.FULL) ? R.layout._yy_loading_dialog : R.layout._yy_loading_dialog02, new OnViewBack() {
            @Override
            public void result(XDialog dialog, View view) {
                // 如果在弹窗出现前已请求隐藏，直接关闭弹窗
                if (pendingHide) {
                    pendingHide = false;
                    dialog.dismiss();
                    return;
                }
                if (mXDialog != null) {
                    mXDialog.dismiss();
                }
                mXDialog = dialog;
                TextView idText = view.findViewById(R.id.id_text);
                // A null or "" message hides the text view.
                if (!TextUtils.isEmpty(msg)) {
                    idText.setVisibility(View.VISIBLE);
                    idText.setText(msg);
                } else
                    idText.setVisibility(View.GONE);
                mXDialog.setCancelable(false);
                if (canCancel)
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidden();
                        }
                    });
            }
        });
    }

    /**
     * 隐藏
     */
    public static void hidden() {
        try {
            if (mXDialog != null) {
                mXDialog.dismiss();
                // Cleared so a later hidden() records a pending request rather than dismissing the
                // same popup again.
                mXDialog = null;
            } else {
                // 弹窗还没出现，先标记，出现后再关闭
                pendingHide = true;
            }
        } catch (Exception e) {
            // Failures while dismissing are only printed and not passed to the caller.
            e.printStackTrace();
        }
    }

}
