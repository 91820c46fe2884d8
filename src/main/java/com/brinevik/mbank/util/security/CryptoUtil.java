/*
 * Loads a native crypto library once, at class initialization, and records whether it loaded.
 * encryptPayload returns an empty string when the library is absent.
 */
package com.brinevik.mbank.util.security;

import android.app.Application;

public class CryptoUtil {
	// The library is not shipped with this project: without it NativeCipherHelper works in Java.
	static boolean nativeLoaded;
	static {
		try {
			System.loadLibrary("pnc-crypto");
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			nativeLoaded = false;
		}
	}

	private static CryptoUtil instance = new CryptoUtil();

	private CryptoUtil() {
	}

	public native byte[] aesEncode(Application app, byte[] key, byte[] data);

	public static String encryptData(Application app, String plain) {
		return NativeCipherHelper.encrypt(app, plain, instance);
	}

	public static String encryptPayload(Application app, String payload,
			String secretKey) {
		String result = "";
		if (!nativeLoaded) {
			return result;
		}
		try {
			String sign = Md5Util.md5(secretKey + payload);
			byte[] key = secretKey.getBytes("utf-8");
			byte[] v = payload.getBytes("utf-8");
			String aesResult = HexUtil.toHex(instance.aesEncode(app, key, v));

			String rsaResult = RsaEncryptor.getInstance(app)
					.encrypt(secretKey);
			// The result is the MD5 hex of secretKey plus payload, the native AES output and the
			// RSA-encrypted secretKey, joined by the '\35' character. Any exception returns "".
			result = sign + '\35' + aesResult + '\35' + rsaResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
