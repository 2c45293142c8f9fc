/*
 * A TextView subclass that adds nothing but the constructor used when inflating from XML.
 */
package com.zalralix.b2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字：HomeFragment只留了它的字段，首页没有用到。
 */
public class TimerTextView extends TextView {

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
