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
    private static final String a = a.class.getName();

    private static a b_3;
    private LruCache<String, Bitmap> c_3;
    private Handler d;

    private a() {
        b();
    }

    /**
     * Double-checked lazy singleton; the second null check inside the lock stops two threads that
     * both saw null from building two instances.
     */
    public static a a() {
        if (b_3 == null) {
            synchronized (a.class) {
                if (b_3 == null) {
                    b_3 = new a();
                }
            }
        }
        return b_3;
    }

    private void b() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Cache budget is one eighth of the heap limit in bytes, for example a 64 MB heap gives an
        // 8 MB cache.
        int totalCacheSize = maxMemory / 8;
        c_3 = new LruCache<String, Bitmap>(totalCacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return a(key, value);
            }

            // Size is counted in bytes so it matches the byte budget; a 100x100 ARGB_8888 bitmap
            // has 400 row bytes, giving 40000.
            protected int a(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };

        d = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                a_2 result = (a_2) msg.obj;
                if (result.b != null) {
                    Object temp = result.b.getTag();
                    // The tag holds the URL last requested for this view, so a stale result for a
                    // recycled view is dropped.
                    if (temp != null && temp.equals(result.c)) { // 当前imageView的url和最近请求的url一致，即未滚动到其它位置
                        result.b.setImageBitmap(result.a);
                    }
                }
            }
        };
    }

    public void a(String url, ImageView imageView, int reqSize) {
        if (url == null || !c.c(url))
            return;

        if (imageView == null)
            return;

        // The tag must be set before any load starts, because the main-thread handler compares the
        // delivered URL against it.
        imageView.setTag(url);

        Bitmap cachedBitmap = a(url);
        if (cachedBitmap != null) {
            a(url, imageView, cachedBitmap);
        } else {
            // Every cache miss starts its own thread, and the same URL can be loaded more than
            // once at the same time.
            b(url, imageView, reqSize);
        }
    }

    private void b(final String url, final ImageView imageView, final int reqSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = a(url, reqSize);
                a(url, bitmap);
                a(url, imageView, bitmap);
            }
        }).start();
    }

    private Bitmap a(String url, int reqSize) {
        return b.a(url, reqSize);
    }

    private void a(String url, ImageView imageView, Bitmap bitmap) {
        Message msg = Message.obtain();
        a_2 result = new a_2();
        result.a = bitmap;
        result.c = url;
        result.b = imageView;
        msg.obj = result;
        d.sendMessage(msg);
    }

    private void a(String url, Bitmap bitmap) {
        // The first bitmap cached for a URL is kept; null results are never cached.
        if (a(url) == null && bitmap != null) {
            c_3.put(url, bitmap);
        }
    }

    private Bitmap a(String url) {
        return c_3.get(url);
    }

    class a_2 {
        Bitmap a;
        ImageView b;
        String c;

        private a_2() {
        }
    }
}
