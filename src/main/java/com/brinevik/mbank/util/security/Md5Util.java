/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.brinevik.mbank.util.security;

import java.io.UnsupportedEncodingException;

public final class Md5Util {
	private static String md5Hex(byte[] bytesToDigest) {
		char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			java.security.MessageDigest mess = java.security.MessageDigest
					.getInstance("MD5");
			mess.update(bytesToDigest);
			byte[] bytes = mess.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = bytes[i];
				// The mask drops the sign-extended bits, so a byte of -85 (0xAB) writes 'a' then
				// 'b'.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			// Rethrows the checked exception without declaring it.
			throw lombok.Lombok.sneakyThrow(e);
		}
	}

	public static String md5(String s) throws UnsupportedEncodingException {

		return md5Hex(s.getBytes("utf-8"));
	}
}
