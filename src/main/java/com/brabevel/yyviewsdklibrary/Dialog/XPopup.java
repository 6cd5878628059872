package com.brabevel.yyviewsdklibrary.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

/**
 * 自定义布局弹窗
 */
public class XPopup {

    /** 弹窗位置 */
    public enum DirecEnum {
        CENTER(Gravity.CENTER);

        private int gravity;

        DirecEnum(int gravity) {
            this.gravity = gravity;
        }

        public int getGravity() {
            return gravity;
        }
    }

    /**
     * 在 direcEnum 的位置显示 layoutId 的布局；弹窗出现后（主线程的下一轮）把弹窗和布局交给 onViewBack
     */
    public static void showDefineNoFalse(Context context, DirecEnum direcEnum, boolean cancelable, int layoutId, final OnViewBack onViewBack) {
        final XDialog dialog = new XDialog(context);
        // Inflated against a parent so the root's layout_width/height decide the window size.
        final View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(direcEnum.getGravity());
        // The root's layout_width/height become the window size as they stand: MATCH_PARENT,
        // WRAP_CONTENT or pixels. This must come after getWindow(), which is null-checked nowhere.
        window.setLayout(params.width, params.height);
        dialog.show();
        // Posted so the callback runs after show() returns, on the main thread's next turn. It
        // still runs if the dialog was dismissed in between.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onViewBack != null) {
                    onViewBack.result(dialog, view);
                }
            }
        });
    }
}
