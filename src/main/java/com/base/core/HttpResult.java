/*
 * Turns an API answer into status, description and message through Gson. It then copies the data
 * member out by hand as text, so callers can parse it into whatever type they expect.
 */
package com.base.core;

import com.base.util.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One API answer: status, its description, a message, and data kept as JSON text.
 */
public class HttpResult {
    private int status;
    private String statusDesc;
    private String msg;
    /**
     * Transient, so Gson skips it and jsonToHttpResult fills it from the parsed tree instead.
     */
    private transient String data;

    public static HttpResult jsonToHttpResult(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        HttpResult result = JsonUtils.getDefaultGson().fromJson(object, HttpResult.class);
        JsonElement data = object.get("data");
        // When data is absent or JSON null, the field stays null. A string primitive yields its
        // bare value, for example "abc" gives abc, while an object or array keeps its JSON text,
        // for example [1,2] stays [1,2].
        if (data != null && !data.isJsonNull()) {
            result.data = data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
