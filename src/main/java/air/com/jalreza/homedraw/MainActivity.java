/*
 * Runs the launch screen: it goes full-screen and may overlay an advert image cached on an earlier
 * launch, with a skip label. On first run it shows a privacy dialog chain, and agreeing leads to
 * realRun. realRun refreshes the advert, seeds and downloads config data, and starts one timer
 * thread. When that thread posts message 1, or the user taps skip (message 112), MyHandler calls
 * toNextActivity. toNextActivity picks the switch, login, profile or home screen from the stored
 * welcome version, an SDK token check and the profile state. The timer, advert and navigation
 * share myHandler, t_start, hasAdvert and isBack, so onCreate sets them up in a fixed order.
 */
package air.com.jalreza.homedraw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.ConfigParamsUrlBean;
import cn.valririo.bean.MJSdkReqBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import cn.valririo.common.GPActionCode;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.common.SPUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import cn.valririo.common.manager.AccountManager;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.JiaPermissionDialog;
import cn.valririo.dialog.JiaPreviewPermissionsDialog;
import cn.valririo.dialog.JiaVetoPermissionsDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetAdvert2Request;
import cn.valririo.request.JiaGetCityListRequest;
import cn.valririo.request.JiaGetMaterialListRequest;
import cn.valririo.request.JiaGetParamsUrlRequest;
import cn.valririo.request.JiaGetPersonalNeedsRequest;
import cn.valririo.request.JiaGetRelateElementRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;

import com.jalreza.bluetooth.ACSUtilityService;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.MJSdkImageDownLoader;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRequestPermissionsResultCallback so runtime permission results reach
 * onRequestPermissionsResult. That method hands full grants to mPermissionUtil and answers any
 * denial with a dialog.
 */
public class MainActivity extends BaseBack2ExitActivity implements  ActivityCompat.OnRequestPermissionsResultCallback {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private MyHandler myHandler;
    private int mScreenWidth;
    private int mScreenHeight;
    private String localFileName;
    private String imgSrc;
    private SharedPreferences preferences;
    private boolean bUpdateChecked = false;
    /**
     * Set true on each route out of toNextActivity except the first-run switch screen.
     */
    private boolean bGotoNext = false;
    private boolean bPermited = false;
    private boolean isBack;
    /**
     * Set by usingAdvert when the cached advert file exists. initStart reads it to choose the
     * splash delay, so usingAdvert must run before realRun.
     */
    private boolean hasAdvert;
    /**
     * 1500 ms by default, or the stored advert exist time in seconds times 1000 when an advert is
     * shown; an exist time of 3 gives 3000 ms.
     */
    private long splashDelayMs;//时间
    /**
     * Stays non-null once started, so repeated realRun calls never start a second timer. Message
     * 112 interrupts it to end the wait early.
     */
    private Thread t_start;
    private boolean updateVersion;
    private ACSUtilityService.LogCat mDebugLog = new ACSUtilityService.LogCat();
    /**
     * Preference file and key are both "permission_shared": 0 means not asked, 1 means agreed and
     * 3 means refused for good.
     */
    private SharedPreferences permissionSp;
    private JMMPermissionUtil mPermissionUtil;
    /**
     * Passed to toNextActivity as isToSetting, which only the first-run switch screen receives;
     * the permission-denied dialog resets it to false.
     */
    private boolean _toSet = false;

