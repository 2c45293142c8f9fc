/*
 * Shows one product's details and lets the buyer add it to the cart. initView reads product_id
 * from the launching intent, binds the views and calls getData, which posts three requests with
 * that id: 3001 for basic info, 3002 for images and 3003 for rich-text content. Every reply comes
 * back through onNetValuesFinished, which acts on it by request code only after Util.getData
 * accepts it. onResume separately asks for the cart count (3009), and the add button posts 3007
 * while raising the shown count locally. The content stored from 3003 is handed to WebActivity
 * when the description view is tapped.
 */
package com.zalralix.b2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseActivity;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.entity.BCCProductBasic;
import com.zalralix.b2c.entity.BCCProductContent;
import com.zalralix.b2c.entity.BCCProductImages;
import com.zalralix.b2c.entity.BCCShopcartNum;
import com.zalralix.b2c.https.VolleryHttpsUtils;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.FenAndYuan;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页
 */
public class BuyProductDetailActivity extends BaseActivity implements View.OnClickListener {
    private String product_id;
    private AutoScrollViewPager vp_buy_productdetail_fragment;
    private LinearLayout ll_buy_product_detail_vp_point;
    private ImageView greyPoint;
    private ViewPager vp_buy_product_detail;
    private TextView tv_buy_product_detail_title, tv_buy_product_detail_describe,
            tv_buy_product_detail_price, tv_buy_product_detail_inventory,
            tv_buy_product_detail_description, tv_buy_product_detail_shopcart,tv_buy_product_detail_my_store_home,tv_buy_product_detail_shopcart_add;
    private LinearLayout ll_buy_product_detail_bottom;
    /**
     * Image sources from the 3002 reply, appended in reply order and fed to the auto-scrolling
     * pager.
     */
    private List<String> srcList = new ArrayList<String>();
    private int preIndex;
    /**
     * Rich-text content from the 3003 reply; it stays null until that reply arrives and is what
     * the description tap forwards as "myContent".
     */
    private String wap_src;
    /**
     * product_type comes from the 3001 reply and picks the inventory text; number mirrors the cart
     * count from 3009 so that add taps can raise it locally.
     */
    private int product_type,number;

