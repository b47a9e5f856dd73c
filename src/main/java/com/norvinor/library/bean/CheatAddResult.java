/*
 * Outcome of trying to add a cheat: a success flag and, when the four-argument constructor is
 * used, the description, cheat code and joiner string. The one-argument constructor leaves all
 * three strings null, so readers must check for null before using them.
 */
package com.norvinor.library.bean;

public class CheatAddResult {

    private boolean success;
    private String desc;
    private String cheatCode;
    private String codeJoiner;

    public CheatAddResult(boolean success) {
        this.success = success;
    }

    /**
     * Stores all four values unchanged, with no validation.
     */
    public CheatAddResult(boolean success, String desc, String cheatCode, String codeJoiner) {
        this.success = success;
        this.desc = desc;
        this.cheatCode = cheatCode;
        this.codeJoiner = codeJoiner;
    }

    public String getCheatCode() {
        return cheatCode;
    }

    public String getCodeJoiner() {
        return codeJoiner;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCheatCode(String cheatCode) {
        this.cheatCode = cheatCode;
    }

    public void setCodeJoiner(String codeJoiner) {
        this.codeJoiner = codeJoiner;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
