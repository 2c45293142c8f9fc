/*
 * Converts dp to pixels with the screen density, adding 0.5 before truncating so positive values
 * round to the nearest pixel: 3 dp at density 1.5 gives 4.5, then 5.
 */
package com.zalralix.b2c.util;

import android.content.Context;

/**
 * dp和像素的换算。
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
