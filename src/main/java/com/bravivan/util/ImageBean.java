/*
 * Plain data holder with no logic: the path can be read back, while the file name has only a
 * setter here.
 */
package com.bravivan.util;

/**
 * 选中的图片：folderName 存图片的完整路径（"+" 表示拍照入口），filename 为文件名。
 */
public class ImageBean {
	private String folderName;
	private String filename;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
