/*
 * Lists the user's orders page by page in an XListView, filtered by the orderStatus passed in the
 * intent's "bundle" extra. Every request goes through getData with code 1001. onResume and
 * pull-to-refresh start again at page 1, load-more asks for the current page, and the title-bar
 * button opens a popup whose fields send an order number and a date range. onNetValuesFinished
 * replaces the list on page 1 and appends otherwise. It then advances page and turns load-more off
 * once a short page comes back. page is the shared cursor and holds the number of the next page to
 * request.
 */
package com.zalralix.b2c.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.OrderAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.ExamineOrder;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.DoubleDatePickerDialog;
import com.zalralix.b2c.view.XListView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询订单页面
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
	private XListView lv_order;
	// 弹出框：
	private TextView tv_dialog_order_query_time_start;// 起始时间
	private TextView tv_dialog_order_query_time_end;// 结束时间
	private EditText edt_dialog_order_query_order_num;// 订单号
	private Button btn_dialog_order_query_search;// 查询按钮

	/**
	 * Nothing in this class sets this to true, so the filter button always takes the show branch.
	 */
	private boolean dialog_state = false;

	/**
	 * Page size sent as num; whether more pages exist is decided by comparing with page_num, not
	 * with this value.
	 */
	private String pageSize = "20";

	Calendar c;
	private OrderAdapter mAdapter;
	private List<ExamineOrder.order> lists;
	private PopupWindow popWindow;
	private int orderStatus;// 订单状态
	private int page = 1;// 当前页码
	private int page_num = 10;// 少于该条数时不再加载更多

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_order_query_time_start:

			// A fresh Calendar makes the picker open on the current date.
			c = Calendar.getInstance();
			new DoubleDatePickerDialog(getCurrentActivity(),
					0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth) {

							// 开始日期
							String textString = String.format("%d-%d-%d",
									startYear, startMonthOfYear + 1,
									startDayOfMonth);
							tv_dialog_order_query_time_start.setText(textString);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), true).show();
			break;
		case R.id.tv_dialog_order_query_time_end:

			c = Calendar.getInstance();
			new DoubleDatePickerDialog(getCurrentActivity(),
					0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						@SuppressLint("DefaultLocale")
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth) {

							// DatePicker months are zero-based, hence the +1; month and day are
							// written without zero padding.
							String textString = String.format("%d-%d-%d",
									startYear, startMonthOfYear + 1,
									startDayOfMonth);
							tv_dialog_order_query_time_end.setText(textString);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), true).show();
			break;
		case R.id.btn_dialog_order_query_search:// 查询
			// A new search starts from page 1 and re-enables load-more, which an earlier short
			// page may have turned off.
			page = 1;
			lv_order.setPullLoadEnable(true);
			// The date views' text goes out unparsed, in the year-month-day form the pickers
			// write, and the order number is trimmed.
			getData(edt_dialog_order_query_order_num.getText().toString()
					.trim(), tv_dialog_order_query_time_start.getText()
					.toString(), tv_dialog_order_query_time_end.getText()
					.toString(), page + "", orderStatus);
			popWindow.dismiss();
			break;
		case R.id.tv_title_right:// 筛选
			if (!dialog_state) {
				showPopupWindow(getMyTitle());
			} else {
				popWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		// Stops both the refresh and the load-more indicators and stamps the refresh time.
		lv_order.stopRefresh();
		lv_order.stopLoadMore();
		lv_order.setRefreshTime("刚刚");
	}

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(), R.layout.activity_order,
				null);
		return view;
	}

	@Override
	public void initView() {
		setTitle(R.string.ALL_ORDER);
		// getExtras() and getBundle("bundle") are dereferenced directly; a missing orderStatus key
		// reads as 0, which takes the ALL_ORDER title.
		orderStatus = getIntent().getExtras().getBundle("bundle")
				.getInt("orderStatus");
		// Codes outside 0 to 3 keep the ALL_ORDER title set just above.
		switch (orderStatus) {
		case 0:
			setTitle(R.string.ALL_ORDER);
			break;
		case 1:
			setTitle(R.string.TO_SEND_GOODS_ORDER);
			break;
		case 2:
			setTitle(R.string.FOR_PAYMENT_ORDER);
			break;
		case 3:
			setTitle(R.string.ISSUE_ORDERS);
			break;

		default:
			break;
		}
		lv_order = (XListView) getLyContentView()
				.findViewById(R.id.lv_order);
		lv_order.setPullLoadEnable(true);
		lv_order.setPullRefreshEnable(true);
		lv_order.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 下拉刷新
				page = 1;
				// Re-enables load-more for the fresh first page.
				lv_order.setPullLoadEnable(true);
				getData("", "", "", page + "", orderStatus);
			}

			@Override
			public void onLoadMore() {
				// Requests the page after the last one received, with empty filters, so paging
				// after a search drops its order number and dates.
				getData("", "", "", page + "", orderStatus);
			}
		});

		// Shows the title-bar right view with the search icon; its clicks go to onClick.
		getRight().setVisibility(View.VISIBLE);
		getRight().setBackgroundResource(R.drawable.order_search);
		getRight().setOnClickListener(this);
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	/**
	 * 请求订单列表
	 * 
	 * @param order_number 订单号
	 * @param start_create_time 订单开始创建时间
	 * @param end_create_time 订单结束创建时间
	 * @param page 页码
	 * @param orderStatus 订单状态，为1时只查已收货
	 */
	private void getData(String order_number, String start_create_time,
			String end_create_time, String page, int orderStatus) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_status", orderStatus + "");// 订单状态
		params.put("order_number", order_number);// 订单号
		params.put("start_create_time", start_create_time);// 订单开始创建时间
		params.put("end_create_time", end_create_time);// 订单结束创建时间
		params.put("page", page + "");// 页
		params.put("num", pageSize);// 每页数据
		// is_received is added only for status 1; other statuses send no such key.
		if (orderStatus == 1) {
			params.put("is_received", "1");
		}
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_LIST_ORDER,
 params, 1001);
	}

	public void showPopupWindow(View parent) {
		// The popup is built once and reused, so it keeps its last dates and order number between
		// openings. The dialog field references stay null until it is built, but their click cases
		// can only fire from inside the popup.
		if (popWindow == null) {
			View popupWindow_view = getLayoutInflater().inflate(
					R.layout.dialog_order_query, null, false);
			tv_dialog_order_query_time_start = (TextView) popupWindow_view
					.findViewById(R.id.tv_dialog_order_query_time_start);
			tv_dialog_order_query_time_end = (TextView) popupWindow_view
					.findViewById(R.id.tv_dialog_order_query_time_end);
			edt_dialog_order_query_order_num = (EditText) popupWindow_view
					.findViewById(R.id.edt_dialog_order_query_order_num);
			btn_dialog_order_query_search = (Button) popupWindow_view
					.findViewById(R.id.btn_dialog_order_query_search);

			tv_dialog_order_query_time_start.setOnClickListener(this);
			tv_dialog_order_query_time_end.setOnClickListener(this);
			btn_dialog_order_query_search.setOnClickListener(this);

			// 创建一个PopuWidow对象
			popWindow = new PopupWindow(popupWindow_view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

			// Returning false passes each touch on to the view's normal handling.
			popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
		// 显示在参照View下方
		popWindow.showAsDropDown(parent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Called before the success check, so the list stops its indicators even when the reply is
		// rejected.
		onLoad();
		if (Util.getInstance().getData(getCurrentActivity(), result,
				volleryUtils)) {
			if (requstCode == 1001) {

				ExamineOrder bean = volleryUtils.getEntity(result,
						ExamineOrder.class);
				// page still holds the number just requested, so page 1 builds a new adapter and
				// later pages append to lists.
				if (page == 1) {
					lists = bean.getResponse_data().getList();
					mAdapter = new OrderAdapter(mContext, lists, volleryUtils);
					lv_order.setAdapter(mAdapter);
				}else{
					lists.addAll(bean.getResponse_data().getList());
					mAdapter.notifyDataSetChanged();
				}
				page++;
				// Example: 20 rows on page 1 move page to 2 and keep load-more on; 7 rows on page
				// 2 move page to 3 and turn it off. A page of 10 to 19 rows keeps it on, even
				// though that is fewer than pageSize.
				if(bean.getResponse_data().getList().size()<page_num){
					lv_order.setPullLoadEnable(false);
				}
			}
		}
	}

	@Override
	public void onNetError(String errorCode) {
		// Only the indicators stop; page and the list stay as they were, so the next load-more
		// retries the same page.
		onLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initView sends no request itself; the first load and every return to this screen fetch
		// page 1 here with empty filters.
		page = 1;
		getData("", "", "", page + "", orderStatus);
	}
}
