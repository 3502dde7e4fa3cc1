/*
 * Shows one measured house and links to its drawings, areas, photos, notes and sharing, using the
 * native JMMController as the data source. initDataBeforeView reads the intent extras, initialises
 * the controller if needed and selects the current house. A shared house is addressed by getId()
 * and an own house by getHouse_id(), and that rule recurs in sync, detail loading, renaming and
 * closing. initViewDisplayBody starts syncHouseInfo, whose background sync feeds isHouseTongbu and
 * then updateHouseInfo, which reloads the detail JSON and redraws. finish closes the house in the
 * controller, and in the return flow the back button launches the calling app with the sync
 * result.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaNoteInfo;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bean.JiaPhototListBean;
import air.com.jalreza.homedraw.a.bean.SanDuBean;
import air.com.jalreza.homedraw.a.dialog.JiaEditHouseNameDialog;
import air.com.jalreza.homedraw.a.dialog.JiaShareDialog;
import air.com.jalreza.homedraw.a.dialog.JiaTongbuDialog;
import air.com.jalreza.homedraw.a.http.BaseSimpleTask;
import air.com.jalreza.homedraw.a.http.GPActionCode;
import air.com.jalreza.homedraw.a.http.JiaBaseAsyncHttpTask;
import air.com.jalreza.homedraw.a.request.JiaShareFileRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.a.response.ResponseBean;
import air.com.jalreza.homedraw.a.util.UmengAppUtil;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for one house, acting as the single click listener for every view wired in initListener
 * and dispatching on view id.
 */
public class JiaLookMyHouseActivity_2 extends BaseTitleActivity implements View.OnClickListener {

    /**
     * House on display: the constructor's empty bean is replaced by the intent extra, and for a
     * non-shared house it is later replaced by the parsed base info.
     */
    private JiaHouseBean houseBean;
    private boolean isHouseTongbu;
    /**
     * Also decides which id reaches the controller (getId() when true, getHouse_id() otherwise)
     * and hides the rename icon.
     */
    private boolean isShared;//是否为共享出来的房屋

    /**
     * Read from boolean_extra2; together with sanduSee it turns the back button into a return to
     * the calling app.
     */
    private boolean sandu;
    private boolean sanduSee;
    /**
     * From bean_extra2; its getFrom() value picks the URI scheme used when returning to the
     * calling app.
     */
    private SanDuBean sanduBean;

    private long runTime;
    private JiaNoteInfo noteInfo = new JiaNoteInfo();
    /**
     * Replaced whenever the detail JSON carries a photo list; photoList is rebuilt around it at
     * the same moment so both keep the same contents.
     */
    List<JiaPhotoBean> mphotoList = new ArrayList<>();
    private JiaPhototListBean photoList = new JiaPhototListBean(mphotoList);
    /**
     * Memo text from the last detail load, handed unchanged to the note screen.
     */
    private String house_memo;
    /**
     * Area JSON from the controller, refreshed on each detail load and again just before the area
     * list opens.
     */
    private String areaJson;
    /**
     * Written by the background sync and read on the UI thread in isHouseTongbu; offline it keeps
     * its previous value, null at first.
     */
    private String syncResultJson;
    private String url;
    private SharedPreferences preferences;
    /**
     * Delay in milliseconds before the calling app is launched, so 2000 keeps the "返回" dialog up
     * for two seconds.
     */
    private long waitTime = 2000L;


    public JiaLookMyHouseActivity_2() {
        this.houseBean = new JiaHouseBean();
    }

    /**
     * 同步结果（1 成功，0 失败），返回调用方应用时作为 isMeasure 参数
     */
    private int measureFlag = 0;