    @Override
    protected void initViewDisplayHead() {
        // Registers this activity with the application object as the current one.
        MyApplication.getInstance().SetCurrActivity(this);
    }

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void intentAnim() {

    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ACSUtilityService.LogCat.e("mjlf5.0", "MainActivity onCreate...");
        super.onCreate(savedInstanceState);
        // Opened before any dialog or realRun call that reads or writes it.
        permissionSp = getSharedPreferences("permission_shared", Context.MODE_PRIVATE);
        // Granted permissions need nothing more here: realRun goes on by itself.
        mPermissionUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
            @Override
            public void onPermissionResult(boolean result) {
            }
        });
        // Full-screen flags and hidden navigation let the advert overlay, sized to the full
        // display, cover the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavigation(MainActivity.this);//导航隐藏
        ToastUtil.init(activity);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The real pixel size sizes the advert overlay and places the skip label relative to the
        // bottom-right corner.
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;// 屏幕宽度
        mScreenHeight = dm.heightPixels;// 屏幕高度
        // myHandler exists before realRun starts the timer thread and before the advert's click
        // handlers are set, since both send to it.
        myHandler = new MyHandler();

        // Runs before realRun because initStart reads hasAdvert to pick the delay, and it must
        // come after myHandler exists because its click listeners send to it.
        usingAdvert();
        // On first run nothing starts until the user agrees in the privacy dialog. Later runs go
        // straight to realRun.
        if(isFirst()){
            popPermissionDialog();
        }else{
            realRun();
        }
        isBack = false;
    }

    /**
     * Skips the dialog only when status 1 is stored. Choice 1 stores 1 and continues. Choice 2
     * stores nothing, so the dialog comes back next call. Choice 3 stores 3, which is not 1, so
     * this dialog also shows again on the next call.
     */
    private void readStoragePermit() {
        int permissionStatus = permissionSp.getInt("permission_shared", 0);
        if (permissionStatus == 1) {
            realRun();
        } else {
            JiaPermissionDialog dialog = new JiaPermissionDialog(new CallBack() {
                @Override
                public void execute(int confirm) {
                    if (confirm == 1) {
                        //点击同意读取存储
                        SharedPreferences.Editor editor = permissionSp.edit();
                        editor.putInt("permission_shared", 1);
                        // commit writes synchronously, so the stored status is on disk before
                        // realRun begins.
                        editor.commit();
                        realRun();
                    } else if (confirm == 2) {
                        //点击退出应用
                        ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，应用不能正常运行！");
                    } else if (confirm == 3) {
                        //点击退出应用
                        SharedPreferences.Editor editor = permissionSp.edit();
                        //点不再询问权限，禁止读取存储
                        editor.putInt("permission_shared", 3);
                        editor.commit();
                        ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，应用不能正常运行！");
                    }
                }
            });
            dialog.createAndShowDialog(activity);
        }
    }

    /**
     * This starts the advert refresh, the config downloads and the splash timer, and it is reached
     * from several dialogs and results; the splash timer starts on the first call only.
     */
    private void realRun() {
        MyApplication.getInstance().pushInstantly = true;
        // Application-level init runs before the push setup and the requests that follow.
        MyApplication.getInstance().realInit(activity);
        messagePush();
        getAdvert();
        initStart();
    }

    /**
     * Shows the advert downloaded by getAdvert on an earlier launch: the file is named by the
     * advert ID saved then, so a fresh install or a missing file leaves hasAdvert false and shows
     * nothing.
     */
    private void usingAdvert() {
        hasAdvert = false;
        String fileDirPath = AppUtil.getStorageRootPath() + "/jmm/advert";
        String fileName = AccountManager.getInstance().getAdvertID();

        if (fileName == null ||TextUtils.isEmpty(fileName)){//没有广告ID
            return;
        }

        String filePath = fileDirPath + "/" + fileName;
        File dirFile = new File(fileDirPath);
        // Creates the advert folder so the later download into the same path has somewhere to
        // write.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        if (CommonUtil.isFileExists(dirFile, fileName)) {
            hasAdvert = true;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(CommonUtil.getBitmapFromPath(filePath));
            FrameLayout.LayoutParams mImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mImageParams.gravity = Gravity.LEFT | Gravity.TOP;
            // The width and height given to the constructor are replaced with the screen size, so
            // the image is stretched by FIT_XY over the whole display.
            mImageParams.width = mScreenWidth;
            mImageParams.height = mScreenHeight;
            addContentView(imageView, mImageParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Message 111 opens the stored advert click URL in a browser.
                    myHandler.sendEmptyMessage(111);
                }
            });

            TextView backText = new TextView(this);
            backText.setText("跳过");
            backText.setTextColor(Color.parseColor("#ff0000"));
            backText.setTextSize(22);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts the label 300 px left of the right edge and 200 px above the bottom; on a
            // 1080×1920 screen the left margin is 780 and the top margin is 1720.
            params.setMargins(mScreenWidth - 300, mScreenHeight - 200, 0, 0);// params.setMargins(左, 上, 右, 下);
            addContentView(backText, params);
            backText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Message 112 stops the timer thread and moves on at once.
                    myHandler.sendEmptyMessage(112);
                }
            });
        }

    }

    /**
     * Sent only with a non-empty token. It refreshes what the next launch shows rather than the
     * current screen, because usingAdvert has already run.
     */
    private void getAdvert() {
        if (AccountManager.getInstance().getToken() != null && !AccountManager.getInstance().getToken().isEmpty()) {
            JiaGetAdvert2Request advert2Request = new JiaGetAdvert2Request();

            advert2Request.setAdvertid(AccountManager.getInstance().getAdvertID());
            new JiaBaseAsyncHttpTask(activity, advert2Request) {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onNormal(JiaBaseResponse response, String flag, String responseStr) {
                    if (response != null) {
                        try {
                            // The optX getters do not throw, so only a body that is not valid JSON
                            // fails. That happens before anything is stored, and the old advert
                            // stays.
                            final JSONObject jsonObject = new JSONObject(responseStr);
                            imgSrc = jsonObject.optString("imgSrc");
                            String clickurl = jsonObject.optString("url");
                            int existTime = jsonObject.optInt("existTime");
                            final String id = jsonObject.optString("id");
                            // Saving the new ID, URL and exist time here means the next launch
                            // looks for this advert's file and uses its timing.
                            AccountManager.getInstance().setAdvertID(id);
                            AccountManager.getInstance().setAdvertClickUrl(clickurl);
                            AccountManager.getInstance().setAdvertExistTime(existTime);
                            final String downloadFileDir = AppUtil.getStorageRootPath() + "/jmm/advert";
                            // Same directory and ID-based name that usingAdvert checks on the next
                            // launch.
                            localFileName = downloadFileDir + "/" + id;
                            MJSdkImageDownLoader mImageDownLoader = new MJSdkImageDownLoader(MyApplication.mActivity, downloadFileDir);
                            mImageDownLoader.loadImage(0, imgSrc, localFileName, id, mScreenWidth, new MJSdkImageDownLoader.AsyncImageLoaderListener() {
                                @Override
                                public void onImageLoader(int requestCode, Bitmap bitmap) {
                                }
                            });
                        } catch (JSONException e) {

                        }
                    }
                }
            };
        }
    }

    /**
     * Seeds the four config keys from bundled assets only when they are empty, so earlier
     * downloads are kept. Because all four reads share one try, an IOException stops seeding the
     * assets after it. With a token, it then starts the download chain.
     */
    private void initConfig() {

        try {
            if(TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("MaterialRoadWork"))) {
                String materialStr = Utils.inputStreamToString(getResources().getAssets().open("MaterialRoadWork.json"));
                SPUtil.getInstance(activity).setSP("MaterialRoadWork", materialStr);
            }

            if(TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("IndividualNeed"))) {
                String individualNeed = Utils.inputStreamToString(getResources().getAssets().open("IndividualNeed.json"));
                SPUtil.getInstance(activity).setSP("IndividualNeed", individualNeed);
            }

            if(TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("RoomElement"))) {
                String roomElement = Utils.inputStreamToString(getResources().getAssets().open("RoomElement.json"));
                SPUtil.getInstance(activity).setSP("RoomElement", roomElement);
            }

            if(TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("CityList"))) {
                String cityList = Utils.inputStreamToString(getResources().getAssets().open("CityList.json"));
                SPUtil.getInstance(activity).setSP("CityList", cityList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (AccountManager.getInstance().getToken() != null && !AccountManager.getInstance().getToken().isEmpty()) {
            // Starts a chain in which each request is sent from the previous one's onNormal:
            // personal needs, then material list, then related elements, then cities. A step only
            // runs after the step before it has answered.
            initPersonalNeeds();
        }
    }

    private void initPersonalNeeds() {

        JiaGetPersonalNeedsRequest request = new JiaGetPersonalNeedsRequest();


        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String flag, String responseStr) {
                super.onNormal(response, flag, responseStr);
                LogUtil.trace("IndividualNeed responseJson = " + responseStr);
                // Replaces the asset copy with the raw server response string.
                SPUtil.getInstance(activity).setSP("IndividualNeed", responseStr);

                initMaterialList();
            }

        };
    }

    private void initMaterialList() {

        JiaGetMaterialListRequest materialListRequest = new JiaGetMaterialListRequest();


        new JiaBaseAsyncHttpTask(activity, materialListRequest) {

            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String flag, String responseStr) {
                super.onNormal(response, flag, responseStr);
                LogUtil.trace("MaterialRoadWork responseJson = " + responseStr);
                SPUtil.getInstance(activity).setSP("MaterialRoadWork", responseStr);

                initRelateElement();
            }

        };
    }

    private void initRelateElement() {

        JiaGetRelateElementRequest relateElementRequest = new JiaGetRelateElementRequest();


        new JiaBaseAsyncHttpTask(activity, relateElementRequest) {

            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String flag, String responseStr) {
                super.onNormal(response, flag, responseStr);
                LogUtil.trace("RoomElement responseJson = " + responseStr);
                SPUtil.getInstance(activity).setSP("RoomElement", responseStr);

                initCity();
            }

        };
    }

    private void initCity() {

        JiaGetCityListRequest request = new JiaGetCityListRequest();
        // The city list request is sent with the command "get".
        request.setCmd("get");


        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String flag, String responseStr) {
                super.onNormal(response, flag, responseStr);
                LogUtil.trace("initCity responseJson = " + responseStr);
                SPUtil.getInstance(activity).setSP("CityList", responseStr);
            }

        };
    }

    /**
     * Also assigns the preferences field. The welcome version defaults to 0, so a fresh install
     * counts as first run until a value of 5 or more is stored.
     */
    private boolean isFirst() {
        preferences = getSharedPreferences("welcome_version", Context.MODE_PRIVATE);
        return preferences.getInt("welcome_version", 0) < 5;
    }

    /**
     * Reached on every realRun call. The config seeding and download chain repeat each time, but
     * the timer starts once.
     */
    private void initStart() {
        //判断此活动【Activity】不是其它应用启动的，或者不是首次启动的；（当另外应用启动程序的主页面时，此处返回为False）
        if (!isTaskRoot()) {
            // Leaves at once when this screen is not the root of its task, so launching it on top
            // of a running app does not show the splash again.
            finish();
            return;
        }

        initConfig();

        splashDelayMs = 1500;
        if (hasAdvert) {
            // Uses the exist time saved by an earlier getAdvert; if that time is 0, the splash
            // ends without waiting.
            splashDelayMs = AccountManager.getInstance().getAdvertExistTime() * 1000;
        }
        if (!isBack && t_start == null) {
            t_start = new Thread() {
                @Override
                public void run() {
                    try {
                        // An interrupt from message 112 throws here, so message 1 is never sent
                        // and navigation happens only once from that path.
                        sleep(splashDelayMs);
                        if (!isBack) {
                            myHandler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            t_start.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // The update-version request moves on only on RESULT_CANCELED.
            // Request 26 re-checks storage access and starts realRun only if it is now granted.
            case GPValues.JIA_UPDATE_VERSION:
                if (resultCode == RESULT_CANCELED) {
                    updateVersion = false;
                    toNextActivity(0,_toSet);
                }
                break;
            case 26:
                if (resultCode == RESULT_CANCELED) {
                    boolean readFileResult = JMMPermissionUtil.checkExternalStoragePermissionOnly(activity);
                    if (readFileResult) {
                        realRun();
                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * Created on the main thread in onCreate, so the no-argument Handler binds to the main Looper.
     * Messages sent from the timer thread therefore run on the UI thread.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    toNextActivity(0,_toSet);
                    break;
                case 111:
                    // An advert stored without a click URL opens nothing.
                    String clickUrl = AccountManager.getInstance().getAdvertClickUrl();
                    if (TextUtils.isEmpty(clickUrl)) break;
                    Uri uri = Uri.parse(clickUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);// 启动浏览器
                    break;
                case 112:
                    if (t_start != null && !t_start.isInterrupted()) {
                        try {
                            t_start.interrupt();
                            // join waits until the interrupted timer thread has ended before
                            // navigating.
                            t_start.join();
                        } catch (InterruptedException e) {
                            System.out.println(e.getMessage());
                        }
                    }
                    toNextActivity(0,_toSet);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts to the main thread after delayMs; every call here passes 0. While an update is in
     * progress it does nothing and the screen stays. First run goes to the switch screen, and
     * otherwise the SDK token check decides between the login, profile and home screens.
     */
    private void toNextActivity(long delayMs,boolean isToSetting) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MyApplication.getInstance().isUpdateing()) {
                    return;
                }
                if (isFirst()) {
                    IntentUtil.getInstance().toJiaSwitchActivity(activity,isToSetting);
                    finish();
                } else {
                    MJSdkReqBean.SdkCheckToken sdkCheckToken = new MJSdkReqBean.SdkCheckToken();
                    boolean isnext = false;

                    // The SDK answers with a JSON string. errorCode 0 means the token in result is
                    // valid, and optInt also gives 0 when the key is absent.
                    String rst = MJSdk.getInstance().Execute(sdkCheckToken.getString());
                    try {
                        JSONObject jsonrst = new JSONObject(rst);
                        int errorCode = jsonrst.optInt("errorCode");
                        if (errorCode == 0) {
                            JSONObject result = jsonrst.optJSONObject("result");
                            String token = result.optString("token");
                            AccountManager.getInstance().setToken(token);
                            isnext = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!isnext) {
                        bGotoNext = true;
                        IntentUtil.getInstance().toJiaLoginActivity(activity);
                        finish();

                    } else {
                        // Users who have not edited their profile and still have empty fields are
                        // sent to the profile screen in its first-entry mode instead of home.
                        if (!AccountManager.getInstance().getEditedPersonalInfo() && AccountManager.getInstance().userHaveEmptyMsg()) {
                            bGotoNext = true;
                            IntentUtil.getInstance().toJiaMyMsgActivity(activity, true, false);
                            finish();
                        } else {
                            bGotoNext = true;
                            // Sent before leaving, so the config URL request is answered after
                            // this activity has finished.
                            initParamsUrl();
                            IntentUtil.getInstance().toJiaHomeActivity(activity);
                            finish();
                        }
                    }
                }
            }
        }, delayMs);
    }

    /**
     * Sends the token and maps the response's URL fields into a ConfigParamsUrlBean. The
     * "materialUrl" key fills the main material URL. The bean is saved to AccountManager, and
     * initConfigUrl copies its values into GPActionCode.
     */
    private void initParamsUrl() {

        JiaGetParamsUrlRequest jiaGetParamsUrlRequest = new JiaGetParamsUrlRequest();
        jiaGetParamsUrlRequest.body.token = AccountManager.getInstance().getToken();


        new JiaBaseAsyncHttpTask(activity, jiaGetParamsUrlRequest) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String flag, String responseStr) {
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(responseStr);


                        ConfigParamsUrlBean configParamsUrlbean = new ConfigParamsUrlBean();
                        configParamsUrlbean.setBuyCjyUrl(json.optString("buyCjyUrl"));
                        configParamsUrlbean.setCadTemplateUrl(json.optString("cadTemplateUrl"));
                        configParamsUrlbean.setCustomConsUrl(json.optString("customConsUrl"));
                        configParamsUrlbean.setNotVipUrl(json.optString("notVipUrl"));
                        configParamsUrlbean.setTutoralUrl(json.optString("tutoralUrl"));
                        configParamsUrlbean.setVipCenterUrl(json.optString("vipCenterUrl"));
                        configParamsUrlbean.setAuxListUrl(json.optString("auxListUrl"));
                        configParamsUrlbean.setSharedAuxListUrl(json.optString("sharedAuxListUrl"));
                        configParamsUrlbean.setSfcShoppingUrl(json.optString("sfcShoppingUrl"));
                        configParamsUrlbean.setSfcOrderUrl(json.optString("sfcOrderUrl"));
                        configParamsUrlbean.setAuxPriceUrl(json.optString("auxPriceUrl"));
                        configParamsUrlbean.setCloudServiceUrl(json.optString("cloudServiceUrl"));
                        configParamsUrlbean.setCloudDesignUrl(json.optString("cloudDesignUrl"));
                        configParamsUrlbean.setCloudPayResultUrl(json.optString("cloudPayResultUrl"));
                        configParamsUrlbean.setModuleExplainUrl(json.optString("moduleExplainUrl"));
                        configParamsUrlbean.setMainMaterialUrl(json.optString("materialUrl"));
                        configParamsUrlbean.setAvoidVipLimitUsers(json.optString("avoidVipLimitUsers"));
                        configParamsUrlbean.setAvoidVipControl(json.optBoolean("avoidVipControl"));
                        AccountManager.getInstance().saveConfigUrl(configParamsUrlbean);
                        AccountManager.getInstance().setConfigUrl(null);
                        initConfigUrl();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        };

    }

    /**
     * Copies the saved URLs and VIP settings into static GPActionCode fields, where other screens
     * read them.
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
        GPActionCode.AVOID_VIP_CONTROL= configUrl.getAvoidVipControl();
    }

    /**
     * Only the back key's down event is consumed, and it goes to back2Exit instead of the
     * activity's default back handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 点击的是返回键，并且是 按下
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Utils.back2Exit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Empty holder handed to the base class through initViewHolder.
     */
    class ActivityViewHolder extends TitleViewHolder {

    }

    /**
     * 使用requestPermissions()后用来判断请求的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Counts as granted only if every result is granted; an empty result array also counts as
        // granted.
        boolean isGrantedPermisson = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGrantedPermisson = false;
                break;
            }
        }
        if (isGrantedPermisson) {//同意了需要的权限

            mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);

        } else {
            new JiaBaseDialog(new CallBack() {
                @Override
                public void execute() {
                    // Both buttons run realRun, which does not start a second timer, so the app
                    // goes on with limited permissions whichever button is pressed.
                    _toSet = false;
                    realRun();
                }

                @Override
                public void execute(int confirm) {
                    _toSet = false;
                    realRun();
                }
            }, "友情提醒，您没有允许需要的权限，应用运行可能受限，现在去设置？", true).createAndShowDialog(activity);
        }
    }

    /**
     * First step of the privacy chain: agreeing starts realRun, and declining opens
     * vetoPermission. The chain loops through the three dialogs until the user agrees or exits.
     */
    private void popPermissionDialog() {
        JiaPreviewPermissionsDialog dialog = new JiaPreviewPermissionsDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                //同意
                realRun();
            }

            @Override
            public void execute(int code) {
                super.execute();
                //不同意，弹出否决二次确认框
                vetoPermission();
            }
        });
        dialog.createAndShowDialog(activity);
    }

    /**
     * Second step: cancel goes back to the first dialog, and confirm opens the final dialog.
     */
    private void vetoPermission() {
        JiaVetoPermissionsDialog dialog = new JiaVetoPermissionsDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                //退出否决框，返回首次进入的隐私说明
                popPermissionDialog();
            }

            @Override
            public void execute(int confirm) {
                super.execute();
                //确定按钮
                vetoPermissionToo();
            }
        }, "建议您再次查看并同意");
        dialog.createAndShowDialog(activity);
    }

    /**
     * Last step: "再次查看" (cancel) returns to the first dialog, and "退出应用" (confirm) exits the app
     * through AppManager.
     */
    private void vetoPermissionToo() {
        JiaVetoPermissionsDialog dialog = new JiaVetoPermissionsDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                //继续查阅
                popPermissionDialog();
            }

            @Override
            public void execute(int confirm) {
                super.execute();
                //退出应用
                AppManager.appExit();
            }
        }, "您可以再次仔细阅读以下协议", "同意以上协议并让我们继续提供服务");
        dialog.createAndShowDialog(activity);
        // These labels are set after createAndShowDialog, on the dialog that is already showing:
        // cancel runs execute() and confirm execute(int).
        dialog.setTitleText("我们将充分尊重并保护\n您的隐私，请您放心");
        dialog.setCancelText("再次查看");
        dialog.setConfirmText("退出应用");
    }
}
