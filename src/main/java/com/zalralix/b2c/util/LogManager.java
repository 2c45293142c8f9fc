/*
 * Logs at info level through LogUtil with the given line number in parentheses, so output appears
 * only in debug builds.
 */
package com.zalralix.b2c.util;

/**
 * 网络层的日志：标题、内容和所在行号。
 */
public class LogManager {

	public static void LogShow(String title, String content, int line) {
		LogUtil.i(title, content + " (" + line + ")");
	}
}
