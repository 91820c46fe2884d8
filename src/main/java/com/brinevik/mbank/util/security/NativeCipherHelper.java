/*
 * STAND-IN: the bank bridge's transaction cipher lives in the native library libpnc-crypto.so,
 * which is not part of this project and cannot be had. CryptoUtil's System.loadLibrary call is
 * guarded, and this class does the work in Java: it builds the same envelope as
 * CryptoUtil.encryptPayload (MD5 signature, hex AES cipher text, RSA-wrapped key, joined by the
 * group separator 0x1D) with a fresh random key, using the native aesEncode only when the library
 * did load and AES/CBC/PKCS5 (AesUtil) otherwise.
 */
package com.brinevik.mbank.util.security;

import android.app.Application;

import java.security.SecureRandom;

public final class NativeCipherHelper {

	private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom random = new SecureRandom();

	private NativeCipherHelper() {
	}

	/**
	 * Returns "" when any step fails (for example when the bank certificate raw/xabank is missing).
	 */
	public static String encrypt(Application app, String plain, CryptoUtil util) {
		String result = "";
		try {
			String secretKey = randomKey(16);
			String sign = Md5Util.md5(secretKey + plain);
			byte[] key = secretKey.getBytes("utf-8");
			byte[] data = plain.getBytes("utf-8");
			String aesResult = HexUtil.toHex(aesEncode(app, util, key, data));
			String rsaResult = RsaEncryptor.getInstance(app).encrypt(secretKey);
			result = sign + '\35' + aesResult + '\35' + rsaResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static byte[] aesEncode(Application app, CryptoUtil util, byte[] key, byte[] data)
			throws Exception {
		if (CryptoUtil.nativeLoaded) {
			return util.aesEncode(app, key, data);
		}
		return AesUtil.encrypt(data, AesUtil.toAesKey(key));
	}

	private static String randomKey(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}
}
