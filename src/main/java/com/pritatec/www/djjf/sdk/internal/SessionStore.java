/*
 * Keeps the encrypted session string in private shared preferences under a single key.
 */
package com.pritatec.www.djjf.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {

	private static SessionStore instance;
	private SharedPreferences prefs;

	/**
	 * Lazily created singleton; init must run before save or load, or prefs is still null.
	 */
	public static SessionStore  getInstance() {
		if (instance == null) {
			instance = new SessionStore();
		}
		return instance;
	}

	private SessionStore() {
	}

	public void init(Context context) {
		prefs = context.getSharedPreferences("YZT_PREF", Context.MODE_PRIVATE);
	}

	public void saveSession(String params) {
		// commit writes synchronously before returning.
		prefs.edit().putString("PREF_SESSION", params).commit();
	}

	public String loadSession() {
		// Returns null when no session has been saved.
		return prefs.getString("PREF_SESSION", null);
	}
}
