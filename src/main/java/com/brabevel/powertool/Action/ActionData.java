/*
 * Static catalogue of the actions the app offers, each tied to one of three groups that carry a
 * display name and an icon. Each ActionEnum constant fixes its group, display name, remark, icon,
 * and flags for accessibility need, VIP, minimum Android version and whether it has a detail
 * screen. Both enums expose setters, so these values are mutable state shared across the whole
 * process: a change made through a setter is seen by every later reader of that constant.
 */
package com.brabevel.powertool.Action;

import android.os.Build;

import com.brabevel.powertool.R;

public class ActionData {

    /**
     * Each group holds a display label and a drawable resource id for its icon.
     */
    public enum GroupEnum {
        APP("应用程序", R.drawable.group_app),
        TOOL("实用工具", R.drawable.group_tool),
        SYSTEM("系统设置", R.drawable.group_setting),;
        private String groupName;
        private int groupImg;

        GroupEnum(String groupName, int groupImg) {
            this.groupName = groupName;
            this.groupImg = groupImg;

        }

        public String getGroupName() {
            return groupName;
        }

        /**
         * The setter changes the enum singleton, so the new name applies everywhere the group is
         * used until the process restarts.
         */
        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getGroupImg() {
            return groupImg;
        }

        public void setGroupImg(int groupImg) {
            this.groupImg = groupImg;
        }
    }

    /**
     * 动作列表
     *
     */
    public enum ActionEnum {
        /**
         * Every constant passes false for isAs and isVip and Build.VERSION_CODES.O as the minimum
         * version, so the constants differ only in group, name, remark, icon and hasDetail.
         */
        APP_OPEN(GroupEnum.APP, "打开APP", "", R.drawable.app_open, false, false, Build.VERSION_CODES.O, false),
        TOOL_SHORTCUT_FULL(GroupEnum.TOOL, "全屏截图", "", R.drawable.icon_shortcut_app, false, false, Build.VERSION_CODES.O, true),
        TOOL_SHORTCUT_RECT(GroupEnum.TOOL, "区域截图", "", R.drawable.icon_shortcut_app, false, false, Build.VERSION_CODES.O, true),
        TOOL_OCR_FULL(GroupEnum.TOOL, "识别全屏文字", "", R.drawable.text_copy, false, false, Build.VERSION_CODES.O, false),
        TOOL_OCR_RECT(GroupEnum.TOOL, "识别区域文字", "", R.drawable.text_copy, false, false, Build.VERSION_CODES.O, false),
        TOOL_QQ(GroupEnum.TOOL, "指定qq聊天", "", R.drawable.set_qq, false, false, Build.VERSION_CODES.O, true),
        TOOL_CALL(GroupEnum.TOOL, "打电话", "", R.drawable.kuai_call, false, false, Build.VERSION_CODES.O, true),
        /**
         * The only constant with a non-empty remark.
         */
        TOOL_SYS_INTENT(GroupEnum.TOOL, "打开Intent", "如打开系统设置界面", R.drawable.intent01, false, false, Build.VERSION_CODES.O, true),
        TOOL_URL_SCHEME(GroupEnum.TOOL, "打开URL Scheme", "", R.drawable.url_scheme, false, false, Build.VERSION_CODES.O, true),
        TOOL_WEB(GroupEnum.TOOL, "打开网页", "", R.drawable.web, false, false, Build.VERSION_CODES.O, true),
        TOOL_ZXING_RESLOVE(GroupEnum.TOOL, "提取二维码内容", "", R.drawable.tool_zxing, false, false, Build.VERSION_CODES.O, false),
        TOOL_WX_SAO(GroupEnum.TOOL, "微信扫一扫", "", R.drawable.wx01, false, false, Build.VERSION_CODES.O, false),
        TOOL_ZFB_SAO(GroupEnum.TOOL, "支付宝扫一扫", "", R.drawable.zfb_01, false, false, Build.VERSION_CODES.O, false),
        TOOL_ZFB_SHOU(GroupEnum.TOOL, "支付宝收钱", "", R.drawable.zfb_03, false, false, Build.VERSION_CODES.O, false),
        TOOL_ZFB_FU(GroupEnum.TOOL, "支付宝付钱", "", R.drawable.zfb_02, false, false, Build.VERSION_CODES.O, false),

