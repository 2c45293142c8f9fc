/*
 * Voucher screen: it shows the balance fetched on open, plus two tabs with a red underline that
 * slides between them. initView binds the views, adds the underline through addLineVIew, and calls
 * queryAmount, which posts type "voucher" with code 100012. Once Util.getData accepts the reply,
 * it is parsed as QueryAmount and its value goes through Util.getFloat into the balance text.
 * Tapping a tab animates the underline to 0 or to half the screen width. The roll-out button
 * forwards the displayed balance text to ShoppingVouchersRolloutActivity.
 */
package com.zalralix.b2c.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.QueryAmount;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 卡券页面
 */
public class VouchersActivity extends BaseActivity implements OnClickListener {

	private LinearLayout ll_activity_vouchers_tab;
	private TextView tv_vouchers;
	private TextView tv_vouchers_my_shopping_vouchers,
			tv_activity_vouchers_description;
	private TextView tv_vouchers_roll_in, tv_vouchers_roll_out;
	/**
	 * Half the display width in pixels; it is the underline's width and the x offset of the
	 * roll-out tab.
	 */
	private float paramsWith;
	/**
	 * Width of the roll-in tab, taken once the window has focus.
	 */
	private int tv_vouchers_roll_in_with;
	private View viewLine;
	private ListView lv_vouchers;
	private Button btn_vouchers_roll_out;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.VOUCHERS);
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			switch (requstCode) {
			case 100012:
				QueryAmount queryAmount = volleryUtils.getEntity(result, QueryAmount.class);
				// The getFloat result is concatenated with "" to get its string form. That same
				// text is what the roll-out button later forwards.
				tv_vouchers_my_shopping_vouchers.setText(Util.getFloat(queryAmount.getResponse_data().getValue())+"");
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onNetError(String errorCode) {

	}

	@Override
	protected Object loadData() {
		// 默认设置
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View view = View.inflate(getCurrentActivity(), R.layout.activity_vouchers, null);
		return view;
	}

	@Override
	public void initView() {
		tv_vouchers = (TextView) getLyContentView().findViewById(R.id.tv_vouchers);
		tv_vouchers.setText("您目前的购物券金额:");
		tv_vouchers_my_shopping_vouchers = (TextView) getLyContentView()
				.findViewById(R.id.tv_vouchers_my_shopping_vouchers);
		tv_activity_vouchers_description = (TextView) getLyContentView().findViewById(
				R.id.tv_activity_vouchers_description);
		tv_activity_vouchers_description.setText(R.string.VOUCHERS_NOTICE);
		ll_activity_vouchers_tab = (LinearLayout) getLyContentView()
				.findViewById(R.id.ll_activity_vouchers_tab);
		tv_vouchers_roll_in = (TextView) getLyContentView().findViewById(R.id.tv_vouchers_roll_in);
		tv_vouchers_roll_out = (TextView) getLyContentView().findViewById(R.id.tv_vouchers_roll_out);
		btn_vouchers_roll_out = (Button) getLyContentView().findViewById(R.id.btn_vouchers_roll_out);
		lv_vouchers = (ListView) getLyContentView().findViewById(R.id.lv_vouchers);
		addLineVIew(ll_activity_vouchers_tab);
		btn_vouchers_roll_out.setOnClickListener(this);
		tv_vouchers_roll_in.setOnClickListener(this);
		tv_vouchers_roll_out.setOnClickListener(this);
		queryAmount();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// getWidth is 0 before layout. Reading it on focus change gets the laid-out size,
		// refreshed on every focus change.
		tv_vouchers_roll_in_with = tv_vouchers_roll_in.getWidth();
	}

	/**
	 * translateAnimation and the tab clicks rely on viewLine and paramsWith set here; initView
	 * calls it.
	 */
	private void addLineVIew(LinearLayout linearlayout) {
		Display display = getWindowManager().getDefaultDisplay();
		int wWidth = display.getWidth();
		// wWidth / 2 is integer division before the float assignment, so a 1081-pixel display
		// gives 540, not 540.5.
		paramsWith = wWidth / 2;
		viewLine = new View(this);
		// The underline is 8 pixels high.
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				(int) paramsWith, 8);
		viewLine.setLayoutParams(param);
		viewLine.setBackgroundColor(Color.RED);
		// Added after the tab row's existing children, so its starting translationX of 0 places it
		// under the first tab position.
		linearlayout.addView(viewLine);

	}

	@SuppressLint("NewApi")
	private void translateAnimation(float x) {
		// 第一个参数是要动画的对象，即我们的View；
		// 第二个参数指出对View的哪个属性值进行动画操作，这里我们对平移属性进行动画操作，所以填写 "translationX"
		// 这个字符串；后面的参数是在动画执行过程中对应属性变化的值
		ObjectAnimator anim = ObjectAnimator.ofFloat(viewLine,
				"translationX", x);
		anim.setDuration(250);// 设置动画时长：250毫秒；
		anim.start();// 启动动画
	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {
		this.volleryUtils = volleryUtils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_vouchers_roll_in:
			translateAnimation(0);
			break;
		case R.id.tv_vouchers_roll_out:
			translateAnimation(paramsWith);
			break;
		case R.id.btn_vouchers_roll_out:
			Bundle bundle = new Bundle();
			// Sends whatever text the balance view holds. Before the query reply arrives, that is
			// the layout's initial text.
			bundle.putString("voucher", tv_vouchers_my_shopping_vouchers.getText().toString());
			intentJump(getCurrentActivity(), ShoppingVouchersRolloutActivity.class, bundle);
			break;
		default:
			break;
		}

	}
	
	/**
	 * The literal "voucher" is the type sent to QUERY_AMOUNT. The code 100012 must match the case
	 * in onNetValuesFinished.
	 */
	private void queryAmount() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "voucher");
		volleryUtils.postNetValues(getCurrentActivity(),
				Constants.QUERY_AMOUNT, params, 100012);
	}

}
