/*
 * Drives a resend-code button from a CountDownTimer: each tick disables the button and shows the
 * seconds left, and the finish callback enables it again.
 */
package com.zalralix.b2c.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取短信验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数。
 */
public class Countdown extends CountDownTimer {

	private final Button button;

	public Countdown(Context context, long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division truncates, so 59500 ms left shows 59. The button is disabled again on
		// every tick, so enabling it elsewhere lasts only until the next tick.
		button.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
