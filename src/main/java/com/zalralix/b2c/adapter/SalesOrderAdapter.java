/*
 * Lists a store's sub-orders. When status is 1, each row also lets the user confirm a sale or edit
 * its price. Confirming records the row in myPosition, asks for a payment password and sends an
 * encrypted confirm request (code 2004) through the adapter's own VolleryUtils, which reports back
 * to onNetValuesFinished. A status-2 reply opens a dialog that forwards the returned data to
 * OrderSubmitActivity. Any other status starts a Timer that polls the sale status (code 123) every
 * two seconds under a progress dialog. Outcomes are posted to handle as Message codes 1, 2 or 3,
 * and a null timer field marks polling as finished.
 */
package com.zalralix.b2c.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.HasSalesOrderActivity;
import com.zalralix.b2c.activity.MyOrderEditPrice;
import com.zalralix.b2c.activity.MyStoreOrderDetailsActivity;
import com.zalralix.b2c.activity.OrderSubmitActivity;
import com.zalralix.b2c.base.MyAdapter;
import com.zalralix.b2c.entity.ConfirmSaleStatus;
import com.zalralix.b2c.entity.ConfirmSales;
import com.zalralix.b2c.entity.MyStoreOrder;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.listen.INetValuesListen;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.DES;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 预销售订单
 * 
 */
public class SalesOrderAdapter extends MyAdapter implements INetValuesListen{
	
	/**
	 * Used both as a plain Context and, for the price edit, cast to Activity, so the adapter must
	 * be built with an Activity.
	 */
	private Context mContext;
	/**
	 * Held by reference, not copied: a confirmed sale removes its row from the same list object
	 * the caller passed in.
	 */
	private List<MyStoreOrder.myStoreOrderItem> lists;
	/**
	 * When 1, every row shows the confirm button and edit icon; any other value hides them and
	 * shows the logistics status text instead. It is also passed on to the details screen.
	 */
	private int status;
	private VolleryUtils volleryUtils;
	/**
	 * Row index of the order being confirmed. It is set on the confirm click and read later by the
	 * password dialog, the status query, the restock dialog and the removal on success, so it must
	 * still point to the same order until the flow ends.
	 */
	private int myPosition;
	/**
	 * Reused for each outcome sent to handle; a new Message is created before every send.
	 */
	private Message message;
	/**
	 * Failure reason from a status-3 reply. It is written before message 3 is sent so that
	 * handleMessage can show it.
	 */
	private String reson;

	
	private Dialog mDialog;
	
	/**
	 * Last confirm reply, kept so the restock dialog's confirm button can pass its response data
	 * on.
	 */
	private ConfirmSales entity;

