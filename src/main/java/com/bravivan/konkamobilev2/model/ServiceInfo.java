/*
 * Holds one service entry for display: title, content text, image URL and link URL. All are
 * Strings stored and returned unchanged with no checks, so any of them may be null until set.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 服务信息
 */
public class ServiceInfo {
	private String content;
	private String imageUrl;
	private String linkUrl;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
