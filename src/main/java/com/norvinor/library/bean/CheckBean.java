/*
 * Generic wrapper that pairs a value with a checked flag for selection lists. The one-argument
 * constructor leaves it unchecked. setChecked returns the same instance so calls can be chained,
 * e.g. new CheckBean<>(x).setChecked(true).
 */
package com.norvinor.library.bean;

/**
 * 带选中状态的数据
 */
public class CheckBean<T> {
    private T data;
    private boolean isChecked;

    public CheckBean(T data) {
        this.data = data;
    }

    public CheckBean(T data, boolean isChecked) {
        this.data = data;
        this.isChecked = isChecked;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public CheckBean<T> setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public void setData(T data) {
        this.data = data;
    }

}
