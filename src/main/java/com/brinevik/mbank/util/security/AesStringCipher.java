/*
 * Wraps AesUtil's AES calls with Base642 text encoding, using either the class-wide key or a key
 * the caller supplies. The encryptAppend methods add a suffix to the caller's buffer before
 * encrypting, and the buffer decrypt methods strip one trailing character. decryptRecursive
 * unwinds a plaintext that was encrypted repeatedly, with one character appended per layer.
 */
package com.brinevik.mbank.util.security;

import java.security.Key;

/**
 * AES加密解密
 * 
 */
public class AesStringCipher {
	private static Key key = null;
	static {
		// The class key comes from defaultIv's bytes when that string is 16 characters long, and
		// otherwise from a fixed 16-character string.
		if (AesUtil.defaultIv.length() != 16) {
			String str = "abcdefghijklmnop";
			key = AesUtil.toAesKey(str.getBytes());

		} else {
			key = AesUtil.toAesKey(AesUtil.defaultIv.getBytes());
		}
	}

	public static StringBuffer encryptAppend(StringBuffer tarStr,
			String appendStr) {
		// tarStr is changed in place. If encryption fails, the buffer keeps the suffix and null is
		// returned.
		tarStr.append(appendStr);
		StringBuffer srcResult = null;
		try {
			byte[] result = AesUtil.encrypt(tarStr.toString().getBytes(), key);
			srcResult = new StringBuffer(Base642.encode(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return srcResult;
	}

	public static StringBuffer encryptAppendWithKey(StringBuffer tarStr,
			String appendStr, Key key) {
		tarStr.append(appendStr);
		StringBuffer srcResult = null;
		try {
			byte[] result = AesUtil.encrypt(tarStr.toString().getBytes(), key);

			srcResult = new StringBuffer(Base642.encode(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return srcResult;
	}

	public static StringBuffer decryptBuffer(StringBuffer srcBuffer) {
		StringBuffer tagtResult = new StringBuffer();
		try {
			byte[] baseresult = Base642.decode(srcBuffer.toString());
			byte[] srcResult = AesUtil.decrypt(baseresult, key);

			String result = null;
			String temp = new String(srcResult);
			// Drops the last character. An empty plaintext makes substring throw, which makes the
			// method return null.
			result = temp.substring(0, temp.length() - 1);
			tagtResult.append(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return tagtResult;
	}

	public static StringBuffer decryptBufferWithKey(StringBuffer srcBuffer,
			Key key) {
		StringBuffer tagtResult = new StringBuffer();
		try {

			byte[] baseresult = Base642.decode(srcBuffer.toString());
			byte[] srcResult = AesUtil.decrypt(baseresult, key);

			String result = null;
			String temp = new String(srcResult);
			result = temp.substring(0, temp.length() - 1);
			tagtResult.append(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return tagtResult;
	}

	public static StringBuffer decryptRecursive(String srcBuffer, Key key) {
		StringBuffer tagtResult = new StringBuffer();
		try {
			for (;;) {
				String result = new String(AesUtil.decrypt(
						Base642.decode(srcBuffer), key));
				if (result.length() == 0)
					break;
				if (result.length() == 1) {
					tagtResult.append(result);
					break;
				}
				// Peels one character per layer. If "a" is encrypted, then "b" is appended and the
				// result encrypted, then "c" likewise, the layers yield c, b and finally the
				// one-character "a", and reversal gives "abc".
				tagtResult.append(result.substring(result.length() - 1));
				srcBuffer = result.substring(0, result.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return tagtResult.reverse();
	}

	public static String encryptString(String str, Key key) {
		String result = "";
		try {
			byte[] srcResult = AesUtil.encrypt(str.getBytes(), key);
			result = Base642.encode(srcResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
