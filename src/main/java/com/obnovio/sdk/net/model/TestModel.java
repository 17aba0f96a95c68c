/*
 * Serializable holder for a reply's msg text and two integer codes, status and state, with plain
 * accessors and a readable toString.
 */
package com.obnovio.sdk.net.model;

import java.io.Serializable;

public class TestModel implements Serializable {

	public static final long serialVersionUID = 8588840688547866689L;

	public String msg;
	public int status;
	public int state;
	
	
	public String getMsg() {
		return msg;
	}

	public int getState() {
		return state;
	}

	public int getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Example: msg "ok", status 1, state 0 prints TestModel{msg='ok', status=1, state=0}; a null
	 * msg prints as msg='null'.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TestModel{");
		builder.append("msg='").append(msg).append('\'');
		builder.append(", status=").append(status);
		builder.append(", state=").append(state);
		builder.append('}');
		return builder.toString();
	}
}
