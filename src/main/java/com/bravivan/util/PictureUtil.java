/*
 * Decodes an image file in two passes. The first pass reads only the dimensions. The second
 * decodes with the largest power-of-two sample size that still keeps both sides at or above the
 * target. The two public methods differ only in that target.
 */
package com.bravivan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸缩小解码图片文件，避免大图占满内存。
 */
public class PictureUtil {

	/** 显示和一般上传用：缩到不小于 480x800 的最小倍数 */
	public static Bitmap getSmallBitmap(String filePath) {
		return decode(filePath, 480, 800);
	}

	/** 单据照片用：保留更多细节，缩到不小于 720x1280 的最小倍数 */
	public static Bitmap getSmallBitmap2(String filePath) {
		return decode(filePath, 720, 1280);
	}

	private static Bitmap decode(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Example: 3000x4000 against 480x800: 2 gives 1500x2000 and 4 gives 750x1000; 8 would give
		// 375 wide, under 480, so the result is 4.
		while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
