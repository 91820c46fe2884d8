/*
 * Holds a decrypted session JSON verbatim, together with the header and body fields read from it.
 */
package com.pritatec.www.djjf.sdk.internal;

import org.json.JSONObject;

public class Session {

	private final String raw;

	protected String doneCode;
	protected String appId;
	protected String version;
	protected long accessTime;

	protected String token;
	protected String acctId;
	protected String reqAcctType;
	protected String userId;
	protected String displayName;
	protected String clientId;
	
	private Session(String raw) {
		this.raw = raw;
	}
	
	/**
	 * Never throws on bad input, because parseFields swallows its errors.
	 */
	public static Session fromJson(String raw) {
		return new Session(raw).parseFields();
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Kept unchanged so LoginDialog can report exactly the text that was stored.
	 */
	public String getRaw() {
		return raw;
	}

	/**
	 * Header fields are read before body fields, so a missing header leaves every field unset,
	 * while a missing body keeps only the header fields; missing keys become empty strings or 0
	 * through the opt methods.
	 */
	private Session parseFields() {
		try {
			JSONObject json = new JSONObject(raw);
			JSONObject header = json.optJSONObject("header");
			JSONObject body = json.optJSONObject("body");

			doneCode = header.optString("doneCode");
			appId = header.optString("appId");
			version = header.optString("version");

			accessTime = body.optLong("accessTime");
			this.token = body.optString("token");;
			acctId = body.optString("acctId");
			reqAcctType =body.optString("reqAcctType");
			userId = body.optString("userId");
			displayName = body.optString("displayName");
			clientId =  body.optString("clientId");

		} catch (Exception e) {
			// ignore exception
		}
		return this;
	}

	@Override
	public String toString() {
		return raw;
	}
}
