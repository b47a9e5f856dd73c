/*
 * Serializable node of a cheat tree. A leaf uses the title-and-code constructor, and a group uses
 * the title, child-list and radio-mode constructor, which leaves code null. toString recurses into
 * children through the list's own toString.
 */
package com.norvinor;

import java.io.Serializable;
import java.util.List;

public class ToShareCheatBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the id from changing when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String code;
    private List<ToShareCheatBean> childList;
    /**
     * Stays false for leaves, since the two-argument constructor never sets it.
     */
    private boolean isChildRadioMode;

    public ToShareCheatBean(String title, String code) {
        this.title = title;
        this.code = code;
    }

    @Override
    public String toString() {
        return "ToShareCheatBean{" +
                "title='" + title + '\'' +
                ", code='" + code + '\'' +
                ", childList=" + childList +
                ", isChildRadioMode=" + isChildRadioMode +
                '}';
    }

    /**
     * childList is stored as given and not copied, so later changes to the caller's list appear
     * here.
     */
    public ToShareCheatBean(String title, List<ToShareCheatBean> childList, boolean isChildRadioMode) {
        this.title = title;
        this.childList = childList;
        this.isChildRadioMode = isChildRadioMode;
    }

    public List<ToShareCheatBean> getChildList() {
        return childList;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChildRadioMode() {
        return isChildRadioMode;
    }

    public void setChildList(List<ToShareCheatBean> childList) {
        this.childList = childList;
    }

    public void setChildRadioMode(boolean childRadioMode) {
        isChildRadioMode = childRadioMode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
