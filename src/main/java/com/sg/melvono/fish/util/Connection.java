package com.sg.melvono.fish.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Static helpers for the game's server calls. Each call is a plain HTTP GET made on the calling
 * thread, so callers run it off the GL thread. Every failure is answered with null.
 */
public class Connection {

	/** Connect and read timeouts, the same 3 s as the game's other server calls. */
	private static final int TIMEOUT = 3000;

	/**
	 * The body of a GET to url, trimmed, or null when the request fails or the server answers
	 * anything but 200. Callers split or parse the text, so surrounding white space is dropped.
	 */
	public static String getString(String url) {
		try {
			HttpGet request = new HttpGet(url);
			HttpParams httpPar = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpPar, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpPar, TIMEOUT);
			HttpClient httpClient = new DefaultHttpClient(httpPar);
			try {
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK
						|| response.getEntity() == null) {
					return null;
				}
				// The server's text is UTF-8 unless its answer names another charset.
				return EntityUtils.toString(response.getEntity(), "UTF-8").trim();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// e.g. a malformed url
			e.printStackTrace();
		}
		return null;
	}

	/** The notice list at url: a JSON array of notice objects, or null when it cannot be read. */
	public static JSONArray noticeList(String url) {
		String str = getString(url);
		if (str == null) {
			return null;
		}
		try {
			return new JSONArray(str);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Whether the device has an active network that is connected. */
	public static boolean isNetworkAvailable(Activity a) {
		try {
			ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
