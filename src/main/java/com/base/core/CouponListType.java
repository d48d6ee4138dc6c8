/*
 * Gson type token that captures List<Coupon> for deserializing JSON arrays.
 */
package com.base.core;

import java.util.List;

final class CouponListType extends com.google.gson.reflect.TypeToken<List<Coupon>> {
}