        /**
         * Of the SYSTEM actions, only these first five set hasDetail; the mode and go-to-settings
         * entries below pass false.
         */
        SYSTEM_LIGHT(GroupEnum.SYSTEM, "手电控制", "", R.drawable.setting_led, false, false, Build.VERSION_CODES.O, true),
        SYSTEM_VOLUME_NUM(GroupEnum.SYSTEM, "音量大小", "", R.drawable.set_volume, false, false, Build.VERSION_CODES.O, true),
        SYSTEM_SCREEN_NUM(GroupEnum.SYSTEM, "屏幕亮度", "", R.drawable.screen_ligth, false, false, Build.VERSION_CODES.O, true),
        SYSTEM_WIFI(GroupEnum.SYSTEM, "wifi控制", "", R.drawable.setting_wifi, false, false, Build.VERSION_CODES.O, true),
        SYSTEM_BLUE(GroupEnum.SYSTEM, "蓝牙控制", "", R.drawable.setting_blue, false, false, Build.VERSION_CODES.O, true),
        SYSTEM_MODEL_QUEIT(GroupEnum.SYSTEM, "静音模式", "", R.drawable.setting_queit, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_MODEL_VIBRARY(GroupEnum.SYSTEM, "振动模式", "", R.drawable.setting_vibrate, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_MODEL_STANDER(GroupEnum.SYSTEM, "标准模式", "", R.drawable.setting_standard, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_GOTO_SETTING(GroupEnum.SYSTEM, "进入系统设置", "", R.drawable.setting_setting, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_GOTO_WIFI(GroupEnum.SYSTEM, "进入wifi管理页面", "", R.drawable.setting_set_wifi, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_GOTO_FLY(GroupEnum.SYSTEM, "进入飞行模式设置", "", R.drawable.setting_fly, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_GOTO_DEV(GroupEnum.SYSTEM, "进入开发者模式", "", R.drawable.setting_dev, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_GOTO_TF(GroupEnum.SYSTEM, "进入存储管理", "", R.drawable.setting_save, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_GOTO_APP(GroupEnum.SYSTEM, "进入应用管理类", "", R.drawable.setting_app, false, false, Build.VERSION_CODES.O, false),
        SYSTEM_GOTO_AS(GroupEnum.SYSTEM, "进入无障碍设置", "", R.drawable.setting_as, false, false, Build.VERSION_CODES.O, false),;
        // 类型
        private GroupEnum groupType;
        // 名称
        private String actionName;
        // 备注
        private String actionRemark;
        // 图标
        private int actionImg;
        // 是否需要无障碍权限
        private boolean isAs;
        // vip
        private boolean isVip;
        // 安卓版本最低版本
        private int AndroidOS;

        /**
         * Last constructor argument; it is true for 12 of the 30 constants, and false for
         * APP_OPEN.
         */
        private boolean hasDetail;

        /**
         * Runs once per constant when the enum class loads; the argument order must match each
         * constant's list, and because isAs, isVip and hasDetail are all booleans, swapping them
         * would still compile.
         */
        ActionEnum(GroupEnum groupType, String actionName, String actionRemark,
                   int actionImg, boolean isAs, boolean isVip, int AndroidOS,
                   boolean hasDetail) {
            this.groupType = groupType;
            this.actionName = actionName;
            this.actionRemark = actionRemark;
            this.actionImg = actionImg;
            this.isAs = isAs;
            this.isVip = isVip;
            this.AndroidOS = AndroidOS;
            this.hasDetail = hasDetail;
        }

        public GroupEnum getGroupType() {
            return groupType;
        }

        public void setGroupType(GroupEnum groupType) {
            this.groupType = groupType;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getActionRemark() {
            return actionRemark;
        }

        public void setActionRemark(String actionRemark) {
            this.actionRemark = actionRemark;
        }

        public int getActionImg() {
            return actionImg;
        }

        public void setActionImg(int actionImg) {
            this.actionImg = actionImg;
        }

        /**
         * Getter and setter names drop the field's "is" prefix (isAs/setAs), the JavaBeans form
         * for boolean properties.
         */
        public boolean isAs() {
            return isAs;
        }

        public void setAs(boolean as) {
            isAs = as;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public int getAndroidOS() {
            return AndroidOS;
        }

        /**
         * Changing a constant's minimum version affects every caller that checks this action
         * afterwards.
         */
        public void setAndroidOS(int androidOS) {
            AndroidOS = androidOS;
        }

        public boolean isHasDetail() {
            return hasDetail;
        }

        /**
         * As with the other setters, this changes the shared constant for the rest of the process.
         */
        public void setHasDetail(boolean hasDetail) {
            this.hasDetail = hasDetail;
        }
    }
}
