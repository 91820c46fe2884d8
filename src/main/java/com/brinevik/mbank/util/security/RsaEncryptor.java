package com.brinevik.mbank.util.security;

import android.app.Application;

import com.brinevik.ResourceHelper;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Encryption using an RSA public key.
 * 
 */
final public class RsaEncryptor {

	private Cipher rsaCipher;
	private static RsaEncryptor instance = null;

	private RsaEncryptor() {
	}

	/**
	 * Returns the shared instance, initializing its RSA cipher from the
	 * bundled certificate on first use.
	 * 
	 * @param application
	 *            the application whose resources hold the certificate.
	 * @return instance instance of {@link RsaEncryptor}.
	 */
	final public static RsaEncryptor getInstance(Application application) {
		if (null == instance) {

			instance = new RsaEncryptor();
			try {

				// 构建证书
				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");
				Certificate ct = cf.generateCertificate(application
						.getBaseContext().getResources()
						.openRawResource(
								ResourceHelper
										.getIdentifierByType(
												application.getBaseContext(),
												"raw", "xabank")));

				// 得到公钥
				PublicKey publicKey = ct.getPublicKey();

				// 构造密码器
				instance.rsaCipher = Cipher.getInstance(
						"RSA/ECB/PKCS1Padding");

				// 初始化密码器，采用公钥
				instance.rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);

			} catch (Exception e) {
			}
		}
		return instance;
	}

	/**
	 * 加密字符串。
	 * 
	 * @param str
	 *            要加密的字符串，通常为AES key。
	 * @return 加密后的编码字符串。
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws CloneNotSupportedException
	 * @throws UnsupportedEncodingException
	 */
	final public String encrypt(String str)
			throws UnsupportedEncodingException, CloneNotSupportedException,
			BadPaddingException, IllegalBlockSizeException {
		final byte[] bytes = str.getBytes("UTF-8");
		byte[] encryptedText = null;
		for (int i = 0; i < bytes.length; i += 100) {
			// do not exceed the BLOCK limit for rsa
			encryptedText = org.apache.commons.lang3.ArrayUtils.addAll(encryptedText, rsaCipher
					.doFinal(org.apache.commons.lang3.ArrayUtils.subarray(bytes, i, i + 100)));
		}
		new ByteEncoder();
		return ByteEncoder.encode(encryptedText);
	}
}
