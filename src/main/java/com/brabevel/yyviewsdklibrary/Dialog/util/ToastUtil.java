package com.brabevel.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.widget.Toast;

import com.brabevel.yyviewsdklibrary.YYSDK;

/**
 * 提示：在 YYSDK 保存的应用 Context 上弹 Toast；YYSDK.init 之前不提示
 */
public class ToastUtil {

    public static void info(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    /**
     * All four levels give the same short Toast. Before YYSDK.init there is no Context and the
     * message is dropped silently.
     */
    private static void show(String msg) {
        Context context = YYSDK.getInstance().getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
