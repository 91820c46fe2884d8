/*
 * Standard Base64 encoding and decoding with the usual alphabet and '=' padding, except that
 * encode inserts a space after every 15 four-character groups. decode skips whitespace and control
 * characters before each group.
 */
package com.brinevik.mbank.util.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 仿 BASE64 编解码
 * 
 */

public final class Base642 {
	private static final char[] ALPHABET = ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
			.toCharArray();

	public static String encode(final byte[] data) {
		int len = data.length;
		StringBuffer ret = new StringBuffer(3 * len / 2);
		int d = len - 3;
		int i = 0;
		int j = 0;
		while (i <= d) {
			int n = ((data[i] & 0xFF) << 16) | ((data[(i + 1)] & 0xFF) << 8)
					| (data[(i + 2)] & 0xFF);

			ret.append(ALPHABET[(n >> 18 & 0x3F)]);
			ret.append(ALPHABET[(n >> 12 & 0x3F)]);
			ret.append(ALPHABET[(n >> 6 & 0x3F)]);
			ret.append(ALPHABET[(n & 0x3F)]);
			i += 3;
			// j counts full groups. After the 15th group (60 characters) a space is appended and
			// counting restarts, so a 45-byte input ends with a space.
			if (j++ >= 14) {
				ret.append(" ");
				j = 0;
			}
		}

		// Two leftover bytes give three characters and one '=', and one leftover byte gives two
		// characters and '=='. For 4 bytes the loop stops at i = 3 = len - 1. An empty input
		// returns "".
		if (i == len + 0 - 2) {
			int n = ((data[i] & 0xFF) << 16) | ((data[(i + 1)] & 0xFF) << 8);
			ret.append(ALPHABET[(n >> 18 & 0x3F)]);
			ret.append(ALPHABET[(n >> 12 & 0x3F)]);
			ret.append(ALPHABET[(n >> 6 & 0x3F)]);
			ret.append("=");
		}

		else if (i == len + 0 - 1) {
			int n = (data[i] & 0xFF) << 16;
			ret.append(ALPHABET[(n >> 18 & 0x3F)]);
			ret.append(ALPHABET[(n >> 12 & 0x3F)]);
			ret.append("==");
		}

		return ret.toString();
	}

	private static int decodeChar(char c) {
		if ((c >= 'A') && (c <= 'Z')) {
			return c - 'A';
		}
		if ((c >= 'a') && (c <= 'z')) {
			return c - 'a' + 26;
		}
		if ((c >= '0') && (c <= '9')) {
			return c - '0' + 26 + 26;
		}
		switch (c) {
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			// Padding decodes as zero bits. Any character outside the alphabet throws
			// RuntimeException.
			return 0;
		}
		throw new RuntimeException("unexpected code: " + c);
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeToStream(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static void decodeToStream(String s, OutputStream out)
			throws IOException {
		int sLen = s.length();
		int p = 0;
		while (p < sLen) {
			while ((p < sLen) && (s.charAt(p) <= ' ')) {
				p++;
			}
			if (p == sLen) {
				return;
			}
			// Each pass needs four characters. A truncated final group makes charAt throw, and
			// decode does not catch that exception.
			int c = (decodeChar(s.charAt(p)) << 18)
					+ (decodeChar(s.charAt(p + 1)) << 12)
					+ (decodeChar(s.charAt(p + 2)) << 6)
					+ decodeChar(s.charAt(p + 3));

			out.write(c >> 16 & 0xFF);
			// A '=' in the third or fourth position ends the input after one or two bytes.
			if (s.charAt(p + 2) == '=') {
				return;
			}

			out.write(c >> 8 & 0xFF);
			if (s.charAt(p + 3) == '=') {
				return;
			}

			out.write(c & 0xFF);

			p += 4;
		}
	}
}
