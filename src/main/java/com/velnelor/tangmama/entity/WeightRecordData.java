/*
 * Holds one weight record as a serializable bean: a String weight with its String weight_change,
 * two int comparison flags, and several long ids and times. All of these are read and written
 * through plain getters and setters, with no checks or derived values.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field changes it; every field is a primitive or a String, so
 * instances serialize with no extra work.
 */
public class WeightRecordData implements Serializable{
	
	/**
	 * 本次体重和上次的比较
	 */
	private int weight_increase_status;
	/**
	 * 本次体重增加合适标志
	 */
	private int weight_increase_tag;
	private long add_time;
	private long bg_id;
	private long dateline;
	private long id;
	private long member_id;
	private String weight;
	private String weight_change;

	public long getAdd_time() {
		return add_time;
	}
	public long getBg_id() {
		return bg_id;
	}
	public long getDateline() {
		return dateline;
	}
	public long getId() {
		return id;
	}
	public long getMember_id() {
		return member_id;
	}
	public String getWeight() {
		return weight;
	}
	public String getWeight_change() {
		return weight_change;
	}
	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
	public void setBg_id(long bg_id) {
		this.bg_id = bg_id;
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setWeight_change(String weight_change) {
		this.weight_change = weight_change;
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

}
