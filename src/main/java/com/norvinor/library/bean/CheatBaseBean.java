/*
 * Common state for cheat groups and their children: code, description, custom flag, status code
 * and numeric id, plus three UI-only flags kept out of JSON. The displayed status merges the
 * stored status with a database lookup by id. Delete and share selection only take effect for
 * custom cheats. Subclasses decide through showStatus whether a status is shown at all.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

import app.storage.GameDatabase;

public abstract class CheatBaseBean {
    /**
     * 未知
     */
    public static final int CHEAT_STATUS_UNKNOWN = 0;
    /**
     * 正常
     */
    public static final int CHEAT_STATUS_OK = 1;
    /**
     * 异常
     */
    public static final int CHEAT_STATUS_NO = 2;
    protected String cheatCode;
    protected String desc;
    protected boolean isCustom;
    /**
     * Holds one of the CHEAT_STATUS values as supplied; getFilterStatus lets the database value
     * override it.
     */
    protected int status;
    protected long cheatId;

    //下面三个字段用于临时的单选或者多选，但不需要进行JSON序列化
    @JSONField(serialize = false)
    protected boolean enable;
    @JSONField(serialize = false)
    protected boolean deleteSelected;
    @JSONField(serialize = false)
    protected boolean shareSelected;

    /**
     * 获取筛选后的状态，主要用于显示
     * 如果数据库没有数据，则返回自身的状态
     */
    @JSONField(serialize = false)
    public int getFilterStatus() {
        // Custom cheats report OK without a database lookup. Otherwise the database value wins
        // unless it is UNKNOWN, in which case the bean's own status is used. For example, own
        // status 2 with database 0 gives 2, and database 1 gives 1.
        if (isCustom)
            return CHEAT_STATUS_OK;

        int dbCheatStatus = GameDatabase.getInstance().getCheatStatus(cheatId);

        if (dbCheatStatus == CHEAT_STATUS_UNKNOWN)
            return status;

        return dbCheatStatus;
    }

    public String getCheatCode() {
        return cheatCode;
    }

    public long getCheatId() {
        return cheatId;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isDeleteSelected() {
        // Reads false for non-custom cheats even if the flag was set earlier, e.g. before
        // setCustom(false).
        return isCustom && deleteSelected;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isShareSelected() {
        return isCustom && shareSelected;
    }

    public void setCheatCode(String cheatCode) {
        this.cheatCode = cheatCode;
    }

    public void setCheatId(long cheatId) {
        this.cheatId = cheatId;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setDeleteSelected(boolean deleteSelected) {
        // The request is ignored unless the cheat is already custom, so setCustom(true) must come
        // first.
        if (this.isCustom)
            this.deleteSelected = deleteSelected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setShareSelected(boolean shareSelected) {
        // The same custom-only guard as for delete selection.
        if (this.isCustom)
            this.shareSelected = shareSelected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 是否显示状态
     */
    @JSONField(serialize = false)
    public abstract boolean showStatus();


}
