/*
 * Plain holder for one attachment, an image path and its memo, both null until they are set.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 样机附件：图片地址与说明
 */
public class AttachmentInfo {
	private String memo;
	private String path;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
