/*
 * Base screen that stacks a 50 dp title row above a ContentPage whose loadData and
 * createSuccessView calls are passed to the subclass. onCreate builds this layout, looks up the
 * title views, registers the subclass as listener on a new VolleryUtils, then calls netValues and
 * finally initView, so a subclass's initView can rely on all of these being ready. It also offers
 * title-bar helpers, connectivity checks that can open a settings dialog, an exit prompt, a
 * status-bar notification and Intent navigation.
 */
package com.zalralix.b2c.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.application.MyApplication;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.DisplayUtil;
import com.zalralix.b2c.util.ViewUtils;
import com.zalralix.b2c.view.ContentPage;

/**
 * A concrete subclass must also implement onNetValuesFinished from the listener interface, which
 * is left abstract here.
 */
public abstract class BaseActivity extends FragmentActivity implements Base,com.zalralix.b2c.listen.INetValuesListen {

	/**
	 * Each screen's own title row, so a screen changes only its own title and buttons.
	 */
	public RelativeLayout rl_title;
	private  TextView tv_title_left;
	private  TextView tv_title_right;
	private TextView tv_title_name;
	private EditText et_search_text;
	/**
	 * Set to this in onCreate and in init; the dialog and connectivity methods dereference it, so
	 * they must not run before onCreate.
	 */
	protected Context mContext;
	private  ContentPage page;
	private LinearLayout mainView;
	/**
	 * PushNotification calls notify on this field, so it must be assigned before that method is
	 * used.
	 */
	protected NotificationManager notificationManager;
	/**
	 * The cast in onCreate needs the manifest's application class to be MyApplication, or a
	 * ClassCastException ends onCreate.
	 */
	public MyApplication app;
	private View titleView;
	private View contentView;
	/** 网络请求类 */
	protected VolleryUtils volleryUtils;
	/** 存储数据文件 */
	protected SharedPreferences preferences;

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication)getApplication();
		// Must come before setContentView below; the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext=this;
		// 数据加载界面
		if (page==null) {
			page = new ContentPage(this){
				/** 由子类的loadData方法加载数据并return。 */
				@Override
				protected Object loadData() {
					return BaseActivity.this.loadData();
				}
				/** 由子类的createSuccessView方法创建数据界面。 */
				@Override
				protected View createSuccessView() {
					return BaseActivity.this.createSuccessView();
				}
			};
		}else{
			ViewUtils.removeSelfFromParent(page);
		}
		//Content page 和 titleView 放在LinearLayout中加载显示
		titleView = View.inflate(mContext, R.layout.title, null);
		mainView = new LinearLayout(mContext);
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams titleVIewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(this, 50));
		mainView.setOrientation(LinearLayout.VERTICAL);
		mainView.addView(titleView,titleVIewParams);
		mainView.addView(page, mainParams);
		setContentView(mainView);
		// Runs after setContentView because findViewById only searches the content that was just
		// set.
		initBaseView();

		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		 /*初始化网络请求对象并注册*/
		volleryUtils = new VolleryUtils();
		// Any exception while registering is rethrown as a RuntimeException, with the message
		// telling whether getCurrentActivity returned null, so onCreate fails rather than
		// continuing without a listener.
		try {
			volleryUtils.setNetValuesListen(this.getCurrentActivity());
		} catch (Exception e) {
			if (this.getCurrentActivity()==null) {
				throw new RuntimeException("未返回当前activity");
			}else {
				throw new RuntimeException("获取当前activity异常");
			}
		}
		
	    // netValues runs before initView, so request listeners are in place before the subclass
	    // builds its views.
	    netValues(volleryUtils); //实现网络请求监听
		initView();

	}

	/**
	 * 加载子类标题部分包括 左边按钮  名称 右边按钮
	 * 只需要对左边按钮 右边 按钮设置图片或者点击事件即可
	 * 各个activity 可能共用同一标题
	 */
	private  void initBaseView(){
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		// By default the left title button closes the screen; a subclass can replace the listener
		// through getLeft().
		tv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_search_text = (EditText) findViewById(R.id.et_search_text);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		page = (ContentPage) findViewById(R.id.cp_activity_contentpage);
	}

	public View getLyContentView(){
		return mainView;
	}
	
	public  TextView getLeft(){
		return tv_title_left;
	}

	public  EditText getEditText(){
		return et_search_text;
	}
	public  TextView getRight(){
		return tv_title_right;
	}

	/**
	 * 设置标题名称
	 * @param title
	 */
	public void setTitle(String title) {
		if (tv_title_name != null) {
			tv_title_name.setText(title);
		}
	}

	@Override
	public void setTitle(int resId) {
		if ( tv_title_name!= null) {
			tv_title_name.setText(getString(resId));
		}
	}

	/**
	 * 设置title状态
	 * @param state      标题类型
	 * @param LiftDrawableId  title左边空间背景drawable
	 * @param RightDrawableId drawable
	 * @param LeftStringId    左边空间显示文字
	 * @param RightStringId   右边空间显示文字
	 */
	public void setTitleState(int state,int LiftDrawableId,int RightDrawableId,int LeftStringId,int RightStringId){
		// State 1 hides both buttons, 2 hides the left and fills the right, 3 hides the right and
		// fills the left, 4 fills both, and any other value changes nothing. A drawable id of 0
		// means the string id is used instead: for example state 2 with RightDrawableId 0 sets the
		// right button's text from RightStringId. If both ids for a shown side are 0, getString(0)
		// throws Resources.NotFoundException, and getLeft/getRight are not null-checked here.
		switch (state) {
		case 1:
			hidebtn_left();
			hidebtn_right();
			break;
		case 2:
			hidebtn_left();
			if (RightDrawableId == 0) {
				getRight().setText(getResources().getString(RightStringId));
			}else {
				getRight().setBackgroundResource(RightDrawableId);
			}
			break;
		case 3:
			hidebtn_right();
			if (LiftDrawableId == 0) {
				getLeft().setText(getResources().getString(LeftStringId));
			}else {
				getLeft().setBackgroundResource(LiftDrawableId);
			}
			break;
		case 4:
			if (RightDrawableId == 0) {
				getRight().setText(getResources().getString(RightStringId));
			}else {
				getRight().setBackgroundResource(RightDrawableId);
			}
			if (LiftDrawableId == 0) {
				getLeft().setText(getResources().getString(LeftStringId));
			}else {
				getLeft().setBackgroundResource(LiftDrawableId);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置左图标
	 * @param resId
	 */
	public void setLeftRes(int resId) {
		// The null check makes this a no-op if called before onCreate has looked up the title
		// views.
		if ( tv_title_left != null ) {
			tv_title_left.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置左边按钮
	 * @param drawable
	 */
	public void setLeftRes(Drawable drawable) {
		if ( tv_title_left != null ) {
			tv_title_left.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 设置右边按钮
	 * @param resId
	 */
	public  void setRightRes(int resId) {
		if (tv_title_right != null) {
			tv_title_right.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置右边按钮
	 * @param drawable
	 */
	public  void setRightRes(Drawable drawable) {
		if (tv_title_right != null) {
			tv_title_right.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 隐藏左边按钮
	 */
	public void hidebtn_left(){
		if (tv_title_left !=null) {
			// GONE frees the button's space in the layout, unlike INVISIBLE.
			tv_title_left.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏右边按钮
	 */
	public void hidebtn_right(){
		if (tv_title_right != null) {
			tv_title_right.setVisibility(View.GONE);
		}
	}

	public View getMyTitle(){
		return rl_title;
	}
	/**
	 *  初始化方法
	 *  1、网络监听
	 *  2、存储数据xml文件
	 */
	public void init() {
		// Reads the private preferences file named "TAG" and registers the listener again;
		// netValues runs a second time, so calling init after onCreate repeats whatever setup the
		// subclass does there.
		mContext=this;
		preferences = getSharedPreferences("TAG", Activity.MODE_PRIVATE);
		try {
			volleryUtils.setNetValuesListen(this.getCurrentActivity());
		} catch (Exception e) {
			if (this.getCurrentActivity()==null) {
				throw new RuntimeException("未返回当前activity");
			}else {
				throw new RuntimeException("获取当前activity异常");
			}
		}
		netValues(volleryUtils); //实现网络请求监听
	}

	@Override
	public void connectCode(int coonectCode) {

	}

	@Override
	public void startService() {

	}

	@Override
	public void stopService() {

	}

	@Override
	public boolean validateInternet() {

		// Returns true at the first network whose state is CONNECTED. With no ConnectivityManager,
		// a null network list or no connected network, it shows the settings dialog and returns
		// false.
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			openWirelessSet();
			return false;
		} else {
			NetworkInfo[] ni = cm.getAllNetworkInfo();

			if (ni != null) {
				for (int i = 0; i < ni.length; i++) {
					if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		// Reached when the list is null or no entry is CONNECTED.
		openWirelessSet();
		return false;
	}

	public void openWirelessSet() {
		// Built on mContext, so it needs a live activity and must run on the UI thread.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
		dialogBuilder.setTitle("网络设置").setMessage("检查网络").setPositiveButton("网络设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Opens the system wireless settings on top of this screen, which stays on the
				// back stack.
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				mContext.startActivity(intent);
				return;
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		dialogBuilder.show();
	}

	@Override
	public boolean hasInternetConnected() {
		// Unlike validateInternet, this checks only the active network, counts a network that is
		// still connecting as connected, and never shows a dialog.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnectedOrConnecting()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void isExit() {

		// Confirming calls System.exit(0), which ends the whole process at once without finishing
		// activities in order.
		new AlertDialog.Builder(mContext)
		.setTitle("确定退出吗?")
		.setNeutralButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
				//结束
				System.exit(0);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
				dialog.cancel();
			}
		}).show();

	}

	@Override
	public void checkMemoryCard() {
	}

	/**
	 * 返回当前context
	 */
	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public SharedPreferences getLoginUserSharedPre() {
		return preferences;
	}

	@Override
	public void PushNotification(int icon, String title, String content,Class<?> cls,String tag) {
		// The tag travels as the "to" extra so the target screen can read it from its Intent.
		Intent notifyIntent = new Intent(this,cls);
		notifyIntent.putExtra("to", tag);
		// Extras do not count when matching PendingIntents, so an existing one is updated with this
		// "to" value.
		PendingIntent appIntent =  PendingIntent .getActivity( mContext,0,notifyIntent ,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
		Notification myNoti = new Notification();
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		myNoti.flags = Notification.FLAG_AUTO_CANCEL;
		myNoti.icon = icon;
		myNoti.tickerText = title;
		// Plays the default sound only; vibration and lights are left unset.
		myNoti.defaults = Notification.DEFAULT_SOUND;
		myNoti.contentIntent = appIntent;
		myNoti.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		myNoti.extras.putCharSequence(Notification.EXTRA_TEXT, content);
		// A fixed id of 0 is used, so each call replaces the previous notification posted with
		// that id instead of adding a new one.
		notificationManager.notify(0, myNoti);
	}
	@Override
	public void intentJump(Activity context, Class<?> cls, Bundle bundle) {
		// The bundle is nested under the key "bundle", so the target reads it with
		// getIntent().getBundleExtra("bundle"); with a null bundle no extra is added.
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtra("bundle", bundle);
		}
		// Started through this activity, not through the context argument, which only builds the
		// Intent.
		startActivity(intent);
	}

	/**
	 * 初始化布局
	 */
	public abstract void initView();
	/**
	 * 加载数据,并return。
	 * @return
	 */
	protected abstract Object loadData();
	/**
	 * 当需要真实加载的数据加载完之后，显示数据界面。
	 * @return
	 */
	protected abstract View createSuccessView();

	/**
	 * 网络请求监听实现子类
	 * @param uitls
	 */
	public abstract void netValues(VolleryUtils uitls);

	/**
	 * 网络请求异常
	 * @param errorMsg
	 */
	@Override
	public abstract void onNetError(String errorMsg);

	/**
	 * 获取当前activity子类
	 * @return
	 */
	public abstract<T extends BaseActivity>T getCurrentActivity();
}
