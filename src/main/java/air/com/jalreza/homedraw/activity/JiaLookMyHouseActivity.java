/*
 * Shows one measured house. It reads the house bean and entry flags from the launching intent,
 * makes sure JMMController is initialised and pointed at that house, then syncs the house data on
 * a background task when online and reloads the stored detail JSON into the header, the thumbnail
 * and the sync badge. Clicks on the body rows open the drawing, area, photo, note and share flows,
 * each gated on valid house data or a non-empty server id. A grid lists fixed outside links built
 * from parallel arrays. When opened with the sandu flags, back hands off to another app through a
 * URI carrying measureFlag.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaNoteInfo;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bean.JiaPhototListBean;
import air.com.jalreza.homedraw.a.bean.SanDuBean;
import air.com.jalreza.homedraw.a.bean.VedioBean;
import air.com.jalreza.homedraw.a.dialog.JiaEditHouseNameDialog;
import air.com.jalreza.homedraw.a.dialog.JiaShareDialog;
import air.com.jalreza.homedraw.a.dialog.JiaShareFileDialog;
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
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import air.com.jalreza.homedraw.toolkit.widget.MyGridView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaLookMyHouseActivity extends BaseTitleActivity implements View.OnClickListener{

	/**
	 * Extends TitleViewHolder so the base class's head views sit alongside these body views;
	 * initViewHolder hands this one instance to the base class.
	 */
	class ActivityViewHolder extends TitleViewHolder{
		ImageView iv_house_default;
		ImageView iv_edit;
		
		MyGridView third_gridView;
		
		LinearLayout ly_myhouse;
		LinearLayout ly_share;
		LinearLayout ly_photo;
		LinearLayout ly_note;
		
		LinearLayout ly_caotu;
		LinearLayout ly_pingmian;
		LinearLayout ly_liti;
		LinearLayout ly_moxing;
		LinearLayout ly_mianji;
		LinearLayout ly_fasong;
		TextView tv_tongbu;
		TextView tv_name;
		TextView tv_date;
		
		ScrollView scrollview;
	}
	
	
	/**
	 * 传递过来的户型 first
	 */
	private JiaHouseBean houseBean_first = new JiaHouseBean();
	
	/**
	 * 文字笔记
	 */
	private JiaNoteInfo noteInfo = new JiaNoteInfo();
	
	/**
	 * 是否是被分享的的内容
	 */
	private boolean isShared;
	/**
	 * Holds the last thumbnail address built by refrashCaotu.
	 */
	private String url;
	
	/**
	 * 同步返回的Json
	 */
	private String syncResultJson;
	
	/**
	 * 房屋备注
	 */
	private String house_memo;
	/**
	 * Replaced wholesale by the deserialised list in updateHouseInfo, with photoList rebuilt
	 * around the new list at the same time.
	 */
	List<JiaPhotoBean> mphotoList = new ArrayList<JiaPhotoBean>(); 
	
	private JiaPhototListBean photoList = new JiaPhototListBean(mphotoList);
	/**
	 * 三度进来的是否返回
	 */
	private boolean sandu;
	/**
	 * Either this or sandu routes the back button through toSanduApp; onBackClick clears both
	 * first, so a second back press takes the normal path.
	 */
	private boolean sanduSee;
	/***
	 * 三度传递的 ID 和name
	 */
	private SanDuBean sanduBean;
	
	/**
	 * Result of the last sync parse; measureFlag is derived from it in the same post-execute step.
	 */
	private boolean isHouseTongbu;
	/**
	 * third_names, third_urls and third_imgs are read by the same index: toGetThirdServ walks the
	 * length of third_names and the adapter indexes third_imgs by position, so all three must stay
	 * the same length (13 entries each).
	 */
	private String[] third_names = {"东鹏陶瓷", "博洛尼", "云材", "好材", "打扮家 ", "哒哒美家", "新浪抢工长", "小米优家","爱福窝", "酷家乐", "三维家", "多彩换新", "艺邦装品"};
	private String[] third_urls = {"http://www.dongpeng.net/","http://www.boloni.com.cn/","http://e.yuncaiwang.net/index.php?g=Wap&m=Store&a=index_show","http://shop.haocaisong.cn/index/index.php/","http://www.meiwu365.com/","http://my.ruanzhuangyun.cn/","http://news.7gz.com/zt/choosechief-h5/index.shtml","http://www.51xmyj.com/zhuye.html","http://www.fuwo.com/","http://www.kujiale.com/","http://www.3vjia.com/","http://duocai.cn/","http://www.yibang88.com/"};
	private int[] third_imgs = {R.drawable.jia_third_1,R.drawable.jia_third_2,R.drawable.jia_third_3,R.drawable.jia_third_4,R.drawable.jia_third_5,R.drawable.jia_third_6,R.drawable.jia_third_7,R.drawable.jia_third_8,R.drawable.jia_third_9,R.drawable.jia_third_10,R.drawable.jia_third_11,R.drawable.jia_third_12,R.drawable.jia_third_13};
	/**
	 * 1 when the last online sync succeeded, otherwise 0; appended as isMeasure= to the hand-off
	 * URI in toSanduActivity.
	 */
	private int measureFlag = 0;
	
	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// The same intent keys carry different data: bean_extra is the house and bean_extra2 the
		// sandu info, boolean_extra is the shared flag and boolean_extra2/3 the two sandu flags.
		houseBean_first = (JiaHouseBean) activity.getIntent().getSerializableExtra("bean_extra");
		isShared = activity.getIntent().getBooleanExtra("boolean_extra", false);
		sandu = activity.getIntent().getBooleanExtra("boolean_extra2", false);
		sanduSee = activity.getIntent().getBooleanExtra("boolean_extra3", false);
		sanduBean = (SanDuBean)activity.getIntent().getSerializableExtra("bean_extra2");
		// The controller is a singleton, so it is initialised only on the first entry; later
		// screens reuse the same environment.
		if(!JMMController.getInstance().IsInited())
		{
			JMMController.getInstance().InitEnv(MyDataCenter.getInstance().GetHttpSvr(), activity);
			JMMController.getInstance().HasToken();
		}
		// Shared houses are addressed by getId and the user's own houses by getHouse_id; sync,
		// detail loading and renaming repeat the same choice. With no bean, the screen returns
		// home and finishes.
		if(houseBean_first != null )
		{
			if (isShared){
				JMMController.getInstance().SetCurrHouse(houseBean_first.getId());
			}else{
				JMMController.getInstance().SetCurrHouse(houseBean_first.getHouse_id());
			}
		}
		else
		{
			IntentUtil.getInstance().toJiaHomeActivity(activity);
			finish();
		}
	}
	
	private long runTime;
	/**
	 * Offline, only reloads what the controller already holds; online, SyncHouseData runs off the
	 * main thread, its JSON is kept in syncResultJson, and the post-execute step parses it before
	 * reloading the view.
	 */
	private void syncHouseInfo() {
		if(!AccountManager.getInstance().hasNet())
		{
			updateHouseInfo();
		}
		else
		{
			new BaseSimpleTask<Void>() {

				@Override
				protected void myOnPreExecute() {
					activity.showProgressDialog("正在同步草图数据");
				}
				
				@Override
				protected Void myDoInBackground(Object... params) {
					System.out.print("SyncHouseData...\n");
					if(houseBean_first!=null)
					{
						if (isShared){
							//被分享的同步
							syncResultJson = JMMController.getInstance().SyncHouseData(houseBean_first.getId(),isShared);
						}else{
							// An own house passes the bean's own shared flag, whereas the shared
							// path above passes this screen's isShared, which is true there.
							syncResultJson = JMMController.getInstance().SyncHouseData(houseBean_first.getHouse_id(),houseBean_first.isShared());
						}		
					}
					
					activity.hideProgressDialog();
					return null;
				}
				
				@Override
				protected void myOnPostExecute(Void result) {
					// Runs on the main thread after the background sync, so the toasts raised by
					// isHouseTongbu and the view updates in updateHouseInfo are allowed here.
					isHouseTongbu = isHouseTongbu();
					
					measureFlag = isHouseTongbu ? 1 : 0;
					if(sandu)
					{
						measureFlag = isHouseTongbu ? 1 : 0;
					}
					
					updateHouseInfo();
				}
			}.execute();
			
		}
	}
	
	/**
	 * 同步数据成功不
	 * @return
	 */
	protected boolean isHouseTongbu(){
		// An errorCode of 0 means success. Any other code is looked up as a string for a message;
		// for example, code 5 with no mapped text shows "5同步失败". Empty JSON or a parse error
		// returns false with no toast.
		try {
			if(!EmptyUtils.isEmpty(syncResultJson))
			{
				JiaBaseResponse response = GSONUtil.gson.fromJson(syncResultJson, new TypeToken<JiaBaseResponse>() {}.getType());
				if(response.getErrorCode() == 0 ){
					ToastUtil.showMessage("同步成功");
					return true;
				}else{
					String errmsg = MyDataCenter.getInstance().GetNetworkErrMsg(response.getErrorCode() + "");
					ToastUtil.showMessage(EmptyUtils.isEmpty(errmsg) ? response.getErrorCode()+ "同步失败" : errmsg + ",同步失败");
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	private String areaJson;
	/**
	 * Pulls the detail JSON for the current house id. getString throws when a key is missing; the
	 * catch swallows that, and the header, thumbnail and badge refresh below still run with
	 * whatever bean is current.
	 */
	private void updateHouseInfo() {
		if(houseBean_first!=null)
		{
			String houseJson = JMMController.getInstance().GetHouseDetailInfo(isShared ? houseBean_first.getId() : houseBean_first.getHouse_id());
			areaJson = JMMController.getInstance().GetAreaInfo();
			
			try{
				JSONObject jsonObject = new JSONObject(houseJson);
				String photoJson = jsonObject.getString("house_photo_list");
				String houseBaseJson = jsonObject.getString("house_base_info");
				// Kept for the note screen opened from ly_note; it stays null until a detail load
				// succeeds.
				house_memo = jsonObject.getString("house_memo");
				
				if(!EmptyUtils.isEmpty(photoJson))
				{
					//反序列化照片
					mphotoList = GSONUtil.gson.fromJson(photoJson, new TypeToken<List<JiaPhotoBean>>() {}.getType());
					photoList = new JiaPhototListBean(mphotoList);
				}

				//反序列化户型
				if(!EmptyUtils.isEmpty(houseBaseJson) )
				{
					// Android's JSONObject.getString turns a JSON null into the text "null", so
					// that text is skipped to keep the bean from being replaced with nothing.
					if(houseBaseJson != null && !houseBaseJson.isEmpty() && !houseBaseJson.equals("null")){
					houseBean_first = GSONUtil.gson.fromJson(houseBaseJson, new TypeToken<JiaHouseBean>() {}.getType());
				}
					refrashCaotu();
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			//刷新头部信息
			refreshHouseDate();
			refrashCaotu();
			refreshTongBu();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_lookhouse_activity;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		// viewHolder is set by a field initialiser, so it already exists when the base class asks
		// for it.
		return viewHolder;
	}
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	@Override
	protected void initViewDisplayHead() {
		viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
		viewHolder.tv_head_title.setText("查看量房");
		viewHolder.tv_nav_right.setVisibility(View.GONE);
		viewHolder.iv_nav_right.setVisibility(View.INVISIBLE);
	}
	private JiaGridAdapter gridAdapter;
	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// The sync result arrives later; refreshHouseDate shows the intent's bean straight away so
		// the header is not blank meanwhile.
		syncHouseInfo();
		refreshHouseDate();
		
		if(isShared){
			viewHolder.iv_edit.setVisibility(View.INVISIBLE);
		}
		// The adapter is created here but filled by toGetThirdServ in initDataAfterView, which
		// depends on gridAdapter already existing.
		gridAdapter = new JiaGridAdapter(this);
		viewHolder.third_gridView.setAdapter(gridAdapter);
		viewHolder.third_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position indexes thirdServList, which has the same order as the arrays used by
				// the adapter.
				IntentUtil.getInstance().toJiaThirdWebActivity(activity, thirdServList.get(position));
			}
		});
	}
	
	private List<VedioBean> thirdServList = new ArrayList<VedioBean>();
	@Override
	protected void initDataAfterView() {
		super.initDataAfterView();
		toGetThirdServ();
	}
	private void toGetThirdServ() {
		// Pairs each name with the url at the same index into a VedioBean.
		for(int i=0; i<third_names.length; i++){
			VedioBean bean = new VedioBean();
			bean.setName(third_names[i]);
			bean.setUrl(third_urls[i]);
			thirdServList.add(bean);
		}
		// Keeps the grid from taking focus inside the ScrollView.
		viewHolder.third_gridView.setFocusable(false);
		gridAdapter.notifyDataSetChanged();
		viewHolder.third_gridView.smoothScrollTo(0, 0);
	}

	/**
	 * 刷新户型相关数据
	 */
	private void refreshHouseDate() {
		if(houseBean_first!=null)
		{
			// Village and building number are joined by a single space; the rename callback
			// rebuilds the title with the same format.
			viewHolder.tv_name.setText(String.format("%s %s", houseBean_first.getVillage(),houseBean_first.getBuildingNo()));
			viewHolder.tv_date.setText(String.format("日期 ：%s", houseBean_first.getCreatedAt()));
		}
	}
	private void refreshTongBu() {
		// setCompoundDrawables does not set bounds itself, so bounds are set first from the
		// drawable's minimum size.
		Drawable drawable_no = activity.getResources().getDrawable(R.drawable.jia_tongbu_no);
		drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
		
		Drawable drawable_ys = activity.getResources().getDrawable(R.drawable.jia_tongbu_ys);
		drawable_ys.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
		
		// Any occurrence of "true" in the need-sync text shows the red pending state; every other
		// value, including an empty one, shows the blue synced state.
		if(houseBean_first.getHousedata_need_sync().indexOf("true") >= 0 ){
			viewHolder.tv_tongbu.setCompoundDrawables(drawable_no, null, null, null);
			viewHolder.tv_tongbu.setText("待同步");
			viewHolder.tv_tongbu.setTextColor(activity.getResources().getColor(R.color.jia_red_font));
		}else{
			viewHolder.tv_tongbu.setCompoundDrawables(drawable_ys, null, null, null);
			viewHolder.tv_tongbu.setText("已同步");
			viewHolder.tv_tongbu.setTextColor(activity.getResources().getColor(R.color.jia_ligth_blue));
		}
	}
	
	/**
	 * Runs only when the bean has a thumbnail URL. The view is measured with UNSPECIFIED specs to
	 * get its natural size before layout, and that size goes into the request; for example, a
	 * 300×200 measure gives THUMBURL/<id>/300/200/ffffff/466fed.
	 */
	private void refrashCaotu() {
		if(houseBean_first != null && !EmptyUtils.isEmpty(houseBean_first.getThumbUrl())){
			//这里需要动态计算缩略图 的大小了
			//	GPActionCode.THUMBURL/60625466-59a6-4070-9a07-6b87d6964c6f/0/0/ffffff/466fed
			int width = 0, height = 0;
			width = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			viewHolder.iv_house_default.measure(width, h);
			height = viewHolder.iv_house_default.getMeasuredHeight();
			width = viewHolder.iv_house_default.getMeasuredWidth();
			
			url = GPActionCode.THUMBURL+ "/" + houseBean_first.getId()+ "/" + width + "/" + height+"/ffffff/466fed";
			// The default drawable is shown while the image loads or when loading fails.
			ViewUtils.getInstance().setContent(viewHolder.iv_house_default, url, R.drawable.jia_hosue_deflaut);
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		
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
		viewHolder.ly_fasong.setOnClickListener(this);
		
		//ScrollView滚动置顶
		new Handler().post(new Runnable() {  
		    @Override
			public void run() {
		        // Posted to the main queue so the scroll runs after the current pass, once the
		        // content has been laid out, leaving the page at its top.
		        viewHolder.scrollview.fullScroll(View.FOCUS_UP);
		    }
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_myhouse:
			// Renaming is offered only for the user's own houses.
			if (!isShared){
				toEditName();
			}
			break;
		case R.id.tv_tongbu:
			// The dialog's confirm callback reruns the full sync, including the progress dialog
			// and the badge refresh.
			JiaTongbuDialog dialog = new JiaTongbuDialog(new CallBack<String>() {
				@Override
				public void execute() {
					super.execute();
					syncHouseInfo();
				}
			});
			dialog.createAndShowDialog(activity);
			break;
		case R.id.ly_caotu://草图
			if(CheckHouseValid())
			{
				// The last argument picks the display mode of the same drawing screen: 0 here, 1
				// for pingmian, 2 for liti and 3 for moxing.
				IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean_first, false ,0);
			}
			break;
		case R.id.ly_pingmian://平面
			if(CheckHouseValid())
			{
				IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean_first, false ,1);
			}
			break;
		case R.id.ly_liti://立体
			if(CheckHouseValid())
			{
				IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean_first, false, 2);
			}
			break;
		case R.id.ly_moxing://模型
			if(CheckHouseValid())
			{
				IntentUtil.getInstance().toJiaMyHouseActivity(activity, houseBean_first, false, 3);
			}
			break;
		case R.id.ly_mianji://面积
			if(CheckHouseValid())
			{
				UmengAppUtil.areaList(activity);
				// Fetched again on each click rather than using the value cached by
				// updateHouseInfo, so edits made since the last reload are included.
				areaJson = JMMController.getInstance().GetAreaInfo();
				IntentUtil.getInstance().toJiaAreaListActivity(activity, areaJson);
			}
			break;
		case R.id.ly_photo:
			if(CheckHouseValid())
			{
				UmengAppUtil.photo(activity);	
				IntentUtil.getInstance().toJiaHouseImageActivity(activity,isShared, houseBean_first);
			}
			break;
		case R.id.ly_share://公开分享
			// Both share paths need the server id, which a house has only after syncing;
			// houseIdEmpty shows the toast when it is missing.
			if (!houseIdEmpty()) {
				IntentUtil.getInstance().toJiaShareActivity(activity, houseBean_first);
			}
			break;
		case R.id.ly_fasong://好友内部分享
			if (!houseIdEmpty()) {
				UmengAppUtil.syn(activity);
				JiaShareFileDialog shareFileDialog = new JiaShareFileDialog(new CallBack<String>(){
					@Override
					public void execute(String phone) {
						super.execute(phone);
						//联网操作
						toOtherRequest(phone);
					}
				});
				shareFileDialog.createAndShowDialog(activity);
			}
			break;	
		case R.id.ly_note:
			if(CheckHouseValid())
			{
				UmengAppUtil.memo(activity);
				IntentUtil.getInstance().toJiaNoteActivity(activity, house_memo);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Asks the controller whether the current house data loaded; on false it shows the network
	 * toast and the caller opens nothing.
	 */
	private boolean CheckHouseValid() {
		boolean ret= JMMController.getInstance().IsHouseDataValid();
		if(!ret)
			ToastUtil.showMessage("数据没有同步成功，请检查网络.");
		return ret;
	}

	/**
	 * 联系人分享
	 * @param phone
	 */
	protected void toOtherRequest(String phone) {
		// The request carries the server id and the receiver's phone; on success the phone is
		// saved under GPValues.JIA_PHONE in a preferences file of the same name.
		JiaShareFileRequest request = new JiaShareFileRequest();
		request.setHouseId(houseBean_first.getId());
		request.setReceiver(phone);
		
		new JiaBaseAsyncHttpTask(activity, request) {
			
			public void onNormal(ResponseBean result, String msg, String responseJson) {
				ToastUtil.showMessage("协同成功");
				preferences = getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(GPValues.JIA_PHONE, phone);
				// commit writes synchronously on the calling thread.
				editor.commit();
			}
		};
	}

	private SharedPreferences preferences;

	private void toEditName() {

 		// The dialog returns five comma-separated fields: village, building, bedrooms, living
 		// rooms and washrooms. For example, "A,3,2,1,1" gives building "3" and counts 2, 1, 1. The
 		// bean is then sent to the controller as JSON and marked need_sync 1.
 		JiaEditHouseNameDialog dialog = new JiaEditHouseNameDialog(new CallBack<String>() {
			@Override
			public void execute(String info) {
				super.execute();
				String[] items = info.split(",");
				houseBean_first.setVillage(items[0]);
				houseBean_first.setBuildingNo(items[1]);
				houseBean_first.setBeddingRooms(Integer.parseInt(items[2]));
				houseBean_first.setLivingRooms(Integer.parseInt(items[3]));
				houseBean_first.setWashingRooms(Integer.parseInt(items[4]));
				
				Gson gson = new Gson();
				String houseJson = gson.toJson(houseBean_first);
				
				JMMController.getInstance().ModifyHouseName(isShared ? houseBean_first.getId() : houseBean_first.getHouse_id(),houseJson);
				houseBean_first.setNeed_sync(1);
				//页面信息修改
		
				viewHolder.tv_name.setText(String.format("%s %s", houseBean_first.getVillage(),houseBean_first.getBuildingNo()));
			}

		}, houseBean_first,false);
		dialog.createAndShowDialog(activity);
	}
	
	private void showShareDialog() {
		// The share link and the QR link are both built from house_id; the callback does nothing
		// after its super call.
		JiaShareDialog shareDialog = new JiaShareDialog(this, new CallBack<String>(){

			@Override
			public void execute(String cityName) {
				super.execute();
				
			}
		}, GPActionCode.SHAREURL+ "/" + houseBean_first.getHouse_id(), GPActionCode.QRURL+ "/" + houseBean_first.getHouse_id());
		shareDialog.createAndShowDialog(activity);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; they also go to UMShareAPI. Request code 13 reruns
		// the network sync, and 16 only reloads local detail.
		if(resultCode == RESULT_OK){
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data) ;
		
		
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
	/**
	 * Returns true, after a toast, when the bean has no server id yet.
	 */
	private boolean houseIdEmpty() {
		boolean ret = false;
		if(EmptyUtils.isEmpty(houseBean_first.getId())){
			ToastUtil.showMessage("请先同步房屋信息");
			ret = true;
		}
		return ret;
	}
	
	
	
	/**
	 * Reads thirdServList for its count and labels and third_imgs for icons, both by position.
	 */
	class JiaGridAdapter extends BaseAdapter{

		private LayoutInflater mLayoutInflater;
		private Context context;
		
		public JiaGridAdapter(Context context) {
			this.context = context;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return thirdServList.size();
		}

		@Override
		public VedioBean getItem(int position) {
			return thirdServList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyGridViewHolder viewHolder;
			//复用的问题---视图缓存
			if(convertView == null){
				viewHolder = new MyGridViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.jia_homegridview_item, parent, false);
				viewHolder.gird_iv = (ImageView) convertView.findViewById(R.id.gird_iv);
				viewHolder.gird_tv = (TextView) convertView.findViewById(R.id.gird_tv);
				convertView.setTag(viewHolder) ;
			}else{
				viewHolder = (MyGridViewHolder) convertView.getTag();
			}
			
			viewHolder.gird_tv.setText(thirdServList.get(position).getName());
			
			// An icon is set only for a non-zero resource id.
			if(third_imgs[position] != 0){
				viewHolder.gird_iv.setImageResource(third_imgs[position]);
			}
			
			return convertView;
		}
		
		private class MyGridViewHolder{
			ImageView gird_iv;
			TextView gird_tv;
		}

	}
	
	
	@Override
	public void onBackClick(View view) {
		// The flags are cleared before the hand-off starts, so a repeated back press goes to the
		// normal path.
		if (sandu || sanduSee) {
			sandu = false;
			sanduSee = false;
			toSanduApp();
		}else {
			super.onBackClick(view);
		}
	}
	
	
	/**
	 * Milliseconds toSanduActivity waits before launching the other app.
	 */
	private long waitTime = 2000;//返回前的等待时间
	
	/**
	 * Shows a progress dialog, then runs a background thread with its own message loop. That loop
	 * runs the delayed hand-off and ends when the callback quits it, after which the post-execute
	 * step hides the dialog.
	 */
	private void toSanduApp(){
		
		//如果是从三度或者erp查看 而来，那么要弹出等待界面
		new BaseSimpleTask<Void>() {

			@Override
			protected void myOnPreExecute() {
				activity.showProgressDialog("返回......");
			}
			
			@Override
			protected Void myDoInBackground(Object... params) {
				long sleepTime = waitTime;
				// A Handler can only be created on a thread that has a Looper, so this background
				// thread prepares one before toSanduActivity builds its Handler; loop() then
				// blocks here to run the delayed callback, which quits it.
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


	protected void toSanduActivity(long sleepTime) {
		 // The Handler binds to the calling thread's Looper, so this method must run on a thread
		 // that has already called Looper.prepare, as toSanduApp does.
		 Handler handler = new Handler();
		 handler.postDelayed(new Runnable() {
			 
			 private String appScheme;

			@Override
			public void run(){
				activity.hideProgressDialog();
				try {
					Intent launchIntent = new Intent();
					
					// With a from value of EJB, the scheme also carries the bean's clientId; for
					// example, clientId 42 and measureFlag 1 give <scheme>clientId=42&isMeasure=1.
					// With an empty from value, the launch intent of a fixed package is used with
					// a bare scheme.
					if (!EmptyUtils.isEmpty(sanduBean.getFrom())) {
						switch (sanduBean.getFrom()) {
						case "EJB":
							appScheme = "ejbapp://clientId=" + houseBean_first.getClientId() + "&";
							break;
						default:
							break;
						}
					}else {
						launchIntent = getPackageManager().getLaunchIntentForPackage("com.sanduerp.erp");
						appScheme = "sanduapp://";
					}
					
					launchIntent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(appScheme + "isMeasure=" + measureFlag );
					launchIntent.setData(uri) ;
					// After the launch, AppManager.appExit closes this app. If any step throws,
					// such as when that package has no launch intent, the catch opens a download
					// web page instead.
					startActivity(launchIntent);
					AppManager.appExit();
				} catch (Exception e) {
					e.printStackTrace();
					//在这里做升级意向
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pgyer.com/mjlf-android-homedraw"));
					startActivity(viewIntent);
				}
				// Quits the background Looper so the Looper.loop call in toSanduApp returns and
				// the task can finish.
				Looper.myLooper().quit();
			}
	    }, sleepTime);
	}
}
