/*
 * Holds a weight standard as a mutable bean: a low_weight/high_weight pair, an increase range, a
 * multiple_babies int, two tip Strings and a weight_status int. Each field is read and written
 * directly through its getter and setter.
 */
package com.velnelor.tangmama.entity;

public class WeightStandardData {

	/**
	 * 本次孕期的体重增长建议
	 */
	private double increase_weight_low;
	private double increase_weight_high;
	/**
	 * high_weight and low_weight are set independently and never compared here, so low <= high
	 * holds only if the caller keeps it; unset doubles read 0.0 and unset tips read null.
	 */
	private double high_weight;
	private double low_weight;
	private int multiple_babies;
	private String tip1;
	private String tip2;
	private int weight_status;
	public double getHigh_weight() {
		return high_weight;
	}
	public double getLow_weight() {
		return low_weight;
	}
	public int getMultiple_babies() {
		return multiple_babies;
	}
	public String getTip1() {
		return tip1;
	}
	public String getTip2() {
		return tip2;
	}
	public int getWeight_status() {
		return weight_status;
	}
	public void setHigh_weight(double high_weight) {
		this.high_weight = high_weight;
	}
	public void setLow_weight(double low_weight) {
		this.low_weight = low_weight;
	}
	public void setMultiple_babies(int multiple_babies) {
		this.multiple_babies = multiple_babies;
	}
	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}
	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}
	public void setWeight_status(int weight_status) {
		this.weight_status = weight_status;
	}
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
	
	
}
