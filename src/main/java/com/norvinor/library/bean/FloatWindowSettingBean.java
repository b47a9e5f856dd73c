/*
 * Pairs a value of any type with an icon resource id and an enabled flag to form one entry of a
 * floating-window setting list; every field can be changed after construction through its setter.
 */
package com.norvinor.library.bean;

public class FloatWindowSettingBean<T> {

    private T data;

    private int iconRes;

    private boolean enable;

    public FloatWindowSettingBean(T data, int iconRes, boolean enable) {
        this.data = data;
        this.iconRes = iconRes;
        this.enable = enable;
    }

    public T getData() {
        return data;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
