/*
 * Process-wide store of static fields: counts and time parts held as Strings, a millisecond
 * timestamp, begin and end time strings, week and value lists, a progress int and three boolean
 * flags. Every accessor is static and only reads or replaces one field, so the state is shared by
 * all callers and outlives any object. Nothing here resets it; a value stays until it is
 * overwritten.
 */
package com.obnovio.sdk.event;

import java.util.List;

/**
 * Fields are plain statics with no synchronization or volatile. A value written on one thread is
 * therefore not guaranteed to be seen on another thread without outside ordering.
 */
public class Variables {

    public static String fetalMoveCount;
    /**
     * Defaults to 0 until set. Strings and lists default to null, so readers must handle values
     * that were never written.
     */
    public static long currentTimeMillis;
    public static String min1;
    public static String min0;
    public static String clickcount;
    /**
     * The list getters return the stored list itself, so a caller that modifies it changes the
     * shared state for everyone.
     */
    public static List<String> weeks;
    public static String second0;
    public static String second1;
    public static String beginTime;
    public static String endTime;
    public static List<Integer> values;
    public static int progress;
    public static boolean isShowRemind;
    /**
     * is_start and is_stop are separate flags. Nothing here keeps them mutually exclusive, so both
     * may be true or both false at once.
     */
    public static boolean is_start;
    public static boolean is_stop;

    public static String getFetalMoveCount() {
        return fetalMoveCount;
    }

    public static void setFetalMoveCount(String fetalMoveCount) {
        Variables.fetalMoveCount = fetalMoveCount;
    }

    public static long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public static void setCurrentTimeMillis(long currentTimeMillis) {
        Variables.currentTimeMillis = currentTimeMillis;
    }

    public static String getMin1() {
        return min1;
    }

    public static void setMin1(String min1) {
        Variables.min1 = min1;
    }

    public static String getMin0() {
        return min0;
    }

    public static void setMin0(String min0) {
        Variables.min0 = min0;
    }

    public static String getClickcount() {
        return clickcount;
    }

    public static void setClickcount(String clickcount) {
        Variables.clickcount = clickcount;
    }

    public static List<String> getWeeks() {
        return weeks;
    }

    public static void setWeeks(List<String> weeks) {
        Variables.weeks = weeks;
    }

    public static String getSecond0() {
        return second0;
    }

    public static void setSecond0(String second0) {
        Variables.second0 = second0;
    }

    public static String getSecond1() {
        return second1;
    }

    public static void setSecond1(String second1) {
        Variables.second1 = second1;
    }

    public static String getBeginTime() {
        return beginTime;
    }

    public static void setBeginTime(String beginTime) {
        Variables.beginTime = beginTime;
    }

    public static String getEndTime() {
        return endTime;
    }

    public static void setEndTime(String endTime) {
        Variables.endTime = endTime;
    }

    public static List<Integer> getValues() {
        return values;
    }

    public static void setValues(List<Integer> values) {
        Variables.values = values;
    }

    public static int getProgress() {
        return progress;
    }

    public static void setProgress(int progress) {
        Variables.progress = progress;
    }

    public static boolean isShowRemind() {
        return isShowRemind;
    }

    public static void setIsShowRemind(boolean isShowRemind) {
        Variables.isShowRemind = isShowRemind;
    }

    /**
     * The method and the field can share the name is_start because Java keeps method and field
     * names apart. The stop flag's getter is named isIs_stop instead.
     */
    public static boolean is_start() {
        return is_start;
    }

    public static void setIs_start(boolean is_start) {
        Variables.is_start = is_start;
    }

    public static boolean isIs_stop() {
        return is_stop;
    }

    public static void setIs_stop(boolean is_stop) {
        Variables.is_stop = is_stop;
    }
}
