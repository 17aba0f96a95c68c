/*
 * Mutable holder for one record with a value, a speed, a duration and start and end times; each
 * field is set on its own.
 */
package com.velnelor.tangmama.data.wtb.model;

public class WTInjectRecord {

    private float value;
    private float speed;
    /**
     * Nothing here derives duration from start and end, so callers must keep the three consistent
     * themselves.
     */
    private long duration;
    private long start;
    private long end;

    public long getDuration() {
        return duration;
    }

    public long getEnd() {
        return end;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStart() {
        return start;
    }

    public float getValue() {
        return value;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setValue(float value) {
        this.value = value;
    }

}
