/*
 * Shows the details of one transaction record that the list screen hands over as a serialized
 * item, without making any network request. initView binds the six text views and fills them
 * straight from that item, so the screen is complete as soon as the views exist.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.TransactionRecords;
import com.zalralix.b2c.https.VolleryUtils;

/**
 * 交易记录详情
 * 
 */
public class TransactionDetailsActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_trasaction_details_transaction_type,tv_trasaction_details_turnover,tv_trasaction_details_trade_action,
	tv_trasaction_details_trading_hours,tv_trasaction_details_transaction_object,tv_trasaction_details_note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.RECODER_DETAIL);
	}
	
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
	}

	@Override
	public void onNetError(String errorCode) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		View view = View.inflate(getCurrentActivity(),R.layout.activity_transaction_details, null);
		return view;
	}

	@Override
	public void initView() {
		// The item arrives as the Serializable "values" inside the "bundle" extra.
		// TransactionRecordsActivity puts it there when a row is clicked.
		TransactionRecords.transactionRecordsItem item = (TransactionRecords.transactionRecordsItem) getIntent().getExtras().getBundle("bundle").getSerializable("values");
		tv_trasaction_details_transaction_type = (TextView) getLyContentView().
				findViewById(R.id.tv_trasaction_details_transaction_type);
		tv_trasaction_details_turnover = (TextView) getLyContentView().findViewById(R.id.tv_trasaction_details_turnover);
		tv_trasaction_details_trade_action = (TextView) getLyContentView().findViewById(R.id.tv_trasaction_details_trade_action);
		tv_trasaction_details_trading_hours = (TextView) getLyContentView().findViewById(R.id.tv_trasaction_details_trading_hours);
		tv_trasaction_details_transaction_object = (TextView) getLyContentView().
				findViewById(R.id.tv_trasaction_details_transaction_object);
		tv_trasaction_details_note = (TextView) getLyContentView().findViewById(R.id.tv_trasaction_details_note);
		tv_trasaction_details_transaction_type.setText(item.getType_name());
		tv_trasaction_details_turnover.setText(item.getValue());
		// Only an in_or_out value of exactly "1" reads as 转入; any other value, including an empty
		// one, shows 转出.
		if(item.getIn_or_out().equals("1")){
			tv_trasaction_details_trade_action.setText("转入");
		}else{
			tv_trasaction_details_trade_action.setText("转出");
		}
		
		tv_trasaction_details_trading_hours.setText(item.getTime());
		tv_trasaction_details_transaction_object.setText(item.getTarget_mobile());
		tv_trasaction_details_note.setText(item.getRemark());
	}

	/**
	 * No helper is kept here, because this screen makes no requests, and onNetValuesFinished and
	 * onNetError have nothing to handle.
	 */
	@Override
	public void netValues(VolleryUtils volleryUtils) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
}
