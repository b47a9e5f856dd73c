/*
 * Describes a one-key on-screen button bound to one of four slots, C1 to C4, holding an ordered
 * list of key operations plus an interval setting and an advanced-mode flag. create and
 * notifyBgResId use bgResId to derive the slot id and the normal and pressed drawables from the
 * type. The private constructor sets a default size of 55 by 55 dp. The button counts as active
 * only while its operation list is non-empty.
 */
package com.norvinor.library.bean;

import com.norvinor.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class OneKeyOperateButtonBean extends ClickOperateButtonBean {

    /**
     * Type codes 2001 to 2004, kept apart from the combination button's 1001 to 1004 and 9999.
     */
    public static final int C1 = 2001;
    public static final int C2 = 2002;
    public static final int C3 = 2003;
    public static final int C4 = 2004;

    public static final String ID_C1 = "c1";
    public static final String ID_C2 = "c2";
    public static final String ID_C3 = "c3";
    public static final String ID_C4 = "c4";

    @Retention(RetentionPolicy.SOURCE)
    public @interface OneKeyType {
    }

    /**
     * 短间隔
     */
    public static final int INTERVAL_SHORT = 1;
    /**
     * 中间隔
     */
    public static final int INTERVAL_MIDDLE = 2;
    /**
     * 长间隔
     */
    public static final int INTERVAL_LONG = 3;

    /**
     * Operations run in list order; the bean keeps the caller's list reference.
     */
    private List<OneKeyOperate> operates;

    @OneKeyType
    private int oneKeyType;

    private boolean advancedMode;

    /**
     * Starts at INTERVAL_MIDDLE even through the no-argument constructor; setInterval stores any
     * int without checking it against 1 to 3.
     */
    private int interval = INTERVAL_MIDDLE;

    public OneKeyOperateButtonBean() {

    }

    /**
     * Any type other than C2 to C4 gets id "c1" and, through bgResId, the C1 drawables, so e.g.
     * type 0 yields a c1 button.
     */
    public static OneKeyOperateButtonBean create(@OneKeyType int oneKeyType, int x, int y, List<OneKeyOperate> operates) {
        int[] bgResId = bgResId(oneKeyType);
        int normalBgResId = bgResId[0];
        int pressBgResId = bgResId[1];
        String id;
        switch (oneKeyType) {
            case C2:
                id = ID_C2;
                break;
            case C3:
                id = ID_C3;
                break;
            case C4:
                id = ID_C4;
                break;
            default:
                id = ID_C1;
        }
        return new OneKeyOperateButtonBean(oneKeyType, id, x, y, normalBgResId, pressBgResId, operates);
    }

    /**
     * Refreshes both backgrounds from the current oneKeyType, which is needed after setOneKeyType
     * because that setter does not touch them. bgResId never returns null here, so no check is
     * made.
     */
    public static void notifyBgResId(OneKeyOperateButtonBean oneKeyOperateButtonBean) {
        int[] bgResId = bgResId(oneKeyOperateButtonBean.getOneKeyType());
        int normalBgResId = bgResId[0];
        int pressBgResId = bgResId[1];
        oneKeyOperateButtonBean.setNormalBgResId(normalBgResId);
        oneKeyOperateButtonBean.setPressBgResId(pressBgResId);
    }

    /**
     * True when the list holds at least one operation; operates must be non-null.
     */
    public boolean isActive() {
        return operates.size() > 0;
    }

    /**
     * Sets advancedMode and interval explicitly, so a new button always starts in simple mode with
     * the middle interval.
     */
    private OneKeyOperateButtonBean(@OneKeyType int oneKeyType, String id, int x, int y, int normalBgResId, int pressBgResId, List<OneKeyOperate> operates) {
        super(id, x, y, normalBgResId, pressBgResId);
        setDefaultWidthDp(55);
        setDefaultHeightDp(55);
        setBaseButton(false);
        this.operates = operates;
        this.oneKeyType = oneKeyType;
        this.advancedMode = false;
        this.interval = INTERVAL_MIDDLE;
    }

    /**
     * Returns {normal, pressed} drawable ids, and falls back to the C1 pair for any unlisted type.
     */
    private static int[] bgResId(@OneKeyType int combinedType) {
        switch (combinedType) {
            case C2:
                return new int[]{ResourceIds.emu_lib_button_c2, ResourceIds.emu_lib_button_c2_press};
            case C3:
                return new int[]{ResourceIds.emu_lib_button_c3, ResourceIds.emu_lib_button_c3_press};
            case C4:
                return new int[]{ResourceIds.emu_lib_button_c4, ResourceIds.emu_lib_button_c4_press};
            default:
                return new int[]{ResourceIds.emu_lib_button_c1, ResourceIds.emu_lib_button_c1_press};
        }
    }

    public int getInterval() {
        return interval;
    }

    @OneKeyType
    public int getOneKeyType() {
        return oneKeyType;
    }

    public List<OneKeyOperate> getOperates() {
        return operates;
    }

    public boolean isAdvancedMode() {
        return advancedMode;
    }

    public void setAdvancedMode(boolean advancedMode) {
        this.advancedMode = advancedMode;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOneKeyType(int oneKeyType) {
        this.oneKeyType = oneKeyType;
    }

    public void setOperates(List<OneKeyOperate> operates) {
        this.operates = operates;
    }
}
