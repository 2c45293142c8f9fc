/*
 * Shows one sub-order. initView reads childOrderId from the intent's "bundle" extra, binds the
 * text views and product list, and then requests the details from Constants.GET_CHILD_DETAIL_ORDER
 * under code 1002. When Util.getData accepts the reply, onNetValuesFinished parses it into
 * ChildOrderDetail and fills in the status, pay time and logistics fields. It then attaches an
 * OrderProductAdapter over the reply's product list. The order number displayed is the id taken
 * from the intent, not a field of the reply.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.OrderProductAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ChildOrderDetail;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 子订单详情页面
 */
public class ChildOrderDetailActivity extends BaseActivity implements View.OnClickListener{
	private MyListView lv_child_order_detail_product;
	private TextView tv_child_order_detail_order_num,tv_child_order_detail_order_state,tv_child_order_detail_buy_time;
	private TextView tv_child_order_detail_logistics_status,tv_child_order_detail_logistics_company,tv_child_order_detail_logistics_num;
	/**
	 * Set once in initView. It is both the request's sub_order_number and the text shown as the
	 * order number.
	 */
	private String childOrderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.CHILD_ORDER_DETAIL);
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected Object loadData() {
		return 0;
	}
	@Override
	protected View createSuccessView() {
	     View view=View.inflate(getCurrentActivity(), R.layout.activity_child_order_detail, null);
		return view;
	}
	@Override
	public void initView() {
		// The intent must carry a Bundle under "bundle". getBundleExtra returns null without one,
		// and the getString call on it would then throw a NullPointerException.
		childOrderId = getIntent().getBundleExtra("bundle").getString("childOrderId");
		LogUtil.i("子订单号", childOrderId);
		tv_child_order_detail_order_num=(TextView) getLyContentView().findViewById(R.id.tv_child_order_detail_order_num);
		tv_child_order_detail_order_state=(TextView) getLyContentView().findViewById(R.id.tv_child_order_detail_order_state);
		tv_child_order_detail_buy_time=(TextView) getLyContentView().findViewById(R.id.tv_child_order_detail_buy_time);
		tv_child_order_detail_logistics_status=(TextView) getLyContentView().findViewById(R.id.tv_child_order_detail_logistics_status);
		tv_child_order_detail_logistics_company=(TextView) getLyContentView().findViewById(R.id.tv_child_order_detail_logistics_company);
		tv_child_order_detail_logistics_num=(TextView) getLyContentView().findViewById(R.id.tv_child_order_detail_logistics_num);
	   lv_child_order_detail_product=(MyListView) getLyContentView().findViewById(R.id.lv_child_order_detail_product);
		// The request goes out only after every view is bound, so the reply handler can write to
		// all of them.
		getData();
	}
	/**
	 * 获取子订单详情
	 */
	private void getData() {
		Map<String,String> params = new HashMap<String,String>();//添加参数
		params.put("sub_order_number", childOrderId);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_CHILD_DETAIL_ORDER, params, 1002);
	}
	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils=volleryUtils;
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
		if(Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)){
			// 1002 matches the code getData sends, so other request codes are ignored.
			if(requstCode==1002){
				ChildOrderDetail bean=volleryUtils.getEntity(result, ChildOrderDetail.class);
				tv_child_order_detail_order_num.setText(childOrderId);
				tv_child_order_detail_order_state.setText(bean.getResponse_data().getOrder_status_name());
				tv_child_order_detail_buy_time.setText(bean.getResponse_data().getPay_time());
				// Starts empty, so a status code other than "0", "1" or "2" shows a blank label.
				String logisticStatusName ="";
				String logisticStatus =bean.getResponse_data().getLogistic_info().getLogistic_status();
				// Each of the three status codes maps to its own fixed label. Example: status "2"
				// sets the third label, which is used for shipped orders.
				if(logisticStatus.equals("0")){
					logisticStatusName="未处理";
				}else if(logisticStatus.equals("1")){
					logisticStatusName="已处理";
				}else if(logisticStatus.equals("2")){
					logisticStatusName="已发货";
				}
				tv_child_order_detail_logistics_status.setText(logisticStatusName);
				tv_child_order_detail_logistics_company.setText(bean.getResponse_data().getLogistic_info().getLogistic_company());
				tv_child_order_detail_logistics_num.setText(bean.getResponse_data().getLogistic_info().getLogistic_number());
				// A new adapter is built for every accepted reply and replaces any earlier one on
				// the list.
				OrderProductAdapter mAdapter=new OrderProductAdapter(getCurrentActivity(), bean.getResponse_data().getProduct_info());
				lv_child_order_detail_product.setAdapter(mAdapter);
				
			}
			
		}
		
	}

}
