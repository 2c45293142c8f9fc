/*
 * Shows the shopping-voucher balance with a two-tab income/spending strip and a sliding red
 * underline. initView relabels the tabs, hides the roll-out button, adds the underline and posts a
 * QUERY_AMOUNT request for type "gold" under code 100012. onNetValuesFinished writes the returned
 * value into the balance text. Tapping either tab only moves the underline; no list is loaded
 * here.
 */
package com.zalralix.b2c.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
 * 购物代金券
 */
@SuppressWarnings("deprecation")
public class ShoppingGoldActivity extends BaseActivity implements OnClickListener {
    
    private LinearLayout ll_activity_vouchers_tab;
    
    private TextView tv_vouchers_my_shopping_vouchers;
    private TextView tv_vouchers_roll_in;
    private TextView tv_vouchers_roll_out;
    private Button btn_vouchers_roll_out;
    private ListView lv_vouchers;
    private View viewLine;
    
    /**
     * Half the display width. addLineVIew sets it, and it is reused as the spending tab's offset.
     */
    private float paramsWith;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SET_SHOPPING_GOLD);
    }
    
    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            // 100012 is the only request code this screen sends.
            if (requstCode == 100012) {
                QueryAmount entity = volleryUtils.getEntity(result, QueryAmount.class);
                
                tv_vouchers_my_shopping_vouchers.setText(Util.getFloat(entity.getResponse_data().getValue()) + "");
            }
        }
    }
    
    @Override
    protected Object loadData() {
        return 0;
    }
    
    @Override
    protected View createSuccessView() {
        View view = View.inflate(getCurrentActivity(), R.layout.activity_vouchers, null);
        return view;
    }
    
    @Override
    public void initView() {
        ll_activity_vouchers_tab = (LinearLayout) getLyContentView().findViewById(R.id.ll_activity_vouchers_tab);
        tv_vouchers_my_shopping_vouchers = (TextView) getLyContentView().findViewById(R.id.tv_vouchers_my_shopping_vouchers);
        tv_vouchers_roll_in = (TextView) getLyContentView().findViewById(R.id.tv_vouchers_roll_in);
        tv_vouchers_roll_out = (TextView) getLyContentView().findViewById(R.id.tv_vouchers_roll_out);
        addLineVIew(ll_activity_vouchers_tab);
        
        btn_vouchers_roll_out = (Button) getLyContentView().findViewById(R.id.btn_vouchers_roll_out);
        // GONE takes the button out of layout entirely. The listener set below is still attached,
        // but the button gets no taps while hidden.
        btn_vouchers_roll_out.setVisibility(View.GONE);
        lv_vouchers = (ListView) getLyContentView().findViewById(R.id.lv_vouchers);
        // Tab texts come from string resources here, replacing whatever the layout sets.
        tv_vouchers_roll_in.setText(getResources().getString(R.string.INCOME));
        tv_vouchers_roll_out.setText(getResources().getString(R.string.SPENDING));
        btn_vouchers_roll_out.setOnClickListener(this);
        tv_vouchers_roll_in.setOnClickListener(this);
        tv_vouchers_roll_out.setOnClickListener(this);
        // The balance request goes out last, after every view it updates has been looked up.
        queryAmount();
    }
    
    private void addLineVIew(LinearLayout tabLayout) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // The division is done in integers before widening: a 1080-pixel screen gives 540, and an
        // odd width of 1081 also gives 540.
        paramsWith = width / 2;
        viewLine = new View(this);
        // The line is one tab wide and 8 pixels tall.
        LayoutParams params = new LayoutParams((int) paramsWith, 8);
        viewLine.setLayoutParams(params);
        viewLine.setBackgroundColor(Color.RED);
        tabLayout.addView(viewLine);
    }
    
    private void translateAnimation(float x) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(viewLine, "translationX", x);
        // The animation runs 250 ms here, against 200 ms on the four-tab currency screen.
        animation.setDuration(250);
        animation.start();
    }
    
    @Override
    public void netValues(VolleryUtils volleryUtils) {
        this.volleryUtils = volleryUtils;
    }
    
    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }
    
    private void queryAmount() {
        Map<String, String> params = new HashMap<String, String>();
        // "gold" is the type sent to the same QUERY_AMOUNT endpoint that ShoppingCurrencyActivity
        // queries with "money".
        params.put("type", "gold");
        volleryUtils.postNetValues(getCurrentActivity(), Constants.QUERY_AMOUNT, params, 100012);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Income slides the line to 0 and spending to paramsWith, so on a 1080-pixel screen it
            // moves between 0 and 540.
            case R.id.tv_vouchers_roll_in:
                translateAnimation(0);
                break;
            case R.id.tv_vouchers_roll_out:
                translateAnimation(paramsWith);
                break;
        }
    }
    
    @Override
    public void onNetError(String errorCode) {}
    
}
