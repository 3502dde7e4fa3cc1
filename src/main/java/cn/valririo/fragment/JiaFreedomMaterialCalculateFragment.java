/*
 * Lists a house's saved material calculations in an expandable list and lets the user open, add or
 * delete them through the MJSdk engine. Each engine call hands a JSON string to a callback, which
 * maps the errorCode to a message code and posts it to MyHandler. The handler then updates the
 * list, shows a dialog or toast, or opens a help page. The add button loads the catalogue into
 * materialList and then opens the add dialog, while opening a calculation can lead to a
 * specification picker whose choice goes back to the engine. groupIndex and openMaterial carry the
 * selected row or material from a click to the later callback.
 */
package cn.valririo.fragment;

import air.com.jalreza.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.MaterialCalculateAdapter;
import cn.valririo.bean.JiaMaterialCalculate;
import cn.valririo.bean.MJHouseBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.dialog.JiaAddMaterialDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.listener.OnViewItemLongClickListener;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.CustomTextPicker;

import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaFreedomMaterialCalculateFragment extends BaseFragment {

	/**
	 * Message codes that the SDK callbacks post and MyHandler switches on. A message whose what is
	 * left at 0 matches no case and is ignored.
	 */
	public final int FAIL_WHAT = 21;//失败
	public final int GET_MATERIAL_WHAT = 110;
	public final int GET_MATERIAL_CHILD_WHAT = 111;//展示列表
	public final int SHOW_MATERIAL_SPECIFICATION_WHAT = 112;
	public final int BACK_MATERIAL_SPECIFICATION_WHAT = 113;
	public final int DELETE_MATERIAL_SUCCEED_WHAT = 114;
	public final int OPEN_SOS_HELP_WHAT = 131;

	private CustomTextPicker customTextPicker;

	private ExpandableListView expandable_list_view;
	private ImageView add_material;
	private ImageView img_add_material_hint;
	private MaterialCalculateAdapter adapter;
	/**
	 * Calculation records for this house, replaced on each successful getChildData; adapter group
	 * positions are used as indexes into it.
	 */
	private List<JiaMaterialCalculate> materialCalculateList;
	/** The engine's material catalogue, for the add dialog; kept apart from the calculations. */
	private List<JiaMaterialCalculate> materialList;
	/** The calculation record or catalogue material whose calculation view is open. */
	private JiaMaterialCalculate openMaterial;

	/**
	 * Read back from the arguments in onActivityCreated, so the house is also available when the
	 * fragment is recreated through the empty constructor.
	 */
	private MJHouseBean houseBean;
	/**
	 * The selected group of the calculation list, for delete. It is set to -1 after a delete.
	 */
	private int groupIndex;

	/**
	 * Created in onActivityCreated; SDK callbacks post through it so that the UI work runs in
	 * handleMessage.
	 */
	MyHandler mHandler;

	public JiaFreedomMaterialCalculateFragment() {
	}

	/**
	 * Puts the house into the arguments under bean_extra, the key that onActivityCreated reads.
	 */
	public JiaFreedomMaterialCalculateFragment(MJHouseBean houseBean) {
		this.houseBean = houseBean;
		Bundle args = new Bundle();
		args.putSerializable("bean_extra", houseBean);
		setArguments(args);
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        houseBean = (MJHouseBean) getArguments().getSerializable("bean_extra");
        expandable_list_view = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        add_material = (ImageView) view.findViewById(R.id.add_material);
        img_add_material_hint = (ImageView) view.findViewById(R.id.img_add_material_hint);
        mHandler = new MyHandler();
        adapter = new MaterialCalculateAdapter(activity);
        expandable_list_view.setAdapter(adapter);
        initListener();
    }

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_freedom_material_calculate_fragment;
	}

	/**
	 * Each refresh reloads the calculation list.
	 */
	@Override
	public void onRefreshView() {
		super.onRefreshView();
		getData();
	}

    private void initListener(){
        adapter.setOnViewItemLongClickListener(new OnViewItemLongClickListener<Integer>() {
            @Override
            public void onClick(View v, Integer groupPosition) {
                // Only a long press on the group row asks to delete. The choice is held in
                // groupIndex for deleteData to use after the user confirms.
                if (v.getId() == R.id.layout_group_item){
					groupIndex = groupPosition;
                    JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
                        @Override
                        public void execute() {
                            deleteData();
                        }
                    }, String.format("您确定要删除%s的计算记录吗", materialCalculateList.get(groupIndex).name), true);
                    dialog.createAndShowDialog(activity);
                }
            }
        });
		adapter.setOnViewItemClickListener(new OnViewItemClickListener<Integer>() {
			@Override
			public void onClick(View v, Integer groupPosition) {
				groupIndex = groupPosition;
				openView(materialCalculateList.get(groupPosition));
			}
		});
        // Consuming group clicks stops groups from collapsing, since showData expands them all.
        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
		add_material.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMaterialData();
			}
		});
    }

    private void deleteData(){
		// Deletes the record at groupIndex. On success, MyHandler removes that group from the
		// adapter.
		MJSdk.getInstance().delMaterialCalculateWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", materialCalculateList.get(groupIndex)._id, new MJSdk.CallBackToAppListener() {
			@Override
			public void onEvent(String eventArgs) {
				LogUtil.trace("delMaterialCalculateWithHouseId onEvent= " + eventArgs);
				try {
					JSONObject jsonObject = new JSONObject(eventArgs);
					int errorCode = jsonObject.optInt("errorCode");
					String errorMessage = jsonObject.optString("errorMessage");
					Message msg = mHandler.obtainMessage();
					// errorCode 0 posts success. -1201 posts nothing. -1001 and -1000 post a
					// message with what 0, which the handler ignores. Other codes post FAIL_WHAT:
					// a positive code gets a fixed prefix, plus a comma and the SDK message when
					// that message is not empty; a negative code shows only the SDK message.
					if (errorCode == 0){
						msg.what = DELETE_MATERIAL_SUCCEED_WHAT;
					}else{
						if (errorCode == -1201){
							return;
						}else if (errorCode == -1001 || errorCode == -1000){
						}else{
							msg.what = FAIL_WHAT;
							Bundle bundle = new Bundle();
							if(errorCode > 0){
								bundle.putString("message", "删除主材数据失败：" + (TextUtils.isEmpty(errorMessage)?"":"，" + errorMessage));
							}else{
								bundle.putString("message", errorMessage);
							}
							msg.setData(bundle);
						}
					}
					mHandler.sendMessage(msg);
				} catch (JSONException e) {
					// Malformed JSON is only printed, and no message is posted.
					e.printStackTrace();
				}
			}
		});
    }

	/**
	 * The dialog lists materialList and returns the chosen index; that material is then opened as
	 * a new calculation.
	 */
	private void showAddMaterialDialog(){
		CallBack<Integer> callBack = new CallBack<Integer>(){
			@Override
			public void execute(int result) {
				super.execute(result);
				openView(materialList.get(result));
			}
		};
		// The index the dialog returns is looked up in the catalogue that getMaterialData filled.
		JiaAddMaterialDialog dialog = new JiaAddMaterialDialog(callBack, materialList);
		dialog.createAndShowDialog(activity);
	}

    private void getData(){
		getChildData();
    }

	/**
	 * 主材列表
	 */
    private void getMaterialData(){
        // An empty material id queries the whole catalogue. On success, the catalogue is stored in
        // materialList before the message is posted, so showAddMaterialDialog can read it. Error
        // codes map the same way as in deleteData.
        MJSdk.getInstance().queryCalculateDataWithMaterialId("", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String eventArgs) {
                LogUtil.trace("queryCalculateDataWithMaterialId onEvent= " + eventArgs);
                try {
                    JSONObject jsonObject = new JSONObject(eventArgs);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    Message msg = mHandler.obtainMessage();
                    if (errorCode == 0){
                        msg.what = GET_MATERIAL_WHAT;
						JSONObject result = jsonObject.optJSONObject("result");
						materialList = com.alibaba.fastjson.JSONObject.parseArray(result.optString("materials"), JiaMaterialCalculate.class);
                    }else{
                        if (errorCode == -1201){
                            return;
                        }else if (errorCode == -1001 || errorCode == -1000){
                        }else{
                            msg.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            if(errorCode > 0){
                                bundle.putString("message", "读取主材数据失败：" + (TextUtils.isEmpty(errorMessage)?"":"，" + errorMessage));
                            }else{
                                bundle.putString("message", errorMessage);
                            }
                            msg.setData(bundle);
                        }
                    }
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * 主材列表
	 */
	private void getChildData(){
		// Loads every calculation for the house using an empty material id. The list is stored in
		// materialCalculateList before GET_MATERIAL_CHILD_WHAT is posted, and error codes map as
		// in deleteData.
		MJSdk.getInstance().queryCalculateAmountWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", "", new MJSdk.CallBackToAppListener() {
			@Override
			public void onEvent(String eventArgs) {
				LogUtil.trace("queryCalculateAmountWithHouseId onEvent= " + eventArgs);
				try {
					JSONObject jsonObject = new JSONObject(eventArgs);
					int errorCode = jsonObject.optInt("errorCode");
					String errorMessage = jsonObject.optString("errorMessage");
					Message msg = mHandler.obtainMessage();
					if (errorCode == 0){
						msg.what = GET_MATERIAL_CHILD_WHAT;
						JSONObject result = jsonObject.optJSONObject("result");
						materialCalculateList = com.alibaba.fastjson.JSONObject.parseArray(result.optString("calculate"), JiaMaterialCalculate.class);
					}else{
						if (errorCode == -1201){
							return;
						}else if (errorCode == -1001 || errorCode == -1000){
						}else{
							msg.what = FAIL_WHAT;
							Bundle bundle = new Bundle();
							if(errorCode > 0){
								bundle.putString("message", "读取主材数据失败：" + (TextUtils.isEmpty(errorMessage)?"":"，" + errorMessage));
							}else{
								bundle.putString("message", errorMessage);
							}
							msg.setData(bundle);
						}
					}
					mHandler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

    private void showData(){
        // With no records, only the hint image shows; otherwise the adapter gets the list and
        // every group is expanded.
        if (materialCalculateList == null || materialCalculateList.size() == 0){
            img_add_material_hint.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
        }else{
            img_add_material_hint.setVisibility(View.GONE);
            expandable_list_view.setVisibility(View.VISIBLE);
			adapter.setData(materialCalculateList);
			int groupSize = materialCalculateList.size();
			for (int i = 0; i < groupSize; i++) {
				expandable_list_view.expandGroup(i);
			}
			// Removing the indicator hides the expand arrow, since groups always stay open.
			expandable_list_view.setGroupIndicator(null);
        }
    }

	/**
	 * openMaterial is kept so that the specification picker can read this material's
	 * specifications and id.
	 */
	private void openView(JiaMaterialCalculate material){
		openMaterial = material;
		MJSdk.getInstance().calculateMaterialAmountWithHouseId(activity, houseBean._id, "_id", "HOUSE_DESIGN", material._id, true, new MJSdk.CallBackToAppListener() {
			@Override
			public void onEvent(String eventArgs) {
				LogUtil.trace("calculateMaterialAmountWithHouseId onEvent= " + eventArgs);
				try {
					JSONObject jsonObject = new JSONObject(eventArgs);
					int errorCode = jsonObject.optInt("errorCode");
					String errorMessage = jsonObject.optString("errorMessage");
					Message msg = mHandler.obtainMessage();
					// Here errorCode 0 leaves what at 0, so nothing happens. -1100 asks for a
					// specification, -1000 reloads the list, -1200 opens the help URL from
					// result.url, -1201 posts nothing, -1001 is ignored, and any other code shows
					// a toast.
					if (errorCode != 0){
						if (errorCode == -1100){
							msg.what = SHOW_MATERIAL_SPECIFICATION_WHAT;
						}else if (errorCode == -1000){
							msg.what = BACK_MATERIAL_SPECIFICATION_WHAT;
						}else if(errorCode == -1200){
							msg.what = OPEN_SOS_HELP_WHAT;
							Bundle bundle = new Bundle();
							JSONObject result = jsonObject.optJSONObject("result");
							bundle.putString("url", result.optString("url"));
							msg.setData(bundle);
						}else if (errorCode == -1201){
							return;
						}else if (errorCode == -1001){
						}else{
							msg.what = FAIL_WHAT;
							Bundle bundle = new Bundle();
							if(errorCode > 0){
								bundle.putString("message", "打开计算模型失败：" + (TextUtils.isEmpty(errorMessage)?"":"，" + errorMessage));
							}else{
								bundle.putString("message", errorMessage);
							}
							msg.setData(bundle);
						}
					}
					mHandler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showSpecification(){
		// The picker is built on the SDK's base activity rather than on this fragment's activity.
		JMMViewBaseActivity baseActivity = MJSdk.getInstance().pSdkBaseActivity;
		customTextPicker = new CustomTextPicker(baseActivity, true, new CustomTextPicker.ResultHandler() {
			@Override
			public void handle(TextView v, String result) {
				// Sends the chosen text back to the engine together with the open material's id.
				selectedSpecification(result, openMaterial._id);
			}
		});
		customTextPicker.setIsLoop(false);
		customTextPicker.setContent(openMaterial.specifications);
		customTextPicker.setTitle("主材规格");
		customTextPicker.show(null);
	}

	private void selectedSpecification(String data, String materialId){
		// A null listener is passed, so this fragment handles no reply for the choice.
		MJSdk.getInstance().calculateChooseSpecificationComplete(data, materialId, null);
	}

    /**
     * Created in onActivityCreated with no looper given, so it runs on that thread's looper and
     * each branch can touch views.
     */
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_MATERIAL_WHAT:
					showAddMaterialDialog();
                    break;
                case GET_MATERIAL_CHILD_WHAT:
                    // Shows the list that getChildData stored just before posting this message.
                    showData();
                    break;
				case SHOW_MATERIAL_SPECIFICATION_WHAT:
					showSpecification();
					break;
				case BACK_MATERIAL_SPECIFICATION_WHAT:
					// The engine returned from the calculation view, so the list is reloaded to
					// pick up changes.
					getChildData();
					break;
				case DELETE_MATERIAL_SUCCEED_WHAT:
					ToastUtil.showMessage("删除成功。");
					// Uses the group chosen by the long press; the record itself is already gone
					// from the engine.
					adapter.deleteGroupData(groupIndex);
					groupIndex = -1;
					break;
				case OPEN_SOS_HELP_WHAT:
					Bundle bundle = msg.getData();
					String url = bundle.getString("url");
					// Opens the help page at the URL that openView put in the bundle.
					IntentUtil.getInstance().toJiaSosHelpActivitys(activity, url);
					break;
				case FAIL_WHAT:
					// Shows the text that a callback built for FAIL_WHAT.
					ToastUtil.showMessage(msg.getData().getString("message"));
					break;
            }
        } 
    }
}
