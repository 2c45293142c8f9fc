/*
 * Hosts five bottom tabs over a single frame, swapping fragments into it and reshaping a shared
 * title bar for each tab. init finds the views, routes clicks to onClick and opens the home tab.
 * onClick maps each tab click to changeFragment, which ticks that tab's check box, sets the title
 * and the left, search and right title views, and then calls showFragment. showFragment creates
 * each fragment on its first visit and adds it under a tag. It hides every created fragment
 * through hideFragments and commits everything in one transaction. The static instance points at
 * the activity most recently created.
 */
package com.zalralix.b2c.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.buyfragment.MainBuyActivity;
import com.zalralix.b2c.fragment.ClassifyFragment;
import com.zalralix.b2c.fragment.HomeFragment;
import com.zalralix.b2c.fragment.SetFragment;
import com.zalralix.b2c.fragment.ShopCartFragment;
import com.zalralix.b2c.fragment.ToolsFragment;
import com.zalralix.b2c.util.LogUtil;

/*
 * 首页
 */
@SuppressLint("CommitTransaction")
public class MainActivity extends FragmentActivity implements OnClickListener {

    /**
     * The tab containers take the clicks; the check boxes below only show which tab is selected.
     */
    private LinearLayout ll_fragment_bottom_home; //首页

    private LinearLayout ll_fragment_bottom_classify;//分类

    private LinearLayout ll_fragment_bottom_tools;//工具箱

    private LinearLayout ll_fragment_bottom_shopcart;//进货单

    private LinearLayout ll_fragment_bottom_my;//我的云仓

    /**
     * Only changeFragment sets these, and each of its five cases checks exactly one box and clears
     * the other four.
     */
    private CheckBox cb_fragment_bottom_home; //首页

    private CheckBox cb_fragment_bottom_classify; //分类

    private CheckBox cb_fragment_bottom_shopcart; //进货单

    private CheckBox cb_fragment_bottom_my; //我的云仓

    private CheckBox cb_fragment_bottom_tools; //工具箱

    private RadioButton _fragment_bottom_home;

    private RadioButton _fragment_bottom_product;

    private RadioButton _fragment_bottom_message;

    private RadioButton _fragment_bottom_set;

    private TextView tv_title_left;

    private EditText et_search_text;

    private TextView tv_title_right;

    private TextView tv_title_name;

    /**
     * changeFragment and showFragment both switch on these indices; any other value matches no
     * case in either.
     */
    private static final int FRAGMENT_HOME = 0;
    private static final int FRAGMENT_CLASSIFY = 1;
    private static final int FRAGMENT_SHOPCART = 2;
    private static final int FRAGMENT_TOOLS = 3;
    private static final int FRAGMENT_MY = 4;

    private HomeFragment homeFragment;

    private ClassifyFragment classifyFragment;

    private ShopCartFragment shopCartFragment;

    private ToolsFragment toolsFragment;

    private SetFragment setFragment;

    private Fragment mFragment;

