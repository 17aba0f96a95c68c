/*
 * Event object for one step of a recording session, told apart by eventTag. It carries the current
 * time, four integer series, a start-time string, a sound path and a ByteEntity. Setters or
 * setHistoryData fill these after construction, because the three constructors set only the tag
 * and, optionally, the time.
 */
package com.obnovio.sdk.event;

import cn.cwkj.bluetooth.data.ByteEntity;

import java.util.List;

public class NSTEvent {

    /**
     * Tags are distinct ints from 100 to 103. The no-arg constructor leaves eventTag at 0, which
     * matches none of them until setEventTag is called.
     */
    public static final int TAG_DATA = 100;//接收数据
    public static final int TAG_INTERRUPT = 101;//数据拔插
    public static final int TAG_FINISH = 102;//胎心监护完成
    public static final int TAG_FORCE_FINISH = 103;//提前结束监测

    public int currentTime;//当前时间
    public int eventTag;
    /**
     * The lists are stored by reference, not copied, so a later change to a caller's list shows
     * through this event.
     */
    public List<Integer> fhr1;
    public List<Integer> toco;
    public List<Integer> taidong;
    public List<Integer> taidong_auto;
    public String startTimeStr;
    public String soundPath;
    public ByteEntity byteEntity;

    public NSTEvent(int tag, int currentTime) {
        this.eventTag = tag;
        this.currentTime = currentTime;
    }

    /**
     * Leaves currentTime at 0.
     */
    public NSTEvent(int tag) {
        eventTag = tag;
    }

    public NSTEvent() {
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public List<Integer> getFhr1() {
        return fhr1;
    }

    public void setFhr1(List<Integer> fhr) {
        this.fhr1 = fhr;
    }

    /**
     * Parameters come in the order fhr, taidong_auto, taidong, toco, which differs from the field
     * order. Swapping two of these same-typed arguments still compiles but fills the wrong fields.
     * The method returns this so it can chain onto a constructor, e.g. new
     * NSTEvent(TAG_FINISH).setHistoryData(a, b, c, d) yields one event holding all four lists.
     */
    public NSTEvent setHistoryData(List<Integer> fhr, List<Integer> taidong_auto,
                                   List<Integer> taidong, List<Integer> toco) {
        this.fhr1 = fhr;
        this.taidong_auto = taidong_auto;
        this.taidong = taidong;
        this.toco = toco;
        return this;
    }

    public List<Integer> getToco() {
        return toco;
    }

    public void setToco(List<Integer> toco) {
        this.toco = toco;
    }

    public List<Integer> getTaidong() {
        return taidong;
    }

    public void setTaidong(List<Integer> taidong) {
        this.taidong = taidong;
    }

    public List<Integer> getTaidong_auto() {
        return taidong_auto;
    }

    public void setTaidong_auto(List<Integer> taidong_auto) {
        this.taidong_auto = taidong_auto;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int time) {
        this.currentTime = time;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public ByteEntity getByteEntity() {
        return byteEntity;
    }

    public void setByteEntity(ByteEntity byteEntity) {
        this.byteEntity = byteEntity;
    }
}
