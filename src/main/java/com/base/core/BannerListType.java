/*
 * Gson type token that captures List<Banner> for deserializing JSON arrays.
 */
package com.base.core;

import java.util.List;

final class BannerListType extends com.google.gson.reflect.TypeToken<List<Banner>> {
}
