/*
 * Abstract model for an on-screen control that the user can move, resize, fade or hide, and whose
 * layout is stored through fastjson. Pixel sizes start from a dp base. The drawn image uses the
 * base times sizeRatio, and the touch area multiplies that again by effectiveRangeRatio; both are
 * converted by ScreenUtils.dpToPx. Identity rests on id alone: equals and hashCode treat beans
 * with the same id as equal, and equals also matches a bare id string.
 */
package com.norvinor.library.bean;

import app.util.ScreenUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 可编辑的按钮的基础类
 */
public abstract class BaseOperateButtonBean implements Serializable {

    /**
     * The setters store any value, so these bounds hold only where callers apply them: size 0.5 to
     * 1.5, touch range 1.0 to 2.0, alpha 0.2 to 1.0.
     */
    public static final float DEFAULT_SIZE_RATIO = 1.0f;
    public static final float MIN_SIZE_RATIO = 0.5f;
    public static final float MAX_SIZE_RATIO = 1.5f;

    public static final float DEFAULT_EFFECTIVE_RANGE_RATIO = 1.0F;
    public static final float MIN_EFFECTIVE_RANGE_RATIO = 1.0F;
    public static final float MAX_EFFECTIVE_RANGE_RATIO = 2.0F;

    public static final float DEFAULT_ALPHA = 1.0F;
    public static final float MIN_ALPHA = 0.2F;
    public static final float MAX_ALPHA = 1.0F;


    /**
     * Used by hashCode and equals, so it must be non-null before a bean goes into a hash
     * collection or is compared; otherwise those calls throw NullPointerException.
     */
    private String id;
    private int x;//    x轴坐标
    private int y;//    y轴坐标
    private int defaultWidthDp;//    默认宽度dp
    private int defaultHeightDp;//    默认高度dp
    /**
     * Set to true by BurstOperateButtonBean. The click button constructor passes false.
     */
    private boolean isBaseButton;//    是否为基础按钮
    private boolean show = true;//    显示隐藏
    private float alpha = DEFAULT_ALPHA;//    透明度
    private float sizeRatio = DEFAULT_SIZE_RATIO;//    尺寸放大缩小的比例
    private float effectiveRangeRatio = DEFAULT_EFFECTIVE_RANGE_RATIO;//    有效范围的放大比例
    //用于临时的选择，但不需要进行JSON序列化
    @JSONField(serialize = false)
    private boolean selected = false;

    public BaseOperateButtonBean() {
    }

    public BaseOperateButtonBean(String id, int x, int y, int defaultWidthDp, int defaultHeightDp, boolean isBaseButton) {

        this.id = id;
        this.x = x;
        this.y = y;
        this.defaultWidthDp = defaultWidthDp;
        this.defaultHeightDp = defaultHeightDp;
        this.isBaseButton = isBaseButton;
    }

    @JSONField(serialize = false)
    public int getAlpha255() {
        // Maps alpha from 0..1 to a 0..255 paint value by truncation, e.g. 1.0 gives 255, 0.5
        // gives 127 and 0.2 gives 51.
        return (int) (alpha * 255);
    }

    public float getAlpha() {
        return alpha;
    }

    public int getDefaultHeightDp() {
        return defaultHeightDp;
    }

    public int getDefaultWidthDp() {
        return defaultWidthDp;
    }

    public float getEffectiveRangeRatio() {
        return effectiveRangeRatio;
    }

    public String getId() {
        return id;
    }

    public float getSizeRatio() {
        return sizeRatio;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isBaseButton() {
        return isBaseButton;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShow() {
        return show;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBaseButton(boolean baseButton) {
        isBaseButton = baseButton;
    }

    public void setDefaultHeightDp(int defaultHeightDp) {
        this.defaultHeightDp = defaultHeightDp;
    }

    public void setDefaultWidthDp(int defaultWidthDp) {
        this.defaultWidthDp = defaultWidthDp;
    }

    public void setEffectiveRangeRatio(float effectiveRangeRatio) {
        this.effectiveRangeRatio = effectiveRangeRatio;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }


    //获取从左到右的坐标范围
    public int getWidthPx() {
        // Touch-area width, e.g. 60dp base with size 1.5 and range 2.0 gives dpToPx(180).
        return ScreenUtils.dpToPx(defaultWidthDp * sizeRatio * effectiveRangeRatio);
    }

    //获取从上到下的坐标范围
    public int getHeightPx() {
        return ScreenUtils.dpToPx(defaultHeightDp * sizeRatio * effectiveRangeRatio);
    }

    //获取按钮图片的宽度
    public int getBtnBitmapWidthPX() {
        // Ignores effectiveRangeRatio, so the image can be smaller than the touch area, e.g. 60dp
        // with size 1.5 is drawn at 90dp.
        return ScreenUtils.dpToPx(this.defaultWidthDp * this.sizeRatio);
    }

    //获取按钮图片的高度
    public int getBtnBitmapHeightPX() {
        return ScreenUtils.dpToPx(this.defaultHeightDp * this.sizeRatio);
    }

    /**
     * 获取增加比例后的宽度
     *
     * @param matchSize true 时增量加在尺寸比例上，否则加在有效范围比例上
     * @param addSize   比例增量
     */
    public int getChangedWidthPx(boolean matchSize, float addSize) {
        // Previews a width without changing the bean. The delta goes onto the ratio chosen by
        // matchSize, and the result still uses both ratios, so it is a touch-area width. For
        // example, with a 60dp base, size 1.0, range 2.0 and a delta of 0.1: matchSize true gives
        // 60 x 1.1 x 2.0 = 132dp, and false gives 60 x 2.1 x 1.0 = 126dp.
        float size = (matchSize ? sizeRatio : effectiveRangeRatio) + addSize;
        float size2 = matchSize ? effectiveRangeRatio : sizeRatio;
        return ScreenUtils.dpToPx(defaultWidthDp * size * size2);
    }

    /**
     * 获取增加比例后的高度
     *
     * @param matchSize true 时增量加在尺寸比例上，否则加在有效范围比例上
     * @param addSize   比例增量
     */
    public int getChangedHeightPx(boolean matchSize, float addSize) {
        // Same rule as the width preview, applied to defaultHeightDp.
        float size = (matchSize ? sizeRatio : effectiveRangeRatio) + addSize;
        float size2 = matchSize ? effectiveRangeRatio : sizeRatio;
        return ScreenUtils.dpToPx(defaultHeightDp * size * size2);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals so beans with equal ids land in the same hash
        // bucket.
        return id.hashCode();
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseOperateButtonBean) {
            return id.equals(((BaseOperateButtonBean) obj).id);
        } else if (obj instanceof String) {
            return id.equals(obj);
        }
        return false;
    }
}
