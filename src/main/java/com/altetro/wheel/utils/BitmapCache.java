/*
 * Keeps decoded resource bitmaps in a single shared in-memory cache keyed by resource id, so
 * repeated lookups reuse one Bitmap while memory allows. Each entry is a soft reference registered
 * with a shared queue; when the garbage collector clears a bitmap, its reference is enqueued and
 * later used to drop the stale map entry. getBitmap is the entry point: it tries the map, and on a
 * miss or a cleared reference it decodes the resource and stores a fresh entry.
 */
package com.altetro.wheel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * 资源图片的内存缓存
 */
public class BitmapCache {
	/**
	 * Hashtable methods are synchronized, but the contains-then-get sequence in getBitmap is two
	 * separate calls.
	 */
	Hashtable<Integer, BitmapRef> bitmapRefs = new Hashtable<Integer, BitmapRef>();
	ReferenceQueue<Bitmap> queue = new ReferenceQueue<Bitmap>();
	static BitmapCache cache;

	private BitmapCache() {
	}

	public static BitmapCache getInstance() {
		if (cache == null) {
			cache = new BitmapCache();
		}
		return cache;
	}

	/**
	 * 添加一个缓存对象
	 * 
	 * @param bmp
	 * @param key
	 */
	void addCacheBitmap(Bitmap bmp, Integer key) {
		cleanCache();// 清除垃圾引用对象
		BitmapRef ref = new BitmapRef(bmp, queue, key);
		bitmapRefs.put(key, ref);
	}

	/**
	 * 移除已被回收的引用对象
	 */
	private void cleanCache() {
		BitmapRef ref;
		// Drains every reference the collector has already cleared, so the map does not keep
		// growing with entries whose bitmap is gone.
		while ((ref = (BitmapRef) queue.poll()) != null) {
			bitmapRefs.remove(ref._key);
		}
	}

	/**
	 * 清除Cache内的全部内容
	 */
	public void clearCache() {
		cleanCache();
		bitmapRefs.clear();
		// Both calls only ask the runtime to collect and finalize; neither guarantees memory is
		// freed before returning.
		System.gc();
		System.runFinalization();
	}

	/**
	 * 从缓存中取图片，没有则从资源中读取
	 * 
	 * @param resId
	 * @param context
	 * @return
	 */
	public Bitmap getBitmap(int resId, Context context) {
		Bitmap bmp = null;
		// 缓存中是否有该图片
		if (bitmapRefs.containsKey(resId)) {
			BitmapRef ref = bitmapRefs.get(resId);
			// A soft reference can be cleared at any time, so a present key may still yield null
			// here.
			bmp = ref.get();
		}

		// 如果都没有则读取图片
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(context.getResources(), resId);
			// If decoding returns null, an entry holding null is stored, and the next lookup
			// decodes again.
			addCacheBitmap(bmp, resId);
		}
		return bmp;
	}

	class BitmapRef extends SoftReference<Bitmap> {
		Integer _key = 0;

		public BitmapRef(Bitmap bmp, ReferenceQueue<? super Bitmap> q, int key) {
			super(bmp, q);
			_key = key;
		}
	}

}
