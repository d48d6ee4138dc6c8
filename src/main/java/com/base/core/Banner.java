package com.base.core;

import com.base.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A banner of the on-sale page: its image, the page it opens and how it is handled.
 */
public class Banner implements Serializable {
    private String title;
    private String content;
    private String image;
    private String url;
    private HandleBiz handleBiz;
    private Share share;

    public static List<Banner> jsonToBanner(String json) {
        return JsonUtils.fromJson(json, new BannerListType().getType());
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public HandleBiz getHandleBiz() {
        return handleBiz;
    }

    public Share getShare() {
        return share;
    }
}
