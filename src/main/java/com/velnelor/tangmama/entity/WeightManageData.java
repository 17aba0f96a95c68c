/*
 * Holds one snapshot of weight-management values as a mutable bean: every field is private and is
 * reached only through a getter and a setter that read or overwrite it directly, with no checks,
 * conversions or derived values. Nothing is computed here, so any relation among the fields holds
 * only if whoever fills the object sets the fields that way. Examples are a low bound lying below
 * its high bound, or a date String agreeing with its long time. Fields that are never set keep the
 * Java defaults: 0 for int and long, 0.0 for double, and null for String.
 */
package com.velnelor.tangmama.entity;

/**
 * Declares no constructor, so only the implicit public no-argument one exists and every field
 * starts at its default; unlike WeightRecordData, this class does not implement Serializable.
 */
public class WeightManageData {
	
	/**
	 * before_bmi and before_weight are doubles while height and last_weight are Strings, so a
	 * caller computing with the latter must parse them itself, and a null or non-numeric String
	 * reaches that caller unchanged.
	 */
	private double before_bmi;
	private double before_weight;
	private String bmi_standard1;
	private String bmi_standard2;
	/**
	 * Each date is kept twice, as a String and as a long time (due_date with due_date_time,
	 * early_menstruation_date with early_menstruation_time, last_menstrution_date with
	 * last_menstrution_time); their setters are independent, so setting one leaves its partner as
	 * it was.
	 */
	private String due_date;
	private long due_date_time;
	private String early_menstruation_date;
	private long early_menstruation_time;
	/**
	 * Weight bounds come in low/high double pairs for several spans (early, middlelate, startday,
	 * endday, the plain weight_low/weight_high and increase_weight_low/high); nothing here
	 * enforces low <= high, and a pair that is never set reads 0.0 and 0.0.
	 */
	private double early_weight_high;
	private double early_weight_low;
	/**
	 * endday_time and startday_time are longs stored beside the endday_ and startday_ weight
	 * bounds; like the other times they read 0 until set.
	 */
	private long endday_time;
	private double endday_weight_high;
	private double endday_weight_low;
	private String height;
	private double last_bmi;
	private String last_menstrution_date;
	private long last_menstrution_time;
	private String last_weight;
	private double middlelate_weight_high;
	private double middlelate_weight_low;
	/**
	 * pregnant, pregnant_status, result_day and weight_status are plain ints with no range checks,
	 * and this class defines no constants for their values, so any int is accepted.
	 */
	private int pregnant;
	private int pregnant_status;
	private int result_day;
	/**
	 * scale1 and scale4 are independent doubles; nothing in this class relates them to each other
	 * or to the weight fields.
	 */
	private double scale1;
	private double scale4;
	private long startday_time;
	private double startday_weight_high;
	private double startday_weight_low;
	private String tip1;
	private String tip2;
	private String weight_change;
	private double weight_high;
	private double weight_low;
	private double weight_standard1;
	private double weight_standard2;
	/**
	 * weight_standard2X is an int stored separately from the double weight_standard2, so setting
	 * one leaves the other unchanged.
	 */
	private int weight_standard2X;
	private int weight_status;
	private String weight_tips;
	/**
	 * 是否是多胎儿孕妈咪
	 */
	private int multiple_babies;
	/**
	 * 本次体重和上次的比较
	 */
	private int weight_increase_status;
	/**
	 * 本次体重增加合适标志
	 */
	private int weight_increase_tag;
	/**
	 * 本次孕期的体重增长建议
	 */
	private double increase_weight_low;
	/**
	 * Set separately from increase_weight_low, so the range is only well formed when the caller
	 * sets both ends.
	 */
	private double increase_weight_high;
	/**
	 * 孕前体重标志
	 */
	private int weight_before_status;
	
