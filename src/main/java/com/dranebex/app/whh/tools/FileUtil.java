/*
 * Gives the external-storage folder and a timestamp-based .jpg name for saved pictures.
 */
package com.dranebex.app.whh.tools;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件的保存目录和文件名。
 */
public class FileUtil {
	/** 拍照和裁剪图片的保存目录 */
	public static final String IMAGES_PATH = Environment.getExternalStorageDirectory().getPath() + "/whh/images";

	/** 按当前时间生成不重复的图片文件名（不带路径） */
	public static String createImageFileName() {
		// The name has millisecond resolution, so two calls in the same millisecond return the
		// same name.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
	}
}
