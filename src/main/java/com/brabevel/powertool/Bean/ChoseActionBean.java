/*
 * A plain holder for one chosen action: its group, action type, display name, detail settings JSON
 * and icon. The constructor sets all of them together, and setters let them change afterwards.
 */
package com.brabevel.powertool.Bean;

import android.graphics.drawable.Drawable;

import com.brabevel.powertool.Action.ActionData;

/**
 * 记录选择的动作实体
 */

public class ChoseActionBean {
    private ActionData.GroupEnum groupType;//动作所属分组
    private ActionData.ActionEnum actionType;//动作类型
    private String showName;//显示名字
    /**
     * Kept as a raw string. Nothing here parses or checks it.
     */
    private String detailJson;//动作详细设置
    private Drawable mDrawable;//动作显示的Icon

    /**
     * Stores each argument as given, with no null checks.
     */
    public ChoseActionBean(ActionData.GroupEnum groupType, ActionData.ActionEnum actionType,
                           String showName, String detailJson, Drawable drawable) {
        this.groupType = groupType;
        this.actionType = actionType;
        this.showName = showName;
        this.detailJson = detailJson;
        mDrawable = drawable;
    }

    public ActionData.GroupEnum getGroupType() {
        return groupType;
    }

    public void setGroupType(ActionData.GroupEnum groupType) {
        this.groupType = groupType;
    }

    public ActionData.ActionEnum getActionType() {
        return actionType;
    }

    public void setActionType(ActionData.ActionEnum actionType) {
        this.actionType = actionType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getDetailJson() {
        return detailJson;
    }

    public void setDetailJson(String detailJson) {
        this.detailJson = detailJson;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }
}
