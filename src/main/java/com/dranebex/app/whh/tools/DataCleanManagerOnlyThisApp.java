/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory, walking both trees recursively through getFolderSize and
 * deleteDir.
 */
package com.dranebex.app.whh.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 本应用缓存的大小与清理（内部缓存目录和外部缓存目录）。
 */
public class DataCleanManagerOnlyThisApp {
	/** 缓存总大小，如 "1.2M" */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		// Bytes to megabytes with one decimal, and Locale.US keeps the dot as the separator; for
		// example, 1,572,864 bytes gives "1.5M".
		return String.format(Locale.US, "%.1fM", size / 1024.0 / 1024.0);
	}

	/** 清除全部缓存 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/** 删除目录下的所有内容（保留目录本身） */
	private static void deleteDir(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children go first, so a subdirectory is already empty when delete() is called on it.
			deleteDir(file);
			file.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null) {
			return 0;
		}
		File[] files = file.listFiles();
		// listFiles() is null for a plain file, so its own length is counted; a directory that
		// can't be listed is counted the same way.
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}
}
