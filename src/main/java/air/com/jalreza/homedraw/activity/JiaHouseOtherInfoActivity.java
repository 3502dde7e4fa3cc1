/*
 * Lets the user review and edit the extra details of one house: community, building, room layout,
 * client name, phone, address, appointment date and note. On start it fills the fields from the
 * intent's serialized house bean, then overlays any values found in a JSON string extra parsed
 * into a base-info bean. A cached or newly reported location becomes a spinner of nearby POI
 * names, which can fill the community field. Tapping the right title button writes every field
 * back into the bean and sends it synchronously through the SDK. On success it writes a calendar
 * reminder, broadcasts the saved JSON locally and finishes.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaLocationBean;
import air.com.jalreza.homedraw.a.bean.KeyValueBean;
import cn.valririo.bean.MJHouseBaseInfoBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import cn.valririo.dialog.SpinnerDialogManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.NumberPickDialogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaHouseOtherInfoActivity extends BaseTitleActivity implements View.OnClickListener {
	
	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	/**
	 * Parsed from the JSON string extra, and null when that extra is absent; SaveNoteInfo creates
	 * one when null so a save always has a bean to fill.
	 */
	private MJHouseBaseInfoBean baseinfo;
	private MJHouseBean houseBean;

	private SpinnerDialogManager mSpinnerDlg;
	/**
	 * Each entry pairs a POI name with a callback that writes that POI into the community field.
	 * It stays null until initLocationList gets a non-null POI list, and until then a tap on the
	 * location icon opens nothing.
	 */
	private List< KeyValueBean<String, CallBack> > mSpinnerList;
	
	private JiaLocationBean mLocationBean;
	
	/**
	 * Defaults used when no stored info exists, so a save with no JSON extra and no dialog use
	 * sends 2, 2 and 1.
	 */
	private int          mBedrooms = 2;
	private int          mLivingRooms = 2;
	private int          mWashrooms = 1;

	private MyLocationListener mMyLocationListener = new MyLocationListener();
	
	/**
	 * JSON form of the base info: read from the intent at start, then replaced by the serialized
	 * saved bean just before the broadcast.
	 */
	private String       sNoteInfo;

	private final String fileTag = "HOUSE_MEMO";
	private JMMPermissionUtil mPermissionUtil;
	/**
	 * Calendar permissions needed by insertMJCalendar; requested when the body is set up and again
	 * at save time if still missing.
	 */
	private String[] sPerms = { Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR };
	
	/**
	 * A Handler built with no Looper binds to the thread that constructs the activity, so a
	 * location result posted here rebuilds the list on that thread; the message content is
	 * ignored.
	 */
	private Handler mLocationHandler = new Handler() {
		public void handleMessage(Message msg) {
			initLocationList();
		};
	};

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_house_other_info_activity;
	}

	@Override
	protected void initViewDisplayHead() {
		// Pan mode moves the window rather than resizing the layout when the soft keyboard opens
		// over the lower fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		viewHolder.mjsdk_head_title.setText("查看量房");


		viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_nav_right_txt.setText("完成");

	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
		viewHolder.edt_house_more_location.setOnClickListener(this);
		viewHolder.edt_house_more_struct.setOnClickListener(this);
		viewHolder.edt_house_more_time.setOnClickListener(this);
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// houseBean supplies the _id used by the save request and the village and building used in
		// the calendar text.
		houseBean = (MJHouseBean) activity.getIntent().getSerializableExtra("house");
		sNoteInfo = activity.getIntent().getStringExtra("string_extra");
		mSpinnerDlg = new SpinnerDialogManager();
	}

	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// The grant result is ignored here; insertMJCalendar checks the permissions again before
		// writing.
		mPermissionUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
			@Override
			public void onPermissionResult(boolean isGranted) {
			}
		});
		mPermissionUtil.reqPermission(JiaHouseOtherInfoActivity.this, sPerms);
		MyApplication app = MyApplication.getInstance();
		// The listener is registered before the status check and cleared in the cached branch, so
		// with a cached location no later result rebuilds the list.
		app.setLocationResultListener(mMyLocationListener);
		// With a cached location, the list is built now and again when the message is handled,
		// and no fix is awaited. Otherwise location starts and MyLocationListener triggers the build.
		if (app.getLocationStatus()) {
			app.setLocationResultListener(null);
			mLocationHandler.sendEmptyMessage(0);
			mLocationBean = app.getLocationBean();
			initLocationList();
		}
		else app.startLocation(0);
		// Order matters: the house bean's village and building go in first, then non-null values
		// from the stored note overwrite them.
		initBaseInfo();
		initNoteInfo();
	}
	
	class ActivityViewHolder extends TitleViewHolder {
		EditText edt_house_community;
		EditText edt_house_building;
		TextView edt_house_struct;
		TextView edt_date;
		EditText edt_name;
		EditText edt_phone;
		EditText edt_addr;
		EditText edt_info;
		
		ImageView edt_house_more_struct;
		ImageView edt_house_more_time;
		ImageView edt_house_more_location;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mjsdk_nav_right_txt:
			SaveNoteInfo();
			break;
		case R.id.edt_house_community:
			MyApplication.getInstance().setLocationResultListener(null);
			break;
		case R.id.edt_house_more_struct:
			showNumberDialog();
			break;

		case R.id.edt_house_more_time:
			showDateDialog();
			break;
		case R.id.edt_house_more_location:
			// Hides the keyboard before opening the POI spinner so it is not covered.
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(viewHolder.edt_house_more_location.getWindowToken(), 0);
			if (mSpinnerList != null) {
				mSpinnerDlg.show(activity, viewHolder.edt_house_more_location, mSpinnerList, -1, -1, R.drawable.pop_list_bg);
			}
			break;
		default:
			break;
		}
	}

	private void initBaseInfo() {

		if (houseBean == null)
			return;

		viewHolder.edt_house_community.setText(houseBean.village);
		viewHolder.edt_house_building.setText(houseBean.buildingNo);
	}
	
	private void initNoteInfo() {
		
		if (sNoteInfo != null) {
			try {
			// Gson maps the JSON into the bean; with no string extra this is skipped and baseinfo
			// stays null.
			baseinfo = GSONUtil.gson.fromJson(sNoteInfo, new TypeToken<MJHouseBaseInfoBean>(){}.getType());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		if (baseinfo != null) {
			if (baseinfo.village != null)
				viewHolder.edt_house_community.setText(baseinfo.village);
			if (baseinfo.buildingNo != null)
				viewHolder.edt_house_building.setText(baseinfo.buildingNo);
			// Room counts are copied without a null check, replacing the defaults; stored values
			// 3, 1 and 2 show as "3室1厅2卫".
			mBedrooms = baseinfo.beddingRooms;
			mLivingRooms = baseinfo.livingRooms;
			mWashrooms = baseinfo.washingRooms;
			String strRoomNum = String.format("%d室%d厅%d卫", mBedrooms, mLivingRooms, mWashrooms);
			viewHolder.edt_house_struct.setText(strRoomNum);
			if (baseinfo.memoInfo.clientName != null) 
				viewHolder.edt_name.setText(baseinfo.memoInfo.clientName);
			if (baseinfo.memoInfo.clientPhone != null)
				viewHolder.edt_phone.setText(baseinfo.memoInfo.clientPhone);
			if (baseinfo.memoInfo.clientAddress != null)
				viewHolder.edt_addr.setText(baseinfo.memoInfo.clientAddress);
			if (baseinfo.memoInfo.clientTime != null)
				viewHolder.edt_date.setText(baseinfo.memoInfo.clientTime);
			if (baseinfo.memoInfo.clientNote != null)
				viewHolder.edt_info.setText(baseinfo.memoInfo.clientNote);
		}
	}
	
	/**
	 * Reuses the parsed bean so any of its fields not edited here are sent unchanged. Execute
	 * returns the JSON response synchronously; optInt yields 0 when "errorCode" is absent, so such
	 * a response takes the success branch.
	 */
	private void SaveNoteInfo () {
		
		if (baseinfo == null) 
			baseinfo = new MJHouseBaseInfoBean();
		
		baseinfo.village = StringUtils.getString(viewHolder.edt_house_community);
		baseinfo.buildingNo = StringUtils.getString(viewHolder.edt_house_building);
		baseinfo.beddingRooms = mBedrooms;
		baseinfo.livingRooms = mLivingRooms;
		baseinfo.washingRooms = mWashrooms;
		
		baseinfo.memoInfo.clientName = StringUtils.getString(viewHolder.edt_name);
		baseinfo.memoInfo.clientPhone = StringUtils.getString(viewHolder.edt_phone);
		baseinfo.memoInfo.clientAddress = StringUtils.getString(viewHolder.edt_addr);
		baseinfo.memoInfo.clientTime = StringUtils.getString(viewHolder.edt_date);
		baseinfo.memoInfo.clientNote = StringUtils.getString(viewHolder.edt_info);
		
		MJSdkReqBean.SdkUpdateMemoInfo request = new MJSdkReqBean.SdkUpdateMemoInfo();
		// The update is keyed by the house bean's _id, not by anything inside the note.
		request.identifer._id = houseBean._id;
		request.data = baseinfo;
		
		String res = MJSdk.getInstance().Execute(request.getString());
		Log.d("mjlf4.0", "update memo info ret:"+res);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(res);
			if(jsonObject.optInt("errorCode") == 0){
				ToastUtil.showMessage("保存成功！");
				
				// Runs before finish, while the date field can still be read; any permission
				// prompt it raises comes as the activity closes.
				insertMJCalendar();
				
				// The broadcast carries the freshly serialized bean, so a receiver can refresh
				// without querying the SDK again.
				Intent intent = new Intent("action_house_base_info");
				Gson gson = new Gson();
				sNoteInfo = gson.toJson(baseinfo);
				intent.putExtra("string_extra", sNoteInfo);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				finish();
			}else{
				ToastUtil.showMessage(jsonObject.optString("errorMessage"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores only the index and reads mLocationBean when the entry is picked, so the text comes
	 * from the current location bean.
	 */
	class LocationSpinnerCallBack extends CallBack {
		public int mPos;

		public LocationSpinnerCallBack(int pos) {
			mPos = pos;
		}

		@Override
		public void execute() {
			List<String> pois = mLocationBean.getPoi();
			viewHolder.edt_house_community.setText(pois.get(mPos));
		}
	}

	/**
	 * Returns early on a null POI list and leaves the spinner as it was. The first POI fills the
	 * community field only when that field is empty, so a stored or typed value is kept; location
	 * is then stopped.
	 */
	private void initLocationList() {
		List<String> pois = mLocationBean.getPoi();

		if (pois == null) {
			return ;
		}

		mSpinnerList = new ArrayList< KeyValueBean<String, CallBack> >(pois.size());

		for (int i=0; i<pois.size(); i++) {
			String strPoiKey = pois.get(i);

			mSpinnerList.add( new KeyValueBean<String, CallBack>(strPoiKey, new LocationSpinnerCallBack(i)) );
		}
		if (pois.size() > 0)
			if (viewHolder != null)
				if (viewHolder.edt_house_community.getText().toString().isEmpty())
					viewHolder.edt_house_community.setText(pois.get(0));
		MyApplication.getInstance().StopLocationService();
	}
	
	private class MyLocationListener implements MyApplication.LocationListener {
		
		@Override
		public void onLocationResult(JiaLocationBean mjLocation) {
			// Clears itself after the first result, so only one fix is turned into a list.
			mLocationBean = mjLocation;
			mLocationHandler.sendEmptyMessage(0);
			MyApplication.getInstance().setLocationResultListener(null);
		}
		
	}

	private void showNumberDialog() {

		// Seeded with the current counts. GetNumViewVal is read with 1, 2 and 3 for bedrooms,
		// living rooms and washrooms, the same order as the constructor arguments.
		final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mBedrooms, mLivingRooms, mWashrooms);
		dialogUtil.createNumberPicKDialog();
        dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn() {
			@Override
			public void onDialogCompleted(boolean confirm) {
				if (confirm) {
					mBedrooms = dialogUtil.GetNumViewVal(1);
					mLivingRooms = dialogUtil.GetNumViewVal(2);
					mWashrooms = dialogUtil.GetNumViewVal(3);
					String strRoomNum = String.format("%d室%d厅%d卫", mBedrooms, mLivingRooms, mWashrooms);
					viewHolder.edt_house_struct.setText(strRoomNum);
				}
			}
		});
	}
	
	private void showDateDialog() {
		int year = 0, month = 0, day = 0;
		
		// The date in the field (stored or just picked) must be in "yyyy-MM-dd". If it is missing
		// or unparsable, year stays 0.
		if (!StringUtils.getString(viewHolder.edt_date).isEmpty()) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		    try {
				Date date = sdf.parse(StringUtils.getString(viewHolder.edt_date));
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// No stored date (or unparsable): default to today
		if (year == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		// Calendar.MONTH and DatePickerDialog both use 0-based months, so the parsed or current
		// values pass straight through.
		DatePickerDialog dialog = new DatePickerDialog(JiaHouseOtherInfoActivity.this, R.style.Panel, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar calendar = Calendar.getInstance();
				// The 8:00 time has no effect on the text, since the format keeps only the date.
				calendar.set(year, month, day,8,0);
				Date date = calendar.getTime();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String strDate = sdf.format(date);
				viewHolder.edt_date.setText(strDate);
			}

		}, year, month, day);
		dialog.show();
	}
	
	/**
	 * Parses the date field, builds 8:00 local time on that day and writes an event whose title
	 * holds the house's village and building. An empty or unparsable date throws ParseException,
	 * which is caught, so no event is written.
	 */
	private void insertMJCalendar()
	{
		String dateString  = viewHolder.edt_date.getText().toString();
		if(dateString !=null)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(dateString);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				Calendar calendar2 = Calendar.getInstance();
				calendar2.set(year, month, day,8,0);
				Date currDate = calendar2.getTime();
				String title="【美家量房】"+houseBean.village+houseBean.buildingNo+" 量房提示";
				String desc="【美家量房】提示您："+houseBean.village+" "+houseBean.buildingNo+"有量房日程安排哦！";
				
				if (JMMPermissionUtil.checkPermission(activity,sPerms)){
					// The same title is passed to deleteCalendarEvent and then to
					// addCalendarEvent.
					Utils.deleteCalendarEvent(activity,title);
					Utils.addCalendarEvent(activity, title, desc, currDate.getTime());
				} else {
					mPermissionUtil.reqPermission(activity, sPerms);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	

}
