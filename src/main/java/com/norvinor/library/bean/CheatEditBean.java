package com.norvinor.library.bean;

/**
 * One row of the cheat edit list: a description and its code.
 */
public class CheatEditBean {
    private String desc;
    private String code;

    public CheatEditBean() {
    }

    public CheatEditBean(String desc, String code) {
        this.desc = desc;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public String getCode() {
        return code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
