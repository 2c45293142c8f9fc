/*
 * Recharge form: the user enters an amount, picks a transfer date, fills in the remitter's name
 * and phone, and submits them in one request. onCreate calls initView, which looks up the form
 * views and routes taps on the date text and the submit button to onClick. The date tap opens a
 * DoubleDatePickerDialog seeded with today and writes the chosen date into the date text. Submit
 * calls getData, which posts the form tagged 1001. A reply that passes Util's check shows a
 * success toast, and the form stays open.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.DoubleDatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值
 *
 */
public class TopUpActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_top_up_hint;
    private TextView tv_top_up_account;
    private TextView tv_top_up_name;
    private EditText edt_top_up_money;
    private EditText edt_top_up_remittance_name;
    private EditText edt_top_up_remittance_phone;
    private TextView tv_top_up_date;
    private Spinner sp_top_up_hours;
    private Spinner sp_top_up_minutes;
    private Spinner sp_top_up_provinces;
    private Spinner sp_top_up_cities;
    private Spinner sp_top_up_area;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private Button btn_top_up_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SET_SHOPPING_CURRENCY_RECHARGE);
        // initView is called here directly, so the view fields are set before any tap can reach
        // onClick.
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_up_date:
                // Provides today's year, month and day as the dialog's starting selection.
                Calendar c = Calendar.getInstance();

                new DoubleDatePickerDialog(getCurrentActivity(), 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth) {
                        // The picker's month is zero-based, hence the +1, and %d adds no padding:
                        // month index 2 and day 7 in year Y give "Y-3-7".
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
                        tv_top_up_date.setText(textString);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
                break;
            case R.id.btn_top_up_submit:
                getData();
                break;
        }
    }

    /**
     * 提交
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The amount is trimmed but otherwise sent as typed.
        params.put("value", edt_top_up_money.getText().toString().trim());
        // 银行，固定传0
        params.put("bank", "0");
        // The date goes out as the text view shows it, in the form the listener above writes.
        params.put("transfer_date", tv_top_up_date.getText().toString());
        // 地区
        params.put("transfer_area", "");
        // 汇款人
        params.put("remitter", edt_top_up_remittance_name.getText().toString().trim());
        params.put("remitter_mobile", edt_top_up_remittance_phone.getText().toString().trim());
        // The reply returns to onNetValuesFinished tagged 1001.
        volleryUtils.postNetValues(getCurrentActivity(), Constants.SHOPPING_CURRENCY_TOP_UP, params, 1001);
    }

    @Override
    protected Object loadData() {

        return 0;
    }

    @Override
    protected View createSuccessView() {
        View view = View.inflate(this, R.layout.activity_top_up, null);
        return view;
    }

    @Override
    public void initView() {

        tv_top_up_hint = (TextView) getLyContentView().findViewById(R.id.tv_top_up_hint);
        tv_top_up_account = (TextView) getLyContentView().findViewById(R.id.tv_top_up_account);
        tv_top_up_name = (TextView) getLyContentView().findViewById(R.id.tv_top_up_name);
        edt_top_up_money = (EditText) getLyContentView().findViewById(R.id.edt_top_up_money);
        edt_top_up_remittance_name = (EditText) getLyContentView().findViewById(R.id.edt_top_up_remittance_name);
        edt_top_up_remittance_phone = (EditText) getLyContentView().findViewById(R.id.edt_top_up_remittance_phone);
        tv_top_up_date = (TextView) getLyContentView().findViewById(R.id.tv_top_up_date);
        sp_top_up_hours = (Spinner) getLyContentView().findViewById(R.id.sp_top_up_hours);
        sp_top_up_minutes = (Spinner) getLyContentView().findViewById(R.id.sp_top_up_minutes);
        sp_top_up_provinces = (Spinner) getLyContentView().findViewById(R.id.sp_top_up_provinces);
        sp_top_up_cities = (Spinner) getLyContentView().findViewById(R.id.sp_top_up_cities);
        sp_top_up_area = (Spinner) getLyContentView().findViewById(R.id.sp_top_up_area);
        radioButton1 = (RadioButton) getLyContentView().findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) getLyContentView().findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) getLyContentView().findViewById(R.id.radioButton3);
        radioButton4 = (RadioButton) getLyContentView().findViewById(R.id.radioButton4);
        btn_top_up_submit = (Button) getLyContentView().findViewById(R.id.btn_top_up_submit);

        tv_top_up_date.setOnClickListener(this);
        btn_top_up_submit.setOnClickListener(this);

    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {
        // Keeps the utility handed in; getData posts through this field.
        this.volleryUtils = volleryUtils;
    }

    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        return (T) this;
    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
            if (requstCode == 1001) {
                // Only tag 1001 is handled; the toast is the only feedback, and no field is
                // cleared.
                Util.getInstance().showToastS(getCurrentActivity(), "提交成功");
            }
        }
    }

    @Override
    public void onNetError(String errorCode) {

    }

}
