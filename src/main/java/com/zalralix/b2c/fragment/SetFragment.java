/*
 * Runs the "My" home screen: it shows the user's name and mobile number, account balances and
 * order-count badges, and opens other screens from its tap targets. Each resume sends three POST
 * requests from getData, and onNetValuesFinished routes each reply by its request code to the
 * matching views. Tapping the avatar opens a popup to take a photo or pick one from the gallery.
 * Either result is sent to ClipActivity, and the path it returns is decoded into the avatar.
 * getData and onNetValuesFinished use the volleryUtils that netValues stores, and the camera
 * result rebuilds its file path from the static photoSavePath and photoSaveName.
 */
package com.zalralix.b2c.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.ActivityUserAccountManagement;
import com.zalralix.b2c.activity.AdviceActivity;
import com.zalralix.b2c.activity.ClipActivity;
import com.zalralix.b2c.activity.MyStoreActivity;
import com.zalralix.b2c.activity.OrderActivity;
import com.zalralix.b2c.activity.ShoppingCurrencyActivity;
import com.zalralix.b2c.activity.ShoppingCurrencyWithdrawalActivity;
import com.zalralix.b2c.activity.ShoppingGoldActivity;
import com.zalralix.b2c.activity.TransactionRecordsActivity;
import com.zalralix.b2c.activity.VersionActivity;
import com.zalralix.b2c.activity.VouchersActivity;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.entity.GetMyAccountBean;
import com.zalralix.b2c.entity.GetOrderNum;
import com.zalralix.b2c.entity.GetUser;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 
 * 我的--首页布局
 */
