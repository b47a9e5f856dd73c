/*
 * Pressable on-screen button: a base operate-button model with a default size of 60x30dp, marked
 * as not a base button, plus drawable resource ids for its normal and pressed backgrounds. The ids
 * are stored as ints and are not resolved here. The burst button subclass replaces the size and
 * base flag after this constructor runs.
 */
package com.norvinor.library.bean;

/**
 * 可点击响应的按钮
 */
public class ClickOperateButtonBean extends BaseOperateButtonBean {
    public static final int DEFAULT_WIDTH_DP = 60;
    public static final int DEFAULT_HEIGHT_DP = 30;

    private int normalBgResId;
    private int pressBgResId;

    public ClickOperateButtonBean() {
    }

    public ClickOperateButtonBean(String id, int x, int y, int normalBgResId, int pressBgResId) {
        // The fixed 60x30dp defaults go to the parent, and sizeRatio and effectiveRangeRatio start
        // at their 1.0 defaults.
        super(id, x, y, DEFAULT_WIDTH_DP, DEFAULT_HEIGHT_DP, false);
        this.normalBgResId = normalBgResId;
        this.pressBgResId = pressBgResId;
    }


    public int getNormalBgResId() {
        return normalBgResId;
    }

    public int getPressBgResId() {
        return pressBgResId;
    }

    public void setNormalBgResId(int normalBgResId) {
        this.normalBgResId = normalBgResId;
    }

    public void setPressBgResId(int pressBgResId) {
        this.pressBgResId = pressBgResId;
    }
}
