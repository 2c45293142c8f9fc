/*
 * Collects filter criteria for a transaction list. These are a start date and an end date (both
 * default to today), free text, and one checked entry from the shared Constants.FILTER_INFO list.
 * Tapping a date opens a DoubleDatePickerDialog seeded with today's date. Tapping a list row
 * clears every other check mark and records that row's id. The filter button returns all values in
 * a Bundle with result code 111 and closes the screen, and no network request is made.
 */
package com.zalralix.b2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.FilterGridAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.FilterInitInfo;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.view.DoubleDatePickerDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 筛选页面
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_start_time,tv_end_time;
	private EditText edt_activity_filter;
	private ListView lv_activity_filter;
	private Button btn_activity_filter;
	private Calendar date;
	/**
	 * Holds the same list object as Constants.FILTER_INFO, so check_status changes made here
	 * remain in that static list after this screen closes.
	 */
	private List<FilterInitInfo.FilterInfo.InitInfo> lists;
	private FilterGridAdapter gAdapter;
	private String nowTime;
	public static int mPosition;
	/**
	 * Stays "" until a row is tapped, so the result carries an empty id when no row is chosen on
	 * this visit.
	 */
	private 	String filter_id="";
	private String name="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("筛选");
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {

	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view=View.inflate(this, R.layout.activity_filter, null);
		return view;
	}


	@Override
	public void initView() {
		tv_start_time=(TextView) findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(this);
		tv_end_time=(TextView) findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);
		edt_activity_filter=(EditText) findViewById(R.id.edt_activity_filter);
		btn_activity_filter=(Button) findViewById(R.id.btn_activity_filter);
		btn_activity_filter.setOnClickListener(this);
		// Must run before the two setText calls. It also sets the date field that both pickers
		// read later for their initial date.
		getNowTime();
		tv_start_time.setText(nowTime);
		tv_end_time.setText(nowTime);
		lv_activity_filter=(ListView) findViewById(R.id.lv_activity_filter);
		lists= Constants.FILTER_INFO;
		gAdapter=new FilterGridAdapter(getCurrentActivity(), lists);
		lv_activity_filter.setAdapter(gAdapter);

		lv_activity_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every checked item is cleared first, so at most one row ends up checked.
				for(FilterInitInfo.FilterInfo.InitInfo itemInfo:lists){
					if(itemInfo.isCheck_status())itemInfo.setCheck_status(false);
				}
				filter_id=lists.get(position).getId();//获取自定义状态id
				lists.get(position).setCheck_status(true);
				// Forces the list to redraw every row so the changed check marks show.
				gAdapter.notifyDataSetInvalidated();
			}
		});
		
	}
	private void getNowTime() {
		date = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. There is no zero padding, so month index 2
		// and day 5 format as "-3-5".
		nowTime= String.format("%d-%d-%d", date.get(Calendar.YEAR),date.get(Calendar.MONTH)+1, date.get(Calendar.DAY_OF_MONTH));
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
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_activity_filter:
			// This Intent only carries result data for setResult; it never starts
			// TransactionRecordsActivity.
			Intent data=new Intent(getCurrentActivity(), TransactionRecordsActivity.class);
			Bundle bundle = new Bundle();	
			bundle.putString("endtime", tv_end_time.getText().toString().trim());
			bundle.putString("starttime", tv_start_time.getText().toString().trim());
			bundle.putString("jiaoyi", edt_activity_filter.getText().toString().trim());
			bundle.putString("id", filter_id);
			data.putExtras(bundle);
			// The caller receives result code 111, not RESULT_OK, with the keys "endtime",
			// "starttime", "jiaoyi" and "id".
			setResult(111, data);
			finish();			
			break;
		case R.id.tv_start_time:
			showStartDataPick();
			break;
		case R.id.tv_end_time:
			showEndDataPick();
			break;
		}
	}
	/**
	 * Both pickers start from the date captured when the screen opened, not from the date
	 * currently shown in the text view.
	 */
	private void showEndDataPick() {
		new DoubleDatePickerDialog(getCurrentActivity(),
				0,
				new DoubleDatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker startDatePicker, int startYear,
							int startMonthOfYear, int startDayOfMonth) {
						// The picker's month is zero-based, so +1 gives the same format as
						// getNowTime. Example: month 11 and day 1 become "-12-1".
						String pickTime = String.format("%d-%d-%d", startYear,
								startMonthOfYear + 1, startDayOfMonth);
						tv_end_time.setText(pickTime);
					}
				},
				date.get(Calendar.YEAR),
				date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH),
				true).show();
	}

	private void showStartDataPick() {
		new DoubleDatePickerDialog(getCurrentActivity(),
				0,
				new DoubleDatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker startDatePicker, int startYear,
							int startMonthOfYear, int startDayOfMonth) {
						String pickTime = String.format("%d-%d-%d", startYear,
								startMonthOfYear + 1, startDayOfMonth);
						LogUtil.i("选择的时间", pickTime);
						tv_start_time.setText(pickTime);
					}
				},
				date.get(Calendar.YEAR),
				date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH),
				true).show();
	}

	@Override
	public void onNetError(String errorCode) {

	}
}
