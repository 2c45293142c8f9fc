/*
 * Drives the seller home screen. initView builds a fixed four-tile shortcut grid, wires a
 * pull-to-refresh scroll view, a product list and a carousel, then sends two POST requests: home
 * data with code 1001 and a paged product list with code GET_HOME_PRODUCT_LIST.
 * onNetValuesFinished dispatches on the code. 1001 fills the headline ticker, the subsidy texts
 * and the carousel. The product reply either replaces (page 1) or extends the list, advances page,
 * and turns pulling off once a page comes back shorter than pageNum. page is shared by the refresh
 * listener, getProductData and the reply handler, so its value when a request is sent decides
 * which page is fetched.
 */
package com.zalralix.b2c.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.AutobiographyGoodsManagementActivity;
import com.zalralix.b2c.activity.GoodsSalesActivity;
import com.zalralix.b2c.activity.ListsActivity;
import com.zalralix.b2c.activity.MyStoreOrderActivity;
import com.zalralix.b2c.activity.ProductDetailActivity;
import com.zalralix.b2c.activity.ProductManagementActivity;
import com.zalralix.b2c.activity.WebActivity;
import com.zalralix.b2c.adapter.HomeTouTiaoAdapter;
import com.zalralix.b2c.adapter.HomeViewPagerAdapter;
import com.zalralix.b2c.adapter.ListActivityListViewAdapter;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.entity.HomeIndex;
import com.zalralix.b2c.entity.HomeProductList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.LogUtil;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.AutoScrollViewPager;
import com.zalralix.b2c.view.GunDongTiao;
import com.zalralix.b2c.view.MyGridView;
import com.zalralix.b2c.view.MyListView;
import com.zalralix.b2c.view.TimerTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment<E> extends BaseFragment implements View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    private TextView tv_fragment_home_name ,
            tv_fragment_home_member;
    private ListActivityListViewAdapter listActivityListViewAdapter;
    private MyGridView _gv_product;
    private AutoScrollViewPager vp_home_header,    //轮播图
            vp_fragment_home_middle;
    private List<String> mUrlList;
    private List<String> luoboSrc = new ArrayList<String>();
    /**
     * On page 1 this becomes the list from the reply, and the same list is given to the adapter.
     * Later pages are appended to it with addAll. List item clicks read it by position.
     */
    private List<HomeProductList.ProductItem> lists_product;
    /**
     * Kept parallel to luoboSrc: index i in both refers to the same carousel entry, so a clicked
     * image position finds its type and key here.
     */
    private List<HomeIndex.messageIndex.HomeCarousel> carouse = new ArrayList<HomeIndex.messageIndex.HomeCarousel>();
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private MyListView lv_faragment_home_bottom;
    private TimerTextView ttv_fragment_home;
    private List<HomeProductList.ProductItem> mProductList = new ArrayList<HomeProductList.ProductItem>();


    private List<HomeProductList.ProductItem> xinpin;
    private String[] stringGirds;
    private int[] imageLists;
    /**
     * Starts at 1 and rises by one after each product reply. For example, after the first reply
     * page is 2, so the next pull-up requests page 2.
     */
    private int page = 1;
    /**
     * Matches the "num" value of "20" sent in getProductData. A reply with fewer items than this
     * ends paging.
     */
    private int pageNum = 20;
    private PullToRefreshScrollView sv_home;
    private GunDongTiao gdt_homefragment;
    private String content;

    @Override
    protected View createSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        return view;
    }

    private void initData() {
        // stringGirds and imageLists are parallel: label i goes with icon i. initGirdView indexes
        // imageLists by stringGirds.length, so both arrays must be the same length.
        stringGirds = new String[]{"商品管理", "货品销售", "订单管理", "上传货品"};
        imageLists = new int[]{R.drawable.spguanli, R.drawable.huopinxiaoshou, R.drawable.xsdingdan, R.drawable.uploadproduct};

    }

    @Override
    protected void initView(View view) {
        initData();
        sv_home = (PullToRefreshScrollView) view.findViewById(R.id.sv_home);
        // Only pulling from the bottom is enabled, which calls onPullUpToRefresh to load the next
        // page.
        sv_home.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        sv_home.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting page first makes the product reply take the page == 1 branch and
                // replace the list rather than append to it.
                page = 1;
                getData();
                getProductData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getProductData();
            }
        });
        vp_home_header = (AutoScrollViewPager) view.findViewById(R.id.vp_home_header);
        _gv_product = (MyGridView) view.findViewById(R.id.gv_product);
        // Must run after initData fills the arrays and after _gv_product has been found.
        initGirdView();
        gdt_homefragment = (GunDongTiao) view.findViewById(R.id.gdt_homefragment);
        tv_fragment_home_name = (TextView) view.findViewById(R.id.tv_fragment_home_name);
        tv_fragment_home_member = (TextView) view.findViewById(R.id.tv_fragment_home_member);
        lv_faragment_home_bottom = (MyListView) view.findViewById(R.id.lv_faragment_home_bottom);
        listActivityListViewAdapter = new ListActivityListViewAdapter(getActivity());

        lv_faragment_home_bottom.setAdapter(listActivityListViewAdapter);
        lv_faragment_home_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position indexes lists_product, which is filled only by a product reply.
                bundle.putString("product_id", lists_product.get(position).getId());
                HomeFragment.this.intentJump(HomeFragment.this.getActivity(), ProductDetailActivity.class, bundle);
            }
        });

        vp_home_header.SetOnItemClickListener(new AutoScrollViewPager.ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent mIntent = null;
                Bundle bundle = new Bundle();
                // Type 1 opens WebActivity with the key as its content, type 2 opens ListsActivity
                // with the key as a category id, and type 3 opens ProductDetailActivity with the
                // key as a product id.
                if (carouse.get(position).getType() == 1) {

                    mIntent = new Intent(getActivity(), WebActivity.class);
                    bundle.putInt("webStatus", 1);
                    bundle.putInt("titleStatus", 1);
                    bundle.putString("title", "活动详情");
                    bundle.putString("myContent", carouse.get(position).getKey());
                } else if (carouse.get(position).getType() == 2) {

                    mIntent = new Intent(getActivity(), ListsActivity.class);
                    bundle.putString("category_id", carouse.get(position).getKey());
                    bundle.putString("category_name", "");
                    bundle.putInt("category_sub_num", 0);
                } else if (carouse.get(position).getType() == 3) {
                    mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                    bundle.putString("product_id", carouse.get(position).getKey());
                }
                // Any other type opens nothing.
                if (mIntent != null) {
                    mIntent.putExtra("bundle", bundle);
                    getActivity().startActivity(mIntent);
                }
            }
        });
        // Both requests go out together. Their replies may arrive in either order, and each is
        // handled separately by its request code.
        getData();
        getProductData();

    }


    private void initGunDongTiao(List<HomeIndex.messageIndex.newsIndexTop> newLists) {
        HomeTouTiaoAdapter homeTouTiaoAdapter = new HomeTouTiaoAdapter(newLists, getActivity());
        homeTouTiaoAdapter.SetOnItemClickListener(new HomeTouTiaoAdapter.ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
            }
        });
        // Each 1001 reply builds a new adapter and passes it to the ticker.
        gdt_homefragment.initView(homeTouTiaoAdapter);
    }

    private void initGirdView() {
        ArrayList<HashMap<String, Object>> al = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < stringGirds.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", imageLists[i]);
            map.put("name", stringGirds[i]);
            al.add(map);
            SimpleAdapter sa = new SimpleAdapter(getActivity(), al,
                    R.layout.item_home_girdview,
                    new String[]{"icon", "name"},
                    new int[]{R.id.iv_item_home_girdview, R.id.tv_item_home_girdview});
            _gv_product.setAdapter(sa);
            _gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Positions 0 to 3 follow the order of stringGirds. For example, tapping the
                    // third tile gives position 2 and opens MyStoreOrderActivity.
                    switch (position) {
                        case 0:
                            intent.setClass(mContext,ProductManagementActivity.class);
                            break;
                        case 1:
                            intent.setClass(mContext,GoodsSalesActivity.class);

                            break;
                        case 2:
                            intent.setClass(mContext,MyStoreOrderActivity.class);
                            break;
                        case 3:
                            intent.setClass(mContext,AutobiographyGoodsManagementActivity.class);
                            break;
                    }
                    startActivity(intent);
                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    private void getProductData() {
        Map<String, String> params = new HashMap<String, String>();
        // page becomes its decimal text by concatenation, e.g. 3 becomes "3".
        params.put("page", page + "");
        params.put("num", "20");
        volleryUtils.postNetValues(getActivity(), Constants.GET_HOME_PRODUCT_LIST, params, GET_HOME_PRODUCT_LIST);
    }

    /**
     * Request code for the product list, compared in onNetValuesFinished.
     */
    private static int GET_HOME_PRODUCT_LIST = 1023;

    // Requests the home page data (headlines, subsidy info, carousel)
    private void getData() {

        Map<String, String> params = new HashMap<String, String>();
        // Sent with an empty parameter map. 1001 identifies the reply in onNetValuesFinished.
        volleryUtils.postNetValues(getActivity(), Constants.HOME, params, 1001);
    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {
        this.volleryUtils = volleryUtils;
    }

    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public SharedPreferences getLoginUserSharedPre() {
        return null;
    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {
        // Runs for every reply, before the success check, so the refresh indicator stops even when
        // the reply is rejected.
        sv_home.onRefreshComplete();
        if (Util.getInstance().getData(getActivity(), result, volleryUtils)) {
            if (requstCode == 1001) {
                HomeIndex entity = volleryUtils
                        .getEntity(result, HomeIndex.class);

                initGunDongTiao(entity.getResponse_data().getNews_index_top());

                // Builds the membership line from the subsidy's expiration date and its
                // remaining-day count.
                tv_fragment_home_member.setText("平台商铺资格:" + entity.getResponse_data().getSubsidy().getExpiration_date() + "到期   剩余" + entity.getResponse_data().getSubsidy().getLeft_day() + "天");
                List<HomeIndex.messageIndex.subsidies.subsidy> listSub = entity.getResponse_data().getSubsidy().getSubsidy();
                // Shows only the first subsidy entry, so the reply must contain at least one.
                tv_fragment_home_name.setText(listSub.get(0).getName() + "       " + listSub.get(0).getMoney());
                if (entity.getResponse_data().getCarousel() != null) {
                    // Each carousel entry's thumbnail and the entry itself are added in the same
                    // iteration, which keeps luoboSrc and carouse index-aligned.
                    for (int i = 0; i < entity.getResponse_data().getCarousel().size(); i++) {
                        luoboSrc.add(entity.getResponse_data().getCarousel().get(i).getThumb());
                        carouse.add(entity.getResponse_data().getCarousel().get(i));
                    }
                }
                vp_home_header.setDataList(luoboSrc);
                // Starts the pager on the first image.
                vp_home_header.updateView(0);
                vp_home_header.setIsAutoScroll(true);
                vp_home_header.setIsShowDot(true);

            } else if (requstCode == GET_HOME_PRODUCT_LIST) {
                LogUtil.e("卖家首页商品列表", result);
                HomeProductList entity = volleryUtils.getEntity(result, HomeProductList.class);
                // Page 1 replaces the list and rebinds the adapter. Any later page is appended to
                // the existing list.
                if (page == 1) {
                    lists_product = entity.getResponse_data().getList();
                    listActivityListViewAdapter.setmProductList(entity.getResponse_data().getList());
                } else {
                    lists_product.addAll(entity.getResponse_data().getList());
                }
                listActivityListViewAdapter.notifyDataSetInvalidated();
                // Advances after every product reply, however many items it held.
                page++;
                // For example, a reply of 12 items is below 20, so pulling is disabled. A full
                // page of exactly 20 keeps it enabled, and if the next page then returns 0 items,
                // that reply disables it.
                if (entity.getResponse_data().getList().size() < pageNum) {
                    sv_home.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        }
    }
}
