/*
 * Gson type token that captures List<FlowJson> for deserializing JSON arrays.
 */
package com.base.core;

import java.util.List;

final class FlowJsonListType extends com.google.gson.reflect.TypeToken<List<FlowJson>> {
}
