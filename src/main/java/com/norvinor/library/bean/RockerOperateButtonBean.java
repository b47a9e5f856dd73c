/*
 * Data for a joystick control that extends BaseOperateButtonBean with a rocker type, a dead-zone
 * ratio and an inner-knob size ratio. The constructors chain together: without a name it defaults
 * to "rocker", and without a size both width and height are DEFAULT_SIZE_DP. Every shown
 * constructor passes false as the last argument to super. The dead-zone ratio is marked for
 * fastjson not to serialize.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 摇杆的数据源
 */
public class RockerOperateButtonBean extends BaseOperateButtonBean {

    /**
     * Source-retention marker for int rocker-type values such as CLASSIC, CROSS and NULL; it lists
     * no values, so the compiler enforces nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RockerType {
    }

    public static final int DEFAULT_SIZE_DP = 140;
    public static final float DEFAULT_DEAD_ZONE_RATIO = 0.1f;
    public static final int CLASSIC = 0;
    public static final int CROSS = 1;
    public static final int NULL = -1;
    /**
     * The inner rocker size ratio defaults to 0.5, within the MIN 0 to MAX 1 range declared below.
     */
    public static final float DEFAULT_INNER_ROCKER_SIZE_RATIO = 0.5f;
    public static final float MAX_INNER_ROCKER_SIZE_RATIO = 1;
    public static final float MIN_INNER_ROCKER_SIZE_RATIO = 0;

    @RockerType
    private int rockerType;
    /**
     * fastjson skips this field when serializing, so it never reaches serialized output and an
     * object read back from that output keeps the default 0.1.
     */
    @JSONField(serialize = false)
    private float deadZoneRatio = DEFAULT_DEAD_ZONE_RATIO;
    private float mInnerRockerSizeRatio = DEFAULT_INNER_ROCKER_SIZE_RATIO;

    public RockerOperateButtonBean(int x, int y, @RockerType int rockerType) {
        this("rocker", x, y, rockerType);
    }

    public RockerOperateButtonBean(int x, int y, @RockerType int rockerType, float deadZoneRatio) {
        this("rocker", x, y, rockerType, deadZoneRatio);
    }

    /**
     * Keeps the default dead zone of 0.1 and the default inner ratio of 0.5.
     */
    public RockerOperateButtonBean(String name, int x, int y, @RockerType int rockerType) {
        this(name, x, y, DEFAULT_SIZE_DP, DEFAULT_SIZE_DP, rockerType);
    }

    public RockerOperateButtonBean(String name, int x, int y, @RockerType int rockerType, float deadZoneRatio) {
        super(name, x, y, DEFAULT_SIZE_DP, DEFAULT_SIZE_DP, false);
        this.rockerType = rockerType;
        this.deadZoneRatio = deadZoneRatio;
    }

    /**
     * Takes an explicit width and height instead of DEFAULT_SIZE_DP; the dead zone and inner ratio
     * stay at their defaults.
     */
    public RockerOperateButtonBean(String name, int x, int y, int wPx, int hPx,
                                   @RockerType int rockerType) {
        super(name, x, y, wPx, hPx, false);
        this.rockerType = rockerType;
    }

    public RockerOperateButtonBean(String name, int x, int y, int wPx, int hPx,
                                   @RockerType int rockerType, float mInnerRockerSizeRatio) {
        super(name, x, y, wPx, hPx, false);
        this.rockerType = rockerType;
        this.mInnerRockerSizeRatio = mInnerRockerSizeRatio;
    }

    /**
     * Leaves every field at its default: rockerType 0, which equals CLASSIC, a dead zone of 0.1
     * and an inner ratio of 0.5.
     */
    public RockerOperateButtonBean() {
    }

    public float getDeadZoneRatio() {
        return deadZoneRatio;
    }

    public float getInnerRockerSizeRatio() {
        return mInnerRockerSizeRatio;
    }

    @RockerType
    public int getRockerType() {
        return rockerType;
    }

    public void setDeadZoneRatio(float deadZoneRatio) {
        this.deadZoneRatio = deadZoneRatio;
    }

    public void setInnerRockerSizeRatio(float mInnerRockerSizeRatio) {
        this.mInnerRockerSizeRatio = mInnerRockerSizeRatio;
    }

    public void setRockerType(@RockerType int rockerType) {
        this.rockerType = rockerType;
    }
}
