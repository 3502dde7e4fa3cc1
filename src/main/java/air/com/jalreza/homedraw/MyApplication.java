package air.com.jalreza.homedraw;

import android.app.Activity;
import android.app.Application;

import air.com.jalreza.homedraw.a.db.BaseDBOperation;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import cn.valririo.bean.JiaLocationBean;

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
}