    private RelativeLayout rl_buy_product_shopcart;
    private TextView tv_product_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.GOODS_DETAILS);
        
    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        // A reply that Util.getData rejects is dropped here, so no view changes for it.
        if (Util.getInstance().getData(getCurrentActivity(), result, volleryUtils)) {

            if (requstCode == 3001) {
                BCCProductBasic product_basic = volleryUtils.getEntity(result, BCCProductBasic.class);
                Log.v("******************product_type", product_basic.getResponse_data().getProduct_type() + "");
                product_type = product_basic.getResponse_data().getProduct_type();
                // Types 1 and 3 show the stock name, type 2 shows a fixed delivery-time text, and
                // type 3 also hides the comment view; any other value leaves the inventory text as
                // it was.
                switch (product_type) {
                case 1:
                    tv_buy_product_detail_inventory.setText(product_basic.getResponse_data().getStock().getName());
                    break;
                case 2:
                    tv_buy_product_detail_inventory.setText(" 4~7天到货");
                    break;
                case 3:
                    tv_buy_product_detail_describe.setVisibility(View.GONE);
                    tv_buy_product_detail_inventory.setText(product_basic.getResponse_data().getStock().getName());
                    break;
                }
                // Title, price and comment are set for every type, including type 3, where the
                // comment view is already hidden.
                tv_buy_product_detail_title.setText(product_basic.getResponse_data().getTitle());
                // The price field holds fen, and FenAndYuan turns it into yuan text for display.
                tv_buy_product_detail_price.setText(FenAndYuan.fromFenToYuan(product_basic.getResponse_data()
                        .getPrice()));
                tv_buy_product_detail_describe.setText(product_basic.getResponse_data().getProduct_comment());
            } else if (requstCode == 3002) {
                BCCProductImages product_images = volleryUtils.getEntity(result, BCCProductImages.class);
                List<BCCProductImages.ImagesData.ImagesItem> imageItem = product_images.getResponse_data().getList();
                // Each item's src is copied into srcList in the order the server listed it.
                for (int i = 0; i < imageItem.size(); i++) {
                    String src = imageItem.get(i).getSrc();
                    srcList.add(src);

                }
                // The pager gets the whole list and is then told to show page 0, the first image.
                vp_buy_productdetail_fragment.setDataList(srcList);
                vp_buy_productdetail_fragment.updateView(0);
            } else if (requstCode == 3003) {
                BCCProductContent product_content = volleryUtils.getEntity(result, BCCProductContent.class);
                wap_src = product_content.getResponse_data().getContent();
            }else if(requstCode == 3009){
                BCCShopcartNum shopItem=volleryUtils.getEntity(result, BCCShopcartNum.class);
                // Storing the server's count here means later add taps count up from the real
                // value, not from zero.
                number=shopItem.getResponse_data().getNum();
                Log.v("************",shopItem.getResponse_data().getNum()+"");
                tv_product_num.setText(shopItem.getResponse_data().getNum()+"");
            }else if(requstCode == 3007){
                // A successful add only shows a toast, because the count label was already raised
                // at tap time.
                Util.getInstance().showToastS(getCurrentActivity(), "添加成功");
            }
        }
    }

    @Override
    public void onNetError(String errorCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Going to the store home starts MainBuyActivity and finishes this page, so Back does not
        // return to this product.
        case R.id.tv_buy_product_detail_my_store_home:
            startActivity(new Intent(getCurrentActivity(), MainBuyActivity.class));
            getCurrentActivity().finish();
            break;
        case R.id.rl_buy_product_shopcart:
            intentJump(getCurrentActivity(), BuyerShopCartActivity.class, null);
            break;
        case R.id.tv_buy_product_detail_shopcart_add:
            // Asks to add one unit ("1") of this product as request 3007.
            VolleryHttpsUtils.b2c2c_add_shopcart(volleryUtils, getCurrentActivity(), 3007, product_id, "1");
            // The label goes up before the 3007 reply arrives; for example, a server count of 4
            // shows 5 right away. The next onResume replaces it with the count from 3009.
            tv_product_num.setText((++number)+"");
            break;
        case R.id.tv_buy_product_detail_description:
            // WebActivity gets mode 2, the stored content, a fixed title and title status 0. The
            // content is null if the 3003 reply has not arrived yet.
            Bundle bundle = new Bundle();
            bundle.putInt("webStatus", 2);
            bundle.putString("myContent", wap_src);
            bundle.putString("title", "商品详情");
            bundle.putInt("titleStatus", 0);
            intentJump(getCurrentActivity(), WebActivity.class, bundle);
            break;
        }

    }

    @Override
    protected Object loadData() {
        return 0;
    }

    @Override
    protected View createSuccessView() {
        // Inflates the layout whose view ids initView later looks up through getLyContentView.
        View view=View.inflate(getCurrentActivity(), R.layout.activity_buy_product_detail, null);
        return view;
    }

    @Override
    public void initView() {
        getTitleView().findViewById(R.id.rl_title).setBackgroundResource(R.color.dark_bule);
        // The launching intent must carry extras holding "product_id"; without extras, getExtras()
        // returns null and this line throws.
        product_id = getIntent().getExtras().getString("product_id");

        vp_buy_productdetail_fragment = (AutoScrollViewPager) getLyContentView().findViewById(
                R.id.vp_buy_productdetail_fragment);

        ll_buy_product_detail_bottom = (LinearLayout) getLyContentView().findViewById(

        R.id.ll_buy_product_detail_bottom);
        tv_buy_product_detail_title = (TextView) getLyContentView().findViewById(R.id.tv_buy_product_detail_title);

        tv_buy_product_detail_describe = (TextView) getLyContentView()
                .findViewById(R.id.tv_buy_product_detail_describe);

        tv_buy_product_detail_price = (TextView) getLyContentView().findViewById(R.id.tv_buy_product_detail_price);
        tv_buy_product_detail_inventory = (TextView) getLyContentView().findViewById(
                R.id.tv_buy_product_detail_inventory);
        tv_buy_product_detail_description = (TextView) getLyContentView().findViewById(
                R.id.tv_buy_product_detail_description);
        tv_buy_product_detail_description.setOnClickListener(this);

        tv_buy_product_detail_my_store_home = (TextView) getLyContentView().findViewById(R.id.tv_buy_product_detail_my_store_home);
        tv_buy_product_detail_my_store_home.setOnClickListener(this);


        rl_buy_product_shopcart = (RelativeLayout)getLyContentView().findViewById(R.id.rl_buy_product_shopcart);
        rl_buy_product_shopcart.setOnClickListener(this);

        tv_product_num = (TextView)getLyContentView().findViewById(R.id.tv_product_num);
        tv_buy_product_detail_shopcart_add = (TextView)getLyContentView().findViewById(R.id.tv_buy_product_detail_shopcart_add);
        tv_buy_product_detail_shopcart_add.setOnClickListener(this);
        // This must run after product_id is read, because every request getData builds sends that
        // id.
        getData();

    }

    private void getData() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", product_id);
        volleryUtils.postNetValues(getCurrentActivity(), Constants.B2C2C_PRODUCT_BASIC, params,

        3001);
        volleryUtils.postNetValues(getCurrentActivity(), Constants.B2C2C_PRODUCT_IMAGES, params,

        3002);
        volleryUtils.postNetValues(getCurrentActivity(), Constants.B2C2C_PRODUCT_DETAIL, params,

        3003);

    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// The count is fetched again on each resume, so coming back from the cart shows the
    	// current number.
    	getShopcartData();
    }

    private void getShopcartData(){
        // The count request sends an empty parameter map, so it carries no product id.
        Map<String, String> params = new HashMap<String, String>();
        volleryUtils.postNetValues(getCurrentActivity(), Constants.B2C2C_SHOPCART_NUMBER, params,
        		3009);
        
    }
    @Override
    public void netValues(VolleryUtils volleryUtils) {
        // Keeps the request helper that getData, getShopcartData, the add tap and reply parsing
        // all use through this field.
        this.volleryUtils = volleryUtils;

    }

    @Override
    public <T extends BaseActivity> T getCurrentActivity() {
        // Returns this activity cast, unchecked, to whatever BaseActivity subtype the caller
        // expects.
        return (T) this;
    }

}
