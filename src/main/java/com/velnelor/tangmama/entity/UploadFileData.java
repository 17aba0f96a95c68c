/*
 * Holds the reply for one uploaded file: its hash, numeric id, stored path and a duration, with
 * plain getters and setters and no logic.
 */
package com.velnelor.tangmama.entity;

public class UploadFileData {

    /**
     * file_hash : e5667485a0f7f2d9b65a6b3d4133e574
     * id : 170
     * src_file : /upload/files/other/2375099435333523456.mp3
     * duration: 11
     */

    private String file_hash;
    /**
     * id and duration are primitive longs, so an absent value reads as 0 rather than null.
     */
    private long id;
    private String src_file;
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFile_hash() {
        return file_hash;
    }

    public long getId() {
        return id;
    }

    public String getSrc_file() {
        return src_file;
    }

    public void setFile_hash(String file_hash) {
        this.file_hash = file_hash;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSrc_file(String src_file) {
        this.src_file = src_file;
    }
}
