/*
 * SQLite storage for the app, held in one shared instance, with four tables: archive rows keyed by
 * id, save-state rows keyed by local file path, cheat on/off status, and play time per game
 * session. Every data method is synchronized on that instance, opens the database for its own work
 * and closes it before returning. Writes use update-then-insert: the matching row is updated, and
 * a new row is inserted only when the update changed nothing. Display names prefer the save-state
 * name stored for a file and fall back to the archive name for a slot id.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.norvinor.library.App;
import com.norvinor.library.db.bean.DBNetArchiveBean;
import com.norvinor.library.db.bean.DBSaveStateBean;

import java.io.File;

public class GameDatabase extends SQLiteOpenHelper {

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs class
     * initialization once, so one instance is created lazily without explicit locking.
     */
    private static class InstanceHolder {
        private final static GameDatabase instance = new GameDatabase();
    }

    private GameDatabase() {
        // Schema version 5; onUpgrade keys its steps to versions below this number.
        super(App.getContext(), "com_norvinor_simulator.db", null, 5);
    }

    public static GameDatabase getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds all four tables at the current version; these statements must match the onUpgrade
        // ones so fresh and upgraded installs end with the same tables.
        String sql = "CREATE TABLE archive(id INTEGER PRIMARY KEY,name TEXT,content TEXT,localPicturePath TEXT,localFilePath TEXT,"
                + "fileTime DATETIME DEFAULT CURRENT_TIMESTAMP,uploadTime DATETIME DEFAULT CURRENT_TIMESTAMP,timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)";
        db.execSQL(sql);
        sql = "CREATE TABLE cheatStatus(id INTEGER PRIMARY KEY,cheatId INTEGER UNIQUE,status INTEGER,timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)";
        db.execSQL(sql);
        db.execSQL("CREATE TABLE saveState(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,content TEXT,localFilePath TEXT UNIQUE)");
        db.execSQL("CREATE TABLE playTimeRecord(id INTEGER PRIMARY KEY,awGameId INTEGER,playStartTime INTEGER,gameName VARCHAR(50),playTimeCount INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each step tests oldVersion on its own, so a version 2 database gets all three tables
        // while a version 4 database only gets playTimeRecord.
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE cheatStatus(id INTEGER PRIMARY KEY,cheatId INTEGER UNIQUE,status INTEGER,timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
        }

        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE saveState(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,content TEXT,localFilePath TEXT UNIQUE)");
        }

        if (oldVersion < 5) {
            db.execSQL("CREATE TABLE playTimeRecord(id INTEGER PRIMARY KEY,awGameId INTEGER,playStartTime INTEGER,gameName VARCHAR(50),playTimeCount INTEGER)");
        }
    }

    /**
     * Returns the number of rows deleted, 0 when no archive has this id.
     */
    private synchronized int deleteArchive(int id) {
        SQLiteDatabase database = getWritableDatabase();
        int count = database.delete("archive", "id = ?", new String[]{String.valueOf(id)});
        database.close();
        return count;
    }

    private synchronized int deleteSaveState(String absolutePath) {
        // A null or empty path returns -1, which callers can tell apart from 0 rows deleted.
        if (TextUtils.isEmpty(absolutePath)) {
            return -1;
        }
        SQLiteDatabase database = getWritableDatabase();
        int count = database.delete("saveState", "localFilePath = ?", new String[]{absolutePath});
        database.close();
        return count;
    }


    private synchronized String getArchiveName(int id) {
        // Stays empty when no row matches, so callers get "" rather than null for a missing
        // archive.
        String s = "";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("archive", new String[]{"name"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            s = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        database.close();

        return s;
    }

    private synchronized String getSaveStateName(String absolutePath) {
        // A null or empty path gives "" without opening the database.
        if (TextUtils.isEmpty(absolutePath)) {
            return "";
        }
        String s = "";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("saveState", new String[]{"name"}, "localFilePath=?",
                new String[]{absolutePath}, null, null, null, null);
        if (cursor.moveToFirst()) {
            s = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        database.close();

        return s;
    }

    public synchronized int deletePlayTimeRecords(long awGameId) {

        // Stays 0 if opening or deleting throws, since the exception is only printed.
        int count = 0;
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            count = database.delete("playTimeRecord", "awGameId = ? ", new String[]{String.valueOf(awGameId)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return count;
    }

    public synchronized void updatePlayTime(long awGameId, String gameName, long playStartTime, long playTimeCount) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("playTimeCount", playTimeCount);
            // A session is identified by game id plus start time, so repeated calls for one
            // session overwrite its running total; for example (7, "X", 1000, 60) inserts a row,
            // then (7, "X", 1000, 120) sets that row's count to 120.
            int count = database.update("playTimeRecord", values, "awGameId = ? and playStartTime = ?", new String[]{String.valueOf(awGameId), String.valueOf(playStartTime)});
            if (count <= 0) {
                // The identifying columns are added only for the insert; playTimeCount is already
                // in values from the update attempt.
                values.put("awGameId", awGameId);
                values.put("gameName", gameName);
                values.put("playStartTime", playStartTime);
                values.put("playTimeCount", playTimeCount);
                database.insert("playTimeRecord", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    public synchronized void removeArchiveAndState(int id, File file) {
        // The archive is removed by id and the save state by the file's absolute path, each in its
        // own open and close; file must not be null because getAbsolutePath is called on it.
        deleteArchive(id);
        deleteSaveState(file.getAbsolutePath());
    }

    public synchronized void setCheatStatus(long cheatId, boolean isEnable) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("cheatId", cheatId);
            // 1 = enabled, 2 = disabled
            values.put("status", isEnable ? 1 : 2);
            // cheatId is UNIQUE, so an existing row is replaced
            database.insertWithOnConflict("cheatStatus", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

    }

    /**
     * Returns 0 when no row exists or on error, otherwise the 1 or 2 stored by setCheatStatus.
     */
    public synchronized int getCheatStatus(long cheatId) {
        int result = 0;
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
            Cursor cursor = database.query("cheatStatus", new String[]{"status"}, "cheatId=?",
                    new String[]{"" + cheatId}, null, null, null, "1");
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex("status"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return result;
    }

    public synchronized void saveArchive(DBNetArchiveBean bean) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The caller's id is written explicitly, so an inserted row keeps that id and a later save
        // with the same id updates it; timestamp is not set here, so it gets its default on insert
        // and is left unchanged by an update.
        values.put("id", bean.getId());
        values.put("name", bean.getName());
        values.put("content", bean.getContent());
        values.put("localPicturePath", bean.getLocalPicturePath());
        values.put("localFilePath", bean.getLocalFilePath());
        values.put("fileTime", bean.getFileTime());
        values.put("uploadTime", bean.getUploadTime());
        int count = database.update("archive", values, "id = ?", new String[]{String.valueOf(bean.getId())});
        if (count <= 0) {
            database.insert("archive", null, values);
        }
        database.close();
    }

    public synchronized void saveSaveState(DBSaveStateBean bean) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            String localFilePath = bean.getLocalFilePath();
            // A save state with no local path writes nothing, because the path is the only key
            // used to find its row.
            if (!TextUtils.isEmpty(localFilePath)) {
                ContentValues values = new ContentValues();
                values.put("name", bean.getName());
                values.put("content", bean.getContent());
                values.put("localFilePath", localFilePath);
                // localFilePath is UNIQUE, so this update affects at most one row.
                int count = database.update("saveState", values, "localFilePath = ?", new String[]{localFilePath});
                if (count <= 0) {
                    database.insert("saveState", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    public synchronized DBNetArchiveBean getArchive(int id) {
        // Stays null when no archive has this id.
        DBNetArchiveBean bean = null;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("archive", null, "id=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String fileTime = cursor.getString(cursor.getColumnIndex("fileTime"));
            String localPicturePath = cursor.getString(cursor.getColumnIndex("localPicturePath"));
            String localFilePath = cursor.getString(cursor.getColumnIndex("localFilePath"));
            String uploadTime = cursor.getString(cursor.getColumnIndex("uploadTime"));
            String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            // Arguments follow the bean constructor's order, in which fileTime comes before the
            // two path columns, not the table's column order.
            bean = new DBNetArchiveBean(id, name, content, fileTime, localPicturePath, localFilePath, uploadTime, timestamp);
        }
        cursor.close();
        database.close();

        return bean;
    }

    public synchronized String getArchiveDisplayName(int slot, File file) {
        // For example, if the save state stored for this file has an empty name and archive slot 3
        // is named "Boss", getArchiveDisplayName(3, file) returns "Boss"; if neither has a name
        // the result is "".
        String s = getSaveStateName(file.getAbsolutePath());
        if (TextUtils.isEmpty(s)) {
            s = getArchiveName(slot);
        }
        return s;
    }
}
