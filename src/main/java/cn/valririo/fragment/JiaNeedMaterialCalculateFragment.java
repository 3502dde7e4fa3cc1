/*
 * Shows the material quantities for each room of a house in an expandable list, one group per room
 * and one child per material. If the house already has saved results, getData loads them from the
 * server through getNetData; otherwise it fetches the need report, caches it, and getLocalData
 * sends each room's first floor, wall and roof material to the SDK to be calculated. SDK callbacks
 * post messages to MyHandler, which refreshes the list and saves the adapter's data back to the
 * server. Tapping a material fetches its specifications into a picker, and picking one
 * recalculates that one item. groupIndex and childIndex, set on each child click, are shared by
 * the picker, setOnlyItem and its callback.
 */
package cn.valririo.fragment;

import air.com.jalreza.homedraw.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.NeedMaterialCalculateAdapter;
import cn.valririo.bean.JiaNeedMaterialCalculateBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.ReportInfoModel;
import cn.valririo.bean.ReportRoomModel;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.common.SPNeedReportUtil;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetDemandQuantityRequest;
import cn.valririo.request.JiaGetNeedReportRequest;
import cn.valririo.request.JiaSaveDemandQuantityRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.CustomTextPicker;

import com.alibaba.fastjson.JSONObject;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JiaNeedMaterialCalculateFragment extends BaseFragment {
    //根据获取的数据计算结果，赋值到listview中
    private List<JiaNeedMaterialCalculateBean> jiaNeedMaterialCalculateBeanList;
    private MJHouseBean houseBean;
    private ExpandableListView expandable_list_view;
    private NeedMaterialCalculateAdapter adapter;
    private LinearLayout layout_nodata;
    private TextView txt_go_need;
    private CustomTextPicker customTextPicker;
    /**
     * Filled only by a successful need-report response. While it stays null, getLocalData goes
     * straight to showData.
     */
    private ReportInfoModel reportInfoModel;

    public JiaNeedMaterialCalculateFragment() {
    }

    /**
     * The bean is also put under bean_extra in the arguments, which onActivityCreated reads back
     * into the field.
     */
    public JiaNeedMaterialCalculateFragment(MJHouseBean houseBean) {
        this.houseBean = houseBean;
        Bundle args = new Bundle();
        args.putSerializable("bean_extra", houseBean);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading from the arguments replaces whatever the constructor stored, so the value comes
        // from the bundle the fragment was given.
        houseBean = (MJHouseBean) getArguments().getSerializable("bean_extra");
        layout_nodata = view.findViewById(R.id.layout_nodata);
        expandable_list_view = view.findViewById(R.id.expandable_list_view);
        txt_go_need = view.findViewById(R.id.txt_go_need);
        adapter = new NeedMaterialCalculateAdapter(activity);
        expandable_list_view.setAdapter(adapter);
        // The picker does not know which row it was opened for. The handler relies on groupIndex
        // and childIndex from the last child click, and the picked text becomes the specification
        // for a single-item recalculation.
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView view, String text) {
                String roomName = adapter.getGroup(groupIndex).roomName;
                int roomSeqNo = adapter.getGroup(groupIndex).roomSeqNo;
                JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem item = adapter.getChild(groupIndex, childIndex);

                setOnlyItem(roomName, roomSeqNo, item.materialId, item.materialName, text);
            }
        });
        customTextPicker.setIsLoop(false);
        // The handler must exist before getData runs, since every SDK callback calls
        // mHandler.obtainMessage.
        mHandler = new MyHandler();
        initListener();
        getData();
    }

    /**
     * hasDemandQuantityR chooses the path. When it is true, results already saved for this house
     * are loaded as they are; when it is false, they are calculated from the need report.
     */
    private void getData() {
        if (houseBean.hasDemandQuantityR) {
            getNetData();
        } else {
            getNetNeedReport();
        }
    }

    /**
     * Every outcome ends in getLocalData: success, server error and no network. After a failure
     * reportInfoModel keeps its earlier value, which is null on a first load, so the no-data
     * layout appears.
     */
    private void getNetNeedReport() {
        JiaGetNeedReportRequest needReportRequest = new JiaGetNeedReportRequest();
        needReportRequest.setHouseId(houseBean._id);
        new JiaBaseAsyncHttpTask(activity, needReportRequest) {
            @Override
            public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                super.onNormal(response, dataString, originalStr);
                reportInfoModel = JSONObject.parseObject(originalStr, ReportInfoModel.class);
//                以服务器数据为准
                reportInfoModel.isEditSynch = 1;
                // The cache key is the house id behind a fixed prefix, for example house id h1
                // gives reportInfo_h1, so each house keeps its own stored report.
                SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean._id, JSONObject.toJSONString(reportInfoModel));
                getLocalData();
            }

            @Override
            public void onError(String resultCode, String message) {
                super.onError(resultCode, message);
                getLocalData();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                getLocalData();
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_need_material_calculate_fragment;
    }

    private void initListener() {
        txt_go_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.getInstance().toJiaNeedReportByRoomActivity(activity, houseBean);
                activity.finish();
            }
        });
        // Returning true consumes group clicks, so the groups that showData expands can never be
        // collapsed by the user.
        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandable_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                groupIndex = groupPosition;
                childIndex = childPosition;
                // The material id comes from the fragment's list, not the adapter. The two only
                // match because showData passes this same list to the adapter.
                selectMaterialId = jiaNeedMaterialCalculateBeanList.get(groupPosition).materials.get(childPosition).materialId;
                getMaterialData(selectMaterialId);
                return false;
            }
        });
    }

    /**
     * Only success is handled here. On a failed request showData is not called, so the list keeps
     * whatever it showed before.
     */
    private void getNetData() {
        JiaGetDemandQuantityRequest request = new JiaGetDemandQuantityRequest();
        request.setHouseId(houseBean._id);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                super.onNormal(response, dataString, originalStr);
                jiaNeedMaterialCalculateBeanList = JSONObject.parseArray(originalStr, JiaNeedMaterialCalculateBean.class);
                showData();
            }
        };
    }

    /**
     * Builds one request entry per room, with at most three materials: the first item of the
     * floor, wall and roof arrays, each with an empty specification and amount 0. For example, a
     * room with two floor items, an empty wall array and a null roof array yields one material,
     * the first floor item. A room that yields none is left out.
     */
    private void getLocalData() {
        if (reportInfoModel != null && reportInfoModel.roomArray != null) {
            JSONArray jsonArray = new JSONArray();
            org.json.JSONObject jsonObject;
            try {
                for (ReportRoomModel item : reportInfoModel.roomArray) {
                    jsonObject = new org.json.JSONObject();
                    JSONArray materials = new JSONArray();
                    org.json.JSONObject material;
                    if (item.floorArray != null && item.floorArray.size() > 0) {
                        material = new org.json.JSONObject();
                        material.put("materialName", item.floorArray.get(0).materialName);
                        material.put("materialId", item.floorArray.get(0).id);
                        material.put("specification", "");
                        material.put("amount", 0);
                        materials.put(material);
                    }
                    if (item.wallArray != null && item.wallArray.size() > 0) {
                        material = new org.json.JSONObject();
                        material.put("materialName", item.wallArray.get(0).materialName);
                        material.put("materialId", item.wallArray.get(0).id);
                        material.put("specification", "");
                        material.put("amount", 0);
                        materials.put(material);
                    }
                    if (item.roofArray != null && item.roofArray.size() > 0) {
                        material = new org.json.JSONObject();
                        material.put("materialName", item.roofArray.get(0).materialName);
                        material.put("materialId", item.roofArray.get(0).id);
                        material.put("specification", "");
                        material.put("amount", 0);
                        materials.put(material);
                    }
                    if (materials.length() <= 0) {
                        continue;
                    }
                    jsonObject.put("roomSeqNo", item.roomSeqNo);
                    jsonObject.put("roomName", item.name);
                    jsonObject.put("materials", materials);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String para = jsonArray.toString();
            LogUtil.trace("jsonArray.toString() = " + para);
            // The answer arrives through onEvent. Results reach the UI only through messages to
            // mHandler, never by touching views here.
            MJSdk.getInstance().calculatePackageWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", para, new MJSdk.CallBackToAppListener() {
                @Override
                public void onEvent(String param) {
                    LogUtil.trace("calculatePackageWithHouseId onEvent= " + param);
                    try {
                        org.json.JSONObject jo = new org.json.JSONObject(param);
                        int errorCode = jo.optInt("errorCode");
                        String errorMessage = jo.optString("errorMessage");
                        Message msg = mHandler.obtainMessage();
                        // Error code 0 means success. The calculations array replaces the list,
                        // and then empty rooms and empty items are pruned before the list is
                        // shown.
                        if (errorCode == 0) {
                            org.json.JSONObject result = jo.optJSONObject("result");
                            jiaNeedMaterialCalculateBeanList = JSONObject.parseArray(result.optString("calculations"), JiaNeedMaterialCalculateBean.class);
//                            剔除没有材料的房间和空的材料项
                            if (jiaNeedMaterialCalculateBeanList != null) {
                                Iterator<JiaNeedMaterialCalculateBean> iteratorRoom = jiaNeedMaterialCalculateBeanList.iterator();
                                while (iteratorRoom.hasNext()) {
                                    JiaNeedMaterialCalculateBean item = iteratorRoom.next();
                                    if (item.materials == null || item.materials.size() == 0) {
                                        iteratorRoom.remove();
                                    } else {
                                        Iterator<JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem> iteratorMaterial = item.materials.iterator();
                                        while (iteratorMaterial.hasNext()) {
                                            JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem itemMaterial = iteratorMaterial.next();
                                            // A material is dropped only when both values are
                                            // unset. Amount 0 with specification "" is removed,
                                            // while amount 0 with specification "600x600" is kept.
                                            if (itemMaterial.amount == 0 && TextUtils.isEmpty(itemMaterial.specification)) {
                                                iteratorMaterial.remove();
                                            }
                                        }
                                    }
                                }
                            }
                            msg.what = GET_MATERIAL_WHAT;
                        } else if (errorCode != -1201) {
                            if (errorCode == -1000 || errorCode == -1001) {
                                //这两种错误不提示
                            } else {
                                msg.what = FAIL_WHAT;
                                Bundle bundle = new Bundle();
                                // For a positive code the fixed failure prefix is used, with the
                                // server message appended when it is non-empty. For zero or
                                // negative codes the server message is shown alone.
                                String detail = (errorCode > 0) ? "获取需求算量结果失败：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage) : errorMessage;
                                bundle.putString("message", detail);
                                msg.setData(bundle);
                            }
                        } else {
                            return;
                        }
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showData();
        }
    }

    /**
     * Recalculates one material after a specification is picked by sending a request with a single
     * room and a single material. On success the returned amount and specification are written
     * into the adapter child at groupIndex and childIndex. Those indexes are read when the answer
     * arrives, not when the request is sent.
     */
    private void setOnlyItem(String roomName, int roomSeqNo, String materialId, String materialName, String specification) {
        JSONArray jsonArray = new JSONArray();
        org.json.JSONObject jsonObject;
        try {
            jsonObject = new org.json.JSONObject();
            jsonObject.put("roomName", roomName);
            jsonObject.put("roomSeqNo", roomSeqNo);
            JSONArray materials = new JSONArray();
            org.json.JSONObject material = new org.json.JSONObject();
            material.put("materialName", materialName);
            material.put("materialId", materialId);
            material.put("specification", specification);
            material.put("amount", 0);
            materials.put(material);
            jsonObject.put("materials", materials);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String para = jsonArray.toString();
        MJSdk.getInstance().calculatePackageWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", para, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String param) {
                LogUtil.trace("calculatePackageWithHouseId onEvent= " + param);
                try {
                    org.json.JSONObject jo = new org.json.JSONObject(param);
                    int errorCode = jo.optInt("errorCode");
                    // When errorCode is not 0, what stays 0 and the message is ignored by
                    // MyHandler, so the row keeps its old values.
                    Message msg = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        // what is set before parsing. If the answer lacks a part it reads, the
                        // catch skips sendMessage, so nothing is refreshed or saved.
                        msg.what = GET_MATERIAL_CHILD_WHAT;
                        org.json.JSONObject node = jo.optJSONObject("result");
                        node = node.getJSONArray("calculations").getJSONObject(0);
                        node = node.optJSONArray("materials").optJSONObject(0);
                        // Only the first calculation and its first material are read, matching the
                        // single-entry request built above.
                        adapter.getChild(groupIndex, childIndex).amount = node.optDouble("amount");
                        adapter.getChild(groupIndex, childIndex).specification = node.optString("specification");
                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when the adapter has no rows. Otherwise it uploads the adapter's rows as the
     * report for this house, so any edit applied to the adapter is what gets saved.
     */
    private void saveData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
            JiaSaveDemandQuantityRequest jiaSaveDemandQuantityRequest = new JiaSaveDemandQuantityRequest();
            jiaSaveDemandQuantityRequest.setHouseId(houseBean._id);
            jiaSaveDemandQuantityRequest.setReport(JSONObject.toJSONString(adapter.getData()));
            new JiaBaseAsyncHttpTask(activity, jiaSaveDemandQuantityRequest) {
                @Override
                public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                    super.onNormal(response, dataString, originalStr);
                    // The flag is flipped and broadcast only on the first successful save. After
                    // that, getData takes the server path for this house object.
                    if (!houseBean.hasDemandQuantityR) {
                        houseBean.hasDemandQuantityR = true;
                        Intent intent = new Intent("action_update_house");
                        // The extra is always 1 at this point, since the flag was set to true just
                        // above.
                        intent.putExtra("hasDemandQuantityR", houseBean.hasDemandQuantityR ? 1 : 0);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                }
            };
        }
    }

    /**
     * Null shows the no-data layout. A non-null but empty list shows an empty list view instead.
     */
    private void showData() {
        if (jiaNeedMaterialCalculateBeanList == null) {
            layout_nodata.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
            return;
        }
        layout_nodata.setVisibility(View.GONE);
        expandable_list_view.setVisibility(View.VISIBLE);
        adapter.setData(jiaNeedMaterialCalculateBeanList, true);
        // Every group is expanded, which together with the consumed group clicks keeps all
        // materials visible.
        for (int i = 0; i < jiaNeedMaterialCalculateBeanList.size(); i++) {
            expandable_list_view.expandGroup(i);
        }
        expandable_list_view.setGroupIndicator(null);
    }

    /**
     * Fetches the specification choices for the clicked material from the SDK, using only the
     * first material in the result. On success the specifications field is replaced and
     * GET_SPECIFICATION_WHAT opens the picker. On failure what stays 0, so no picker appears and
     * the old list is kept.
     */
    private void getMaterialData(String id) {
        MJSdk.getInstance().queryCalculateDataWithMaterialId(id, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String param) {
                LogUtil.trace("queryCalculateDataWithMaterialId onEvent= " + param);
                try {
                    org.json.JSONObject jo = new org.json.JSONObject(param);
                    int errorCode = jo.optInt("errorCode");
                    Message msg = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        msg.what = GET_SPECIFICATION_WHAT;
                        org.json.JSONObject result = jo.optJSONObject("result");
                        org.json.JSONObject material = result.optJSONArray("materials").getJSONObject(0);
                        // The parsed list is copied into an ArrayList because the picker's content
                        // is set from this field.
                        specifications = new ArrayList<>(JSONObject.parseArray(material.optString("specifications"), String.class));
                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showSpecification() {
        // Null only before the first successful specification query. After that the field always
        // holds the most recent list.
        if (specifications != null) {
            customTextPicker.setContent(specifications);
            customTextPicker.setTitle("主材规格");
            customTextPicker.show(null);
        }
    }

    /**
     * Created in onActivityCreated on the thread that runs the fragment lifecycle. Every SDK
     * callback hands its result to it instead of touching views directly.
     */
    MyHandler mHandler;
    private String selectMaterialId;
    private int groupIndex;
    private int childIndex;
    private ArrayList<String> specifications;
    /**
     * These message codes are matched in MyHandler. A message whose what stays 0 matches no case
     * and is dropped.
     */
    public final int GET_SPECIFICATION_WHAT = 112;
    public final int GET_MATERIAL_CHILD_WHAT = 111;
    public final int GET_MATERIAL_WHAT = 110;
    public final int FAIL_WHAT = 21;

    /**
     * Routes SDK results to UI work. Both result cases update the list first and then call
     * saveData, so the upload always contains the data just shown.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FAIL_WHAT:
                    String errorMessage = msg.getData().getString("message");
                    ToastUtil.showMessage(errorMessage);
                    break;
                case GET_MATERIAL_WHAT:
                    showData();
                    // showData must run first: it gives the adapter the new list that saveData
                    // serializes.
                    saveData();
                    break;
                case GET_SPECIFICATION_WHAT:
                    showSpecification();
                    break;
                case GET_MATERIAL_CHILD_WHAT:
                    // The adapter child was already changed in setOnlyItem's callback, so this
                    // only redraws it before the report is saved.
                    adapter.notifyDataSetChanged();
                    saveData();
                    break;
            }
        }
    }
}
