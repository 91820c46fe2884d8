package com.brinevik.mbank.util.security;

/**
 * Lower-case hex text of a byte array, two digits per byte. A null array gives "".
 */
public class ByteEncoder {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[i * 2] = HEX_DIGITS[(data[i] >>> 4) & 0xf];
			out[i * 2 + 1] = HEX_DIGITS[data[i] & 0xf];
		}
		return new String(out);
	}
}
