/*
 * Holds two Gson instances built when the class loads and routes JSON conversion through them:
 * every fromJson overload uses the default instance, and toJson picks default or alternate by a
 * flag that defaults to true.
 */
package com.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

public  abstract class JsonUtils {

	private static final  Gson gsonDefault = createGson(true);
	
	
	private static final  Gson gsonAlternate = createGson(false);
	
	public static final  Gson getGson() {
		// Unlike getDefaultGson, this builds a new Gson instance on each call.
		return createGson(true);
	}
	
	public static final  Gson createGson(boolean isexpose){
		//排除所有为null的json串
		GsonBuilder gsonBuilder = new GsonBuilder();
		// The isexpose flag is not read, so both the default and alternate instances use plain
		// GsonBuilder settings.
		return gsonBuilder.create();
	}
	
	public static final  Gson getDefaultGson() {
		return gsonDefault;
	}
	
	public static final  Gson getGson(boolean isdefault) {
		if (isdefault) {
			return gsonDefault;			
		}
		return gsonAlternate;
	}
	
	public static final String toJson(Object src) {
		return toJson(src, true);
	}
	
	
	public static final String toJson(Object src, boolean isdefault){
		if (isdefault) {
			return gsonDefault.toJson(src);	
		}
		return gsonAlternate.toJson(src);	
	}
	
	public static final  <V> V fromJson(String json, Class<V> classOfV) {
		return gsonDefault.fromJson(json, classOfV);
		
	}
	
	public static final  <V> V fromJson(String json, Type typeOf) {
		return gsonDefault.fromJson(json, typeOf);
	}
	
	public static final  <V> V fromJson(Reader reader, Class<V> classOfV) {
		return gsonDefault.fromJson(reader, classOfV);
	}
	
	public static final  <V> V fromJson(Reader reader, Type typeOf) {
		return gsonDefault.fromJson(reader, typeOf);
	}
	
}
