package air.com.jalreza.homedraw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import air.com.jalreza.homedraw.a.bluetooth.MeasUtility;
import air.com.jalreza.homedraw.a.db.BaseDBOperation;
import air.com.jalreza.homedraw.a.request.JiaVersionUpdateRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.a.response.JiaVersionUpdateResponse;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.a.util.MeasureStringUtils;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import air.com.jalreza.homedraw.toolkit.utils.ImageLoaderUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaLocationBean;
import cn.valririo.http.JiaBaseAsyncHttpTask;

/**
 * The application: SDK set-up after the user's consent (realInit), the current activity,
 * location and the Bluetooth laser ruler for the screens that ask for them.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static Activity mActivity;
    public static PushAgent mPushAgent;

    public boolean pushInstantly = false;
    public OSS oss;

    private boolean updateing = false;
    private boolean updateChecked = false;
    private boolean updateConfirm = false;

    private LocationListener locationListener;
    private BluetoothStateListener bluetoothListener;
    private MeasUtility measUtility;
    private JiaLocationBean locationBean = new JiaLocationBean();
    private boolean locationStatus = false;
    private LocationClient locationClient;

    public interface LocationListener {
        void onLocationResult(JiaLocationBean bean);
    }

    public interface BluetoothStateListener {
        void setStatus(String status);

        void setMeasureVal(int val);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtil.init(this);
        BaseDBOperation.initDB();
    }

    public void SetCurrActivity(Activity activity) {
        mActivity = activity;
    }

    /** Runs once the user has agreed to the privacy terms: sets up the SDKs. */
    public void realInit(Activity activity) {
        mActivity = activity;
        // push (alias by phone once signed in) and analytics sessions
        mPushAgent = PushAgent.getInstance(this);
        MobclickAgent.setSessionContinueMillis(30000);
        ImageLoaderUtil.initImageLoader(this);
        // the engine's environment: where it keeps its files and the server it talks to
        MJSdk.configEnv(this, MyDataCenter.getInstance().GetHttpSvr(), getFilesDir().getPath() + "/jmm/", null);
        // the panorama store (OSS) at the server's address; requests are sent unsigned
        oss = new OSSClient(this, MyDataCenter.getInstance().GetHttpSvr(), new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return "";
            }
        });
    }

    public boolean isUpdateing() {
        return updateing;
    }

    public void SetUpdateing(boolean b) {
        updateing = b;
    }

    public boolean isUpdateChecked() {
        return updateChecked;
    }

    public void setUpdateConfirm(boolean b) {
        updateConfirm = b;
    }

    /**
     * Asks the server for the newest version: the running one is reported as newest (when
     * showTips), a newer one opens the update screen over the current activity.
     */
    public void checkVersion(final boolean showTips) {
        new JiaBaseAsyncHttpTask(null, new JiaVersionUpdateRequest()) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                updateChecked = true;
                JiaVersionUpdateResponse newest = JSONObject.parseObject(result, JiaVersionUpdateResponse.class);
                if (Utils.getVersionName().equals(newest.versionNo)) {
                    if (showTips) {
                        ToastUtil.showMessage("当前已是最新版本");
                    }
                } else {
                    ToastUtil.showMessage(String.format("当前最新版本%s", newest.versionNo));
                    IntentUtil.getInstance().toJiaUpdateVersionActivity(mActivity, newest, showTips);
                }
            }
        };
    }

    /** Starts locating; the result (the points of interest around) goes to the location listener. */
    public void startLocation(int type) {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    List<String> names = new ArrayList<>();
                    for (Poi poi : location.getPoiList()) {
                        names.add(poi.getName());
                    }
                    JiaLocationBean bean = new JiaLocationBean();
                    bean.setPoi(names);
                    locationBean = bean;
                    locationStatus = location.getLocType() == BDLocation.TypeNetWorkLocation;
                    if (locationListener != null) {
                        locationListener.onLocationResult(bean);
                    }
                }
            });
        }
        locationClient.start();
    }

    public void setLocation() {
        startLocation(0);
    }

    public void StopLocationService() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public void setLocationResultListener(LocationListener listener) {
        locationListener = listener;
    }

    public boolean getLocationStatus() {
        return locationStatus;
    }

    public JiaLocationBean getLocationBean() {
        return locationBean;
    }

    public void setBluetoothListener(BluetoothStateListener listener) {
        bluetoothListener = listener;
    }

    /**
     * Connects the laser ruler for the screen listening (the Bluetooth listener) and takes a
     * reading. The listener gets the connection state as {errorCode (0 connected), errorMessage}
     * and each reading in mm, rounded to 0 or 5 unless the measure setting is off. mode: 0 from the
     * measure screen, -1 from the photo notes.
     */
    public void startMeasUtility(int mode) {
        if (measUtility != null) {
            measUtility.CloseMeasDevice();
        }
        Activity screen = (Activity) bluetoothListener;
        measUtility = new MeasUtility(this, screen, new MeasUtility.MeasCallback() {
            @Override
            public void GetResult(String val) {
                if (bluetoothListener != null) {
                    boolean round = getSharedPreferences(GPValues.MEASURE_SETTING, Context.MODE_PRIVATE).getBoolean(GPValues.MEASURE_SETTING, true);
                    bluetoothListener.setMeasureVal(round ? MeasureStringUtils.getIntNumber(val) : MeasureStringUtils.getNumber(val));
                }
            }

            @Override
            public void GetState(String state) {
                if (bluetoothListener != null) {
                    JSONObject status = new JSONObject();
                    status.put("errorCode", state.equals(getString(R.string.jia_device_2)) ? 0 : 1);
                    status.put("errorMessage", state);
                    bluetoothListener.setStatus(status.toJSONString());
                }
            }
        });
        measUtility.GetDistance();
    }

    /** The user's header image: the users here have none (the server gives no picture), so none is loaded. */
    public void PrepareHeaderImg() {
    }
}
