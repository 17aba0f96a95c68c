/*
 * Holds one chart entry as a type code, a text value, a status and a time; the values are stored
 * exactly as given, and value is never parsed.
 */
package com.velnelor.tangmama.entity;

/**
 * ============================================================
 * @Description: 图表数据
 * =============================================================
 */
public class ChartCollectData {
	/**
	 * 类型
	 */
	private int type;
	/**
	 * 内容
	 */
	private String value;
	/**
	 * 状态
	 */
	private int status;
	/**
	 * 时间
	 */
	private long timestamp;

	/**
	 * Leaves status at its default of 0; use the four-argument constructor or setStatus when a
	 * status is known.
	 */
	public ChartCollectData(int type, String value, long timestamp) {
		this.type = type;
		this.value = value;
		this.timestamp = timestamp;
	}

	public int getStatus() {
		return status;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ChartCollectData(int type, String value, int status, long timestamp) {
		this.type = type;
		this.value = value;
		this.status = status;
		this.timestamp = timestamp;
	}
}
