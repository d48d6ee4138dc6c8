/*
 * Holds one boutique offer read from JSON: its title, text, business handling and share data.
 * toString returns only the title, so anything working on toString sees that title.
 */
package com.base.core;

import com.base.util.JsonUtils;

import java.util.List;

/**
 * A boutique offer; toString is its title, which the list filters on.
 */
public class Boutique {
    private String title;
    private String content;
    private HandleBiz handleBiz;
    private Share share;

    /**
     * Parses a JSON array of offers into a list through the list type token.
     */
    public static List<Boutique> jsonToBoutique(String json) {
        return JsonUtils.fromJson(json, new BoutiqueListType().getType());
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HandleBiz getHandleBiz() {
        return handleBiz;
    }

    public Share getShare() {
        return share;
    }

    @Override
    public String toString() {
        return title;
    }
}
