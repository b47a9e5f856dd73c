/*
 * Holds one cloud save-state record that fastjson fills from JSON keys such as "EmuId" and
 * "SaveTime", and supplies its item type to a multi-item list adapter. The item type depends only
 * on whether a cover is present. The lock flag is the status field, which isLocked reads and
 * switchStatus flips.
 */
package com.norvinor.library.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CloudStateBean implements Serializable, MultiItemEntity {

    @JSONField(name = "Id")
    private int id;

    /**
     * JSON key "EmuId" is read into gameId, so the key name and the field name differ here.
     */
    @JSONField(name = "EmuId")
    private long gameId;

    @JSONField(name = "Title")
    private String title;

    @JSONField(name = "FileLink")
    private String fileLink;

    @JSONField(name = "FileSize")
    private long fileSize;

    @JSONField(name = "MD5")
    private String md5;

    @JSONField(name = "Cover")
    private String cover;

    @JSONField(name = "Status")
    private int status;

    @JSONField(name = "SaveTime")
    private String saveTime;

    /**
     * No-argument constructor, so a bean can be created empty and then filled field by field, as
     * JSON deserialization does.
     */
    public CloudStateBean() {

    }

    /**
     * Returns 1 when cover is null or empty, because TextUtils.isEmpty treats both the same way,
     * and 0 otherwise; e.g. a record with cover "" gets type 1.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(cover)) {
            return 1;
        }
        return 0;
    }

    /**
     * Toggles the lock: status 1 becomes 0, and any other value, whether 0 or an unexpected 2,
     * becomes 1.
     */
    public void switchStatus() {
        if (isLocked()) {
            status = 0;
        } else {
            status = 1;
        }
    }

    public CloudStateBean(int id, long gameId, String title, String fileLink, long fileSize, String md5, String cover, int status, String saveTime) {
        this.id = id;
        this.gameId = gameId;
        this.title = title;
        this.fileLink = fileLink;
        this.fileSize = fileSize;
        this.md5 = md5;
        this.cover = cover;
        this.status = status;
        this.saveTime = saveTime;
    }

    public String getCover() {
        return this.cover;
    }

    public String getFileLink() {
        return this.fileLink;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public long getGameId() {
        return this.gameId;
    }

    public int getId() {
        return this.id;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getSaveTime() {
        return this.saveTime;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Only status 1 counts as locked; every other value reads as unlocked.
     */
    public boolean isLocked() {
        return status == 1;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
