/*
 * Keeps bitmaps and drawables in memory under string ids, each held by a SoftReference in a
 * synchronized map, so the garbage collector may reclaim them under memory pressure. A lookup can
 * therefore return null even when the id is present, and callers must be ready to reload the image
 * and put it again.
 */
package com.bravivan.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {
	private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private Map<String, SoftReference<Drawable>> cacheDraw = Collections.synchronizedMap(new HashMap<String,  SoftReference<Drawable>>());
	public MemoryCache(){

	}
	public Drawable getDraw(String id){
		Drawable bitmap;
		if(!cacheDraw.containsKey(id))
			 bitmap = null;
		else{
			SoftReference<Drawable> ref=cacheDraw.get(id);
			KonkaLog.i("load "+id+" from cache");
			bitmap=ref.get();
		}
		return bitmap;
	}
	public Bitmap get(String id){
		Bitmap bitmap;
		if(!cache.containsKey(id))
			 bitmap = null;
		else{
			SoftReference<Bitmap> ref=cache.get(id);
			KonkaLog.i("load "+id+" from cache");
			bitmap=ref.get();
		}
		return bitmap;
	}
	
	public void put(String id, Bitmap bitmap){
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}
	/**
	 * Takes the SoftReference ready-made, so here the caller does the wrapping, unlike put.
	 */
	public void putDraw(String id, SoftReference drawable){
		 KonkaLog.i("put "+id+" to cache1/"+cacheDraw.size());
		cacheDraw.put(id,drawable);
	}
	
	public void clear() {
		cache.clear();
		cacheDraw.clear();

	}
}
