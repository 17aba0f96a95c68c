/*
 * Keeps each monitoring record in one SQLite table as Gson JSON, with its local id and cloud id in
 * separate columns for lookup. Writes go through addDate and the two updateStatus methods, and
 * reads decode the json column back into Record objects in row-id order. A lookup by jianceId
 * matches either the cloud column or the local column, so the same string finds a record before
 * and after the server gives it an id. updateStatusData is the only method that writes a cloud id,
 * so it has to run before lookups by that id can match.
 */
package com.obnovio.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.obnovio.sdk.db.bean.Record;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The monitoring records kept on the phone (SQLite, one row per record: its ids and the record
 * as JSON). A record is found by its local id or, once uploaded, by its cloud id (jianceId).
 */
public class RecordDao {
    private static final String TABLE = "record";
    private static final Gson GSON = new Gson();
    private final SQLiteOpenHelper helper;

    public RecordDao(Context context) {
        // Version 1 with an empty onUpgrade: the table is created only when the database file is
        // first opened.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "obnovio_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "localrecordid TEXT, cloudrecordid TEXT, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores the record now; the Observable gives its row id (-1 on failure). */
    public Observable<Long> addDate(Context context, Record record) {
        ContentValues values = new ContentValues();
        values.put("localrecordid", record.getLocalrecordid());
        values.put("cloudrecordid", cloudId(record));
        values.put("json", GSON.toJson(record));
        // The insert runs when addDate is called, not when the Observable is subscribed; just()
        // only carries the row id already obtained.
        return Observable.just(helper.getWritableDatabase().insert(TABLE, null, values));
    }

    /** The records with this local id. */
    public List<Record> alrerRecord(String localRecordId) {
        return query("localrecordid = ?", localRecordId);
    }

    public String querySound(String jianceId) {
        List<Record> records = byJianceId(jianceId);
        // Only the first match in row-id order counts; null when nothing matches.
        return records.isEmpty() ? null : records.get(0).getSoundPath();
    }

    public String queryLocalSound(String jianceId) {
        return querySound(jianceId);
    }

    /** After the data upload: the upload state, sound path and the cloud id the server gave. */
    public void updateStatusData(String localRecordId, String state, String soundPath, String jianceId) {
        // state and jianceId must be numeric: parseInt or Long.valueOf throws
        // NumberFormatException otherwise, before that row is written.
        for (Record record : alrerRecord(localRecordId)) {
            record.setUploadStateData(Integer.parseInt(state));
            record.setSoundPath(soundPath);
            record.setCloudRecordId(Long.valueOf(jianceId));
            update("localrecordid = ?", localRecordId, record);
        }
    }

    /** After the sound upload. */
    public void updateStatusTaiyin(String jianceId, String state) {
        for (Record record : byJianceId(jianceId)) {
            record.setUploadStateTaiyin(Integer.parseInt(state));
            // Written back under the same OR condition, so a record found by its local id is
            // updated by its local id.
            update("cloudrecordid = ? OR localrecordid = ?", jianceId, record);
        }
    }

    private List<Record> byJianceId(String jianceId) {
        return query("cloudrecordid = ? OR localrecordid = ?", jianceId);
    }

    private void update(String where, String id, Record record) {
        ContentValues values = new ContentValues();
        values.put("cloudrecordid", cloudId(record));
        values.put("json", GSON.toJson(record));
        // An OR clause has two placeholders, and both are bound to the same id; this only fits the
        // two clauses used in this class.
        String[] args = where.contains("OR") ? new String[]{id, id} : new String[]{id};
        helper.getWritableDatabase().update(TABLE, values, where, args);
    }

    private List<Record> query(String where, String id) {
        List<Record> records = new ArrayList<>();
        String[] args = where.contains("OR") ? new String[]{id, id} : new String[]{id};
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, where, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                records.add(GSON.fromJson(cursor.getString(0), Record.class));
            }
        }
        return records;
    }

    private static String cloudId(Record record) {
        // A missing or zero cloud id is stored as SQL NULL, so cloudrecordid = ? never matches a
        // record that was never given one.
        return record.getCloudRecordId() == null || record.getCloudRecordId() == 0 ? null : String.valueOf(record.getCloudRecordId());
    }
}
