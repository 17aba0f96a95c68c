/*
 * One rate segment: a begin time, an end time and a value. Its own accessors and the RateSegment
 * methods start, end, setStart and setEnd read and write the same two time fields. Segments sort
 * by begin time, and two segments pass check when their values are equal.
 */
package com.velnelor.tangmama.entity;

import unnamed.CommonUtils;
import unnamed.RateConfig;
import unnamed.RateSegment;

public class BaseRateData implements Comparable<BaseRateData>, RateSegment {

	private int beginTime;
	private int endTime;
	private double value;

	/**
	 * A new default segment runs from 0 to the maximum end time configured in RateConfig, with a
	 * value of 0.
	 */
	public BaseRateData() {
		this.beginTime = 0;
		this.endTime = RateConfig.Options.MAX_TIME.getMaxEndTime();
	}

	@Override
	public boolean check(RateSegment segment) {
		// A RateSegment of any other class makes check throw instead of returning false.
		if (!(segment instanceof BaseRateData)) {
			throw new ClassCastException("error");
		}
		return this.value == ((BaseRateData) segment).value;
	}

	@Override
	public int end() {
		return this.endTime;
	}

	public String format() {
		return CommonUtils.formatTime(beginTime) + " - " + CommonUtils.formatTime(endTime);
	}

	public int getBeginTime() {
		return beginTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public double getValue() {
		return value;
	}

	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}

	@Override
	public void setEnd(int end) {
		this.endTime = end;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	@Override
	public void setStart(int start) {
		this.beginTime = start;
	}

	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public int start() {
		return this.beginTime;
	}

	@Override
	public String toString() {
		return "BaseRateData{" + "beginTime=" + beginTime + ", endTime=" + endTime + ", value=" + value + '}';
	}

	public double total() {
		// Duration divided by 60, times the value: for 0 to 90 with value 1.2, this gives 90 / 60
		// * 1.2 = 1.8.
		return (endTime - beginTime) / 60.0 * this.value;
	}

	public BaseRateData(int beginTime, int endTime) {
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	@Override
	public BaseRateData clone() {
		BaseRateData temp = new BaseRateData();
		temp.beginTime = this.beginTime;
		temp.endTime = this.endTime;
		temp.value = this.value;
		return temp;
	}

	@Override
	public int compareTo(BaseRateData another) {
		return this.beginTime - another.beginTime;
	}

}
