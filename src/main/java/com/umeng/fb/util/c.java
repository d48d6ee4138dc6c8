package com.umeng.fb.util;

/**
 * URL helpers of the image loader.
 */
public class c {

    /**
     * Whether the text is an http or https URL that the loader can fetch.
     */
    public static boolean c(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
