/*
 * Shows the user's shopping-currency balance, a page of top-up records and a four-tab strip with a
 * sliding red underline. initView looks up the views and adds the underline, then posts two
 * requests: the record list under code 5002 and the money balance under code 100012.
 * onNetValuesFinished tells the replies apart by that code; it binds the records to the list view
 * and writes the balance into the header text. The three buttons open the top-up, withdrawal and
 * roll-out screens, while the four tab labels only slide the underline.
 */
package com.zalralix.b2c.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.CurrencyRechargeAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.CurrencyRecharge;
import com.zalralix.b2c.entity.QueryAmount;
import com.zalralix.b2c.entity.ShoppingCurrency;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Covers the deprecated Display.getWidth call in addLineVIew.
 */
@SuppressWarnings("deprecation")
public class ShoppingCurrencyActivity extends BaseActivity implements OnClickListener {
    
    private TextView tv_my_shopping_currency;
    private Button btn_top_up;
    private Button btn_withdrawal;
    private Button btn_roll_out;
    private ListView lv;
    private MyScrollView sv_shopping_currency;
    private int x;
    private LinearLayout ll_shopping_currency_tab;
    private TextView tv_top_up;
    private TextView tv_withdrawal;
    private TextView tv_roll_in;
    private TextView tv_roll_out;
    private View viewLine;
    private float paramsWith;
    private ImageView img_cursor;
    private Bitmap cursor;
    private int width;
    private float x2;
    private float x3;
    private float x4;
    private int currentItem;
    
