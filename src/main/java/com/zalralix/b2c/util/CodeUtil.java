/*
 * Makes a captcha picture and remembers its text so the login page can compare what the user types
 * with getCode. createBitmap picks the new code and paints it in one step, so getCode only
 * reflects a picture after createBitmap has run.
 */
package com.zalralix.b2c.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 登录页的图形验证码：每次createBitmap换一个4位码，getCode返回最近一次的码。
 */
public class CodeUtil {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static CodeUtil codeUtil;
	private final Random random = new Random();
	private String code = "";

	/**
	 * Lazy singleton with no locking. The one instance shares its code and Random with every
	 * caller.
	 */
	public static CodeUtil getInstance() {
		if (codeUtil == null) {
			codeUtil = new CodeUtil();
		}
		return codeUtil;
	}

	public Bitmap createBitmap() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = buffer.toString();
		Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(34);
		for (int i = 0; i < code.length(); i++) {
			// Each colour channel is 0 to 149, so every glyph is darker than the 238-grey
			// background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Glyphs start at x=8 and sit 28 px apart, so the fourth starts at 92 inside the 120
			// px width. nextInt(8)-4 moves the baseline between 32 and 39.
			canvas.drawText(String.valueOf(code.charAt(i)), 8 + i * 28, 36 + random.nextInt(8) - 4, paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}
