/*
 * Row model for the SQLite table "saveState", adding a content text to the fields the superclass
 * holds. The table autoincrements id and makes localFilePath UNIQUE, so inserting a second row
 * with the same path violates that constraint. Rows are built either without an id, before insert,
 * or with one when read back.
 */
package com.norvinor.library.db.bean;

import com.norvinor.library.bean.BaseLocalArchiveBean;

public class DBSaveStateBean extends BaseLocalArchiveBean {
    public static final String TABLE_NAME = "saveState";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_LOCAL_FILE_PATH = "localFilePath";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_NAME + " TEXT,"
            + COLUMN_CONTENT + " TEXT,"
            + COLUMN_LOCAL_FILE_PATH + " TEXT UNIQUE"
            + ")";
    private String content;

    public DBSaveStateBean() {
    }

    /**
     * Sets name and path through inherited setters and leaves id unset, so SQLite's AUTOINCREMENT
     * assigns it on insert.
     */
    public DBSaveStateBean(String name, String content, String localFilePath) {
        setName(name);
        setLocalFilePath(localFilePath);
        this.content = content;
    }

    /**
     * The table has only id, name, content and localFilePath columns, so the picture path and file
     * time given here have no column in saveState.
     */
    public DBSaveStateBean(int id, String name, String content, String localPicturePath, String localFilePath, String fileTime) {
        super(id, name, localPicturePath, localFilePath, fileTime);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
