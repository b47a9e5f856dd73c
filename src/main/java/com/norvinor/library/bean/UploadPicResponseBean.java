package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer to a picture upload: the link the picture is kept under.
 */
public class UploadPicResponseBean extends SimpleResponseBean {
    @JSONField(name = "FileLink")
    private String fileLink;

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }
}
