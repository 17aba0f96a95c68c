/*
 * Serializable holder for a single record: identifiers, start time, a data string, a sound file
 * name, feeling and purpose both as text and as an id, two upload-state ints, a cloud id, a
 * duration and a serial number. Every field is public and also has a plain getter and setter, so a
 * direct field write and a setter call change the same state. The class does no checking of its
 * own: object fields stay null and ints stay 0 until something sets them.
 */
package com.obnovio.sdk.db.bean;

import java.io.Serializable;

public class Record implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized Record
     * objects fail to deserialize with InvalidClassException. Adding a field while keeping this id
     * lets old data load, with the new field at its default.
     */
    public static final long serialVersionUID = 5792822137732176217L;
    public String recordStartTime;
    public String localrecordid;
    public String userid;
    public String recordData;
    public String soundPath;//音频文件名

    public String feelingString;//孕妇感觉
    public String purposeString;//监护目的
    public String gestationalWeeks;//围产期传进来的孕周
    public String inside;//围产期传进来的info

    /**
     * uploadStateData and uploadStateTaiyin are plain ints that start at 0. Nothing in this class
     * limits which values they may take.
     */
    public int uploadStateData;//本条数据上传状态
    public int uploadStateTaiyin;//本次监测太音上传状态
    /**
     * feelingId and purposeId sit beside feelingString and purposeString, but nothing here keeps
     * each id and its text in step. Callers must set both of a pair.
     */
    public int feelingId;//孕妇感觉
    public int purposeId;//监护目的
    /**
     * Boxed Long, so it stays null until set. Unboxing it into a long before then throws
     * NullPointerException.
     */
    public Long cloudRecordId;//本次监测返回的云端recordid
    public int duration;//监测时长
    public String serialNumber;

    /**
     * May return null when no cloud id has been stored yet.
     */
    public Long getCloudRecordId() {
        return cloudRecordId;
    }

    public void setCloudRecordId(Long cloudRecordId) {
        this.cloudRecordId = cloudRecordId;
    }

    /**
     * An int that starts at 0, so an unset duration reads the same as an explicit zero.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(String recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public String getLocalrecordid() {
        return localrecordid;
    }

    public void setLocalrecordid(String localrecordid) {
        this.localrecordid = localrecordid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRecordData() {
        return recordData;
    }

    public void setRecordData(String recordData) {
        this.recordData = recordData;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String sountPath) {
        this.soundPath = sountPath;
    }

    public String getFeelingString() {
        return feelingString;
    }

    public void setFeelingString(String feelingString) {
        this.feelingString = feelingString;
    }

    public String getPurposeString() {
        return purposeString;
    }

    public void setPurposeString(String purposeString) {
        this.purposeString = purposeString;
    }

    public String getGestationalWeeks() {
        return gestationalWeeks;
    }

    public void setGestationalWeeks(String gestationalWeeks) {
        this.gestationalWeeks = gestationalWeeks;
    }

    public String getInside() {
        return inside;
    }

    public void setInside(String inside) {
        this.inside = inside;
    }

    public int getUploadStateData() {
        return uploadStateData;
    }

    public void setUploadStateData(int uploadStateData) {
        this.uploadStateData = uploadStateData;
    }

    public int getUploadStateTaiyin() {
        return uploadStateTaiyin;
    }

    public void setUploadStateTaiyin(int uploadStateTaiyin) {
        this.uploadStateTaiyin = uploadStateTaiyin;
    }


    public int getFeelingId(){
        return feelingId;
    }

    public void setFeelingId(int feelingId) {
        this.feelingId = feelingId;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
