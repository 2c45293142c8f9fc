/*
 * Lets the user confirm a pending sale. It shows the sale's real payable amount, offers store
 * pickup or door delivery with a cascading province, city and district picker, submits the sale,
 * asks for a pay password and then polls for the outcome. Every server reply arrives in
 * onNetValuesFinished keyed by request code, so the flow runs from 10022 (submit) to the password
 * dialog, to 2004 (order confirm), and then either to the transfer-goods dialog or to a Timer that
 * keeps requesting 123 (status) until there is a result or a timeout. Region lists are cached in
 * static Constants collections keyed by parent code. The Timer, the progress dialog and the
 * Handler share timer, pd, message and reson, and a null timer marks polling as finished.
 */
package com.zalralix.b2c.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.ProvincesAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ConfirmSaleStatus;
import com.zalralix.b2c.entity.ConfirmSales;
import com.zalralix.b2c.entity.DistanceData;
import com.zalralix.b2c.entity.SalesConfirm;
import com.zalralix.b2c.entity.SalesConfirmation;
import com.zalralix.b2c.entity.ShopCartEntity;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 确认销售单
 */
public class SalesConfirmationActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioGroup rg_sales_confirmation;
	private RadioButton rbtn_sales_confirmation_to_shop,
			rbtn_sales_confirmation_door_delivery;
	private LinearLayout ll_sales_confirmation_type;
	private EditText edt_sales_confirmation_consignee, edt_sales_confirmation_phone,
			edt_sales_confirmation_address_detailed;
	private RelativeLayout rl_sales_confirmation_product_list;// 商品清单
	private TextView tv_sales_confirmation_product_list_num,
			tv_sales_confirmation_amount_real_pay;
	private Button btn_sales_confirmation_sales_confirmation;
	private Spinner sp_sales_confirmation_provinces, sp_sales_confirmation_cities,
			sp_sales_confirmation_area;
	/**
	 * 0 means store pickup and 1 means door delivery; only the radio group listener sets it, and
	 * only 1 makes onClick demand the address fields.
	 */
	private int status;// 选择的配送方式
	/**
	 * Code of the chosen province; it is both the parent code for the city request and the key
	 * into Constants.MAPS_CITY.
	 */
	private String pId;// 保存当前级区id
	/**
	 * Code of the chosen city; it is the parent code for district requests and the key into
	 * Constants.MAPS_DISTRICT.
	 */
	private String cId;
	/**
	 * Code of the chosen district, sent as area_code for door delivery.
	 */
	private String dId;
	private String salesId = "";//销售单编号
	ProgressDialog pd;//销售中的等待dialog
	/**
	 * Filled from the 10022 reply together with subOrderId.
	 */
	private String orderId = "";
	private String subOrderId="";
	private String buyer_name;

	/**
	 * Non-null only while polling is live; the 123 branch treats null as already finished and
	 * drops the reply.
	 */
	Timer timer;//用于间隔一段时间，调一次网络查询销售状态接口
	private Message message;//消息回调
	/**
	 * Text the Handler shows for outcome 3; it is written before the message is sent, so
	 * handleMessage reads the new value.
	 */
	private String reson="";//失败原因
	/**
	 * Counts down timer ticks. Starting at 10, ticks 1 to 9 each send one status request (post_num
	 * 9 down to 1) and tick 10 reaches 0 and reports failure. With a 1000 ms delay and a 2000 ms
	 * period, the timeout comes at about 19 s.
	 */
	int post_num=10;//调用网络查询销售结果的次数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.SALES_CONFIRMATION);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Every branch runs only when Util.getData accepts the reply; a rejected reply changes
		// nothing, and a running poll keeps ticking.
		if (Util.getInstance()
				.getData(getCurrentActivity(), result, volleryUtils)) {
			System.out.println(result);
			switch (requstCode) {
			case 1004:
				// 获取省
				DistanceData entity = volleryUtils.getEntity(result,
						DistanceData.class);
				// Cached statically so that initView can skip request 1004 on a later visit.
				Constants.LISTS_DISTANCE = entity.getResponse_data();
				sp_sales_confirmation_provinces
						.setAdapter(new ProvincesAdapter(
								getCurrentActivity(),
								Constants.LISTS_DISTANCE));
				break;
			case 1005:
				// 获取市
				DistanceData cityData = volleryUtils.getEntity(result,
						DistanceData.class);
				// 存入map集合
				Constants.MAPS_CITY.put(pId, cityData.getResponse_data());
				// The city list is stored under the pId that is current when the reply arrives;
				// the province listener looks it up there to skip request 1005.
				sp_sales_confirmation_cities.setAdapter(new ProvincesAdapter(
						getCurrentActivity(), cityData.getResponse_data()));
				break;
			case 1006:
				// 获取区
				DistanceData districtData = volleryUtils.getEntity(result,
						DistanceData.class);
				// 存入map集合
				Constants.MAPS_DISTRICT.put(cId,
						districtData.getResponse_data());
				// Districts are cached under the current cId, so choosing that city again reuses
				// them instead of sending request 1006.
				sp_sales_confirmation_area
						.setAdapter(new ProvincesAdapter(
								getCurrentActivity(),
								districtData.getResponse_data()));
				break;
			case 10022://调用销售网络接口
				SalesConfirmation salesConfirmation = volleryUtils.getEntity(result,
						SalesConfirmation.class);//接收实体类
				// Both numbers are kept in fields because the confirm request, the status query
				// and the transfer jump all need them later.
				orderId=salesConfirmation.getResponse_data().getOrder_number();//分别获取单编号和子单编号
				subOrderId=salesConfirmation.getResponse_data().getSub_order_number();
				showPayPassword(orderId,subOrderId);//弹出密码输入框
				break;
			case 2004:
				//订单确认之后的网络回调，开启每2秒调一次网络——销售单状态查询接口
				ConfirmSales confirmSales=volleryUtils.getEntity(result, ConfirmSales.class);
				// Status 2 ends the flow here: no polling starts, and showConfimDialog lets the
				// user decide whether to go on to OrderSubmitActivity.
				if(confirmSales.getResponse_data().getStatus()==2){
                     showConfimDialog(confirmSales.getResponse_data().getData());//接口返回Status=2,有平移商品，弹框   
				}else{
					// Reset here because an earlier poll may have counted it down to 0.
					post_num=10;//每次调用网络，调用销售结果都是10次
					// A new Timer is created for each confirmation; its task runs on the Timer's
					// own thread, so outcomes reach the UI through handle.
					timer=new Timer();
					timer.schedule(new TimerTask() {// 每2秒调一次销售结果的查询接口
						
						@Override
						public void run() {
							post_num--;
							// Out of attempts: this reports failure as message 2, stops this task
							// and clears timer, so any 123 reply that arrives later is ignored.
							if(post_num<=0){
								message=new Message();
								message.what=2;
								handle.sendMessage(message);
								cancel();
								timer=null;
								dialogDismiss();
							}else{
								getSalesOrderStatus();//查询销售结果接口请求网络
							}
						}
					},1000,2000);//销售中  dialog
					  // Shown after scheduling, and dismissed by dialogDismiss on a final status
					  // or on timeout.
					  pd = ProgressDialog.show(mContext, "销售中", "请稍后……");
				}        
                break;
			case 4002:
				 // Reply to getSalesInfoData, which initView requests once; only the real payable
				 // amount is used.
				 SalesConfirm salesCon=volleryUtils.getEntity(result, SalesConfirm.class);
				 tv_sales_confirmation_amount_real_pay.setText(FenAndYuan.fromFenToYuan((salesCon.getResponse_data().getReal_money()))+"");
				break;			
			case 123://销售结果
				if(timer==null){
					break;//已有结果或已超时，迟到的回复不再处理
				}
				ConfirmSaleStatus saleStatus=volleryUtils.getEntity(result, ConfirmSaleStatus.class);
				// Status 1 is success, 2 is failure and 3 is failure with a reason in data; each
				// one maps to the Handler message with the same number.
				if(saleStatus.getResponse_data().getStatus()==1){
					message=new Message();
					message.what=1;
				}else if(saleStatus.getResponse_data().getStatus()==2){
					message=new Message();
					message.what=2;
				}else if(saleStatus.getResponse_data().getStatus()==3){
					reson=saleStatus.getResponse_data().getData();;
					message=new Message();
					message.what=3;
				}else{
					break;//仍在销售中，继续查询
				}
				// The message is sent before the timer is cleared; the null check covers the case
				// where the tick thread has already cleared it.
				handle.sendMessage(message);
				if(timer!=null){
					timer.cancel();//销毁timer
					timer=null;
				}
				dialogDismiss();
				break;
			}

		}
	}
	/**
	 * Dismisses only a dialog that exists and is still showing, so both the timeout path and the
	 * 123 path can call it.
	 */
	private void dialogDismiss(){
		if(pd!=null&&pd.isShowing()){pd.dismiss();}
	}
	/*
	 * 弹出框，选择去向。
	 */
	private void showConfimDialog(final List<ShopCartEntity.shopCartItem> data){
		// Offered only when the confirm reply has status 2; data is the item list from that reply.
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setMessage("有平移的商品需要进货，是否继续");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// OrderSubmitActivity receives status 1, both order numbers and the item list. The
				// list is put in through a cast to Serializable, so its runtime type must
				// implement Serializable or the cast throws.
				Bundle bundle=new Bundle();
				bundle.putInt("status", 1);
				bundle.putString("orderId", orderId);
				bundle.putString("subOrderId",subOrderId);
				bundle.putSerializable("myList", (Serializable)data);
				intentJump(getCurrentActivity(), OrderSubmitActivity.class, bundle);
				// The screen is finished after the jump, so Back from OrderSubmitActivity does not
				// return here.
				getCurrentActivity().finish();
			}
		});
		// Cancel starts no polling; pressing confirm again resubmits the sale through saveData.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//Do nothing
			}
		});
		builder.show();
	}
	/*
	 * 处理销售结果消息
	 */
	private Handler handle=new Handler(){
		// Created on the activity's thread, so the toasts and the jump run there even when the
		// message comes from the Timer thread.
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1:
				Util.getInstance().showToastS(mContext, "确认销售成功");
				// On success HasSalesOrderActivity is opened, but this screen is not finished.
				intentJump(getCurrentActivity(), HasSalesOrderActivity.class, null);
				break;
			case 2:
				Util.getInstance().showToastS(mContext, "确认销售失败");
				break;
			case 3:
				Util.getInstance().showToastS(mContext, reson);
				break;
			}
		}
	};	
	/*
	 * 查询销售结果请求网络
	 */
	private void getSalesOrderStatus(){
		// Each tick sends one request with code 123; a reply that arrives after polling has ended
		// is ignored by the 123 branch.
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_number", orderId);
		params.put("sub_order_number", subOrderId);
		volleryUtils.postNetValues(mContext, Constants.GET_CONFIRM_SALE_STATUS, params,
				123);
	}
	/*
	 * 弹出密码框
	 */
	public final void showPayPassword(final String order_number,final String sub_order_number){
		// A new dialog is built for each 10022 reply, holding the order numbers it was given.
		final Dialog mDialog=new Dialog(mContext, R.style.style_dialog);
		mDialog.setContentView(R.layout.dialog_edit_pay_password);
		final EditText edt_dialog_edit_pay_password=(EditText)mDialog.findViewById(R.id.edt_dialog_edit_pay_password);
		Button btn_dialog_edit_pay_password_submit=(Button)mDialog.findViewById(R.id.btn_dialog_edit_pay_password_submit);
		btn_dialog_edit_pay_password_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The password is DES-encrypted before sending. If encryption or the call throws,
				// the exception is only printed and the dialog still closes, so no 2004 reply
				// comes and no polling starts.
				try {
					VolleryHttpsUtils.get_ORDER_CONFIRM(volleryUtils, mContext, order_number, sub_order_number, DES.encrypt(edt_dialog_edit_pay_password.getText().toString()), 2004);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mDialog.dismiss();
			}
		});
		Button btn_dialog_edit_pay_password_cancel=(Button)mDialog.findViewById(R.id.btn_dialog_edit_pay_password_cancel);
		btn_dialog_edit_pay_password_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	/**
	 * 获取销售单信息
	 */
	private void getSalesInfoData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("salelist_id", salesId);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.SALES_CONFITM, params,
				4002);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sales_confirmation_sales_confirmation:// 确认销售
			// Address fields are checked only for door delivery; store pickup goes straight to
			// saveData.
			if (status == 1) {

				if (edt_sales_confirmation_consignee.getText().toString()
						.equals("")
						|| edt_sales_confirmation_phone.getText().toString()
								.equals("")
						|| edt_sales_confirmation_address_detailed.getText()
								.toString().equals("")) {
					Util.getInstance().showToastR(getCurrentActivity(),
							R.string.CONFIRM_ADDRESS);
					return;
				} else {
					// The length is counted on the untrimmed text, while saveData sends the
					// trimmed value.
					if (edt_sales_confirmation_phone.getText().toString()
							.length() != 11) {
						// 手机号不是11位
						Util.getInstance().showToastR(getCurrentActivity(),
								R.string.CHECK_BUY_PHONT_LENGTH);
						return;
					}
					
				}
			}
			saveData();
			break;
		}

	}

	/*
	 * @see com.zalralix.b2c.base.BaseActivity#loadData()
	 */
	@Override
	protected Object loadData() {
		return 0;
	}

	/**
	 * 加载页面布局
	 */
	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(),
				R.layout.activity_sales_confirmation, null);
		return view;
	}

	/**
	 * Reads buyer_name and salesId from the "bundle" extra, which must be present. It wires the
	 * region spinners as a cascade: a province choice sets pId and fills the cities, a city choice
	 * sets cId and fills the districts, and a district choice sets dId. Each level is filled from
	 * the static cache when it holds the list, and otherwise from a request.
	 */
	@Override
	public void initView() {
		//销售单id 保存
		buyer_name=getIntent().getBundleExtra("bundle").getString("buyer_name");
		salesId = getIntent().getBundleExtra("bundle").getString("salesId");
		rg_sales_confirmation = (RadioGroup) getLyContentView().findViewById(
				R.id.rg_sales_confirmation);
		rbtn_sales_confirmation_to_shop = (RadioButton) getLyContentView()
				.findViewById(R.id.rbtn_sales_confirmation_to_shop);
		rbtn_sales_confirmation_door_delivery = (RadioButton) getLyContentView()
				.findViewById(R.id.rbtn_sales_confirmation_door_delivery);
		ll_sales_confirmation_type = (LinearLayout) getLyContentView()
				.findViewById(R.id.ll_sales_confirmation_type);
		edt_sales_confirmation_consignee = (EditText) getLyContentView()
				.findViewById(R.id.edt_sales_confirmation_consignee);
		edt_sales_confirmation_phone = (EditText) getLyContentView()
				.findViewById(R.id.edt_sales_confirmation_phone);
		edt_sales_confirmation_address_detailed = (EditText) getLyContentView()
				.findViewById(R.id.edt_sales_confirmation_address_detailed);
		rl_sales_confirmation_product_list = (RelativeLayout) getLyContentView()
				.findViewById(R.id.rl_sales_confirmation_product_list);
		tv_sales_confirmation_product_list_num = (TextView) getLyContentView()
				.findViewById(R.id.tv_sales_confirmation_product_list_num);
		tv_sales_confirmation_product_list_num.setText(salesId);
		tv_sales_confirmation_amount_real_pay = (TextView) getLyContentView()
				.findViewById(R.id.tv_sales_confirmation_amount_real_pay);
		btn_sales_confirmation_sales_confirmation = (Button) getLyContentView()
				.findViewById(R.id.btn_sales_confirmation_sales_confirmation);
		sp_sales_confirmation_provinces = (Spinner) getLyContentView().findViewById(R.id.sp_sales_confirmation_provinces);
		//判断静态区中是否有数据
		if (Constants.LISTS_DISTANCE !=null) {
			sp_sales_confirmation_provinces.setAdapter(new ProvincesAdapter(
					getCurrentActivity(),Constants.LISTS_DISTANCE));
		} else {
			// 如果没有省市区信息，则向后台发送请求
			VolleryHttpsUtils.getDistanceData(volleryUtils,
					getCurrentActivity(), 1004, "0");//上一层级的编号 传0
		}
		sp_sales_confirmation_cities = (Spinner) getLyContentView().findViewById(R.id.sp_sales_confirmation_cities);
		sp_sales_confirmation_area = (Spinner) getLyContentView().findViewById(R.id.sp_sales_confirmation_area);

		rg_sales_confirmation
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rbtn_sales_confirmation_to_shop:// 门店
							status = 0;
							ll_sales_confirmation_type.setVisibility(View.GONE);
							break;
						case R.id.rbtn_sales_confirmation_door_delivery:// 送货上门
							status = 1;
							ll_sales_confirmation_type
									.setVisibility(View.VISIBLE);
							break;
						}

					}
				});
		sp_sales_confirmation_provinces
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// 获取省在静态区中的编号
						pId = Constants.LISTS_DISTANCE.get(position).getCode();//查市的上一层级编号是“省”
						// 判断省的市是否加载
						if (Constants.MAPS_CITY.get(Constants.LISTS_DISTANCE
								.get(position).getCode()) == null) {
							// 没有加载请求
							VolleryHttpsUtils
									.getDistanceData(volleryUtils,
											getCurrentActivity(),
											1005, pId);
						} else {
							sp_sales_confirmation_cities
									.setAdapter(new ProvincesAdapter(
											getApplicationContext(),
											Constants.MAPS_CITY.get(pId)));
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		sp_sales_confirmation_cities
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Reads the city list cached under pId, so that list must already be in
					// MAPS_CITY before a city is chosen; a city with no cached districts triggers
					// request 1006.
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						cId = Constants.MAPS_CITY.get(pId).get(position)
								.getCode();//查区的父级编号是“市”
						if (Constants.MAPS_DISTRICT.get(Constants.MAPS_CITY
								.get(pId).get(position).getCode()) == null) {
							VolleryHttpsUtils.getDistanceData(volleryUtils,
									getCurrentActivity(),
									1006, cId);
						} else {
							sp_sales_confirmation_area
									.setAdapter(new ProvincesAdapter(
											getApplicationContext(),
											Constants.MAPS_DISTRICT.get(Constants.MAPS_CITY
													.get(pId).get(position)
													.getCode())));
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		sp_sales_confirmation_area
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// dId is taken from the district list cached under cId.
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						dId = Constants.MAPS_DISTRICT.get(cId).get(position)
								.getCode();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Checking pickup here fires the radio listener, so status starts at 0 with the address
		// block hidden.
		rbtn_sales_confirmation_to_shop.setChecked(true);

		btn_sales_confirmation_sales_confirmation.setOnClickListener(this);
		// 获取销售单信息
		getSalesInfoData();
	}

	/**
	 * 保存
	 */
	private void saveData() {

		// Door delivery sends delivery_type "1" with the address, contact and three region codes;
		// any other choice sends "2" with no address fields. The choice is read from the radio
		// group, the same source that sets status.
		Map<String, String> params = new HashMap<String, String>();
		if (rg_sales_confirmation.getCheckedRadioButtonId() == R.id.rbtn_sales_confirmation_door_delivery) {
			params.put("delivery_type", "1");
			params.put("address", edt_sales_confirmation_address_detailed
					.getText().toString());
			params.put("province_code", pId);
			params.put("city_code", cId);
			params.put("area_code", dId);
			params.put("username",
					edt_sales_confirmation_consignee.getText().toString().trim());
			params.put("mobile", edt_sales_confirmation_phone.getText()
					.toString().trim());
			params.put("phone", "");
		} else {
			params.put("delivery_type", "2");
		}
		params.put("salelist_id", salesId);
		params.put("comment", "");
		params.put("buyer_name", buyer_name);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.SUBMIT_SALELIST, params,
				10022);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@Override
	public void onNetError(String errorCode) {

	}

	/**
	 * Unchecked cast: the caller's T is inferred, and if this activity is not a T, the cast fails
	 * with ClassCastException where the result is used.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

}
