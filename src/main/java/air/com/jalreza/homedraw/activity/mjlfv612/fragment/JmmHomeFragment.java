/*
 * Runs the home screen for the current house. At start it picks the house to show: the one the
 * parent activity holds, else the one saved under the "houseId" preference, else the first one
 * MJSdk lists. It then fills the house card and sends each tile click, mostly after a VIP check,
 * to a screen or to an MJSdk call. MJSdk replies arrive as JSON strings carrying an errorCode, and
 * each callback turns the outcome into a Message for MyHandler, which opens screens, dialogs,
 * progress and toasts. House state is shared with JmmMainActivity through _parent, while
 * openCaiGai, listButtonWhat and intoPhoto carry a choice from one step of a flow to a later one.
 */
package air.com.jalreza.homedraw.activity.mjlfv612.fragment;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.activity.ailf.JiaVRPhotoGuideActivity;
import air.com.jalreza.homedraw.activity.ailf.PanoramaPlayerActivity;
import air.com.jalreza.homedraw.activity.ailf.VrPhotoActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaPanoramicVRActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JmmMainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import cn.valririo.common.GPActionCode;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.common.SPSurveyDesignVersionUtil;
import cn.valririo.common.SPUtil;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaAddHouseDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.JiaBaseDialog2;
import air.com.jalreza.homedraw.a.dialog.JiaShareFileDialog;
import cn.valririo.dialog.JiaVideoLearningDialog;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaShareFileRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import cn.valririo.util.GSONUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.UmengAppUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.JMMPermissionUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JmmHomeFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Message codes for MyHandler. All twenty values differ, which handleMessage needs: they are
   * constant expressions used as case labels, and a repeated value would not compile.
   */
  private final int EVENT_HIDE_PROGRESS = 1;
  private final int GET_CIRCUIT_LAYOUT_STATE_WHAT = 6;
  private final int BACK_DESIGN_VIEW_WHAT = 8;
  public final int EDIT_HOUSE_COMPLETE_WHAT = 11;
  public final int FAIL_WHAT = 21;
  private final int GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_LIST = 31;
  private final int GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_PRICE = 32;
  private final int GET_CIRCUIT_LAYOUT_STATE_FOR_COST_PRICE = 33;
  public final int GET_AREA_LIST_WHAT = 80;
  public final int VERSION_AGREED_FOR_EDIT_DESIGN = 90;
  public final int VERSION_AGREED_FOR_HYDROELECTRIC = 91;
  private final int SYNC_HOUSE_INFO_ING = 100;
  private final int DOWNLOAD_IMAGE_WHAT = 101;
  public final int DOWNLOAD_PHOTO_WHAT = 102;
  private final int DOWNLOAD_FAIL_WHAT = 103;
  public final int OPEN_SETTING_WHAT = 130;
  public final int OPEN_SOS_HELP_WHAT = 131;
  public final int OPEN_VIDEO_HELP_WHAT = 132;
  private final int MJ_CAPTURE_VR_PHOTO_STEP_WHAT = 240;
  private final int DELAY_TIME_ACTIVE_WHAT = 250;
  /**
   * Which of the three list tiles (auxiliary list, construction price, cost price) got the latest
   * layout-state reply. The dialog callbacks built in MyHandler read it when clicked, not when the
   * dialog was made, to choose the screen to open.
   */
  private int listButtonWhat = 0;
  private boolean bMannulSync = false;
  /**
   * Set by versionAgreedForEditDesign before its request and read after the reply by MyHandler and
   * openView. It chooses the chai gai survey view over the design view and picks the preference
   * key for the saved version. A second request started before the first reply arrives changes
   * what the first reply will open.
   */
  private boolean openCaiGai = false;
  /**
   * Tap count on txt_title for recoveryHouseDialog. initView and every onActivityResult set it
   * back to 0, so leaving for another screen starts the count over.
   */
  private int recoveryHouseTimes = 0;
  /**
   * Gate for the photo-site tile. It is cleared when the photo list opens and set again only by
   * the DELAY_TIME_ACTIVE_WHAT message that delayTimeActive posts about two seconds later.
   */
  private boolean intoPhoto = true;

  /**
   * Holds what initViewHolder returns. initView hands it to ViewUtils.viewInject before any view
   * field of viewHolder is read.
   */
  protected UnMixable unMixable;
  /**
   * Created with the fragment and never reassigned in this class, so the viewHolder null checks in
   * showHouse and updateView always pass. Its view fields are only meant to be read after initView
   * has run.
   */
  private ActivityViewHolder viewHolder = new ActivityViewHolder();
  /**
   * Hosting activity, set again from getActivity in onActivityCreated. This fragment writes its
   * houseBean, sceneId, createHouseId, requestIdChanged and preferences, and reads houseModuleList
   * and sHouseBaseInfo, so activity and fragment share one current house.
   */
  private JmmMainActivity _parent;
  /**
   * Every MJSdk and OSS callback reports back through this handler instead of touching views or
   * starting screens itself. The no-argument Handler constructor binds it to the Looper of the
   * thread that builds the fragment.
   */
  MyHandler mHandler = new MyHandler();
  /**
   * Last file id the SDK reported: runFileId after a house is created, or createdFileId after a
   * survey edit. An empty value leaves the previous one in place.
   */
  private String selectedFileId;
  /**
   * File name for the panorama download. downloadOSSImage sets it to a fixed name, and its async
   * success callback reads it back when saving the image.
   */
  String fileName = "";
  /**
   * Built at the end of initViewDisplay. The img_add_house click and onRequestPermissionsResult
   * both call it, so both depend on initViewDisplay having run first.
   */
  private JMMPermissionUtil mPermissionUtil;


  public JmmHomeFragment(JmmMainActivity activity) {
    // Keeps the activity given by the caller. onActivityCreated replaces it with getActivity, so
    // both constructors end with a reference once the view is set up.
    this._parent = activity;
  }

  /** The system recreates the fragment with this constructor; onActivityCreated sets _parent. */
  public JmmHomeFragment() {
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.jmm_mjlf_home_fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cast ties this fragment to JmmMainActivity. It must run before initView because
    // initViewDisplay dereferences _parent at once.
    _parent = (JmmMainActivity) getActivity();
    initView();
  }

  protected UnMixable initViewHolder() {
    // Protected so a subclass can supply the holder to inject. The rest of the class reads the
    // viewHolder field directly, so a different object returned here would not be the one onClick
    // and showHouse use.
    return this.viewHolder;
  }

  private void initView() {
    unMixable = initViewHolder();
    // Views are injected first because initViewDisplay, setVipState and initListener all read
    // viewHolder's fields.
    ViewUtils.getInstance().viewInject(activity, unMixable);
    initViewDisplay();
    initListener();
    recoveryHouseTimes = 0;
  }

  protected void initViewDisplay() {
    // With no house in the activity yet, the saved "houseId" is tried first. Without one, the
    // first house in MJSdk's list is used and saved under "houseId", so later starts take the
    // saved-id path. Failing both, there is no house.
    if (_parent.houseBean == null) {
      String selectedHouseId = SPUtil.getInstance(activity).getSP("houseId");
      MJSdkReqBean.SdkQueryMyHouse houseList;
      String houseListResult;
      if (TextUtils.isEmpty(selectedHouseId)) {
        houseList = new MJSdkReqBean.SdkQueryMyHouse();
        // Execute returns the reply string directly, so this query finishes before the method goes
        // on, unlike the callback-based MJSdk calls elsewhere in the class.
        houseListResult = MJSdk.getInstance().Execute(houseList.getString());
        try {
          JSONObject r = new JSONObject(houseListResult);
          JSONObject result = r.optJSONObject("result");
          JSONArray houses = result.optJSONArray("houses");
          if (houses != null) {
            // The anonymous TypeToken subclass keeps the List<MJHouseBean> element type, so
            // GSONUtil can build MJHouseBean objects rather than generic maps.
            List<MJHouseBean> houseBeans = (List<MJHouseBean>) GSONUtil.fromJson(houses.toString(),
                    new TypeToken<List<MJHouseBean>>() {
                    }.getType());

            // Only the first house in the reply is used. For example, with three houses, houses[0]
            // becomes current and its _id and sceneId are copied into the activity.
            if (houseBeans.size() > 0) {
              _parent.houseBean = houseBeans.get(0);
              selectedHouseId = _parent.houseBean._id;
              _parent.sceneId = _parent.houseBean.sceneId;
              SPUtil.getInstance(activity).setSP("houseId", _parent.houseBean._id);
              _parent.getHouseBaseInfo(selectedHouseId);
            } else {
              updateView(selectedHouseId);
            }
          } else {
            updateView(selectedHouseId);
          }
        } catch (JsonSyntaxException e) {
          // A malformed reply is only logged. houseBean stays null, so the updateView call below
          // shows the no-data view.
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else {
        // A saved id skips the list query and is handed straight to the activity's
        // getHouseBaseInfo.
        _parent.getHouseBaseInfo(selectedHouseId);
      }
      // Runs after each branch above. While houseBean is still null, updateView shows the no-data
      // view whatever id it gets.
      updateView(selectedHouseId);
    } else {
      updateView(_parent.houseBean._id);
    }
    // Runs after the house is chosen, because isVip also counts a house with a non-empty
    // example-house value as unlocked.
    setVipState();
    // Receives the location-permission outcome. Both outcomes can reach the add-house dialog; a
    // refusal gets there only after the user confirms a JiaBaseDialog asking whether to go on
    // creating.
    mPermissionUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
      @Override
      public void onPermissionResult(boolean result) {
        if (result) {
          // 有权限
          createHouseDialog();
        } else {
          JiaBaseDialog jiaBaseDialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
              // 确定
              JmmHomeFragment.this.createHouseDialog();
            }

            @Override
            public void execute(int code) {
            }
          }, "是否继续新建？", true);
          jiaBaseDialog.createAndShowDialog(activity);
        }
      }
    });
  }

  private void showHouse() {
    if (_parent != null && _parent.houseBean != null && viewHolder != null) {
      viewHolder.layout_house_info.setVisibility(View.VISIBLE);
      // The title is the village, plus a space and the building number when there is one. Village
      // "A" with building "3" shows "A 3"; with no building it shows just "A".
      viewHolder.txt_house_name.setText(_parent.houseBean.village);
      if (! TextUtils.isEmpty(_parent.houseBean.buildingNo)) {
        viewHolder.txt_house_name.append(" "+_parent.houseBean.buildingNo);
      }
      // A null and an empty thumbUrl both end up as "", which selects the branch that passes null
      // to setContent with only the default house drawable.
      String thumbUrl = "";
      if (_parent.houseBean.thumbUrl != null && !_parent.houseBean.thumbUrl.isEmpty()){
        thumbUrl = _parent.houseBean.thumbUrl;
      }
      LogUtil.trace("houseBean.thumbUrl = "+thumbUrl);
      if (!thumbUrl.isEmpty()) {
        if (thumbUrl.substring(0,5).equals("https")) {
          StringBuilder sb = new StringBuilder(thumbUrl);
          sb.deleteCharAt(4);
          thumbUrl = sb.toString();
        }
        ViewUtils.getInstance().setContent(viewHolder.img_floor_plan, thumbUrl+"234/182/185386/F5F5F5", R.drawable.jia_hosue_deflaut);
      }else {
        ViewUtils.getInstance().setContent(viewHolder.img_floor_plan, null, R.drawable.jia_hosue_deflaut);
      }
      // createdAt is shown as stored, with no formatting here.
      viewHolder.txt_house_time.setText(_parent.houseBean.createdAt);
    } else {
      // Without a house, or without the activity, the info card is hidden.
      if (viewHolder != null) {
        viewHolder.layout_house_info.setVisibility(View.GONE);
      }
    }
  }

  public void updateView(String houseId) {
    if (_parent != null && viewHolder != null) {
      // The data view shows only when a house is current and the id is non-empty. An empty id
      // shows the no-data view even if houseBean is set.
      if (_parent.houseBean != null && !houseId.isEmpty()) {
        viewHolder.has_data_view.setVisibility(View.VISIBLE);
        viewHolder.no_data_view.setVisibility(View.GONE);
        if (!houseId.isEmpty()) {
          // Reads the saved request-id state for this house into the activity, so each house shown
          // refreshes requestIdChanged.
          _parent.requestIdChanged = SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId);
        } else {
          if (_parent.houseBean != null)
            _parent.requestIdChanged = SPRoomVRUtil.getInstance(activity).getRequestIdState(_parent.houseBean._id);
        }
      } else {
        viewHolder.has_data_view.setVisibility(View.GONE);
        viewHolder.no_data_view.setVisibility(View.VISIBLE);
      }
      // showHouse looks only at houseBean, not at houseId, when filling the house card.
      showHouse();
    }
  }

  public void setVipState() {
    // Each of the twelve tiles gets its feature icon when isVip(false) is true, and otherwise one
    // of five *_vip drawables. Passing false means no page opens from here. The VR,
    // auxiliary-price, auxiliary-time, cost and auxiliary-list tiles keep whatever icon the layout
    // gives them.
    Drawable drawable0 = isVip(false) ? this.getResources().getDrawable(R.drawable.ic_main_znlf) : this.getResources().getDrawable(R.drawable.ic_chai_gai_vip);
    Drawable drawable1 = isVip(false) ? this.getResources().getDrawable(R.drawable.icon_main_auto_draw) : this.getResources().getDrawable(R.drawable.ic_chai_gai_vip);
    Drawable drawable2 = isVip(false) ? this.getResources().getDrawable(R.drawable.icon_main_area_list) : this.getResources().getDrawable(R.drawable.ic_chai_gai_vip);
    Drawable drawable3 = isVip(false) ? this.getResources().getDrawable(R.drawable.ic_main_chga) : this.getResources().getDrawable(R.drawable.ic_chai_gai_vip);
    Drawable drawable4 = isVip(false) ? this.getResources().getDrawable(R.drawable.icon_main_house_photo) : this.getResources().getDrawable(R.drawable.ic_chai_gai_vip);
    Drawable drawable5 = isVip(false) ? this.getResources().getDrawable(R.drawable.icon_main_photo_site) : this.getResources().getDrawable(R.drawable.ic_chai_gai_vip);
    Drawable drawable6 = isVip(false) ? this.getResources().getDrawable(R.drawable.ic_main_znbj) : this.getResources().getDrawable(R.drawable.ic_layout_vip);
    Drawable drawable7 = isVip(false) ? this.getResources().getDrawable(R.drawable.ic_main_sdbx) : this.getResources().getDrawable(R.drawable.ic_shui_dian_vip);
    Drawable drawable8 = isVip(false) ? this.getResources().getDrawable(R.drawable.icon_main_layout_draw) : this.getResources().getDrawable(R.drawable.ic_shui_dian_vip);
    Drawable drawable9 = isVip(false) ? this.getResources().getDrawable(R.drawable.icon_main_circuit_list) : this.getResources().getDrawable(R.drawable.ic_pai_lei_vip);
    Drawable drawable10 = isVip(false) ? this.getResources().getDrawable(R.drawable.ic_main_xqpc) : this.getResources().getDrawable(R.drawable.ic_pai_lei_vip);
    Drawable drawable11 = isVip(false) ? this.getResources().getDrawable(R.drawable.ic_main_zcqd) : this.getResources().getDrawable(R.drawable.ic_zhu_cai_vip);
    // Icons go in the top slot with their intrinsic bounds, replacing any left, right or bottom
    // compound drawable on the tile.
    viewHolder.view_measure.setCompoundDrawablesWithIntrinsicBounds(null, drawable0, null, null);
    viewHolder.view_auto_draw.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
    viewHolder.view_area_list.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
    viewHolder.view_chaigai.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
    viewHolder.view_house_photo.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
    viewHolder.view_photo_site.setCompoundDrawablesWithIntrinsicBounds(null, drawable5, null, null);
    viewHolder.view_layout.setCompoundDrawablesWithIntrinsicBounds(null, drawable6, null, null);
    viewHolder.view_hydroelectric.setCompoundDrawablesWithIntrinsicBounds(null, drawable7, null, null);
    viewHolder.view_layout_draw.setCompoundDrawablesWithIntrinsicBounds(null, drawable8, null, null);
    viewHolder.view_circuit_list.setCompoundDrawablesWithIntrinsicBounds(null, drawable9, null, null);
    viewHolder.view_budget.setCompoundDrawablesWithIntrinsicBounds(null, drawable10, null, null);
    viewHolder.view_material_calculate.setCompoundDrawablesWithIntrinsicBounds(null, drawable11, null, null);
  }

  /**
   * Checks in order and stops at the first hit: the AVOID_VIP_CONTROL switch, a non-empty
   * example-house value on the current house, then the account's VIP state. Only when all fail and
   * navigation2BeansPage is true does it open the benefit page, so a click handler can simply
   * return on false. For example, a non-VIP user on an example house gets true and no page.
   */
  private boolean isVip(boolean navigation2BeansPage) {
    if (GPActionCode.AVOID_VIP_CONTROL) return true;
    boolean isVip = false;
    if (_parent.houseBean != null && _parent.houseBean.getExampleHouse() != null && !_parent.houseBean.getExampleHouse().isEmpty())
      isVip = true;
    if (!isVip) {
      if (AccountManager.getInstance().getUser().getVip() != null && AccountManager.getInstance().getUser().getVip().isVip()) {
        isVip = true;
      } else {
        // onClick passes true, so a blocked tile leads to the benefit page. setVipState passes
        // false, so drawing icons never navigates.
        if (navigation2BeansPage) {
          IntentUtil.getInstance().toJiaBenefitPopularizeActivity(activity, false);
        }
        isVip = false;
      }
    }
    return isVip;
  }

  protected void initListener() {
    // Every clickable view below routes to this fragment's onClick, which tells them apart by view
    // id.
    viewHolder.img_drawer.setOnClickListener(this);
    viewHolder.webShape.setOnClickListener(this);
    viewHolder.txt_house_name.setOnClickListener(this);
    viewHolder.img_add_house.setOnClickListener(this);
    viewHolder.img_house_list.setOnClickListener(this);
    viewHolder.img_floor_plan.setOnClickListener(this);
    viewHolder.txt_title.setOnClickListener(this);
    viewHolder.txt_synchronization.setOnClickListener(this);
    viewHolder.txt_synergy.setOnClickListener(this);
    viewHolder.txt_share.setOnClickListener(this);
    viewHolder.view_measure.setOnClickListener(this);
    viewHolder.view_auto_draw.setOnClickListener(this);
    viewHolder.view_area_list.setOnClickListener(this);
    viewHolder.view_vr_create.setOnClickListener(this);
    viewHolder.view_vr_scene.setOnClickListener(this);
    viewHolder.view_photo_site.setOnClickListener(this);
    viewHolder.view_chaigai.setOnClickListener(this);
    viewHolder.view_layout.setOnClickListener(this);
    viewHolder.view_hydroelectric.setOnClickListener(this);
    viewHolder.view_house_photo.setOnClickListener(this);
    viewHolder.view_layout_draw.setOnClickListener(this);
    viewHolder.view_circuit_list.setOnClickListener(this);
    viewHolder.view_auxPrice.setOnClickListener(this);
    viewHolder.view_auxTime.setOnClickListener(this);
    viewHolder.view_costPrice.setOnClickListener(this);
    viewHolder.view_auxList.setOnClickListener(this);
    viewHolder.view_budget.setOnClickListener(this);
    viewHolder.view_material_calculate.setOnClickListener(this);
    viewHolder.add_for_no_data.setOnClickListener(this);
    viewHolder.list_for_no_data.setOnClickListener(this);
    viewHolder.book.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Without a current house, only img_drawer, img_add_house, img_house_list and webShape may
    // enter the main switch, whose other cases dereference houseBean. Every other view goes to the
    // reduced switch below.
    if (_parent.houseBean != null || view.getId() == R.id.img_drawer || view.getId() == R.id.img_add_house || view.getId() == R.id.img_house_list || view.getId() == R.id.webShape) {
      switch (view.getId()) {
        //智能量取点击事件
        case R.id.view_measure:
        case R.id.img_floor_plan:
          // The analytics event is sent before the VIP check, so blocked taps are counted too. The
          // floor-plan image shares this case.
          UmengAppUtil.intelligenceMeasure(activity);
          if (!isVip(true)) return;
          IntentUtil.getInstance().openMeasureRulePage(activity, _parent.houseBean._id);
          break;

        //原稿自动处理点击事件
        case R.id.view_auto_draw:
          UmengAppUtil.originalDrawings(activity);
          if (!isVip(true)) return;
          IntentUtil.getInstance().toJiaDrawingActivity(activity, _parent.houseBean, "", 1);
          break;

        //面积清单点击事件
        case R.id.view_area_list:
          UmengAppUtil.areaList(activity);
          if (!isVip(true)) return;
          getAreaList();
          break;

        //线上拆改的点击事件
        case R.id.view_chaigai:
          if (!isVip(true)) return;
          // Chai gai asks for a version compare with isMerge and openCaiGai both true. The reply
          // goes to VERSION_AGREED_FOR_EDIT_DESIGN, which ends in openView.
          versionAgreedForEditDesign(true, true);
          break;

        //智能布局点击事件
        case R.id.view_layout:
          UmengAppUtil.intelligenceLayout(activity);
          if (!isVip(true)) return;
          if (!isVip(true)) return;
          // Smart layout takes the same compare path with openCaiGai false, so openView ends in
          // editDesignViewWithHouseId.
          versionAgreedForEditDesign(false, false);
          break;

        //水电布局点击事件
        case R.id.view_hydroelectric:
          UmengAppUtil.circuit(activity);
          if (!isVip(true)) return;
          // Starts the wiring chain: version compare, optional merge dialog, circuit-layout state,
          // then openHydroelectricPage.
          versionAgreedForHydroelectric();
          break;

        //房屋拍摄点击事件
        case R.id.view_house_photo:
          if (!isVip(true)) return;
          String hsId = "";
          // The loop has no break, so if several modules carry HOUSE_SURVEY the last one wins.
          // With none, hsId stays "" and the photo screen gets an empty id.
          if (_parent.houseModuleList.size() > 0) {
            for (JiaHouseModuleBean fileBean : _parent.houseModuleList) {
              if (fileBean.tag.equals("HOUSE_SURVEY"))
                hsId = fileBean._id;
            }
          }

          IntentUtil.getInstance().toOpenHousePhotoActivity(activity, _parent.houseBean._id, hsId);
          break;

        //户型制图点击事件
        case R.id.view_layout_draw:
          if (!isVip(true)) return;
          String hdId = "";
          // Same scan for HOUSE_DESIGN. Mode 4 goes to the drawing screen here, while the
          // auto-draw tile passes 1 with an empty id.
          if (_parent.houseModuleList.size() > 0) {
            for (JiaHouseModuleBean fileBean : _parent.houseModuleList) {
              if (fileBean.tag.equals("HOUSE_DESIGN"))
                hdId = fileBean._id;
            }
          }
          IntentUtil.getInstance().toJiaDrawingActivity(activity, _parent.houseBean, hdId, 4);
          break;

        //水电清单点击事件
        case R.id.view_circuit_list:
          if (!isVip(true)) return;
          UmengAppUtil.circuitList(activity);
          IntentUtil.getInstance().toJiaHydroelectricDetailedListActivity(activity, _parent.houseBean);
          break;

        //现场拍照点击事件
        case R.id.view_photo_site:
          UmengAppUtil.photo(activity);
          if (!isVip(true)) return;
          // 两秒内不重复进入
          if (!intoPhoto) return;
          // intoPhoto is cleared before editPhotoList runs, and only the timer message from
          // delayTimeActive sets it again.
          intoPhoto = false;
          MJSdk.editPhotoList(activity, _parent.houseBean._id, "_id", null);
          delayTimeActive();
          break;

        case R.id.view_vr_create:
          //VR采集
          UmengAppUtil.intelligenceMeasure(activity);
          Intent vrPhotoGuideActivity = new Intent(activity, JiaVRPhotoGuideActivity.class);
          // Request code 25 comes back through onActivityResult, which on RESULT_OK opens
          // survey_photoView in guide mode.
          startActivityForResult(vrPhotoGuideActivity, 25);
          break;

        case R.id.view_vr_scene:
          //VR场景
          UmengAppUtil.intelligenceMeasure(activity);
          String designId = "";
          JiaHouseModuleBean surveyFileBean = null;
          // One pass picks both modules, with the last of each tag winning. With none,
          // surveyFileBean goes into the intent as null and designId as "".
          if (_parent.houseModuleList.size() > 0) {
            for (JiaHouseModuleBean fileBean : _parent.houseModuleList) {
              if (fileBean.tag.equals("HOUSE_SURVEY")) {
                surveyFileBean = fileBean;
              } else if (fileBean.tag.equals("HOUSE_DESIGN")) {
                designId = fileBean._id;
              }
            }
          }
          Intent panoramicVRActivity = new Intent(activity, JiaPanoramicVRActivity.class);
          panoramicVRActivity.putExtra("houseBean", _parent.houseBean);
          panoramicVRActivity.putExtra("fileBean", surveyFileBean);
          panoramicVRActivity.putExtra("hitType", "");
          panoramicVRActivity.putExtra("designId", designId);
          startActivity(panoramicVRActivity);
          break;

        //辅材清单
        case R.id.view_auxList:
          if (!isVip(true)) return;
          // The three list tiles share one reply path and differ only in the code passed here.
          // getCircuitLayoutState echoes it back as the message what, so MyHandler knows which
          // list was asked for.
          getCircuitLayoutState(false, GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_LIST);
          break;

        //施工报价清单
        case R.id.view_auxPrice:
          if (!isVip(true)) return;
          getCircuitLayoutState(false, GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_PRICE);
          break;

        case R.id.view_auxTime:
          if (!isVip(true)) return;
          IntentUtil.getInstance().toJiaAuxTimeActivity(activity, _parent.houseBean._id);
          break;

        //成本清单
        case R.id.view_costPrice:
          if (!isVip(true)) return;
          getCircuitLayoutState(false, GET_CIRCUIT_LAYOUT_STATE_FOR_COST_PRICE);
          break;

        //装修清单
        case R.id.view_budget:
          UmengAppUtil.budget(activity);
          if (!isVip(true)) return;
          // A quotation report opens the quote info screen; failing that, a demand report opens
          // the quote screen; otherwise the per-room needs screen opens.
          if (_parent.houseBean.hasQuotationR) {
            IntentUtil.getInstance().toJiaBaoJiaInfoActivity(activity, _parent.houseBean);
          } else if (_parent.houseBean.hasDemandR) {
            IntentUtil.getInstance().toJiaBaoJiaActivity(activity, _parent.houseBean, false);
          } else {
            IntentUtil.getInstance().toJiaNeedReportByRoomActivity(activity, _parent.houseBean);
          }
          break;

        //主材计算
        case R.id.view_material_calculate:
          UmengAppUtil.materialCalculate(activity);
          if (!isVip(true)) return;
          IntentUtil.getInstance().toJiaMaterialCalculateActivity(activity, _parent.houseBean);
          break;

        //同步
        case R.id.txt_synchronization:
          mannulSyncDialog();
          break;

        //抬头
        case R.id.txt_title:
          recoveryHouseDialog();
          break;

        //分享
        case R.id.txt_share:
          UmengAppUtil.shared(activity);
          if (!isVip(true)) return;
          JiaHouseModuleBean designModule = null;
          // This scan checks the list for null, stops at the first HOUSE_DESIGN module and
          // compares tags with TextUtils.equals. designModule stays null when there is no such
          // module.
          if (_parent.houseModuleList != null) {
            for (JiaHouseModuleBean fileBean : _parent.houseModuleList) {
              if (TextUtils.equals(fileBean.tag, "HOUSE_DESIGN")) {
                designModule = fileBean;
                break;
              }
            }
          }
          IntentUtil.getInstance().toJiaShareActivity(activity, _parent.houseBean, designModule);
          break;

        //协同
        case R.id.txt_synergy:
          // Collaboration needs a non-empty house id, checked before the analytics event and the
          // VIP check.
          if (_parent.houseBean.getId().isEmpty()) return;
          UmengAppUtil.syn(activity);
          if (!isVip(true)) return;
          // The dialog hands back the entered phone number, which toOtherRequest sends as the
          // receiver.
          JiaShareFileDialog jiaShareFileDialog = new JiaShareFileDialog(new CallBack<String>() {
            @Override
            public void execute(String phone) {
              super.execute(phone);
              toOtherRequest(phone);
            }
          });
          jiaShareFileDialog.createAndShowDialog(activity);
          break;

        //编辑
        case R.id.txt_house_name:
          // Passes the activity itself rather than the context field, together with the house and
          // the activity's cached base info.
          IntentUtil.getInstance().toJiaOtherInfoActivity(_parent, _parent.houseBean, _parent.sHouseBaseInfo);
          break;
        case R.id.img_drawer:
          UmengAppUtil.mjlfSet(activity);
          _parent.drawerOpen();
          break;

        //跳转到模型库
        case R.id.book:
          IntentUtil.getInstance().toJiaModelBookActivity(activity);
          break;

        //添加
        case R.id.img_add_house:
        case R.id.add_for_no_data:
          if (!isVip(true)) return;
          // Only img_add_house asks for location permission first; add_for_no_data opens the
          // dialog directly. A refused permission can still reach the dialog through
          // initViewDisplay's callback and onRequestPermissionsResult.
          if (view.getId() == R.id.img_add_house) {
            if (JMMPermissionUtil.checkFineOrCoarsePermission(_parent)) {
              createHouseDialog();
            } else {
              mPermissionUtil.reqExternalFineOrCoarsePermission();
            }
          } else {
            createHouseDialog();
          }
          break;
        case R.id.list_for_no_data:
          //房型列表
          IntentUtil.getInstance().toJiaMyHouseListActivity(activity, _parent.houseBean);
          break;
        //跳转列表
        case R.id.img_house_list:
          IntentUtil.getInstance().toJiaMyHouseListActivity(activity, _parent.houseBean);
          break;
      }
    } else {
      // With no house, only the model book, the house list (given a null house) and
      // add_for_no_data do anything. add_for_no_data still needs VIP.
      switch (view.getId()) {
        //跳转到模型库
        case R.id.book:
          IntentUtil.getInstance().toJiaModelBookActivity(activity);
          break;
        //房型列表
        case R.id.list_for_no_data:
          IntentUtil.getInstance().toJiaMyHouseListActivity(activity, _parent.houseBean);
          break;
        //添加
        case R.id.add_for_no_data:
          if (!isVip(true)) return;
          createHouseDialog();
          break;
      }
    }
  }

  protected void delayTimeActive() {
    // Runs 2000 ms with ticks every 1000 ms that are ignored. Only onFinish matters: it posts
    // DELAY_TIME_ACTIVE_WHAT so intoPhoto is reset through mHandler. A tap at 0 s blocks the tile
    // until about 2 s.
    CountDownTimer timer = new CountDownTimer(2000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        Message me = mHandler.obtainMessage();
        me.what = DELAY_TIME_ACTIVE_WHAT;
        mHandler.sendMessage(me);
      }
    };
    timer.start();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any return from another screen resets the title tap counter, whatever the result.
    recoveryHouseTimes = 0;
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // Code 15 carries a chosen house under "house". It becomes current and is saved as
        // "houseId", then its base info and the view are refreshed.
        case 15:
          if (data != null) {
            _parent.houseBean = (MJHouseBean) data.getSerializableExtra("house");
            SPUtil.getInstance(activity).setSP("houseId", _parent.houseBean._id);
            _parent.getHouseBaseInfo(_parent.houseBean._id);
            updateView(_parent.houseBean._id);
          }
          break;
        case 19:
          _parent.getUserInfo();
          break;
        // Code 23 returns from VrPhotoActivity, started by MJ_CAPTURE_VR_PHOTO_STEP_WHAT, and
        // reopens survey_photoView with the photo parameters it sent back.
        case 23:
          if (data != null) {
            String photoParameter = data.getStringExtra("photoParameter");
            eidtMeasure("survey_photoView", photoParameter, "", false);
          }
          break;
        case 24:
          com.alibaba.fastjson.JSONObject photoJson2 = new com.alibaba.fastjson.JSONObject();
          photoJson2.put("isGuide", true);
          eidtMeasure("survey_vr_scene_view", photoJson2.toJSONString(), "", false);
          break;
        case 25:
          // Code 25 reopens survey_photoView with JSON shaped like
          // {"isGuide":true,"permitCreated":false,"fileCreatData":{"name":...}}.
          com.alibaba.fastjson.JSONObject floorNameJson = new com.alibaba.fastjson.JSONObject();
          floorNameJson.put("name", "VR采集");
          com.alibaba.fastjson.JSONObject photoJson = new com.alibaba.fastjson.JSONObject();
          photoJson.put("isGuide", true);
          photoJson.put("permitCreated", false);
          photoJson.put("fileCreatData", floorNameJson);
          eidtMeasure("survey_photoView", photoJson.toJSONString(), "", false);
          break;
      }
    }
    // 从系统设置界面返回
    if (requestCode == 26) {
      // Only RESULT_CANCELED is acted on for code 26, so this check sits outside the RESULT_OK
      // switch. The add-house dialog then opens whether or not the permission was turned on.
      if (resultCode == Activity.RESULT_CANCELED) {
        createHouseDialog();
      }
    }
  }


  private void openView(boolean isMerge) {
    // Uses the flag stored by the last versionAgreedForEditDesign call. The chai gai branch sends
    // the HOUSE_CHAIGAI module id and JSON such as
    // {"isGuide":false,"permitCreated":true,"mergeSurveyChanged":true} when isMerge is true.
    if (openCaiGai) {
      com.alibaba.fastjson.JSONObject photoJson = new com.alibaba.fastjson.JSONObject();
      photoJson.put("isGuide", false);
      photoJson.put("permitCreated", true);
      photoJson.put("mergeSurveyChanged", isMerge);
      eidtMeasure("survey_chai_gai_view", photoJson.toJSONString(), "HOUSE_CHAIGAI", false);
    } else {
      editDesignViewWithHouseId(isMerge, false);
    }
  }

  private void createHouseDialog() {
    // The dialog returns one comma-separated string: village, building number, bedroom, living
    // room and washroom counts, then drawing type. For example, "A,3,2,1,1,0" gives village A,
    // building 3, rooms 2/1/1 and the plane view.
    JiaAddHouseDialog addHouseDialog = new JiaAddHouseDialog(new CallBack<String>() {
      @Override
      public void execute(String houseData) {
        super.execute();
        String[] fields = houseData.split(",");
        // A fresh house replaces the current one before the SDK has created anything. It gets its
        // _id only when createHouse's reply succeeds.
        _parent.houseBean = new MJHouseBean();
        _parent.houseBean.setVillage(fields[0]);
        _parent.houseBean.setBuildingNo(fields[1]);
        _parent.houseBean.setCreatedTime(System.currentTimeMillis());
        // A bad count stops the remaining count setters, which keep their defaults, and is only
        // logged. The drawing-type parse below is outside this try.
        try {
          _parent.houseBean.setBeddingRooms(Integer.parseInt(fields[2]));
          _parent.houseBean.setLivingRooms(Integer.parseInt(fields[3]));
          _parent.houseBean.setWashingRooms(Integer.parseInt(fields[4]));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }

        // 0 opens the plane view, 1 opens draw-and-measure, and any other number opens the quick
        // drawing view.
        int drawingType = Integer.parseInt(fields[5]);
        switch (drawingType) {
          case 0:
            createHouse("survey_planeView");
            break;
          case 1:
            createHouse("survey_drawAndMeasure");
            break;
          default:
            createHouse("survey_quickly_drawing_view");
            break;
        }
      }
    }, null);
    addHouseDialog.createAndShowDialog(activity);
  }

  private void createHouse(String surveyView) {
    com.alibaba.fastjson.JSONObject houseDataJson = new com.alibaba.fastjson.JSONObject();
    houseDataJson.put("village", _parent.houseBean.getVillage());
    houseDataJson.put("buildingNo", _parent.houseBean.getBuildingNo());
    houseDataJson.put("beddingRooms", _parent.houseBean.getBeddingRooms());
    houseDataJson.put("livingRooms", _parent.houseBean.getLivingRooms());
    houseDataJson.put("washingRooms", _parent.houseBean.getWashingRooms());
    // An empty house id asks the SDK for a new house, described by the five fields above.
    MJSdk.createSurveyWithHouseIdForNormal(activity, "", "_id", false, surveyView, houseDataJson.toJSONString(), new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("createSurveyWithHouseId onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          // optInt gives 0 for a reply without errorCode, so such a reply takes the success
          // branch.
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");

          Message me = mHandler.obtainMessage();
          // A missing "result" becomes an empty object, so the getString calls in the -1204 branch
          // throw a JSONException, which the catch below only logs.
          JSONObject result = resultObject.has("result") ? resultObject.getJSONObject("result") : new JSONObject();
          if (errorCode == 0) {
            JSONObject extra = resultObject.optJSONObject("identifer");
            if (extra != null) {
              String createHouseId = extra.optString("_id");
              if (!TextUtils.isEmpty(createHouseId)) {
                // The new id is stored on the activity and the house before runFileId is read. A
                // reply without runFileId, where getString throws, keeps the id in memory but
                // skips saving it under "houseId".
                _parent.createHouseId = createHouseId;
                _parent.houseBean._id = createHouseId;
                String selectFileId = resultObject.getString("runFileId");
                if (!TextUtils.isEmpty(selectFileId)) {
                  selectedFileId = selectFileId;
                }
                SPUtil.getInstance(activity).setSP("houseId", _parent.houseBean._id);
              }
            }
          } else if (errorCode == -1204) {
            // -1204 asks for the panorama. Only a non-empty URL posts DOWNLOAD_PHOTO_WHAT; the
            // local name may be empty.
            String fileUrl = result.getString("panoramaPhotoUrl");
            String fileName = result.getString("panoramaPhoto");
            if (fileUrl != null && !fileUrl.isEmpty()) {
              me.what = DOWNLOAD_PHOTO_WHAT;
              Bundle data = new Bundle();
              data.putString("filePath", fileUrl);
              data.putString("panoramaPhoto", fileName);
              me.setData(data);
              mHandler.sendMessage(me);
            }
          } else if (errorCode == -1206) {
            // -1206 is a VR capture step. A non-negative seqNo is forwarded with x and y, and the
            // SDK's base activity is finished in the same step.
            int seq = result.optInt("seqNo");
            if (seq >= 0) {
              int x = result.optInt("x");
              int y = result.optInt("y");
              me.what = MJ_CAPTURE_VR_PHOTO_STEP_WHAT;
              Bundle data = new Bundle();
              data.putInt("seqNo", seq);
              data.putInt("x", x);
              data.putInt("y", y);
              me.setData(data);
              mHandler.sendMessage(me);
              MJSdk.getInstance().pSdkBaseActivity.finish();
            }
          } else if (errorCode == -1000) {
            mHandler.sendEmptyMessage(EDIT_HOUSE_COMPLETE_WHAT);
          } else if (errorCode == -1200) {
            me.what = OPEN_SOS_HELP_WHAT;
            JSONObject json = resultObject.optJSONObject("result");
            Bundle data = new Bundle();
            data.putString("url", json.optString("url"));
            me.setData(data);
            mHandler.sendMessage(me);
          } else if (errorCode == -1201) {

          } else if (errorCode == -1001 || errorCode == -1300) {

          } else {
            // -1201, -1001 and -1300 are dropped above without a message. For the rest, positive
            // codes get a prefix and a full-width comma before the SDK text: code 5 with "x" gives
            // the prefix followed by "，x". Other codes show the SDK text alone.
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            if (errorCode > 0)
              data.putString("message", "量房创建失败，请重试：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
            else
              data.putString("message", errorMessage);
            me.setData(data);
            mHandler.sendMessage(me);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // Granted only if every entry is PERMISSION_GRANTED. An empty grantResults array, as from an
    // interrupted request, counts as granted and is forwarded.
    boolean result = true;
    for (int ret : grantResults) {
      if (ret != PackageManager.PERMISSION_GRANTED) {
        result = false;
        break;
      }
    }
    if (result) {
      // On success mPermissionUtil gets the result and the method returns, skipping the settings
      // dialog.
      mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    JiaBaseDialog jiaBaseDialog = new JiaBaseDialog(new CallBack() {
      @Override
      public void execute() {
        // Confirm opens this app's details page in system settings with request code 26. The other
        // button opens the add-house dialog anyway.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", MyApplication.mActivity.getPackageName(), null));
        activity.startActivityForResult(intent, 26);
      }

      @Override
      public void execute(int code) {
        JmmHomeFragment.this.createHouseDialog();
      }
    }, "权限不够，新建无法使用定位功能，现在去设置界面打开权限？", true);
    jiaBaseDialog.createAndShowDialog(activity);
  }

  private void mannulSyncDialog() {
    // Asks for confirmation before syncing, so a stray tap on txt_synchronization starts nothing.
    JiaBaseDialog jiaBaseDialog = new JiaBaseDialog(new CallBack() {
      @Override
      public void execute() {
        super.execute();
        mannualSync();
      }
    }, "确定要同步该房屋吗？", true);
    jiaBaseDialog.createAndShowDialog(activity);
  }

  private void mannualSync() {
    MJSdk.manualSyncHouseFileData(_parent.houseBean._id, "_id", new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("manualSyncHouseFileData onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");

          // -100 means a sync is under way, so progress and the SDK's text are shown. 0 hides the
          // progress, then queues the reload in that order. Any other code goes to FAIL_WHAT,
          // which also hides the progress.
          if (errorCode == -100) {
            bMannulSync = true;
            mHandler.sendEmptyMessage(SYNC_HOUSE_INFO_ING);
            ToastUtil.showMessage(errorMessage);
          } else if (errorCode == 0) {
            bMannulSync = false;
            mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
            // The house is read again, now with its server id (as after its design view)
            mHandler.sendEmptyMessage(BACK_DESIGN_VIEW_WHAT);
            ToastUtil.showMessage("同步成功！");
          } else {
            Message me = mHandler.obtainMessage();
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            data.putString("message", errorMessage);
            me.setData(data);
            mHandler.sendMessage(me);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  // 标题需连续点击十次才弹出找回对话框
  private void recoveryHouseDialog() {
    // Taps one to nine only raise the count, up to 9. The tenth finds 9, resets it to 0 and shows
    // the dialog.
    if (recoveryHouseTimes < 9) {
      recoveryHouseTimes++;
      return;
    } else {
      recoveryHouseTimes = 0;
    }
    JiaBaseDialog jiaBaseDialog = new JiaBaseDialog(new CallBack() {
      @Override
      public void execute() {
        super.execute();
        recoveryHouse();
      }
    }, "确定要对该户型数据做找回吗？", true);
    jiaBaseDialog.createAndShowDialog(activity);
  }

  private void recoveryHouse() {
    MJSdk.recoveryHouseWithHouseId(_parent.houseBean._id, "_id", new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");
          // -2 is silent. Every other code, success included, toasts the SDK's errorMessage, which
          // may be empty.
          if (errorCode == -2) {

          } else {
            ToastUtil.showMessage(errorMessage);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  protected void toOtherRequest(String phoneNum) {
    // Sends the current house id and the receiver phone. The task is only constructed here; no
    // other call on it follows.
    JiaShareFileRequest jiaShareFileRequest = new JiaShareFileRequest();
    jiaShareFileRequest.setHouseId(_parent.houseBean.getId());
    jiaShareFileRequest.setReceiver(phoneNum);
    new JiaBaseAsyncHttpTask(activity, jiaShareFileRequest) {
      @Override
      public void onNormal(JiaBaseResponse response, String errorMessage, String responseStr) {
        ToastUtil.showMessage("协同成功");

        // On success the phone is kept in a private preferences file named GPValues.JIA_PHONE,
        // under the same key. commit writes it synchronously, and the activity's preferences field
        // is replaced with that file.
        _parent.preferences = _parent.getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _parent.preferences.edit();
        editor.putString(GPValues.JIA_PHONE, phoneNum);
        editor.commit();

      }
    };
  }

  private void eidtMeasure(String view, String photoParameter, String houseModuleId, boolean isWarn) {
    // An empty parameter becomes {"permitCreated":false}, and an empty module id becomes
    // HOUSE_SURVEY.
    if (photoParameter.isEmpty()) {
      com.alibaba.fastjson.JSONObject photoJson = new com.alibaba.fastjson.JSONObject();
      photoJson.put("permitCreated", false);
      photoParameter = photoJson.toJSONString();
    }
    String editId = TextUtils.isEmpty(houseModuleId) ? "HOUSE_SURVEY" : houseModuleId;
    MJSdk.editSurveyViewWithHouseId(activity, _parent.houseBean._id, "_id", view, editId, photoParameter, new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String result) {
        LogUtil.trace("editSurveyViewWithHouseId onEvent= " + result);
        try {
          JSONObject resultJson = new JSONObject(result);
          int errorCode = resultJson.optInt("errorCode");
          String errorMessage = resultJson.optString("errorMessage");
          Message me = mHandler.obtainMessage();
          JSONObject resultObject = resultJson.has("result") ? resultJson.getJSONObject("result") : new JSONObject();
          // A zero code only records createdFileId when the reply carries one.
          if (errorCode == 0) {
            if (resultObject.has("createdFileId")) {
              String extra = resultObject.getString("createdFileId");
              if (!TextUtils.isEmpty(extra)) {
                selectedFileId = extra;
              }
            }
          } else if (errorCode == -1000) {
            mHandler.sendEmptyMessage(EDIT_HOUSE_COMPLETE_WHAT);
          } else if (errorCode == -1200) {
            me.what = OPEN_SOS_HELP_WHAT;
            JSONObject json = resultJson.optJSONObject("result");
            Bundle data = new Bundle();
            data.putString("url", json.optString("url"));
            me.setData(data);
            mHandler.sendMessage(me);
          } else if (errorCode == -1201) {
            // -1201 leads to the video help only when isWarn is true; each call to eidtMeasure in
            // this class passes false.
            if (isWarn) {
              me.what = OPEN_VIDEO_HELP_WHAT;
              mHandler.sendMessage(me);
            }
          } else if (errorCode == -1204) {
            // -1204 here goes on when either the local name or the URL is present, while
            // createHouse needs the URL.
            String fileUrl = resultObject.getString("panoramaPhotoUrl");
            String fileName = resultObject.getString("panoramaPhoto");
            if ((fileName == null || fileName.isEmpty()) && (fileUrl == null || fileUrl.isEmpty()))
              return;
            me.what = DOWNLOAD_PHOTO_WHAT;
            Bundle data = new Bundle();
            data.putString("filePath", fileUrl);
            data.putString("panoramaPhoto", fileName);
            me.setData(data);
            mHandler.sendMessage(me);
          } else if (errorCode == -1206) {
            int seq = resultObject.optInt("seqNo");
            if (seq >= 0) {
              int x = resultObject.optInt("x");
              int y = resultObject.optInt("y");
              me.what = MJ_CAPTURE_VR_PHOTO_STEP_WHAT;
              Bundle data = new Bundle();
              data.putInt("seqNo", seq);
              data.putInt("x", x);
              data.putInt("y", y);
              me.setData(data);
              mHandler.sendMessage(me);
              MJSdk.getInstance().pSdkBaseActivity.finish();
            }
          } else if (errorCode == -1001 || errorCode == -1300) {

          } else {
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            data.putString("message", errorMessage);
            me.setData(data);
            mHandler.sendMessage(me);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void getAreaList() {
    MJSdk.getAreaListWithHouseId(_parent.houseBean._id, "_id", new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("getAreaListWithHouseId onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");
          Message me = mHandler.obtainMessage();
          // A zero code sends the areaList string to GET_AREA_LIST_WHAT, which opens the area list
          // screen with it.
          if (errorCode == 0) {
            JSONObject json = resultObject.optJSONObject("result");
            String areaListStr = json.optString("areaList");
            Bundle data = new Bundle();
            data.putString("areaListStr", areaListStr);
            me.setData(data);
            me.what = GET_AREA_LIST_WHAT;
          } else if (errorCode == -1201) {
            return;
          } else if (errorCode == -1001 || errorCode == -1000 || errorCode == -1300) {
          } else {
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            if (errorCode > 0)
              data.putString("message", "获取面积清单提示：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
            else
              data.putString("message", errorMessage);
            me.setData(data);
          }
          // For -1001, -1000 and -1300 no what is set, so the message goes out with what 0. That
          // matches no case in MyHandler and does nothing; the same holds in the reply handlers
          // below.
          mHandler.sendMessage(me);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void downloadOSSImage(String filePath, String localPhotoPath, String photoDir) {
    // Looks for an image already on disk before downloading: first the local path given, then the
    // cache file. Either hit posts DOWNLOAD_IMAGE_WHAT with openType "director".
    if (!localPhotoPath.isEmpty()) {
      File mosaicFile = new File(localPhotoPath);
      if (mosaicFile.exists()) {
        Message me = mHandler.obtainMessage();
        me.what = DOWNLOAD_IMAGE_WHAT;
        Bundle data = new Bundle();
        data.putString("filePath", mosaicFile.getAbsolutePath());
        data.putString("openType", "director");
        me.setData(data);
        mHandler.sendMessage(me);
        return;
      }
    }

    // The object is fetched from the fixed "pano1" bucket with filePath as the key. It is cached
    // under the VR path plus photoDir, with the fixed name mosaic_8k.jpg.
    String bucket = "pano1";
    GetObjectRequest get = new GetObjectRequest(bucket, filePath);
    fileName = "mosaic_8k.jpg";
    String cachePath = AppUtil.getInstance(activity).getVRPath() + photoDir;
    final File file = new File(cachePath + fileName);
    if (file.exists()) {
      Message me = mHandler.obtainMessage();
      me.what = DOWNLOAD_IMAGE_WHAT;
      Bundle data = new Bundle();
      data.putString("filePath", file.getAbsolutePath());
      data.putString("openType", "director");
      me.setData(data);
      mHandler.sendMessage(me);
      return;
    }

    File dir = new File(cachePath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    // The caller showed a progress dialog. This exit hides it here, while the other exits hide it
    // through DOWNLOAD_IMAGE_WHAT or DOWNLOAD_FAIL_WHAT.
    if (!AppUtil.getInstance(activity).isNetworkAvailable(true)) {
      _parent.hideProgressDialog();
      cn.valririo.util.ToastUtil.longToast(activity, "网络不可用，保证网络畅通再试试。");
      return;
    }
    //设置下载进度回调
    get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
      @Override
      public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
        // Progress is only logged to OSSLog, not shown to the user.
        OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
      }
    });
    //异步下载
    MyApplication.getInstance().oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
      @Override
      public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        // The stream is decoded to a Bitmap and saved under the cache path. The saved file is then
        // posted for the panorama player rather than opened from this callback.
        InputStream inputStream = result.getObjectContent();
        Bitmap bitmap = FormatUtil.getInstance(activity).InputStream2Bitmap(inputStream);
        File mosaicFile = FormatUtil.getInstance(activity).saveImage(bitmap, AppUtil.getInstance(activity).getVRPath() + photoDir, fileName, false);
        Message me = mHandler.obtainMessage();
        me.what = DOWNLOAD_IMAGE_WHAT;
        Bundle data = new Bundle();
        data.putString("filePath", mosaicFile.getAbsolutePath());
        data.putString("openType", "director");
        me.setData(data);
        mHandler.sendMessage(me);
      }

      @Override
      public void onFailure(GetObjectRequest request, ClientException clientExceptionError, ServiceException serviceException) {
        // Client and service failures are handled alike: one message that hides the progress and
        // shows a load-failure toast.
        mHandler.sendEmptyMessage(DOWNLOAD_FAIL_WHAT);
      }
    });
  }

  private void versionAgreedForEditDesign(boolean isMerge, boolean openCaiGai) {
    // Stored before the request so the reply handler and openView know which view was asked for.
    this.openCaiGai = openCaiGai;
    MJSdk.getInstance().surveyDesignVersionCompareWithHouseId(_parent.houseBean._id, "_id", isMerge, openCaiGai, new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("versionAgreedForEditDesign onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");
          Message me = mHandler.obtainMessage();
          if (errorCode == 0) {
            JSONObject json = resultObject.optJSONObject("result");
            // A reply without versionAgreed counts as agreed, and one without surveyVertion as
            // version 0.
            boolean versionAgreed = json.optBoolean("versionAgreed", true);
            int surveyVertion = json.optInt("surveyVertion");
            me.what = VERSION_AGREED_FOR_EDIT_DESIGN;
            Bundle data = new Bundle();
            data.putBoolean("versionAgreed", versionAgreed);
            data.putInt("surveyVertion", surveyVertion);
            me.setData(data);
          } else if (errorCode == -1200) {
            me.what = OPEN_SOS_HELP_WHAT;
            JSONObject json = resultObject.optJSONObject("result");
            Bundle data = new Bundle();
            data.putString("url", json.optString("url"));
            me.setData(data);
          } else if (errorCode == -1201) {
            // -1201 ends silently, with no message posted.
            return;
          } else if (errorCode == -1001 || errorCode == -1000 || errorCode == -1300) {
          } else {
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            if (errorCode > 0)
              data.putString("message", "打开布局提示：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
            else
              data.putString("message", errorMessage);
            me.setData(data);
          }
          mHandler.sendMessage(me);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void editDesignViewWithHouseId(boolean isMerge, boolean isWarn) {
    MJSdk.getInstance().editDesignViewWithHouseId(activity, _parent.houseBean._id, "_id", "HOUSE_DESIGN", isMerge, isWarn, new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("editDesignViewWithHouseId onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");
          Message me = mHandler.obtainMessage();
          if (errorCode == 0) {
            // A zero code means the design view opened and needs nothing more from here.
            return;
          } else if (errorCode == -1200) {
            me.what = OPEN_SOS_HELP_WHAT;
            JSONObject json = resultObject.optJSONObject("result");
            Bundle data = new Bundle();
            data.putString("url", json.optString("url"));
            me.setData(data);
          } else if (errorCode == -1201) {
            return;
          } else if (errorCode == -1000) {
            // -1000 posts BACK_DESIGN_VIEW_WHAT, so the house's base info is reloaded when the
            // design view reports back.
            me.what = BACK_DESIGN_VIEW_WHAT;
          } else if (errorCode == -1001 || errorCode == -1000 || errorCode == -1300) {
          } else {
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            if (errorCode > 0)
              data.putString("message", "打开布局提示：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
            else
              data.putString("message", errorMessage);
            me.setData(data);
          }
          mHandler.sendMessage(me);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void versionAgreedForHydroelectric() {
    // The overload without isMerge and openCaiGai. It leaves the openCaiGai field untouched.
    MJSdk.getInstance().surveyDesignVersionCompareWithHouseId(_parent.houseBean._id, "_id", new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("versionAgreedForHydroelectric onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");
          Message me = mHandler.obtainMessage();
          if (errorCode == 0) {
            JSONObject json = resultObject.optJSONObject("result");
            boolean versionAgreed = json.optBoolean("versionAgreed", true);
            int surveyVertion = json.optInt("surveyVertion");
            me.what = VERSION_AGREED_FOR_HYDROELECTRIC;
            Bundle data = new Bundle();
            data.putBoolean("versionAgreed", versionAgreed);
            data.putInt("surveyVertion", surveyVertion);
            me.setData(data);
          } else if (errorCode == -1200) {
            me.what = OPEN_SOS_HELP_WHAT;
            JSONObject json = resultObject.optJSONObject("result");
            Bundle data = new Bundle();
            data.putString("url", json.optString("url"));
            me.setData(data);
          } else if (errorCode == -1201) {
            return;
          } else if (errorCode == -1001 || errorCode == -1000 || errorCode == -1300) {
          } else {
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            if (errorCode > 0)
              data.putString("message", "打开布局提示：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
            else
              data.putString("message", errorMessage);
            me.setData(data);
          }
          mHandler.sendMessage(me);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void getCircuitLayoutState(boolean isMerge, int what) {
    // isMerge is not sent to the SDK. It is echoed in the reply bundle with the caller's what
    // code, so MyHandler can pass it on to openHydroelectricPage.
    MJSdk.getCircuitLayoutStateWithHouseId(_parent.houseBean._id, "_id", new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("getAreaListWithHouseId onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");
          Message me = mHandler.obtainMessage();
          if (errorCode == 0) {
            JSONObject json = resultObject.optJSONObject("result");
            // A missing isCircuit reads as false, which leads to the smart-layout or wiring
            // prompt.
            boolean isCircuit = json.optBoolean("isCircuit");
            Bundle data = new Bundle();
            data.putBoolean("isCircuit", isCircuit);
            data.putBoolean("isMerge", isMerge);
            me.setData(data);
            me.what = what;
          } else if (errorCode == -1201) {
            return;
          } else if (errorCode == -1001 || errorCode == -1000 || errorCode == -1300) {
          } else {
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            if (errorCode > 0)
              data.putString("message", "获取水电布置状态出错：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
            else
              data.putString("message", errorMessage);
            me.setData(data);
          }
          mHandler.sendMessage(me);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void openHydroelectricPage(boolean isMerge, boolean isWarn) {
    MJSdk.getInstance().circuitPluginViewWithHouseId(activity, _parent.houseBean._id, "_id", "HOUSE_DESIGN", isMerge, isWarn, new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String response) {
        LogUtil.trace("openHydroelectricPage onEvent= " + response);
        try {
          JSONObject resultObject = new JSONObject(response);
          int errorCode = resultObject.optInt("errorCode");
          String errorMessage = resultObject.optString("errorMessage");
          Message me = mHandler.obtainMessage();
          if (errorCode == 0) {

          } else if (errorCode == -100) {
            // -100 carries a settings JSON string in "result", which opens the distribution box
            // settings screen.
            String data = resultObject.optString("result");
            me.what = OPEN_SETTING_WHAT;
            Bundle bundle = new Bundle();
            bundle.putString("settingJsonStr", data);
            me.setData(bundle);
          } else if (errorCode == -1200) {
            me.what = OPEN_SOS_HELP_WHAT;
            JSONObject json = resultObject.optJSONObject("result");
            Bundle data = new Bundle();
            data.putString("url", json.optString("url"));
            me.setData(data);
          } else if (errorCode == -1201) {
            return;
          } else if (errorCode == -1001 || errorCode == -1000 || errorCode == -1300) {
          } else {
            me.what = FAIL_WHAT;
            Bundle data = new Bundle();
            if (errorCode > 0)
              data.putString("message", "打开水电提示：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
            else
              data.putString("message", errorMessage);
            me.setData(data);
          }
          mHandler.sendMessage(me);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  class MyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case BACK_DESIGN_VIEW_WHAT:
          // Re-reads base info for the current house id.
          _parent.getHouseBaseInfo(_parent.houseBean._id);
          break;
        case EVENT_HIDE_PROGRESS:
          _parent.hideProgressDialog();
          break;
        case EDIT_HOUSE_COMPLETE_WHAT:
          // The view is redrawn only when the activity holds a non-empty createHouseId. Base info
          // is reloaded either way.
          if (_parent.createHouseId != null && !_parent.createHouseId.isEmpty())
            updateView(_parent.houseBean._id);
          _parent.getHouseBaseInfo(_parent.houseBean._id);
          break;
        case FAIL_WHAT:
          _parent.hideProgressDialog();
          String errorMessage = msg.getData().getString("message");
          ToastUtil.showMessage(errorMessage);
          break;
        case GET_AREA_LIST_WHAT:
          String areaListStr = msg.getData().getString("areaListStr");
          IntentUtil.getInstance().toJiaAreaListActivity(activity, areaListStr, 0);
          break;
        case SYNC_HOUSE_INFO_ING:
          _parent.showProgressDialog("正在同步房屋数据...");
          break;
        case DOWNLOAD_PHOTO_WHAT:
          String filePath = msg.getData().getString("filePath");
          String panoramaPhoto = msg.getData().getString("panoramaPhoto");
          // Shown before the download starts; each exit of downloadOSSImage hides it.
          _parent.showProgressDialog();
          downloadOSSImage(filePath, panoramaPhoto, "");
          break;
        case DOWNLOAD_IMAGE_WHAT:
          _parent.hideProgressDialog();
          String filePath1 = msg.getData().getString("filePath");
          // Only the file path is passed on, under "intent_string"; openType in the bundle is not
          // read here.
          Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
          intent.putExtra("intent_string", filePath1);
          startActivity(intent);
          break;
        case DOWNLOAD_FAIL_WHAT:
          _parent.hideProgressDialog();
          cn.valririo.util.ToastUtil.longToast(activity, "全景照片加载失败。");
          break;
        case DELAY_TIME_ACTIVE_WHAT:
          intoPhoto = true;
          break;
        case GET_CIRCUIT_LAYOUT_STATE_WHAT:
          boolean isCircuit = msg.getData().getBoolean("isCircuit");
          boolean isMerge = msg.getData().getBoolean("isMerge");
          // If the house is not yet laid out, confirm opens the wiring page with isWarn true,
          // execute(1) opens it with isWarn false, and any other code does nothing. If it is
          // already laid out, the page opens directly with isWarn false.
          if (!isCircuit) {
            JiaBaseDialog circuitDialog = new JiaBaseDialog(new CallBack() {
              @Override
              public void execute() {
                openHydroelectricPage(isMerge, true);
              }

              @Override
              public void execute(int code) {
                if (code == 1) {
                  openHydroelectricPage(isMerge, false);
                }
              }
            }, "您是否需要做一键智能水电布局 ?", true);
            circuitDialog.createAndShowDialog(activity);
          } else {
            openHydroelectricPage(isMerge, false);
          }
          break;
        case VERSION_AGREED_FOR_HYDROELECTRIC:
          boolean versionAgreed = msg.getData().getBoolean("versionAgreed");
          int surveyVertion = msg.getData().getInt("surveyVertion");
          // Prompts only when the SDK says the versions differ and the reply's version differs
          // from the one saved under "surveyDesignVersion_" plus the house id. Either answer saves
          // the reply's version: with reply false/7 and saved 5 it prompts, then saves 7, so a
          // later reply with 7 skips the prompt. The layout path uses this same key when
          // openCaiGai is false.
          if (!versionAgreed && surveyVertion != SPSurveyDesignVersionUtil.getInstance(activity).getSP("surveyDesignVersion_" + _parent.houseBean._id)) {
            JiaBaseDialog mergeDialog = new JiaBaseDialog(new CallBack() {
              @Override
              public void execute() {
                SPSurveyDesignVersionUtil.getInstance(activity).setSP("surveyDesignVersion_" + _parent.houseBean._id, surveyVertion);
                getCircuitLayoutState(true, GET_CIRCUIT_LAYOUT_STATE_WHAT);
              }

              @Override
              public void execute(int code) {
                SPSurveyDesignVersionUtil.getInstance(activity).setSP("surveyDesignVersion_" + _parent.houseBean._id, surveyVertion);
                getCircuitLayoutState(false, GET_CIRCUIT_LAYOUT_STATE_WHAT);
              }
            }, "由于您修改了量尺数据，是否将修改后的量尺数据合并？如果合并您的布局数据及水电数据将被清空，确定要合并吗？", true);
            mergeDialog.createAndShowDialog(activity);
          } else {
            getCircuitLayoutState(false, GET_CIRCUIT_LAYOUT_STATE_WHAT);
          }
          break;
        case GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_LIST:
        case GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_PRICE:
        case GET_CIRCUIT_LAYOUT_STATE_FOR_COST_PRICE:
          // Recorded here because the dialog callbacks run later and read the field's value when
          // clicked.
          listButtonWhat = msg.what;
          boolean isCircuit2 = msg.getData().getBoolean("isCircuit");
          int code2 = msg.what;
          String confirm = null;
          String cancel = null;
          // Texts per list: auxiliary price, cost price, or the auxiliary list as the default.
          if (code2 == GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_PRICE) {
            cancel = "选择“直接计算”，施工报价清单将不含水电部分";
            confirm = "选择“去水电布线”，施工报价清单将不含水电部分";
          } else if (code2 == GET_CIRCUIT_LAYOUT_STATE_FOR_COST_PRICE) {
            cancel = "选择“直接计算”，用工成本清单将不含水电部分";
            confirm = "选择“去水电布线”，可计算完整用工成本清单";
          } else {
            confirm = "选择“去水电布线”，可计算完整辅材清单";
            cancel = "选择“直接计算”，辅材清单将不含水电部分";
          }
          // Already wired, so the chosen list opens at once. The auxiliary list gets getId(),
          // while the other two get _id.
          if (isCircuit2) {
            if (listButtonWhat == GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_LIST) {
              IntentUtil.getInstance().toJiaAuxListActivity(activity, _parent.houseBean.getId());
            } else if (listButtonWhat == GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_PRICE) {
              IntentUtil.getInstance().toJiaAuxPriceActivity(activity, _parent.houseBean._id);
            } else if (listButtonWhat == GET_CIRCUIT_LAYOUT_STATE_FOR_COST_PRICE) {
              IntentUtil.getInstance().toJiaCostPriceActivity(activity, _parent.houseBean._id);
            }
          } else {
            JiaBaseDialog2 dialog = new JiaBaseDialog2(new CallBack() {
              @Override
              public void execute() {
                super.execute();
                // "Go wire" rechecks VIP and restarts the wiring chain from the version compare.
                // The other button opens the list without wiring data.
                if (!isVip(true)) return;
                versionAgreedForHydroelectric();
              }

              @Override
              public void execute(int code) {
                super.execute(code);
                if (listButtonWhat == GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_LIST) {
                  IntentUtil.getInstance().toJiaAuxListActivity(activity, _parent.houseBean.getId());
                } else if (listButtonWhat == GET_CIRCUIT_LAYOUT_STATE_FOR_AUX_PRICE) {
                  IntentUtil.getInstance().toJiaAuxPriceActivity(activity, _parent.houseBean._id);
                } else if (listButtonWhat == GET_CIRCUIT_LAYOUT_STATE_FOR_COST_PRICE) {
                  IntentUtil.getInstance().toJiaCostPriceActivity(activity, _parent.houseBean._id);
                }
              }
            }, "您尚未做水电布局", confirm, cancel, true);
            dialog.createAndShowDialog(activity);
            // Title and button texts are set after the dialog is shown.
            dialog.setTitleText("提示");
            dialog.setConfirmText("去水电布线");
            dialog.setCancelText("直接计算");
            dialog.setCancelBackGround(R.drawable.custom_button);
          }
          break;
        case VERSION_AGREED_FOR_EDIT_DESIGN:
          boolean versionAgreed2 = msg.getData().getBoolean("versionAgreed");
          int surveyVertion2 = msg.getData().getInt("surveyVertion");
          // Chai gai and layout keep separate saved versions; house "h1" uses
          // "surveyChaiGaiVersion_h1" or "surveyDesignVersion_h1".
          String key = openCaiGai ? "surveyChaiGaiVersion" : "surveyDesignVersion";
          // Opens without merging when the versions agree or this version was already saved.
          // Otherwise it asks and saves the version on either answer, opening with merge on
          // confirm and without on the other button.
          if (versionAgreed2 || surveyVertion2 == SPSurveyDesignVersionUtil.getInstance(activity).getSP(key + "_" + _parent.houseBean._id)) {
            openView(false);
          } else {
            JiaBaseDialog layoutDialog = new JiaBaseDialog(new CallBack() {
              @Override
              public void execute() {
                SPSurveyDesignVersionUtil.getInstance(activity).setSP(key + "_" + _parent.houseBean._id, surveyVertion2);
                openView(true);
              }

              @Override
              public void execute(int code) {
                SPSurveyDesignVersionUtil.getInstance(activity).setSP(key + "_" + _parent.houseBean._id, surveyVertion2);
                openView(false);
              }
            }, openCaiGai ? "由于您修改了量尺数据，是否要将修改后的量尺数据合并到拆改？" : "由于您修改了拆改数据，是否要将修改后的拆改数据合并？同时您当前的数据将被清空，确定要合并吗？", true);
            layoutDialog.createAndShowDialog(activity);
          }
          break;
        case OPEN_SOS_HELP_WHAT:
          String url = msg.getData().getString("url");
          IntentUtil.getInstance().toJiaSosHelpActivitys(activity, url);
          break;
        case OPEN_VIDEO_HELP_WHAT:
          // Acts only when the account's video pop flag is set. The dialog is shown on MJSdk's
          // pSdkBaseActivity rather than on activity.
          if (AccountManager.getInstance().getVideoPopFlag()) {
            JiaVideoLearningDialog videoDialog = new JiaVideoLearningDialog(new CallBack() {
              @Override
              public void execute() {
                super.execute();
                IntentUtil.getInstance().toJiaVideoPlayHelpActivitys(activity, "http://help.example/files/tutorial/video.html");
              }
            });
            videoDialog.createAndShowDialog(MJSdk.getInstance().pSdkBaseActivity);
          }
          break;
        case OPEN_SETTING_WHAT:
          String result = msg.getData().getString("settingJsonStr");
          IntentUtil.getInstance().toJiaDistributionBoxSettingActivity(activity, _parent.houseBean, result);
          break;
        case MJ_CAPTURE_VR_PHOTO_STEP_WHAT:
          // x and y from the bundle are not read. The step number, the house and hitType "step" go
          // to VrPhotoActivity with request code 23, whose result reopens survey_photoView.
          int hitSeqNo = msg.getData().getInt("seqNo");
          Intent photoIntent = new Intent(activity, VrPhotoActivity.class);
          photoIntent.putExtra("houseBean", _parent.houseBean);
          photoIntent.putExtra("hitSeqNo", hitSeqNo);
          photoIntent.putExtra("hitType", "step");
          startActivityForResult(photoIntent, 23);
          break;
      }
    }
  }

  /**
   * Holder handed to ViewUtils.viewInject through initViewHolder. Its view fields are read only
   * after initView.
   */
  class ActivityViewHolder implements UnMixable {
    ImageView webShape;
    ImageView img_floor_plan;
    RelativeLayout img_add_house;
    RelativeLayout img_house_list;
    TextView txt_synergy;
    TextView txt_share;
    TextView txt_title;
    TextView txt_synchronization;
    TextView txt_house_name;
    TextView txt_house_time;
    RelativeLayout layout_new_user_guide;
    RelativeLayout layout_head;
    ImageView img_drawer;
    RelativeLayout add_for_no_data;
    RelativeLayout list_for_no_data;
    TextView book;
    RelativeLayout layout_house_info;
    LinearLayout has_data_view;
    LinearLayout no_data_view;
    TextView view_vr_create;
    TextView view_vr_scene;
    TextView view_auto_draw;
    TextView view_area_list;
    TextView view_budget;
    TextView view_measure;
    TextView view_material_calculate;
    TextView view_photo_site;
    TextView view_chaigai;
    TextView view_layout;
    TextView view_hydroelectric;
    TextView view_house_photo;
    TextView view_layout_draw;
    TextView view_circuit_list;
    TextView view_auxPrice;
    TextView view_auxTime;
    TextView view_costPrice;
    TextView view_auxList;
    TextView view_qzlz;
    TextView view_yszh;
    TextView view_cxb;
    TextView view_share_wgw;
    TextView view_sfcShopping;
  }
}
