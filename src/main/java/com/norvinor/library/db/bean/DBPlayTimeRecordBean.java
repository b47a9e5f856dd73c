/*
 * Serializable row model for the SQLite table "playTimeRecord". It holds a row id, a game id, a
 * game name and two long time values: the play start time and the accumulated play time. It also
 * holds the column names and the CREATE TABLE statement. Every field is set through the
 * five-argument constructor and can be changed through plain setters.
 */
package com.norvinor.library.db.bean;

import java.io.Serializable;

/**
 * 玩游戏记录
 */
public class DBPlayTimeRecordBean implements Serializable {
    public static final String TABLE_NAME = "playTimeRecord";
    public static final String COLUMN_ID = "id";
    /**
     * The constant's name differs from its value, "awGameId", which matches the field name; refer
     * to the column through the constant.
     */
    public static final String COLUMN_25_GAME_ID = "awGameId";
    public static final String COLUMN_GAME_NAME = "gameName";
    public static final String COLUMN_PLAY_START_TIME_MILLIS = "playStartTime";
    public static final String COLUMN_PLAY_TIME_COUNT_MILLIS = "playTimeCount";
    /**
     * The columns are declared in a different order from the constants, so read rows by column
     * name, not position. SQLite INTEGER holds up to 8 bytes, so the long values fit.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_25_GAME_ID + " INTEGER,"
            + COLUMN_PLAY_START_TIME_MILLIS + " INTEGER,"
            + COLUMN_GAME_NAME + " VARCHAR(50),"
            + COLUMN_PLAY_TIME_COUNT_MILLIS + " INTEGER"
            + ")";
    private long awGameId;
    private String gameName;
    private long playTimeCountMillis;
    private long playStartTimeMillis;
    /**
     * The row id is an int while the game id is a long, so the two can't share one variable type.
     */
    private int id;

    /**
     * Start time comes before play-time count here, the reverse of the field order. Both are long,
     * so swapping them still compiles.
     */
    public DBPlayTimeRecordBean(int id, long aWGameId, String gameName, long playStartTimeMillis, long playTimeCountMillis) {
        this.id = id;
        this.awGameId = aWGameId;
        this.gameName = gameName;
        this.playStartTimeMillis = playStartTimeMillis;
        this.playTimeCountMillis = playTimeCountMillis;
    }

    public long getAwGameId() {
        return awGameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getId() {
        return id;
    }

    public long getPlayStartTimeMillis() {
        return playStartTimeMillis;
    }

    public long getPlayTimeCountMillis() {
        return playTimeCountMillis;
    }

    public void setAwGameId(long awGameId) {
        this.awGameId = awGameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayStartTimeMillis(long playStartTimeMillis) {
        this.playStartTimeMillis = playStartTimeMillis;
    }

    public void setPlayTimeCountMillis(long playTimeCountMillis) {
        this.playTimeCountMillis = playTimeCountMillis;
    }
}
