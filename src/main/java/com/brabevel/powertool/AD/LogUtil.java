/*
 * Writes debug log lines only when isDebugVersion finds the value 2 set in the application's
 * flags, checked again on every call through MyApp.getContext().
 */
package com.brabevel.powertool.AD;

import android.content.Context;
import android.util.Log;

import com.brabevel.powertool.AD.MyApp;

public final class LogUtil {

    /**
     * 编译为debug版本时日志才可用
     * @param tag 日志标签
     * @param msg 日志打印内容
     */
    public static void d(String tag, String msg){
        if (isDebugVersion(MyApp.getContext())){
            Log.d(tag,msg);
        }
    }

    public static boolean isDebugVersion(Context context){
        // Any exception, such as a null context, makes the check return false, which silences d.
        try{
            return (context.getApplicationInfo().flags&2) !=0;
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return false;
    }
}
