/*
 * Shows a form for adding a shipping address or editing one passed in through the intent, checks
 * the fields, and posts them with request code 1001 to add or 1002 to edit. The region is chosen
 * in a dialog whose list walks through three levels (province, city, district), tracked by
 * pickerStep and the code fields p_id, c_id and d_id. City and district lists come from the maps
 * in Constants when present. Otherwise they are fetched with request 1005 or 1006, and
 * onNetValuesFinished stores them and advances the step. A successful add or edit closes the
 * screen.
 */
package com.zalralix.b2c.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.ProvincesAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.DistanceData;
import com.zalralix.b2c.entity.GetAddress;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Breadcrumb row placed as the list header of the picker dialog; every tap on a data row
	 * appends one red TextView to it.
	 */
	private LinearLayout textLiner;
	
	private EditText edt_address_edit_contact;// 联系人
	private EditText edt_address_edit_contact_phone_number;// 联系人电话
	private EditText edt_address_edit_fixed_telephone;// 固定电话
	private EditText edt_address_edit_detailed;// 详细地址
	private Button btn_address_edit_confirm;// 确定按钮
	private LinearLayout ll_address_edit;
	private TextView tv_address_edit_address;
	private RadioGroup rg_address_edit_default_address_lable;
	private RadioButton rbtn_address_edit_yes;
	private RadioButton rbtn_address_edit_no;

	/**
	 * Server id of the address being edited; it stays empty when adding and is sent as id in both
	 * requests.
	 */
	private String id="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.SHIPPING_ADDRESS_ESIT);
	}
	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		return View.inflate(getCurrentActivity(),R.layout.activity_address_edit, null);
	}
	
	/**
	 * Mode read from the intent: "1" fills the form from a passed item, and getData posts an add
	 * only for "0" and an edit for any other value.
	 */
	private String status;
	@Override
	public void initView() {
		// The intent must carry a Bundle under "bundle" holding a "status" string, or this call
		// throws.
		status = getIntent().getExtras().getBundle("bundle").getString("status");
		
		edt_address_edit_contact=(EditText) getLyContentView().findViewById(R.id.edt_address_edit_contact);
		edt_address_edit_contact_phone_number=(EditText) getLyContentView().findViewById(R.id.edt_address_edit_contact_phone_number);
		edt_address_edit_fixed_telephone=(EditText) getLyContentView().findViewById(R.id.edt_address_edit_fixed_telephone);
		edt_address_edit_detailed=(EditText) getLyContentView().findViewById(R.id.edt_address_edit_detailed);
		btn_address_edit_confirm=(Button) getLyContentView().findViewById(R.id.btn_address_edit_confirm);
		ll_address_edit=(LinearLayout) getLyContentView().findViewById(R.id.ll_address_edit);
		tv_address_edit_address=(TextView) getLyContentView().findViewById(R.id.tv_address_edit_address);
		rg_address_edit_default_address_lable=(RadioGroup) getLyContentView().findViewById(R.id.rg_address_edit_default_address_lable);
		rbtn_address_edit_yes=(RadioButton) getLyContentView().findViewById(R.id.rbtn_address_edit_yes);
		rbtn_address_edit_no=(RadioButton) getLyContentView().findViewById(R.id.rbtn_address_edit_no);
		
		// No is checked first; the edit branch below overrides it from the item.
		rg_address_edit_default_address_lable.check(R.id.rbtn_address_edit_no);
		
		if (status.equals("1")) {
			// In edit mode the item is a serialized GetAddress.addressItem under "value". Its
			// three region codes are copied, so the form passes the region check in getData
			// without the picker being reopened.
			GetAddress.addressItem item  = (GetAddress.addressItem)getIntent().getExtras().getBundle("bundle").getSerializable("value");
			edt_address_edit_contact.setText(item.getName());
			edt_address_edit_contact_phone_number.setText(item.getPhone());
			edt_address_edit_fixed_telephone.setText(item.getMobile());
			edt_address_edit_detailed.setText(item.getAddress());
			// An is_default of "0" checks No; any other value checks Yes.
			if(item.getIs_default().equals("0"))
			{
				rg_address_edit_default_address_lable.check(rbtn_address_edit_no.getId());
			}
			else
			{
				rg_address_edit_default_address_lable.check(rbtn_address_edit_yes.getId());
			}
			id = item.getId();
			p_id = item.getProvince();
			c_id = item.getCity();
			d_id = item.getArea();
			tv_address_edit_address.setText(item.getArea_name());
		}
		
		
		btn_address_edit_confirm.setOnClickListener(this);
		ll_address_edit.setOnClickListener(this);
	}

	@Override
	public void netValues(VolleryUtils utils) {
		volleryUtils = utils;
	}

	@Override
	public <T extends BaseActivity> T getCurrentActivity() {
		return (T) this;
	}

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Util.getData decides whether the reply counts as a success; when it does not, nothing
		// below runs and the picker stays on its step.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			if (requstCode == 1001)
			{
				Util.getInstance().showToastS(getCurrentActivity(), "添加成功");
				finish();
			}
			else if (requstCode == 1002)
			{
				Util.getInstance().showToastS(getCurrentActivity(), "修改成功");
				finish();
			}
			else if (requstCode == 1005) {
				// The city list is cached under the province code, so picking the same province
				// again skips the request.
				DistanceData distance = volleryUtils.getEntity(result, DistanceData.class);
				Constants.MAPS_CITY.put(p_id, distance.getResponse_data());
				mAdapter.setProvincesAdapter(distance.getResponse_data());
				// The picker moves to the city step only once the list has arrived. Until then a
				// tap is still read against the previous level; a second reply stays on this step.
				pickerStep = 1;
				mAdapter.notifyDataSetInvalidated();
			}
			else if (requstCode == 1006) {
				DistanceData distance = volleryUtils.getEntity(result, DistanceData.class);
				// Districts are cached under the city code, which the district step of onItemClick
				// reads back through c_id.
				Constants.MAPS_DISTRICT.put(c_id, distance.getResponse_data());
				mAdapter.setProvincesAdapter(distance.getResponse_data());
				pickerStep = 2;
				mAdapter.notifyDataSetInvalidated();
			}
		}
	}

	private Dialog dialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address_edit:
			// A fresh row each time the dialog opens, so the breadcrumb starts empty.
			textLiner=new LinearLayout(this);
			textLiner.setOrientation(LinearLayout.HORIZONTAL);
			textLiner.removeAllViews();
			showDialog();
			break;
		case R.id.btn_address_edit_confirm:
			// Checks run in order and stop at the first failure: empty name, a name Util.isIllegal
			// rejects, a contact phone that is empty or under 11 characters, then an empty
			// detailed address. The fixed telephone is optional. For example a 10-digit phone
			// shows EDIT_ADDRESS_ERROR1 and nothing is sent.
			if (edt_address_edit_contact.getText().toString().equals("")) {
				Util.getInstance().showToastR(getCurrentActivity(), R.string.EDIT_ADDRESS_ERROR);
			} 
			else if (Util.isIllegal(edt_address_edit_contact.getText().toString()))
			{
				Util.getInstance().showToastS(getCurrentActivity(),"请输入合法的姓名");
			}
			else if (edt_address_edit_contact_phone_number.getText().toString().equals("")||(edt_address_edit_contact_phone_number.getText().toString().length()<11)) {
				Util.getInstance().showToastR(getCurrentActivity(), R.string.EDIT_ADDRESS_ERROR1);
			} 
			else if (edt_address_edit_detailed.getText().toString().isEmpty()) {
				Util.getInstance().showToastR(getCurrentActivity(), R.string.EDIT_ADDRESS_ERROR2);
			} 
			else {
				getData();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the request body. The contact phone field goes out as phone and the fixed telephone
	 * field as mobile, matching how initView fills them from getPhone and getMobile. If a region
	 * code is missing it shows a toast and posts nothing.
	 */
	private void getData()
	{
		Map<String, String> map  = new HashMap<String, String>();
		map.put("name", edt_address_edit_contact.getText().toString().trim()+"");
		map.put("mobile", edt_address_edit_fixed_telephone.getText().toString().trim()+"");
		map.put("phone", edt_address_edit_contact_phone_number.getText().toString().trim()+"");
		// All three region codes are needed. They stay empty until the picker reaches a district
		// or an edited item supplies them; picking a new province or city empties those below it.
		if(p_id.equals("")||c_id.equals("")||d_id.equals(""))
		{
			Toast.makeText(AddressEditActivity.this, "请输入地址",1000).show();
		}
		else
		{
			map.put("province", p_id+"");
			map.put("city", c_id+"");
			map.put("area", d_id+"");
			map.put("address", edt_address_edit_detailed.getText().toString().trim()+"");
			if(rg_address_edit_default_address_lable.getCheckedRadioButtonId()==R.id.rbtn_address_edit_yes)
			{
				map.put("is_default_", "1");
			}
			else
			{
				map.put("is_default_", "0");
			}
			// Request code 1001 marks an add and 1002 an edit; onNetValuesFinished uses it to pick
			// the toast.
			if(status.equals("0"))
			{
				map.put("id", id);
				volleryUtils.postNetValues(getCurrentActivity(), Constants.ADDRESS_ADD, map, 1001);
			}
			else
			{
				map.put("id", id);
				volleryUtils.postNetValues(getCurrentActivity(), Constants.ADDRESS_EDIT, map, 1002);
			}
		}
		
	}
	private ProvincesAdapter mAdapter;
	/**
	 * Opens the picker at the province level, listing Constants.LISTS_DISTANCE. Because the
	 * breadcrumb row is the list header, position 0 is that header and data rows start at 1.
	 */
	private void showDialog(){
		pickerStep =0;
		mAdapter = new ProvincesAdapter(getCurrentActivity(), Constants.LISTS_DISTANCE);
		dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(R.layout.dialog_prodetailactivity);
		lv_dialog_prodetailactivity = (ListView)dialog.findViewById(R.id.lv_dialog_prodetailactivity);
		lv_dialog_prodetailactivity.addHeaderView(textLiner);
		lv_dialog_prodetailactivity.setAdapter(mAdapter);
		lv_dialog_prodetailactivity.setOnItemClickListener(this);
		
		// The window sits at the top right and takes 80% of the screen width and 90% of its
		// height; on a 1080 by 1920 display that is 864 by 1728 pixels.
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.x = 0; // 新位置X坐标
		p.width = (int) (d.getWidth() * 0.8); // 宽度
		p.height = (int) (d.getHeight() * 0.9); // 高度
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	@Override
	public void onNetError(String errorCode) {
		
	}
	private ListView lv_dialog_prodetailactivity;
	/**
	 * Picker level: 0 province, 1 city, 2 district, 3 done. It only moves forward, at once when
	 * the next list is cached or when its network reply arrives.
	 */
	int pickerStep =0;
	private String p_id = "";
	private String c_id = "";
	private String d_id = "";
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Position 0 is the breadcrumb header and is ignored; data rows are read at position - 1,
		// so tapping the third row reads index 2.
		if (position!=0)
		{
			TextView textView = new TextView(getCurrentActivity());
			textView.setTextColor(Color.RED);
			if (pickerStep==0)
			{
				// text joins the chosen names with no separator and is reset when a province is
				// chosen; the breadcrumb shows each name followed by >.
				text = "";
				p_id = Constants.LISTS_DISTANCE.get(position-1).getCode();
				// A new province drops the city and district of the old one until new ones are picked.
				c_id = "";
				d_id = "";
				text = Constants.LISTS_DISTANCE.get(position-1).getName();
				textView.setText(Constants.LISTS_DISTANCE.get(position-1).getName()+">");
				// A city list already in MAPS_CITY advances the step at once; otherwise request
				// 1005 is sent and the step advances in onNetValuesFinished.
				if (null == Constants.MAPS_CITY.get(Constants.LISTS_DISTANCE.get(position-1).getCode())) {
					VolleryHttpsUtils.getDistanceData(volleryUtils, getCurrentActivity(), 1005,p_id);
				} else {
					pickerStep++;
					mAdapter.setProvincesAdapter(Constants.MAPS_CITY.get(p_id));
					mAdapter.notifyDataSetInvalidated();
				}
			}
			else if (pickerStep==1)
			{
				c_id = Constants.MAPS_CITY.get(p_id).get(position-1).getCode();
				d_id = "";
				text=text+Constants.MAPS_CITY.get(p_id).get(position-1).getName();
				textView.setText(Constants.MAPS_CITY.get(p_id).get(position-1).getName()+">");
				// Same as the province step, keyed by the city code and using request 1006.
				if (null == Constants.MAPS_DISTRICT.get(Constants.MAPS_CITY.get(p_id).get(position-1).getCode())) {
					VolleryHttpsUtils.getDistanceData(volleryUtils, getCurrentActivity(), 1006,c_id);
				} else {
					pickerStep++;
					mAdapter.setProvincesAdapter(Constants.MAPS_DISTRICT.get(Constants.MAPS_CITY.get(p_id).get(position-1).getCode()));
					mAdapter.notifyDataSetInvalidated();
				}
			}
			else if (pickerStep==2) {
				// The last step fills the address label and stores the joined names and the
				// district code as the default address in shared data, then closes the dialog.
				pickerStep++;
				d_id = Constants.MAPS_DISTRICT.get(c_id).get(position-1).getCode();
				
				text = text + Constants.MAPS_DISTRICT.get(c_id).get(position-1).getName();
				tv_address_edit_address.setText(text);
				Util.getInstance().saveSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS, text);
				Util.getInstance().saveSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS_ID, d_id);
				dialog.dismiss();
			}
			// The breadcrumb entry is added for every tap past the header, whichever step handled
			// it.
			ViewGroup.LayoutParams textViewParams = new
			ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			textLiner.addView(textView,textViewParams);
		}
	}
	String text = "";

}
