/*
 * Builds the action sheet for adding a house: the user fills in a community name, a building
 * number, a room structure and a measuring method, then confirms to send them to a callback as one
 * comma-joined string. The constructor takes its starting room counts from an optional existing
 * house, asks MyApplication for a location and builds two pick lists. A one-shot location listener
 * and a Handler rebuild the community pick list when a result arrives. The views are filled and
 * click listeners attached only inside the deferred ViewInitHandler, so holder is null until then.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.bean.JiaLocationBean;
import air.com.jalreza.homedraw.a.bean.KeyValueBean;
import cn.valririo.bean.MJHouseBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import cn.valririo.util.NumberPickDialogUtil;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JiaAddHouseDialog extends ActionSheetUtils implements View.OnClickListener
{
    @Override
    protected int geDialogLayout()
    {
        return R.layout.jia_addhouse_dialog;
    }

    /**
     * Set only in initDialogView; the keyboard calls, both popups and the number picker need it,
     * so none of them can run before the view is built.
     */
    private Activity   activity;

    private WheelViewHolder holder;
    private CallBack<String> callBack;
    private MJHouseBean mHouseBean;
    private boolean bSetedHouseStruct = false;
    /**
     * Room counts default to 2, 2 and 1. The constructor overwrites them from the house being
     * copied, and showNumberDialog overwrites them on confirm. They are formatted into the
     * structure text and sent in the result string.
     */
    private int mRoomNum1 = 2;//几室
    private int mRoomNum2 = 2;//几厅
    private int mRoomNum3 = 1;//几卫
    
    private MyLocationListener mMyLocationListener = new MyLocationListener();
    private List<KeyValueBean<String, CallBack>> mSpinnerList;
    private List<KeyValueBean<String, CallBack>> measureSpinnerList;
    private SpinnerDialogManager mSpinnerDlg;
    private SpinnerDialogManager measureSpinnerDlg;

    /**
     * A fixed-size list of method labels. measureIndex indexes into it and starts at 0, the first
     * label, even before the user picks anything.
     */
    private List<String> measureList = Arrays.asList("标准量尺法", "一画一量法","速绘法") ;
    private int measureIndex = 0;
    
    /**
     * Replaced both by the constructor's read from MyApplication and by each location callback;
     * its POI list feeds the community pick list.
     */
    private JiaLocationBean mLocationBean;
    
    /**
     * A null houseBean keeps the default counts and marks a new house. A non-null one supplies the
     * starting counts and later the community and building text.
     */
    public JiaAddHouseDialog(CallBack<String> listener, MJHouseBean houseBean)
    {
        callBack= listener;
        mHouseBean = houseBean;
        if (mHouseBean != null)
        {
            mRoomNum1 = mHouseBean.beddingRooms;
            mRoomNum2 = mHouseBean.livingRooms;
            mRoomNum3 = mHouseBean.washingRooms;
        }
        mSpinnerDlg = new SpinnerDialogManager();
        measureSpinnerDlg = new SpinnerDialogManager();
        
        // 如果已经定位了，直接获得定位信息，如果没有定位，启动定位
        MyApplication.getInstance().setLocationResultListener(mMyLocationListener);
        // The listener is registered before the status check, so a later result still reaches this
        // dialog. mLocationHandler already exists because field initializers run before the
        // constructor body. A queued message runs initLocationList again once the looper processes
        // it, which is after mLocationBean is read below. Otherwise setLocation starts a new
        // request.
        if(MyApplication.getInstance().getLocationStatus() == true)
            mLocationHandler.sendEmptyMessage(0);
        else
            MyApplication.getInstance().setLocation();
        
         mLocationBean = MyApplication.getInstance().getLocationBean();

        // holder is still null here, so both init methods only build their pick lists and skip
        // filling in the text fields.
        initLocationList();
        initMeasureList();
    }
    
    @Override
    protected ViewInitHandler initDialogView(Activity act,
            final Dialog dialog, final View layout)
    {
        activity = act;
        return new ViewInitHandler()
        {
            @Override
            public void execute()
            {
                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                
                // With the default counts this produces 2室2厅1卫.
                String struct = String.format("%d室%d厅%d卫",mRoomNum1,mRoomNum2,mRoomNum3);
                holder.edt_housestruct.setText(struct);

                /* 下拉列表 */
                {
                    // The community field gets the first POI only while it is still empty.
                    List<String> poi = mLocationBean.getPoi();
                    /*地理位置定位更新*/
                    if ((poi != null) && (poi.size()) > 0 && holder!=null)
                    {
                        /* 地理位置 */
                        if(holder.edt_community.getText().toString().isEmpty())
                            holder.edt_community.setText(poi.get(0));
                    }
                }

                // When copying an existing house, its village overrides the POI text and its
                // building number gets a suffix, so building 3 becomes 3_复制.
                if(mHouseBean != null)
                {
                    if(mHouseBean.village != null)
                        holder.edt_community.setText(mHouseBean.village);
                    if(mHouseBean.buildingNo != null)
                    {
                    	String strBuildingNo = mHouseBean.buildingNo+"_复制";
                    	holder.edt_building.setText(strBuildingNo);
                    }
                }

                // Listeners are attached last, after the holder is injected, because every call in
                // setUpListener dereferences a holder field.
                setUpListener();
            }
        };
    }
    
    @Override
    public void initActionSheetLocation(Dialog dialog)
    {
        // 添加动画
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    private void setUpListener()
    {
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
        holder.edt_housestruct.setOnClickListener(this);
        holder.edt_community.setOnClickListener(this);
        holder.edt_locationlist.setOnClickListener(this);
        
        holder.edt_measure_ruler.setOnClickListener(this);
        holder.edt_ruler.setOnClickListener(this);
    }
    
    /**
     * The field names match the view ids switched on in onClick. ViewUtils.viewInject fills them
     * from the inflated layout.
     */
    private class WheelViewHolder implements UnMixable
    {
        View view_outside;
        TextView tv_cancel;
        TextView tv_confirm;
        EditText edt_community;
        ImageView edt_locationlist;
        EditText edt_building;
        TextView edt_housestruct;

        EditText edt_measure_ruler ;
        ImageView edt_ruler ;

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.edt_community:
            {
                // Tapping the community field to type a name by hand sets the application's
                // location listener to null.
                MyApplication.getInstance().setLocationResultListener(null);
                break;
            }
            case R.id.edt_locationlist:
            	//当选择下拉框时关闭系统键盘
            	((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            	.hideSoftInputFromWindow(holder.edt_locationlist.getWindowToken(), 0);
            	

                // The keyboard is hidden first so it does not cover the popup. mSpinnerList stays
                // null when no POI list was ever available, and then no popup opens.
                if (mSpinnerList != null)
                    mSpinnerDlg.show(activity, holder.edt_locationlist, mSpinnerList, -1, -1, R.drawable.pop_list_bg) ;
                break;
            case R.id.edt_ruler:
            	 ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            	.hideSoftInputFromWindow(holder.edt_ruler.getWindowToken(), 0);
                // measureSpinnerList is always built in the constructor, so this popup can always
                // open.
                if (measureSpinnerList != null)
                    measureSpinnerDlg.show(activity, holder.edt_ruler, measureSpinnerList, -1, -1, R.drawable.pop_list_bg) ;
                break ;

            case R.id.edt_housestruct:
            	showNumberDialog();
                break;

            // Cancel and a successful confirm both dismiss the sheet, then stop the location
            // service and clear the listener.
            case R.id.tv_cancel:
                dismiss(dialog);
                MyApplication.getInstance().StopLocationService();
                MyApplication.getInstance().setLocationResultListener(null);
                break;

            case R.id.tv_confirm:
                // hasError shows a toast for the first empty field and leaves the dialog open.
                if (hasError())
                    return;
                // Without a callback, confirm neither dismisses the sheet nor stops location.
                if (callBack != null)
                {
                    UmengAppUtil.AddNewHouse(activity);
                    // Field order is community, building, the three room counts, then the method
                    // index. For example, community A, building 3, the default counts and the
                    // first method give A,3,2,2,1,0.
                    callBack.execute(StringUtils.getString(holder.edt_community)
                            + "," + StringUtils.getString(holder.edt_building)
                            + "," + String.valueOf(mRoomNum1)
                            + "," + String.valueOf(mRoomNum2)
                            + "," + String.valueOf(mRoomNum3)
                            + "," + String.valueOf(measureIndex)
                    );
                    dismiss(dialog);
                    MyApplication.getInstance().StopLocationService();
                    MyApplication.getInstance().setLocationResultListener(null);
                }
                break;
        }
    }
    
    /** 初始化下拉列表 */
    private void initLocationList()
    {
        // Without a POI list, mSpinnerList keeps its previous value, which may be null.
        List<String> poi = mLocationBean.getPoi();
        if(poi == null)
            return ;
        
        // The list is rebuilt on every call, so each location result replaces the earlier entries.
        // Each item carries its own index for LocationSpinnerCallBack.
        mSpinnerList = new ArrayList<KeyValueBean<String, CallBack>>(poi.size()) ;
        for (int nI = 0; nI < poi.size(); nI++)
        {
            String tag = poi.get(nI);
            KeyValueBean<String, CallBack> kvBean = new KeyValueBean<String, CallBack>(tag,
                new LocationSpinnerCallBack(nI));
            mSpinnerList.add(kvBean);
        }

        // This fill-in runs only once holder exists, that is, when the Handler calls this after
        // the view was built, and only if the field is empty.
        if ((poi != null && poi.size() > 0) 
                && (holder != null && holder.edt_community.getText().toString().isEmpty()) )
            holder.edt_community.setText(poi.get(0));
    }
    /**
     * Called from the constructor while holder is null, so the label list is built but the measure
     * field is not filled in here.
     */
    private void initMeasureList()
    {
        measureSpinnerList = new ArrayList<KeyValueBean<String, CallBack>>(measureList.size()) ;
        for (int nI = 0; nI < measureList.size(); nI++)
        {
            String tag = measureList.get(nI);
            KeyValueBean<String, CallBack> kvBean = new KeyValueBean<String, CallBack>(tag,
                new MeasureSpinnerCallBack(nI));
            measureSpinnerList.add(kvBean);
        }

        if ((measureList != null && measureList.size() > 0) 
                && (holder != null && holder.edt_measure_ruler.getText().toString().isEmpty()) )
            holder.edt_measure_ruler.setText(measureList.get(0));
    }
    
    /**
     * execute looks up the POI by index in the current mLocationBean. It changes the community
     * only for a new house, so a copy keeps the copied village.
     */
    class LocationSpinnerCallBack extends CallBack
    {
        public int mPos = 0 ;
        public LocationSpinnerCallBack( int pos)
        {
            mPos = pos ;
        }
    
        @Override
        public void execute()
        {
            List<String> poi = mLocationBean.getPoi();
            if(mHouseBean == null)
                holder.edt_community.setText(poi.get(mPos));
        }
    }

    /**
     * Fields are checked in the order community, measuring method, building and structure. Only
     * the first empty one gets a toast, and the method returns true.
     */
    private boolean hasError()
    {
        if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_community)))
        {
            ToastUtil.showMessage("请填写小区名称");
            return true;
        }

        if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_measure_ruler)))
        {
            ToastUtil.showMessage("请下拉选择量尺法");
            return true ;
        }

        if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_building)))
        {
            ToastUtil.showMessage("请填写楼栋号");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_housestruct)))
        {
            ToastUtil.showMessage("请填写房屋结构信息");
            return true;
        }

        return false;
    }

    /**
     * Stores its index in measureIndex, which becomes the last field of the confirm string, and
     * shows the matching label.
     */
    class MeasureSpinnerCallBack extends CallBack
    {
        public int      mPos = 0;

        public MeasureSpinnerCallBack(int pos)
        {
            mPos = pos;
        }

        @Override
        public void execute()
        {
            measureIndex = mPos ;
            holder.edt_measure_ruler.setText(measureList.get(mPos));
        }
    }

    /**
     * <H2>主要用来初始定位后更新位置信息</H2>
     * 
     */
    private class MyLocationListener implements
            MyApplication.LocationListener
    {

        /**
         * One-shot: after storing the bean and queueing a rebuild, it sets the application's
         * listener to null, so only the first result reaches this dialog.
         */
        @Override
        public void onLocationResult(JiaLocationBean bean )
        {
            mLocationBean = bean ;
            mLocationHandler.sendEmptyMessage(0);
            MyApplication.getInstance().setLocationResultListener(null);
        }
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that creates the
     * dialog. Every message, whatever its content, rebuilds the POI list and stops the location
     * service.
     */
    private Handler mLocationHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            initLocationList();
            MyApplication.getInstance().StopLocationService();
        }
    };
    
    /**
     * Opens a picker starting at the current counts. Only a confirmed result replaces all three
     * counts from picker slots 1, 2 and 3 and refreshes the text, so 3, 1 and 2 give 3室1厅2卫.
     * Cancelling changes nothing.
     */
    private void showNumberDialog()
	{
		final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2, mRoomNum3);
        dialogUtil.createNumberPicKDialog();
        dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn()
		{
			@Override
			public void onDialogCompleted(boolean confirm)
			{
				if (confirm)
				{
					bSetedHouseStruct = true;
					mRoomNum1 = dialogUtil.GetNumViewVal(1);
					mRoomNum2 = dialogUtil.GetNumViewVal(2);
					mRoomNum3 = dialogUtil.GetNumViewVal(3);

                    String struct = String.format("%d室%d厅%d卫",mRoomNum1,mRoomNum2,mRoomNum3);
                    holder.edt_housestruct.setText(struct);
				}
			}
		});
	}
}
