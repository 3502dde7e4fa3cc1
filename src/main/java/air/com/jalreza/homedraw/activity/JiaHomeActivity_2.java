/*
 * Home screen with two start paths. On a normal start it fetches the user's profile and, unless
 * the application has already done so, checks for a newer version. When launched with a "sandu"
 * JSON extra, it takes the house from that extra. It opens the house at once if the designer id
 * matches the stored account, and otherwise authenticates first. toJiaView syncs the house list
 * through JMMController, matches the house by vendor id, pushes any changed fields, then opens
 * that house or a new-house screen. Nav icons and tiles lead to profile, settings, measuring,
 * videos, the house list and an add-house dialog.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.bean.SanDuBean;
import air.com.jalreza.homedraw.a.bean.UserInfoBean;
import air.com.jalreza.homedraw.a.dialog.JiaAddHouseDialog;
import air.com.jalreza.homedraw.a.http.BaseSimpleTask;
import air.com.jalreza.homedraw.a.http.JiaBaseAsyncHttpTask;
import air.com.jalreza.homedraw.a.request.JiaGetUserInfoRequest;
import air.com.jalreza.homedraw.a.request.JiaVersionUpdateRequest;
import air.com.jalreza.homedraw.a.request.SanduAuthRequest;
import air.com.jalreza.homedraw.a.response.JiaVersionUpdateResponse;
import air.com.jalreza.homedraw.a.response.ResponseBean;
import air.com.jalreza.homedraw.a.util.UmengAppUtil;
import air.com.jalreza.homedraw.a.util.UmengPushUtil;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalreza.lib.JMMController;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaHomeActivity_2 extends BaseBack2ExitActivity implements View.OnClickListener {

	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	public LocationClient mLocationClient = null;
	/**
	 * Raw JSON from the "sandu" extra. It is cleared right after parsing and again in onPause and
	 * onDestroy.
	 */
	private String sandu;
	private UserInfoBean user;
	private String mobile;
	private Intent sanduIntent;
	private String houseId;
	private List<JiaHouseBean> houseList;
	private SanDuBean sanduBean;
	/**
	 * Set in toJiaView when the synced list holds a house with the same vendor id. It is forwarded
	 * to the house screen, then reset to false.
	 */
	private boolean sanduSee = false;
	/**
	 * The working house. It is filled from the sandu command parameters, from the add-house
	 * dialog, or from a request-code-15 result. It starts as an empty bean so the measure tile
	 * always has an object to pass.
	 */
	private JiaHouseBean houseBean = new JiaHouseBean();
	
	/**
	 * True once started from a sandu extra. It is passed along once with the request-code-15
	 * result and then cleared.
	 */
	private boolean isFormSandu = false;

	
	@Override
	protected void onStart() {
		super.onStart();
		// InitEnv runs only when the controller is not yet initialised, and it must precede
		// HasToken.
		if (!JMMController.getInstance().IsInited()) {
			JMMController.getInstance().InitEnv(MyDataCenter.getInstance().GetHttpSvr(), activity);
			JMMController.getInstance().HasToken();
		}
		MyApplication.getInstance().PrepareHeaderImg();
        MyApplication.getInstance().startLocation(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_home_activity;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		ViewUtils util = ViewUtils.getInstance();
		viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
		util.setImageResource(viewHolder.iv_nav_left, R.drawable.jia_user);
		viewHolder.tv_head_title.setText(getResources().getString(R.string.app_name));
		viewHolder.iv_nav_right.setVisibility(View.VISIBLE);
		util.setImageResource(viewHolder.iv_nav_right, R.drawable.jia_home_setting);
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// 第一次登陆后输入过手机号，就加个友盟的推送
		if (!EmptyUtils.isEmpty(AccountManager.getInstance().getUser().getUserid())) {
			UmengPushUtil.getInstance().AddAlias(AccountManager.getInstance().getUser().getMobile());
		}
		// The stored "count" value is read and discarded, then set to 1 on every start. commit
		// writes it synchronously.
		SharedPreferences preferences = getSharedPreferences("count",
				MODE_PRIVATE);
		preferences.getInt("count", 0);//读取SharedPreferences中需要的数据    
		SharedPreferences.Editor editor = preferences.edit();    
		editor.putInt("count", 1);//存入数据    
		editor.commit();//提交修改
		
		// If reading the extras throws, sandu stays null and the normal start path below runs.
		try {
			sanduIntent = getIntent();
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				sandu = bundle.getString("sandu");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (EmptyUtils.isEmpty(sandu)) {
			// 根据后台，获取个人信息 
			getUserInfo();
	        if(!MyApplication.getInstance().isUpdateChecked())
	        {
	        	checkVersion();
	        }		
		} else {
			isFormSandu = true;
			System.out.printf("sandu param: %s\n", sandu);
			// The command parameters become the working house. Its client id is copied into
			// vendorId because toJiaView matches synced houses by vendorId.
			sanduBean = GSONUtil.gson.fromJson(sandu, new TypeToken<SanDuBean>(){}.getType());
			houseBean = sanduBean.getData().getCmdParam();
			houseBean.setVendorId(houseBean.getClientId());
			// Cleared so this instance handles the extra only once.
			sandu = "";
			
			if (!JMMController.getInstance().IsInited()) {
				JMMController.getInstance().InitEnv(MyDataCenter.getInstance().GetHttpSvr(), activity);
				// 重新使用上次登录账号
				JMMController.getInstance().HasToken();
			}
			// 检测登录
			user = AccountManager.getInstance().getUser();
			
			// A designer id that matches the stored account's, ignoring case, skips authentication
			// and goes straight to the house view.
			if (sanduBean.getDesignerId().equalsIgnoreCase(user.getDesignerId())) {
				toJiaView();
			} else {
				toAuth();
			}
		}
	}
	
	/**
	 * Authenticates the sandu designer using the app id, signature and timestamp from the extra.
	 * The vendor defaults to "SD" when the extra names no source. The client phone is empty when
	 * the account lacks information. On success, the returned token and phone are stored on the
	 * user, the token is set on JMMController, and the house view opens. A missing token or phone,
	 * or any request error, opens the sandu bind screen instead.
	 */
	private void toAuth() {
		// 获取用户信息
		user = AccountManager.getInstance().getUser();
		SanduAuthRequest request = new SanduAuthRequest();
		request.setDesignerId(sanduBean.getDesignerId());
		request.setAppId(sanduBean.getAppId());
		request.setAppSign(sanduBean.getAppSign());
		request.setTimesstamp(sanduBean.getTimesstamp());
		request.setVendor(EmptyUtils.isEmpty(sanduBean.getFrom()) ? "SD" : sanduBean.getFrom());
		if (AccountManager.getInstance().userHaveEmptyMsg()) {
			mobile = "";
		} else {
			mobile = user.getPhone();
		}
		request.setClientPhone(mobile);
		new JiaBaseAsyncHttpTask(activity, request) {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

			public void onNormal(ResponseBean result, String msg, String responseJson) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseJson);
					// getString throws JSONException when a key is absent, which sends the user to
					// the bind screen in the catch below.
					String token = jsonObject.getString("token");
					String phone = jsonObject.getString("phone");
					user.setPhone(phone);
					// The phone doubles as the user id. initDataBeforeView registers the push
					// alias only when the user id is non-empty.
					user.setUserid(phone);
					user.setDesignerId(sanduBean.getDesignerId());
					JMMController.getInstance().SetToken(user.getPhone(), token);
					AccountManager.getInstance().save(user);
					
					toJiaView();
				} catch (JSONException e) {
					e.printStackTrace();
					IntentUtil.getInstance().toSanduBindActivity(activity, user.getPhone(), sanduBean.getDesignerId(), sanduBean);
				}
			}
			
			@Override
			public void onError(String retCode, String errorInfo) {
				IntentUtil.getInstance().toSanduBindActivity(activity, user.getPhone(), sanduBean.getDesignerId(), sanduBean);
				super.onError(retCode, errorInfo);
			}
		};
	}

	/**
	 * Syncs the house list in the background, then decodes GetHouseArray into houseList and looks
	 * for entries whose vendorId equals houseBean's. When several match, the last one wins. If a
	 * match is found, this screen finishes and the listed house opens. If nothing matches, or the
	 * list is empty, the new-house screen opens with houseBean.
	 */
	protected void toJiaView() {
		// 同步房屋列表
				new BaseSimpleTask<Void>() {
					@Override
					protected void myOnPreExecute() {
						activity.showProgressDialog("正在同步房屋列表");
					}

					@Override
					protected Void myDoInBackground(Object... params) {
						JMMController.getInstance().SyncUserHousesList();
						return null;
					}

					@Override
					protected void myOnPostExecute(Void result) {
						activity.hideProgressDialog();
						final String houseListJson = JMMController.getInstance().GetHouseArray();
						try {
							houseList = GSONUtil.gson.fromJson(houseListJson, new TypeToken<List<JiaHouseBean>>(){}.getType());
							if (!EmptyUtils.isEmpty(houseList)) {
								JiaHouseBean listedHouse = null;
								for (int i = 0; i < houseList.size(); i++) {
									// Requires houseBean to carry a vendor id. In the sandu path
									// it was copied from the client id.
									if (houseBean.getVendorId().equalsIgnoreCase(houseList.get(i).getVendorId())) {
										sanduSee = true;
										System.out.printf("###########################\nsan village: %s\n", houseBean.getVillage());
										listedHouse = houseList.get(i);
										System.out.printf("###########################\nmeijia village: %s\n", listedHouse.getVillage());
										
									}
								}
								if (sanduSee && (listedHouse != null)) {
									// Village and building number count as changed only when the
									// sandu value is non-null. Once any one field differs, all
									// five are copied, nulls included. For example, the same
									// village with 3 versus 2 bedrooms still rewrites the building
									// number with the sandu value.
									if (((houseBean.getVillage() != null) && (houseBean.getVillage().compareTo(listedHouse.getVillage()) != 0))
										|| ((houseBean.getBuildingNo() != null) && (houseBean.getBuildingNo().compareTo(listedHouse.getBuildingNo()) != 0))
										|| (houseBean.getBeddingRooms() != listedHouse.getBeddingRooms())
										|| (houseBean.getLivingRooms() != listedHouse.getLivingRooms())
										|| (houseBean.getWashingRooms() != listedHouse.getWashingRooms())
										) {
										listedHouse.setVillage(houseBean.getVillage());
										listedHouse.setBuildingNo(houseBean.getBuildingNo());
										listedHouse.setBeddingRooms(houseBean.getBeddingRooms());
										listedHouse.setLivingRooms(houseBean.getLivingRooms());
										listedHouse.setWashingRooms(houseBean.getWashingRooms());
										
										Gson gson = new Gson();
										String houseJson = gson.toJson(listedHouse);
										// The whole house is sent as JSON under its house id. A
										// false return is only logged, and the listed house still
										// opens with the new values.
										boolean ret = JMMController.getInstance().ModifyHouseName(listedHouse.getHouse_id(), houseJson);
										if (!ret) {
											System.out.printf("Failed to modify sandu house name %s.\n", houseBean.getVillage());
										}
									}
									// Only the matching-house branch closes this screen. The
									// new-house branches leave it open.
									finish();
									IntentUtil.getInstance().toJiaLookMyHouseActivity(activity,
											listedHouse, false, false, sanduSee, sanduBean);
								} else {
									IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, true, 0, false, true);
								}
								sanduSee = false;
							} else
							IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, true, 0, false, true);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}.execute();
	}

	/**
	 * Fetches the profile and saves it only when it carries a user id. It prompts for profile
	 * editing when the account lacks information and was never edited. It clears the cached header
	 * image when the stored user id was null or has changed. It shows a launch window when the
	 * response provides a URL.
	 */
	private void getUserInfo() {
		new JiaBaseAsyncHttpTask(activity, new JiaGetUserInfoRequest()) {

			@Override
			public void onStart() {

			}

			@Override
			public void onNormal(ResponseBean response, String msg, String responseJson) {
				if (response != null) {
					String old_userId = AccountManager.getInstance().getUserId();
					// The cast relies on this request yielding a UserInfoBean.
					UserInfoBean userBean = (UserInfoBean) response;
					// 如果用户手机号不为空，则保存个人信息
					if (userBean.getUserid() != null && !userBean.getUserid().isEmpty()) {
						AccountManager.getInstance().save(userBean);
					}
					if (!AccountManager.getInstance().getEditedPersonalInfo()
							&& AccountManager.getInstance().userHaveEmptyMsg()) {

						// 跳到我的信息界面 编辑信息
						IntentUtil.getInstance().toJiaMyMsgActivity(activity, true);
					}
					// 换用户则清空
					if (old_userId == null || !old_userId.equals(AccountManager.getInstance().getUserId())) {
						MyDataCenter.getInstance().SetHeaderImg(null);
					}
					UserInfoBean.LaunchWindow launchWindow = userBean.getLaunchWindow();
					if (launchWindow != null && !EmptyUtils.isEmpty(launchWindow.getUrl())) {
						IntentUtil.getInstance().toJiaLaunchWindowActivity(activity, launchWindow.getUrl(), 
								launchWindow.isCanClose(), launchWindow.getActiveTime());
					}
				}
			}

			@Override
			public void onFinish() {

			}
		};
	}

	@Override
	protected void initDataAfterView() {
		super.initDataAfterView();
		
	}

	// 检查版本更新
	private void checkVersion() {
		new JiaBaseAsyncHttpTask(activity, new JiaVersionUpdateRequest()) {
            @Override
            public void onStart() {

            }

            // Any non-empty response opens the update screen with it and shows a toast with its
            // version number.
            public void onNormal(ResponseBean response, String msg, String responseJson) {
                if (!EmptyUtils.isEmpty(response)) {
                	JiaVersionUpdateResponse jiaVersionUpdateResponse = (JiaVersionUpdateResponse) response;
                    if (jiaVersionUpdateResponse != null) {
                        IntentUtil.getInstance().toJiaUpdateVersionActivity(activity, jiaVersionUpdateResponse, false);
                        String txt = String.format("当前最新版本%s", jiaVersionUpdateResponse.versionNo);
                        ToastUtil.showMessage(txt);
                    } else {
                    	JiaVersionUpdateResponse myresp = new JiaVersionUpdateResponse();

                        myresp.versionNo = Utils.getVersionName();
                        myresp.versionNumber = Utils.getAppVersionCode();
                        MyDataCenter.getInstance().SetNewestVerInfo(myresp);
                    }
                }

            }

			@Override
			public void onFinish() {
				
			}
        };
	}

	
	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.iv_nav_left.setOnClickListener(this);
		viewHolder.iv_nav_right.setOnClickListener(this);
		viewHolder.ly_measure.setOnClickListener(this);
		viewHolder.ly_video.setOnClickListener(this);
		viewHolder.ly_new.setOnClickListener(this);
		viewHolder.ly_myhome.setOnClickListener(this);
		viewHolder.home_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_left:
			// 跳到我的信息界面
			IntentUtil.getInstance().toJiaMyMsgActivity(activity, false);
			break;
		case R.id.iv_nav_right:
			// 跳到设置界面
			IntentUtil.getInstance().toJiaSettingActivity(activity);
			break;
		case R.id.ly_new:
			JiaAddHouseDialog dialog = new JiaAddHouseDialog(new CallBack<String>() {
				@Override
				public void execute(String str) {
					super.execute();
					// The dialog returns a comma-joined string: village, building number, then
					// bedroom, living-room and washing-room counts. For example, "A,3,2,1,1" sets
					// village A, building 3 and counts 2, 1 and 1. A non-numeric count stops
					// parsing at that item and keeps the counts already set, but the new-house
					// screen still opens.
					String[] items = str.split(",");
					houseBean.setVillage(items[0]);
					houseBean.setBuildingNo(items[1]);
					try {
						houseBean.setBeddingRooms(Integer.parseInt(items[2]));
						houseBean.setLivingRooms(Integer.parseInt(items[3]));
						houseBean.setWashingRooms(Integer.parseInt(items[4]));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, true, 0);
				}
			});
			dialog.createAndShowDialog(activity);
			
            break;
		case R.id.ly_measure:
			// 跳到测量界面
			UmengAppUtil.home_photo(activity);
			// Passes the current houseBean, which may be empty or may still hold data from an
			// earlier sandu launch or dialog.
			IntentUtil.getInstance().toJiaHouseImageActivity(activity, false, houseBean);
			break;
		case R.id.ly_myhome:
			// 跳到我的房屋列表
			IntentUtil.getInstance().toJiaMyHouseListActivity(activity);
			break;
		case R.id.ly_video:
			// 跳到查看视频
			IntentUtil.getInstance().toJiaVideoActivity(activity);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result for request 17 closes the home screen, while an OK result reruns the
		// house-view flow. Request 13 re-syncs the house list, and request 15 opens the returned
		// house.
		if (resultCode != RESULT_OK && requestCode == 17) {
			finish();
		} else {
			switch (requestCode) {
			case 13:
				syncHouseInfo();
				break;
			case 15:
				if (data != null) {
					// The returned bean replaces the working house. The sandu flag is passed once
					// here and then cleared, so later results open houses normally.
					houseBean = (JiaHouseBean) data.getSerializableExtra("bean_extra");
					IntentUtil.getInstance().toJiaLookMyHouseActivity(activity, houseBean, false, isFormSandu, false, sanduBean);
					isFormSandu = false;
				}
				break;
			case 17:
				toJiaView();
				break;
			}
		}

	}

	
	/**
	 * Re-syncs the house list behind a progress dialog, but only when AccountManager reports a
	 * network connection. The synced list is not decoded here.
	 */
	private void syncHouseInfo() {
		if (AccountManager.getInstance().hasNet()) {
			new BaseSimpleTask<Void>() {
				@Override
				protected void myOnPreExecute() {
					activity.showProgressDialog();
				}

				@Override
				protected Void myDoInBackground(Object... params) {
					System.out.print("SyncUserHousesList...\n");
					JMMController.getInstance().SyncUserHousesList();
					return null;
				}

				@Override
				protected void myOnPostExecute(Void result) {
					activity.hideProgressDialog();
				}
			}.execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sandu = "";
	}

	/**
	 * Extends the title holder with the home tiles whose clicks onClick handles.
	 */
	class ActivityViewHolder extends TitleViewHolder {

		LinearLayout ly_measure;
		LinearLayout ly_video;
		LinearLayout ly_new;
		LinearLayout ly_myhome;
		LinearLayout home_img;

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		sandu = "";
	}

}
