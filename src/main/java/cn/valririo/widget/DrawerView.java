/*
 * A side drawer that inflates a settings and account layout into this LinearLayout, shows the
 * signed-in user's name and membership state, and sends every tap through one onClick switch to
 * navigation, dialing, sharing or account actions. animOpen and animClose slide the panel from the
 * left while fading a dimming overlay. isAnimation blocks overlay taps mid-fade, and the overlay's
 * click listener records whether the drawer should stay open. Two switches save booleans to their
 * own SharedPreferences files, and the keyboard switch also reports its side to MJSdk. Logout and
 * account cancellation each wait for a confirmation dialog, and cancellation asks the server
 * before signing out locally.
 */
package cn.valririo.widget;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.SPUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.ToastUtil;
import cn.valririo.util.UmengAppUtil;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 抽屉类
 * 
 */
public class DrawerView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Constructor context, later cast to Activity and BaseActivity in click handlers, so the view
	 * must be built inside a BaseActivity or those taps throw ClassCastException.
	 */
	private Context context;
	/**
	 * True from the start to the end of an overlay fade; onClick ignores overlay taps while it is
	 * set.
	 */
	private boolean isAnimation;
	/**
	 * Created in initView with the WeChat app id and used only by recommendedApp to send the share
	 * request.
	 */
	private IWXAPI wxapi;

	View viewTransparent;
	ImageView imgVipFlag;
	MyCircleImageView imgHead;
	RelativeLayout layoutAvatar;
	TextView txtName;
	RelativeLayout layoutUser;
	TextView txtBuyDiastimeter;
	TextView txtSetSfcOrderUrl;
	TextView txtSetTuzhiTemplate;
	TextView txtChangePassword;
	SwitchView switchSetMeasureNumber;
	SwitchView switchSetNumKeyboard;
	TextView txtAbout;
	TextView txtRecommendedApp;
	TextView txtFeedback;
	TextView txtVersion;
	RelativeLayout layoutVersion;
	TextView txtLogout;
	TextView txtCancelAccount;
	LinearLayout layoutDrawer;
	LinearLayout setting_suishouliang;
	/**
	 * File and key both use the MEASURE_SETTING name.
	 */
	private SharedPreferences preferences;
	private static final String MEASURE_SETTING = GPValues.MEASURE_SETTING;

	/**
	 * Like preferences, the file and the key share one name.
	 */
	private SharedPreferences kb_preferences;
	private static final String NUMBER_KEYBOARD_SETTING = "NUMBER_KEYBOARD_SETTING";
	RelativeLayout btn_Benefit;
	Button btn_member_center;
	RelativeLayout btnLxkf;
	RelativeLayout btnSwhz;
	TextView vipTimeTitle;
	TextView vipEndTime;
	TextView txtUserAgreement;
	TextView txtPrivacyAgreement;
	LinearLayout vipTimeWrapper;
	Button btn_member_temp;
	Button btn_member_no;

	/**
	 * Message code the worker threads in onClick send as the literal 0; MyHandler acts only on
	 * this value.
	 */
	private final int EVENT_PHOTO = 0;
	/**
	 * Built with the no-argument Handler constructor, so it delivers messages on the thread that
	 * constructed this view.
	 */
	MyHandler mHandler = new MyHandler();

	/**
	 * Each of the three constructors ends in initView, so every field is bound however the view is
	 * created.
	 */
	public DrawerView(Context context)
	{
		super(context);
		initView(context);
	}

	public DrawerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public DrawerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化View
	 */
	public void initView(Context context)
	{
		// Inflated with a null parent, so the layout root's own layout parameters are not applied
		// before addView attaches it.
		wxapi = WXAPIFactory.createWXAPI(context, GPActionCode.WeiXin_AppId);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.view_drawer, null);

		viewTransparent = view.findViewById(R.id.view_transparent);
		imgVipFlag = view.findViewById(R.id.img_vip_flag);
		imgHead = view.findViewById(R.id.img_head);
		layoutAvatar = view.findViewById(R.id.layout_avatar);
		txtName = view.findViewById(R.id.txt_name);
		layoutUser = view.findViewById(R.id.layout_user);
		txtBuyDiastimeter = view.findViewById(R.id.txt_buy_diastimeter);
		switchSetMeasureNumber = view.findViewById(R.id.measure_just_int);
		switchSetNumKeyboard = view.findViewById(R.id.number_keyboard_director);
		txtSetTuzhiTemplate = view.findViewById(R.id.txt_set_tuzhi_template);
		txtSetSfcOrderUrl = view.findViewById(R.id.txt_set_sfcOrderUrl);
		txtChangePassword = view.findViewById(R.id.txt_change_password);
		txtAbout = view.findViewById(R.id.txt_about);
		txtRecommendedApp = view.findViewById(R.id.txt_recommended_app);
		txtFeedback = view.findViewById(R.id.txt_feedback);
		txtVersion = view.findViewById(R.id.txt_version);
		layoutVersion = view.findViewById(R.id.layout_version);
		txtLogout = view.findViewById(R.id.txt_logout);
		txtCancelAccount = view.findViewById(R.id.txt_cancelAccount);
		layoutDrawer = view.findViewById(R.id.layout_drawer);
		setting_suishouliang = view.findViewById(R.id.setting_suishouliang);
		btn_Benefit = view.findViewById(R.id.btn_Benefit);
		btn_member_center = view.findViewById(R.id.btn_member_center);
		btnLxkf = view.findViewById(R.id.btn_lxkf);
		btnSwhz = view.findViewById(R.id.btn_swhz);
		vipTimeTitle = view.findViewById(R.id.vip_time_title);
		vipEndTime = view.findViewById(R.id.vip_end_time);
		txtUserAgreement = view.findViewById(R.id.txt_user_agreement);
		txtPrivacyAgreement = view.findViewById(R.id.txt_privacy_agreement);
		vipTimeWrapper = view.findViewById(R.id.vip_time_wrapper);
		btn_member_temp = view.findViewById(R.id.btn_member_temp);
		btn_member_no = view.findViewById(R.id.btn_member_no);

		addView(view);

		// false updates only the name and the VIP badge; the membership buttons keep their layout
		// defaults until a call with true.
		setUserInfo(false);

		txtVersion.setText("V " + Utils.getVersionName());

		// Both switches default to on when nothing has been stored yet.
		preferences = context.getSharedPreferences(MEASURE_SETTING, Context.MODE_PRIVATE);
		boolean measureSettingOn = preferences.getBoolean(MEASURE_SETTING, true);
		switchSetMeasureNumber.toggleSwitch(measureSettingOn);

		kb_preferences = context.getSharedPreferences(NUMBER_KEYBOARD_SETTING, Context.MODE_PRIVATE);
		boolean numberKeyboardOn = kb_preferences.getBoolean(NUMBER_KEYBOARD_SETTING, true);
		switchSetNumKeyboard.toggleSwitch(numberKeyboardOn);

		initListener();
	}

	/**
	 * 用户信息
	 */
	public void setUserInfo(boolean isRefresh)
	{
		UserInfoBean user = AccountManager.getInstance().getUser();
		// 昵称
		if(!TextUtils.isEmpty(user.getName())) {
			txtName.setText(user.getName());
			txtName.setTextColor(getResources().getColor(R.color.common_font_normal));
		} else {
			txtName.setText("未命名");
			txtName.setTextColor(getResources().getColor(R.color.jia_grey_0));
		}

		//会员标记
		if(user.getVip() != null && user.getVip().isVip()) {
			imgVipFlag.setVisibility(VISIBLE);
		} else {
			imgVipFlag.setVisibility(INVISIBLE);
		}
		
		// Only a refresh decides which membership controls show. The account is read again here
		// after the VIP badge was set from the first read.
		if (isRefresh == true ) {
			// With VIP control turned off, every membership control is hidden and the method
			// returns before any per-user check.
			if (GPActionCode.AVOID_VIP_CONTROL == true) {
				btn_Benefit.setVisibility(View.GONE);
				vipTimeWrapper.setVisibility(View.GONE);
				btn_member_temp.setVisibility(View.GONE);
				btn_member_center.setVisibility(View.GONE);
				btn_member_no.setVisibility(View.GONE);
				vipEndTime.setVisibility(GONE);
				return ;
			}
			//会员标记
			UserInfoBean user2 = AccountManager.getInstance().getUser();
			
			// Example: a VIP on a trial shows only btn_member_temp; a full VIP shows only
			// btn_member_center; a non-VIP shows only btn_member_no.
			if(user2.getVip() != null && user2.getVip().isVip()) {
				btn_member_no.setVisibility(View.GONE);
				if (user2.getVip().isExperience()) {
					
					btn_member_temp.setVisibility(View.VISIBLE);
					btn_member_center.setVisibility(View.GONE);
				} else {
					btn_member_temp.setVisibility(View.GONE);
					btn_member_center.setVisibility(View.VISIBLE);
				}
				
				vipEndTime.setText(user2.getVip().getEndDate());
			}else {
				btn_member_temp.setVisibility(View.GONE);
				btn_member_center.setVisibility(View.GONE);
				btn_member_no.setVisibility(View.VISIBLE);
				//原有老会员有效期至
				if(user.getVip() != null && user.getVip().isDiscount() > 0) {
					vipEndTime.setText(user2.getVip().getEndDate());
					vipTimeTitle.setText("原有老会员有效期至：");
				}else {
					vipTimeWrapper.setVisibility(GONE);
				}
			}
		}

	}

	/**
	 * 更新头像
	 */
	public void updateAvatar()
	{
		// Called when each open animation starts, so the avatar follows the current account every
		// time the drawer opens.
		ViewUtils.getInstance().setContent(imgHead, AccountManager.getInstance().getUser().getAvatarUrl(), R.drawable.jia_add_img);
	}

	/**
	 * 动画显示
	 */
	public void animOpen()
	{
		// Stops any running open or close first, so the new pair of animations is the only one
		// driving the overlay and the panel.
		viewTransparent.clearAnimation();
		layoutDrawer.clearAnimation();

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(300);
		viewTransparent.setAnimation(alphaAnimation);
		viewTransparent.setVisibility(VISIBLE);
		// The overlay listener doubles as the open marker that the close animation's end callback
		// checks.
		viewTransparent.setOnClickListener(this);

		// The x offset runs from -1 to 0 of the parent's width, so in a 1080 px parent the panel
		// starts at -1080 and slides to 0 over 300 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		translateAnimation.setDuration(300);
		layoutDrawer.setAnimation(translateAnimation);
		layoutDrawer.setVisibility(VISIBLE);

		// Only the overlay animation carries a listener; both animations last 300 ms, so its start
		// and end also time the panel.
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation)
			{
				isAnimation = true;
				updateAvatar();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				isAnimation = false;
			}
		});
	}

	/**
	 * 关闭显示
	 */
	public void animClose()
	{
		viewTransparent.clearAnimation();
		layoutDrawer.clearAnimation();

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);
		viewTransparent.setAnimation(alphaAnimation);
		// Removing the listener blocks overlay taps during the fade and marks the drawer as
		// closing.
		viewTransparent.setOnClickListener(null);

		// Slides from 0 to -1 parent width, off the left edge. Both views stay VISIBLE during the
		// slide and are hidden only in onAnimationEnd.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		translateAnimation.setDuration(300);
		layoutDrawer.setAnimation(translateAnimation);

		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation)
			{
				isAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// A reopen cleared this close (and took the overlay's clicks back): it keeps the drawer.
				if (viewTransparent.hasOnClickListeners()) return;
				// After this, getLayoutDrawerVis reports GONE.
				viewTransparent.setVisibility(GONE);
				layoutDrawer.setVisibility(GONE);
				isAnimation = false;
			}
		});
	}

	/**
	 * 初始化监听
	 */
	private void initListener()
	{
		// Every clickable row and button shares this view as its listener, and onClick tells them
		// apart by view id.
		layoutUser.setOnClickListener(this);
		txtBuyDiastimeter.setOnClickListener(this);
		txtSetTuzhiTemplate.setOnClickListener(this);
		txtSetSfcOrderUrl.setOnClickListener(this);
		txtChangePassword.setOnClickListener(this);
		txtAbout.setOnClickListener(this);
		txtRecommendedApp.setOnClickListener(this);
		txtFeedback.setOnClickListener(this);
		layoutVersion.setOnClickListener(this);
		txtLogout.setOnClickListener(this);
		txtCancelAccount.setOnClickListener(this);
		setting_suishouliang.setOnClickListener(this);
		btn_Benefit.setOnClickListener(this);
		btn_member_center.setOnClickListener(this);
		btn_member_temp.setOnClickListener(this);
		btn_member_no.setOnClickListener(this);
		btnLxkf.setOnClickListener(this);
		btnSwhz.setOnClickListener(this);
		txtUserAgreement.setOnClickListener(this);
		txtPrivacyAgreement.setOnClickListener(this);

		// Each toggle commits the new value synchronously, then sets the switch to that same value
		// so the stored and shown states agree.
		switchSetMeasureNumber.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			@Override
			public void toggleToOn()
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(MEASURE_SETTING, true);
				editor.commit();
				// 设置本地存储

				switchSetMeasureNumber.toggleSwitch(true);
			}

			@Override
			public void toggleToOff()
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(MEASURE_SETTING, false);
				editor.commit();
				// 设置本地存储
				switchSetMeasureNumber.toggleSwitch(false);
			}
		});


		switchSetNumKeyboard.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			@Override
			public void toggleToOn()
			{
				SharedPreferences.Editor editor = kb_preferences.edit();
				editor.putBoolean(NUMBER_KEYBOARD_SETTING, true);
				editor.commit();
				// 设置本地存储

				switchSetNumKeyboard.toggleSwitch(true);
				
				// On sends "left" to the SDK and off sends "right"; the stored boolean and this
				// call always change together.
				MJSdk.changeNumberKeyboardSubmitDirector("left", null);
			}

			@Override
			public void toggleToOff()
			{
				SharedPreferences.Editor editor = kb_preferences.edit();
				editor.putBoolean(NUMBER_KEYBOARD_SETTING, false);
				editor.commit();
				// 设置本地存储

				switchSetNumKeyboard.toggleSwitch(false);
				
				MJSdk.changeNumberKeyboardSubmitDirector("right", null);
			}
		});


	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.view_transparent: {

			// Taps during the 300 ms fade are dropped, so a double tap cannot restart the close
			// halfway through.
			if (isAnimation == false) {
				animClose();
			}
		}
			break;
		case R.id.layout_user: {
			// Like most branches below, this casts context to Activity for IntentUtil.
			IntentUtil.getInstance().toJiaMyMsgActivity((Activity) context, false, true);
		}
			break;
		case R.id.txt_buy_diastimeter: {
			UmengAppUtil.buyBluetooth(context);
			// 购买测距仪
			Intent intent = new Intent();
			// ACTION_VIEW on the configured URL lets whatever app handles that URI open it.
			intent.setData(Uri.parse(GPActionCode.BUY_DIASTIMETER_URL));//Url 就是你要打开的网址
			intent.setAction(Intent.ACTION_VIEW);
			context.startActivity(intent); //启动浏览器
		}
			break;
		case R.id.txt_set_tuzhi_template: {
			UmengAppUtil.setDrawingTemplate(context);
			// 设置图纸模板
			IntentUtil.getInstance().toJiaCADTemplateActivity((Activity) context, GPActionCode.SET_TUZHI_TEMPLATE);
		}
			break;
		case R.id.txt_set_sfcOrderUrl: {
			IntentUtil.getInstance().toJiaSfcOrderActivity((Activity) context);
		}
			break;
		case R.id.txt_change_password: {
			// 修改密码
			IntentUtil.getInstance().toJiaForgetPasswordActivity((Activity) context);
		}
			break;
		case R.id.txt_about: {
			IntentUtil.getInstance().toJiaAboutActivitys((Activity) context);
		}
			break;
		case R.id.txt_recommended_app: {
			UmengAppUtil.recommendToAll(context);
			// 推荐给朋友
			recommendedApp();
		}
			break;
		case R.id.txt_feedback: {
			UmengAppUtil.ideaFeedback(context);
			IntentUtil.getInstance().toJiaSugestionActivity((Activity) context);
		}
			break;
		case R.id.layout_version: {
			// 检测版本更新
			MyApplication.getInstance().setUpdateConfirm(false);
			MyApplication.getInstance().checkVersion(true);
		}
			break;
		case R.id.txt_logout: {
			showLogoutDialog();
		}
			break;
		case R.id.txt_cancelAccount: {
			showCancelAccountDialog();
		}
			break;
		case R.id.btn_lxkf: {
            String phone = "13800000001";
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(intent);
		}
			break;
		case R.id.btn_swhz: {
            String phone = "13800000002";
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(intent);
		}
			break;
		case R.id.btn_member_center:
		case R.id.btn_member_temp:
		case R.id.btn_member_no:
		case R.id.btn_Benefit: {
			UserInfoBean user = AccountManager.getInstance().getUser();
			// VIP users get the member-only URL and everyone else gets the non-VIP URL. All four
			// membership buttons land in the same activity.
			boolean isVip2 = user.getVip() != null && user.getVip().isVip() == true ?  true : false;
			
			String url = GPActionCode.GET_NO_VIP_URL;
			if (isVip2 == true) {
				url = GPActionCode.GET_IS_VIP_URL;
			}

			IntentUtil.getInstance().toJiaMemberCenterActivity2((Activity) context, url);
			
		}
		break;
		case R.id.txt_user_agreement: {

			IntentUtil.getInstance().toJiaJMMUserAgreementTxtActivity((Activity) context);
		}
		break;
		case R.id.txt_privacy_agreement: {

			IntentUtil.getInstance().toJiaJMMAgreementTxtActivity((Activity) context);
		}
		break;
		case R.id.setting_suishouliang: {	
			
			UserInfoBean user = AccountManager.getInstance().getUser();
			
			// With VIP control off, every user reaches the photo list. Otherwise a non-VIP, or a
			// user with no VIP record, goes to the member center.
			if (GPActionCode.AVOID_VIP_CONTROL == true) {
				Runnable runnable =  new Runnable() {
				    @Override
					public void run() {
						// Sends what = 0, which equals EVENT_PHOTO; MyHandler then runs the launch
						// on the handler's thread, not on this worker.
						mHandler.sendEmptyMessage(0);
					}
				} ;

				new Thread(runnable).start();	
			} else if (user.getVip() == null || !user.getVip().isVip()) {
				String url = GPActionCode.GET_NO_VIP_URL;
				IntentUtil.getInstance().toJiaMemberCenterActivity2((Activity) context, url);
			} else {
				Runnable runnable =  new Runnable() {
				    @Override
					public void run() {
						mHandler.sendEmptyMessage(0);
					}
				} ;

				new Thread(runnable).start();	
				
			}
			
		}
		break;
		default:
			break;
		}
		
	}

	private void recommendedApp()
	{
		// Sends the shared string resource as a plain text message; WXSceneSession targets a
		// single chat rather than moments or favourites.
		String text = getResources().getString(R.string.setting_share_weixin);
		UmengAppUtil.wx((BaseActivity) context);

		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string comes back in the SDK's response, which lets the response be
		// matched to this request.
		req.transaction = "text";
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		wxapi.sendReq(req);
	}

	/**
	 * 退出登录 对话框
	 */
	private void showLogoutDialog()
	{
		new JiaBaseDialog(new CallBack() {

			@Override
			public void execute()
			{
				// Runs only after the user confirms. The stored houseId is cleared and the SDK is
				// logged out before the local account, then the login screen opens and the host
				// activity finishes.
				SPUtil.getInstance(context).setSP("houseId", "");
				MJSdkReqBean.SdkLogoutReq sdkLogoutReq = new MJSdkReqBean.SdkLogoutReq();
				MJSdk.getInstance().Execute(sdkLogoutReq.getString());
				AccountManager.getInstance().logout((BaseActivity) context);
				IntentUtil.getInstance().toJiaLoginActivity(context);
				((BaseActivity) context).finish();
			}

		}, "您是否要退出当前账号 ?", true).createAndShowDialog((BaseActivity) context);
	}

	/**
	 * 注销账号 对话框
	 */
	private void showCancelAccountDialog()
	{
		new JiaBaseDialog(new CallBack() {

			@Override
			public void execute()
			{
				// Confirming only starts the server request; nothing local changes until a
				// successful response arrives.
				cancellation();
			}

		}, "您是否要注销当前账号 ?", true).createAndShowDialog((BaseActivity) context);
	}

	private void cancellation()
	{

		// The token goes in the JSON body and in the Bearer Authorization header.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", AccountManager.getInstance().getToken());
		String json = jsonObject.toJSONString();
		// Write, connect and read timeouts are each 60 000 ms, and the request is tagged with the
		// context.
		OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).tag(context).addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken()).url(GPActionCode.IP + "/user/unsubscribe").content(json).build().writeTimeOut(60000).connTimeOut(60000).readTimeOut(60000).execute(new com.zhy.http.okhttp.callback.Callback<String>() {

			@Override
			public String parseNetworkResponse(Response response, int id) throws Exception
			{
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id)
			{
				// A null exception or message, or a message matching a connect, route or host
				// lookup failure, shows the network-error toast; anything else shows the
				// unknown-error toast.
				if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname")) {
					ToastUtil.longToast(context, StringUtils.getString(R.string.network_error));
				} else {
					ToastUtil.longToast(context, StringUtils.getString(R.string.unknown_error));
				}
			}

			@Override
			public void onResponse(String response, int id)
			{
				LogUtil.debug("response = " + response);
				JSONObject jsonObject = JSONObject.parseObject(response);
				// errorCode 0 is success. Analytics sign-off and process-kill reporting follow,
				// then MJSdk.cancelAccount. Only if that returns true does the local logout, login
				// screen and finish happen; any other errorCode leaves the drawer as it is.
				int errorCode = jsonObject.getInteger("errorCode");
				if (errorCode == 0) {
					MobclickAgent.onProfileSignOff();
					MobclickAgent.onKillProcess(context);
					boolean ret = MJSdk.cancelAccount(null);
					if(ret == true) {
						AccountManager.getInstance().logout((BaseActivity) context);
						IntentUtil.getInstance().toJiaLoginActivity(context);
						((BaseActivity) context).finish();
					}
		
				}
			}
		});
	}
	
	/**
	 * Returns VISIBLE while the drawer is open or still closing, and GONE once a close has
	 * finished.
	 */
	public int getLayoutDrawerVis() {
		
		return layoutDrawer.getVisibility();
	}


/**
 * Inner class, so it reaches the enclosing view's context to open the photo list for the current
 * user's phone number.
 */
class MyHandler extends Handler {
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        // Any other message code falls through untouched after the base handling.
        if (msg.what == EVENT_PHOTO) {
        	UmengAppUtil.home_photo(context);
        	UserInfoBean user = AccountManager.getInstance().getUser();
 	    	MJSdk.freedomPhotoList((Activity) context, user.getPhone(), null);
        }
      }
    }

}
