/*
 * Row model for the SQLite table "archive". It holds the table's column names, the CREATE TABLE
 * statement, and content, upload time and timestamp fields. The id, name, file time and the two
 * path values go to the superclass constructor. Rows can be built whole through a constructor or
 * filled field by field through the no-argument constructor and the setters.
 */
package com.norvinor.library.db.bean;

import com.norvinor.library.bean.BaseLocalArchiveBean;

public class DBNetArchiveBean extends BaseLocalArchiveBean {
    public static final String TABLE_NAME = "archive";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_LOCAL_PICTURE_PATH = "localPicturePath";
    public static final String COLUMN_LOCAL_FILE_PATH = "localFilePath";
    public static final String COLUMN_FILE_TIME = "fileTime";
    public static final String COLUMN_UPLOAD_TIME = "uploadTime";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    /**
     * The three DATETIME columns default to CURRENT_TIMESTAMP, so an insert that leaves them out
     * gets the insert time. id is an INTEGER PRIMARY KEY, so SQLite assigns one when the insert
     * gives none.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_NAME + " TEXT,"
            + COLUMN_CONTENT + " TEXT,"
            + COLUMN_LOCAL_PICTURE_PATH + " TEXT,"
            + COLUMN_LOCAL_FILE_PATH + " TEXT,"
            + COLUMN_FILE_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
            + COLUMN_UPLOAD_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
            + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
            + ")";
    /**
     * Only these three values are stored in this class; the other column values passed to the
     * constructors are handed to the superclass.
     */
    private String content;
    private String timestamp;
    private String uploadTime;

    /**
     * Leaves timestamp null; use the eight-argument constructor below when the row's timestamp
     * column has been read as well.
     */
    public DBNetArchiveBean(int id, String name, String content, String fileTime, String localPicturePath, String localFilePath, String uploadTime) {
        super(id, name, fileTime, localPicturePath, localFilePath);
        this.uploadTime = uploadTime;
        this.content = content;
    }

    /**
     * All fields keep their defaults until the setters or superclass setters fill them.
     */
    public DBNetArchiveBean() {
    }

    public DBNetArchiveBean(int id, String name, String content, String fileTime, String localPicturePath, String localFilePath, String uploadTime, String timestamp) {
        super(id, name, fileTime, localPicturePath, localFilePath);
        this.uploadTime = uploadTime;
        this.timestamp = timestamp;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
