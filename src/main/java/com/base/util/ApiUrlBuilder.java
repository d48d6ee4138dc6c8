/*
 * Sends HTTP requests to the app's API and returns the response bodies as strings, and parses
 * those bodies into typed objects with the shared Gson instance or into one field with org.json.
 * The typed fetchJson that takes a parameter map and fetchField both go through httpPost, while
 * the URL-only fetchJson goes through httpGet. getWithCommonParams appends the getCommonQuery
 * pairs to a URL before a GET. decodeUrl and encodeParams are standalone helpers for
 * percent-decoding and form-encoding.
 */
package com.base.util;

import android.util.Log;

import com.base.ui.access.GllllApplication;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ApiUrlBuilder {

	/**
	 * The API's address: the system property api.url where it is set.
	 */
	public static String BASE_URL = System.getProperty("api.url", "http://api.sample-app.example/");
	
	/**
	 * Shared by every parsing method here; it is the same instance JsonUtils hands out as its
	 * default, not a new one.
	 */
	protected static Gson GSON  = JsonUtils.getDefaultGson();
	
	protected Map<String, Object> params = new HashMap<String, Object>();
	
	/**
	 * Plain concatenation with no separator handling: with the default base ending in '/',
	 * buildUrl("user/login") yields the base followed by "user/login", so a relative path starting
	 * with '/' would produce a double slash.
	 */
	public static String buildUrl(String url) {
		return BASE_URL + url;
	}
	
	/**
	 * Every pair starts with '&', so the result only forms a valid query when appended to a URL
	 * that already has a '?'; values are appended exactly as held, without URL-encoding.
	 */
	public static String getCommonQuery() {
		StringBuilder parameter = new StringBuilder();
		parameter.append("&ctp=1");
		parameter.append("&osv=" + GllllApplication.osVersion);
		parameter.append("&av=" + "1.0.0");
		parameter.append("&mac=" + GllllApplication.macAddress);
		return parameter.toString();

	}
	
	public static <V> V fetchJson(String url, Map<String, Object> param,
			Type typeOfV) throws Exception {
		return GSON.fromJson(httpPost(url, param), typeOfV);
	}
	
	/**
	 * The whole body must be a JSON object; JSONObject.get throws JSONException when fieldName is
	 * absent, so the caller gets an exception rather than null.
	 */
	public static Object fetchField(String url, Map<String, Object> param, String fieldName) throws Exception {
		String jsonResult = httpPost(url, param);
		JSONObject jo = new JSONObject(jsonResult);
		return jo.get(fieldName);
	}
	
	public static <V> V fetchJson(String url, Type typeOfV) throws Exception {
		return GSON.fromJson(httpGet(url), typeOfV);
	}
	
	/**
	 * A new DefaultHttpClient is made per call, and the finally block shuts down its connection
	 * manager whether the read succeeds or throws; the body is decoded as UTF-8 whatever the
	 * status code.
	 */
	public static String httpGet(String urlString) throws IOException{
		Log.d("applog", "url = " + urlString.toString());
		HttpGet get=new HttpGet(urlString);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response=httpClient.execute(get);
			String json = EntityUtils.toString(response.getEntity(),"utf-8");
			Log.d("applog", "json = " + json);
			return json;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	} 
	
	/**
	 * Only MalformedURLException is caught, and then null is returned; other IOExceptions
	 * propagate to the caller, and the connection is disconnected in every case.
	 */
	public static String getWithCommonParams(String requestUrl) throws IOException {
		URL url = null;
        HttpURLConnection connection = null;
        String jsonString = "";
        try {
	            url = new URL(requestUrl + getCommonQuery());
	            Log.d("applog", "url = " + url.toString());
	            connection = (HttpURLConnection) url.openConnection();
	            connection.setConnectTimeout(4000);
	            InputStream is = new BufferedInputStream(connection.getInputStream());
	            byte[] buf = new byte[500];
	            StringBuffer strBuf = new StringBuffer();
	            int len = 0;
	            // Reads up to 500 bytes at a time and decodes each chunk as UTF-8, until read
	            // returns -1 at end of stream.
	            while((len = is.read(buf, 0, buf.length)) != -1) {
	                strBuf.append(new String(buf, 0, len, "utf-8"));
	            }
	            jsonString = strBuf.toString();
	            Log.d("applog", "json = " + jsonString);
	            return jsonString;
	        	
        } catch(MalformedURLException ex) {
            ex.printStackTrace();
        } finally {
            if(connection != null) {
                connection.disconnect();
            }
        }
        return null;
	}
	
	
	/**
	 * Form-encodes params into the request body, posts it, and returns the body only for status
	 * 200; any other status becomes IOException("HTTP " + code). Entries with null values are
	 * skipped and only values are encoded, so {a=1, b=null, c="x y"} gives "a=1&c=x+y". Every
	 * exception is printed and then rethrown to the caller.
	 */
	public static String httpPost(String url, Map<String, Object> params) throws Exception {
		
		StringBuilder paramBuffer = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			paramBuffer.append(key).append('=').append(URLEncoder.encode(String.valueOf(value), "utf-8"))
					.append('&');
		}
		// Drops the trailing '&' left by the loop; the length check keeps an empty map, or one
		// with only null values, from deleting at index -1.
		if (paramBuffer.length() > 0) {
			paramBuffer.deleteCharAt(paramBuffer.length() - 1);
		}
		Log.d("applog", url + paramBuffer.toString());
		String json = "";
		HttpURLConnection connection = null;
		try {
			URL postUrl = new URL(url);
			connection = (HttpURLConnection) postUrl
					.openConnection();
			// With doOutput set, writing to the output stream makes HttpURLConnection send a POST.
			connection.setDoOutput(true);
			connection.setConnectTimeout(4000);
			OutputStreamWriter writer = new OutputStreamWriter(
					connection.getOutputStream(), "utf-8");
			writer.write(paramBuffer.toString());
			writer.flush();
			writer.close();
			int code = connection.getResponseCode();
			Log.d("applog", "code :" + code);
			if (code == 200) {
				InputStream result = connection.getInputStream();
				byte[] data = readStream(result);
				// Decodes with the platform default charset, unlike the UTF-8 used for the request
				// body and in httpGet.
				json = new String(data);
				Log.d("applog", "json :" + json);
			} else {
				throw new IOException("HTTP " + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return json;
	}
	
	/**
	 * Copies the stream into memory in 1024-byte chunks until end of stream and closes the stream
	 * itself, so callers must not reuse it.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		inputStream.close();

		return bout.toByteArray();
	}

	/**
	 * Decodes a percent-encoded string as UTF-8.
	 * 
	 * @param s
	 *            The string
	 * @return The decoded string, or an empty string if UTF-8 is unsupported.
	 */
	public static String decodeUrl(String s) {
		// Works in two passes: the first counts output bytes, with each "%XY" counting as one, to
		// size the array; the second fills it. For "a%20b", n is 3 and text becomes {'a', 0x20,
		// 'b'}, which gives "a b". Characters other than '%' are cast to byte, which keeps only
		// their low 8 bits.
		int n, c, i, j;

		for (i = 0, n = 0; i < s.length(); i++, n++) {

			c = s.charAt(i);
			if (c == '%') {
				i += 2;
			}
		}
		byte[] text = new byte[n];

		for (i = 0, j = 0; i < s.length(); i++, j++) {

			c = s.charAt(i);
			if (c != '%') {
				text[j] = (byte) s.charAt(i);
			} else {
				// The two characters after '%' are read as one hexadecimal byte, so "%e4" gives
				// 228, stored as (byte) -28.
				c = Integer.valueOf("" + s.charAt(i + 1) + s.charAt(i + 2), 16);
				text[j] = (byte) c;
				i += 2;
			}
		}
		String result="";
		try {
			result = new String(text, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return result;

	}

	/**
	 * Builds an application/x-www-form-urlencoded list of parameters for an HTTP
	 * PUT or HTTP POST.
	 * 
	 * @param map
	 * The parameters to include.
	 * @return The encoded parameters.
	 */
	public static StringBuffer encodeParams(Map<String, String> map, String charset) {
		StringBuffer buffer = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				buffer.append(entry.getKey())
				.append('=').append( URLEncoder.encode(entry.getValue() == null? "" : entry.getValue(),"utf-8")).append('&');
			}
			buffer.deleteCharAt(buffer.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	
}
