package com.zalralix.b2c.util;

/**
 * 记住的登录密码在本地存储前做的变换；再做一次即还原。
 */
public class MD5Util {

	public static String convertMD5(String inStr) {
		char[] a = inStr.toCharArray();
		for (int i = 0; i < a.length; i++) {
			a[i] = (char) (a[i] ^ 't');
		}
		return new String(a);
	}
}
