/*
 * Holds app version data: an integer version code that can be read and compared, plus package name
 * and version name strings set alongside it.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 应用版本
 */
public class Version {
	private int version;
	private String packageName;
	private String versionName;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
