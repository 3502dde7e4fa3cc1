/*
 * Shows the generated drawings of one house for a single drawing type, lets the user regenerate
 * them after syncing measurements, and downloads the matching CAD file so it can be shared.
 * initViewDisplayHead reads the house, the design id and the type from the intent, maps the type
 * to a cadType, and loads images through getDrawing and showDrawing. Sync and download-URL results
 * arrive in SDK callbacks and are posted as messages to MyHandler, which carries the flow on.
 * Downloading runs in this order: permission request, confirm dialog, URL fetch, PRDownloader
 * download, then sharing through WeChat or the package in SJJ_PACK_NAME. The fields downloadUrl
 * and mMap, together with the file on disk, carry state between these steps.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaDrawingBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import cn.valririo.common.GPActionCode;
import air.com.jalreza.homedraw.toolkit.utils.ImageLoaderUtil;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaCreateDrawingRequest;
import cn.valririo.request.JiaGetDrawingRequest;
import cn.valririo.request.JiaShareCADToSjjRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.CustomTextPicker;
import cn.valririo.widget.DrawingView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.jalreza.utils.JMMPermissionUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaDrawingActivity extends BaseTitleActivity {

    /**
     * Bound to the looper of the thread that constructs it in initViewDisplayHead. SDK callbacks
     * post their results here, and this class does the view work.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A successful sync only leads on to regeneration when the house has an id;
                // createDrawing then hides the progress dialog opened by
                // manualSynchronizationMeasure.
                case MANUAL_SYNCHRONIZATION_WHAT:
                    if (!TextUtils.isEmpty(houseBean._id)) {
                        createDrawing();
                    }
                    break;

                // Brings back the no-data layout that manualSynchronizationMeasure hid before
                // starting, and shows the text built in its callback.
                case MANUAL_SYNCHRONIZATION_FAIL_WHAT:
                    hideProgressDialog();
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;

                // downloadUrl is set by now, so downloadDrawing passes its empty check. It then
                // either starts the file download or, when the file already exists, shows the
                // share choices.
                case DOWNLOAD_DRAWING_WHAT:
                    hideProgressDialog();
                    downloadDrawing();
                    break;

                case DOWNLOAD_DRAWING_FAIL_WHAT:
                    hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;

                case UIMSG_DOWNLOAD_PROGRESS:
                    Bundle data = msg.getData();
                    int progress = data.getInt("progress");
                    break;
            }
        }
    }

    /**
     * Message codes for MyHandler. Each sender sets msg.what to one of them; the two failure codes
     * also carry a "message" string in the data bundle.
     */
    private final int UIMSG_DOWNLOAD_PROGRESS = 0;
    public final int MANUAL_SYNCHRONIZATION_WHAT = 60;// 手动同步数据成功
    public final int MANUAL_SYNCHRONIZATION_FAIL_WHAT = 61;// 手动同步数据失败
    public final int DOWNLOAD_DRAWING_WHAT = 70;// 获取下载图纸的地址成功
    public final int DOWNLOAD_DRAWING_FAIL_WHAT = 71;// 获取下载图纸的地址失败

    /**
     * Throttle for progress messages: one is sent only when the new percentage exceeds
     * mCurrProgress + mProgressStep. With both at the int default 0, each rise of at least one
     * percent sends a message.
     */
    private int mProgressStep;
    private int mCurrProgress;

    private MyHandler mHandler;
    private JMMPermissionUtil mPermissionUtil;
    /**
     * Room drawings grouped from the server URLs by getDrawing and ordered by showDrawing;
     * floorDrawingModel holds the overview drawing that is always shown first.
     */
    private List<JiaDrawingBean> drawingModelList;
    private JiaDrawingBean floorDrawingModel;

    private MJHouseBean houseBean;
    private String designId; // 根据哪个平面设计图纸模板
    /**
     * Comes from int_extra (1 to 5, default 1) and picks the title, cadType, file name prefix,
     * confirm text and share title.
     */
    private int drawingType;

    /**
     * Id returned by PRDownloader for the current download. It is set back to 0 on cancel or error
     * and is cancelled in onDestroy.
     */
    private int downloadIdOne;
    /**
     * cadType is the server key for the drawing type. downloadUrl keeps the absolute CAD URL once
     * fetched, so later downloads skip the SDK call.
     */
    private String cadType, downloadUrl;

    public final String SJJ_PACK_NAME = "com.dphome";// 设计家包名
    public final String WX_PACK_NAME = "com.tencent.mm";// 微信包名

    private List<String> contentList;
    private IWXAPI wxapi;
    private CustomTextPicker customTextPicker;
    /**
     * Maps package name to installed app label and is filled by testPackageIsInstallDialog; the
     * picker callback looks up the package whose label equals the picked one.
     */
    private Map<String, Object> mMap;

    /**
     * Guard so that a createDrawing call made while a request is pending returns at once; each of
     * the three request outcomes clears it.
     */
    private boolean isDrawCreateing = false;

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    class ActivityViewHolder extends TitleViewHolder {
        TextView btn_synchronization_create_drawing;
        ScrollView srcoll_view;
        LinearLayout layout_drawing, layout_nodata;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_drawing_activity;
    }

    @Override
    protected void initViewDisplayHead() {
        contentList = new ArrayList<>();
        mMap = new HashMap<>();

        // Extras: bean_extra is the house, id_extra the optional design id, and int_extra the
        // drawing type.
        Intent intent = getIntent();
        houseBean = (MJHouseBean) intent
                .getSerializableExtra("bean_extra");

        designId = intent.getStringExtra("id_extra");
        drawingType = intent.getIntExtra("int_extra", 1);

        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setText("下载图纸");

        // A type outside 1 to 5 leaves cadType null and the title unchanged.
        switch (drawingType) {
            case 1:
                viewHolder.mjsdk_head_title.setText("原始测量图");
                cadType = "structure";
                break;

            case 2:
                viewHolder.mjsdk_head_title.setText("原始标注图");
                cadType = "mark";
                break;

            case 3:
                viewHolder.mjsdk_head_title.setText("户型拆改图");
                cadType = "makecorrection";
                break;

            case 4:
                viewHolder.mjsdk_head_title.setText("平面布局图");
                cadType = "furniture";
                break;

            case 5:
                viewHolder.mjsdk_head_title.setText("水电改造图");
                cadType = "hydropowe";
                break;
        }

        mHandler = new MyHandler();
        drawingModelList = new ArrayList<JiaDrawingBean>();
        floorDrawingModel = new JiaDrawingBean();

        // Instance used by shareFile to send the file request, created with the app id from
        // GPActionCode.
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);

        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView btn, String label) {
                // The picker returns the selected label. The matching mMap value
                // identifies which package's share path to run.
                int size = mMap.size();
                // Walks exactly mMap.size() entries and stops at the first label match through the
                // break after the switch.
                Iterator<Map.Entry<String, Object>> it = mMap.entrySet().iterator();
                for (int i = 0; i < size; i++) {
                    Map.Entry<String, Object> entry = it.next();
                    String key = entry.getKey();
                    String value = (String) entry.getValue();
                    if (label.equals(value)) {
                        switch (key) {
                            case SJJ_PACK_NAME:
                                // Without the file link the share waits for it: once it is
                                // known, downloadDrawing shows the share choices again.
                                if (TextUtils.isEmpty(downloadUrl)) {
                                    getDownloadDrawingUrlBySDK();
                                    return;
                                }

                                // Asks the SDK for the current token and sends its result userId
                                // as the phone field. A nonzero errorCode ends the share; a JSON
                                // error leaves phone empty and the share still goes out.
                                MJSdkReqBean.SdkGetTokenReq reqToken = new MJSdkReqBean.SdkGetTokenReq();
                                String tokenJson = MJSdk.getInstance().Execute(reqToken.getString());
                                String phone = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(tokenJson);
                                    int code = jsonObject.optInt("errorCode");
                                    String message = jsonObject.optString("errorMessage");
                                    if (code != 0) {
                                        return;
                                    } else {
                                        JSONObject object = jsonObject.optJSONObject("result");
                                        phone = object.getString("userId");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The description is the village plus the building number when
                                // present; for example, village "Garden" with buildingNo "3" gives
                                // "Garden 3".
                                String village = houseBean.village;
                                if (!TextUtils.isEmpty(houseBean.buildingNo)) {
                                    village += (" " + houseBean.buildingNo);
                                }

                                JiaShareCADToSjjRequest shareRequest = new JiaShareCADToSjjRequest();
                                shareRequest.body.phone = phone;
                                shareRequest.body.file = downloadUrl;
                                shareRequest.body.describe = village;
                                shareRequest.body.sign = "YOUR_SIGN";
                                // 分享给设计家链接
                                new JiaBaseAsyncHttpTask(activity, shareRequest) {
                                    @Override
                                    public void onStart() {
                                    }

                                    // Only success gives feedback here, as the server's toast
                                    // text.
                                    @Override
                                    public void onNormal(JiaBaseResponse response,
                                                         String toast, String json) {
                                        ToastUtil.showMessage(toast);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                break;

                            // WeChat goes straight to the download-success dialog, whose confirm
                            // button shares the file.
                            case WX_PACK_NAME:
                                downloadSucceedDialog();
                                break;

                            default:
                                break;
                        }

                        break;
                    }
                }
            }
        });
        customTextPicker.setIsLoop(false);

        // Loads the images right after setup; it needs houseBean and cadType, which are set above.
        getDrawing();
    }

    /**
     * 设置点击事件
     */
    public void initListener() {
        // Sync button: syncs measurements, then regenerates and reloads the drawings through
        // MyHandler and createDrawing.
        viewHolder.btn_synchronization_create_drawing
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manualSynchronizationMeasure();
                    }
                });

        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAppUtil.downlodeDrawing(activity);

                // A new permission helper is made on each tap and kept in mPermissionUtil so that
                // onRequestPermissionsResult and onActivityResult can reach it; granted permission
                // opens the confirm dialog.
                mPermissionUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
                    @Override
                    public void onPermissionResult(boolean result) {
                        if (result) {
                            downloadDrawingDialog();
                        } else {
                            ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，CAD文件无法下载！");
                        }
                    }
                });
                mPermissionUtil.reqExternalStoragePermission();
            }
        });
    }

    /**
     * 获取图纸
     */
    private void getDrawing() {
        // Hidden while loading; the response then shows either it or the no-data layout.
        viewHolder.srcoll_view.setVisibility(View.GONE);

        String action;
        // Without a design the literal segment null is sent. For example, house h1 with type 1
        // gives /vendor/get/drawingImgs/h1/null/structure.
        if (TextUtils.isEmpty(designId)) {
            action = String.format("/vendor/get/drawingImgs/%s/%s/%s", houseBean._id, "null", cadType);
        } else {
            action = String.format("/vendor/get/drawingImgs/%s/%s/%s", houseBean._id, designId, cadType);
        }

        JiaGetDrawingRequest request = new JiaGetDrawingRequest();
        request.setAction(action);
        request.setCmd("get");

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String toast, String json) {
                super.onNormal(response, toast, json);
                // Both holders are reset so that a reload after createDrawing replaces the
                // previous result instead of appending to it.
                drawingModelList.clear();
                floorDrawingModel = new JiaDrawingBean();
                String name = null;
                if (TextUtils.isEmpty(json)) {
                    viewHolder.srcoll_view.setVisibility(View.GONE);
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // The body is a JSON array of image URLs; an empty body or an empty array
                        // shows the no-data layout.
                        JSONArray urls = new JSONArray(json);

                        if (urls.length() == 0) {
                            viewHolder.srcoll_view.setVisibility(View.GONE);
                            viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                        } else {
                            JiaDrawingBean drawingModel = null;
                            for (int j = 0; j < urls.length(); j++) {
                                String url = urls.getString(j);
                                LogUtil.trace("response url= " + url);

                                // Room image: the name lies between vertical_ (9 characters, hence
                                // + 9) and the last slash. For example, a/vertical_kitchen/1.png
                                // gives kitchen.
                                if (url.contains("vertical_")) {
                                    int start = url.indexOf("vertical_") + 9;
                                    int end = url.lastIndexOf("/");
                                    String endName = url.substring(start, end);
                                    LogUtil.trace("response name= " + endName);

                                    // Only the previous name is compared. Consecutive URLs of one
                                    // room join one bean, while the same room appearing later in
                                    // the list starts another bean.
                                    if (TextUtils.equals(name, endName)) {
                                        drawingModel.url.add(url);
                                    } else {
                                        drawingModel = new JiaDrawingBean();
                                        drawingModel.name = endName;
                                        drawingModel.url.add(url);
                                        drawingModelList.add(drawingModel);
                                        name = endName;
                                    }

                                } else {
                                    // URLs without vertical_ go into the overview bean, except the
                                    // after-change image, which becomes its own list entry.
                                    if (url.contains("拆改前")) {
                                        floorDrawingModel.name = "拆改前";
                                        floorDrawingModel.url.add(url);
                                    } else if (url.contains("拆改后")) {
                                        drawingModel = new JiaDrawingBean();
                                        drawingModel.name = "拆改后";
                                        drawingModel.url.add(url);
                                        drawingModelList.add(drawingModel);
                                    } else {
                                        // The overview label depends on the type: type 4 is the
                                        // layout thumbnail, and every other type is the original
                                        // plan thumbnail.
                                        if (drawingType == 4) {
                                            floorDrawingModel.name = "布局平面缩略图";
                                        } else {
                                            floorDrawingModel.name = "原始平面缩略图";
                                        }
                                        floorDrawingModel.url.add(url);
                                    }
                                }
                            }

                            showDrawing();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error, String url) {
                super.onError(error, url);
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Rebuilds the drawing list from floorDrawingModel and drawingModelList; getDrawing calls it
     * only after a non-empty array has been parsed.
     */
    private void showDrawing() {
        // Old views are removed first, because getDrawing runs again after each regeneration.
        viewHolder.layout_drawing.removeAllViews();
        viewHolder.srcoll_view.setVisibility(View.VISIBLE);
        viewHolder.layout_nodata.setVisibility(View.GONE);

        // The overview drawing is always added first, even with no URLs, and it is the only view
        // whose image is set visible here.
        DrawingView drawingView = new DrawingView(activity);
        drawingView.setData(floorDrawingModel);
        drawingView.setImageVisibility(View.VISIBLE);
        viewHolder.layout_drawing.addView(drawingView);

        JiaDrawingBean[] list = drawingModelList
                .toArray(new JiaDrawingBean[0]);
        // Room order: each bean takes the index of a rooms entry its name starts with. When
        // several entries match, the last index wins, because later matches overwrite sortNo.
        String[] listOrderStr = getResources().getStringArray(R.array.rooms);
        for (int i = 0; i < listOrderStr.length; i++) {
            for (int j = 0; j < list.length; j++) {
                if (list[j].name.startsWith(listOrderStr[i])) {
                    list[j].sortNo = i;
                }
            }
        }

        // Arrays.sort on objects is stable, so beans with equal sortNo keep the server order.
        Arrays.sort(list, new Comparator<JiaDrawingBean>() {
            @Override
            public int compare(JiaDrawingBean lhs, JiaDrawingBean rhs) {
                if (lhs.sortNo < rhs.sortNo)
                    return -1;
                if (lhs.sortNo > rhs.sortNo)
                    return 1;
                return 0;
            }
        });

        for (JiaDrawingBean jiaDrawingBean : list) {
            drawingView = new DrawingView(activity);
            drawingView.setData(jiaDrawingBean);
            viewHolder.layout_drawing.addView(drawingView);
        }
    }

    /**
     * 手动同步测量数据
     */
    private void manualSynchronizationMeasure() {
        // The dialog stays up until MyHandler handles the result or, on success, until
        // createDrawing finishes.
        showProgressDialog("正在同步数据，请稍候...");
        viewHolder.layout_nodata.setVisibility(View.GONE);

        // The callback touches no views; it turns the JSON result into a Message for mHandler,
        // which does the UI work.
        MJSdk.manualSyncHouseFileData(houseBean._id, "_id",
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(final String msg) {
                        LogUtil.trace("manualSyncHouseFileData onEvent= " + msg);
                        try {
                            JSONObject object = new JSONObject(msg);
                            int errorCode = object.optInt("errorCode");
                            String errorMessage = object.optString("errorMessage");
                            Message uiMsg = mHandler.obtainMessage();
                            // errorCode 0 means success. For -100 no failure code or text is set;
                            // any other code becomes a failure message.
                            if (errorCode == 0) {
                                uiMsg.what = MANUAL_SYNCHRONIZATION_WHAT;
                            } else if (errorCode == -100) {

                            } else {
                                uiMsg.what = MANUAL_SYNCHRONIZATION_FAIL_WHAT;

                                Bundle data = new Bundle();
                                // Positive codes read as sync failed, and other codes as a plain
                                // sync notice. A present errorMessage is appended after a comma;
                                // for example, code 3 with "timeout" gives 同步量尺失败，timeout.
                                if (errorCode > 0) {
                                    data.putString(
                                            "message",
                                            "同步量尺失败"
                                                    + (!TextUtils
                                                    .isEmpty(errorMessage) ? "，"
                                                    + errorMessage
                                                    : ""));
                                } else {
                                    data.putString("message", "同步量尺:"
                                            + (!TextUtils.isEmpty(errorMessage) ? "，"
                                            + errorMessage : ""));
                                }
                                uiMsg.setData(data);
                            }

                            mHandler.sendMessage(uiMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 生成图纸
     */
    private void createDrawing() {
        // Only one regeneration request runs at a time.
        if (isDrawCreateing) {
            return;
        }

        isDrawCreateing = true;

        // Regeneration request at 1920 by 1080 for this house, design and cadType.
        JiaCreateDrawingRequest request = new JiaCreateDrawingRequest();
        request.setHouseId(houseBean._id);
        request.setFileId(designId);
        request.setWidth(1920);
        request.setHeight(1080);
        request.setType(cadType);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String toast, String json) {
                super.onNormal(response, toast, json);

                // Cached images are dropped so the reload fetches fresh ones. The memory cache is
                // cleared here, and the disk cache on a new thread.
                ImageLoaderUtil.getInstance().clearMemory();

                new Thread() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.getInstance().clearDiskCache();
                    }
                }.start();

                // Reloads, then clears the guard and hides the dialog opened for the sync.
                getDrawing();
                isDrawCreateing = false;
                hideProgressDialog();
            }

            @Override
            public void onError(String error, String url) {
                super.onError(error, url);
                isDrawCreateing = false;
                hideProgressDialog();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                isDrawCreateing = false;
                hideProgressDialog();
            }
        };
    }

    /**
     * Fetches the CAD URL through an SDK callback and posts the result to MyHandler; only that
     * handler step goes on to downloadDrawing.
     */
    private void getDownloadDrawingUrlBySDK() {
        // A null or empty designId is passed as an empty string.
        MJSdk.cadDrawingsDownloadUrl(houseBean._id, "_id",
                TextUtils.isEmpty(designId) ? "" : designId, cadType,
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String msg) {
                        LogUtil.trace("getDownloadDrawingUrl onEvent= " + msg);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(msg);
                            int errorCode = object.optInt("errorCode");
                            String errorMessage = object.optString("errorMessage");
                            Message uiMsg = mHandler.obtainMessage();
                            // A success without a url is a failure too, else downloadDrawing
                            // would request the URL again and again.
                            if (errorCode == 0 && !TextUtils.isEmpty(object.optJSONObject("result").optString("url"))) {
                                object = object.optJSONObject("result");
                                // The server returns a relative path, made absolute with
                                // GPActionCode.IP.
                                downloadUrl = GPActionCode.IP + object.optString("url");

                                uiMsg.what = DOWNLOAD_DRAWING_WHAT;
                                mHandler.sendMessage(uiMsg);
                            } else if (errorCode >= 0) {
                                uiMsg.what = DOWNLOAD_DRAWING_FAIL_WHAT;

                                Bundle data = new Bundle();
                                data.putString("message", "图纸文件下载失败"
                                        + (!TextUtils.isEmpty(errorMessage) ? "，"
                                        + errorMessage : ""));
                                uiMsg.setData(data);

                                mHandler.sendMessage(uiMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * cad下载确认弹窗
     */
    private void downloadDrawingDialog() {
        // The confirm text is picked by drawingType; other types get an empty message.
        String messgage = "";
        switch (drawingType) {
            case 1:
                messgage = "您确定要下载平面图纸的CAD文件吗？";
                break;

            case 2:
                messgage = "您确定要下载原始标注图纸的CAD文件吗？";
                break;

            case 3:
                messgage = "您确定要下载户型拆改图纸的CAD文件吗？";
                break;

            case 4:
                messgage = "您确定要下载布局图纸的CAD文件吗？";
                break;

            case 5:
                messgage = "您确定要下载水电图纸的CAD文件吗？";
                break;
        }

        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                UmengAppUtil.downlodeCAD(activity);
                super.execute();
                // On confirm, an already downloaded file goes straight to the share choices.
                // Otherwise the file is downloaded with the cached URL, or the URL is fetched
                // first, which leads back to downloadDrawing through MyHandler.
                File file = new File(cadDir(), getFileName());
                if (file.exists()) {
                    testPackageIsInstallDialog();
                } else {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        downloadDrawing();
                    } else {
                        getDownloadDrawingUrlBySDK();
                    }
                }
            }
        }, messgage, true).createAndShowDialog(activity);
    }

    /**
     * The name is a type prefix plus the house id for types 1 and 2, or the design id for types 3
     * to 5; for example, type 3 with design abc gives cgt_abc.dxf. Other types give an empty name.
     */
    private String getFileName() {
        String fileName = "";
        switch (drawingType) {
            case 1:
                fileName = "pmt_" + houseBean._id + ".dxf";
                break;

            case 2:
                fileName = "bzt_" + houseBean._id + ".dxf";
                break;

            case 3:
                fileName = "cgt_" + designId + ".dxf";
                break;

            case 4:
                fileName = "bjt_" + designId + ".dxf";
                break;

            case 5:
                fileName = "sdt_" + designId + ".dxf";
                break;
        }

        return fileName;
    }

    /**
     * 下载图纸
     */
    private void downloadDrawing() {
        // No URL yet, so fetch it. DOWNLOAD_DRAWING_WHAT calls this method again once downloadUrl
        // is set.
        if (TextUtils.isEmpty(downloadUrl)) {
            getDownloadDrawingUrlBySDK();
            return;
        }

        String name = cadDir() + "/" + getFileName();
        // An existing file is kept and no download starts; the share choices are shown instead.
        // This is why the re-download path deletes the file first.
        if (fileIsExists(name)) {
            testPackageIsInstallDialog();
            return;
        }

        showProgressDialog("下载中,请稍候...");

        // PRDownloader writes into cadDir() under getFileName(); the returned id lets onDestroy
        // cancel the download.
        downloadIdOne = PRDownloader.download(downloadUrl, cadDir(),
                getFileName()).build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                }).setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        downloadIdOne = 0;
                    }
                })
                .setOnProgressListener(new OnProgressListener() {

                    @Override
                    public void onProgress(com.downloader.Progress progress) {
                        // The percentage comes from byte counts in long arithmetic; for example,
                        // 512000 of 1024000 bytes gives 50. Values above 100 are dropped below.
                        final int per = (int) (progress.currentBytes * 100 / progress.totalBytes);
                        if (per > mCurrProgress + mProgressStep) {
                            System.out.printf("curr progress:%d.\n", per);
                            if (per > 100)
                                return;

                            mCurrProgress = per;

                            Bundle data = new Bundle();
                            data.putInt("progress", mCurrProgress);
                            Message msg = mHandler.obtainMessage();
                            msg.what = UIMSG_DOWNLOAD_PROGRESS;
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        hideProgressDialog();
                        testPackageIsInstallDialog();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        hideProgressDialog();
                        downloadIdOne = 0;
                        ToastUtil.showMessage("网络不稳定，下载失败，请稍后重试！", 1);
                    }
                });
    }

    /**
     * Download folder on external storage: the storage root, then DIRECTORY_DOWNLOADS (Download),
     * then /jmm/cad.
     */
    private String cadDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/"
                + Environment.DIRECTORY_DOWNLOADS + "/jmm/cad";
    }

    /**
     * Returns false both when the file is missing and when File throws, so callers treat any error
     * as no file.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Builds the share choices from the installed apps. WeChat alone goes straight to the success
     * dialog; otherwise the picker lists what is installed.
     */
    private void testPackageIsInstallDialog() {
        // contentList is rebuilt on each call, while mMap only gains entries, so it holds labels
        // found now or on earlier calls.
        contentList.clear();
        boolean isWx, isSjj;
        String wxname = getInstalledAppName(activity, WX_PACK_NAME);
        // The assignment inside the condition records whether the app was found, for the decision
        // below.
        if (isWx = !wxname.isEmpty()) {
            contentList.add(wxname);
            mMap.put(WX_PACK_NAME, wxname);
        }
        String sjjname = getInstalledAppName(activity, SJJ_PACK_NAME);
        if (isSjj = !sjjname.isEmpty()) {
            contentList.add(sjjname);
            mMap.put(SJJ_PACK_NAME, sjjname);
        }

        // 只装了微信时直接分享，否则让用户选择分享方式
        if (isWx && !isSjj) {
            downloadSucceedDialog();
        } else {
            // With neither app installed, nothing is shown.
            if (contentList.size() > 0) {
                customTextPicker.setContent(contentList);
                customTextPicker.setTitle("CAD分享方式");
                customTextPicker.show(null);
            }
        }
    }

    /**
     * 图纸下载成功弹窗
     */
    private void downloadSucceedDialog() {
        // Full path, shown in the dialog and deleted by the re-download button.
        final String filePath = cadDir() + "/" + getFileName();
        JiaBaseDialog jiaBaseDialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                // Confirm button: shares the file through WeChat by a content URI.
                super.execute();

                Context context = getApplicationContext();
                // Same directory as cadDir(), built separately.
                File file = new File(Environment.getExternalStorageDirectory().getPath() ,
                        Environment.DIRECTORY_DOWNLOADS + "/jmm/cad");
                File fileN = new File(file, getFileName());
                String fileUri = getFileUri(context, fileN);

                // getFileUri returns null when the file is missing, and that value is passed on as
                // the path.
                shareFile(fileUri);
            }

            @Override
            public void execute(int pos) {
                // Re-download button: the cached downloadUrl is reused, so only the file is
                // fetched again.
                super.execute(pos);
                new File(filePath).delete();

                downloadDrawing();
            }
        }, "文件位置：" + filePath, true);
        jiaBaseDialog.createAndShowDialog(activity);
        // The title and button texts are set once the dialog has been created and shown.
        jiaBaseDialog.setTitleText("图纸下载成功");
        jiaBaseDialog.setConfirmText("微信分享");
        jiaBaseDialog.setCancelText("重新下载");
    }

    public String getFileUri(final Context context, File file) {
        if (file != null && file.exists()) {
            // The authority is the package name plus .fileprovider; getUriForFile throws
            // IllegalArgumentException when no provider with that authority covers the file.
            Uri fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file);
            // WeChat gets read access to the content URI so it can open the file through this
            // app's provider.
            context.grantUriPermission(WX_PACK_NAME, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return fileUri.toString();
        }
        return null;

    }

    /**
     * 通过微信分享文件
     *
     * @param path 文件uri
     */
    private void shareFile(String path) {
        //初始化WXFileObject
        WXFileObject fileObject = new WXFileObject();
        //文件最大为10M
        fileObject.setContentLengthLimit(10 * 1024 * 1024);

        // path is the content URI string from getFileUri, not a file system path.
        fileObject.setFilePath(path);

        // The thumbnail is the app launcher icon.
        Bitmap thumb = BitmapFactory.decodeResource(
                activity.getResources(),
                R.drawable.ic_launcher);

        //初始化WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        //设置媒体消息的标题
        switch (drawingType) {
            case 1:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "户型图纸CAD文件.dxf";
                break;

            case 2:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "原始标注图纸CAD文件.dxf";
                break;

            case 3:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "拆改图纸CAD文件.dxf";
                break;

            case 4:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "布局图纸CAD文件.dxf";
                break;

            case 5:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "水电图纸CAD文件.dxf";
                break;
        }

        //添加缩略图
        msg.setThumbImage(thumb);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction用于唯一标识一个请求（必须）
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; //发送到聊天界面

        //调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * 获取已安装应用的名称
     *
     * @param context
     * @param packageName 包名
     * @return 应用名称，未安装时为空字符串
     */
    public String getInstalledAppName(Context context, String packageName) {
        // Returns the label of an installed package, or an empty string when the name is empty or
        // the package is not found; testPackageIsInstallDialog reads empty as not installed.
        String appName = "";

        if (packageName == null || "".equals(packageName))
            return appName;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed with their data kept.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            appName = info.loadLabel(getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return appName;
        }
        return appName;
    }

    /**
     * 测试设计家是否安装
     *
     * @param context
     * @return 是否安装
     */
    public boolean isInstallApp(Context context) {
        // Scans every installed package and compares its lower-cased name with SJJ_PACK_NAME; the
        // loop does not stop at the first match.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packageInfo = manager.getInstalledPackages(0);
        boolean isInstall = false;
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                if (packageInfo.get(i).packageName.toLowerCase(Locale.ENGLISH).equals(SJJ_PACK_NAME)) {
                    isInstall = true;
                }
            }
        }

        return isInstall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops all pending messages so that no posted SDK result reaches the handler after
        // destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // A running download would call back into this finished screen.
        PRDownloader.cancel(downloadIdOne);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 26 is the request code of the settings screen opened from onRequestPermissionsResult. On
        // a RESULT_CANCELED return with storage permission now held, the confirm dialog opens
        // again.
        if (requestCode == 26) {
            if (resultCode == RESULT_CANCELED) {
                if (mPermissionUtil != null
                        && JMMPermissionUtil.checkExternalStoragePermissionOnly(activity)) {
                    downloadDrawingDialog();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as all granted and is forwarded as well.
        boolean allGranted = true;
        for (int granted : grantResults) {
            if (granted != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            if (mPermissionUtil != null) {
                // Hands the result to the helper built in the download click listener, which holds
                // the callback that opens the confirm dialog.
                mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            // Any denial offers to open this app's details page in system settings; request code
            // 26 is handled in onActivityResult.
            new JiaBaseDialog(new CallBack() {
                @Override
                public void execute() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, 26);
                }
            }, "您没有允许需要的权限，否则CAD无法下载，现在去设置？", true).createAndShowDialog(activity);
        }
    }
}
