/*
 * Runs a capture screen that links the phone to a panoramic camera over the camera's Wi-Fi
 * hotspot, shoots a room, downloads the shots, stitches an 8K panorama and saves the room list for
 * a house; a gallery image can be used instead. Camera SDK callbacks that move the flow forward
 * post numbered messages to MyHandler, whose switch updates the views and starts the next step.
 * The chain runs: connect, switch and maybe initialize, take photo, preview thumbnail, name
 * dialog, download one shot at a time, stitch, save. tempPhotoNameList and tempPhotoIndexList hold
 * the current shot's captures, photoIndex walks them during download, and roomVRModelList mirrors
 * the tiles in layoutImage. Saving merges with rooms already stored under houseId, then returns
 * the clicked object's sequence number, panorama path and roomId to the caller.
 */
package air.com.jalreza.homedraw.activity.ailf;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.bean.MJHouseBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import cn.valririo.customview.HorizontalProgressBarWithNumber;
import cn.valririo.dialog.CXJEditHouseNameDialog;
import cn.valririo.dialog.EditTextDialogView;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.MyDialogView;
import cn.valririo.fragment.TackPhotoDialogFragment;
import cn.valririo.listener.OnEditTextDialogClickListener;
import cn.valririo.listener.OnMyDialogClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.toolkit.SwipeBackActivity;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralelor.camera.library.cameramanager.HZCameraConnector;
import com.bralelor.camera.library.cameramanager.HZCameraEnv;
import com.bralelor.camera.library.cameramanager.HZCameraEvent;
import com.bralelor.camera.library.cameramanager.HZCameraManager;
import com.bralelor.camera.library.cameramanager.HZCameraSettings;
import com.bralelor.camera.library.cameramanager.HZCameraStateModel;
import com.bralelor.camera.library.cameramanager.HZICommandCommonResultCallback;
import com.bralelor.camera.library.cameramanager.HZSystemInfoModel;
import com.bralelor.camera.library.photoprocessor.HZPhotoProcessor;
import com.bralelor.camera.library.previewer.HZCameraPreviewer;
import com.bralelor.camera.library.previewer.HZIFrameCallback;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jalreza.utils.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends SwipeBackActivity, which supplies the activity field and the showProgressDialog and
 * hideProgressDialog calls used throughout; every view change runs from MyHandler or a click
 * listener.
 */