    public static final String Item = "item";

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in onCreate to the newest activity and never cleared in the code shown.
     */
    public static MainActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView, or it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        instance = this;
        init();
    }

    private void init() {

        tv_title_left = (TextView) findViewById(R.id.tv_title_left);

        tv_title_left.setOnClickListener(this);
        tv_title_left.setBackgroundColor(Color.TRANSPARENT);

        et_search_text = (EditText) findViewById(R.id.et_search_text);
        et_search_text.setOnClickListener(this);
        // Not focusable, so a tap reaches onClick and opens SearchActivity instead of the
        // keyboard.
        et_search_text.setFocusable(false);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);

        tv_title_right = (TextView) findViewById(R.id.tv_title_right);

        // The right title view opens MessageCenterActivity through onClick for every tab.
        tv_title_right.setOnClickListener(MainActivity.this);

        tv_title_right.setBackgroundResource(R.drawable.message);


        ll_fragment_bottom_home = (LinearLayout) findViewById(R.id.ll_fragment_bottom_home);
        ll_fragment_bottom_classify = (LinearLayout) findViewById(R.id.ll_fragment_bottom_classify);
        ll_fragment_bottom_tools = (LinearLayout) findViewById(R.id.ll_fragment_bottom_tools);
        ll_fragment_bottom_shopcart = (LinearLayout) findViewById(R.id.ll_fragment_bottom_shopcart);
        ll_fragment_bottom_my = (LinearLayout) findViewById(R.id.ll_fragment_bottom_my);

        ll_fragment_bottom_home.setOnClickListener(this);
        ll_fragment_bottom_classify.setOnClickListener(this);
        ll_fragment_bottom_tools.setOnClickListener(this);
        ll_fragment_bottom_shopcart.setOnClickListener(this);
        ll_fragment_bottom_my.setOnClickListener(this);


        cb_fragment_bottom_home = (CheckBox) findViewById(R.id.cb_fragment_bottom_home);
        cb_fragment_bottom_classify = (CheckBox) findViewById(R.id.cb_fragment_bottom_classify);
        cb_fragment_bottom_shopcart = (CheckBox) findViewById(R.id.cb_fragment_bottom_shopcart);
        cb_fragment_bottom_my = (CheckBox) findViewById(R.id.cb_fragment_bottom_my);
        cb_fragment_bottom_tools = (CheckBox) findViewById(R.id.cb_fragment_bottom_tools);

        // Opening the home tab here creates and adds HomeFragment in the first transaction.
        changeFragment(FRAGMENT_HOME);

    }


    /**
     * @category - 选择fragment
     */
    public void changeFragment(int position) {

        // Home, classify and my replace the left title listener set in init, so onClick never
        // receives its clicks after this first call. Home and classify open MainBuyActivity, and
        // my opens ShoppingHelpActivity. Shop cart and tools only hide the view, keeping the
        // previous listener.
        switch (position) {
            case FRAGMENT_HOME:

                et_search_text.setVisibility(View.VISIBLE);

                tv_title_right.setVisibility(View.VISIBLE);

                tv_title_left.setVisibility(View.VISIBLE);

                // Reset to the buyers icon, because the my tab swaps in the help icon.
                tv_title_left.setBackgroundResource(R.drawable.buyers);

                cb_fragment_bottom_home.setChecked(true);

                cb_fragment_bottom_classify.setChecked(false);

                cb_fragment_bottom_shopcart.setChecked(false);

                cb_fragment_bottom_my.setChecked(false);

                cb_fragment_bottom_tools.setChecked(false);

                showFragment(FRAGMENT_HOME);

                tv_title_name.setText("首页");

                tv_title_left.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, MainBuyActivity.class));
                    }
                });
                break;

            case FRAGMENT_CLASSIFY:

                // Only the classify tab writes a log line when it is selected.
                LogUtil.e(TAG, "点击了");

                et_search_text.setVisibility(View.VISIBLE);

                tv_title_right.setVisibility(View.VISIBLE);

                tv_title_left.setVisibility(View.VISIBLE);

                tv_title_left.setBackgroundResource(R.drawable.buyers);

                cb_fragment_bottom_home.setChecked(false);

                cb_fragment_bottom_classify.setChecked(true);

                cb_fragment_bottom_shopcart.setChecked(false);

                cb_fragment_bottom_my.setChecked(false);

                cb_fragment_bottom_tools.setChecked(false);

                showFragment(FRAGMENT_CLASSIFY);

                tv_title_name.setText("分类");

                tv_title_left.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, MainBuyActivity.class));
                    }
                });

                break;

            case FRAGMENT_SHOPCART:

                cb_fragment_bottom_home.setChecked(false);

                cb_fragment_bottom_classify.setChecked(false);

                cb_fragment_bottom_shopcart.setChecked(true);

                cb_fragment_bottom_my.setChecked(false);

                cb_fragment_bottom_tools.setChecked(false);

                showFragment(FRAGMENT_SHOPCART);

                tv_title_name.setText("进货单");

                // The shop cart tab hides all three title views, leaving only the title text.
                tv_title_left.setVisibility(View.GONE);
                et_search_text.setVisibility(View.GONE);
                tv_title_right.setVisibility(View.GONE);
                break;

            case FRAGMENT_TOOLS:

                cb_fragment_bottom_home.setChecked(false);

                cb_fragment_bottom_classify.setChecked(false);

                cb_fragment_bottom_shopcart.setChecked(false);

                cb_fragment_bottom_my.setChecked(false);

                cb_fragment_bottom_tools.setChecked(true);

                showFragment(FRAGMENT_TOOLS);

                tv_title_name.setText("工具箱");

                // The tools tab hides the same three title views as the shop cart tab.
                tv_title_left.setVisibility(View.GONE);

                et_search_text.setVisibility(View.GONE);

                tv_title_right.setVisibility(View.GONE);
               
                break;

            case FRAGMENT_MY:

                cb_fragment_bottom_home.setChecked(false);

                cb_fragment_bottom_classify.setChecked(false);

                cb_fragment_bottom_shopcart.setChecked(false);

                cb_fragment_bottom_my.setChecked(true);

                cb_fragment_bottom_tools.setChecked(false);

                showFragment(FRAGMENT_MY);

                tv_title_name.setText("我的云仓");
                
                // The text is cleared here, and home and classify later change only the
                // background, so the text stays empty.
                tv_title_left.setText("");

                tv_title_left.setBackgroundResource(R.drawable.help);

                tv_title_left.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, ShoppingHelpActivity.class));
                    }
                });

                tv_title_left.setVisibility(View.VISIBLE);

                et_search_text.setVisibility(View.GONE);

                // The my tab keeps the message button but drops the search box.
                tv_title_right.setVisibility(View.VISIBLE);
                
                break;

            default:
                break;
        }

    }

    /**
     * @category 显示隐藏fragment
     */
    public void showFragment(int fragmentIndex) {
        // One transaction per switch: hide all created fragments, then add or show the target,
        // then commit once.
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (fragmentIndex) {
            case FRAGMENT_HOME:
                // Lazy creation, shown for tools. On the first visit toolsFragment is null, so it
                // is built and added with tag "tab3" while home is hidden. Later visits just show
                // it again. The tags follow the order of these cases, not the index values: shop
                // cart, index 2, gets "tab4".
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_detail_FrameLayout,
                            homeFragment, "tab1");
                } else {
                    transaction.show(homeFragment);
                }

                break;
            case FRAGMENT_CLASSIFY:

                if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();
                    transaction.add(R.id.main_detail_FrameLayout,
                            classifyFragment, "tab2");
                } else {
                    transaction.show(classifyFragment);
                }

                break;

            case FRAGMENT_TOOLS:

                if (toolsFragment == null) {
                    toolsFragment = new ToolsFragment();
                    transaction.add(R.id.main_detail_FrameLayout,
                            toolsFragment, "tab3");
                } else {
                    transaction.show(toolsFragment);
                }

                break;

            case FRAGMENT_SHOPCART:

                if (shopCartFragment == null) {
                    shopCartFragment = new ShopCartFragment();
                    transaction.add(R.id.main_detail_FrameLayout,
                            shopCartFragment, "tab4");
                } else {
                    transaction.show(shopCartFragment);
                }
                break;

            case FRAGMENT_MY:

                if (setFragment == null) {
                    setFragment = new SetFragment();
                    transaction.add(R.id.main_detail_FrameLayout,
                            setFragment, "tab5");
                } else {
                    transaction.show(setFragment);
                }

                break;

            default:

                break;
        }
        // An index that matches no case still commits the hides, which leaves the frame with
        // nothing visible.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each check skips fragments that were never created, since those were never added to the
        // manager.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }
        if (toolsFragment != null) {
            transaction.hide(toolsFragment);
        }
        if (shopCartFragment != null) {
            transaction.hide(shopCartFragment);
        }

        if (setFragment != null) {
            transaction.hide(setFragment);
        }

    }

    @Override
    public void onClick(View v) {

        // Tab clicks go through changeFragment, and the title and search clicks open their
        // activities. The left title view never arrives here once changeFragment has replaced its
        // listener.
        switch (v.getId()) {

            case R.id.ll_fragment_bottom_home:

                changeFragment(FRAGMENT_HOME);

                break;

            case R.id.ll_fragment_bottom_classify:

                changeFragment(FRAGMENT_CLASSIFY);

                break;

            case R.id.ll_fragment_bottom_tools:

                changeFragment(FRAGMENT_TOOLS);

                break;

            case R.id.ll_fragment_bottom_shopcart:

                changeFragment(FRAGMENT_SHOPCART);

                break;

            case R.id.ll_fragment_bottom_my:

                changeFragment(FRAGMENT_MY);

                break;
            
            case R.id.tv_title_right:

                Intent intentMessage = new Intent(this, MessageCenterActivity.class);

                startActivity(intentMessage);

                break;
            
            case R.id.et_search_text:

                Intent intentSearch = new Intent(this, SearchActivity.class);

                startActivity(intentSearch);

                break;
            
            default:
                break;
        }

    }

    /**
     * The body does not call super, so nothing is written to outState, including the fragment
     * state FragmentActivity would otherwise save.
     */
    @Override
	protected void onSaveInstanceState(Bundle outState) {
	}
}
