/*
 * Draws a switch by hand and keeps its on/off state in toggleOn. The click listener set in the
 * constructor flips the state, redraws and reports the new value to the listener. setEnabled ties
 * clickability to the enabled flag and redraws. onDraw picks the track colour from enabled and
 * on/off, then places the knob.
 */
package com.zalralix.b2c.view.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点一下在开和关之间切换并通知监听；不可用时点了不变。开为蓝底、关为灰底，圆点在开时靠右。
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private boolean toggleOn;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state flips before invalidate and the listener, so onToggle and any isCheck
				// call inside it see the new value.
				toggleOn = !toggleOn;
				invalidate();
				if (listener != null) {
					listener.onToggle(toggleOn);
				}
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	public boolean isCheck() {
		return toggleOn;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setClickable(enabled);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		// Enabled is tested first, so a disabled switch shows the same light grey whether on or
		// off.
		paint.setColor(!isEnabled() ? Color.parseColor("#E0E0E0") : toggleOn ? Color.parseColor("#2F7CF6") : Color.parseColor("#BDBDBD"));
		// A corner radius of half the height makes both ends full semicircles.
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob radius is h/2 - 3, which leaves a 3 px margin. For a 100x40 view the knob
		// centre sits at x=20 when off and x=80 when on, with radius 17.
		canvas.drawCircle(toggleOn ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
