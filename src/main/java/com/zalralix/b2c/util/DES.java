/*
 * Turns a password string into single-line Base64 ciphertext for requests. Callers must handle the
 * checked Exception, which covers key-spec and encoding failures as well as cipher errors.
 */
package com.zalralix.b2c.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 发往服务器的密码用固定密钥做DES加密(ECB/PKCS5)，结果为Base64；同一密码总得到同一密文。
 */
public class DES {

	private static final String KEY = "zlxb2c16";

	public static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		// NO_WRAP keeps the output on one line with no trailing newline, so it can go straight
		// into a request parameter.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
