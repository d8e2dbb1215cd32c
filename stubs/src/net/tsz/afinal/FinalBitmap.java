/*
 * Stand-in for afinal's FinalBitmap (net.tsz.afinal), which no registry serves.
 * display() shows the configured loading image, then loads the picture (a file path, file:// or
 * http(s) URL; downloads are kept in the configured disk cache directory) on a background thread
 * and puts it into the view on the main thread.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	/** The URL each view waits for; a reused list row shows only its latest picture. */
	private static final Map<View, String> WANTED = new WeakHashMap<View, String>();

	private final Context context;
	private ExecutorService executor;
	private int threadSize = 3;
	private String diskCachePath;
	/**
	 * The disk and memory cache sizes are stored but never read: downloads pile up in the cache
	 * directory with no limit, and no decoded bitmap is kept in memory, so every display decodes
	 * the file again, unlike afinal, which holds bitmaps in a memory LRU cache and trims its disk
	 * cache to size.
	 */
	private int diskCacheSize;
	private int memoryCacheSize;
	private int loadingImage;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		threadSize = Math.max(1, size);
		return this;
	}

	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	public FinalBitmap configDiskCacheSize(int size) {
		diskCacheSize = size;
		return this;
	}

	public FinalBitmap configMemoryCacheSize(int size) {
		memoryCacheSize = size;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public void display(View view, String url) {
		display(view, url, 0, 0);
	}

	/** width and height, when given, bound the decoded size. */
	public void display(final View view, final String url, final int width, final int height) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		if (loadingImage != 0) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(loadingImage);
			} else {
				view.setBackgroundResource(loadingImage);
			}
		}
		synchronized (WANTED) {
			WANTED.put(view, url);
		}
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadSize);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url, width, height);
				// A failed load returns here and leaves the loading image showing; afinal can
				// instead show a configured load-fail image.
				if (bitmap == null) {
					return;
				}
				main.post(new Runnable() {
					public void run() {
						synchronized (WANTED) {
							if (!url.equals(WANTED.get(view))) return;
						}
						if (view instanceof ImageView) {
							((ImageView) view).setImageBitmap(bitmap);
						} else {
							view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url, int width, int height) {
		try {
			File file;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				File dir = new File(diskCachePath != null ? diskCachePath : context.getCacheDir().getPath());
				file = new File(dir, "fb_" + Integer.toHexString(url.hashCode()));
				if (!file.exists()) {
					dir.mkdirs();
					download(url, file);
				}
			} else {
				file = new File(url.startsWith("file://") ? url.substring(7) : url);
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (width > 0 && height > 0) {
				opts.inJustDecodeBounds = true;
				opts.inSampleSize = 1;
				BitmapFactory.decodeFile(file.getPath(), opts);
				while (opts.outWidth / (opts.inSampleSize * 2) >= width
						&& opts.outHeight / (opts.inSampleSize * 2) >= height) {
					opts.inSampleSize *= 2;
				}
				opts.inJustDecodeBounds = false;
			}
			return BitmapFactory.decodeFile(file.getPath(), opts);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void download(String url, File target) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (conn.getResponseCode() != 200) {
			conn.disconnect();
			throw new java.io.IOException("HTTP " + conn.getResponseCode() + " " + url);
		}
		File tmp = new File(target.getPath() + ".tmp");
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(tmp);
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		conn.disconnect();
		tmp.renameTo(target);
	}
}
