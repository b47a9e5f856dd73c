/*
 * Holds three integer settings, gfxBackendIndex, jitFollowBranch and wiiSystemLanguage, in a
 * serializable bean. Each field starts at DEFAULT_VALUE, so a reader can tell a field that was
 * never set from one assigned through its setter.
 */
package com.norvinor.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    /**
     * Sentinel for an unset field; a setter given -99 leaves the field looking unset again.
     */
    public static final int DEFAULT_VALUE = -99;
    private int gfxBackendIndex = DEFAULT_VALUE;
    private int jitFollowBranch = DEFAULT_VALUE;
    private int wiiSystemLanguage = DEFAULT_VALUE;

    public int getGfxBackendIndex() {
        return gfxBackendIndex;
    }

    public int getJitFollowBranch() {
        return jitFollowBranch;
    }

    public int getWiiSystemLanguage() {
        return wiiSystemLanguage;
    }

    public void setGfxBackendIndex(int gfxBackendIndex) {
        this.gfxBackendIndex = gfxBackendIndex;
    }

    public void setJitFollowBranch(int jitFollowBranch) {
        this.jitFollowBranch = jitFollowBranch;
    }

    public void setWiiSystemLanguage(int wiiSystemLanguage) {
        this.wiiSystemLanguage = wiiSystemLanguage;
    }
}
