/*
 * Fastjson mapping of the status fields; UploadPicResponseBean and BaseBean extend it, so their
 * payloads arrive with the same code and message.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The Code and Message every server answer carries; 0 means success.
 */
public class SimpleResponseBean {
    @JSONField(name = "Code")
    private int code;

    @JSONField(name = "Message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
