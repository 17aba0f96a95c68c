/*
 * Carries one update description and decides, in isNeedUpdate, whether it applies to the current
 * session's user type. The other members only store and print the values they were given.
 */
package com.velnelor.tangmama.entity;

import android.text.TextUtils;

import unnamed.UserSession;

/**
 * ============================================================
 * <p>
 * 版本数据 </p>
 * <p>
 * =============================================================
 */
public class ApkUpdateData {

	private String appName;
	private long versionCode;
	private String versionName;
	private long forceCode;
	private String content;
	private String md5;
	private String downloadUrl;
	private String scope;

	/**
	 * Counts as newer only when versionCode is above the fixed value 242; an equal or smaller code
	 * means no update.
	 */
	private boolean hasNew() {
		return versionCode > 242L;
	}

	public String getAppName() {
		return appName;
	}

	public String getContent() {
		return content;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getForceCode() {
		return forceCode;
	}

	public String getMd5() {
		return md5;
	}

	public String getScope() {
		return scope;
	}

	public long getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isForce() {
		return false;
	}

	/**
	 * Checks in order: newer version, non-empty scope, then either a '*' wildcard or the text
	 * "user" plus the session's user type found in scope by a plain substring test. Example: scope
	 * "user1,user3" with user type 3 gives true; with user type 2 it gives false.
	 */
	public boolean isNeedUpdate() {
		if (!hasNew()) {
			return false;
		}
		if (TextUtils.isEmpty(scope)) {
			return false;
		}
		if (scope.contains("*")) {
			return true;
		}
		return scope.contains("user"+ UserSession.getUserType());
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setForceCode(long forceCode) {
		this.forceCode = forceCode;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		return "ApkUpdateData{" + "appName='" + appName + '\'' + ", versionCode=" + versionCode + ", versionName='" + versionName + '\'' + ", forceCode=" + forceCode + ", content='" + content + '\'' + ", md5='" + md5 + '\'' + ", downloadUrl='" + downloadUrl + '\'' + ", scope='" + scope + '\'' + '}';
	}
}
