package com.brinevik.mbank.util.security;

/**
 * AES加密解密
 * 
 */
public class SecureCipher extends AesStringCipher {
}
