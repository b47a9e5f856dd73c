package com.norvinor.library.netWork;

import com.alibaba.fastjson.annotation.JSONField;
import com.norvinor.library.bean.SimpleResponseBean;

/**
 * A server answer with its Data, so JsonCallback's Code check applies to it too.
 */
public class BaseBean<T> extends SimpleResponseBean {
    @JSONField(name = "Data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
