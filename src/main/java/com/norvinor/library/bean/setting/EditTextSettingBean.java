/*
 * Describes a text-entry setting row that stores the current text, hint, input type, length limit
 * and regex filter, reported as item type 6. Nothing here applies the limit or the filter; they
 * are only carried for the code that builds the input field.
 */
package com.norvinor.library.bean.setting;

public class EditTextSettingBean extends BaseCommonSettingBean {

    /**
     * 提示文字
     */
    private String hint;

    /**
     * 当前文字
     */
    private String currentText;

    /**
     * 最大允许文字长度
     */
    private int maxLength;

    /**
     * 正则表达式过滤
     */
    private String regexFilter;

    /**
     * 输入类型
     */
    private int inputType = 1;

    /**
     * Each constructor sets a few more options than the one before it. Options not passed keep
     * their defaults: null hint and regex, maxLength 0 and inputType 1.
     */
    public EditTextSettingBean(String title, String currentText) {
        super(title);
        this.currentText = currentText;
    }

    public EditTextSettingBean(String title, String currentText, String hint) {
        super(title);
        this.currentText = currentText;
        this.hint = hint;
    }

    public EditTextSettingBean(String title, String currentText, String hint, int inputType) {
        super(title);
        this.currentText = currentText;
        this.hint = hint;
        this.inputType = inputType;
    }

    public EditTextSettingBean(String title, String currentText, String hint, int inputType, int maxLength) {
        super(title);
        this.currentText = currentText;
        this.hint = hint;
        this.inputType = inputType;
        this.maxLength = maxLength;
    }

    public EditTextSettingBean(String title, String currentText, String hint, int inputType, int maxLength, String regexFilter) {
        super(title);
        this.currentText = currentText;
        this.hint = hint;
        this.inputType = inputType;
        this.maxLength = maxLength;
        this.regexFilter = regexFilter;
    }

    /**
     * The only constructor that also sets summary and extraObject, so it takes every option
     * explicitly.
     */
    public EditTextSettingBean(String title, String summary, Object extraObject, String currentText, String hint, int inputType, int maxLength, String regexFilter) {
        super(title, summary, extraObject);
        this.currentText = currentText;
        this.hint = hint;
        this.inputType = inputType;
        this.maxLength = maxLength;
        this.regexFilter = regexFilter;
    }

    public String getCurrentText() {
        return currentText;
    }


    public String getHint() {
        return hint;
    }

    public int getInputType() {
        return inputType;
    }
    /**
     * The fixed type 6 separates this row from the other setting beans, which use 1 to 5, so it
     * has to stay distinct from them.
     */
    @Override
    public int getItemType() {
        return 6;
    }

    /**
     * 0 is the value left by the constructors that take no maxLength.
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Null when no filter was given.
     */
    public String getRegexFilter() {
        return regexFilter;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setRegexFilter(String regexFilter) {
        this.regexFilter = regexFilter;
    }
}
