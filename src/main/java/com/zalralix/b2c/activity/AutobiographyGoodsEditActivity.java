/*
 * Edits or adds one self-uploaded product. initView reads status from the launch bundle, and for
 * status 1 it fetches the product so that onNetValuesFinished can fill the form and the image
 * list. Every reply, including the category list and the save result, comes back through
 * onNetValuesFinished and is routed by request code. Images are kept in imgUrls, and imgIds marks
 * which of them are already on the server, so save uploads only the others. A static reference to
 * the live page lets the big-image screen drop an image through deleteImg.
 */
package com.zalralix.b2c.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.GetEditProduct;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自传商品：status 2 添加，status 1 编辑 productId 那件。名称、售价、库存、分类、详情和图片，
 * 点图片看大图(ShowBigImageActivity)，在那里删掉的图片经 deleteImg 从这里去掉。
 */
public class AutobiographyGoodsEditActivity extends BaseActivity implements View.OnClickListener {

	/** 正在显示的编辑页，deleteImg 经它去掉图片 */
	private static AutobiographyGoodsEditActivity shown;
	/**
	 * Request codes tell replies apart in onNetValuesFinished; PICK_IMG is used only as the
	 * activity-result code for the image picker.
	 */
	private static final int GET_PRODUCT_CODE = 1, SAVE_CODE = 2, CLASSIFY_CODE = 3, PICK_IMG = 4;
	private int status;
	/**
	 * Stays empty when adding, so save then sends an empty product_id.
	 */
	private String productId = "";
	/**
	 * Set from the loaded product or from a category picked in the dialog, and sent unchanged by
	 * save; empty if neither has happened.
	 */
	private String categoryId = "";
	private EditText edit_autobiography_goods_edit_name, edt_autobiography_goods_edit_sale_price,
			edt_autobiography_goods_edit_inventory, edt_autobiography_goods_edit_goods_details;
	private TextView tv_autobiography_goods_edit_product_classify_lable;
	/** 图片地址；已保存的图片在 imgIds 里有编号，刚选的没有 */
	private final List<String> imgUrls = new ArrayList<String>();
	/**
	 * Its URL-to-id pairs come only from the loaded product; deleteImg drops a pair together with
	 * its URL, so the two collections stay in step.
	 */
	private final Map<String, String> imgIds = new HashMap<String, String>();
	private MyAdapter imgAdapter;

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Every reply goes through Util.getData first; if it does not accept the result, nothing
		// below runs for any request code.
		if (!Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			return;
		}
		if (requstCode == GET_PRODUCT_CODE) {
			GetEditProduct.EditProduct product = volleryUtils.getEntity(result, GetEditProduct.class).getResponse_data();
			edit_autobiography_goods_edit_name.setText(product.getTitle());
			edt_autobiography_goods_edit_sale_price.setText(FenAndYuan.fromFenToYuan(product.getPrice()));
			edt_autobiography_goods_edit_inventory.setText(product.getStock_num() + "");
			edt_autobiography_goods_edit_goods_details.setText(product.getProduct_comment());
			categoryId = product.getCategory_id();
			tv_autobiography_goods_edit_product_classify_lable.setText(product.getCategory_name());
			// Loaded images go into imgUrls and get their ids in imgIds, and that entry is what
			// keeps save from sending them again as new images.
			for (GetEditProduct.ProductImg img : product.getImages()) {
				imgUrls.add(img.getUrl());
				imgIds.put(img.getUrl(), img.getId());
			}
			imgAdapter.notifyDataSetChanged();
		} else if (requstCode == SAVE_CODE) {
			Util.getInstance().showToastS(getCurrentActivity(), "保存成功");
			finish();
		} else if (requstCode == CLASSIFY_CODE) {
			// ids and names are parallel arrays, so the index the dialog reports picks both; e.g.
			// with list [{id "7", name "Tea"}], tapping row 0 sets categoryId to "7" and shows
			// "Tea".
			JsonArray list = volleryUtils.getEntity(result, JsonObject.class).getAsJsonObject("response_data").getAsJsonArray("list");
			final String[] ids = new String[list.size()], names = new String[list.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = list.get(i).getAsJsonObject().get("id").getAsString();
				names[i] = list.get(i).getAsJsonObject().get("name").getAsString();
			}
			new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					categoryId = ids[which];
					tv_autobiography_goods_edit_product_classify_lable.setText(names[which]);
				}
			}).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			save();
			break;
		case R.id.img_autobiography_goods_edit_add:
			// Opens a content picker limited to images; the chosen URI comes back through
			// onActivityResult under PICK_IMG.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMG);
			break;
		case R.id.tv_autobiography_goods_edit_product_classify_lable:
			Map<String, String> params = new HashMap<String, String>();
			// The category list is requested with fixed values, and the reply is shown as a pick
			// list under CLASSIFY_CODE.
			params.put("category_id", "0");
			params.put("is_all_sub", "0");
			volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_LIST_CLASSIFICATION, params, CLASSIFY_CODE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a URI are ignored; a picked URI is added with no
		// imgIds entry, which marks it as new for save.
		if (requestCode == PICK_IMG && resultCode == RESULT_OK && data != null && data.getData() != null) {
			imgUrls.add(data.getData().toString());
			imgAdapter.notifyDataSetChanged();
		}
	}

	/** 新选的图片以Base64随表单送出，名为 img0、img1… */
	private void save() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		params.put("title", edit_autobiography_goods_edit_name.getText().toString().trim());
		params.put("price", FenAndYuan.fromYuanToFen(edt_autobiography_goods_edit_sale_price.getText().toString()));
		params.put("stock_num", edt_autobiography_goods_edit_inventory.getText().toString().trim());
		params.put("category_id", categoryId);
		params.put("product_comment", edt_autobiography_goods_edit_goods_details.getText().toString().trim());
		try {
			// n counts only new images, so the names stay consecutive: with imgUrls [saved A,
			// picked B, picked C], B is sent as img0 and C as img1, and A is left out.
			int n = 0;
			for (String url : imgUrls) {
				if (!imgIds.containsKey(url)) {
					params.put("img" + n++, readImage(url));
				}
			}
		} catch (IOException e) {
			Util.getInstance().showToastS(getCurrentActivity(), "图片读取失败");
			return;
		}
		// The SAVE_CODE reply shows a success toast and closes the page.
		volleryUtils.postNetValues(getCurrentActivity(), Constants.MY_EDIT, params, SAVE_CODE);
	}

	private String readImage(String url) throws IOException {
		// The URI is opened through the content resolver, so content URIs from the picker are read
		// as streams.
		InputStream in = getContentResolver().openInputStream(Uri.parse(url));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Copies in 8192-byte chunks until read returns -1 at the end of the stream; the whole
		// image is held in memory before encoding.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		// NO_WRAP keeps the Base64 text on one line with no inserted line breaks, which suits a
		// form value; every 3 input bytes become 4 characters.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** ShowBigImageActivity 删掉图片后调用：从正在编辑的商品的图片里去掉它 */
	public static void deleteImg(String img_url) {
		// Does nothing when no edit page is alive; otherwise it removes the first matching URL
		// from the list and its id if there is one, then refreshes the list.
		if (shown != null) {
			shown.imgUrls.remove(img_url);
			shown.imgIds.remove(img_url);
			shown.imgAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so destroying an older page
		// cannot unset a newer page that has since claimed it in initView.
		if (shown == this) {
			shown = null;
		}
		super.onDestroy();
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		return View.inflate(getCurrentActivity(), R.layout.activity_autobiography_goods_edit, null);
	}

	@Override
	public void initView() {
		// Set first so that deleteImg can reach this page while the big-image screen is open.
		shown = this;
		// The launch bundle is stored under the "bundle" key, the same key BaseFragment.intentJump
		// uses; status 1 means edit, and any other value shows the add title.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		status = bundle.getInt("status");
		setTitle(status == 1 ? "编辑商品" : "添加商品");
		getRight().setText(R.string.SAVE);
		getRight().setOnClickListener(this);
		View content = getLyContentView();
		edit_autobiography_goods_edit_name = (EditText) content.findViewById(R.id.edit_autobiography_goods_edit_name);
		edt_autobiography_goods_edit_sale_price = (EditText) content.findViewById(R.id.edt_autobiography_goods_edit_sale_price);
		edt_autobiography_goods_edit_inventory = (EditText) content.findViewById(R.id.edt_autobiography_goods_edit_inventory);
		edt_autobiography_goods_edit_goods_details = (EditText) content.findViewById(R.id.edt_autobiography_goods_edit_goods_details);
		tv_autobiography_goods_edit_product_classify_lable = (TextView) content.findViewById(R.id.tv_autobiography_goods_edit_product_classify_lable);
		tv_autobiography_goods_edit_product_classify_lable.setOnClickListener(this);
		content.findViewById(R.id.img_autobiography_goods_edit_add).setOnClickListener(this);
		ListView lv_autobiography_goods_edit = (ListView) content.findViewById(R.id.lv_autobiography_goods_edit);
		// The adapter reads imgUrls directly, so list changes appear after notifyDataSetChanged
		// without making a copy.
		imgAdapter = new MyAdapter(this) {
			@Override
			public int getCount() {
				return imgUrls.size();
			}

			@Override
			public Object getItem(int position) {
				return imgUrls.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int itemLayoutRes() {
				return R.layout.item_lv_autobiography_goods_edit;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
				ImageView img = holder.obtainView(convertView, R.id.img_item_lv_autobiography_goods_edi);
				// Each row shows its imgUrls entry, whether a server URL or a picked URI, through
				// a new BitmapUtils.
				new BitmapUtils(mContext).display(img, imgUrls.get(position));
				return convertView;
			}
		};
		lv_autobiography_goods_edit.setAdapter(imgAdapter);
		lv_autobiography_goods_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = imgUrls.get(position);
				Bundle big = new Bundle();
				big.putString("img_url", url);
				// Passes status, productId and the image id to the big-image screen; a picked
				// image that is not yet saved gets an empty img_id.
				big.putInt("status", status);
				big.putString("productId", productId);
				big.putString("img_id", imgIds.containsKey(url) ? imgIds.get(url) : "");
				intentJump(getCurrentActivity(), ShowBigImageActivity.class, big);
			}
		});
		// Only in edit mode is productId read and the product fetched; its reply fills the form
		// under GET_PRODUCT_CODE.
		if (status == 1) {
			productId = bundle.getString("productId");
			Map<String, String> params = new HashMap<String, String>();
			params.put("product_id", productId);
			volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_EDIT_PRODUCT_MESSAGE, params, GET_PRODUCT_CODE);
		}
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		// Keeps the request object handed in; all posting and parsing on this page goes through
		// it.
		this.volleryUtils = volleryUtils;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		// Returns this page typed as the caller expects; an unsuitable target type fails with
		// ClassCastException at the call site.
		return (T) this;
	}

	/**
	 * Network errors are ignored: no message is shown and the form is left as it is.
	 */
	@Override
	public void onNetError(String errorCode) {
	}
}
