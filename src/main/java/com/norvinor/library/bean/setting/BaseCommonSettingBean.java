/*
 * Holds the title, optional summary and untyped extra payload that each setting row shares.
 * Subclasses add their own state, and each returns a fixed item type from getItemType, which the
 * multi-type adapter uses to pick a row layout. The class stays abstract because getItemType is
 * left to them.
 */
package com.norvinor.library.bean.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseCommonSettingBean implements MultiItemEntity {

    private String title;

    private String summary;

    /**
     * Opaque payload carried for callers; nothing in these beans reads it.
     */
    private Object extraObject;

    public BaseCommonSettingBean(String title) {
        this.title = title;
    }

    public BaseCommonSettingBean(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }

    public BaseCommonSettingBean(String title, Object extraObject) {
        this.title = title;
        this.extraObject = extraObject;
    }

    public BaseCommonSettingBean(String title, String summary, Object extraObject) {
        this.title = title;
        this.summary = summary;
        this.extraObject = extraObject;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
