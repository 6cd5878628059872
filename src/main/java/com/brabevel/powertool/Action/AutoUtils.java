/*
 * Builds the display remark for a saved binding. A remark the user set takes priority. Otherwise
 * the text is derived from the stored action type and its detail string, with a placeholder prompt
 * as the fallback.
 */
package com.brabevel.powertool.Action;

import android.text.TextUtils;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.Util.ApplicationInfoUtil;

public class AutoUtils {
    /**
     * 获取备注
     */
    public static String getRemark(BindBean bindBean) {
        // valueOf throws IllegalArgumentException unless the stored type string is exactly an enum
        // constant name, which BindFragment stores via toString().
        ActionData.ActionEnum actionEnum = ActionData.ActionEnum.valueOf(bindBean.getBindActionType());
        String remark = bindBean.getBindRemark();
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        // APP_OPEN saves its package without a detail dialog, and its remark names the app.
        if (!actionEnum.isHasDetail() && actionEnum != ActionData.ActionEnum.APP_OPEN) {
            return "点击此处可备注";
        }
        switch (actionEnum) {
            case APP_OPEN:
                String detailJson = bindBean.getDetailJson();
                // For APP_OPEN the detail holds a package name, which is resolved to the app's
                // label using the application context.
                return "打开应用【" + ApplicationInfoUtil.findAPPName(MyApp.getContext(), detailJson) + "】";
            case TOOL_QQ:
                return "QQ号码："+bindBean.getDetailJson();
            case TOOL_CALL:
                return "电话号码："+bindBean.getDetailJson();
            case TOOL_URL_SCHEME:
                return "URL Scheme："+bindBean.getDetailJson();
            case TOOL_SYS_INTENT:
                return "系统intent："+bindBean.getDetailJson();
            case TOOL_WEB:
                return "打开网页："+bindBean.getDetailJson();
            case SYSTEM_WIFI:
                // On/off actions store "1" for the first menu choice and "0" for the second (see
                // buttomSwitch). Any value other than "1" is shown as the off text.
                return bindBean.getDetailJson().equals("1")?"打开wiif":"关闭wifi";
            case SYSTEM_BLUE:
                return bindBean.getDetailJson().equals("1")?"打开蓝牙":"关闭蓝牙";
            case SYSTEM_LIGHT:
                return bindBean.getDetailJson().equals("1")?"打开手电筒":"关闭手电筒";
            case TOOL_SHORTCUT_FULL:
            case TOOL_SHORTCUT_RECT:
                // For screenshot actions, "1" means share after capturing.
                return bindBean.getDetailJson().equals("1")?"分享":"不分享";
            case SYSTEM_VOLUME_NUM:
                return "音量大小："+bindBean.getDetailJson();
            case SYSTEM_SCREEN_NUM:
                return "屏幕亮度："+bindBean.getDetailJson();
            default:
                return "点击此处可备注";
        }
    }
}
