/*
 * Seller registration form whose selector fields take their values from one shared drop-down
 * popup. initView builds the popup list, looks up the form inputs and selectors, and loads the
 * registration web page into an embedded WebView. It also fills the option list with the strings
 * "0" to "9". Each selector click shows the popup under that selector and rebinds the popup's
 * list, so the chosen option is written back to that selector before the popup closes. The back
 * button finishes the activity, and the network callbacks do nothing here.
 */
package com.zalralix.b2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.SpinnerAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;

import java.util.ArrayList;
import java.util.List;

public class SellerRegisteredActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Selector fields. Each one opens the shared popup when tapped and then displays the option
	 * picked for it.
	 */
	private TextView tv_address_provinces, tv_address_cities, tv_address_area,
	tv_opening_bank, tv_account_type, tv_confirm_customer_type, tv_confirm_unit, tv_department;

/**
 * Text inputs, all found under getLyContentView() in initView.
 */
private EditText edt_promote_people_name, edt_promote_people_account, edt_phone, edt_name, edt_sms_code, edt_contact_address,
	edt_national_identification_number, edt_payment_code, edt_bank_card_number;
private CheckBox cb_use_coupons;
private Button btn_seller_registered_back, btn_seller_registered_submit;// 返回按钮、提交按钮
private WebView wv_activity_seller_registered;
/**
 * Options offered by every selector. initView fills it with the ten strings "0" through "9".
 */
List<String> lists;
/**
 * List inside the popup. Its adapter and item listener are replaced on each selector click, so a
 * pick always goes to the selector that opened the popup last.
 */
ListView lv;
/**
 * One popup shared by all eight selectors. It is built in initView, and onClick relies on it
 * already existing.
 */
