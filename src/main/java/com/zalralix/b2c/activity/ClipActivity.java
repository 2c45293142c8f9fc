/*
 * Lets the user crop an image file whose path arrives as the "path" extra. initView reads the
 * file's EXIF rotation and loads it through ImageTools.convertToBitmap with a matching rotation
 * Matrix and the arguments 600 and 600, then hands the bitmap to ClipImageLayout. The clip button
 * shows a progress dialog, crops and saves a PNG on a background thread, and returns the saved
 * file's path as RESULT_OK under "path". An empty or missing path, or a null bitmap, only shows a
 * toast, and the clip button never gets a listener.
 */
package com.zalralix.b2c.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.ImageTools;
import com.zalralix.b2c.view.ClipImageLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片剪切界面
 */
public class ClipActivity extends BaseActivity{

	private ClipImageLayout mClipImageLayout;
	private String path;
	private ProgressDialog loadingDialog;
	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view=View.inflate(getCurrentActivity(), R.layout.activity_clipimage, null);
		return view;
	}

	@Override
	public void initView() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle("图片剪切");
		hidebtn_left();hidebtn_right();
		loadingDialog=new ProgressDialog(this);
		loadingDialog.setTitle("请稍后...");
		path=getIntent().getStringExtra("path");

		// TextUtils.isEmpty treats both null and "" as empty, so File is never built from a null
		// path.
		if(TextUtils.isEmpty(path)||!new File(path).exists())
		{
			Toast.makeText(this,"图片加载失败",Toast.LENGTH_SHORT).show();
		}else{
			Matrix m=new Matrix();
			// The same degree value goes both into the Matrix rotation and to convertToBitmap.
			int degree=readPictureDegree(path);
			m.setRotate(degree);
			Bitmap bitmap=ImageTools.convertToBitmap(path,600,600,m,degree);

			if(bitmap==null)
			{
				Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();

			}else
			{
				mClipImageLayout=(ClipImageLayout) findViewById(R.id.id_clipImageLayout);
				mClipImageLayout.setBitmap(bitmap);
				Button btn=(Button) findViewById(R.id.id_action_clip);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadingDialog.show();
						// Cropping and writing the file run off the UI thread. The dismiss,
						// setResult and finish calls are made from this worker thread after the
						// save returns.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Bitmap bitmap=mClipImageLayout.clip();
								// The file name is the current time in milliseconds under
								// ZalraLix/img in external storage. The caller receives this path,
								// not the bitmap.
								String path=Environment.getExternalStorageDirectory()+"/ZalraLix/img/"+System.currentTimeMillis()+".png";
								ImageTools.savePhotoToSDCard(bitmap,path);
								loadingDialog.dismiss();
								Intent intent=new Intent();
								intent.putExtra("path", path);
								setResult(RESULT_OK, intent);
								finish();
							}
						}).start();					
					}
				});
			}
		}
	}

	/**
	 * Re-encodes the bitmap as JPEG until it is at most 50 KB, then decodes the bytes back into a
	 * new Bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// options is lowered only after each compress, so the first loop pass repeats quality 100.
		// Example: 120 KB at 100 loops again at 100 (120 KB), then at 90 (say 45 KB), and stops
		// with quality 90 as the last used.
		while ( baos.toByteArray().length / 1024>50) { //循环判断如果压缩后图片是否大于50kb,大于继续压缩
			System.out.println("=========="+baos.toByteArray().length / 1024);
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		System.out.println("=========="+baos.toByteArray().length / 1024);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap;} 

	/**
	 * Maps the EXIF orientation tag to a clockwise angle of 90, 180 or 270. Every other
	 * orientation value, and any IOException while reading, gives 0.
	 */
	public static int readPictureDegree(String path) {
		int degree  = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}


}
