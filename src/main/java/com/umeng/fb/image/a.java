/*
 * Loads a bitmap for a URL into an ImageView through one shared instance, checking an in-memory
 * LRU cache first and otherwise loading on a new background thread. Both paths end in deliver,
 * which posts a LoadResult to a main-looper Handler, so the view is only touched on the main
 * thread. The URL is stored as the view's tag before loading, and the handler sets the bitmap only
 * if the tag still equals that URL, so a view reused for another URL ignores the stale result.
 * init must run before any load, since it creates both the cache and the handler.
 */
package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.umeng.fb.util.c;

/**
 * 图片加载器，带简单的内存缓存
 *
 */
public class a {
    private static final String TAG = a.class.getName();

    /**
     * Created on the first call to a() and returned by every later call.
     */
    private static a instance;
    private LruCache<String, Bitmap> memoryCache;
    private Handler handler;

    private a() {
        init();
    }

    public static a a() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    private void init() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Cache capacity is one eighth of the VM heap limit in bytes, e.g. a 64 MB limit gives an
        // 8 MB cache; sizeOf measures each entry in the same unit.
        int totalCacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(totalCacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(String key, Bitmap value) {
                // Bytes per row times rows, e.g. a 100x100 ARGB_8888 bitmap has 400 bytes per row
                // and counts as 400 * 100 = 40,000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };

        // Bound to the main looper so handleMessage runs on the UI thread whichever thread called
        // deliver.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LoadResult result = (LoadResult) msg.obj;
                if (result.imageView != null) {
                    Object temp = result.imageView.getTag();
                    if (temp != null && temp.equals(result.url)) { // 当前imageView的url和最近请求的url一致，即未滚动到其它位置
                        result.imageView.setImageBitmap(result.bitmap);
                    }
                }
            }
        };
    }

    public void a(String url, ImageView imageView, int reqSize) {
        // Returns without doing anything when the url is null or rejected by c.c, or when there is
        // no view to fill.
        if (url == null || !c.c(url))
            return;

        if (imageView == null)
            return;

        // The tag records which URL this view last asked for; the handler compares against it
        // before setting the bitmap.
        imageView.setTag(url);

        Bitmap cachedBitmap = getFromCache(url);
        if (cachedBitmap != null) {
            // A cache hit still goes through the handler rather than setting the bitmap directly,
            // so the view is updated on the main thread even if a() was called from another
            // thread.
            deliver(url, imageView, cachedBitmap);
        } else {
            loadInThread(url, imageView, reqSize);
        }
    }

    private void loadInThread(final String url, final ImageView imageView, final int reqSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; when the result is null, addToCache stores nothing but
                // the result is still delivered.
                Bitmap bitmap = download(url, reqSize);
                addToCache(url, bitmap);
                deliver(url, imageView, bitmap);
            }
        }).start();
    }

    private Bitmap download(String url, int reqSize) {
        return b.a(url, reqSize);
    }

    private void deliver(String url, ImageView imageView, Bitmap bitmap) {
        Message msg = Message.obtain();
        LoadResult result = new LoadResult();
        result.bitmap = bitmap;
        result.url = url;
        result.imageView = imageView;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    private void addToCache(String url, Bitmap bitmap) {
        // Keeps an entry already cached for this url, e.g. when two loads of the same url
        // overlapped, and never passes null to LruCache.put, which rejects null values.
        if (getFromCache(url) == null && bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }

    private Bitmap getFromCache(String url) {
        return memoryCache.get(url);
    }

    class LoadResult {
        Bitmap bitmap;
        ImageView imageView;
        String url;

        private LoadResult() {
        }
    }
}