	/**
	 * Getters return the stored value as is; a String getter returns null when its setter was
	 * never called or was passed null.
	 */
	public double getBefore_bmi() {
		return before_bmi;
	}
	public double getBefore_weight() {
		return before_weight;
	}
	public String getBmi_standard1() {
		return bmi_standard1;
	}
	public String getBmi_standard2() {
		return bmi_standard2;
	}
	public String getDue_date() {
		return due_date;
	}
	public long getDue_date_time() {
		return due_date_time;
	}
	public String getEarly_menstruation_date() {
		return early_menstruation_date;
	}
	public long getEarly_menstruation_time() {
		return early_menstruation_time;
	}
	public double getEarly_weight_high() {
		return early_weight_high;
	}
	public double getEarly_weight_low() {
		return early_weight_low;
	}
	public long getEndday_time() {
		return endday_time;
	}
	public double getEndday_weight_high() {
		return endday_weight_high;
	}
	public double getEndday_weight_low() {
		return endday_weight_low;
	}
	public String getHeight() {
		return height;
	}
	public double getLast_bmi() {
		return last_bmi;
	}
	public String getLast_menstrution_date() {
		return last_menstrution_date;
	}
	public long getLast_menstrution_time() {
		return last_menstrution_time;
	}
	public String getLast_weight() {
		return last_weight;
	}
	public double getMiddlelate_weight_high() {
		return middlelate_weight_high;
	}
	public double getMiddlelate_weight_low() {
		return middlelate_weight_low;
	}
	public int getPregnant() {
		return pregnant;
	}
	public int getPregnant_status() {
		return pregnant_status;
	}
	public int getResult_day() {
		return result_day;
	}
	public double getScale1() {
		return scale1;
	}
	public double getScale4() {
		return scale4;
	}
	public long getStartday_time() {
		return startday_time;
	}
	public double getStartday_weight_high() {
		return startday_weight_high;
	}
	public double getStartday_weight_low() {
		return startday_weight_low;
	}
	public String getTip1() {
		return tip1;
	}
	public String getTip2() {
		return tip2;
	}
	public String getWeight_change() {
		return weight_change;
	}
	public double getWeight_high() {
		return weight_high;
	}
	public double getWeight_low() {
		return weight_low;
	}
	public double getWeight_standard1() {
		return weight_standard1;
	}
	public double getWeight_standard2() {
		return weight_standard2;
	}
	public int getWeight_standard2X() {
		return weight_standard2X;
	}
	public int getWeight_status() {
		return weight_status;
	}
	public String getWeight_tips() {
		return weight_tips;
	}
	/**
	 * Setters overwrite without validation, so a negative weight, NaN or null is stored as given,
	 * and a later call simply replaces the earlier value.
	 */
	public void setBefore_bmi(double before_bmi) {
		this.before_bmi = before_bmi;
	}
	public void setBefore_weight(double before_weight) {
		this.before_weight = before_weight;
	}
	public void setBmi_standard1(String bmi_standard1) {
		this.bmi_standard1 = bmi_standard1;
	}
	public void setBmi_standard2(String bmi_standard2) {
		this.bmi_standard2 = bmi_standard2;
	}
	public void setDue_date(String due_date) {
		this.due_date = due_date;
	}
	public void setDue_date_time(long due_date_time) {
		this.due_date_time = due_date_time;
	}
	public void setEarly_menstruation_date(String early_menstruation_date) {
		this.early_menstruation_date = early_menstruation_date;
	}
	public void setEarly_menstruation_time(long early_menstruation_time) {
		this.early_menstruation_time = early_menstruation_time;
	}
	public void setEarly_weight_high(double early_weight_high) {
		this.early_weight_high = early_weight_high;
	}
	public void setEarly_weight_low(double early_weight_low) {
		this.early_weight_low = early_weight_low;
	}
	public void setEndday_time(long endday_time) {
		this.endday_time = endday_time;
	}
	public void setEndday_weight_high(double endday_weight_high) {
		this.endday_weight_high = endday_weight_high;
	}
	public void setEndday_weight_low(double endday_weight_low) {
		this.endday_weight_low = endday_weight_low;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setLast_bmi(double last_bmi) {
		this.last_bmi = last_bmi;
	}
	public void setLast_menstrution_date(String last_menstrution_date) {
		this.last_menstrution_date = last_menstrution_date;
	}
	public void setLast_menstrution_time(long last_menstrution_time) {
		this.last_menstrution_time = last_menstrution_time;
	}
	public void setLast_weight(String last_weight) {
		this.last_weight = last_weight;
	}
	public void setMiddlelate_weight_high(double middlelate_weight_high) {
		this.middlelate_weight_high = middlelate_weight_high;
	}
	public void setMiddlelate_weight_low(double middlelate_weight_low) {
		this.middlelate_weight_low = middlelate_weight_low;
	}
	public void setPregnant(int pregnant) {
		this.pregnant = pregnant;
	}
	public void setPregnant_status(int pregnant_status) {
		this.pregnant_status = pregnant_status;
	}
	public void setResult_day(int result_day) {
		this.result_day = result_day;
	}
	public void setScale1(double scale1) {
		this.scale1 = scale1;
	}
	public void setScale4(double scale4) {
		this.scale4 = scale4;
	}
	public void setStartday_time(long startday_time) {
		this.startday_time = startday_time;
	}
	public void setStartday_weight_high(double startday_weight_high) {
		this.startday_weight_high = startday_weight_high;
	}
	public void setStartday_weight_low(double startday_weight_low) {
		this.startday_weight_low = startday_weight_low;
	}
	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}
	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}
	public void setWeight_change(String weight_change) {
		this.weight_change = weight_change;
	}
	public void setWeight_high(double weight_high) {
		this.weight_high = weight_high;
	}
	public void setWeight_low(double weight_low) {
		this.weight_low = weight_low;
	}
	public void setWeight_standard1(double weight_standard1) {
		this.weight_standard1 = weight_standard1;
	}
	public void setWeight_standard2(double weight_standard2) {
		this.weight_standard2 = weight_standard2;
	}
	public void setWeight_standard2X(int weight_standard2X) {
		this.weight_standard2X = weight_standard2X;
	}
	public void setWeight_status(int weight_status) {
		this.weight_status = weight_status;
	}
	public void setWeight_tips(String weight_tips) {
		this.weight_tips = weight_tips;
	}
	/**
	 * The fields multiple_babies, weight_increase_status, weight_increase_tag and
	 * weight_before_status have their accessors after the main block; fields with the same names
	 * exist in WeightRecordData and WeightStandardData, but no method here copies values between
	 * those classes.
	 */
	public int getMultiple_babies() {
		return multiple_babies;
	}
	public void setMultiple_babies(int multiple_babies) {
		this.multiple_babies = multiple_babies;
	}
	public int getWeight_increase_status() {
		return weight_increase_status;
	}
	public void setWeight_increase_status(int weight_increase_status) {
		this.weight_increase_status = weight_increase_status;
	}
	public int getWeight_increase_tag() {
		return weight_increase_tag;
	}
	public void setWeight_increase_tag(int weight_increase_tag) {
		this.weight_increase_tag = weight_increase_tag;
	}
	/**
	 * These increase-range accessors have the same names as those in WeightStandardData, yet each
	 * class keeps its own independent storage.
	 */
	public double getIncrease_weight_low() {
		return increase_weight_low;
	}
	public void setIncrease_weight_low(double increase_weight_low) {
		this.increase_weight_low = increase_weight_low;
	}
	public double getIncrease_weight_high() {
		return increase_weight_high;
	}
	public void setIncrease_weight_high(double increase_weight_high) {
		this.increase_weight_high = increase_weight_high;
	}
	public int getWeight_before_status() {
		return weight_before_status;
	}
	public void setWeight_before_status(int weight_before_status) {
		this.weight_before_status = weight_before_status;
	}
	
	
}
