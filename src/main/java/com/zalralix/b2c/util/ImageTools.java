/*
 * Reads image files into memory-bounded bitmaps and writes bitmaps out as PNG files.
 */
package com.zalralix.b2c.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的读取和保存。
 */
public class ImageTools {

	/** 按不超过 width x height 的大小读出图片，再按matrix旋转；读不出时返回null */
	public static Bitmap convertToBitmap(String path, int width, int height, Matrix matrix, int degree) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// Doubles the sample size while halving again still leaves both sides at least the target.
		// For example, 4000x3000 into 1000x750 stops at 4, which decodes to 1000x750.
		while (opts.outWidth / (scale * 2) >= width && opts.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		// degree only decides whether to rotate. The transform itself comes entirely from matrix,
		// so the two must agree.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 以PNG保存到path，目录不存在时先建 */
	public static void savePhotoToSDCard(Bitmap bitmap, String path) {
		File file = new File(path);
		// path needs a directory part, because getParentFile returns null for a bare file name.
		file.getParentFile().mkdirs();
		// Write errors are only printed, so the caller cannot tell whether the file was saved.
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
