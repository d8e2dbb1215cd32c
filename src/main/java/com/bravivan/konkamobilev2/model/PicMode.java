/*
 * Pairs a Bitmap with a path string, both passed to the constructor.
 */
package com.bravivan.konkamobilev2.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PicMode implements Serializable {

	/**
	 * Because img is transient, a deserialized copy has img null and keeps only path.
	 */
	public transient Bitmap img;
	public String path;

	public PicMode(Bitmap img, String path) {
		this.img = img;
		this.path = path;
	}
}
