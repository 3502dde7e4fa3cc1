/*
 * Runs a room-photo capture screen that reaches a panoramic camera through its Wi-Fi hotspot (an
 * SSID starting with "XHW_"). It connects to the camera, initializes it when the SDK asks, and
 * takes a shot. It then builds a thumbnail, asks for a room name, downloads the captured files and
 * adds one card per room; a gallery picture can also be added as a room. Camera SDK callbacks and
 * the background image thread only post numbered messages to MyHandler, which updates the views
 * and starts the next step. isCameraConnect and initCameraState decide whether a shot may start.
 * Submit merges this session's rooms with those saved earlier for houseId, stores them, and offers
 * to upload them from the activity's second tab.
 */
package cn.valririo.fragment;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.activity.ailf.JiaTakePictureActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import cn.valririo.dialog.CXJEditHouseNameDialog;
import cn.valririo.dialog.EditTextDialogView;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.MyDialogView;
import cn.valririo.listener.OnEditTextDialogClickListener;
import cn.valririo.listener.OnMyDialogClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeasurePhotoFragment extends MeasureBaseFragment {

    @BindView(R.id.btn_connect_wifi)
    Button btnConnectWifi;

    @BindView(R.id.layout_camera_info)
    LinearLayout layoutCameraInfo;

    @BindView(R.id.txt_camera_memory_space)
    TextView txtCameraMemorySpace;

    @BindView(R.id.btn_connect_camera)
    Button btnConnectCamera;

    @BindView(R.id.txt_connect_wifi_state)
    TextView txtConnectWifiState;

    @BindView(R.id.txt_connect_camera_state)
    TextView txtConnectCameraState;

    @BindView(R.id.txt_camera_battery_percent)
    TextView txtCameraBatteryPercent;

    @BindView(R.id.btn_take_photo)
    ImageView btnTakePhoto;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.layout_image)
    LinearLayout layoutImage;


    private int updateIndex = 1;
    /**
     * Rooms added during this visit, one per card. Entry i belongs to child i of layoutImage, so
     * the delete button removes both by the same position.
     */
    private List<RoomVRModel> roomVRModelList;
    /** The rooms saved for houseId before this screen's first submit, read at that submit. */
    private List<RoomVRModel> roomsSavedBefore;
    // 相机连接成功
    private final int CAMERA_CONNECTED_WHAT = 1;
    // 相机初始化开始
    private final int INIT_START_WHAT = 2;
    // 相机初始化进度
    private final int INIT_PROGRESS_WHAT = 3;
    // 相机初始化成功
    private final int INIT_SUCCEED_WHAT = 4;
    // 接收相机系统信息
    private final int SYSTEM_INFO_RECEIVED_WHAT = 5;
    // 相机需要初始化
    private final int NEED_INIT_CAMERA_WHAT = 6;
    // 相机需要升级
    private final int NEED_UPDATE_CAMERA_WHAT = 7;
    // 拍照失败
    private final int TAKE_PHOTO_FAILED_WHAT = 8;
    // 拍照开始
    private final int TAKE_PHOTO_START_WHAT = 9;
    // 拍照结束
    private final int TAKE_PHOTO_SUCCEED_WHAT = 10;
    // 下载相机文件成功
    private final int DOWNLOAD_PHOTO_SUCCEED_WHAT = 11;
    // 下载相机文件进行中
    private final int DOWNLOAD_PHOTO_ING_WHAT = 12;
    // 生成缩略图成功
    private final int GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT = 15;

    /**
     * Posted by addNewPhoto once a gallery picture has been saved under the VR folder. Its Bundle
     * carries "path" (the saved jpg) and "filePath" (the folder name plus "/").
     */
    private final int CXJ_ADD_IMG = 16;

    /**
     * Posted by addNewPhoto when saving the gallery picture throws IOException; "message" holds
     * the exception text.
     */
    private final int CXJ_ADD_IMG_FAIL = 17;


    /**
     * Holds 0 when the camera is not ready or its init failed, 1 when it is ready, and 2 while
     * initCamera is running. buildCameraDialog starts a shot only when this is 1 and
     * isCameraConnect is true.
     */
    private int initCameraState;
    /**
     * Maps each card's photoDir to its room name. The key is also stored as the tag of the card's
     * delete button.
     */
    private Map<String, String> photoDirMap;
    private Map<String, String> photoMap;
    private Map<String, String> addPhotoMap;
    /**
     * Filled in pairs with tempPhotoNameList by onCapture, so position i in both lists describes
     * the i-th file of the current shot. downloadPhoto walks these positions through photoIndex.
     */
    private List<Integer> tempPhotoIndexList;
    private List<String> tempPhotoNameList;
    /**
     * Room name typed in the completion dialog for the current shot; cleared when a new shot
     * starts.
     */
    private String currentRoomName;
    /**
     * Thumbnail bytes kept from genThumbnail so taskPhotoCompleteDialog can show them.
     */
    private byte[] panoramaThumbnailBytes;
    private boolean isCameraConnect;

    /**
     * Card width in pixels; each card is half as tall as it is wide.
     */
    private int imageWidth;
    private int imgDelWidth;
    /**
     * Wi-Fi name read in the last onResume. It is used to connect and switch to the camera, and is
     * saved with the rooms on submit.
     */
    private String ssid;
    private MyHandler myHandler;
    /**
     * Key under which SPRoomVRUtil stores the room list and SSID. It stays null when the activity
     * has no selected house.
     */
    private String houseId;

    /**
     * Number given to the next preview frame sent to genThumbnail; reset to 0 when a shot starts.
     */
    private int thumbnailIndex;
    /**
     * Position, in the temp lists, of the file being downloaded; reset to 0 both when a shot
     * starts and when downloading begins.
     */
    private int photoIndex;
    /**
     * Built on the first capture and reused for every later one; it is only paused and resumed.
     */
    private HZCameraPreviewer hzCameraPreviewer;

    /**
     * Created in initView with the no-argument Handler constructor, so it runs on the looper of
     * that thread. SDK callbacks and the worker thread send it messages instead of touching views
     * themselves. Every case that ends a wait calls dismissProgress.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_START_WHAT:
                    showProgress("正在初始化相机，大约需要1分钟左右，请不要关闭。");
                    break;
                case INIT_PROGRESS_WHAT:
                    // arg1 carries the percentage from onInitProgress; the text is rebuilt on each
                    // update.
                    showProgress("正在初始化相机，大约需要1分钟左右，请不要关闭。" + "初始化进度：" + msg.arg1 + "%");
                    break;
                case INIT_SUCCEED_WHAT:
                    dismissProgress();
                    break;
                // Marks the camera ready as soon as it connects. If switchToCamera then reports
                // that init is needed, initCamera moves the state to 2 and later to 1 or 0.
                case CAMERA_CONNECTED_WHAT:
                    isCameraConnect = true;
                    initCameraState = 1;
                    txtConnectCameraState.setVisibility(View.VISIBLE);
                    btnConnectCamera.setText("重新连接");
                    getCameraInfo();
                    switchToCamera();
                    break;
                case NEED_INIT_CAMERA_WHAT:
                // Both the init request and the update request are handled by running initCamera.
                case NEED_UPDATE_CAMERA_WHAT:
                    initCamera();
                    break;
                case SYSTEM_INFO_RECEIVED_WHAT:
                    // The keys read here must match the ones getCameraInfo writes into the Bundle.
                    Bundle data = msg.getData();
                    int batteryPercent = data.getInt("BatteryPercent");
                    float freeMemory = data.getFloat("FreeMemorySpaceWithUnitG");
                    int totalMemory = data.getInt("TotalMemorySpaceWithUnitG");
                    layoutCameraInfo.setVisibility(View.VISIBLE);
                    txtCameraBatteryPercent.setText("相机剩余电量：" + batteryPercent + "%");
                    // Free space is formatted through AppUtil with the argument 2; total space is
                    // printed as the whole number the SDK gave.
                    txtCameraMemorySpace.setText("相机剩余容量：" + AppUtil.getInstance(getActivity()).getNumberFormatByPrice(freeMemory, 2) + "G/" + totalMemory + "G");
                    break;
                // Shared by every failure routed through showFailed: camera init, taking the photo
                // and downloading. It closes any open progress dialog and shows the prepared text.
                case TAKE_PHOTO_FAILED_WHAT:
                    dismissProgress();
                    String message = msg.getData().getString("message");
                    ToastUtil.longToast(getActivity(), message);
                    break;
                // Clears the state of any previous shot so that captures, thumbnails and downloads
                // of this shot count from 0.
                case TAKE_PHOTO_START_WHAT:
                    currentRoomName = "";
                    photoIndex = 0;
                    thumbnailIndex = 0;
                    tempPhotoNameList.clear();
                    tempPhotoIndexList.clear();
                    showProgress("正在拍照，请勿关闭。");
                    break;
                case GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT:
                    // Fires after the thumbnail with index 3 arrives. The progress shown since the
                    // shot started is closed, and the room-name dialog opens.
                    dismissProgress();
                    taskPhotoCompleteDialog();
                    break;
                case TAKE_PHOTO_SUCCEED_WHAT:
                    break;
                // Sent by downloadPhoto only after the file at the last position has been fetched.
                case DOWNLOAD_PHOTO_SUCCEED_WHAT:
                    dismissProgress();
                    break;
                case DOWNLOAD_PHOTO_ING_WHAT:
                    // Advances to the next captured file and requests it. With three captures the
                    // chain is: download 0, success, move to 1; download 1, success, move to 2;
                    // download 2, success, and DOWNLOAD_PHOTO_SUCCEED_WHAT follows because 2
                    // equals size minus 1.
                    photoIndex++;
                    downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));
                    break;
                case CXJ_ADD_IMG_FAIL:
                    dismissProgress();
                    String err = msg.getData().getString("message");
                    ToastUtil.longToast(activity, "图片压缩失败，" + err);
                    break;
                case CXJ_ADD_IMG:
                    // The dialog is given the saved image path and its folder name. Its callback
                    // returns one comma-separated string.
                    dismissProgress();
                    String path = msg.getData().getString("path");
                    String filePath = msg.getData().getString("filePath");
                    new CXJEditHouseNameDialog(new CallBack<String>() {
                        @Override
                        public void execute(String s) {
                            super.execute(s);
                            // The string must have at least three fields, or fields[2] throws
                            // ArrayIndexOutOfBoundsException. Field 0 is an image path, field 1
                            // becomes photoDir and field 2 becomes the room name.
                            String[] fields = s.split(",");
                            Bitmap bitMap = FormatUtil.getInstance(getActivity()).sizeCompres(fields[0], 600, 300);
                            // State 6 marks a room added from the gallery; showSubmitDialog does
                            // not require the camera hotspot for such rooms.
                            addImage(fields[1], fields[2], bitMap, 6);
                        }
                    }, path, filePath).createAndShowDialog(getActivity());
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_measure_photo, container, false);
        // Binds the @BindView fields to this layout; they are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    public static MeasurePhotoFragment newInstance() {
        return new MeasurePhotoFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the connection callback so the camera connector no longer posts to this fragment
        // after its views are gone.
        HZCameraConnector.sharedConnector().setCallback(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // WifiInfo.getSSID returns the name wrapped in double quotes when it decodes as UTF-8,
            // so the quotes are stripped before the prefix check.
            ssid = wifiInfo.getSSID().replace("\"", "");
            LogUtil.debug("wifiInfo.getSSID() = " + ssid);
            // Only a camera hotspot keeps the current camera state; joining any other network
            // resets the screen to "not connected".
            if (ssid.startsWith("XHW_")) {
                txtConnectWifiState.setVisibility(View.VISIBLE);
            } else {
                txtConnectWifiState.setVisibility(View.GONE);
                isCameraConnect = false;
                initCameraState = 0;
                txtConnectCameraState.setVisibility(View.GONE);
                btnConnectCamera.setText("连接相机");
                layoutCameraInfo.setVisibility(View.GONE);
            }
        } else {
            // Without Wi-Fi info the screen resets to the same "not connected" state.
            txtConnectWifiState.setVisibility(View.GONE);
            isCameraConnect = false;
            initCameraState = 0;
            txtConnectCameraState.setVisibility(View.GONE);
            btnConnectCamera.setText("连接相机");
            layoutCameraInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // For example, if the display is 1080 px wide and 24 dp converts to 72 px, cards are 1008
        // px wide and 504 px tall.
        imageWidth = AppUtil.getInstance(getContext()).getDisplayWidth() - AppUtil.getInstance(getActivity()).dip2px(24);
        imgDelWidth = AppUtil.getInstance(getContext()).dip2px(30);

        // Must exist before any SDK callback or worker thread posts to myHandler.
        myHandler = new MyHandler();
    }

    @Override
    protected void initData() {
        super.initData();
        if (activity.selectedHouseBean != null) {
            houseId = activity.selectedHouseBean._id;
        }
        isCameraConnect = false;
        // 保持插入顺序，删除时按位置对应图片视图
        photoDirMap = new LinkedHashMap<>();
        photoMap = new HashMap<>();
        addPhotoMap = new HashMap<>();
        tempPhotoIndexList = new ArrayList<>();
        tempPhotoNameList = new ArrayList<>();
        roomVRModelList = new ArrayList<>();
        // The card container starts empty, matching the new empty roomVRModelList, so positions
        // line up from the start.
        layoutImage.removeAllViews();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 相机连接回调
        HZCameraConnector.sharedConnector().setCallback(new HZCameraConnector.ICallback() {
            @Override
            public void onCameraConnected() {
                LogUtil.debug("onCameraConnected");
                myHandler.sendEmptyMessage(CAMERA_CONNECTED_WHAT);
            }

            @Override
            public void onCameraConnectFailed(HZCameraConnector.ErrorType errorType) {
                LogUtil.debug("onCameraConnectFailed = " + errorType.toString());
            }

            @Override
            public void onCameraDisconnected(HZCameraConnector.ErrorType errorType) {
                LogUtil.debug("onCameraDisconnected = " + errorType.toString());
            }
        });
        // 连接wifi
        btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings by action string so the user can join the camera
                // hotspot.
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(intent);
            }
        });
        btnConnectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the SSID from the last onResume, which may not be a camera hotspot if the
                // user never joined one.
                HZCameraConnector.sharedConnector().connectCamera(ssid);
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user choose between shooting with the camera and picking a gallery
                // picture.
                buildCameraDialog(getActivity());
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved until submit is pressed.
                jumpVrList();
            }
        });
    }

    //    保存VR拍照关联的信息
    private void jumpVrList() {
        // Only this session's rooms are checked, so rooms saved earlier cannot be submitted alone
        // from this screen.
        if (roomVRModelList == null || roomVRModelList.size() == 0) {
            ToastUtil.longToast(activity, "请先拍摄照片");
            return;
        }
        // The entries saved before this screen's first submit are put in front, so the stored
        // order is old entries followed by this session's, however often submit is pressed.
        // roomVRModelList keeps this session's entries, in the order of their cards; the upload
        // dialog inspects the merged list.
        if (roomsSavedBefore == null) {
            // The stored list is read only once. After the first submit the store already holds
            // this session's rooms, so reading it again would add them twice. For example, two
            // stored rooms plus one new room save three; after a second new room the save holds 2
            // + 2 = 4, not 5.
            String roomlist = SPRoomVRUtil.getInstance(getActivity()).getData(houseId);
            roomsSavedBefore = TextUtils.isEmpty(roomlist) ? new ArrayList<RoomVRModel>() : JSONArray.parseArray(roomlist, RoomVRModel.class);
        }
        List<RoomVRModel> savedList = new ArrayList<>(roomsSavedBefore);
        savedList.addAll(roomVRModelList);

        String json = JSON.toJSONString(savedList);
        // Overwrites the stored list for houseId with the merged list, and records which hotspot
        // took the photos.
        SPRoomVRUtil.getInstance(getActivity()).saveData(houseId, json);
        SPRoomVRUtil.getInstance(getActivity()).saveSSID(houseId, ssid);
        // Local broadcast sent by action name so other screens of the app can refresh their house
        // display.
        Intent intent = new Intent("action_update_house_show");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        showSubmitDialog(savedList);
    }

    /**
     * Upload is started from the room list fragment in tab 1; choosing "later" closes the whole
     * activity.
     */
    private void showSubmitDialog(final List<RoomVRModel> savedList) {
        MyDialogView dialogView = new MyDialogView(getContext(), false);
        dialogView.setTitleText("提示");
        dialogView.setContentText("采集完成，照片文件已保存在手机中，是否需要立即上传？上传需要耗费较大流量，请谨慎操作。");
        dialogView.setConfirmText("立即上传");
        dialogView.setCancelText("下次再说");
        dialogView.setOnConfirmClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                // The hotspot is needed when at least one room has no thumbnail URL and was not
                // added from the gallery (state 6). Camera rooms still have files that must come
                // from the camera.
                boolean isShowWifiDialog = false;
                for (RoomVRModel model : savedList) {
                    if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl) && model.state != 6) {
                        isShowWifiDialog = true;
                    }
                }
                if (isShowWifiDialog) {
                    WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // When no Wi-Fi info is available the check is skipped and the upload goes
                    // ahead.
                    if (wifiInfo != null) {
                        String currentSsid = wifiInfo.getSSID().replace("\"", "");
                        LogUtil.debug("wifiInfo.getSSID() = " + currentSsid);
                        if (!currentSsid.startsWith("XHW_")) {
                            ToastUtil.longToast(activity, "请先保证相机WIFI热点连接。");
                            return;
                        }
                    }
                }
                ((JiaTakePictureActivity) activity).viewHolder.measure_tab.getTabAt(1).select();
                MeasureRoomVRListFragment fragment = (MeasureRoomVRListFragment) ((JiaTakePictureActivity) activity).mFragments.get(1);
                fragment.autoSubmit(true);
            }
        });
        dialogView.setOnCancelClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                activity.finish();
            }
        });
        dialogView.show();
    }

    /**
     * Called after every connect. The SDK reports whether the camera needs init or an update
     * before shooting.
     */
    private void switchToCamera() {
        HZCameraEnv.sharedEnv().switchToCamera(ssid, new HZCameraEnv.ISwitchCameraDelegate() {
            @Override
            public void onNeedInitCamera(String s) {
                LogUtil.debug("switchToCamera onNeedInitCamera = " + s);
                myHandler.sendEmptyMessage(NEED_INIT_CAMERA_WHAT);
            }

            @Override
            public void onNeedUpdateCamera(String s) {
                LogUtil.debug("switchToCamera onNeedUpdateCamera = " + s);
                // The update callback sends the init message as well, so an update request also
                // ends in initCamera.
                myHandler.sendEmptyMessage(NEED_INIT_CAMERA_WHAT);
            }

            @Override
            public void onSwitchToCameraSucceed(String s) {
                LogUtil.debug("switchToCamera onSwitchToCameraSucceed = " + s);
            }

            @Override
            public void onSwitchToCameraFailed(String s) {
                LogUtil.debug("switchToCamera onSwitchToCameraFailed = " + s);
            }
        });
    }

    private void getCameraInfo() {
        // Results arrive on an SDK thread and are copied into a Bundle for the handler; the
        // onFailed and onSucceed callbacks do nothing.
        HZCameraSettings.sharedSettings().getSystemInfo(new HZCameraSettings.HZIReadSystemInfoCallback() {
            @Override
            public void onSystemInfoReceived(HZSystemInfoModel hzSystemInfoModel) {
                Message message = myHandler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("BatteryPercent", hzSystemInfoModel.mBatteryPercent);
                data.putFloat("FreeMemorySpaceWithUnitG", hzSystemInfoModel.getFreeMemorySpaceWithUnitG());
                data.putInt("TotalMemorySpaceWithUnitG", hzSystemInfoModel.getTotalMemorySpaceWithUnitG());
                message.setData(data);
                message.what = SYSTEM_INFO_RECEIVED_WHAT;
                myHandler.sendMessage(message);
            }

            @Override
            public void onFailed(HZCameraEvent hzCameraEvent, int i) {
            }

            @Override
            public void onSucceed(HZCameraEvent hzCameraEvent) {
            }
        });
    }

    private void initCamera() {
        // Only onInitFailed reports an error; progress, start and success are passed to the
        // handler as messages.
        HZCameraEnv.sharedEnv().initCamera(new HZCameraEnv.IInitProgressDelegate() {
            @Override
            public void onInitStart() {
                // Set on the SDK thread before the message is sent, so a tap arriving in between
                // already sees "initializing".
                initCameraState = 2;
                myHandler.sendEmptyMessage(INIT_START_WHAT);
                LogUtil.debug("initCamera onInitStart");
            }

            @Override
            public void onInitProgress(int progress) {
                LogUtil.debug("initCamera onInitProgress = " + progress);
                // A progress of 100 is not shown; the progress dialog is closed by
                // INIT_SUCCEED_WHAT instead.
                if (progress == 100) return;
                Message message = myHandler.obtainMessage();
                message.what = INIT_PROGRESS_WHAT;
                message.arg1 = progress;
                myHandler.sendMessage(message);
            }

            @Override
            public void onInitSucceed() {
                initCameraState = 1;
                LogUtil.debug("initCamera onInitSucceed");
                myHandler.sendEmptyMessage(INIT_SUCCEED_WHAT);
            }

            @Override
            public void onInitFailed(int errorCode) {
                initCameraState = 0;
                LogUtil.debug("initCamera onInitFailed = " + errorCode);
                // Init errors reuse the photo-failure message path, so the dialog is closed and
                // the toast starts with the photo-failure text.
                showFailed(errorCode);
            }
        });
    }

    private void takePhoto() {
        // The SDK calls onTakePhotoStart, then onCapture once per captured file, and onFailed on
        // error. Each capture also triggers one preview frame for a thumbnail.
        HZCameraManager.sharedManager().takePhoto(HZCameraStateModel.HZTakePhotoDelayInterval.intervalForValue(1), new HZCameraManager.HZITakePhotoProgressDelegate() {
            @Override
            public void onFailed(HZCameraEvent hzCameraEvent, int errorCode) {
                showFailed(errorCode);
                LogUtil.debug("takePhoto onFailed = " + hzCameraEvent.toString());
            }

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
            public void onValidateLight(HZCameraSettings.HZSteeringEnginePosition hzSteeringEnginePosition) {
                LogUtil.debug("takePhoto onValidateLight = " + hzSteeringEnginePosition.getValue());
            }

            @Override
            public void onCapture(String name, int index, boolean last) {
                LogUtil.debug("takePhoto onCapture s = " + name + ", i = " + index);
                // Index and name are added together so both lists keep the same length.
                tempPhotoIndexList.add(index);
                tempPhotoNameList.add(name);
                getCameraPreviewerData();
            }
        });
    }

    /**
     * Resumes the previewer to grab one frame for the capture just reported; the frame callback
     * pauses it again.
     */
    private void getCameraPreviewerData() {

        if (hzCameraPreviewer == null) {
            hzCameraPreviewer = new HZCameraPreviewer(getActivity(), new HZIFrameCallback() {
                @Override
                public void onFrame(byte[] data, int dataLen, int width, int height) {
                    // Pausing inside the frame callback makes each resume yield one frame, which
                    // gets the next thumbnailIndex.
                    hzCameraPreviewer.onPause();
                    LogUtil.debug("getCameraPreviewerData onFrame dataLen = " + dataLen);
                    genThumbnail(data, thumbnailIndex);
                    thumbnailIndex++;
                }
            });
        }
        hzCameraPreviewer.onResume();
    }

    private void genThumbnail(byte[] photoBytes, int index) {
        // Thumbnails are built asynchronously. Only the result that the SDK reports with index 3
        // is used, as the comment below says; failures are ignored.
        HZPhotoProcessor.sharedProcessor().genThumbnail(photoBytes, index, new HZPhotoProcessor.IProcessorStitchPreviewPhotoResult() {
            @Override
            public void onPreviewPhotoStitched(byte[] bytes, int index, int param) {
                LogUtil.debug("genThumbnail onPreviewPhotoStitched index = " + index);
                // Only a callback whose index equals 3 keeps its bytes and opens the room-name
                // dialog. Callbacks with any other value are logged and otherwise ignored.
                if (index == 3) {
                    panoramaThumbnailBytes = bytes;
                    myHandler.sendEmptyMessage(GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT);
                }
            }

            @Override
            public void onStitchPreviewPhotoFailed(int i) {

            }
        });
    }

    private void downloadPhoto(String fileName, int index) {
        // Saves the file under the app's VR folder. Success either ends the chain or asks the
        // handler for the next file, so downloads run one at a time.
        HZCameraManager.sharedManager().requestPhotoResFile(fileName, index, AppUtil.getInstance(getActivity()).getVRPath(), new HZICommandCommonResultCallback() {
            @Override
            public void onSucceed(HZCameraEvent hzCameraEvent) {
                LogUtil.debug("requestPhotoResFile onSucceed");
                // photoIndex points at the file just requested, so equality with the last position
                // means every file of the shot has been fetched.
                if (photoIndex == (tempPhotoIndexList.size() - 1)) {
                    myHandler.sendEmptyMessage(DOWNLOAD_PHOTO_SUCCEED_WHAT);
                } else {
                    myHandler.sendEmptyMessage(DOWNLOAD_PHOTO_ING_WHAT);
                }
            }

            @Override
            public void onFailed(HZCameraEvent hzCameraEvent, int errorCode) {
                LogUtil.debug("requestPhotoResFile onFailed ,i=" + errorCode);
                // A failure sends no further message, so the chain stops and later files of the
                // shot are not fetched.
                showFailed(errorCode);
            }
        });
    }


    /**
     * Turns an SDK error code into toast text and posts it as TAKE_PHOTO_FAILED_WHAT. Codes
     * without their own case get a generic text that includes the number.
     */
    private void showFailed(int errorCode) {
        String err = "";
        Message message = myHandler.obtainMessage();
        message.what = TAKE_PHOTO_FAILED_WHAT;
        Bundle data = new Bundle();
        switch (errorCode) {
            case 1039:
                err = "拍照失败，错误原因：电量过低，请充电。";
                data.putString("message", err);
                message.setData(data);
                myHandler.sendMessage(message);
                break;
            case 1022:
                err = "拍照失败，错误原因：相机繁忙中（正在传输图⽚）。";
                data.putString("message", err);
                message.setData(data);
                myHandler.sendMessage(message);
                break;
            case 1020:
                err = "拍照失败，错误原因：相机存储空间不⾜。";
                data.putString("message", err);
                message.setData(data);
                myHandler.sendMessage(message);
                break;
            case 2002:
                err = "拍照失败，错误原因：相机连接已断开。";
                data.putString("message", err);
                message.setData(data);
                myHandler.sendMessage(message);
                break;
            case 2003:
                err = "拍照失败，错误原因：存储空间不⾜。";
                data.putString("message", err);
                message.setData(data);
                myHandler.sendMessage(message);
                break;
            case 2004:
                err = "拍照失败，错误原因：请求超时，请重试。";
                data.putString("message", err);
                message.setData(data);
                myHandler.sendMessage(message);
                break;
            default:
                // For example, code 5 gives "拍照失败，错误码：5".
                err = "拍照失败，错误码：" + errorCode;
                data.putString("message", err);
                message.setData(data);
                myHandler.sendMessage(message);
                break;
        }
    }

    /**
     * "保存" names the room, starts the downloads and adds the card. "重拍" does nothing; the captured
     * lists are only cleared when the next shot starts.
     */
    private void taskPhotoCompleteDialog() {
        EditTextDialogView dialogView = new EditTextDialogView(getActivity());
        dialogView.setTitleText("提示");
        dialogView.setContentText("房间照片已采集完毕，请设置房间名称，并保存。");
        dialogView.setEditContentHint("请输入房间名称");
        dialogView.setConfirmText("保存");
        dialogView.setCancelText("重拍");
        dialogView.setOnDialogClickListener(new OnEditTextDialogClickListener<Bitmap>() {
            @Override
            public void onConfirmClick(String roomName, Bitmap bitmap) {
                currentRoomName = roomName;
                showProgress("正在下载相机照片，请勿关闭。");
                photoIndex = 0;
                // Starts the download chain at position 0. The card is added at once, using the
                // first capture's file name as photoDir, before any download has finished.
                downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));
                // The bitmap is the one the dialog passes back. State 0 marks a camera room, which
                // keeps the hotspot check on submit.
                addImage(tempPhotoNameList.get(photoIndex), currentRoomName, bitmap, 0);
            }

            @Override
            public void onCancelClick(String s) {

            }
        });

        dialogView.setImagePhoto(panoramaThumbnailBytes);
        dialogView.show();
    }


    /**
     * Records the room and builds its card. It adds to roomVRModelList, photoDirMap and
     * layoutImage in the same call, which keeps their positions equal.
     */
    private void addImage(String photoDir, String roomName, Bitmap bitmap, int state) {
        RoomVRModel roomVRModel = new RoomVRModel();
        roomVRModel.photoDir = photoDir;
        roomVRModel.roomName = roomName;
        roomVRModel.state = state;
        // The panorama path is the VR folder plus photoDir plus "mosaic_8k.jpg". For a gallery
        // room, photoDir is "CXJ_123/", which gives VR folder + "CXJ_123/mosaic_8k.jpg", the same
        // path addNewPhoto saved to.
        roomVRModel.panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "mosaic_8k.jpg";
        roomVRModelList.add(roomVRModel);
        photoDirMap.put(photoDir, roomName);
        RelativeLayout.LayoutParams relativeLayoutParams;
        relativeLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth / 2);
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        // The card sits inside a LinearLayout, so its outer params are LinearLayout ones; the
        // children use RelativeLayout params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                imageWidth, imageWidth / 2);
        layoutParams.topMargin = AppUtil.getInstance(getActivity()).dip2px(15);
        relativeLayout.setLayoutParams(layoutParams);
        ImageView photoView = new ImageView(getActivity());
        photoView.setLayoutParams(relativeLayoutParams);
        photoView.setImageBitmap(bitmap);
        relativeLayout.addView(photoView);
        // 删除按钮
        ImageView imageView = new ImageView(getActivity());
        // The tag lets the click handler find this card's key without capturing its position,
        // which changes when earlier cards are removed.
        imageView.setTag(R.id.tag_key_data, photoDir);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgDelWidth, imgDelWidth);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgParams.rightMargin = AppUtil.getInstance(getActivity()).dip2px(10);
        imgParams.topMargin = AppUtil.getInstance(getActivity()).dip2px(10);
        imageView.setLayoutParams(imgParams);
        imageView.setImageResource(R.mipmap.ic_del_vr_take_photo);
        relativeLayout.addView(imageView);

        TextView textView = new TextView(getActivity());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(imageWidth, AppUtil.getInstance(getActivity()).dip2px(28));
        // A 28 dp caption strip pinned to the bottom of the card shows the room name.
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(textParams);
        textView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setPadding(AppUtil.getInstance(getActivity()).dip2px(10), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(roomName);
        textView.setTextSize(12);
        relativeLayout.addView(textView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the tag's position by walking photoDirMap in insertion order. For cards A,
                // B, C, tapping B's button stops at index 1, so the map entry B, view 1 and list
                // entry 1 are removed.
                String tag = (String) v.getTag(R.id.tag_key_data);
                Set<String> keySet = photoDirMap.keySet();
                Iterator<String> iterator = keySet.iterator();
                String key = "";
                int index = -1;
                while (iterator.hasNext()) {
                    index++;
                    key = iterator.next();
                    if (TextUtils.equals(key, tag)) {
                        break;
                    }
                    // Resetting key means that, if the loop ends without a match, key is empty and
                    // nothing is removed.
                    key = "";
                }
                if (!TextUtils.isEmpty(key)) {
                    photoDirMap.remove(key);
                    layoutImage.removeViewAt(index);
                    roomVRModelList.remove(index);
                }
            }
        });
        // Appended last, so the new card's position equals the position of the model added to
        // roomVRModelList above.
        layoutImage.addView(relativeLayout);

    }


    /**
     * Option 0 shoots with the camera and option 1 opens the gallery picker; the choice dialog is
     * closed in both cases.
     */
    public void buildCameraDialog(final Activity host) {
        final TackPhotoDialogFragment itemsDialogFragment = new TackPhotoDialogFragment();
        itemsDialogFragment.show(host.getFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // A shot needs both a connection and finished init; otherwise a toast
                        // explains which step is missing.
                        if (!isCameraConnect || initCameraState != 1) {
                            if (!isCameraConnect) {
                                ToastUtil.longToast(host, "相机还未连接");
                            } else if (initCameraState == 2) {
                                ToastUtil.longToast(host, "相机正在初始化...");
                            } else if (initCameraState == 0) {
                                ToastUtil.longToast(host, "相机初始化失败，请重新连接");
                            }
                        } else {
                            // Shooting starts only after the user confirms the height reminder.
                            JiaBaseDialog jiaBaseDialog = new JiaBaseDialog(
                                    new CallBack() {
                                        @Override
                                        public void execute() {
                                            super.execute();
                                            takePhoto();
                                        }
                                    },
                                    "请务必确认相机高度为1.3米左右，再开始拍摄！", false);
                            jiaBaseDialog.createAndShowDialog(host);
                        }
                        break;
                    case 1:
                        // The picker returns its result to this fragment's onActivityResult, using
                        // the request code set in initImageConfig.
                        ImageSelector.open(MeasurePhotoFragment.this, initImageConfig());
                        break;
                }
                itemsDialogFragment.dismiss();
            }
        });
    }

    private ImageConfig initImageConfig() {
        // Single selection with request code 2, which onActivityResult checks for; picked files go
        // through the given temp folder.
        return new ImageConfig.Builder(GlideUtil.getInstance(activity))
                .steepToolBarColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleBgColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .filePath("/hfyg/temp")
                .requestCode(2)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 2:
                List<String> pathList = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used; an empty result becomes "", which
                // addNewPhoto would then try to read.
                String firstImage = (pathList != null && pathList.size() > 0) ? pathList.get(0) : "";
                insertNewPhoto(firstImage);
                break;
        }
    }


    /**
     * Decoding, rotating and saving run on a new thread. Results come back through myHandler,
     * which also closes the progress dialog.
     */
    private void insertNewPhoto(final String imgPath) {
        showProgress();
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

    ////最终图片 保存路径
    private void addNewPhoto(String filePath) {
        // Reads the picture's rotation so the saved copy can be turned upright.
        int degree = CommonUtil.readPictureDegree(filePath);
        LogUtil.debug("image size aaaaaa= " + layoutImage.getChildCount());
        System.out.printf("%s rota degree %d\n", filePath, degree);
        // The millisecond timestamp gives each imported picture its own folder, such as CXJ_123,
        // under the VR path.
        String filename = "CXJ_" + String.valueOf(System.currentTimeMillis());
        String orderFilePath = AppUtil.getInstance(getActivity()).getVRPath() + filename;
        String path_dst = orderFilePath + "/mosaic_8k.jpg";
        // Scales the picture using the 1024 limit before saving, so the stored "panorama" is a
        // reduced copy.
        Bitmap bitmap = CommonUtil.zoomBitmap(filePath, 1024f);
        String roomName = "房间1";
        LogUtil.debug("image size bbbbbb= " + layoutImage.getChildCount());
        try {
            // Rotates only when the degree is positive; otherwise the scaled bitmap is saved as it
            // is.
            if (degree > 0) {
                CommonUtil.saveFile(orderFilePath, CommonUtil.rotaingImageView(degree, bitmap), path_dst);
            } else {
                CommonUtil.saveFile(orderFilePath, bitmap, path_dst);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the handler closes the progress dialog and shows the exception text; no
            // card is added.
            Message message = myHandler.obtainMessage();
            message.what = CXJ_ADD_IMG_FAIL;
            Bundle data = new Bundle();
            data.putString("message", e.getMessage());
            message.setData(data);
            myHandler.sendMessage(message);
            return;
        }
        Bundle data = new Bundle();
        data.putString("path", path_dst);
        // The trailing slash lets addImage append "mosaic_8k.jpg" directly when it builds the
        // panorama path.
        data.putString("filePath", filename + "/");
        data.putString("roomName", roomName);
        Message message = myHandler.obtainMessage();
        message.what = CXJ_ADD_IMG;
        message.setData(data);
        myHandler.sendMessage(message);
    }

}
