/*
 * Loads and stores a Properties file at a full path, and offers the quiet close helper that
 * ImageLoader also uses.
 */
package com.bravivan.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 读写 properties 配置文件（路径一般在应用的 files 目录下）。
 */
public class ProperitesComm {

	/** 读取配置；文件不存在或读取失败时返回空的 Properties */
	public Properties loadConfig(Context context, String file) {
		Properties properties = new Properties();
		File f = new File(file);
		// A missing file gives the same result as an empty one, so a first run starts with no
		// settings instead of an error.
		if (!f.exists()) {
			return properties;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			properties.load(in);
		} catch (IOException e) {
			KonkaLog.i("loadConfig", file + " " + e.getMessage());
		} finally {
			// Closing happens whether load succeeds or fails; after a read error, any entries read
			// before it stay in the result.
			close(in);
		}
		return properties;
	}

	/** 保存配置，覆盖原文件；写入失败时抛出 RuntimeException */
	public void saveConfig(Context context, String file, Properties properties) {
		OutputStream out = null;
		try {
			File f = new File(file);
			// Missing parent folders are created first, since opening the stream would fail
			// without them.
			if (f.getParentFile() != null && !f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			out = new FileOutputStream(f);
			// An empty comment still writes a comment line, followed by the timestamp line that
			// store always adds.
			properties.store(out, "");
		} catch (IOException e) {
			throw new RuntimeException("保存配置失败：" + file, e);
		} finally {
			close(out);
		}
	}

	/** Closes c if it is set, ignoring a failure to close. */
	static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
