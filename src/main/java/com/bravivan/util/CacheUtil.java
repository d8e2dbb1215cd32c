/*
 * A thin wrapper around the app-wide bitmap LruCache held by the selfLocation singleton, so every
 * CacheUtil instance reads and writes the same cache. A bitmap is added only when its key is not
 * cached yet.
 */
package com.bravivan.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.bravivan.konkamobilev2.activity.selfLocation;

/**
 * 图片缓存工具类       
 */
public class CacheUtil {

	/**
	 * A reference to the shared cache, not a cache of its own; it is null if the singleton's cache
	 * is null.
	 */
	private LruCache lruCache;

	public int getCacheSize(){
		return lruCache.size();
	}

	public CacheUtil() {
		selfLocation selfApp = selfLocation.getInstance();
		lruCache = selfApp.mLruCache;
	}

	public CacheUtil(String key, Bitmap bitmap) {
		this();
		addBitmapToLruCache(key, bitmap);
	}

	private void clearLruCache() {
		if (lruCache != null) {
			lruCache.evictAll();
		}
	}
	/**
	 * Never replaces an existing entry; a null key, a null bitmap or a missing cache leaves the
	 * cache untouched.
	 */
	public void addBitmapToLruCache(String key, Bitmap bitmap) {
		if (key != null && getBitmapFromLruCache(key) == null) {
			if (lruCache != null && bitmap != null&& key!=null) {
				lruCache.put(key, bitmap);
				KonkaLog.i("缓存了："+lruCache.size());
			}
		}
	}

	/**
	 * Returns null when there is no cache, when the key is missing, or when the stored value is
	 * not a Bitmap.
	 */
	public Bitmap getBitmapFromLruCache(String key) {
		Bitmap bitmapObj = null;
		if (lruCache == null)
			return bitmapObj;
		Object obj = lruCache.get(key);
		if (obj instanceof Bitmap) {
			bitmapObj = (Bitmap) obj;
		}
		return bitmapObj;
	}
}
