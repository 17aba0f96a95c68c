/*
 * Pairs a String title with a list of WeightRecordData records.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

public class WeightRecordHeader {
	
	private String title;
	
	private List<WeightRecordData> list;

	/**
	 * Keeps the given list reference without copying it, so later changes to that list show
	 * through getList.
	 */
	public WeightRecordHeader(String title , List<WeightRecordData> list) {
		this.title = title;
		this.list = list;
	}

	public List<WeightRecordData> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setList(List<WeightRecordData> list) {
		this.list = list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
