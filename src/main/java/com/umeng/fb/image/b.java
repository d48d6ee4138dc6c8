package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.util.ApiUrlBuilder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes the images of the loader.
 */
public class b {

    /**
     * Fetches the image at url, scaled down by powers of two while both sides stay at least
     * reqSize; null when it can't be fetched or decoded.
     */
    public static Bitmap a(String url, int reqSize) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(4000);
            byte[] data;
            try {
                data = ApiUrlBuilder.readStream(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (reqSize > 0 && options.outWidth / (sample * 2) >= reqSize
                    && options.outHeight / (sample * 2) >= reqSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
