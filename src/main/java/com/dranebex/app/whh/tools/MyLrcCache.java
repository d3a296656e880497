/*
 * Keeps decoded Bitmaps in memory for Volley's ImageLoader under the key string it passes,
 * evicting the least recently used entries once their total bytes exceed the limit.
 */
package com.dranebex.app.whh.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley ImageLoader 的内存图片缓存（LRU），大小为最大可用内存的 1/n。
 */
public class MyLrcCache implements ImageCache {
	private LruCache<String, Bitmap> cache;

	/** @param n 缓存占最大可用内存的 1/n */
	public MyLrcCache(int n) {
		// The limit and sizeOf are both in bytes; for example, maxMemory 64 MB with n = 8 gives 8
		// MB. n must be non-zero.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / n)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// LruCache rejects null values, so a null bitmap is simply not stored.
		if (bitmap != null) {
			cache.put(url, bitmap);
		}
	}
}
