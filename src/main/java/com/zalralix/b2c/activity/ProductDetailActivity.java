/*
 * Shows one product's detail page. initView reads product_id from the launching intent, and
 * getData sends the requests for detail, images, rich content, and either the default address or
 * stock. Every reply arrives in onNetValuesFinished, which branches on the integer code that each
 * call passed to postNetValues. The location row opens a right-side dialog where onItemClick steps
 * through province, city and district levels, tracked by areaLevel, and caches each child list in
 * Constants.MAPS_CITY or MAPS_DISTRICT under its parent's code. Picking a district saves the
 * address and asks for stock again. onResume refreshes the purchase count.
 */
package com.zalralix.b2c.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralix.b2c.R;
import com.zalralix.b2c.adapter.ProvincesAdapter;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.entity.DefaultAddressData;
import com.zalralix.b2c.entity.DistanceData;
import com.zalralix.b2c.entity.GetProductContent;
import com.zalralix.b2c.entity.GetStockData;
import com.zalralix.b2c.entity.ProductDetail;
import com.zalralix.b2c.entity.ProductDetailNum;
import com.zalralix.b2c.entity.ProductImage;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private AutoScrollViewPager vp_productdetail_fragment;// 广告缩放
	/**
	 * Image sources from the 1006 reply, appended in reply order and handed to the pager.
	 */
	private List<String> srcList = new ArrayList<String>();
	private TextView tv_activity_productdetail_product_title;
	private TextView tv_activity_product_voucher;
	private TextView tv_activity_productdetail_price;
	private LinearLayout ll_activity_productdetail_location;
	private TextView tv_activity_productdetail_location;
	private TextView tv_activity_productdetail_stock;
	private TextView tv_activity_productdetail;
	private TextView tv_activity_productdetail_shopcar,  tv_activity_productdetail_purchase;
	private TextView tv_list_button;
	private ImageView iv_list_button;
	private Dialog dialog;
	private ProvincesAdapter mAdapter;
	private ListView lv_dialog_prodetailactivity;
	private String product_id;// 接收过来的商品id
	private String TAG = ProductDetailActivity.class.getSimpleName();

	@Override
	protected Object loadData() {
		return 0;
	}

	@Override
	protected View createSuccessView() {
		View productDetailView = View.inflate(this, R.layout.activity_productdetail, null);
		return productDetailView;
	}

	@Override
	public void initView() {
		setTitle(R.string.GOODS_DETAILS);
		// The launching intent must carry a Bundle extra named "bundle" holding "product_id";
		// without that extra getBundleExtra returns null and this line throws
		// NullPointerException.
		product_id = getIntent().getBundleExtra("bundle").getString("product_id");
		vp_productdetail_fragment = (AutoScrollViewPager) findViewById(R.id.vp_productdetail_fragment);

		vp_productdetail_fragment.SetOnItemClickListener(new AutoScrollViewPager.ItemClickListener() {

			@Override
			public void OnItemClick(int position) {

			}
		});

		tv_activity_productdetail_product_title = (TextView) findViewById(R.id.tv_activity_productdetail_product_title);
		tv_activity_product_voucher = (TextView) findViewById(R.id.tv_activity_product_voucher);
		tv_activity_productdetail_price = (TextView) findViewById(R.id.tv_activity_productdetail_price);
		ll_activity_productdetail_location = (LinearLayout) findViewById(R.id.ll_activity_productdetail_location);
		ll_activity_productdetail_location.setOnClickListener(this);
		tv_activity_productdetail_location = (TextView) findViewById(R.id.tv_activity_productdetail_location);
		tv_activity_productdetail_stock = (TextView) findViewById(R.id.tv_activity_productdetail_stock);
		tv_activity_productdetail = (TextView) getLyContentView().findViewById(R.id.tv_activity_productdetail);
		tv_activity_productdetail.setOnClickListener(this);
		tv_activity_productdetail_shopcar = (TextView) findViewById(R.id.tv_activity_productdetail_shopcar);
		tv_activity_productdetail_shopcar.setOnClickListener(this);
		tv_activity_productdetail_purchase = (TextView) findViewById(R.id.tv_activity_productdetail_purchase);
		tv_activity_productdetail_purchase.setOnClickListener(this);
		iv_list_button = (ImageView) findViewById(R.id.iv_list_button);
		tv_list_button = (TextView) findViewById(R.id.tv_list_button);
		iv_list_button.setOnClickListener(this);
		// Runs after all views are bound, because the cached-address branch of getData writes the
		// location text straight away.
		getData();
	}

	/**
	 * All three requests share one params map, whose content_type is the empty string, and they
	 * are told apart later only by their codes 1005, 1006 and 1015. With no cached address string,
	 * only the default address is requested (10010). Otherwise the cached area code becomes d_id
	 * and stock is asked for directly (10011).
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("content_type", "");
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_PRODUCT_DETAIL, params, 1005);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_PRODUCT_DETAIL_IMAGE, params, 1006);
		volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_PRODUCT_CONTENT_DETAIL, params, 1015);
		if (Util.getInstance().getStringSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS, "")
				.equals("")) {
			HashMap<String, String> addressParams = new HashMap<String, String>();
			volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_DEFAULT, addressParams, 10010);
		} else {
			d_id = Util.getInstance().getStringSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS_ID, "");
			tv_activity_productdetail_location.setText(Util.getInstance().getStringSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS, ""));
			HashMap<String, String> stockParams = new HashMap<String, String>();
			stockParams.put("product_id", product_id);
			stockParams.put("area_code", d_id);
			volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_STOCK, stockParams, 10011);
		}
	}

	/**
	 * Count shown on the list button. It is set from the 3006 reply and raised by one on each
	 * purchase tap.
	 */
	private int number;

	@SuppressWarnings("unchecked")
	private void getNumData() {
		Map<String, String> params = new HashMap<String, String>();
		volleryUtils.postNetValues(getCurrentActivity(), Constants.PURCHASE_NUMBERS, params, 3006);
	}

	/**
	 * Last status from a 10011 reply; status 1 disables both action buttons.
	 */
	private int stock_status = 0;
	/**
	 * Filled by the 1015 reply and passed to WebActivity; a tap before that reply arrives sends
	 * the empty string.
	 */
	private String product_content = "";

	@Override
	public void onNetValuesFinished(String result, int requstCode) {
		// Every handler below runs only when Util.getData accepts the raw result; any other result
		// is dropped here without reaching a branch.
		if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {
			if (requstCode == 1005) {
				ProductDetail entity = volleryUtils.getEntity(result, ProductDetail.class);
				tv_activity_productdetail_product_title.setText(entity.getResponse_data().getTitle());
				tv_activity_productdetail_price.setText(Util.getFloat((entity.getResponse_data().getPrice())));
				tv_activity_product_voucher.setText("优惠券折扣  " + entity.getResponse_data().getVoucher());
			} else if (requstCode == 1006) {
				ProductImage entity = volleryUtils.getEntity(result, ProductImage.class);
				List<ProductImage.ProductImageDetail> productImageDetail = entity.getResponse_data().getList();

				for (int i = 0; i < productImageDetail.size(); i++) {
					String src = productImageDetail.get(i).getSrc();
					srcList.add(src);
				}
				// The pager gets the whole list, and updateView(0) then shows its first image.
				vp_productdetail_fragment.setDataList(srcList);
				vp_productdetail_fragment.updateView(0);
			} else if (requstCode == 1007) {

				// 1007 answers the add-to-cart request sent by the purchase button.
				Util.getInstance().showToastS(getCurrentActivity(), "添加成功");
			} else if (requstCode == 1008) {
				DistanceData entity = volleryUtils.getEntity(result, DistanceData.class);
				// Cities are cached by province code, so choosing the same province again skips
				// the request. The level moves on to cities only once the list is shown.
				Constants.MAPS_CITY.put(p_id, entity.getResponse_data());
				mAdapter.setProvincesAdapter(entity.getResponse_data());
				areaLevel = 1;
				mAdapter.notifyDataSetInvalidated();
			} else if (requstCode == 1009) {
				// Same as 1008 one level down: districts are cached under city code c_id, and
				// level 2 starts once they are shown.
				DistanceData entity = volleryUtils.getEntity(result, DistanceData.class);
				Constants.MAPS_DISTRICT.put(c_id, entity.getResponse_data());
				mAdapter.setProvincesAdapter(entity.getResponse_data());
				areaLevel = 2;
				mAdapter.notifyDataSetInvalidated();

			} else if (requstCode == 10010) {
				// Stores the names as "province>city>area" (for example "A>B>C") and the area code
				// as d_id, so the next getData call takes the cached branch. This branch does not
				// set the location text or request stock.
				DefaultAddressData entity = volleryUtils.getEntity(result, DefaultAddressData.class);
				Util
						.getInstance()
						.saveSharedData(
								getCurrentActivity(),
								Constants.KEY_DEFAULT_ADDRESS,
								entity.getResponse_data().getProvince().getName() + ">" + entity.getResponse_data().getCity().getName() + ">" + entity.getResponse_data().getArea().getName());
				d_id = entity.getResponse_data().getArea().getCode();
				Util.getInstance().saveSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS_ID, d_id);
			} else if (requstCode == 10011) {

				GetStockData entity = volleryUtils.getEntity(result, GetStockData.class);

				tv_activity_productdetail_stock.setText(entity.getResponse_data().getStatus_name());
				stock_status = entity.getResponse_data().getStatus();
				// Status 1 greys out and disables both buttons; any other status, as for another
				// area, gives them back.
				if (stock_status == 1) {
					tv_activity_productdetail_shopcar.setClickable(false);
					tv_activity_productdetail_shopcar.setBackgroundResource(R.drawable.shape_btn_grey);
					tv_activity_productdetail_purchase.setClickable(false);
					tv_activity_productdetail_purchase.setBackgroundResource(R.drawable.shape_btn_grey);
				} else {
					tv_activity_productdetail_shopcar.setClickable(true);
					tv_activity_productdetail_shopcar.setBackgroundResource(R.color.light_bule);
					tv_activity_productdetail_purchase.setClickable(true);
					tv_activity_productdetail_purchase.setBackgroundResource(R.color.dark_bule);
				}
			} else if (requstCode == 10012) {
				// 10012 answers the PUSH_TRANSLATION request sent by the shopping-cart button.
				LogUtil.e("平移     ", result);
				Util.getInstance().showToastS(getCurrentActivity(), "添加成功");
			} else if (requstCode == 1015) {
				GetProductContent entity = volleryUtils.getEntity(result, GetProductContent.class);
				product_content = entity.getResponse_data().getContent();
			} else if (requstCode == 3006) {

				ProductDetailNum numItem = volleryUtils.getEntity(result, ProductDetailNum.class);
				// Storing the server count makes the next purchase tap count up from it and not
				// from a stale local value.
				number = numItem.getResponse_data().getNum();
				tv_list_button.setText(numItem.getResponse_data().getNum() + "");
			}
		}

	}

	@Override
	public void netValues(VolleryUtils volleryUtils) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseActivity> T getCurrentActivity() {

		// Unchecked cast: a caller that binds T to a type this activity is not gets a
		// ClassCastException at its assignment.
		return (T) this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_activity_productdetail:
			Bundle bundle = new Bundle();
			bundle.putInt("webStatus", 2);
			bundle.putString("myContent", product_content);
			bundle.putInt("titleStatus", 1);
			bundle.putString("title", "商品详情");
			intentJump(getCurrentActivity(), WebActivity.class, bundle);
			break;
		case R.id.ll_activity_productdetail_location:

			// Each opening gets a new, empty header row, so the breadcrumb from an earlier pick
			// does not carry over; showDialog attaches it.
			textLiner = new LinearLayout(this);
			textLiner.setOrientation(LinearLayout.HORIZONTAL);
			textLiner.removeAllViews();
			showDialog();
			break;
		case R.id.iv_list_button:
			startActivity(new Intent(this, StockActivity.class));
			break;
		case R.id.tv_activity_productdetail_shopcar:
			// The shopping-cart button sends the product id as raw_product_id to PUSH_TRANSLATION,
			// and the reply comes back as code 10012.
			Map<String, String> params = new HashMap<String, String>();
			params.put("raw_product_id", product_id);
			volleryUtils.postNetValues(getCurrentActivity(), Constants.PUSH_TRANSLATION, params, 10012);
			break;
		case R.id.tv_activity_productdetail_purchase:
			// The shown count goes up before the request is sent, whatever the 1007 reply turns
			// out to be. The JSON always carries quantity 1, and for id "42" it serialises as
			// {"id":"42","num":1}.
			tv_list_button.setText(++number + "");
			Map<String, String> params_add = new HashMap<String, String>();
			JsonObject obj = new JsonObject();
			obj.addProperty("id", product_id);
			// 加入默认数量为1
			obj.addProperty("num", 1);
			params_add.put("product_info", obj.toString());
			volleryUtils.postNetValues(getCurrentActivity(), Constants.ADD_SHOP_CART, params_add, 1007);
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the activity returns to the foreground, including after StockActivity,
		// so the count stays current.
		getNumData();
	}

	/**
	 * 0 = provinces shown, 1 = cities, 2 = districts, 3 = district chosen.
	 */
	int areaLevel = 0;
	private LinearLayout textLiner;

	private void showDialog() {
		// Always restarts at provinces. The adapter reads Constants.LISTS_DISTANCE, which must
		// already be filled, since nothing here loads it.
		areaLevel = 0;
		mAdapter = new ProvincesAdapter(getCurrentActivity(), Constants.LISTS_DISTANCE);
		dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(R.layout.dialog_prodetailactivity);
		lv_dialog_prodetailactivity = (ListView) dialog.findViewById(R.id.lv_dialog_prodetailactivity);
		// The header is added before setAdapter, as older platform versions require. It takes list
		// position 0, which is why onItemClick subtracts 1.
		lv_dialog_prodetailactivity.addHeaderView(textLiner);
		lv_dialog_prodetailactivity.setAdapter(mAdapter);
		lv_dialog_prodetailactivity.setOnItemClickListener(this);
		/*
		 * 将对话框的大小按屏幕大小的百分比设置
		 */
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.x = 0; // 新位置X坐标
		// Example: on a screen 1080 px wide the dialog is 864 px wide and as tall as the screen,
		// anchored to the right edge.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		p.height = d.getHeight(); // 高度设为屏幕高度
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	/**
	 * Path text built name by name during the pick and saved once a district is chosen.
	 */
	String text = "";

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the breadcrumb header, so clicks on it are ignored.
		if (position != 0) {
			TextView textView = new TextView(this);
			textView.setTextColor(Color.RED);
			if (areaLevel == 0) {
				text = "";
				p_id = Constants.LISTS_DISTANCE.get(position - 1).getCode();// 当前点击的code
				text += Constants.LISTS_DISTANCE.get(position - 1).getName() + ">";
				textView.setText(Constants.LISTS_DISTANCE.get(position - 1).getName() + ">");
				// With no cached cities for this province, a 1008 request is sent, and its handler
				// raises the level once the list arrives. With cached cities, the level rises
				// here.
				if (Constants.MAPS_CITY.get(Constants.LISTS_DISTANCE.get(position - 1).getCode()) == null) {
					VolleryHttpsUtils.getDistanceData(volleryUtils, getCurrentActivity(), 1008, p_id);
				} else {
					areaLevel++;
					mAdapter.setProvincesAdapter(Constants.MAPS_CITY.get(p_id));
					mAdapter.notifyDataSetInvalidated();
				}
			} else if (areaLevel == 1) {
				// At this level the adapter shows the city list cached under p_id, so position - 1
				// indexes that same list.
				c_id = Constants.MAPS_CITY.get(p_id).get(position - 1).getCode();
				text += Constants.MAPS_CITY.get(p_id).get(position - 1).getName() + ">";
				textView.setText(Constants.MAPS_CITY.get(p_id).get(position - 1).getName() + ">");
				if (Constants.MAPS_DISTRICT.get(Constants.MAPS_CITY.get(p_id).get(position - 1).getCode()) == null) {
					VolleryHttpsUtils.getDistanceData(volleryUtils, getCurrentActivity(), 1009, c_id);
				} else {
					areaLevel++;
					mAdapter.setProvincesAdapter(Constants.MAPS_DISTRICT.get(Constants.MAPS_CITY.get(p_id).get(position - 1).getCode()));
					mAdapter.notifyDataSetInvalidated();
				}
			} else if (areaLevel == 2) {
				// A district ends the path: the full text and district code are saved, and the
				// stock is asked for again with this code as area_code.
				areaLevel++;
				d_id = Constants.MAPS_DISTRICT.get(c_id).get(position - 1).getCode();
				text += Constants.MAPS_DISTRICT.get(c_id).get(position - 1).getName();
				tv_activity_productdetail_location.setText(text);
				Util.getInstance().saveSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS, text);
				Util.getInstance().saveSharedData(getCurrentActivity(), Constants.KEY_DEFAULT_ADDRESS_ID, d_id);
				dialog.dismiss();
				HashMap<String, String> stockParams = new HashMap<String, String>();
				stockParams.put("product_id", product_id);
				stockParams.put("area_code", d_id);
				volleryUtils.postNetValues(getCurrentActivity(), Constants.GET_STOCK, stockParams, 10011);

			}

			// Each handled click adds a red label with the chosen name to the breadcrumb header.
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 点击时添加子
			textLiner.addView(textView, textViewParams);
		}
	}

	/**
	 * Codes of the chosen province, city and district. d_id is also filled from the cache or the
	 * 10010 reply and is sent as area_code.
	 */
	private String p_id = "";
	private String c_id = "";
	private String d_id = "";

	@Override
	public void onNetError(String errorCode) {

	}

}
