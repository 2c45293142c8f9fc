/*
 * Shows one image at full size and deletes it on request. initView reads the image URL, status,
 * product id and image id from the intent's "bundle" extra and loads the picture with xUtils
 * BitmapUtils. A delete tap either hands img_url to AutobiographyGoodsEditActivity.deleteImg and
 * closes at once, or first asks the server to delete the image under code 1101 and does the same
 * once that reply passes Util.getData.
 */
package com.zalralix.b2c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ShowBigImageActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView img_show_big_img;								// 图片View
	private Button btn_show_big_img_delete;							// 删除按钮
	private String img_url = "";									// 图片地址
	/**
	 * Bundle.getInt returns 0 when "status" is absent, and 0 takes the local-only delete path.
	 */
	private int status = 0;											// 为1时删除已有图片需请求服务器
	private String product_id,img_id="";

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			switch (requstCode) {
			case 1101:
				// After a server delete, the local removal and closing wait for this reply, so a
				// failed request leaves the image on screen.
				AutobiographyGoodsEditActivity.deleteImg(img_url);
				getCurrentActivity().finish();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(), R.layout.activity_show_big_img, null);
		return view;
	}

	@Override
	public void initView() {
		setTitle("图片");
		img_url = getIntent().getBundleExtra("bundle").getString("img_url");
		status = getIntent().getBundleExtra("bundle").getInt("status");
		product_id = getIntent().getBundleExtra("bundle").getString("productId");
		img_id = getIntent().getBundleExtra("bundle").getString("img_id");
		img_show_big_img = (ImageView) getLyContentView().findViewById(
				R.id.img_show_big_img);
		btn_show_big_img_delete = (Button) getLyContentView().findViewById(
				R.id.btn_show_big_img_delete);
		btn_show_big_img_delete.setOnClickListener(this);
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(img_show_big_img, img_url);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) ShowBigImageActivity.this;
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_show_big_img_delete:
			// A server request is made only when status is 1 and img_id is non-empty. For example,
			// status 1 with img_id "" and status 0 with any id both take the local path with no
			// request.
			if (status == 1) {
				if(img_id.equals("")){
					AutobiographyGoodsEditActivity.deleteImg(img_url);
					getCurrentActivity().finish();
				}else{
					deleteImage();
				}
			} else {
				AutobiographyGoodsEditActivity.deleteImg(img_url);
				getCurrentActivity().finish();
			}
			
			break;

		default:
			break;
		}
	}
	
	private void deleteImage(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		// Both ids come straight from the launching bundle.
		params.put("id", img_id);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.DELETE_MY_IMG, params, 1101);
	}
}
