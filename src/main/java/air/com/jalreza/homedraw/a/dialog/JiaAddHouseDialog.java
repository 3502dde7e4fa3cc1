/*
 * Collects a new house's community name, building number and room counts, and passes them to the
 * callback as one comma-separated string. The constructor registers mMyLocationListener with
 * MyApplication. If a location is already available it builds the nearby-POI list at once;
 * otherwise it starts location, and the listener later stores the bean and posts to
 * mLocationHandler, which rebuilds the list. The list feeds a spinner shown from the location
 * icon, and picking an entry writes that POI into the community field. Room counts start at 2/2/1
 * and change only through the number picker.
 */
package air.com.jalreza.homedraw.a.dialog;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import cn.valririo.bean.JiaLocationBean;
import air.com.jalreza.homedraw.a.bean.KeyValueBean;
import air.com.jalreza.homedraw.a.util.NumberPickDialogUtil;
import air.com.jalreza.homedraw.a.util.UmengAppUtil;
import air.com.jalreza.homedraw.common.manager.SpinnerDialogManager;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import air.com.jalreza.homedraw.toolkit.widget.ActionSheetUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class JiaAddHouseDialog extends ActionSheetUtils implements View.OnClickListener
{
	private CallBack callBack;
	private WheelViewHolder holder;
	private BaseActivity activity;
	/**
	 * Null until a location result with a POI list arrives; while it is null, tapping the location
	 * icon only hides the keyboard.
	 */
	private List<KeyValueBean<String, CallBack>> mSpinnerList;
	private SpinnerDialogManager mSpinnerDlg;

	private JiaLocationBean mLocationBean;
	private boolean bSetedHouseStruct = false;
	/**
	 * Room counts used for the structure label and the confirm string; only the number picker's
	 * confirm changes them.
	 */
	private int mRoomNum1 = 2;
	private int mRoomNum2 = 2;
	private int mRoomNum3 = 1;

	public JiaAddHouseDialog(CallBack<String> callBack)
	{
		this.callBack = callBack;
		mSpinnerDlg = new SpinnerDialogManager();
		// Registered before any location request, so a result from startLocation below reaches
		// mMyLocationListener.
		MyApplication.getInstance().setLocationResultListener(mMyLocationListener);

		// With a location already available, the list is built both directly and through the
		// handler; the direct call runs before the view exists (holder is null), so only the
		// posted call can prefill the community field.
		if (MyApplication.getInstance().getLocationStatus())
		{
			mLocationHandler.sendEmptyMessage(0);
			mLocationBean = MyApplication.getInstance().getLocationBean();
			initLocationList();
		}
		else
		{
			MyApplication.getInstance().startLocation(0);
		}
	}

	@Override
	protected ViewInitHandler initDialogView(final BaseActivity activity, final Dialog dialog, final View layout)
	{
		this.activity = activity;
		return new ViewInitHandler()
		{
			public void execute()
			{
				holder = new WheelViewHolder();
				ViewUtils.getInstance().viewInject(layout, holder);

				// With the defaults this reads 2室2厅1卫.
				String defaulttxt = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
				holder.edt_housestruct.setText(defaulttxt);

				setUpListener();
			}
		};
	}

	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_addhouse_dialog;
	}

	@Override
	public void initActionSheetLocation(Dialog dialog)
	{
		// 动画
		dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
	}

	private void setUpListener()
	{
		holder.tv_cancel.setOnClickListener(this);
		holder.tv_confirm.setOnClickListener(this);
		holder.edt_housestruct.setOnClickListener(this);
		holder.edt_community.setOnClickListener(this);
		holder.edt_locationlist.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.edt_locationlist:
		{
			// The keyboard is hidden before the spinner opens so it does not cover the list.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(holder.edt_locationlist.getWindowToken(), 0); // 强制隐藏键盘
			if (mSpinnerList != null)
				mSpinnerDlg.show(activity, holder.edt_locationlist, mSpinnerList, -1, -1);
			break;
		}
		case R.id.edt_community:
			// Detaching the listener means later location results no longer replace the bean or
			// rebuild the spinner list.
			MyApplication.getInstance().setLocationResultListener(null);
			break;
		case R.id.edt_housestruct:
			showNumberDialog();
			break;
		case R.id.tv_cancel:
			dismiss(dialog);
			break;
		case R.id.tv_confirm:// 添加小区
			// A failed check leaves the dialog open; for example, community X, building 3 and
			// rooms 2/2/1 are sent as X,3,2,2,1.
			if (!hasError() && callBack != null)
			{
				UmengAppUtil.AddNewHouse(activity);
				callBack.execute(new StringBuilder().append(StringUtils.getString(holder.edt_community)).append(",")
						.append(StringUtils.getString(holder.edt_building)).append(",").append(String.valueOf(mRoomNum1)).append(",")
						.append(String.valueOf(mRoomNum2)).append(",").append(String.valueOf(mRoomNum3)).toString());
				dismiss(dialog);
			}
			break;
		}
	}

	/**
	 * Built with no Looper argument, so it posts to the Looper of the thread that creates the
	 * dialog; location results are routed through it before the list is rebuilt.
	 */
	private Handler mLocationHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			initLocationList();
		}
	};

	/**
	 * Each POI becomes a spinner entry whose callback holds its index, so [A, B] gives A with
	 * index 0 and B with index 1; a null POI list changes nothing and leaves location running.
	 */
	private void initLocationList()
	{
		List<String> poiList = mLocationBean.getPoi();
		if (poiList != null)
		{
			mSpinnerList = new ArrayList<KeyValueBean<String, CallBack>>(poiList.size());
			for (int i = 0; i < poiList.size(); i++)
			{
				String poi = poiList.get(i);
				mSpinnerList.add(new KeyValueBean<String, CallBack>(poi, new LocationSpinnerCallBack(i)));
			}
			if (poiList.size() > 0 && holder != null)
			{
				String sAddr = holder.edt_community.getText().toString();
				// Only an empty community field is prefilled, so text the user typed is kept.
				if (sAddr.isEmpty())
				{
					holder.edt_community.setText(poiList.get(0));
				}
			}
			// Location is stopped once a POI list has been obtained.
			MyApplication.getInstance().StopLocationService();
		}
	}

	/**
	 * Looks up the POI by index in the current bean when the entry is picked, so it relies on the
	 * spinner list having been built from that same bean.
	 */
	class LocationSpinnerCallBack extends CallBack
	{
		public int mPos;

		public LocationSpinnerCallBack(int pos)
		{
			this.mPos = pos;
		}

		@Override
		public void execute()
		{
			List<String> poiList = mLocationBean.getPoi();
			holder.edt_community.setText(poiList.get(mPos));
		}
	}

	private class WheelViewHolder implements UnMixable
	{
		View view_outside;
		ImageView edt_locationlist;
		EditText edt_community;
		EditText edt_building;
		TextView edt_housestruct;
		TextView tv_cancel;
		TextView tv_confirm;
	}

	/**
	 * Checks the fields in order and shows a toast only for the first empty one.
	 */
	private boolean hasError()
	{
		if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_community)))
		{
			ToastUtil.showMessage("请填写小区名称");
			return true;
		}
		else if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_building)))
		{
			ToastUtil.showMessage("请填写楼栋号");
			return true;
		}
		else if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_housestruct)))
		{
			ToastUtil.showMessage("请填写房屋结构信息");
			return true;
		}
		return false;
	}

	private void showNumberDialog()
	{
		// The picker is seeded with the current counts; cancelling leaves the counts and the label
		// unchanged.
		final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2, mRoomNum3);
		dialogUtil.createNumberPicKDialog();
		dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn()
		{
			@Override
			public void onDialogCompleted(boolean yes)
			{
				if (yes)//确定
				{
					bSetedHouseStruct = true;
					// Columns 1 to 3 map to rooms, halls and bathrooms; picking 3, 2 and 1 sets
					// the label to 3室2厅1卫.
					mRoomNum1 = dialogUtil.GetNumViewVal(1);
					mRoomNum2 = dialogUtil.GetNumViewVal(2);
					mRoomNum3 = dialogUtil.GetNumViewVal(3);
					String txt = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
					holder.edt_housestruct.setText(txt);
				}
			}
		});
	}

	private MyLocationListener mMyLocationListener = new MyLocationListener();

	private class MyLocationListener implements MyApplication.LocationListener
	{
		@Override
		public void onLocationResult(JiaLocationBean bean)
		{
			// Stores the bean and leaves list building to mLocationHandler.
			mLocationBean = bean;
			mLocationHandler.sendEmptyMessage(0);
		}
	}

}
