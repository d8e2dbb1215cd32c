/*
 * doInBackground checks the cache, decodes a reduced bitmap on a miss and caches it. onPostExecute
 * then sets the bitmap on the UI thread, so callers must tag the ImageView with the path before
 * calling execute.
 */
package com.bravivan.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 在后台解码图片文件（缩小后），放入应用的图片缓存，再显示到仍标记为该路径的 ImageView 上。
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imageView;
	/**
	 * Saved in doInBackground so that onPostExecute can compare it with the view's tag.
	 */
	private String path;

	public BitmapWorkerTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		path = params[0];
		// "+" 是拍照入口，不是文件
		if (path == null || "+".equals(path)) {
			return null;
		}
		CacheUtil cache = new CacheUtil();
		Bitmap bitmap = cache.getBitmapFromLruCache(path);
		if (bitmap == null) {
			bitmap = PictureUtil.getSmallBitmap(path);
			cache.addBitmapToLruCache(path, bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// 行视图可能已被复用，只在标记仍是该路径时显示
		if (bitmap != null && imageView != null && path.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
