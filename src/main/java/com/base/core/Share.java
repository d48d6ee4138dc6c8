/*
 * The link a share sends; it is Serializable so intents can carry it.
 */
package com.base.core;

import java.io.Serializable;

public class Share implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
