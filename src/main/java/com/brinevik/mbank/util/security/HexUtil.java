/*
 * Delegates encoding to a new ByteEncoder on each call.
 */
package com.brinevik.mbank.util.security;

public final class HexUtil {
	private static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public static String toHex(byte[] data) {
		return new ByteEncoder().encode(data);
	}
}
