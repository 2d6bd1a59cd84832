/*
 * Sets a picture from a URL on an ImageView, using a process-wide memory cache keyed by the URL
 * string. A cache hit is set at once on the caller's thread. A miss downloads and decodes on a new
 * thread, stores the bitmap and then posts it to the view on the main thread.
 */
package com.welvotia.common.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welvotia.utils.futils.LoggerUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads pictures by URL (http or file) off the main thread and keeps them in memory by URL.
 */
public class ImageCache {

    /**
     * Shared by every caller and the loader threads, hence the concurrent map. It grows with each
     * distinct URL and entries are never removed.
     */
    private static final Map<String, Bitmap> images = new ConcurrentHashMap<>();

    /**
     * An empty or failing URL leaves the view as it was and is only logged.
     */
    public static void getNetImage(Context context, final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            LoggerUtil.d("ImageCache: empty url");
            return;
        }
        // A hit touches the view directly, so this call must come from the main thread.
        Bitmap kept = images.get(url);
        if (kept != null) {
            imageView.setImageBitmap(kept);
            return;
        }
        // Each miss starts its own thread. Two requests for the same URL made before the first
        // finishes both download, and the later put wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        LoggerUtil.d("ImageCache: not a picture " + url);
                        return;
                    }
                    // Cached before posting, so a request that arrives while the post is pending
                    // is served from memory.
                    images.put(url, bitmap);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    LoggerUtil.d("ImageCache: load failed " + url + " " + e);
                }
            }
        }).start();
    }
}
