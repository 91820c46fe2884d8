/*
 * Encrypts and decrypts byte arrays with AES, by default in CBC mode with PKCS5 padding, using the
 * UTF-8 bytes of the public defaultIv string as the IV on every call. encrypt and decrypt only fix
 * the transformation and pass through to the WithTransform methods, which build a new Cipher per
 * call.
 */
package com.brinevik.mbank.util.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密
 * 
 */
public class AesUtil {

	/**
	 * Must be 16 UTF-8 bytes for CBC, and encryption and decryption must see the same value.
	 * AesStringCipher reads it once, when its class initializes, to build its key.
	 */
	public static String defaultIv = "AES_IV_PLACEHOLD";

	public static Key toAesKey(byte[] aesTemp) {
		return new SecretKeySpec(aesTemp, "AES");
	}

	public static byte[] encrypt(byte[] plainText, Key key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String mode = "AES/CBC/PKCS5Padding";
		return encryptWithTransform(plainText, key, mode);
	}

	public static byte[] encryptWithTransform(byte[] plainText, Key key,
			String mode) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(mode);
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(
				defaultIv.getBytes("UTF-8")));
		// PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of input give 16 bytes of output and
		// 16 bytes give 32.
		byte[] contentBytes = cipher.doFinal(plainText);
		return contentBytes;
	}

	public static byte[] decrypt(byte[] cipherText, Key key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String mode = "AES/CBC/PKCS5Padding";
		return decryptWithTransform(cipherText, key, mode);
	}

	public static byte[] decryptWithTransform(byte[] cipherText, Key key,
			String mode) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(mode);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(
				defaultIv.getBytes("UTF-8")));
		// A wrong key or IV usually surfaces here as BadPaddingException. An input whose length is
		// not a multiple of 16 throws IllegalBlockSizeException.
		byte[] contentBytes = cipher.doFinal(cipherText);
		return contentBytes;
	}
}
