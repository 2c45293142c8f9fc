/*
 * Stand-in for xUtils 2's BitmapUtils (xUtils 2 is not served by any registry): only the members
 * this app calls, handing the work on to Universal Image Loader, which MyApplication sets up.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	/** Loads the image at uri into the view. */
	public void display(ImageView container, String uri) {
		ImageLoader.getInstance().displayImage(uri, container);
	}
}
