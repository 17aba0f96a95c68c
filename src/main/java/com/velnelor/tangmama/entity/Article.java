/*
 * Passive holder of one article's values with a getter and setter per field and no logic; every
 * field starts null, or 0 for view_count, until it is set.
 */
package com.velnelor.tangmama.entity;

public class Article {

	/**
	 * The four banner image fields (this one plus the unversioned, v1 and v2 ones) are stored
	 * independently; nothing here chooses between them, so each must be set on its own.
	 */
	private String first_page_banner_v3_img;
	private String title_img;
	/**
	 * The id is a String here, so compare ids with equals rather than ==.
	 */
	private String id;
	/**
	 * The time is kept as raw text and never parsed in this class.
	 */
	private String add_time;
	private String summary;
	private String first_page_banner_img;
	private String title;
	private String url;
	/**
	 * Here reply_count is text and view_count an int; ArticleType uses the opposite types for
	 * these two fields, so copying values between the two classes needs a conversion each way.
	 */
	private String reply_count;
	private String tag_name;
	private int view_count;
	private String first_page_banner_v2_img;
	private String first_page_banner_v1_img;

	public String getAdd_time() {
		return add_time;
	}

	public String getFirst_page_banner_img() {
		return first_page_banner_img;
	}

	public String getFirst_page_banner_v1_img() {
		return first_page_banner_v1_img;
	}

	public String getFirst_page_banner_v2_img() {
		return first_page_banner_v2_img;
	}

	public String getFirst_page_banner_v3_img() {
		return first_page_banner_v3_img;
	}

	public String getId() {
		return id;
	}

	public String getReply_count() {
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

	public int getView_count() {
		return view_count;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setFirst_page_banner_img(String first_page_banner_img) {
		this.first_page_banner_img = first_page_banner_img;
	}

	public void setFirst_page_banner_v1_img(String first_page_banner_v1_img) {
		this.first_page_banner_v1_img = first_page_banner_v1_img;
	}

	public void setFirst_page_banner_v2_img(String first_page_banner_v2_img) {
		this.first_page_banner_v2_img = first_page_banner_v2_img;
	}

	public void setFirst_page_banner_v3_img(String first_page_banner_v3_img) {
		this.first_page_banner_v3_img = first_page_banner_v3_img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReply_count(String reply_count) {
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

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}
}
