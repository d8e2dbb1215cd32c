/*
 * DisplayImage records which URL each ImageView wants and answers from the memory cache on the
 * calling thread. Otherwise it hands getBitmap to a pool of worker threads. getBitmap decodes the
 * cache file named after the URL, or downloads it into that file first, decoding at reduced size
 * through PictureUtil. The bitmap is cached and posted to the main thread, and it is shown only if
 * the view still wants that URL.
 */
package com.bravivan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先查内存缓存，再查 cache 目录里的文件，最后下载；在后台线程加载，回到主线程显示。
 * ImageView 被复用去显示别的地址时，旧的结果不再显示。
 */
public class ImageLoader {
	private final MemoryCache memoryCache = new MemoryCache();
	private final File cacheDir;
	/**
	 * Weak keys let a discarded ImageView drop out of the map; the value is the newest URL
	 * requested for that view.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three images load at once; further requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before any lookup, so a later call for the same view overwrites this URL and a
		// still-running load for the old one is not shown.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = getBitmap(url);
				if (bmp != null) {
					memoryCache.put(url, bmp);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a recycled row asks for A, then B; when A finishes, the map
						// holds B, so A is cached but not displayed.
						if (bmp != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// The file is named by the decimal hashCode of the URL, which can be negative; an existing
		// file that fails to decode falls through to a new download that overwrites it.
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (f.exists()) {
			Bitmap b = PictureUtil.getSmallBitmap(f.getPath());
			if (b != null) {
				return b;
			}
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			is = conn.getInputStream();
			os = new FileOutputStream(f);
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) != -1) {
				os.write(buf, 0, n);
			}
			os.close();
			is.close();
			conn.disconnect();
			return PictureUtil.getSmallBitmap(f.getPath());
		} catch (Exception e) {
			KonkaLog.i("ImageLoader", url + " " + e.getMessage());
			// The partial file is closed and deleted so a later call downloads again instead of
			// decoding a cut-off file.
			ProperitesComm.close(os);
			f.delete();
			return null;
		} finally {
			ProperitesComm.close(os);
			ProperitesComm.close(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
