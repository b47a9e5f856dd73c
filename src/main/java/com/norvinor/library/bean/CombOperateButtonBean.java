/*
 * Describes a combination on-screen button that groups several burst buttons under one of four
 * preset slots, F1 to F4, or a custom type. create and notifyBgResId use bgResId to derive the
 * slot id and the normal and pressed drawables from the type. The public constructor instead takes
 * backgrounds from the caller. The button counts as active only while its set of burst buttons is
 * non-empty.
 */
package com.norvinor.library.bean;

import com.norvinor.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashSet;

public class CombOperateButtonBean extends BurstOperateButtonBean {

    /**
     * Type codes 1001 to 1004 select a preset slot; COUSTOM (9999) marks a button built through
     * the public constructor.
     */
    public static final int F1 = 1001;
    public static final int F2 = 1002;
    public static final int F3 = 1003;
    public static final int F4 = 1004;

    public static final int COUSTOM = 9999;

    public static final String ID_F1 = "f1";
    public static final String ID_F2 = "f2";
    public static final String ID_F3 = "f3";
    public static final String ID_F4 = "f4";

    /**
     * The annotation has source retention only: it marks int type parameters and fields and is
     * discarded after compilation, so nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CombinedType {
    }

    /**
     * Insertion-ordered set of member burst buttons; the bean keeps the caller's set reference as
     * given.
     */
    private LinkedHashSet<BurstOperateButtonBean> burstOperateButtonBeans;

    @CombinedType
    private int combType;

    public CombOperateButtonBean() {

    }

    /**
     * Maps combType to its id, e.g. F3 gives "f3", and any value other than F2 to F4 falls back to
     * "f1". combType is expected to be one of F1 to F4, the only values bgResId gives backgrounds
     * for.
     */
    public static CombOperateButtonBean create(@CombinedType int combType, int x, int y, LinkedHashSet<BurstOperateButtonBean> burstOperateButtonBeans) {
        String id;
        switch (combType) {
            case F2:
                id = ID_F2;
                break;
            case F3:
                id = ID_F3;
                break;
            case F4:
                id = ID_F4;
                break;
            default:
                id = ID_F1;
                break;
        }
        int[] bgResId = bgResId(combType);
        int normalBgResId = bgResId[0];
        int pressBgResId = bgResId[1];
        return new CombOperateButtonBean(combType, id, x, y, normalBgResId, pressBgResId, burstOperateButtonBeans);
    }

    /**
     * Re-applies the preset backgrounds for the current combType. This is needed after
     * setCombType, because that setter does not touch the resource ids. For types bgResId does not
     * map, such as COUSTOM, the existing backgrounds stay.
     */
    public static void notifyBgResId(CombOperateButtonBean combOperateButtonBean) {
        int[] bgResId = bgResId(combOperateButtonBean.getCombType());
        if (bgResId == null) {
            return;
        }
        int normalBgResId = bgResId[0];
        int pressBgResId = bgResId[1];
        combOperateButtonBean.setNormalBgResId(normalBgResId);
        combOperateButtonBean.setPressBgResId(pressBgResId);
    }

    /**
     * True when the set holds at least one burst button; the set must be non-null.
     */
    public boolean isActive() {
        return burstOperateButtonBeans.size() > 0;
    }

    /**
     * Builds a custom combination with the caller's backgrounds and text-draw flag, sets combType
     * to COUSTOM and marks the button as non-base.
     */
    public CombOperateButtonBean(String id, int x, int y, int normalBgResId, int pressBgResId, boolean isTextDraw, LinkedHashSet<BurstOperateButtonBean> burstOperateButtonBeans) {
        super(id, x, y, normalBgResId, pressBgResId, isTextDraw);
        this.burstOperateButtonBeans = burstOperateButtonBeans;
        setBaseButton(false);
        this.combType = COUSTOM;
    }

    private CombOperateButtonBean(@CombinedType int combType, String id, int x, int y, int normalBgResId, int pressBgResId, LinkedHashSet<BurstOperateButtonBean> burstOperateButtonBeans) {
        super(id, x, y, normalBgResId, pressBgResId, false);
        this.setBaseButton(false);
        this.burstOperateButtonBeans = burstOperateButtonBeans;
        this.combType = combType;
    }

    /**
     * Returns {normal, pressed} drawable ids for F1 to F4 and null for any other type.
     */
    private static int[] bgResId(@CombinedType int combType) {
        switch (combType) {
            case F1:
                return new int[]{ResourceIds.emu_lib_button_f1, ResourceIds.emu_lib_button_f1_press};
            case F2:
                return new int[]{ResourceIds.emu_lib_button_f2, ResourceIds.emu_lib_button_f2_press};
            case F3:
                return new int[]{ResourceIds.emu_lib_button_f3, ResourceIds.emu_lib_button_f3_press};
            case F4:
                return new int[]{ResourceIds.emu_lib_button_f4, ResourceIds.emu_lib_button_f4_press};
            default:
                return null;
        }
    }

    public LinkedHashSet<BurstOperateButtonBean> getBurstOperateButtonBeans() {
        return burstOperateButtonBeans;
    }

    @CombinedType
    public int getCombType() {
        return combType;
    }

    public void setBurstOperateButtonBeans(LinkedHashSet<BurstOperateButtonBean> burstOperateButtonBeans) {
        this.burstOperateButtonBeans = burstOperateButtonBeans;
    }

    public void setCombType(int combType) {
        this.combType = combType;
    }
}