	/**
	 * Registers itself as the listener of its VolleryUtils, so every request sent through
	 * volleryUtils is answered in onNetValuesFinished and told apart by its request code.
	 */
	public SalesOrderAdapter(Context context,List<MyStoreOrder.myStoreOrderItem> list,int status){
		super(context);
		this.mContext = context;
		this.lists = list;
		this.status = status;
		volleryUtils = new VolleryUtils();
		volleryUtils.setNetValuesListen(this);
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the order; callers needing the order must index lists
		// themselves.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int itemLayoutRes() {
		return R.layout.item_sales_order;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent,ViewHolder holder) {
		
		RelativeLayout rl_item_sales_order_title = holder.obtainView(convertView, R.id.rl_item_sales_order_title);
		TextView tv_item_sales_order_status = holder.obtainView(convertView, R.id.tv_item_sales_order_status);
		TextView tv_item_sales_order_num = holder.obtainView(convertView, R.id.tv_item_sales_order_num);
		ImageView img_item_sales_order_icon = holder.obtainView(convertView, R.id.img_item_sales_order_icon);
		TextView tv_item_sales_order_product_size = holder.obtainView(convertView, R.id.tv_item_sales_order_product_size);
		TextView tv_item_sales_order_commodity_price = holder.obtainView(convertView, R.id.tv_item_sales_order_commodity_price);
		Button btn_item_sales_order_sales_confirmation = holder.obtainView(convertView, R.id.btn_item_sales_order_sales_confirmation);
		TextView tv_item_sales_order_amount_real_pay = holder.obtainView(convertView, R.id.tv_item_sales_order_amount_real_pay);
		ImageView img_item_sales_order_edit = holder.obtainView(convertView, R.id.img_item_sales_order_edit);
		
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		tv_item_sales_order_num.setText(lists.get(position).getSub_order_number());
		// Assumes every order has at least one product, because only the first product's thumbnail
		// is shown.
		bitmapUtils.display(img_item_sales_order_icon, lists.get(position).getProducts().get(0).getThumb());
		
		tv_item_sales_order_product_size.setText("商品数量 ： " + lists.get(position).getProduct_num());
		// Amounts are converted from fen to yuan by FenAndYuan for display; the real paid amount
		// below is shown without a label.
		tv_item_sales_order_commodity_price.setText("商品总价 ： " + FenAndYuan.fromFenToYuan(lists.get(position).getSum_money()));
		tv_item_sales_order_amount_real_pay.setText(FenAndYuan.fromFenToYuan(lists.get(position).getReal_sum_money()));
		
		
		// Opening the details passes the sub-order number under the key orderId, the parent order
		// number under order_number, and the list status.
		rl_item_sales_order_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("orderId", lists.get(position).getSub_order_number());
				bundle.putString("order_number", lists.get(position).getOrder_number());
				bundle.putInt("status", status);
				
				Intent mIntent = new Intent(mContext,MyStoreOrderDetailsActivity.class);
				mIntent.putExtra("bundle", bundle);
				mContext.startActivity(mIntent);
			}
		});
		
		if(status == 1){
			btn_item_sales_order_sales_confirmation.setVisibility(View.VISIBLE);
			img_item_sales_order_edit.setVisibility(View.VISIBLE);
			
			btn_item_sales_order_sales_confirmation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The row must be remembered before the dialog opens, because the submit
					// button and every later network step read myPosition rather than a captured
					// position.
					myPosition = position;
					showPayPassword();
				}
			});
			
			img_item_sales_order_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("item",lists.get(position));
					bundle.putInt("position", position);
					// Starts MyOrderEditPrice for result with request code 101 and the row index.
					// The reply lands in the hosting Activity's onActivityResult, not in this
					// adapter, and the cast to Activity fails if mContext is not one.
					Intent mIntent = new Intent(mContext,MyOrderEditPrice.class);
					mIntent.putExtra("bundle", bundle);
					((Activity) mContext).startActivityForResult(mIntent,101);
				}
			});
			
		}else{//不显示确认销售
			tv_item_sales_order_status.setVisibility(View.VISIBLE);
			// Logistic status 1 and 4 map to the two status strings; any other value leaves the
			// text as it is.
			switch (lists.get(position).getLogistic_status()) {
			case 1:
				tv_item_sales_order_status.setText(R.string.logistic_status2);
				break;

			case 4:
				tv_item_sales_order_status.setText(R.string.logistic_status1);
				break;
			default:
				break;
			}
			
			img_item_sales_order_edit.setVisibility(View.GONE);
			btn_item_sales_order_sales_confirmation.setVisibility(View.GONE);
		}
		
		
		
		return convertView;
	}
	
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Replies are handled only when Util.getData accepts the result. Otherwise nothing below
		// runs, and during polling the timer keeps counting down.
		if(Util.getInstance().getData(mContext, result, volleryUtils)){
			
			if(requstCode == 2004){//点击销售确认得到结果
				LogUtil.i("salsesOrderAaapter", result);
				entity = volleryUtils.getEntity(result, ConfirmSales.class);
				// Status 2 asks the user before going on to restock; any other status starts
				// polling for the final result.
				if(entity.getResponse_data().getStatus() == 2){//有平移的
					showConfimDialog();
				}else{
					// Worked timing: the first tick runs after 1000 ms and then every 2000 ms.
					// Ticks 1 to 9 (post_num 9 down to 1) each send a status query. The tenth
					// tick, at about 19 s, brings post_num to 0 and reports failure.
					post_num = 10;
					timer = new Timer();
					// The TimerTask runs on the Timer's background thread, which is why the
					// outcome is handed to handle rather than shown from here.
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							post_num--;
							if(post_num <= 0){
								message = new Message();
								message.what = 2;
								handle.sendMessage(message);
								// Cancelling the task and nulling timer also makes
								// onNetValuesFinished drop any status reply that arrives after the
								// timeout.
								cancel();
								timer = null;
								dialogDismiss();
							}else{
								getSalesOrderStatus();
							}							
						}
					}, 1000, 2000);
					
					// The progress dialog is shown after the timer is scheduled and is closed by
					// dialogDismiss once a final result or the timeout arrives.
					pd = ProgressDialog.show(mContext, "销售中", "请稍后……");
				}
				
				
			}else if(requstCode == 123){//查询确认销售结果
				if(timer == null){
					return;//已有结果或已超时，迟到的回复不再处理
				}
				// This local shadows the entity field, so the confirm reply kept for the restock
				// dialog is not overwritten.
				ConfirmSaleStatus entity = volleryUtils.getEntity(result, ConfirmSaleStatus.class);
				if(entity.getResponse_data().getStatus() == 1){
					
					// Status 1 means the sale went through. The confirmed row is dropped from
					// lists and the list view is redrawn before the success message is sent.
					lists.remove(myPosition);
					notifyDataSetInvalidated();
					message = new Message();
					message.what = 1;			
					
				}else if(entity.getResponse_data().getStatus() == 2){
					message = new Message();
					message.what = 2;
				}else if(entity.getResponse_data().getStatus() == 3){
					// reson must be set before sendMessage below, because handleMessage reads the
					// field for case 3.
					reson = entity.getResponse_data().getData();
					message = new Message();
					message.what = 3;
					
				}else{
					return;//仍在销售中，继续查询
				}
				
				// Reached only for statuses 1, 2 and 3. Polling stops by cancelling the whole
				// Timer and nulling it, and both dialogs are closed.
				handle.sendMessage(message);
				timer.cancel();
				timer = null;
				dialogDismiss();
				
			}
		}
	}
	
	Timer timer;
	/**
	 * Created without an explicit Looper, so it delivers on the thread that built the adapter.
	 * That thread shows the toasts and starts activities for outcomes posted by the timer and by
	 * onNetValuesFinished.
	 */
	private Handler handle = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1://销售完成
				
				Util.getInstance().showToastS(mContext, "确认销售成功");
				
				// After a successful sale the user is taken to HasSalesOrderActivity.
				Intent mIntent = new Intent(mContext,HasSalesOrderActivity.class);
				mContext.startActivity(mIntent);
				
				break;
			case 2://销售失败	
				Util.getInstance().showToastS(mContext, "确认销售失败，请重新提交");
				break;
			case 3:
				Util.getInstance().showToastS(mContext, reson);
				break;
			}
		};
	};
	
	/**
	 * 设置dialog消失
	 */
	private void dialogDismiss(){
		// Each dialog is closed only if it exists and is still showing, so calling this again
		// after a result has no further effect.
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	
	ProgressDialog pd;
	int post_num = 10;
	/**
	 * 有平移商品，提示是否要进货
	 */
	private void showConfimDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("有平移的商品需要进货，是否继续");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent mIntent = new Intent(mContext,OrderSubmitActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("status", 1);
				// Here the parent order number goes under orderId and the sub-order number under
				// subOrderId, unlike the keys used for the details screen.
				bundle.putString("orderId", lists.get(myPosition).getOrder_number());
				bundle.putString("subOrderId", lists.get(myPosition).getSub_order_number());
				// The response data is cast to Serializable for the Bundle; the cast throws if
				// that object is not Serializable.
				bundle.putSerializable("myList", (Serializable)entity.getResponse_data().getData());
				mIntent.putExtra("bundle", bundle);
				mContext.startActivity(mIntent);
				
			}
		});
		
		// Cancel only closes the dialog; no request is sent and the row stays in the list.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		builder.show();
		
	}
	
	/**
	 * 查询销售结果
	 */
	private void getSalesOrderStatus(){
		
		Map<String,String> params = new HashMap<String, String>();
		// Both order numbers come from the row at myPosition, and the reply is tagged 123 for
		// onNetValuesFinished. Runs on the timer thread at each tick before the countdown ends.
		params.put("order_number", lists.get(myPosition).getOrder_number());
		params.put("sub_order_number", lists.get(myPosition).getSub_order_number());
		volleryUtils.postNetValues(mContext, Constants.GET_CONFIRM_SALE_STATUS, params, 123);
		
	
	}
	
	/**
	 * 输入密码的dialog
	 */
	public final void showPayPassword() {

		// This local dialog shadows the mDialog field, so dialogDismiss does not reach it; the
		// buttons below close it themselves.
		final Dialog mDialog = new Dialog(mContext, R.style.style_dialog);
		mDialog.setContentView(R.layout.dialog_edit_pay_password);
		final EditText edt_dialog_edit_pay_password = (EditText) mDialog
				.findViewById(R.id.edt_dialog_edit_pay_password);
		Button btn_dialog_edit_pay_password_submit = (Button) mDialog
				.findViewById(R.id.btn_dialog_edit_pay_password_submit);
		btn_dialog_edit_pay_password_submit
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						VolleryHttpsUtils vhuUtils = VolleryHttpsUtils.getInstance();
						try {
							// The typed password is DES-encrypted before sending and the request
							// is tagged 2004. An empty field is not rejected here.
							vhuUtils.get_ORDER_CONFIRM(volleryUtils, mContext,lists.get(myPosition).getOrder_number(),
									lists.get(myPosition).getSub_order_number(), DES.encrypt(edt_dialog_edit_pay_password.getText().toString()), 2004);
						} catch (Exception e) {
							// If encryption or sending throws, the error is only printed and the
							// dialog still closes, so no reply and no message to the user follow.
							e.printStackTrace();
						}
						
						mDialog.dismiss();
					}
				});

		Button btn_dialog_edit_pay_password_cancel = (Button) mDialog
				.findViewById(R.id.btn_dialog_edit_pay_password_cancel);
		btn_dialog_edit_pay_password_cancel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});

		mDialog.show();
		
	}
	
	/**
	 * Network errors are ignored. During polling, the timer keeps querying until its countdown
	 * reaches 0.
	 */
	@Override
	public void onNetError(String errorCode) {
		
	}

	@Override
	public void connectCode(int coonectCode) {
		
	}

}
