/*
 * Burst-capable button. It reuses the click button's background resources, but marks itself as a
 * base button with a 55dp square default size, and it stores a burst flag for callers to read.
 */
package com.norvinor.library.bean;

/**
 * 连发按钮
 */
public class BurstOperateButtonBean extends ClickOperateButtonBean {
    public static final int DEFAULT_SIZE_DP = 55;
    private boolean burst;

    public BurstOperateButtonBean() {
    }

    public BurstOperateButtonBean(String id, int x, int y, int normalBgResId, int pressBgResId, boolean burst) {
        super(id, x, y, normalBgResId, pressBgResId);
        // Must run after super, which has just set isBaseButton to false and the size to 60x30dp.
        // These calls overwrite those values.
        setBaseButton(true);
        this.burst = burst;
        setDefaultWidthDp(DEFAULT_SIZE_DP);
        setDefaultHeightDp(DEFAULT_SIZE_DP);
    }

    public boolean isBurst() {
        return burst;
    }

    public void setBurst(boolean burst) {
        this.burst = burst;
    }
}