PopupWindow pw;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("卖家注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Each selector case follows the same steps. It anchors the popup below the tapped view,
		// gives the list a fresh SpinnerAdapter over lists, and then installs a listener bound to
		// that view.
		case R.id.tv_account_type:
			pw.showAsDropDown(tv_account_type);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The text is only replaced when the pick differs. For example, choosing "3"
					// while "3" is already shown leaves it as is. The popup closes either way.
					if(!lists.get(position).equals(tv_account_type.getText().toString())){
						tv_account_type.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		// Same steps as the account type case, but writing into the department field.
		case R.id.tv_department:
			pw.showAsDropDown(tv_department);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(!lists.get(position).equals(tv_department.getText().toString())){
						tv_department.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		case R.id.tv_opening_bank:
			pw.showAsDropDown(tv_opening_bank);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(!lists.get(position).equals(tv_opening_bank.getText().toString())){
						tv_opening_bank.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		// The three address selectors share one option list, so province, city and area do not
		// narrow each other.
		case R.id.tv_address_provinces:
			pw.showAsDropDown(tv_address_provinces);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(!lists.get(position).equals(tv_address_provinces.getText().toString())){
						tv_address_provinces.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		case R.id.tv_address_cities:
			pw.showAsDropDown(tv_address_cities);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(!lists.get(position).equals(tv_address_cities.getText().toString())){
						tv_address_cities.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		case R.id.tv_address_area:
			pw.showAsDropDown(tv_address_area);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) { 
					if(!lists.get(position).equals(tv_address_area.getText().toString())){
						tv_address_area.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		case R.id.tv_confirm_customer_type:
			pw.showAsDropDown(tv_confirm_customer_type);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(!lists.get(position).equals(tv_confirm_customer_type.getText().toString())){
						tv_confirm_customer_type.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		case R.id.tv_confirm_unit:
			pw.showAsDropDown(tv_confirm_unit);
			lv.setAdapter(new SpinnerAdapter((Activity) mContext, lists));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(!lists.get(position).equals(tv_confirm_unit.getText().toString())){
						tv_confirm_unit.setText(lists.get(position));
					}
					pw.dismiss();
				}
			});
			break;
		// Ends this screen. The back button's listener is set in initView.
		case R.id.btn_seller_registered_back://返回
			getCurrentActivity().finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(), R.layout.activity_seller_registered, null);
		return view;
	}

	@Override
	public void initView() {
		// The popup content is inflated through mContext cast to Activity, so mContext must be an
		// Activity at this point.
		View myView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop, null);
		// Width 240 and height 300 are pixel sizes. The popup is focusable, so it receives input
		// focus while shown.
		pw = new PopupWindow(myView, 240, 300, true);
		pw.setFocusable(true);
		lv = (ListView) myView.findViewById(R.id.lv_pop);
		// A touch that reaches the popup's root view closes the popup. Returning false leaves the
		// event unconsumed.
		myView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(pw != null && pw.isShowing()){
					pw.dismiss();
				}
				return false;
			}
		});
		
		// Form views are looked up under getLyContentView(), not in the popup's view.
		edt_promote_people_name = (EditText) getLyContentView().findViewById(R.id.edt_promote_people_name);
		edt_promote_people_account = (EditText) getLyContentView().findViewById(R.id.edt_promote_people_account);
		edt_phone = (EditText) getLyContentView().findViewById(R.id.edt_phone);//手机号
		edt_name = (EditText) getLyContentView().findViewById(R.id.edt_name);
		edt_national_identification_number = (EditText) getLyContentView().findViewById(R.id.edt_national_identification_number);
		edt_bank_card_number = (EditText) getLyContentView().findViewById(R.id.edt_bank_card_number);
		edt_sms_code = (EditText) getLyContentView().findViewById(R.id.edt_sms_code);
		edt_contact_address = (EditText) getLyContentView().findViewById(R.id.edt_contact_address);//联系地址
		edt_payment_code = (EditText) getLyContentView().findViewById(R.id.edt_payment_code);//支付密码
	
		tv_account_type = (TextView) getLyContentView().findViewById(R.id.tv_account_type);
		tv_department = (TextView) getLyContentView().findViewById(R.id.tv_department);
		tv_opening_bank = (TextView) getLyContentView().findViewById(R.id.tv_opening_bank);
		tv_address_provinces = (TextView) getLyContentView().findViewById(R.id.tv_address_provinces);//省
		tv_address_cities = (TextView) getLyContentView().findViewById(R.id.tv_address_cities);//市
		tv_address_area = (TextView) getLyContentView().findViewById(R.id.tv_address_area);//区
		tv_confirm_customer_type = (TextView) getLyContentView().findViewById(R.id.tv_confirm_customer_type);
		tv_confirm_unit = (TextView) getLyContentView().findViewById(R.id.tv_confirm_unit );
		
		cb_use_coupons = (CheckBox) getLyContentView().findViewById(R.id.cb_use_coupons);//条款
		
		btn_seller_registered_back = (Button) getLyContentView().findViewById(R.id.btn_seller_registered_back);//返回
		btn_seller_registered_submit = (Button) getLyContentView().findViewById(R.id.btn_seller_registered_submit);//提交
		
		wv_activity_seller_registered = (WebView) getLyContentView().findViewById(R.id.wv_activity_seller_registered);
		// Called only once the WebView has been found, because initWebView dereferences that
		// field.
		initWebView();
		
		btn_seller_registered_back.setOnClickListener(this);
		btn_seller_registered_submit.setOnClickListener(this);
		
		//获取下拉框数据
		lists = new ArrayList<String>();
		// Placeholder options: i + "" turns 0 to 9 into "0" to "9", giving ten entries.
		for (int i = 0; i < 10; i++) {
			lists.add(i+"");
		}
		// The selectors get their listeners after lists is filled, so no click can open an empty
		// popup.
		tv_account_type.setOnClickListener(this);//账户类型
		tv_department.setOnClickListener(this);//部门
		tv_opening_bank.setOnClickListener(this);//开户银行
		tv_address_provinces.setOnClickListener(this);//地址：省
		tv_address_cities.setOnClickListener(this);//地址：市
		tv_address_area.setOnClickListener(this);//地址：区
		tv_confirm_customer_type.setOnClickListener(this);//确认客户类型
		tv_confirm_unit.setOnClickListener(this);//确认单位
	}

	/**
	 * Configures the registration page view. A wide viewport with overview mode makes the page fit
	 * the screen width, and NARROW_COLUMNS fits text columns. JavaScript may run and open windows,
	 * and the lint warning for enabling it is suppressed. It then loads "regist/index.html" under
	 * Constants.SERVER.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		//链接在本WebView中打开
		wv_activity_seller_registered.setWebViewClient(new WebViewClient());
		WebSettings settings = wv_activity_seller_registered.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		wv_activity_seller_registered.loadUrl(com.zalralix.b2c.util.Constants.SERVER + "regist/index.html");
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	/**
	 * Left empty, because no request is made by this class.
	 */
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		
	}

	@Override
	public void onNetError(String errorCode) {

	}
	
	
}
