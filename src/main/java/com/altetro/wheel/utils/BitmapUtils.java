/*
 * Loads network images into ImageViews through one lazily created Volley ImageLoader that uses the
 * app's request queue and an in-memory LRU cache keyed by URL. displayImage shows the placeholder
 * first, stops for an empty URL, and otherwise lets ImageLoader set the loaded bitmap, or the
 * placeholder on error.
 */
package com.altetro.wheel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.altetro.wheel.application.AppContext;

/**
 * 用Volley异步加载网络图片，内存缓存
 */
public class BitmapUtils {

    private static ImageLoader imageLoader;

    /**
     * Created on first use; later calls reuse the same loader and cache.
     */
    private static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Because sizeOf counts bytes, the limit is 4 MB in total. A 500x500 ARGB_8888 bitmap
            // counts 500*4*500 = 1,000,000 bytes, so about four of them fit.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
            imageLoader = new ImageLoader(AppContext.getInstance().getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        displayImage(context, imageView, url, 0);
    }

    /**
     * 加载中和加载失败时显示defaultResId(为0时不显示)
     */
    public static void displayImage(Context context, ImageView imageView, String url, int defaultResId) {
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        // For a null or empty URL, only the placeholder, if any, is shown and no request is made.
        if (url == null || url.length() == 0) {
            return;
        }
        // A resource id of 0 makes Volley's listener set nothing for the loading and error states.
        getImageLoader().get(url, ImageLoader.getImageListener(imageView, defaultResId, defaultResId));
    }
}
