/*
 * Runs the app's main tabbed screen and keeps track of the house the user is working on. Tab
 * fragments live in a map keyed by tab index and are switched by hiding one and showing another.
 * The home fragment is first added when the user-info request ends. Current-house state
 * (houseBean, sceneId, sHouseBaseInfo, houseModuleList) is filled by getHouse and then
 * getHouseBaseInfo from MJSdk callbacks, and is pushed to the home fragment through MyHandler's
 * EVENT_UPDATE_LIST. SDK events and local broadcasts, registered at setup and unregistered in
 * onDestroy, also update that state. The screen further loads server config URLs into GPActionCode
 * statics, may show a launch-window dialog, and can open a WeChat mini program after a manual
 * house sync.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.activity.ailf.JiaCloudServerActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.fragment.JmmHomeFragment;
import air.com.jalreza.homedraw.activity.mjlfv612.fragment.JmmLeftOverMaterialFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.ConfigParamsUrlBean;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBaseInfoBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.UserInfoBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import cn.valririo.common.GPActionCode;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaLaunchWindowDialog;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetParamsUrlRequest;
import cn.valririo.request.JiaGetUserInfoRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import cn.valririo.util.GSONUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.StatusBarUtil;
import cn.valririo.util.SynchUtil;
import cn.valririo.widget.DrawerView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.MJSdkImageDownLoader;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JmmMainActivity extends BaseBack2ExitActivity implements View.OnClickListener {
    /**
     * Message codes that MyHandler switches on; SYNC_HOUSE_INFO_ING shows a progress dialog, and
     * EVENT_HIDE_PROGRESS or FAIL_WHAT dismiss it.
     */
    private final int EVENT_UPDATE_LIST = 0;
    private final int EVENT_HIDE_PROGRESS = 1;
    private final int FAIL_WHAT = 21;
    private final int SYNC_HOUSE_LIST_COMPLETE = 88;
    private final int SYNC_HOUSE_INFO_ING = 100;
    public final int OPEN_LAUNCH_WINDOW_POP_WHAT = 133;
    public final int SHARED_LITTLE_PROGRAMM = 134;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Keyed by tab index; initFrag fills only keys 0 (home) and 2 (left-over material).
     */
    private HashMap<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
    /**
     * currentTab starts at 0, the home tab, and defaultFragment sets it to 0 again when it adds
     * the home fragment.
     */
    private int currentTab, fragmentContentId;
    private SdkEventListener mListener;
    private MyBroadcastReceiver myBroadcastReceiver;
    private IWXAPI iwxapi;
    private String sharedMinPath;
    /**
     * Current house, or null when none is selected; getHouse may set it to the first listed house,
     * getHouseBaseInfo replaces it with the parsed info, and the delete broadcast clears it.
     */
    public MJHouseBean houseBean;
    /**
     * While createHouseId is non-empty, getHouse skips choosing a house and only refreshes the
     * view.
     */
    public String createHouseId, sceneId, sHouseBaseInfo;
    public SharedPreferences preferences;
    public boolean requestIdChanged = false;
    /**
     * Replaced by getHouseBaseInfo from the house's "files" array; entries tagged HOUSE_SURVEY
     * receive requestId and vrUrl updates from broadcasts.
     */
    public List<JiaHouseModuleBean> houseModuleList = new ArrayList<JiaHouseModuleBean>();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so SDK and
     * network callbacks post here to reach that thread.
     */
    MyHandler mHandler = new MyHandler();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        MyApplication.getInstance().SetCurrActivity(this);
        // Registers this app with the WeChat open SDK so later requests, such as the mini-program
        // launch in sharedWx, can be sent.
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Local broadcasts stay inside the app; the same receiver object is unregistered in
        // onDestroy.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_house");
        filter.addAction("action_del_current_house");
        filter.addAction("action_update_avatar");
        filter.addAction("action_update_userinfo");
        filter.addAction("action_house_base_info");
        filter.addAction("action_look_achievement_info");
        filter.addAction("action_task_achievement_list");//保存task里面的vrUrl
        filter.addAction("action_update_house_info");
        filter.addAction("action_wx_pay_succeed_and_complete");
        filter.addAction("action_copy_house");

        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, filter);

        // Writes 5 under "welcome_version" on every start; commit writes synchronously, before the
        // screen goes on.
        preferences = getSharedPreferences("welcome_version", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("welcome_version", 5);
        editor.commit();

        String submitDirection = "left";
        // The keyboard setting defaults to true, meaning left; only a stored false switches the
        // SDK's number-keyboard submit key to the right.
        SharedPreferences settings = getSharedPreferences(GPValues.NUMBER_KEYBOARD_SETTING, Context.MODE_PRIVATE);
        boolean submitOnLeft = settings.getBoolean(GPValues.NUMBER_KEYBOARD_SETTING, true);
        if(!submitOnLeft) submitDirection = "right";
        MJSdk.changeNumberKeyboardSubmitDirector(submitDirection,null);
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = fragments.get(0);
        if (fragment != null)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initData() {
        // The container id must be set before initFrag's fragments are added by any transaction.
        fragmentContentId = R.id.layout_content;
        //初始化VipCenter的url
        initParamsUrl();
        // initFrag must run before getUserInfo, because that request's callbacks call
        // defaultFragment, which reads fragments.get(0).
        initFrag();
        StatusBarUtil.getInstance(this).setStatusBarMode2(true, R.color.white);
        getUserInfo();
        // Syncs only when houseBean already holds a house with a non-empty id.
        syncLocalData();
    }

    /**
     * Selecting the tab that is already shown returns at once, so tab 2 is not refreshed twice.
     * Otherwise the status-bar style is set for the new tab, and it is added on first use, the old
     * tab is hidden and the new one shown in one transaction. Example: going from 0 to 2 the first
     * time adds fragment 2 to the container, hides 0, shows 2 and sets currentTab to 2.
     */
    public void changeTab(int index) {
        if (currentTab == index) return;
        switch (index) {
            case 0:
                StatusBarUtil.getInstance(this).setStatusBarMode2(true, R.color.white);
                break;
            case 1:
                // Only tab 1 uses a status bar in the false mode, on the jia_blank_0 color; the
                // other tabs use true on white.
                StatusBarUtil.getInstance(this).setStatusBarMode2(false, R.color.jia_blank_0);
                break;
            case 2:
                StatusBarUtil.getInstance(this).setStatusBarMode2(true, R.color.white);
                JmmLeftOverMaterialFragment leftOverMaterialFragment = (JmmLeftOverMaterialFragment)fragments.get(2);
                // The left-over material list is refreshed each time its tab is selected.
                leftOverMaterialFragment.update();
                break;
            case 3:
                StatusBarUtil.getInstance(this).setStatusBarMode2(true, R.color.white);
                break;
            case 4:
                StatusBarUtil.getInstance(this).setStatusBarMode2(true, R.color.white);
                break;
        }
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded())
            ft.add(fragmentContentId, fragment);
        ft.hide(fragments.get(currentTab));
        ft.show(fragments.get(index));
        // currentTab changes even when the commit is skipped because the activity is finishing.
        currentTab = index;
        if (!isFinishing())
            ft.commitAllowingStateLoss();
    }

    private void initFrag() {
        // When the system recreates this screen, the home fragment it restores is kept.
        BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag("home");
        // The key-0 entry is always a JmmHomeFragment, which the casts in onActivityResult,
        // updateView and setVipState rely on.
        fragments.put(0, restored != null ? restored : new JmmHomeFragment(this));
        fragments.put(2, new JmmLeftOverMaterialFragment());
    }

    private void defaultFragment() {
        // Both onError and onFinish of a failed user-info request come here, and every later
        // user-info request again: the home fragment is added once.
        if (fragments.get(0).isAdded()) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The "home" tag is the one initFrag looks up to reuse a restored fragment.
        ft.add(fragmentContentId, fragments.get(0), "home");
        currentTab = 0;
        // commitNow makes isAdded true at once, so the second callback's call sees it and returns,
        // instead of adding the fragment a second time.
        ft.commitNow();
    }

    public void softToMainFragment() {
        // Checking rb_table_1 fires the group's listener, which calls changeTab(0).
        viewHolder.rb_table_1.setChecked(true);
        viewHolder.rb_table_5.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the home fragment only, whichever tab is showing.
        JmmHomeFragment homeFragment = (JmmHomeFragment) fragments.get(0);
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.rg_main_table.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the first three radio buttons map to tabs, as indices 0, 1 and 2.
                switch (checkedId) {
                    case R.id.rb_table_1:
                        changeTab(0);
                        break;
                    case R.id.rb_table_2:
                        changeTab(1);
                        break;
                    case R.id.rb_table_3:
                        changeTab(2);
                        break;
                }
            }
        });
        mListener = new SdkEventListener();
        // Registered with the SDK singleton; onDestroy unregisters this same instance.
        MJSdk.getInstance().regMessageListener(mListener);
    }


    /**
     * Reads SDK events as JSON strings carrying an "event" code; list refreshes and progress
     * changes are posted to mHandler rather than run here.
     */
    private class SdkEventListener implements MJSdk.MessageListener {
        @Override
        public void onSdkEvent(String msg) {
            LogUtil.trace("onSdkEvent = " + msg);
            try {
                JSONObject obj = new JSONObject(msg);
                String eventCode = obj.optString("event");
                if (eventCode.equals("event_sync_house_list_complete")) {
                    // A finished house-list sync makes the handler call getHouse to re-read the
                    // list and pick the current house.
                    mHandler.sendEmptyMessage(SYNC_HOUSE_LIST_COMPLETE);
                } else if (eventCode.equals("event_sync_house_complete")) {//房屋同步完成
                    mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
                    //对同步下来的房屋信息进行判断 JmmMainActivity的houseBean ！=null的话，要与houseId进行对比，值不一样的话，就return
                    String houseId = obj.optJSONObject("identifer").optString("_id");
                    // A sync result for another house is ignored; with no house selected, the
                    // result of any house is shown.
                    if(houseBean != null){
                        if(!houseId.equals(houseBean._id)) return;
                    }
                    JSONObject errorInfo = obj.optJSONObject("exceptionError");
                    int errorCode = errorInfo.optInt("errorCode");
                    // errorCode 0 means success; any other code shows the SDK's own errorMessage.
                    if(errorCode==0)
                        ToastUtil.showMessage("同步完成！");
                    else
                        ToastUtil.showMessage(errorInfo.optString("errorMessage"));
                } else if (eventCode.equals("event_sync_photo_list_complete")) {
                    mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
                } else if (eventCode.equals("event_shared_wx_little_programm")) {
                    JSONObject errorInfo = obj.optJSONObject("exceptionError");
                    JSONObject result = errorInfo.optJSONObject("result");
                    String type= result.optString("view");
                    String houseId = result.optString("houseId");
                    // Example: houseId "h1" and view "plan" give
                    // "/pages/viewer/index?houseId=h1&type=plan", which sharedWx later opens.
                    sharedMinPath = "/pages/viewer/index?houseId="+houseId+"&type="+type;
                    final Message m = mHandler.obtainMessage();
                    m.what = SYNC_HOUSE_INFO_ING;
                    mHandler.sendMessage(m);
                    // Execute returns its result string directly, so the manual sync runs on its
                    // own thread while the progress dialog is shown.
                    new Thread() {
                        @Override
                        public void run() {
                            MJReqBean.SdkManuaSyncFileReq2 req = new MJReqBean.SdkManuaSyncFileReq2();
                            // The sync uses the current houseBean's id, not the houseId from the
                            // event.
                            req.identifer._id = houseBean._id;
                            String reqStr = req.getString();
                            String result = MJSdk.getInstance().Execute(reqStr);
                            try {
                                JSONObject jsr = new JSONObject(result);
                                int errorCode = jsr.optInt("errorCode");
                                // The mini program opens only when the sync reports errorCode 0.
                                if (errorCode == 0) {
                                    final Message m = mHandler.obtainMessage();
                                    m.what = SHARED_LITTLE_PROGRAMM;
                                    mHandler.sendMessage(m);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The progress dialog is hidden whether the sync succeeded, failed or
                            // returned JSON that could not be parsed.
                            Message msg = mHandler.obtainMessage();
                            msg.what = EVENT_HIDE_PROGRESS;
                            mHandler.sendMessage(msg);
                        }
                    }.start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //广播监听 切换房屋 更新头像
    class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Dispatches on the broadcast action; each branch updates the current house, the module
         * list or the drawer.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_update_house")) {
                // Each extra is three-state: -1 (absent) leaves the flag alone, 0 sets it false,
                // any larger value sets it true. Example: only hasDemandR=1 sends
                // {"hasDemandR":true}; with none present, "{}" is still sent.
                int hasDemandR = intent.getIntExtra("hasDemandR", -1);
                int hasQuotationR = intent.getIntExtra("hasQuotationR", -1);
                int hasDemandQuantityR = intent.getIntExtra("hasDemandQuantityR", -1);
                com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
                if (hasDemandR >= 0) {
                    houseBean.hasDemandR = hasDemandR > 0;
                    reqJson.put("hasDemandR", houseBean.hasDemandR);
                }
                if (hasQuotationR >= 0) {
                    houseBean.hasQuotationR = hasQuotationR > 0;
                    reqJson.put("hasQuotationR", houseBean.hasQuotationR);
                }
                if (hasDemandQuantityR >= 0) {
                    houseBean.hasDemandQuantityR = hasDemandQuantityR > 0;
                    reqJson.put("hasDemandQuantityR", houseBean.hasDemandQuantityR);
                }
                modifyHouseInfo(reqJson.toJSONString());
            } else if (TextUtils.equals(intent.getAction(), "action_del_current_house")) {
                // Clearing the saved id, and that of a house created here, makes getHouse fall
                // back to the first house in the list and save that one instead; with none left,
                // the home shows no house.
                SPUtil.getInstance(activity).setSP("houseId", "");
                createHouseId = null;
                houseBean = null;
                getHouse();
            } else if (TextUtils.equals(intent.getAction(), "action_update_userinfo")) {
                viewHolder.view_drawer.setUserInfo(true);
            } else if (TextUtils.equals(intent.getAction(), "action_update_avatar")) {
                viewHolder.view_drawer.updateAvatar();
            } else if (TextUtils.equals(intent.getAction(), "action_copy_house")) {
                getHouse();
            } else if(TextUtils.equals(intent.getAction(), "action_house_base_info")) {
                sHouseBaseInfo = intent.getStringExtra("string_extra");
                // The base-info JSON is parsed, and five of its fields are copied onto the current
                // house before the home view is redrawn.
                MJHouseBaseInfoBean houseBaseInfoBean = com.alibaba.fastjson.JSONObject.parseObject(sHouseBaseInfo, MJHouseBaseInfoBean.class);
                houseBean.setBuildingNo(houseBaseInfoBean.buildingNo);
                houseBean.setVillage(houseBaseInfoBean.village);
                houseBean.setBeddingRooms(houseBaseInfoBean.beddingRooms);
                houseBean.setLivingRooms(houseBaseInfoBean.livingRooms);
                houseBean.setWashingRooms(houseBaseInfoBean.washingRooms);
                updateView();
            } else if (TextUtils.equals(intent.getAction(), "action_look_achievement_info")) {
                if (houseModuleList.size() > 0) {
                    for (JiaHouseModuleBean item : houseModuleList) {
                        if (item.tag.equals("HOUSE_SURVEY")) {
                            // The HOUSE_SURVEY module takes the request id that SPRoomVRUtil
                            // stores for the current house.
                            item.requestId = SPRoomVRUtil.getInstance(activity).getRequestId(houseBean._id);
                        }
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "action_task_achievement_list")) {
                if (houseModuleList.size() > 0) {
                    for (JiaHouseModuleBean item : houseModuleList) {
                        if (item.tag.equals("HOUSE_SURVEY")) {
                            item.vrUrl = intent.getStringExtra("string_extra");//保存从task返回拿到的vrUrl
                            // Both the in-memory flag and the state stored per house are reset to
                            // false once the task's vrUrl arrives.
                            requestIdChanged = false;
                            SPRoomVRUtil.getInstance(activity).saveRequestIdState(houseBean._id, false);
                        }
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "action_update_house_info")) {
                String newSceneId = intent.getStringExtra("sceneId");
                // An empty sceneId keeps the one already held.
                if(!newSceneId.isEmpty()){
                    sceneId = newSceneId;
                }
            } else if (TextUtils.equals(intent.getAction(), "action_wx_pay_succeed_and_complete")) {
                // User info is fetched again after a completed WeChat payment, so the account data
                // saved by getUserInfo is refreshed.
                getUserInfo();
            }
        }
    }

    class ActivityViewHolder extends TitleViewHolder {
        RadioGroup rg_main_table;
        RadioButton rb_table_1, rb_table_2, rb_table_3, rb_table_4, rb_table_5;
        FrameLayout layout_content;
        DrawerView view_drawer;
    }

    private void initParamsUrl() {
        JiaGetParamsUrlRequest request = new JiaGetParamsUrlRequest();
        // The request carries the current account token; the response holds the server-side URLs
        // and VIP settings.
        request.body.token = AccountManager.getInstance().getToken();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String errorMessage, String responseStr) {
                if (response != null) {
                    JSONObject result = null;
                    try {
                        // The config JSON is read from the third callback argument, not from
                        // errorMessage.
                        result = new JSONObject(responseStr);
                        ConfigParamsUrlBean configParamsUrlBean = new ConfigParamsUrlBean();
                        // optString gives "" for a missing key and optBoolean gives false, so
                        // absent settings become empty or false, not null.
                        configParamsUrlBean.setBuyCjyUrl(result.optString("buyCjyUrl"));
                        configParamsUrlBean.setCadTemplateUrl(result.optString("cadTemplateUrl"));
                        configParamsUrlBean.setCustomConsUrl(result.optString("customConsUrl"));
                        configParamsUrlBean.setNotVipUrl(result.optString("notVipUrl"));
                        configParamsUrlBean.setTutoralUrl(result.optString("tutoralUrl"));
                        configParamsUrlBean.setVipCenterUrl(result.optString("vipCenterUrl"));
                        configParamsUrlBean.setAuxListUrl(result.optString("auxListUrl"));
                        configParamsUrlBean.setSharedAuxListUrl(result.optString("sharedAuxListUrl"));
                        configParamsUrlBean.setSfcShoppingUrl(result.optString("sfcShoppingUrl"));
                        configParamsUrlBean.setSfcOrderUrl(result.optString("sfcOrderUrl"));
                        configParamsUrlBean.setAuxPriceUrl(result.optString("auxPriceUrl"));
                        configParamsUrlBean.setCloudServiceUrl(result.optString("cloudServiceUrl"));
                        configParamsUrlBean.setCloudDesignUrl(result.optString("cloudDesignUrl"));
                        configParamsUrlBean.setCloudPayResultUrl(result.optString("cloudPayResultUrl"));
                        configParamsUrlBean.setModuleExplainUrl(result.optString("moduleExplainUrl"));
                        configParamsUrlBean.setMainMaterialUrl(result.optString("materialUrl"));
                        //avoidVipLimitUsers avoidVipControl
                        configParamsUrlBean.setAvoidVipLimitUsers(result.optString("avoidVipLimitUsers"));
                        configParamsUrlBean.setAvoidVipControl(result.optBoolean("avoidVipControl"));
                        AccountManager.getInstance().saveConfigUrl(configParamsUrlBean);
                        AccountManager.getInstance().setConfigUrl(null);
                        // Runs after saveConfigUrl, so the GPActionCode statics take the values
                        // just received.
                        initConfigUrl();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Copies the saved config into GPActionCode statics; both VIP URL fields get the vip-center
     * URL.
     */
    private void initConfigUrl() {
        ConfigParamsUrlBean configUrl = AccountManager.getInstance().getConfigUrl();
        GPActionCode.BUY_DIASTIMETER_URL = configUrl.getBuyCjyUrl();
        GPActionCode.ADD_BAOJIA_TEMPLATE_URL = configUrl.getCustomConsUrl();
        GPActionCode.SET_TUZHI_TEMPLATE = configUrl.getCadTemplateUrl();
        GPActionCode.GET_VIDEO_CASE = configUrl.getTutoralUrl();
        GPActionCode.GET_IS_VIP_URL = configUrl.getVipCenterUrl();
        GPActionCode.GET_NO_VIP_URL = configUrl.getVipCenterUrl();
        GPActionCode.AVOID_VIP_LIMIT_USERS = configUrl.getAvoidVipLimitUsers();
        GPActionCode.AVOID_VIP_CONTROL = configUrl.getAvoidVipControl();
    }

    private void syncLocalData(){
        // Syncs the local database for the current house only when it has a non-empty id.
        if(houseBean != null && !TextUtils.isEmpty(houseBean._id))
            SynchUtil.getInstance(activity).synchDB(false,houseBean._id);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only the home tab (index 0) reacts; on other tabs the call does nothing.
     */
    private void updateView(String houseId) {
        switch (currentTab) {
            case 0:
                JmmHomeFragment mainFragment = (JmmHomeFragment) fragments.get(currentTab);
                mainFragment.updateView(houseId);
                break;
        }
    }

    private void modifyHouseInfo(final String houseStr) {
        // Sends a partial JSON update for the house matched by "_id"; the SDK's reply is only
        // logged.
        MJSdk.modifyHouseInfoWithHouseId(houseBean._id, "_id", houseStr, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String msg) {
                LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + msg);
            }
        });
    }

    //获取用户信息
    public void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.body.token = AccountManager.getInstance().getToken();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String errorMessage, String responseStr) {
                if (response != null) {
                    // The response is saved to AccountManager first, because openLaunchWindow
                    // reads the launch window back from there.
                    UserInfoBean user = (UserInfoBean) response;
                    AccountManager.getInstance().save(user);
                    AccountManager.getInstance().setUser(null);
                    UserInfoBean.LaunchWindow launchWindow = user.getLaunchWindow();
                    if (launchWindow != null) {
                        // For type "mini", a download of the launch image is posted to the handler
                        // and the dialog is tried at once. openLaunchWindow shows it only if the
                        // image file from an earlier download is already on disk.
                        if (user.getLaunchWindow().getType().equals("mini")) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = OPEN_LAUNCH_WINDOW_POP_WHAT;
                            Bundle b = new Bundle();
                            b.putString("url", user.getLaunchWindow().getUrl());
                            b.putString("imgUrl", user.getLaunchWindow().getImgUrl());
                            b.putString("id", user.getLaunchWindow().getId());
                            msg.setData(b);
                            mHandler.sendMessage(msg);
                            openLaunchWindow(launchWindow.isCanClose());
                        }else{
                            // For other types, the launch-window screen opens only when a URL is
                            // set.
                            if (!EmptyUtils.isEmpty(launchWindow.getUrl())) {
                                IntentUtil.getInstance().toJiaLaunchWindowActivity(activity, launchWindow.getUrl(), launchWindow.isCanClose(), launchWindow.getActiveTime());
                            }
                        }
                    }
                    // The drawer's user info is refreshed only while the drawer is visible.
                    if (viewHolder.view_drawer.getVisibility() == View.VISIBLE)
                        viewHolder.view_drawer.setUserInfo(true);
                }
            }

            @Override
            public void onError(String errorNo, String strMsg) {
                // A failed request still adds the home fragment; onFinish calls defaultFragment
                // again, and its isAdded check stops a second add.
                defaultFragment();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                defaultFragment();
            }
        };
    }

    private void openLaunchWindow(final boolean canClose) {
        // Returns without showing anything when the launch window has no id, since the id is the
        // cached image's file name.
        String id = AccountManager.getInstance().getUser().getLaunchWindow().getId();
        if(id == null || TextUtils.isEmpty(id)) return;
        // Same path as the handler's download: <storage root>/jmm/cache/launchwindow/<id>.
        String dirPath = AppUtil.getStorageRootPath() + "/jmm/cache/launchwindow";
        String filePath = dirPath + "/" + id;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        boolean exist = CommonUtil.isFileExists(dir, id);
        if (exist) {
            final JiaLaunchWindowDialog dialog = new JiaLaunchWindowDialog(new CallBack() {
                @Override
                public void execute() {
                    super.execute();
                    String url = AccountManager.getInstance().getUser().getLaunchWindow().getUrl();
                    // On a tap, pageType "mobile" with URL "modingAI" opens the cloud-server
                    // screen, and any other mobile URL does nothing; every other pageType opens
                    // the URL in the launch-window screen.
                    if(AccountManager.getInstance().getUser().getLaunchWindow().getPageType().equals("mobile")) {
                        if(url.equals("modingAI")){
                            Intent intent = new Intent(activity, JiaCloudServerActivity.class);
                            activity.startActivity(intent);
                        }
                    }else {
                        IntentUtil.getInstance().toJiaLaunchWindowActivitys(activity, url);
                    }
                }
            },canClose);
            // The dialog is created and shown before its image is set from the cached file.
            dialog.createAndShowDialog(activity);
            dialog.setImage(activity, filePath);
        }
    }

    private void setVipState() {
        // Only the home tab (index 0) reacts to a VIP state change.
        switch (currentTab) {
            case 0:
                JmmHomeFragment mainFragment = (JmmHomeFragment) fragments.get(currentTab);
                mainFragment.setVipState();
                break;
        }
    }

    public void getHouse() {
        MJSdk.queryMyHouseList(new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(final String msg) {
                try {
                    JSONObject jsr = new JSONObject(msg);
                    JSONObject result = jsr.optJSONObject("result");
                    JSONArray houses = result.optJSONArray("houses");
                    if (houses != null) {
                        List<MJHouseBean> listData = (List<MJHouseBean>) GSONUtil.fromJson(houses.toString(), new TypeToken<List<MJHouseBean>>() {
                        }.getType());
                        String houseId = "";
                        // With no created house and a non-empty list, the saved id is used; if
                        // none is saved, the first house is chosen and its id saved. Example:
                        // saved "" and houses [A, B] make A current and store A._id. A saved "B"
                        // leaves houseBean unchanged until getHouseBaseInfo parses B.
                        if (TextUtils.isEmpty(createHouseId) && listData.size() > 0) {
                            houseId = SPUtil.getInstance(activity).getSP("houseId");
                            if (TextUtils.isEmpty(houseId)) {
                                houseBean = listData.get(0);
                                houseId = houseBean._id;
                                sceneId = houseBean.sceneId;
                                SPUtil.getInstance(activity).setSP("houseId", houseBean._id);
                            }
                            getHouseBaseInfo(houseId);
                        } else {
                            // With a created house or an empty list, only the view is refreshed,
                            // and it shows the houseBean it already has.
                            mHandler.sendEmptyMessage(EVENT_UPDATE_LIST);
                        }
                    } else {
                        mHandler.sendEmptyMessage(EVENT_UPDATE_LIST);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getHouseBaseInfo(String houseId) {
        // Loads one house's info and files by "_id" and hands the result to the UI through
        // mHandler.
        MJSdk.startQueryHouseFiles(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String msg) {
                LogUtil.trace("startQueryHouseFiles onEvent= " + msg);
                try {
                    JSONObject jsr = new JSONObject(msg);
                    int errorCode = jsr.optInt("errorCode");
                    // A non-zero errorCode goes to FAIL_WHAT, which hides the progress dialog and
                    // shows the SDK's message.
                    if (errorCode != 0) {
                        String errorMessage = jsr.optString("errorMessage");
                        Message m = mHandler.obtainMessage();
                        m.what = FAIL_WHAT;
                        Bundle b = new Bundle();
                        b.putString("message", errorMessage);
                        m.setData(b);
                        mHandler.sendMessage(m);
                    } else {
                        JSONObject modelInfo = jsr.optJSONObject("result");
                        // A success without "result" returns without refreshing the view.
                        if (modelInfo == null) return;
                        JSONObject houseInfo = modelInfo.optJSONObject("info");
                        if (houseInfo != null) {
                            sHouseBaseInfo = houseInfo.toString();
                            // The whole current house is replaced by the parsed info, and sceneId
                            // is taken from it.
                            houseBean = com.alibaba.fastjson.JSONObject.parseObject(sHouseBaseInfo, MJHouseBean.class);
                            sceneId = houseBean.sceneId;
                        }
                        String modelFiles = modelInfo.optString("files");
                        // The module list is replaced only when "files" is non-empty; otherwise
                        // the previous list stays.
                        if (!TextUtils.isEmpty(modelFiles)) {
                            houseModuleList = com.alibaba.fastjson.JSONObject.parseArray(modelFiles, JiaHouseModuleBean.class);
                        }
                        mHandler.sendEmptyMessage(EVENT_UPDATE_LIST);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs every posted step on the handler's looper thread, including view refreshes, progress
     * changes, the re-query of houses, the image download and the mini-program launch.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_UPDATE_LIST:
                    updateView();
                    break;
                case EVENT_HIDE_PROGRESS:
                    hideProgressDialog();
                    break;
                case FAIL_WHAT:
                    hideProgressDialog();
                    String message = msg.getData().getString("message");
                    ToastUtil.showMessage(message);
                    break;
                case SYNC_HOUSE_LIST_COMPLETE:
                    getHouse();
                    break;
                case SYNC_HOUSE_INFO_ING:
                    showProgressDialog("正在同步房屋数据...");
                    break;
                case OPEN_LAUNCH_WINDOW_POP_WHAT:
                    final String url = msg.getData().getString("imgUrl");
                    final String id = msg.getData().getString("id");
                    String dirPath = AppUtil.getStorageRootPath() + "/jmm/cache/launchwindow";
                    final String filePath = dirPath + "/" + id;
                    // The image is written to the cache path that openLaunchWindow checks; the
                    // listener is empty, so the file on disk is the only result used.
                    final MJSdkImageDownLoader loader = new MJSdkImageDownLoader(MyApplication.mActivity, dirPath);
                    loader.loadImage(0, url, filePath, id, -1, new MJSdkImageDownLoader.AsyncImageLoaderListener() {
                        @Override
                        public void onImageLoader(int requestCode, Bitmap bitmap) {
                        }
                    });
                    break;
                case SHARED_LITTLE_PROGRAMM:
                    sharedWx();
                    break;
            }
        }
    }

    /**
     * With no current house, an empty id is passed, so the home fragment shows no house.
     */
    private void updateView() {
        switch (currentTab) {
            case 0:
                JmmHomeFragment mainFragment = (JmmHomeFragment) fragments.get(currentTab);
                // The home fragment may not be attached yet when a list update arrives.
                if(mainFragment == null || !mainFragment.isAdded()) return;
                if (houseBean != null) {
                    mainFragment.updateView(houseBean._id);
                } else {
                    mainFragment.updateView("");
                }
                break;
        }
    }

    protected void sharedWx() {
        // A fresh IWXAPI instance is created here instead of the field one; the path comes from
        // sharedMinPath, set by the share event.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
        req.path = sharedMinPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(req);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jmm_main_activity;
    }

    public void drawerOpen() {
        viewHolder.view_drawer.animOpen();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the drawer is visible, every key event closes it and is consumed, so Back closes
        // the drawer instead of reaching the activity.
        if (viewHolder.view_drawer.getLayoutDrawerVis() == View.VISIBLE) {
            viewHolder.view_drawer.animClose();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the SDK listener and the local receiver stops them from holding on to this
        // activity after it is destroyed.
        MJSdk.getInstance().unregMessageListener(mListener);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
    }
}
