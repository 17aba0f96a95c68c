package com.velnelor.tangmama.repository.entity;

import java.io.Serializable;

/**
 * One WTX fetal-heart monitoring record of the history: when and how long, its audio and report
 * image, and the doctor's reply (empty until the doctor answers).
 */
public class Record implements Serializable {
    private long id;
    private String monitor_time;
    private String monitor_duration;
    private String voice_path;
    private String img_path;
    private String reply_content;
    private String reply_time;

    public long getId() {
        return id;
    }

    public String getMonitor_time() {
        return monitor_time;
    }

    public String getMonitor_duration() {
        return monitor_duration;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }
}