    /**
     * Holds the records from the latest 5002 reply.
     */
    private List<CurrencyRecharge.CurrrencyRch.RechargeItem> list;
    private View redview_shopping_currency;
    private float redview_shopping_currencyX;
    private float redview_shopping_currencyX2;
    private View redview_shopping_currency_fourth;
    private View redview_shopping_currency_third;
    private View redview_shopping_currency_second;
    private View redview_shopping_currency_one;
    private float tv_roll_inX;
    private float tv_roll_outX;
    private float tv_top_upX;
    private float tv_withdrawalX;
    private List<ShoppingCurrency> lists;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SET_SHOPPING_CURRENCY);
    }
    
    @Override
    protected Object loadData() {
        return 0;
    }
    
    @Override
    protected View createSuccessView() {
        View view = View.inflate(this, R.layout.shopping_currency, null);
        return view;
    }
    
    @Override
    public void initView() {
        tv_my_shopping_currency = (TextView) getLyContentView().findViewById(R.id.tv_shopping_currency_my_shopping_currency);
        sv_shopping_currency = (MyScrollView) getLyContentView().findViewById(R.id.sv_shopping_currency);
        // Keeps the scroll view at its top as the screen opens.
        sv_shopping_currency.smoothScrollTo(0, 0);
        btn_top_up = (Button) getLyContentView().findViewById(R.id.btn_shopping_currency_top_up);
        btn_withdrawal = (Button) getLyContentView().findViewById(R.id.btn_shopping_currency_withdrawal);
        btn_roll_out = (Button) getLyContentView().findViewById(R.id.btn_shopping_currency_roll_out);
        lv = (ListView) getLyContentView().findViewById(R.id.lv_shopping_currency);
        ll_shopping_currency_tab = (LinearLayout) getLyContentView().findViewById(R.id.ll_shopping_currency_tab);
        tv_top_up = (TextView) getLyContentView().findViewById(R.id.tv_shopping_currency_top_up);
        tv_withdrawal = (TextView) getLyContentView().findViewById(R.id.tv_shopping_currency_withdrawal);
        tv_roll_in = (TextView) getLyContentView().findViewById(R.id.tv_shopping_currency_roll_in);
        tv_roll_out = (TextView) getLyContentView().findViewById(R.id.tv_shopping_currency_roll_out);
        // The underline has to be added after ll_shopping_currency_tab is looked up, because
        // addLineVIew appends to that layout.
        addLineVIew();
        // The two requests are independent. Their replies may arrive in either order, since each
        // one is matched by its own code.
        getData();
        queryAmount();
        btn_top_up.setOnClickListener(this);
        btn_withdrawal.setOnClickListener(this);
        btn_roll_out.setOnClickListener(this);
        tv_top_up.setOnClickListener(this);
        tv_withdrawal.setOnClickListener(this);
        tv_roll_in.setOnClickListener(this);
        tv_roll_out.setOnClickListener(this);
    }
    
    private void addLineVIew() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // Integer division gives one tab's width: a 1080-pixel screen yields 270, so the underline
        // spans a quarter of the screen.
        paramsWith = width / 4;
        viewLine = new View(this);
        // The 8 here is the line's height in raw pixels, not dp.
        LayoutParams params = new LayoutParams((int) paramsWith, 8);
        viewLine.setLayoutParams(params);
        viewLine.setBackgroundColor(Color.RED);
        ll_shopping_currency_tab.addView(viewLine);
    }
    
    private void translateAnimation(float x) {
        // The animation moves the line to an absolute offset rather than by a delta, so tapping
        // the same tab again leaves it where it is.
        ObjectAnimator animation = ObjectAnimator.ofFloat(viewLine, "translationX", x);
        animation.setDuration(200);
        animation.start();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shopping_currency_top_up:
                intentJump(getCurrentActivity(), TopUpActivity.class, null);
                break;
            case R.id.btn_shopping_currency_withdrawal:
                intentJump(getCurrentActivity(), ShoppingCurrencyWithdrawalActivity.class, null);
                break;
            case R.id.btn_shopping_currency_roll_out:
                intentJump(getCurrentActivity(), ShoppingCurrencyRolloutActivity.class, null);
                break;
            // Offsets follow the tab order top-up, withdrawal, roll-in, roll-out. With a 270-pixel
            // tab these are 0, 270, 540 and 810.
            case R.id.tv_shopping_currency_roll_in:
                translateAnimation(paramsWith * 2);
                break;
            case R.id.tv_shopping_currency_roll_out:
                translateAnimation(paramsWith * 3);
                break;
            case R.id.tv_shopping_currency_top_up:
                translateAnimation(0);
                break;
            case R.id.tv_shopping_currency_withdrawal:
                translateAnimation(paramsWith);
                break;
        }
    }
    
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        // Asks for the first page of 20 records; no later page is requested here.
        params.put("num", "20");
        params.put("page", "1");
        volleryUtils.postNetValues(getCurrentActivity(), Constants.SELECT_TOP_UP_RECORDS, params, 5002);
    }
    
    private void queryAmount() {
        Map<String, String> params = new HashMap<String, String>();
        // The type "money" is what separates this balance query from the "gold" query that
        // ShoppingGoldActivity sends to the same QUERY_AMOUNT endpoint.
        params.put("type", "money");
        volleryUtils.postNetValues(getCurrentActivity(), Constants.QUERY_AMOUNT, params, 100012);
    }
    
    @Override
    public void netValues(VolleryUtils volleryUtils) {
        this.volleryUtils = volleryUtils;
    }
    
    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }
    
    /**
     * 初始化游标位置
     */
    private void initeCursor() {
        // Decodes the cursor drawable into the cursor field. The matrix below is applied to
        // img_cursor, whose getWidth is 0 until it has been laid out.
        cursor = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
        
        int bmWidth = img_cursor.getWidth();
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width left over after three cursors is split into six, which puts half of one slot's
        // gap on each side and centres the cursor in the first of three equal slots. With 1080
        // pixels and a 100-pixel cursor: (1080 - 300) / 6 = 130.
        int offSet = (dm.widthPixels - bmWidth * 3) / 6;
        Matrix matrix = new Matrix();
        matrix.setTranslate(offSet, 0);
        img_cursor.setImageMatrix(matrix);
        currentItem = 0;
    }
    
    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        // Logs every raw reply at verbose level, before Util.getData checks it.
        Log.v("****************>result", result);
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            if (requstCode == 5002) {
                
                CurrencyRecharge recharge = volleryUtils.getEntity(result, CurrencyRecharge.class);
                
                list = recharge.getResponse_data().getList();
                
                // A new adapter is built for every 5002 reply instead of updating one in place.
                CurrencyRechargeAdapter adapter = new CurrencyRechargeAdapter(getCurrentActivity(), list);
                lv.setAdapter(adapter);
                
                /** 解决listView高度不能自适应 */
                Util.setListViewHeightBasedOnChildren(lv);
            } else if (requstCode == 100012) {
                QueryAmount entity = volleryUtils.getEntity(result, QueryAmount.class);
                
                // Util.getFloat converts the reply value, and appending "" turns the float into
                // display text.
                tv_my_shopping_currency.setText(Util.getFloat(entity.getResponse_data().getValue()) + "");
            }
        }
    }
    
    @Override
    public void onNetError(String errorCode) {}
}