public class VrPhotoActivity extends SwipeBackActivity
{
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.layout_image)
    LinearLayout layoutImage;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.txt_camera_battery_percent)
    TextView txtCameraBatteryPercent;
    @BindView(R.id.txt_camera_memory_space)
    TextView txtCameraMemorySpace;
    @BindView(R.id.layout_camera_info)
    LinearLayout layoutCameraInfo;
    @BindView(R.id.progress_bar)
    HorizontalProgressBarWithNumber progressBar;
    @BindView(R.id.btn_connect_wifi)
    Button btnConnectWifi;
    @BindView(R.id.txt_connect_wifi_state)
    TextView txtConnectWifiState;
    @BindView(R.id.btn_connect_camera)
    Button btnConnectCamera;
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdkHeadTitle;
    @BindView(R.id.txt_connect_camera_state)
    TextView txtConnectCameraState;
    @BindView(R.id.btn_take_photo)
    ImageView btnTakePhoto;
    /**
     * Built lazily on the first capture and reused for later captures; each frame callback pauses
     * it, so one resume yields one frame.
     */
    private HZCameraPreviewer hzCameraPreviewer;
    /**
     * Preview bytes kept from the thumbnail reported at index 3 and shown in the room-name dialog.
     */
    private byte[] panoramaThumbnailBytes;
    /**
     * Room name typed in the name dialog; cleared at the start of each shot.
     */
    private String currentRoomName;
    /**
     * Key under which SPRoomVRUtil stores the room list and SSID; stays null if the intent carried
     * no house bean.
     */
    private String houseId;
    /**
     * Tile width in pixels; tiles are half as tall, giving a 2:1 frame that suits a panorama.
     */
    private int imageWidth;
    /**
     * Side length in pixels of the square delete icon on each tile.
     */
    private int imgDelWidth;
    /**
     * Maps each tile's photo directory to its room name; the delete handler searches its keys to
     * find which tile and list entry to remove.
     */
    private Map<String, String> photoDirMap;
    private Map<String, String> photoMap;
    private Map<String, String> addPhotoMap;
    /**
     * Filled side by side in onCapture, so position k in both lists describes the same capture;
     * cleared when a new shot starts.
     */
    private List<Integer> tempPhotoIndexList;
    private List<String> tempPhotoNameList;
    /**
     * Rooms added during this screen, in tile order; stitching, progress and state updates always
     * act on element 0.
     */
    private List<RoomVRModel> roomVRModelList;
    /** The rooms saved for houseId before this screen's first submit, read at that submit. */
    private List<RoomVRModel> roomsSavedBefore;
    /** Whether a failed 8K stitch of this shot has been tried again once. */
    private boolean stitchRetried;
    private boolean isCameraConnect;    //相机是否连接上
    /**
     * Current Wi-Fi SSID with its quotes removed, read in onResume; used to connect and switch to
     * the camera and saved with the room list.
     */
    private String ssid;
    /**
     * Index handed to genThumbnail for each preview frame, counting up from 0 per shot.
     */
    private int thumbnailIndex;
    /**
     * Cursor into the temp lists during download; the handler moves it one step after each
     * finished file.
     */
    private int photoIndex;
    private int updateIndex = 1;
    private int initCameraState;    //0 未初始化或初始化失败，1 初始化完成，2 正在初始化

    /**
     * Returns quietly when the layout has no left nav view, so layouts without a back button still
     * work.
     */
    public void initNavListenerLeft()
    {
        View layout_back = this.findViewById(R.id.mjsdk_nav_left);
        if (layout_back == null)
        {
            return;
        }
        layout_back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackClick(v);
            }
        });
    }

    public void onBackClick(View v)
    {
        finish();
    }

    /**
     * Created in initView, which runs before initListener, so SDK callbacks never see a null
     * handler.
     */
    private MyHandler myHandler;
    /**
     * Read from the intent extra "houseBean"; its _id becomes houseId.
     */
    public MJHouseBean selectedHouseBean;
    public int hitSeqNo; //点击对象的序号
    public String hitType; //点击对象的类型：door、room 或 step

    /**
     * Message codes posted by SDK callbacks and worker code and handled in MyHandler; each
     * callback maps to one code.
     */
    private final int CAMERA_CONNECTED_WHAT = 1;
    private final int INIT_START_WHAT = 2;
    private final int INIT_PROGRESS_WHAT = 3;
    private final int INIT_SUCCEED_WHAT = 4;
    private final int SYSTEM_INFO_RECEIVED_WHAT = 5;
    /**
     * Both need-init and need-update results from switchToCamera post this code; the handler
     * treats it and NEED_UPDATE_CAMERA_WHAT alike.
     */
    private final int NEED_INIT_CAMERA_WHAT = 6;
    private final int NEED_UPDATE_CAMERA_WHAT = 7;
    private final int TAKE_PHOTO_FAILED_WHAT = 8;
    private final int TAKE_PHOTO_START_WHAT = 9;
    private final int TAKE_PHOTO_SUCCEED_WHAT = 10;
    private final int DOWNLOAD_PHOTO_SUCCEED_WHAT = 11;
    private final int DOWNLOAD_PHOTO_ING_WHAT = 12;
    private final int GEN_PANORAMA_PHOTO_SUCCEED_WHAT = 13;
    private final int GEN_PANORAMA_PHOTO_FAILED_WHAT = 14;
    private final int GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT = 15;
    private final int CXJ_ADD_IMG = 16;
    private final int CXJ_ADD_IMG_FAIL = 17;
    private final int SWITCH_TO_CAMERA_SUCCEED_WHAT = 20;
    private final int SWITCH_TO_CAMERA_FAILED_WHAT = 21;


    /**
     * Order matters: views are bound before initView uses them, and initView creates the handler
     * before initListener registers callbacks that post to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_measure_photo);
        ButterKnife.bind(activity);
        initView();
        initData();
        initListener();
    }

    /**
     * Runs each time the screen returns, including back from the system Wi-Fi settings opened by
     * btnConnectWifi, so the camera state follows the current network.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // Android reports SSIDs wrapped in double quotes, so they are stripped before the
            // prefix test and before the value is used to connect.
            ssid = wifiInfo.getSSID().replace("\"", "");
            LogUtil.debug("wifiInfo.getSSID() = " + ssid);
            // A network whose name starts with this prefix counts as the camera hotspot; any other
            // network, or none, resets the connection flags and the camera views.
            if (ssid.startsWith("XHW_")) {
                txtConnectWifiState.setVisibility(View.VISIBLE);
            } else {
                txtConnectWifiState.setVisibility(View.GONE);

                // Forces a fresh connect, so buildCameraDialog refuses to shoot until
                // CAMERA_CONNECTED_WHAT arrives again.
                isCameraConnect = false;
                initCameraState = 0;
                txtConnectCameraState.setVisibility(View.GONE);
                btnConnectCamera.setText("连接相机");
                layoutCameraInfo.setVisibility(View.GONE);
            }
        } else {
            txtConnectWifiState.setVisibility(View.GONE);

            isCameraConnect = false;
            initCameraState = 0;
            txtConnectCameraState.setVisibility(View.GONE);
            btnConnectCamera.setText("连接相机");
            layoutCameraInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Computes the tile sizes once; for example, if dip2px(24f) gives 72 on a 1080-pixel-wide
     * display, tiles are 1008 by 504 pixels.
     */
    protected void initView()
    {
        initNavListenerLeft();
        imageWidth = AppUtil.getInstance(activity).getDisplayWidth() - AppUtil.getInstance(activity).dip2px(24f);
        imgDelWidth = AppUtil.getInstance(activity).dip2px(30f);
        mjsdkHeadTitle.setText("场景拍照");
        myHandler = new MyHandler();
    }

    /**
     * hitSeqNo defaults to -1 when missing, which makes backSdkVrPhotoView refuse to return a
     * result. The maps and lists are reset and old tiles cleared, so they start empty and in step
     * with each other.
     */
    protected void initData()
    {
        selectedHouseBean = (MJHouseBean) getIntent().getSerializableExtra("houseBean");
        hitSeqNo = getIntent().getIntExtra("hitSeqNo", -1);
        hitType = getIntent().getStringExtra("hitType");
        if (selectedHouseBean != null) {
            houseId = selectedHouseBean._id;
        }
        isCameraConnect = false;
        photoDirMap = new HashMap<>();
        photoMap = new HashMap<>();
        addPhotoMap = new HashMap<>();
        tempPhotoIndexList = new ArrayList<>();
        tempPhotoNameList = new ArrayList<>();
        roomVRModelList = new ArrayList<>();
        layoutImage.removeAllViews();
    }

    /**
     * Only a successful connection moves the flow on; disconnects and failures are just logged, so
     * the UI keeps its last state until onResume or a new connect.
     */
    protected void initListener()
    {
        HZCameraConnector.sharedConnector().setCallback(new HZCameraConnector.ICallback() {

            @Override
            public void onCameraConnected() {
                LogUtil.debug("onCameraConnected");
                myHandler.sendEmptyMessage(CAMERA_CONNECTED_WHAT);
            }

            @Override
            public void onCameraDisconnected(HZCameraConnector.ErrorType errorType) {
                LogUtil.debug("onCameraDisconnected = " + errorType.toString());
            }

            @Override
            public void onCameraConnectFailed(HZCameraConnector.ErrorType errorType) {
                LogUtil.debug("onCameraConnectFailed = " + errorType.toString());
            }
        });

        btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        btnConnectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connects to the SSID read in onResume; when it is null or not the camera's, the
                // connector decides the result.
                HZCameraConnector.sharedConnector().connectCamera(ssid);
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the source picker: the camera or the gallery.
                buildCameraDialog(activity);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves and returns; with no rooms captured it only shows a toast.
                jumpVrList();
            }
        });
    }

    /**
     * Saves the whole room list for houseId, then returns to the caller. With nothing captured it
     * only toasts and saves nothing. The rooms saved before this screen's first submit are put in
     * front of this session's rooms in the saved list (roomVRModelList keeps only this session's,
     * in the order of their tiles), and the last entry gets roomId "r_" plus the total count. For
     * example, 2 saved rooms and 1 new room give "r_3". The SSID is saved with the list, and a local broadcast lets other
     * screens refresh the house.
     */
    private void jumpVrList()
    {
        if (roomVRModelList == null || roomVRModelList.size() == 0) {
            ToastUtil.longToast(activity, "请先拍摄照片");
            return;
        }

        // Read only once, on the first submit. After that the stored list already holds this
        // session's rooms, so reading it again would add them twice.
        if (roomsSavedBefore == null) {
            String vrInfo = SPRoomVRUtil.getInstance(activity).getData(houseId);
            roomsSavedBefore = TextUtils.isEmpty(vrInfo) ? new ArrayList<RoomVRModel>() : JSONArray.parseArray(vrInfo, RoomVRModel.class);
        }
        // A copy, so roomVRModelList keeps only this session's rooms; the elements are the same
        // objects.
        List<RoomVRModel> savedList = new ArrayList<>(roomsSavedBefore);
        savedList.addAll(roomVRModelList);
        int size = savedList.size();
        String roomId = "r_" + size;
        // Because the objects are shared, this roomId also lands on roomVRModelList's last
        // element, which backSdkVrPhotoView sends back.
        savedList.get(size - 1).roomId = roomId;

        String info = JSON.toJSONString(savedList);
        SPRoomVRUtil.getInstance(activity).saveData(houseId, info);
        SPRoomVRUtil.getInstance(activity).saveSSID(houseId, ssid);

        // Local broadcast with this action string, seen only by receivers in this app process.
        Intent intent = new Intent("action_update_house_show");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        // Runs after the save, so the caller finds the data already stored when it gets the
        // result.
        backSdkVrPhotoView();
    }

    //返回点击对象的序号和全景图的地址
    private void backSdkVrPhotoView() {
        // hitType chooses the key: "door" gives hitDoorSeqNo, "room" gives hitRoomSeqNo, "step"
        // gives hitPhotoIconSeqNo. For example, hitType "room" with hitSeqNo 2 and one new room
        // after two saved ones returns hitRoomSeqNo 2, roomId "r_3", the last room's panoramaPhoto
        // and isGuide false.
        JSONObject jsonObject = new JSONObject();
        boolean hitFlag = false;
        if (hitType.equals("door")) {
            jsonObject.put("hitDoorSeqNo", hitSeqNo);
            hitFlag = true;
        } else if (hitType.equals("room")) {
            jsonObject.put("hitRoomSeqNo", hitSeqNo);
            hitFlag = true;
        } else if (hitType.equals("step")) {
            jsonObject.put("hitPhotoIconSeqNo",hitSeqNo);
            hitFlag = true;
        }

        // An unknown type or the default -1 sequence number leaves the screen open with a toast
        // and sets no result.
        if (hitFlag && hitSeqNo >= 0) {
            int size = roomVRModelList.size();
            // The last room of this session is the one reported back, with the roomId set by
            // jumpVrList.
            jsonObject.put("panoramaPhoto", roomVRModelList.get(size - 1).panoramaPhoto);
            jsonObject.put("roomId", roomVRModelList.get(size - 1).roomId);
            jsonObject.put("isGuide", false);
            String result = jsonObject.toJSONString();
            Intent intent = new Intent();
            intent.putExtra("photoParameter", result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtil.longToast(activity, "无效操作");
        }
    }

    /**
     * The confirm button only checks: when any room has no thumbnail URL and is not in state 6, it
     * warns if the phone is not on the camera hotspot. The cancel button closes the screen.
     */
    private void showSubmitDialog()
    {
        MyDialogView myDialogView= new MyDialogView(activity, false);
        myDialogView.setTitleText("提示");
        myDialogView.setContentText("采集完成，照片文件已保存在手机中，是否需要立即上传？上传需要耗费较大流量，请谨慎操作。");
        myDialogView.setConfirmText("立即上传");
        myDialogView.setCancelText("下次再说");
        myDialogView.setOnConfirmClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                boolean needUpload = false;
                for (RoomVRModel roomVRModel : roomVRModelList) {
                    // State 6 is set once the 8K file matches the stitch output and is also used
                    // for tiles added by hand; rooms in that state need no check.
                    if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl) && roomVRModel.state != 6) {
                        needUpload = true;
                    }
                }

                if (needUpload) {
                    WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        String ssid = wifiInfo.getSSID().replace("\"", "");
                        LogUtil.debug("wifiInfo.getSSID() = " + ssid);
                        if (!ssid.startsWith("XHW_")) {
                            ToastUtil.longToast(activity,"请先保证相机WIFI热点连接。");
                        }
                    }
                }
            }
        });

        myDialogView.setOnCancelClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                activity.finish();
            }
        });
        myDialogView.show();
    }

    /**
     * 切换到当前相机，返回当前相机状态
     */
    private void switchToCamera() {
        if (TextUtils.isEmpty(ssid)) {
            // Without a known SSID a fixed default camera name is used, so switching still gets an
            // argument.
            ssid = "XHW_DBA0DA";
        }
        HZCameraEnv.sharedEnv().switchToCamera(ssid,
                new HZCameraEnv.ISwitchCameraDelegate() {

					@Override
					public void onSwitchToCameraSucceed(String s) {
						LogUtil.debug("switchToCamera onSwitchToCameraSucceed = " + s);
					}

					@Override
					public void onSwitchToCameraFailed(String s) {
						LogUtil.debug("switchToCamera onSwitchToCameraFailed = " + s);
					}

					@Override
					public void onNeedInitCamera(String s) {
						LogUtil.debug("switchToCamera onNeedInitCamera = " + s);
						myHandler.sendEmptyMessage(NEED_INIT_CAMERA_WHAT);

					}

					@Override
					public void onNeedUpdateCamera(String s) {
						LogUtil.debug("switchToCamera onNeedUpdateCamera = " + s);
						myHandler.sendEmptyMessage(NEED_INIT_CAMERA_WHAT);
					}
                });
    }

    /**
     * 切换到当前相机，返回当前相机状态
     */
    private void switchToCameraForPanoramaPhoto() {
        if (TextUtils.isEmpty(ssid)) {
            ssid = "XHW_DBA0DA";
        }
        HZCameraEnv.sharedEnv().switchToCamera(ssid,
                new HZCameraEnv.ISwitchCameraDelegate() {

                    @Override
                    public void onSwitchToCameraSucceed(String s) {
                        LogUtil.debug("switchToCamera onSwitchToCameraSucceed = " + s);
                        myHandler.sendEmptyMessage(SWITCH_TO_CAMERA_SUCCEED_WHAT);
                    }

                    @Override
                    public void onSwitchToCameraFailed(String s) {
                        LogUtil.debug("switchToCamera onSwitchToCameraFailed = " + s);
                        // Sent without obj, so the handler finds no detail and the toast ends in a
                        // plain full stop.
                        myHandler.sendEmptyMessage(SWITCH_TO_CAMERA_FAILED_WHAT);
                    }

					@Override
					public void onNeedInitCamera(String s) {
						LogUtil.debug("switchToCamera onNeedInitCamera = " + s);

					}

					@Override
					public void onNeedUpdateCamera(String s) {
						LogUtil.debug("switchToCamera onNeedUpdateCamera = " + s);
					}

                });
    }

    /**
     * 获取相机信息
     */
    private void getCameraInfo()
    {
        HZCameraSettings.sharedSettings().getSystemInfo(new HZCameraSettings.HZIReadSystemInfoCallback() {
            @Override
            public void onSystemInfoReceived(HZSystemInfoModel systemInfo) {
                Message msg = myHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("BatteryPercent", systemInfo.mBatteryPercent);
                bundle.putFloat("FreeMemorySpaceWithUnitG", systemInfo.getFreeMemorySpaceWithUnitG());
                bundle.putInt("TotalMemorySpaceWithUnitG", systemInfo.getTotalMemorySpaceWithUnitG());
                msg.setData(bundle);
                msg.what = SYSTEM_INFO_RECEIVED_WHAT;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onSucceed(HZCameraEvent event) {

            }

            @Override
            public void onFailed(HZCameraEvent event, int i) {
                ToastUtil.longToast(activity, "连接相机失败，请点击重新连接！");
            }
        });
    }

    /**
     * 初始化相机
     */
    private void initCamera()
    {
        HZCameraEnv.sharedEnv().initCamera(new HZCameraEnv.IInitProgressDelegate() {
            @Override
            public void onInitStart() {
                initCameraState = 2;
                myHandler.sendEmptyMessage(INIT_START_WHAT);
                LogUtil.debug("initCamera onInitStart");
            }

            @Override
            public void onInitProgress(int i) {
                LogUtil.debug("initCamera onInitProgress = " + i);
                // A 100 percent report is not posted; onInitSucceed marks completion and hides the
                // progress dialog instead.
                if (i == 100) {
                    return;
                }

                Message message = myHandler.obtainMessage();
                message.what = INIT_PROGRESS_WHAT;
                message.arg1 = i;
                myHandler.sendMessage(message);
            }

            @Override
            public void onInitSucceed() {
                initCameraState = 1;
                LogUtil.debug("initCamera onInitSucceed");
                myHandler.sendEmptyMessage(INIT_SUCCEED_WHAT);
            }

            @Override
            public void onInitFailed(int i) {
                initCameraState = 0;
                LogUtil.debug("initCamera onInitFailed = " + i);
                // Failure codes go through showFailed, so they show with the same photo-failure
                // wording and also hide the progress dialog.
                showFailed(i);
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto()
    {
        HZCameraManager.sharedManager().takePhoto(HZCameraStateModel.HZTakePhotoDelayInterval
                .intervalForValue(1), new HZCameraManager.HZITakePhotoProgressDelegate() {
            @Override
            public void onTakePhotoStart() {
                LogUtil.debug("takePhoto onTakePhotoStart");
                myHandler.sendEmptyMessage(TAKE_PHOTO_START_WHAT);
            }

            @Override
            public void onTakePhotoEnd() {
                LogUtil.debug("takePhoto onTakePhotoEnd");
                myHandler.sendEmptyMessage(TAKE_PHOTO_SUCCEED_WHAT);
            }

            @Override
            public void onFailed(HZCameraEvent hzCameraEvent, int i) {
                showFailed(i);
                LogUtil.debug("takePhoto onFailed = " + hzCameraEvent.toString());
            }

            @Override
            public void onValidateLight(HZCameraSettings.HZSteeringEnginePosition hzSteeringEnginePosition) {
                LogUtil.debug("takePhoto onValidateLight = " + hzSteeringEnginePosition.getValue());
            }

            @Override
            public void onCapture(String photoName, int index, boolean last) {
                LogUtil.debug("takePhoto onCapture s = " + photoName + ", i = " + index);
                tempPhotoIndexList.add(index);
                tempPhotoNameList.add(photoName);
                getCameraPreviewerData();
            }
        });
    }

    /**
     * Reuses one previewer for the life of the screen. The frame callback pauses it after the
     * first frame, so each call to onResume here gives one frame and one genThumbnail call with
     * the next index.
     */
    private void getCameraPreviewerData()
    {
        if (hzCameraPreviewer == null) {
            hzCameraPreviewer = new HZCameraPreviewer(activity, new HZIFrameCallback() {
                @Override
                public void onFrame(byte[] data, int dataLen, int w, int h) {
                    //停止预览，不停止预览也会拿到下一张数据
                    hzCameraPreviewer.onPause();
                    LogUtil.debug("getCameraPreviewerData onFrame dataLen = " + dataLen);
                    genThumbnail(data, thumbnailIndex);
                    thumbnailIndex++;
                }
            });
        }
        hzCameraPreviewer.onResume();
    }

    /**
     * Only the result reported with index 3 is kept. For example, frames fed with indices 0, 1, 2
     * and 3 open the name dialog once the index-3 result arrives; failures are ignored, so a shot
     * with fewer frames never opens it.
     */
    private void genThumbnail(byte[] data, int index){
        HZPhotoProcessor.sharedProcessor().genThumbnail(data, index,
                new HZPhotoProcessor.IProcessorStitchPreviewPhotoResult() {
                    @Override
                    public void onStitchPreviewPhotoFailed(int i) {

                    }

                    @Override
                    public void onPreviewPhotoStitched(byte[] bytes, int index, int param) {
                        LogUtil.debug("genThumbnail onPreviewPhotoStitched index = " + index);
                        if (index == 3) {
                            panoramaThumbnailBytes = bytes;
                            myHandler.sendEmptyMessage(GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT);
                        }
                    }
                });
    }

    /**
     * Downloads one capture into the VR folder. Success compares photoIndex with the last list
     * position: with two captures, index 0 posts DOWNLOAD_PHOTO_ING_WHAT, which downloads index 1,
     * and then 1 equals 1 posts DOWNLOAD_PHOTO_SUCCEED_WHAT. A failure ends the chain through
     * showFailed.
     */
    private void downloadPhoto(String photoName, int index) {
        HZCameraManager.sharedManager().requestPhotoResFile(photoName, index,
                AppUtil.getInstance(activity).getVRPath(), new HZICommandCommonResultCallback() {
                    @Override
                    public void onSucceed(HZCameraEvent hzCameraEvent) {
                        LogUtil.debug("requestPhotoResFile onSucceed");
                        if (photoIndex == tempPhotoIndexList.size() - 1) {
                            myHandler.sendEmptyMessage(DOWNLOAD_PHOTO_SUCCEED_WHAT);
                        } else {
                            myHandler.sendEmptyMessage(DOWNLOAD_PHOTO_ING_WHAT);
                        }
                    }

                    @Override
                    public void onFailed(HZCameraEvent hzCameraEvent, int i) {
                        LogUtil.debug("requestPhotoResFile onFailed ,i=" + i);
                        showFailed(i);
                    }
                });
    }

    /**
     * Every code, known or not, ends up as one TAKE_PHOTO_FAILED_WHAT message carrying a text;
     * unknown codes show the number itself. The handler hides the progress dialog and shows the
     * text.
     */
    private void showFailed(int code) {
        Message message = myHandler.obtainMessage();
        message.what = TAKE_PHOTO_FAILED_WHAT;
        Bundle bundle = new Bundle();
        switch(code) {
            // 相机存储空间不足。
            case 1020:
                bundle.putString("message", "拍照失败，错误原因：相机存储空间不⾜。");
                message.setData(bundle);
                myHandler.sendMessage(message);
                break;
            // 相机繁忙中（正在传输图⽚）。
            case 1022:
                bundle.putString("message", "拍照失败，错误原因：相机繁忙中（正在传输图⽚）。");
                message.setData(bundle);
                myHandler.sendMessage(message);
                break;
            // 电量过低，请充电。
            case 1039:
                bundle.putString("message", "拍照失败，错误原因：电量过低，请充电。");
                message.setData(bundle);
                myHandler.sendMessage(message);
                break;
            // 相机连接已断开。
            case 2002:
                bundle.putString("message", "拍照失败，错误原因：相机连接已断开。");
                message.setData(bundle);
                myHandler.sendMessage(message);
                break;
            // 存储空间不足。
            case 2003:
                bundle.putString("message", "拍照失败，错误原因：存储空间不⾜。");
                message.setData(bundle);
                myHandler.sendMessage(message);
                break;
            // 请求超时。
            case 2004:
                bundle.putString("message", "拍照失败，错误原因：请求超时，请重试。");
                message.setData(bundle);
                myHandler.sendMessage(message);
                break;
            default:
                bundle.putString("message", "拍照失败，错误码：" + code);
                message.setData(bundle);
                myHandler.sendMessage(message);
        }
    }

    /**
     * Built with the no-argument Handler constructor in initView, so it is tied to the main
     * thread's looper; each case can touch views even when the SDK posts from other threads.
     */
    class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            String content;
            Bundle data;
            switch (msg.what)
            {
                //相机连接成功
                case CAMERA_CONNECTED_WHAT:
                    // Marks the camera as initialized at once. switchToCamera may then report that
                    // setup is needed, and initCamera moves the state through 2 to 1 or 0.
                    isCameraConnect = true;
                    initCameraState = 1;
                    txtConnectCameraState.setVisibility(View.VISIBLE);
                    btnConnectCamera.setText("重新连接");

                    // Fetches the battery and storage figures in parallel with switching to the
                    // camera.
                    getCameraInfo();
                    switchToCamera();
                    break;

                case SWITCH_TO_CAMERA_SUCCEED_WHAT:
                    String panoramaPath = AppUtil.getInstance(activity).getVRPath();
                    // Assumes a shot is in the temp lists at photoIndex; stitching is skipped when
                    // that shot's 8K mosaic already exists.
                    String mosaicPath = panoramaPath + tempPhotoNameList.get(photoIndex) + "/mosaic_8k.jpg";
                    if (!new File(mosaicPath).exists()) {
                        panoramaPhoto(tempPhotoNameList.get(photoIndex));
                    }
                    break;

                case SWITCH_TO_CAMERA_FAILED_WHAT:
                    content = (String) msg.obj;
                    // With no detail in obj the text ends in a full stop; otherwise a comma and
                    // the detail follow.
                    ToastUtil.longToast(activity, "获取相机参数失败" + (TextUtils.isEmpty(content) ? "。" : "，" + content));
                    break;

                case INIT_START_WHAT:
                    showProgressDialog("正在初始化相机，大约需要1分钟左右，请不要关闭。");
                    break;

                case INIT_PROGRESS_WHAT:
                    // arg1 holds the percentage from onInitProgress, always below 100.
                    int progress = msg.arg1;
                    showProgressDialog("正在初始化相机，大约需要1分钟左右，请不要关闭。初始化进度：" + progress + "%");
                    break;

                case INIT_SUCCEED_WHAT:
                    hideProgressDialog();
                    break;

                case SYSTEM_INFO_RECEIVED_WHAT:
                    data = msg.getData();
                    int battery = data.getInt("BatteryPercent");
                    float freeMemorySpaceWithUnitG = data.getFloat("FreeMemorySpaceWithUnitG");
                    int totalMemorySpaceWithUnitG = data.getInt("TotalMemorySpaceWithUnitG");
                    layoutCameraInfo.setVisibility(View.VISIBLE);
                    txtCameraBatteryPercent.setText("相机剩余电量：" + battery + "%");
                    txtCameraMemorySpace.setText("相机剩余容量：" + AppUtil.getInstance(activity).getNumberFormatByPrice(freeMemorySpaceWithUnitG, 2) + "G/" + totalMemorySpaceWithUnitG + "G");
                    break;

                case NEED_INIT_CAMERA_WHAT:
                case NEED_UPDATE_CAMERA_WHAT:
                    initCamera();
                    break;

                case TAKE_PHOTO_FAILED_WHAT:
                    hideProgressDialog();
                    data = msg.getData();
                    content = data.getString("message");
                    ToastUtil.longToast(activity, content);
                    break;

                case TAKE_PHOTO_START_WHAT:
                    // Resets the per-shot state when shooting begins: name, both cursors, both
                    // capture lists and the stitch retry flag.
                    currentRoomName = "";
                    photoIndex = 0;
                    thumbnailIndex = 0;
                    tempPhotoNameList.clear();
                    tempPhotoIndexList.clear();
                    stitchRetried = false;
                    showProgressDialog("正在拍照，请勿关闭。");
                    break;

                case DOWNLOAD_PHOTO_ING_WHAT:
                    // Downloads run one after another: each success moves the cursor on and asks
                    // for the next file.
                    photoIndex++;
                    downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));
                    break;

                case DOWNLOAD_PHOTO_SUCCEED_WHAT:
                    // After the last file, stitching is skipped when the 8K mosaic for the file at
                    // photoIndex already exists.
                    hideProgressDialog();
                    mosaicPath = AppUtil.getInstance(activity).getVRPath() + tempPhotoNameList.get(photoIndex) + "/mosaic_8k.jpg";
                    if (!new File(mosaicPath).exists()) {
                        panoramaPhoto(tempPhotoNameList.get(photoIndex));
                    }
                    break;

                case GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT:
                    hideProgressDialog();
                    takePhotoCompleteDialog();
                    break;

                case GEN_PANORAMA_PHOTO_SUCCEED_WHAT:
                    hideProgressDialog();
                    data = msg.getData();
                    // filePath is the path the stitcher saved to. Room 0 is marked done and saved
                    // only when the expected mosaic exists and matches that path; the case then
                    // falls through into the failure check below.
                    content = data.getString("filePath");
                    if (roomVRModelList != null && roomVRModelList.size() > 0) {
                        roomVRModelList.get(0).panoramaPhoto = content;
                        String panoramaPath1 = AppUtil.getInstance(activity).getVRPath();
                        String mosaicPath1 = panoramaPath1 + roomVRModelList.get(0).photoDir + "/mosaic_8k.jpg";
                        if (new File(mosaicPath1).exists() && mosaicPath1.equals(content)) {
                            roomVRModelList.get(0).state = 6;
                            jumpVrList();
                        }
                    }
                    // 拼接结束后都检查高清图是否已生成，未生成则重新拼接一次
                case GEN_PANORAMA_PHOTO_FAILED_WHAT:
                    // If the 8K file is still missing, room 0 gets state 4 and submit is turned
                    // off. The first miss of a shot stitches again once, and a second miss only
                    // hides the progress dialog.
                    String mosaicPath2 = AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(0).photoDir + "/mosaic_8k.jpg";
                    if (!new File(mosaicPath2).exists()) {
                        ToastUtil.longToast(activity, "生成高清8K照片失败。");
                        if (roomVRModelList != null && roomVRModelList.size() > 0) {
                            roomVRModelList.get(0).state = 4;
                        }
                        btnSubmit.setEnabled(false);
                        if (stitchRetried) {
                            hideProgressDialog();
                        } else {
                            stitchRetried = true;
                            panoramaPhoto(roomVRModelList.get(0).photoDir);
                        }
                    }
                    break;

                case CXJ_ADD_IMG:
                    hideProgressDialog();
                    data = msg.getData();
                    // "path" holds the full mosaic file path and "filePath" the CXJ_ directory
                    // with a slash; they are handed to the naming dialog in that order.
                    String photoDir = data.getString("path");
                    String path = data.getString("filePath");
                    new CXJEditHouseNameDialog(new CallBack<String>(){
                        @Override
                        public void execute(String s) {
                            super.execute(s);
                            // The dialog returns a comma-joined string: field 0 is the image to
                            // shrink to fit 600 by 300, field 1 the photo directory and field 2
                            // the room name. For example, "a.jpg,CXJ_1/,Kitchen" adds a tile named
                            // Kitchen and saves at once.
                            String[] names = s.split(",");
                            Bitmap bm = FormatUtil.getInstance(activity).sizeCompres(names[0], 600 , 300);
                            addImage(names[1], names[2], bm, 6);
                            jumpVrList();
                        }
                    }, photoDir, path).createAndShowDialog(activity);
                    break;

                case CXJ_ADD_IMG_FAIL:
                    hideProgressDialog();
                    data = msg.getData();
                    content = data.getString("message");
                    ToastUtil.longToast(activity, "图片压缩失败，" + content);
                    break;
            }
        }
    }

    /**
     * Shown once the panorama thumbnail exists. Saving stores the name, starts the download chain
     * at the first capture and adds the tile; the cancel handler does nothing.
     */
    private void takePhotoCompleteDialog()
    {
        EditTextDialogView editTextDialogView = new EditTextDialogView(activity);
        editTextDialogView.setTitleText("提示");
        editTextDialogView.setContentText("房间照片已采集完毕，请设置房间名称，并保存。");
        editTextDialogView.setEditContentHint("请输入房间名称");
        editTextDialogView.setConfirmText("保存");
        editTextDialogView.setCancelText("重拍");
        editTextDialogView.setOnDialogClickListener(new OnEditTextDialogClickListener<Bitmap>()
        {
            @Override
            public void onConfirmClick(String roomName, Bitmap bitmap)
            {
                currentRoomName = roomName;
                showProgressDialog("正在下载相机照片，请勿关闭。");
                photoIndex = 0;
                // Starts the download chain; later files come through DOWNLOAD_PHOTO_ING_WHAT.
                downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));

                // The tile and model are added while the download is still running, so
                // roomVRModelList has an element 0 by the time stitching looks for it.
                addImage(tempPhotoNameList.get(photoIndex), currentRoomName, bitmap, 6);
            }

            @Override
            public void onCancelClick(String roomName)
            {
            }
        });

        editTextDialogView.setImagePhoto(panoramaThumbnailBytes);
        editTextDialogView.show();
    }

    /**
     * Adds one room: the model goes to roomVRModelList, the directory-to-name pair to photoDirMap,
     * and a tile to layoutImage with the picture, a delete icon in the top-right corner and the
     * name on a strip at the bottom. The take-photo button is hidden until a tile is deleted.
     */
    private void addImage(String photoDir, String roomName, Bitmap bitmap, int state)
    {
        RoomVRModel roomVRModel = new RoomVRModel();
        roomVRModel.photoDir = photoDir;
        roomVRModel.roomName = roomName;
        roomVRModel.state = state;
        roomVRModel.panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "mosaic_8k.jpg";
        roomVRModelList.add(roomVRModel);
        photoDirMap.put(photoDir, roomName);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(imageWidth, imageWidth / 2);
        rlParams.topMargin = AppUtil.getInstance(activity).dip2px(15f);
        relativeLayout.setLayoutParams(rlParams);

        ImageView imageView = new ImageView(activity);
        RelativeLayout.LayoutParams  imgParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth / 2);
        imageView.setLayoutParams(imgParams);
        imageView.setImageBitmap(bitmap);
        relativeLayout.addView(imageView);

        ImageView imgDel = new ImageView(activity);
        // The tile's photo directory is stored on the delete icon so its click handler knows which
        // tile it belongs to.
        imgDel.setTag(R.id.tag_key_data, photoDir);
        RelativeLayout.LayoutParams  imgDelParams = new RelativeLayout.LayoutParams(imgDelWidth, imgDelWidth);
        imgDelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgDelParams.rightMargin = AppUtil.getInstance(activity).dip2px(10f);
        imgDelParams.topMargin = AppUtil.getInstance(activity).dip2px(10f);
        imgDel.setLayoutParams(imgDelParams);
        imgDel.setImageResource(R.mipmap.ic_del_vr_take_photo);
        relativeLayout.addView(imgDel);

        TextView textView = new TextView(activity);
        RelativeLayout.LayoutParams  txtParams = new RelativeLayout.LayoutParams(imageWidth,
                AppUtil.getInstance(activity).dip2px(28f));
        txtParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(txtParams);
        textView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setPadding(AppUtil.getInstance(activity).dip2px(10f), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(roomName);
        textView.setTextSize(12f);
        relativeLayout.addView(textView);

        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from counting photoDirMap keys up to the matching directory,
                // and that position is removed from both layoutImage and roomVRModelList; a
                // directory with no match changes nothing.
                String tileDir = (String) view.getTag(R.id.tag_key_data);
                int i = -1;
                String key = "";

                for (String dir : photoDirMap.keySet()) {
                    i++;
                    if (TextUtils.equals(dir, tileDir)) {
                        key = dir;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(key)) {
                    photoDirMap.remove(key);
                    layoutImage.removeViewAt(i);
                    roomVRModelList.remove(i);
                    btnTakePhoto.setVisibility(View.VISIBLE);
                }
            }
        });

        layoutImage.addView(relativeLayout);
        btnTakePhoto.setVisibility(View.GONE);
    }

    /**
     * Choice 0 shoots only when the camera is connected and initialized, after a dialog asking for
     * a camera height of about 1.3 metres; otherwise a toast gives the reason. Choice 1 opens the
     * gallery picker, and the picker dialog closes in every case.
     */
    public void buildCameraDialog(final Activity activity) {
        final TackPhotoDialogFragment dialogFragment = new TackPhotoDialogFragment();
        dialogFragment.show(activity.getFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (isCameraConnect && initCameraState == 1) {
                            new JiaBaseDialog(new CallBack(){

                                @Override
                                public void execute() {
                                    super.execute();
                                    takePhoto();
                                }

                            }, "请务必确认相机高度为1.3米左右，再开始拍摄！", false).createAndShowDialog(activity);

                        } else {
                            if (!isCameraConnect) {
                                ToastUtil.longToast(activity, "相机还未连接");
                            } else if (initCameraState == 2) {
                                ToastUtil.longToast(activity, "相机正在初始化...");
                            } else if (initCameraState == 0) {
                                ToastUtil.longToast(activity, "相机初始化失败，请重新连接");
                            }
                        }
                        break;

                    case 1:
                        ImageSelector.open(activity, initImageConfig());
                        break;
                }

                dialogFragment.dismiss();
            }
        });
    }

    /**
     * Handles only request code 2, the one set in initImageConfig, and only with RESULT_OK. With
     * no selection an empty path is passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 2) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            String path = "";
            if (paths != null && paths.size() > 0) {
                path = paths.get(0);
            }
            insertNewPhoto(path);
        }
    }

    /**
     * Decoding and saving run on a new thread; the result comes back through CXJ_ADD_IMG or
     * CXJ_ADD_IMG_FAIL, whose cases hide the progress dialog shown here.
     */
    private void insertNewPhoto(final String imgPath) {
        //在子线程中处理图片
        showProgressDialog();
        LogUtil.debug("image size 000000= " + layoutImage.getChildCount());
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                LogUtil.debug("image size 111111= " + layoutImage.getChildCount());
                addNewPhoto(imgPath);
                LogUtil.debug("image size 222222= " + layoutImage.getChildCount());
            }
        };
        new Thread(runnable).start();
    }

    private void addNewPhoto(String imagePath) {
        // The rotation in degrees comes from CommonUtil.readPictureDegree; any value above 0
        // rotates the bitmap before it is saved.
        int degree = CommonUtil.readPictureDegree(imagePath);
        LogUtil.debug("image size aaaaaa= " + layoutImage.getChildCount());
        System.out.printf("%s rota degree %d\n", imagePath, degree);
        // Each import gets its own directory named after the clock; a clock value of 123456 gives
        // CXJ_123456 and the file CXJ_123456/mosaic_8k.jpg under the VR path, the same file name
        // the stitcher's output uses.
        String photoDir = "CXJ_" + System.currentTimeMillis();
        String path = AppUtil.getInstance(activity).getVRPath() + photoDir;
        String mosaicPath = path + "/mosaic_8k.jpg";
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(imagePath);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug("image size bbbbbb= " + layoutImage.getChildCount());

        // Makes sure the VR folder exists before the file is written.
        AppUtil.getInstance(activity).createPath();
        try {
            if (degree > 0) {
                bitmap = CommonUtil.rotaingImageView(degree, bitmap);
                CommonUtil.saveFile(path, bitmap, mosaicPath);
            } else {
                CommonUtil.saveFile(path, bitmap, mosaicPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A write error is reported through the handler with the exception text, and no tile
            // is added.
            Message message = myHandler.obtainMessage();
            message.what = CXJ_ADD_IMG_FAIL;
            Bundle bundle = new Bundle();
            bundle.putString("message", e.getMessage());
            message.setData(bundle);
            myHandler.sendMessage(message);
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putString("path", mosaicPath);
        bundle.putString("filePath", photoDir + "/");
        bundle.putString("roomName", "房间1");
        Message message = myHandler.obtainMessage();
        message.what = CXJ_ADD_IMG;
        message.setData(bundle);
        myHandler.sendMessage(message);
    }

    /**
     * Single image only; request code 2 is what onActivityResult checks for.
     */
    private ImageConfig initImageConfig() {
        ImageConfig imageConfig
                = new ImageConfig.Builder(GlideUtil.getInstance(activity))
                .steepToolBarColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleBgColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))

                .singleSelect()
                .filePath("/jmm/temp")
                .requestCode(2)
                .build();

        return imageConfig;
    }

    /**
     * Stitches the shot in the given directory under the VR path. A missing directory shows a
     * toast and turns off submit with no stitch. Otherwise room 0 gets state 1 while the stitch
     * runs. Success and failure go to the handler, and progress goes to the UI thread through
     * MyRunnable.
     */
    private void panoramaPhoto(String photoPath) {
        String panoramaPath = AppUtil.getInstance(activity).getVRPath();
        if (!new File(panoramaPath + photoPath).exists()) {
            ToastUtil.longToast(activity, "文件不存在，无法拼接");
            btnSubmit.setEnabled(false);
            return;
        }
        showProgressDialog("正在走拼接");

        roomVRModelList.get(0).state = 1;
        HZPhotoProcessor.sharedProcessor().genPanoramaPhoto(
                panoramaPath + photoPath,
                new HZPhotoProcessor.IProcessorStitchPhotoResult()
                {
                    @Override
                    public void onStitchSucceed(String savePhotoPath)
                    {
                        LogUtil.debug("genPanoramaPhoto onStitchSucceed = " + savePhotoPath);
                        Message msg = myHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", savePhotoPath);
                        msg.setData(bundle);
                        msg.what = GEN_PANORAMA_PHOTO_SUCCEED_WHAT;
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    public void onStitchFailed(int i)
                    {
                        LogUtil.debug("genPanoramaPhoto onStitchFailed");
                        Message msg = myHandler.obtainMessage();
                        msg.what = GEN_PANORAMA_PHOTO_FAILED_WHAT;
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    public void onStitchProgress(int i)
                    {
                        LogUtil.debug("genPanoramaPhoto onStitchProgress = " + i);
                        activity.runOnUiThread(new MyRunnable(i));
                    }
                });
    }

    /**
     * Holds the progress value from one callback so the UI-thread update shows that value.
     */
    class MyRunnable implements Runnable
    {
        int progress;

        public MyRunnable(int progress)
        {
            this.progress = progress;
        }

        @Override
        public void run()
        {
            // Skipped when there are no rooms, so early progress reports before a tile exists
            // change nothing.
            if (roomVRModelList != null && roomVRModelList.size() > 0) {
                roomVRModelList.get(0).progress = progress;
                progressBar.setProgress(progress);
            }
        }
    }
}
