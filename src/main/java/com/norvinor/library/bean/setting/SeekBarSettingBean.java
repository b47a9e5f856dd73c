/*
 * Describes a slider setting row with a current progress, a min-max range and an optional unit
 * suffix, reported as item type 4. getProgressForCompatMin and getMaxForCompatMin shift the stored
 * values down by min so that a zero-based slider can cover a range with a positive lower bound.
 * getResultProgressForCompatMin adds min back to a zero-based position.
 */
package com.norvinor.library.bean.setting;

public class SeekBarSettingBean extends BaseCommonSettingBean {
    private int max;

    private int min;

    private int progress;

    private String unitsStr;


    /**
     * Delegates with a null extraObject, which gives the default 0 to 100 range.
     */
    public SeekBarSettingBean(String title, int progress) {
        this(title, null, progress);
    }

    public SeekBarSettingBean( String title, Object extraObject,int progress) {
        super(title, extraObject);
        this.progress = progress;
        this.min = 0;
        this.max = 100;
    }

    /**
     * Range values are stored as given; progress is not checked or clamped against min and max.
     */
    public SeekBarSettingBean(String title, int progress, int min, int max) {
        super(title);
        this.progress = progress;
        this.min = min;
        this.max = max;
    }

    public SeekBarSettingBean( String title, Object extraObject,int progress, int min, int max) {
        super(title, extraObject);
        this.progress = progress;
        this.min = min;
        this.max = max;
    }

    public SeekBarSettingBean( String title, String summary,int progress, int min, int max) {
        super(title, summary);
        this.progress = progress;
        this.min = min;
        this.max = max;
    }

    public SeekBarSettingBean( String title, String summary, Object extraObject,int progress, int min, int max) {
        super(title, summary, extraObject);
        this.progress = progress;
        this.min = min;
        this.max = max;
    }


    public SeekBarSettingBean(String title, String summary, int progress,int min, int max, String unitsStr) {
        super(title, summary);
        this.progress = progress;
        this.min = min;
        this.max = max;
        this.unitsStr = unitsStr;
    }


    @Override
    public int getItemType() {
        return 4;
    }

    public int getMax() {
        return max;
    }

    /**
     * Zero-based maximum: with min 10 and max 60 this is 50. With min 0 or a negative min, max is
     * returned unchanged.
     */
    public int getMaxForCompatMin() {
        return min > 0 ? (max - min) : max;
    }

    public int getMin() {
        return min;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressForCompatMin() {
        return min > 0 ? (progress - min) : progress;
    }

    /**
     * Inverse of getProgressForCompatMin: with min 10, a zero-based position of 20 becomes the
     * stored progress 30.
     */
    public int getResultProgressForCompatMin(int progress) {
        return min > 0 ? (progress + min) : progress;
    }

    /**
     * Null units become an empty string, so callers can append the result directly.
     */
    public String getUnitsStr() {
        return unitsStr == null ? "" : unitsStr;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUnitsStr(String unitsStr) {
        this.unitsStr = unitsStr;
    }


}
