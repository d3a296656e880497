/*
 * Re-encodes a Bitmap as JPEG at falling quality until it fits in 100 KB, then decodes those bytes
 * into a new Bitmap.
 */
package com.dranebex.app.whh.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具。
 */
public class ImageUtils {
	/** 按质量压缩到 100KB 以内后重新解码 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality goes 100, 90, … 10, so at most ten encodes; the final result may still exceed
		// 100 KB.
		while (baos.size() > 100 * 1024 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] data = baos.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
