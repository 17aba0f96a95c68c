/*
 * Plain record of one fetal-movement entry: ids, three time values and three counts. Its accessors
 * keep the snake_case field names in their method names. It has no logic, so any relation between
 * the counts, or between start and end time, is up to the code that fills it.
 */
package com.velnelor.tangmama.entity.fetal;

/**
 * ClassName: FetalMoveRecordData
 */

public class FetalMoveRecordData {

    private int id;
    /**
     * Held as a long while id is an int, so a member_id above the int range fits here but the same
     * value would not fit in id.
     */
    private long member_id;
    private long add_time;
    private long start_time;
    private long end_time;
    private int effective_count;
    private int hour12_effective_count;
    /**
     * Stored independently of effective_count and hour12_effective_count; nothing here ties the
     * three counts together.
     */
    private int actual_click;

    public FetalMoveRecordData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getEffective_count() {
        return effective_count;
    }

    public void setEffective_count(int effective_count) {
        this.effective_count = effective_count;
    }

    public int getHour12_effective_count() {
        return hour12_effective_count;
    }

    public void setHour12_effective_count(int hour12_effective_count) {
        this.hour12_effective_count = hour12_effective_count;
    }

    public int getActual_click() {
        return actual_click;
    }

    public void setActual_click(int actual_click) {
        this.actual_click = actual_click;
    }
}
