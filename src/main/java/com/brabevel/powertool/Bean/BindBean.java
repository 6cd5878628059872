package com.brabevel.powertool.Bean;

/**
 * Describe:侧边栏绑定的动作，表 BIND_BEAN（见 BindBeanDao）
 */
public class BindBean {
    /**
     * Boxed so the id can be null.
     */
    private Long id;
    /**
     * Unique key of the binding; BindBeanSqlUtil finds and deletes rows by it.
     */
    private String bindID;
    private String bindName;
    /**
     * The ActionData.ActionEnum name of the bound action.
     */
    private String bindActionType;
    private String bindActionName;
    private String bindRemark;
    /**
     * The action's value: a package name, a number, "1"/"0", a URL, as the action needs.
     */
    private String detailJson;
    private int sortNum;
    private String createTime;

    /**
     * Several String parameters sit side by side, so the compiler does not catch a swapped
     * argument.
     */
    public BindBean(Long id, String bindID, String bindName, String bindActionType, String bindActionName,
                    String bindRemark, String detailJson, int sortNum, String createTime) {
        this.id = id;
        this.bindID = bindID;
        this.bindName = bindName;
        this.bindActionType = bindActionType;
        this.bindActionName = bindActionName;
        this.bindRemark = bindRemark;
        this.detailJson = detailJson;
        this.sortNum = sortNum;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBindID() {
        return bindID;
    }

    public void setBindID(String bindID) {
        this.bindID = bindID;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getBindActionType() {
        return bindActionType;
    }

    /**
     * Must be an ActionEnum constant name; DoActionUtils calls valueOf on it and throws otherwise.
     */
    public void setBindActionType(String bindActionType) {
        this.bindActionType = bindActionType;
    }

    public String getBindActionName() {
        return bindActionName;
    }

    public void setBindActionName(String bindActionName) {
        this.bindActionName = bindActionName;
    }

    public String getBindRemark() {
        return bindRemark;
    }

    public void setBindRemark(String bindRemark) {
        this.bindRemark = bindRemark;
    }

    public String getDetailJson() {
        return detailJson;
    }

    /**
     * Volume and brightness parse this value with Integer.parseInt, so for them it must be a whole
     * number from 0 to 100.
     */
    public void setDetailJson(String detailJson) {
        this.detailJson = detailJson;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
