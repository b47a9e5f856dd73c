/*
 * Describes a plain text setting row, reported as item type 3, with an optional current value and
 * a flag for a trailing arrow. The value stays null and the flag false unless a constructor or
 * setter sets them.
 */
package com.norvinor.library.bean.setting;

public class TextSettingBean extends BaseCommonSettingBean {

    /**
     * 显示右边导航箭头
     */
    private boolean isShowArrow;

    /**
     * 显示当前设置文本
     */
    private String currentText;

    public TextSettingBean(String title) {
        super(title);
    }

    public TextSettingBean(String title, String currentText) {
        super(title);
        this.currentText = currentText;
    }

    /**
     * A String third argument selects this constructor over the (title, summary, extraObject) one,
     * because String is more specific than Object. To pass a String as extraObject, cast it to
     * Object.
     */
    public TextSettingBean(String title, String summary, String currentText) {
        super(title, summary);
        this.currentText = currentText;
    }

    public TextSettingBean(String title, String summary, Object extraObject) {
        super(title, summary, extraObject);
    }

    public TextSettingBean(String title, boolean isShowArrow) {
        super(title);
        this.isShowArrow = isShowArrow;
    }

    public TextSettingBean(String title, String summary, boolean isShowArrow) {
        super(title, summary);
        this.isShowArrow = isShowArrow;
    }

    public TextSettingBean( String title, String summary, Object extraObject, boolean isShowArrow) {
        super(title, summary, extraObject);
        this.isShowArrow = isShowArrow;
    }

    /**
     * The only constructor that sets every field; here currentText comes before extraObject.
     */
    public TextSettingBean( String title, String summary,String currentText,Object extraObject, boolean isShowArrow) {
        super(title, summary, extraObject);
        this.isShowArrow = isShowArrow;
        this.currentText = currentText;
    }

    public String getCurrentText() {
        return currentText;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }
}
