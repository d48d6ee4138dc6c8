/*
 * Gson type token that captures List<Boutique> for deserializing JSON arrays.
 */
package com.base.core;

import java.util.List;

final class BoutiqueListType extends com.google.gson.reflect.TypeToken<List<Boutique>> {
}