public class SetFragment extends BaseFragment implements
		View.OnClickListener {
	
	private static final long serialVersionUID = 1L;
	
	private Intent mIntent;
	
	/**
	 * Inflates with no parent, then binds every field through initView before the view is
	 * returned, so onClick and the network callbacks find their views set.
	 */
	@Override
	protected View createSuccessView() {
		View view = View.inflate(mContext, R.layout.fragment_set, null);
		initView(view);
		return view;
	}

	//0：全部订单    1：待发货    2：待支付   3：出错订单

	private TextView  tv_set_user_account_management,tv_fragment_set_shopping_currency,tv_fragment_set_vouchers,tv_fragment_set_shopping_gold;
	/**
	 * Tap rows: each one registered in initView opens its own activity from onClick.
	 */
	private RelativeLayout  rl_fragment_set_my_order,rl_fragment_set_shopping_currency,rl_fragment_set_vouchers,
			rl_fragment_set_shopping_gold,rl_fragment_set_transaction_records,rl_fragment_set_for_payment,rl_fragment_set_to_send_goods,
			rl_fragment_set_issue_orders,rl_fragment_set_my_store,rl_fragment_set_feedback,rl_fragment_set_version;
	private RelativeLayout rl_set_withdrawal;//提现

	private CircleImageView _img_set_user_icon;
	/**
	 * Badge counts for unpaid, to-ship and error orders; each is hidden when the server reports
	 * "0".
	 */
	private TextView   tv_fragment_set_for_payment_size,tv_fragment_set_to_send_goods_size,tv_fragment_set_issue_orders_size;

	private TextView _tv_set_user_name,tv_set_user_id;
	
	/**
	 * Registers this fragment as the click listener for every tap target, so one switch in onClick
	 * handles them all. The popup's option views are registered later, in showPopupWindow.
	 */
	@Override
	protected void initView(View view) {
		_img_set_user_icon = (CircleImageView) view.findViewById(R.id.img_set_user_icon);
		_tv_set_user_name = (TextView) view.findViewById(R.id.tv_set_user_name);
		tv_set_user_id = (TextView) view.findViewById(R.id.tv_set_user_id);
		_img_set_user_icon.setOnClickListener(this);
		// Kept for showPopupWindow, which inflates the photo chooser from it.
		layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tv_set_user_account_management = (TextView) view.findViewById(R.id.tv_set_user_account_management);
		tv_fragment_set_shopping_currency = (TextView) view.findViewById(R.id.tv_fragment_set_shopping_currency);
		tv_fragment_set_vouchers = (TextView) view.findViewById(R.id.tv_fragment_set_vouchers);
		tv_fragment_set_shopping_gold = (TextView) view.findViewById(R.id.tv_fragment_set_shopping_gold);
		rl_fragment_set_my_order = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_my_order);
		rl_fragment_set_shopping_currency = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_shopping_currency);
		rl_fragment_set_vouchers = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_vouchers);
		rl_fragment_set_shopping_gold = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_shopping_gold);
		rl_fragment_set_transaction_records = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_transaction_records);
		rl_fragment_set_for_payment = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_for_payment);
		rl_fragment_set_to_send_goods = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_to_send_goods);
		rl_fragment_set_issue_orders = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_issue_orders);
		rl_fragment_set_my_store = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_my_store);
		rl_fragment_set_feedback = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_feedback);
		rl_fragment_set_version = (RelativeLayout) view.findViewById(R.id.rl_fragment_set_version);
		rl_fragment_set_version.setOnClickListener(this);

		tv_fragment_set_for_payment_size = (TextView) view.findViewById(R.id.tv_fragment_set_for_payment_size);
		tv_fragment_set_to_send_goods_size = (TextView) view.findViewById(R.id.tv_fragment_set_to_send_goods_size);
		tv_fragment_set_issue_orders_size = (TextView) view.findViewById(R.id.tv_fragment_set_issue_orders_size);
        tv_set_user_account_management.setOnClickListener(this);
		rl_set_withdrawal = (RelativeLayout) view.findViewById(R.id.rl_set_withdrawal);
		rl_fragment_set_my_order.setOnClickListener(this);
		rl_fragment_set_shopping_currency.setOnClickListener(this);
		rl_fragment_set_vouchers.setOnClickListener(this);
		rl_fragment_set_shopping_gold.setOnClickListener(this);
		rl_fragment_set_transaction_records.setOnClickListener(this);
		rl_set_withdrawal.setOnClickListener(this);
		rl_fragment_set_for_payment.setOnClickListener(this);
		rl_fragment_set_to_send_goods.setOnClickListener(this);
		rl_fragment_set_issue_orders.setOnClickListener(this);
		rl_fragment_set_my_store.setOnClickListener(this);
		rl_fragment_set_feedback.setOnClickListener(this);
	}
	
	/**
	 * Overwritten before every OrderActivity launch and put in the bundle under "orderStatus", so
	 * its earlier value never matters.
	 */
	private int orderStatus=0;
	@Override
	public void onClick(View v) {
		// Handles both the screen's ids and the popup's ids (photograph, albums, cancel), because
		// both sets use this same listener.
		switch (v.getId()) {
		case R.id.img_set_user_icon:
			showPopupWindow(v);
			break;
		case R.id.rl_fragment_set_my_store:
			intentJump(getActivity(), MyStoreActivity.class,null);
			break;
			//账户管理
		case R.id.tv_set_user_account_management:
			intentJump(getActivity(), ActivityUserAccountManagement.class,null);
			break;
		//全部订单
		case R.id.rl_fragment_set_my_order:
			// For example, tapping the all-orders row puts orderStatus 0 into the bundle that
			// OrderActivity receives.
			Bundle bundle = new Bundle();
			orderStatus = 0;
			bundle.putInt("orderStatus", orderStatus);
			intentJump(getActivity(), OrderActivity.class, bundle);
			break;
		//待支付
		case R.id.rl_fragment_set_for_payment:
			Bundle forPaymentBundle = new Bundle();
			orderStatus = 2;
			forPaymentBundle.putInt("orderStatus", orderStatus);
			intentJump(getActivity(), OrderActivity.class, forPaymentBundle);
			break;
		//待发货
		case R.id.rl_fragment_set_to_send_goods:
			Bundle toSendGoodsBundle = new Bundle();
			orderStatus = 1;
			toSendGoodsBundle.putInt("orderStatus", orderStatus);
			intentJump(getActivity(), OrderActivity.class, toSendGoodsBundle);
			break;
		//出错订单
		case R.id.rl_fragment_set_issue_orders:
			Bundle issueOrdersBundle = new Bundle();
			orderStatus = 3;
			issueOrdersBundle.putInt("orderStatus", orderStatus);
			intentJump(getActivity(), OrderActivity.class, issueOrdersBundle);
			break;
		//购物币
		case R.id.rl_fragment_set_shopping_currency:
			intentJump(getActivity(), ShoppingCurrencyActivity.class,null);
			break;
		//代金劵
		case R.id.rl_fragment_set_vouchers:
			intentJump(getActivity(), VouchersActivity .class,null);
			break;
		//购物金
		case R.id.rl_fragment_set_shopping_gold:
			intentJump(getActivity(), ShoppingGoldActivity .class,null);
			break;
		//交易记录
		case R.id.rl_fragment_set_transaction_records:
			intentJump(getActivity(), TransactionRecordsActivity.class, null);
			break;
		//提现
		case R.id.rl_set_withdrawal:
			intentJump(getActivity(), ShoppingCurrencyWithdrawalActivity.class, null);
			break;
		//意见反馈
		case R.id.rl_fragment_set_feedback:
			intentJump(getActivity(), AdviceActivity.class, null);
			break;
			case R.id.rl_fragment_set_version:
				intentJump(getActivity(), VersionActivity.class, null);
				break;
		case R.id.photograph:
			popWindow.dismiss();
			// The name comes from the current time in milliseconds, so each capture gets a new
			// file. The same static name is read back in onActivityResult to rebuild the path,
			// because the camera's result intent is not used for it.
			photoSaveName = String.valueOf(System
					.currentTimeMillis())
					+ ".png";
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT asks the camera app to write the full image to this file under
			// photoSavePath.
			Uri imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName)); // 将拍摄的照片保存到指定路径
			openCameraIntent.putExtra("orientation", 0);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(openCameraIntent, PHOTOTAKE);
			break;
		case R.id.albums:
			popWindow.dismiss();
			// Gallery pick restricted to image types; the result arrives under PHOTOZOOM.
			Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			openAlbumIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(openAlbumIntent, PHOTOZOOM);
			break;
		case R.id.cancel:
			popWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Request codes for onActivityResult. ClipActivity is launched with IMAGE_COMPLETE, so its
	 * result arrives in the IMAGE_COMPLETE case, where the cropped file path is read from the
	 * "path" extra.
	 */
	public static final int PHOTOTAKE = 1; // 拍摄照片
	public static final int PHOTOZOOM = 0; // 相册图片
	public static final int IMAGE_COMPLETE = 2; // 结果

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled return does nothing, not even the super
		// call.
		if (resultCode == Activity.RESULT_OK) { // 此处的 RESULT_OK 是系统自定义得一个常量
			LogUtil.e("data", "data的数据" + data);
			switch (requestCode) {
			case PHOTOZOOM: // 相册选择照片返回
				 if (data == null) {
					 return;
				 }
				 // The picker returns a content Uri, so the DATA column is queried to turn it into
				 // the file path that ClipActivity is given.
				 Uri uri = data.getData();
				 uri.getPath();
				 LogUtil.e("uri", "uri"+uri);
				 String[] proj = { MediaStore.Images.Media.DATA };
				 //好像是android多媒体数据库的封装接口，具体的看Android文档
				 Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
				 LogUtil.e("cursor", ""+cursor);
				 //按我个人理解 这个是获得用户选择的图片的索引值
				 if (cursor != null) {
					 // getColumnIndexOrThrow throws IllegalArgumentException when the provider has
					 // no DATA column.
					 int column_index =cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					 //将光标移至开头 ，这个很重要，不小心很容易引起越界
					 cursor.moveToFirst();
					 //最后根据索引值获取图片路径
					 path = cursor.getString(column_index);
					 //剪裁图片
					 Intent intent=new Intent(getActivity(), ClipActivity.class);
					 Log.e("path的路径", ""+path);
					 intent.putExtra("path",path);
					 // The crop screen's result returns through the IMAGE_COMPLETE case of this
					 // same method.
					 startActivityForResult(intent, IMAGE_COMPLETE);
					 try {
						 // Build.VERSION.SDK is a string, so it is parsed before the comparison.
						 // The cursor is closed only when the parsed level is below
						 // ICE_CREAM_SANDWICH (14), and a parse failure is only logged.
						 if(Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							 cursor.close();
						 }
					 } catch (Exception e) {
						 Log.e("呵呵", "error:"+e);
					 }
				 }
				break;
			case PHOTOTAKE: // 相机拍照
				 // photoSavePath ends in "/", so plain concatenation gives a full path such as
				 // ".../YOYO/123.png", the file the camera was told to write.
				 path = photoSavePath + photoSaveName;
				 Uri.fromFile(new File(path));
				 Intent clipIntent=new Intent(getActivity(), ClipActivity.class);
				 clipIntent.putExtra("path",path);
				 startActivityForResult(clipIntent, IMAGE_COMPLETE);
				break;
			case IMAGE_COMPLETE:
				// If the file at the returned path cannot be opened or decoded, getLoacalBitmap
				// returns null and that null is passed to setImageBitmap.
				String temppath=data.getStringExtra("path");
				_img_set_user_icon.setImageBitmap(getLoacalBitmap(temppath));
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Opens the file as a stream and decodes it. It returns null when the file is not found,
	 * because the exception is only printed, and also when BitmapFactory cannot decode the data.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		FileInputStream fis;
		Bitmap bitmap=null;
		try {
			fis = new FileInputStream(url);
			 bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		}
		return bitmap;
		
	}
	
	@Override
	public void onResume() {
		// Refetches the user, the account and the order counts every time the fragment resumes, so
		// the figures update after returning from the screens it opens.
		super.onResume();
		getData();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Called for both hiding and showing, so the three requests are sent again on either
		// change.
		onResume();
	}
	
	@Override
	public Application getApplication() {
		return null;
	}

	@Override
	public SharedPreferences getLoginUserSharedPre() {
		return null;
	}

	@Override
	public Context getContext() {
		return null;
	}
	
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Util.getData decides whether the reply is usable; only then is the code matched against
		// the three sent by getData: 551 user, 552 account, 553 order counts.
		if (Util.getInstance().getData(getActivity(), result, volleryUtils)) {
			if (requstCode==551) {
				GetUser getUser=volleryUtils.getEntity(result,GetUser.class);
				_tv_set_user_name.setText(getUser.getResponse_data().getReal_name());
				tv_set_user_id.setText(getUser.getResponse_data().getMobile());
			} else if (requstCode==552){
				GetMyAccountBean getMyAccountBean=volleryUtils.getEntity(result,GetMyAccountBean.class);
				// Amounts arrive in fen and are shown in yuan, as the money screens show them.
				tv_fragment_set_shopping_currency.setText(Util.getFloat(getMyAccountBean.getResponse_data().getMoney()));
				tv_fragment_set_vouchers.setText(Util.getFloat(getMyAccountBean.getResponse_data().getVoucher()));
				tv_fragment_set_shopping_gold.setText(Util.getFloat(getMyAccountBean.getResponse_data().getGold()));
			} else if (requstCode==553){
				GetOrderNum getOrderNumBean=volleryUtils.getEntity(result,GetOrderNum.class);
				// Counts arrive as strings and are compared with equals, so only the exact text
				// "0" hides a badge; any other text, "00" included, is shown as is.
				if (getOrderNumBean.getResponse_data().getNot_pay_order_num().equals("0")){
					tv_fragment_set_for_payment_size.setVisibility(View.GONE);
				}else {
					tv_fragment_set_for_payment_size.setVisibility(View.VISIBLE);
					tv_fragment_set_for_payment_size.setText(getOrderNumBean.getResponse_data().getNot_pay_order_num());
				}
				if (getOrderNumBean.getResponse_data().getPay_order_num().equals("0")){
					tv_fragment_set_to_send_goods_size.setVisibility(View.GONE);
				}else {
					tv_fragment_set_to_send_goods_size.setVisibility(View.VISIBLE);
					tv_fragment_set_to_send_goods_size.setText(getOrderNumBean.getResponse_data().getPay_order_num());
				}
				if (getOrderNumBean.getResponse_data().getError_order_num().equals("0")){
					tv_fragment_set_issue_orders_size.setVisibility(View.GONE);
				}else {
					tv_fragment_set_issue_orders_size.setVisibility(View.VISIBLE);
					tv_fragment_set_issue_orders_size.setText(getOrderNumBean.getResponse_data().getError_order_num());
				}
			}
			
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		// Each request has an empty parameter map and its own code, and onNetValuesFinished
		// handles each reply alone, so the order in which they return does not matter.
		volleryUtils.postNetValues(getActivity(), Constants.GET_USER, new HashMap<String, String>(), 551);
		volleryUtils.postNetValues(getActivity(), Constants.GET_MY_ACCOUNT, new HashMap<String, String>(), 552);
		volleryUtils.postNetValues(getActivity(), Constants.GET_ORDER_NUM, new HashMap<String, String>(), 553);
	}
	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils=volleryUtils;
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Message what 1 shows a connection-failure toast; every other value is ignored.
			switch (message.what) {
			case 1:
				Util.getInstance().showToastS(getActivity(), "联网失败");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Last image path handed to ClipActivity, from either the gallery query or the camera file.
	 */
	private String path;

	/**
	 * Static, so the values are shared by every instance of this fragment; both are set in
	 * showPopupWindow, and the name is set again on each camera tap.
	 */
	private static String photoSaveName, photoSavePath;

	private LayoutInflater layoutInflater;
	
	/**
	 * Built once per fragment and then reused, so its click listeners are bound to this instance.
	 */
	private PopupWindow popWindow;
	/**
	 * Whole-area view whose tap only dismisses the popup.
	 */
	private LinearLayout cancel;

	/**
	 * 显示popupwindow
	 */
	@SuppressLint("InflateParams")
	public  void showPopupWindow(View parent) {
		// Inflated on the first call only; later calls reuse the same window and its views.
		if (popWindow == null) {
			View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
			popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			photograph = (TextView) view.findViewById(R.id.photograph);
			albums = (TextView) view.findViewById(R.id.albums);
			cancel = (LinearLayout) view.findViewById(R.id.cancel);
			photograph.setOnClickListener(this);
			albums.setOnClickListener(this);
			cancel.setOnClickListener(this);
		}
		// Recomputed on every show from the external storage root plus "/YOYO/", so the camera
		// case always has a path ending in a separator.
		photoSavePath = Environment.getExternalStorageDirectory() + "/YOYO/";
		photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// An empty background drawable together with outside touchable lets a tap outside the
		// popup content dismiss the window.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Full-screen sized, so the popup covers the whole window, centred, whatever the tapped
		// view was.
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Camera and gallery options in the popup, bound on the first showPopupWindow call.
	 */
	private  TextView photograph, albums;
}
