/*
 * Extends the base archive bean with four string fields for a network archive entry: content,
 * cover, file link and MD5 checksum. fastjson binds each field to the capitalized JSON key in its
 * annotation, e.g. "FileLink" to fileLink.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class NetArchiveBean extends BaseArchiveBean {

    @JSONField(name = "Content")
    private String content;

    @JSONField(name = "Cover")
    private String cover;

    @JSONField(name = "FileLink")
    private String fileLink;

    @JSONField(name = "MD5")
    private String md5;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getMd5() {
        return md5;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
