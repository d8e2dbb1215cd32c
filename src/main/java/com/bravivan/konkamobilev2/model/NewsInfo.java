/*
 * Carries one news item for the screens that list it. Every field is a String set and returned as
 * given, so dates and view counts stay text and are neither parsed nor checked.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 资讯
 */
public class NewsInfo {
	private String content;
	private String id;
	private String imageUrl;
	private String linkUrl;
	private String pub_date;
	private String title;
	/**
	 * Kept as text, so a count such as "1200" must be parsed before any arithmetic.
	 */
	private String viewCount;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPub_date() {
		return pub_date;
	}

	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
}
