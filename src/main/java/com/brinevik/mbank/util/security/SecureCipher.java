package com.brinevik.mbank.util.security;

import java.security.Key;

/**
 * AES加密解密
 * 
 */
public class SecureCipher extends AesStringCipher {

	/**
	 * Inverse of encryptString: Base64 text decrypted with the key. Returns "" when the text does
	 * not decrypt, as encryptString does when it fails.
	 */
	public static String decrypt(String str, Key key) {
		String result = "";
		try {
			result = new String(AesUtil.decrypt(Base642.decode(str), key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
