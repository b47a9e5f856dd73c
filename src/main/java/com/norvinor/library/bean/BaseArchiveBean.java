/*
 * Abstract root of save entries, holding an id, a display name and a timestamp. fastjson maps the
 * JSON key "Title" to name and "PostDate" to fileTime, while id keeps its own field name.
 * Subclasses fill these through the three-argument constructor.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 存档的基类
 */
public abstract class BaseArchiveBean implements Serializable {
    private int id;
    @JSONField(name = "Title")
    private String name;
    @JSONField(name = "PostDate")
    private String fileTime;

    public BaseArchiveBean() {
    }

    public BaseArchiveBean(int id, String name, String fileTime) {
        this.id = id;
        this.name = name;
        this.fileTime = fileTime;
    }

    public String getFileTime() {
        return fileTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
