/*
 * Lets the user type a suggestion, shows a running character count, and posts the text with
 * request code 1001. On success it shows a thank-you toast and closes the screen.
 */
package com.zalralix.b2c.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.MyListView;

import java.util.HashMap;
import java.util.Map;

public class AdviceActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 建议
	 */
	private EditText et_advice_suggest;
	private Button btn_advice_submit;
	private MyListView lv_advice;
	private TextView tv_advice_Number_of_words;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ADVICE_TITLE);
	}
	@Override
	protected Object loadData() {
		return 0;
	}
	
	@Override
	protected View createSuccessView() {
		return View.inflate(getCurrentActivity(),R.layout.activity_advice, null);
	}

	@Override
	public void initView() {
		et_advice_suggest=(EditText)getLyContentView().findViewById(R.id.et_advice_suggest);
		btn_advice_submit=(Button)getLyContentView().findViewById(R.id.btn_advice_submit);
		tv_advice_Number_of_words=(TextView)getLyContentView().findViewById(R.id.tv_advice_Number_of_words);
		
		
		btn_advice_submit.setOnClickListener(this);
		
		// The counter reads the whole field after each change, so 12 characters show as 12/500字.
		// It only displays the count and does not cut the text.
		et_advice_suggest.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content=et_advice_suggest.getText().toString();
				tv_advice_Number_of_words.setText(content.length()+"/500字");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
	}
	/*
	 * 网络通讯请求
	 */
	@Override
	public void netValues(VolleryUtils utils) {
		volleryUtils = utils;
	}
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}
	@Override
	public void onNetError(String errorCode) {}
	/**
	 * Only a reply accepted by Util.getData with code 1001 ends the screen. onNetError does
	 * nothing, so after a failed post the typed text stays in place.
	 */
	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			if(requstCode==1001){
				Toast.makeText(mContext, "感谢您的建议", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_advice_submit:
			// The empty check looks at the raw text, while postData sends it trimmed.
			if(et_advice_suggest.getText().toString().equals("")){
				Util.getInstance().showToastR(getCurrentActivity(), R.string.ADVICE_SHOW);
			}else{
				postData();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Sends the trimmed text as the content field to ADVICE_SUBMIT; the reply comes back to
	 * onNetValuesFinished.
	 */
	private void postData(){
		Map<String, String> map = new HashMap<String, String>();
		String dataStr = et_advice_suggest.getText().toString().trim();
		map.put("content", dataStr);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.ADVICE_SUBMIT, map, 1001);
	}
}
