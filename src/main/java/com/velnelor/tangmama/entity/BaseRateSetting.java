/*
 * Mirrors a response that holds a message, a return code and two lists of the same record type,
 * data and historyList. Each record carries its own metadata and a times list of segments, each
 * with a base rate and integer start and end times. Nothing here checks that the segments are
 * ordered, contiguous or non-overlapping.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

public class BaseRateSetting {

	private String msg;
	private int retCode;
	/**
	 * Both lists stay null when never set, so callers must test for null before iterating.
	 */
	private List<DataBean> data;
	private List<DataBean> historyList;

	public List<DataBean> getData() {
		return data;
	}

	public List<DataBean> getHistoryList() {
		return historyList;
	}

	public String getMsg() {
		return msg;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setHistoryList(List<DataBean> historyList) {
		this.historyList = historyList;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public static class DataBean {

		private String add_date;
		private String member_id;
		private String base_rate_ver;
		/**
		 * The count and version are kept as text, so any numeric use needs parsing.
		 */
		private String bg_count;
		private List<TimesBean> times;

		public String getAdd_date() {
			return add_date;
		}

		public String getBase_rate_ver() {
			return base_rate_ver;
		}

		public String getBg_count() {
			return bg_count;
		}

		public String getMember_id() {
			return member_id;
		}

		public List<TimesBean> getTimes() {
			return times;
		}

		public void setAdd_date(String add_date) {
			this.add_date = add_date;
		}

		public void setBase_rate_ver(String base_rate_ver) {
			this.base_rate_ver = base_rate_ver;
		}

		public void setBg_count(String bg_count) {
			this.bg_count = bg_count;
		}

		public void setMember_id(String member_id) {
			this.member_id = member_id;
		}

		public void setTimes(List<TimesBean> times) {
			this.times = times;
		}
	}

	public static class TimesBean {

		/**
		 * The rate is a double and the times are ints, the same kinds of values BaseRateData
		 * holds, but no mapping between the two types is defined here.
		 */
		private double base_rate;
		private int end_time;
		private int start_time;

		public double getBase_rate() {
			return base_rate;
		}

		public int getEnd_time() {
			return end_time;
		}

		public int getStart_time() {
			return start_time;
		}

		public void setBase_rate(double base_rate) {
			this.base_rate = base_rate;
		}

		public void setEnd_time(int end_time) {
			this.end_time = end_time;
		}

		public void setStart_time(int start_time) {
			this.start_time = start_time;
		}
	}
}
