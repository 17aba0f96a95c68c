/*
 * Holds one article list entry with fewer fields than Article: no banner images, just title,
 * summary, title image, link, tag, counts and time, each with a plain getter and setter.
 */
package com.velnelor.tangmama.entity;

/**
 * ============================================================
 * <p>
 * 资讯 </p>
 * <p>
 * =============================================================
 */
public class ArticleType {

	private String add_time;
	private String summary;
	private String title_img;
	private String title;
	private String url;
	/**
	 * Here reply_count is an int and view_count a String, the reverse of Article, so an unset
	 * reply_count reads 0 while an unset view_count reads null; code that formats the counts must
	 * handle each case.
	 */
	private int reply_count;
	private String tag_name;
	private String view_count;
	private String id;

	public String getAdd_time() {
		return add_time;
	}

	public String getId() {
		return id;
	}

	public int getReply_count() {
		return reply_count;
	}

	public String getSummary() {
		return summary;
	}

	public String getTag_name() {
		return tag_name;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle_img() {
		return title_img;
	}

	public String getUrl() {
		return url;
	}

	public String getView_count() {
		return view_count;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle_img(String title_img) {
		this.title_img = title_img;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}
}