    /**
     * Needs both extras and the controller ready before the views are built; without a house bean
     * it goes to the home screen and finishes, and finish() then skips CloseHouse because the bean
     * is null.
     */
    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        houseBean = (JiaHouseBean) activity.getIntent().getSerializableExtra("bean_extra");
        isShared = activity.getIntent().getBooleanExtra("boolean_extra", false);
        sandu = activity.getIntent().getBooleanExtra("boolean_extra2", false);
        sanduSee = activity.getIntent().getBooleanExtra("boolean_extra3", false);
        sanduBean = (SanDuBean) activity.getIntent().getSerializableExtra("bean_extra2");
        // The controller is initialised at most once per process, with the server address from
        // MyDataCenter; the HasToken result is not used here.
        if(!JMMController.getInstance().IsInited()) {
            JMMController.getInstance().InitEnv(MyDataCenter.getInstance().GetHttpSvr(), activity);
            JMMController.getInstance().HasToken();
        }
        if (houseBean != null) {
            // Stamps the shared flag onto the bean so that houseBean.isShared() agrees with the
            // intent extra.
            houseBean.setShared(isShared);
            if (isShared) {
                JMMController.getInstance().SetCurrHouse(houseBean.getId());
            }
            else {
                JMMController.getInstance().SetCurrHouse(houseBean.getHouse_id());
            }
        } else {
            IntentUtil.getInstance().toJiaHomeActivity(activity);
            finish();
        }

    }

    /**
     * Offline, the cached controller data is drawn at once and measureFlag keeps its last value, 0
     * on first entry.
     */
    private void syncHouseInfo() {
        if (!AccountManager.getInstance().hasNet()) {
            updateHouseInfo();
        }
        else {
            // Online path: the dialog opens before the work, the native sync runs on the
            // background thread, and parsing and redrawing run afterwards on the UI thread.
            new BaseSimpleTask<Void>() {

                @Override
                protected void myOnPreExecute() {
                    activity.showProgressDialog("正在同步草图数据");
                }

                @Override
                protected Void myDoInBackground(Object... params) {
                    System.out.print("SyncHouseData...\n");
                    if (houseBean != null) {
                        if(isShared)
                            syncResultJson =  JMMController.getInstance().SyncHouseData(houseBean.getId(), isShared);
                        else
                            syncResultJson = JMMController.getInstance().SyncHouseData(houseBean.getHouse_id(), houseBean.isShared());
                    }
                    activity.hideProgressDialog();
                    return null;
                }

                @Override
                protected void myOnPostExecute(Void result) {
                    // measureFlag becomes 1 only after a response with errorCode 0; an empty,
                    // malformed or failing result leaves it at 0.
                    isHouseTongbu = isHouseTongbu();
                    measureFlag = isHouseTongbu ? 1 : 0;
                    if (sandu) {
                        measureFlag = isHouseTongbu ? 1 : 0;
                    }
                    // Redraws from the controller whatever the sync outcome, so locally cached
                    // data still shows after a failed sync.
                    updateHouseInfo();
                }
            }.execute();
        }
    }

    /**
     * Parses syncResultJson as a JiaBaseResponse and counts only errorCode 0 as success, showing a
     * toast for both outcomes. For a code such as 5 with no mapped message the toast reads
     * "5同步失败". An empty result returns false without a toast.
     */
    protected boolean isHouseTongbu() {
        try {
            if (!EmptyUtils.isEmpty(syncResultJson)) {
                JiaBaseResponse response = GSONUtil.gson.fromJson(syncResultJson, new TypeToken<JiaBaseResponse>() {
                }.getType());
                if (response.getErrorCode() == 0) {
                    ToastUtil.showMessage("同步成功");
                    return true;
                }
                // The error-message lookup is keyed by the code as a string.
                String errmsg = MyDataCenter.getInstance().GetNetworkErrMsg(response.getErrorCode() + "");
                ToastUtil.showMessage(EmptyUtils.isEmpty(errmsg) ? response.getErrorCode() + "同步失败" : errmsg + ",同步失败");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pulls the detail JSON for the current house id and splits it into photos, base info and
     * memo. getString throws when a key is missing, and the catch then skips the remaining fields,
     * but the three refresh calls still run.
     */
    private void updateHouseInfo() {
        if (houseBean != null) {
            String sHouseId = null;
            if(isShared)
                sHouseId = houseBean.getId();
            else
                sHouseId = houseBean.getHouse_id();
            LogUtil.trace("JNI_LOG", "getHouseDetailInfo house id:" + sHouseId);
            String houseJson = JMMController.getInstance().GetHouseDetailInfo(sHouseId);
            LogUtil.trace("JNI_LOG", "house detail info:" + houseJson);
            areaJson = JMMController.getInstance().GetAreaInfo();
            try {
                JSONObject jsonObject = new JSONObject(houseJson);
                String photoJson;
                // The photo list is read first, so a missing key leaves the memo and house bean
                // unchanged as well.
                photoJson = jsonObject.getString("house_photo_list");
                String houseBaseJson = jsonObject.getString("house_base_info");
                LogUtil.trace("JNI_LOG", "house photo info:" + photoJson);
                LogUtil.trace("JNI_LOG", "house base info:" + houseBaseJson);
                house_memo = jsonObject.getString("house_memo");
                if (!EmptyUtils.isEmpty(photoJson)) {

                    mphotoList = GSONUtil.gson.fromJson(photoJson, new TypeToken<List<JiaPhotoBean>>() {
                    }.getType());
                    photoList = new JiaPhototListBean(mphotoList);
                }
                // A base-info value of "null" or empty is ignored and the current bean is kept.
                if (!EmptyUtils.isEmpty(houseBaseJson) && houseBaseJson != null && !houseBaseJson.isEmpty() && !houseBaseJson.equals("null")) {
                    JiaHouseBean bean = GSONUtil.gson.fromJson(houseBaseJson, new TypeToken<JiaHouseBean>() {
                    }.getType());
                    // Own house: the whole bean is replaced. Shared house: only the need-sync flag
                    // is copied, so the getId() used to address it is kept.
                    if(!isShared)
                        houseBean = bean;
                    else
                        houseBean.setHousedata_need_sync(bean.getHousedata_need_sync());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure, redrawing with whatever houseBean holds now.
            refreshHouseDate();
            refrashCaotu();
            refreshTongBu();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_lookhouse_activity_2;
    }

    /**
     * The same instance is returned from initViewHolder, so the refresh methods and onClick work
     * on this holder's views.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
        viewHolder.tv_head_title.setText("查看量房");
        viewHolder.tv_nav_right.setVisibility(View.GONE);
        viewHolder.iv_nav_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();
        // The sync runs asynchronously, so refreshHouseDate right after it shows the name and date
        // from the intent bean until updateHouseInfo redraws.
        syncHouseInfo();
        refreshHouseDate();

        if (isShared) {    //不能编辑共享出来的房屋名称
            viewHolder.iv_edit.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();
    }

    private void refreshHouseDate() {
        if (houseBean != null) {
            // Title is the village and building number separated by one space, e.g. "Park 3".
            viewHolder.tv_name.setText(String.format("%s %s", houseBean.getVillage(), houseBean.getBuildingNo()));
            viewHolder.tv_date.setText(String.format("日期 ：%s", houseBean.getCreatedAt()));
        }
    }

    /**
     * Shows the red "待同步" label when the need-sync string contains "true" anywhere and "已同步"
     * otherwise. Callers reach it only with a non-null houseBean.
     */
    private void refreshTongBu() {
        Drawable drawable_no = activity.getResources().getDrawable(R.drawable.jia_tongbu_no);
        // Compound drawables are drawn only with bounds, which is why they are set before
        // setCompoundDrawables.
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
        Drawable drawable_ys = activity.getResources().getDrawable(R.drawable.jia_tongbu_ys);
        drawable_ys.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
        if (houseBean.getHousedata_need_sync().indexOf("true") >= 0) {
            viewHolder.tv_tongbu.setCompoundDrawables(drawable_no, null, null, null);
            viewHolder.tv_tongbu.setText("待同步");
            viewHolder.tv_tongbu.setTextColor(activity.getResources().getColor(R.color.jia_red_font));
        } else {
            viewHolder.tv_tongbu.setCompoundDrawables(drawable_ys, null, null, null);
            viewHolder.tv_tongbu.setText("已同步");
            viewHolder.tv_tongbu.setTextColor(activity.getResources().getColor(R.color.jia_login_bg));
        }
    }

    /**
     * Measures the image view with UNSPECIFIED specs to get its natural size and asks the
     * thumbnail service for an image of that size.
     */
    private void refrashCaotu() {
        if (houseBean != null && !EmptyUtils.isEmpty(houseBean.getThumbUrl())) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewHolder.iv_house_default.measure(w, h);
            int height = viewHolder.iv_house_default.getMeasuredHeight();
            int width = viewHolder.iv_house_default.getMeasuredWidth();
            // For id 42 and a measured 300×200 view the path is THUMBURL/42/300/200/ffffff/1d8ae7,
            // with the same fixed tail every time.
            url = GPActionCode.THUMBURL + "/" + houseBean.getId() + "/" + width + "/" + height + "/" + "ffffff/1d8ae7";
            // The default drawable shows until or unless the remote image loads.
            ViewUtils.getInstance().setContent(viewHolder.iv_house_default, url, R.drawable.jia_hosue_deflaut);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The twelve views are wired here, and iv_edit is not among them; tv_name has no case in
        // onClick, so its taps fall through to default.
        viewHolder.ly_myhouse.setOnClickListener(this);
        viewHolder.ly_share.setOnClickListener(this);
        viewHolder.ly_photo.setOnClickListener(this);
        viewHolder.ly_note.setOnClickListener(this);
        viewHolder.tv_tongbu.setOnClickListener(this);
        viewHolder.tv_name.setOnClickListener(this);
        viewHolder.ly_caotu.setOnClickListener(this);
        viewHolder.ly_pingmian.setOnClickListener(this);
        viewHolder.ly_liti.setOnClickListener(this);
        viewHolder.ly_moxing.setOnClickListener(this);
        viewHolder.ly_mianji.setOnClickListener(this);
        viewHolder.ly_sheji.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Most tiles first pass CheckHouseValid. The five drawing tiles open the same activity and
        // differ only in the mode number 0 to 4, while share is gated by houseIdEmpty instead.
        switch (v.getId()) {
            case R.id.ly_myhouse:  //编辑房屋名称
            {
                if (!isShared)
                    toEditName();
            }
            break;
            case R.id.tv_tongbu: {
                // Confirming the sync dialog runs a fresh sync, which in turn reloads and redraws
                // the screen.
                JiaTongbuDialog dialog = new JiaTongbuDialog(new CallBack<String>() {
                    @Override
                    public void execute() {
                        super.execute();
                        syncHouseInfo();//同步数据
                    }
                });
                dialog.createAndShowDialog(activity);
            }
            break;
            case R.id.ly_caotu: //草图进入
            {
                if(CheckHouseValid()) {
                    IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, false, 0);
                }
            }
            break;
            case R.id.ly_pingmian://平面图
            {
                if(CheckHouseValid())
                    IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, false, 1);
            }
            break;
            case R.id.ly_liti: //立体图
            {
                if(CheckHouseValid())
                    IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, false, 2);
            }
            break;
            case R.id.ly_moxing://模型图
            {
                if(CheckHouseValid())
                    IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, false, 3);
            }
            break;
            case R.id.ly_mianji: {
                if(CheckHouseValid()) {
                    //友盟统计
                    UmengAppUtil.areaList(activity);
                    // Re-read at click time so the list reflects the controller's current areas
                    // rather than those from the last detail load.
                    areaJson = JMMController.getInstance().GetAreaInfo();
                    IntentUtil.getInstance().toJiaAreaListActivity(activity, areaJson);
                }
            }
            break;
            case R.id.ly_photo: {
                if(CheckHouseValid()) {
                    //友盟统计
                    UmengAppUtil.photo(activity);
                    IntentUtil.getInstance().toJiaHouseImageActivity(activity, isShared, houseBean);
                }
            }
            break;
            case R.id.ly_share: {
                if (!houseIdEmpty()) {//没有同步的状况下不允许使用此功能
                    IntentUtil.getInstance().toJiaShareActivity(activity, houseBean);
                }

            }
            break;
            case R.id.ly_note: {
                if(CheckHouseValid()) {
                    //友盟统计
                    UmengAppUtil.memo(activity);
                    IntentUtil.getInstance().toJiaNoteActivity(activity, house_memo);
                }
            }
            break;
            case R.id.ly_sheji: {
                if(CheckHouseValid())
                    IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean, false, 4);
            }
            break;
            default:
                break;
        }
    }

    //检测房屋数据是否有效
    private boolean CheckHouseValid() {
        // Relies on the controller's view of the loaded data and shows a toast when it is
        // unusable.
        boolean ret = JMMController.getInstance().IsHouseDataValid();
        if(!ret)
            ToastUtil.showMessage("数据没有同步成功，请检查网络.");
        return ret;
    }

    /**
     * Builds a share request for the house getId() and the receiver's phone; on a normal response
     * it stores the phone in the preferences file and under the key that are both named by
     * GPValues.JIA_PHONE.
     */
    protected void toOtherRequest(final String phone) {
        JiaShareFileRequest request = new JiaShareFileRequest();
        request.setHouseId(houseBean.getId());
        request.setReceiver(phone);
        new JiaBaseAsyncHttpTask(activity, request) {
            public void onNormal(ResponseBean result, String msg, String responseJson) {
                ToastUtil.showMessage("协同成功");
                preferences = getSharedPreferences(GPValues.JIA_PHONE,MODE_PRIVATE);
                SharedPreferences.Editor  editor = preferences.edit();
                editor.putString(GPValues.JIA_PHONE,phone);
                editor.commit();
            }
        };
    }

    /**
     * The dialog returns a comma-joined string of village, building, bedrooms, living rooms and
     * washrooms. For "A,3,2,1,1" the bean gets village "A", building "3" and counts 2, 1 and 1.
     * Fewer than five parts or non-numeric counts throw inside the callback.
     */
    private void toEditName() {
        JiaEditHouseNameDialog dialog = new JiaEditHouseNameDialog(new CallBack<String>() {
            @Override
            public void execute(String str) {
                super.execute();
                String[] result = str.split(",");
                houseBean.setVillage(result[0]);
                houseBean.setBuildingNo(result[1]);
                houseBean.setBeddingRooms(Integer.parseInt(result[2]));
                houseBean.setLivingRooms(Integer.parseInt(result[3]));
                houseBean.setWashingRooms(Integer.parseInt(result[4]));
                Gson gson = new Gson();
                String houseJson = gson.toJson(houseBean);
                // The whole bean is sent as JSON under the same id rule; need_sync is then set to
                // 1 locally so the bean records the pending change.
                JMMController.getInstance().ModifyHouseName(isShared?houseBean.getId():houseBean.getHouse_id(),houseJson);
                houseBean.setNeed_sync(1);
                viewHolder.tv_name.setText(String.format("%s %s", houseBean.getVillage(), houseBean.getBuildingNo()));
            }
        }, houseBean, false);
        dialog.createAndShowDialog(activity);
    }

    /**
     * Share and QR links are both built from getHouse_id(), whereas other share paths here use
     * getId().
     */
    private void showShareDialog() {
        JiaShareDialog shareDialog = new JiaShareDialog(this, new CallBack<String>() {
            @Override
            public void execute(String cityName) {
                super.execute();
            }
        }, GPActionCode.SHAREURL + "/" + houseBean.getHouse_id(), GPActionCode.QRURL + "/" + houseBean.getHouse_id());
        shareDialog.createAndShowDialog(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The share SDK sees the result first, then request
        // 13 runs a full sync and request 16 only reloads from the controller.
        if (resultCode == RESULT_OK) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 13:
                    syncHouseInfo();
                    break;
                case 16:
                    updateHouseInfo();
                    break;
                default:
                    break;
            }
        }
    }

    //如果没有houseid说明没有同步
    private boolean houseIdEmpty() {
        // Returns true after a toast when the bean has no getId(); callers treat true as a
        // refusal.
        if (EmptyUtils.isEmpty(houseBean.getId())) {
            ToastUtil.showMessage("请先同步房屋信息");
            return true;
        }
        return false;
    }

    /**
     * Views of the screen; field names match the view ids used in onClick.
     */
    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout ly_myhouse;//房屋信息布局
        TextView tv_name;//房屋名称
        TextView tv_date;//日期
        TextView tv_tongbu;//同步
        ImageView iv_house_default;//默认图片

        ImageView iv_edit;//编辑标识
        LinearLayout ly_caotu;//草图布局
        LinearLayout ly_pingmian;//平面图布局
        LinearLayout ly_liti;//立体图布局
        LinearLayout ly_moxing;//模型图布局
        LinearLayout ly_mianji;//面积布局
        LinearLayout ly_share;//共享布局
        LinearLayout ly_photo;//照片布局
        LinearLayout ly_note;//测量笔记布局
        LinearLayout ly_sheji;//设计布局
    }

    @Override
    public void finish()
    {
        // The activity finishes first and the house is then closed in the controller under the
        // same id it was opened with, so each opened house is released.
        super.finish();
        if(houseBean != null){
            if(isShared){
                JMMController.getInstance().CloseHouse(houseBean.getId());
            }
            else{
                JMMController.getInstance().CloseHouse(houseBean.getHouse_id());
            }
        }
    }

    @Override
    public void onBackClick(View v) {
        // Both flags are cleared before leaving, so a second back press during the delay takes the
        // normal back path.
        if (sandu || sanduSee) {
            sandu = false;
            sanduSee = false;
            toSanduApp();
        } else
            super.onBackClick(v);
    }

    /**
     * Shows the dialog, then holds a background thread in a Looper for waitTime before the calling
     * app is launched; post-execute hides the dialog once the loop has been quit.
     */
    private void toSanduApp() {
        new BaseSimpleTask<Void>() {
            @Override
            protected void myOnPreExecute() {
                activity.showProgressDialog("返回......");
            }
            @Override
            protected Void myDoInBackground(Object... params) {
                long sleepTime = waitTime;
                // The background thread needs its own Looper, because the no-argument Handler
                // created in toSanduActivity binds to the calling thread's looper. The delayed
                // callback quits it, so loop() returns.
                Looper.prepare();
                toSanduActivity(sleepTime);
                Looper.loop();
                return null;
            }
            @Override
            protected void myOnPostExecute(Void result) {
                activity.hideProgressDialog();
            }
        }.execute();

    }

    /**
     * After the delay it builds a VIEW intent that carries measureFlag.
     */
    protected void toSanduActivity(long sleepTime) {
        new Handler().postDelayed(new Runnable() {
            // Set by the branch below; the "EJB" source embeds the house's client id in it.
            private String appScheme;

            @Override
            public void run() {
                activity.hideProgressDialog();
                try {
                    Intent launchIntent  = new Intent();
                    if (!EmptyUtils.isEmpty(sanduBean.getFrom())) {
                        switch (sanduBean.getFrom()) {
                            case "EJB":
                                appScheme = "ejbapp://clientId=" + houseBean.getClientId() + "&";
                                break;
                        }
                    } else {
                        // getLaunchIntentForPackage returns null when that package is not
                        // installed, so setAction then throws and the catch opens a fixed web page
                        // instead.
                        launchIntent = getPackageManager().getLaunchIntentForPackage("com.sanduerp.erp");
                        appScheme = "sanduapp://";
                    }

                    launchIntent.setAction(Intent.ACTION_VIEW);
                    // The result code goes back to the calling app as a query value. With
                    // measureFlag 1 the URI is the chosen scheme followed by "isMeasure=1".
                    launchIntent.setData(Uri.parse(appScheme + "isMeasure=" + measureFlag));
                    startActivity(launchIntent);
                    // After a successful launch the whole app exits rather than just this screen.
                    AppManager.appExit();
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pgyer.com/mjlf-android-homedraw"));
                    startActivity(viewIntent);

                }
                // Runs after both the success and the fallback paths, so the background task
                // always ends.
                Looper.myLooper().quit();
            }
        }, sleepTime);

    }

}
