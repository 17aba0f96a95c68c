/*
 * Defines the Room row for one continuous-glucose reading: device id, reading index, glucose value
 * and time as strings, the parsed time, and the member the reading belongs to. The unique index on
 * glucosetime means Room rejects a second row with the same reading time, so the DAO's insert
 * strategy decides whether that reading is kept, replaced or fails. Room reads and writes every
 * column through the getter and setter pairs.
 */
package com.velnelor.tangmama.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One reading of the Guiji (硅基) continuous glucose monitor, cached in Room table_guiji.
 * glucosetime is the reading time in seconds as text; time is the same value parsed.
 */
@Entity(tableName = "table_guiji", indices = {@Index(value = {"glucosetime"}, unique = true)})
public class GuijiEntity {
    // Leave this at 0 on insert and Room assigns the next id.
    @PrimaryKey(autoGenerate = true)
    private int guijiId;
    // The non-null columns default to empty strings, so a freshly built entity already satisfies
    // their NOT NULL constraint.
    @NonNull
    private String deviceid = "";
    @NonNull
    private String dataindex = "";
    @NonNull
    private String glucosevalue = "";
    @NonNull
    private String glucosetime = "";
    // A plain long with no default that stays 0 unless set.
    private long time;
    @NonNull
    private String memberId = "";

    public int getGuijiId() {
        return guijiId;
    }

    public void setGuijiId(int guijiId) {
        this.guijiId = guijiId;
    }

    @NonNull
    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(@NonNull String deviceid) {
        this.deviceid = deviceid;
    }

    @NonNull
    public String getDataindex() {
        return dataindex;
    }

    public void setDataindex(@NonNull String dataindex) {
        this.dataindex = dataindex;
    }

    @NonNull
    public String getGlucosevalue() {
        return glucosevalue;
    }

    public void setGlucosevalue(@NonNull String glucosevalue) {
        this.glucosevalue = glucosevalue;
    }

    @NonNull
    public String getGlucosetime() {
        return glucosetime;
    }

    public void setGlucosetime(@NonNull String glucosetime) {
        this.glucosetime = glucosetime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @NonNull
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(@NonNull String memberId) {
        this.memberId = memberId;
    }
}
