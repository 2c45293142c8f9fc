/*
 * Shows a bitmap fitted into the view under a centred square frame. clip() cuts from the bitmap
 * itself, not from what the frame covers on screen, so how the image is fitted never changes the
 * result.
 */
package com.zalralix.b2c.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalralix.b2c.R;

/**
 * 头像剪切：显示图片，中间的方框标出剪下的部分；clip()按图片短边剪下居中的正方形。
 */
public class ClipImageLayout extends FrameLayout {

	private final ImageView imageView;
	private Bitmap bitmap;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		View frame = new View(context);
		frame.setBackgroundResource(R.drawable.clip_frame);
		// Sized from the screen width, not this layout's width: a 1080 px wide screen gives a 720
		// px frame.
		int side = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		addView(frame, new LayoutParams(side, side, Gravity.CENTER));
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}

	public Bitmap clip() {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// An 800x600 bitmap gives side 600 starting at (100,0). setBitmap must come first, because
		// bitmap is null until then.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}
}
