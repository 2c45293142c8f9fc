/*
 * Converts money between fen and yuan with BigDecimal, rounding half up in both directions.
 */
package com.zalralix.b2c.util;

import java.math.BigDecimal;

/**
 * 分和元的换算：服务器的金额以分为单位，界面以元显示。
 */
public class FenAndYuan {

	/** 1503 -> "15.03" */
	public static String fromFenToYuan(float fen) {
		// Float.toString avoids the binary error of new BigDecimal(float): 1503f becomes "1503.0",
		// then 15.030, then 15.03.
		return new BigDecimal(Float.toString(fen)).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** "15.03" -> "1503"；不是数字时原样返回 */
	public static String fromYuanToFen(String yuan) {
		try {
			// Only NumberFormatException is caught, so a null argument throws from trim. Something
			// like "1.005" rounds to "101".
			return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return yuan;
		}
	}
}
