/*
 * Builds and saves a per-room need report for one house by combining three sources: the saved
 * report from the server, the house's current rooms from the engine, and the engine's material
 * catalogue. initDataAfterView starts the catalogue query and the report request side by side.
 * When the report arrives, getRooms asks the engine for the rooms, and showRooms matches them to
 * saved entries by room sequence number and draws one row per room. The rows edit the shared
 * reportInfoModel in place, and saveReport sends the whole model back and then moves on.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.ReportInfoModel;
import cn.valririo.bean.ReportRoomModel;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetNeedReportRequest;
import cn.valririo.request.JiaSaveNeedReportRequest;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.ToastUtil;
import cn.valririo.widget.CustomTextPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求报告: for each room of the house, the material wanted on its floor, walls and roof, picked
 * from the engine's material catalogue. The report is kept on the server; saving it marks the
 * house as having a need report (hasDemandR) and goes on to the quotation.
 */
public class JiaNeedReportByRoomActivity extends BaseTitleActivity {

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_rooms;
        TextView txt_nodata;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * The house from bean_extra; its _id is the key for the server requests and the engine's room
     * query.
     */
    private MJHouseBean houseBean;
    /**
     * Null until the server reply arrives. showRooms then replaces its roomArray with the merged
     * list, and the pickers write into the entries of that list, so a save sends exactly what the
     * rows show.
     */
    private ReportInfoModel reportInfoModel;
    /** The engine's material catalogue: {_id, name, viewType, specifications, ...}. */
    private JSONArray catalogue = new JSONArray();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_need_report_by_room_activity;
    }

    @Override
    protected void initDataBeforeView() {
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("需求报告");
        viewHolder.mjsdk_nav_right_txt.setText("保存");
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReport();
            }
        });
    }

    @Override
    protected void initDataAfterView() {
        // catalogue is filled only when the reply's errorCode is 0; otherwise it stays empty and
        // every picker lists nothing. Nothing waits for this reply, so a picker opened before it
        // arrives is empty too.
        MJSdk.getInstance().queryCalculateDataWithMaterialId("", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String param) {
                JSONObject jo = JSON.parseObject(param);
                if (jo.getIntValue("errorCode") == 0) {
                    catalogue = jo.getJSONObject("result").getJSONArray("materials");
                }
            }
        });
        JiaGetNeedReportRequest request = new JiaGetNeedReportRequest();
        request.setHouseId(houseBean._id);
        // Rooms are fetched only after the report has arrived, because showRooms reads
        // reportInfoModel.roomArray.
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                super.onNormal(response, dataString, originalStr);
                // The full reply text, not dataString, is parsed into the report model.
                reportInfoModel = JSON.parseObject(originalStr, ReportInfoModel.class);
                getRooms();
            }
        };
    }

    /** The rooms of the house from the engine; each gets its report room, a new one if it has none. */
    private void getRooms() {
        MJSdk.getInstance().getLayoutListWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String param) {
                final JSONObject jo = JSON.parseObject(param);
                // The engine's callback is moved to the main thread before any toast or view
                // change.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jo.getIntValue("errorCode") != 0) {
                            ToastUtil.shortToast(activity, "获取房间失败：" + jo.getString("errorMessage"));
                            return;
                        }
                        showRooms(jo.getJSONObject("result").getJSONArray("rooms"));
                    }
                });
            }
        });
    }

    private void showRooms(JSONArray rooms) {
        // A report without roomArray is treated as having no saved rooms.
        List<ReportRoomModel> reported = reportInfoModel.roomArray == null ? new ArrayList<ReportRoomModel>() : reportInfoModel.roomArray;
        List<ReportRoomModel> roomArray = new ArrayList<>();
        // Rows and the new roomArray follow the engine's room order. Example: engine rooms with
        // seqNo 1 and 3, and a saved report with seqNo 3 and 5, give a new empty room 1 and the
        // saved room 3 with its materials; saved room 5 is left out.
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            ReportRoomModel model = null;
            // The loop does not stop at a match, so if several saved rooms share a seqNo, the last
            // one is used.
            for (ReportRoomModel r : reported) {
                if (r.roomSeqNo == room.getIntValue("seqNo")) {
                    model = r;
                }
            }
            if (model == null) {
                model = new ReportRoomModel();
                model.roomSeqNo = room.getIntValue("seqNo");
            }
            // The engine's current room name always replaces the saved one.
            model.name = room.getString("name");
            roomArray.add(model);
        }
        // Saved rooms whose seqNo is no longer among the engine's rooms drop out here, and so also
        // out of the next save.
        reportInfoModel.roomArray = roomArray;
        viewHolder.txt_nodata.setVisibility(roomArray.isEmpty() ? View.VISIBLE : View.GONE);
        // Removes the rows of any earlier call before the new ones are added.
        viewHolder.layout_rooms.removeAllViews();
        for (ReportRoomModel model : roomArray) {
            View item = LayoutInflater.from(activity).inflate(R.layout.jia_need_report_room_item, viewHolder.layout_rooms, false);
            ((TextView) item.findViewById(R.id.txt_room_name)).setText(model.name);
            bindSurface((TextView) item.findViewById(R.id.txt_floor), model, "floor");
            bindSurface((TextView) item.findViewById(R.id.txt_wall), model, "wall");
            bindSurface((TextView) item.findViewById(R.id.txt_roof), model, "roof");
            viewHolder.layout_rooms.addView(item);
        }
    }

    /**
     * Any viewType other than floor and wall maps to the roof list; setSurface uses the same
     * mapping for writing.
     */
    private List<ReportRoomModel.ReportMaterialModel> surface(ReportRoomModel model, String viewType) {
        if ("floor".equals(viewType)) {
            return model.floorArray;
        }
        return "wall".equals(viewType) ? model.wallArray : model.roofArray;
    }

    private void setSurface(ReportRoomModel model, String viewType, List<ReportRoomModel.ReportMaterialModel> list) {
        if ("floor".equals(viewType)) {
            model.floorArray = list;
        } else if ("wall".equals(viewType)) {
            model.wallArray = list;
        } else {
            model.roofArray = list;
        }
    }

    /** Shows the surface's material; a tap picks another one of the catalogue's materials for it. */
    private void bindSurface(final TextView view, final ReportRoomModel model, final String viewType) {
        List<ReportRoomModel.ReportMaterialModel> list = surface(model, viewType);
        // Only the first material of a surface is shown; a null or empty list shows 未选择.
        view.setText(list == null || list.isEmpty() ? "未选择" : list.get(0).materialName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choices are rebuilt on each tap from catalogue as it is at that moment,
                // keeping only the materials whose viewType equals this surface's floor, wall or
                // roof.
                final List<JSONObject> materials = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (int i = 0; i < catalogue.size(); i++) {
                    if (viewType.equals(catalogue.getJSONObject(i).getString("viewType"))) {
                        materials.add(catalogue.getJSONObject(i));
                        names.add(catalogue.getJSONObject(i).getString("name"));
                    }
                }
                CustomTextPicker picker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
                    @Override
                    public void handle(TextView textView, String content) {
                        // The picked name is matched back to its catalogue entry, and the
                        // surface's list is replaced by a one-item list, dropping any earlier
                        // materials on it; if names repeat, each match overwrites the last.
                        for (JSONObject m : materials) {
                            if (m.getString("name").equals(content)) {
                                ReportRoomModel.ReportMaterialModel chosen = new ReportRoomModel.ReportMaterialModel();
                                chosen.id = m.getString("_id");
                                chosen.materialName = content;
                                List<ReportRoomModel.ReportMaterialModel> list = new ArrayList<>();
                                list.add(chosen);
                                setSurface(model, viewType, list);
                                textView.setText(content);
                            }
                        }
                    }
                });
                picker.setIsLoop(false);
                picker.setContent(names);
                picker.setTitle("选择主材");
                picker.show(view);
            }
        });
    }

    private void saveReport() {
        // Nothing is sent until the report has loaded and the house has at least one room.
        if (reportInfoModel == null || reportInfoModel.roomArray == null || reportInfoModel.roomArray.isEmpty()) {
            ToastUtil.shortToast(activity, "房屋还没有房间");
            return;
        }
        // Set on the model before it is serialised, so the report that is sent carries it.
        reportInfoModel.isEditSynch = 1;
        JiaSaveNeedReportRequest request = new JiaSaveNeedReportRequest();
        request.setHouseId(houseBean._id);
        request.setReport(JSON.toJSONString(reportInfoModel));
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                super.onNormal(response, dataString, originalStr);
                // The flag is set and action_update_house is broadcast only on the first save for
                // a house that had no need report; later saves skip both.
                if (!houseBean.hasDemandR) {
                    houseBean.hasDemandR = true;
                    Intent intent = new Intent("action_update_house");
                    intent.putExtra("hasDemandR", 1);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
                // The updated houseBean goes to the quotation screen and this screen finishes, so
                // Back does not return to the report.
                IntentUtil.getInstance().toJiaBaoJiaActivity(activity, houseBean, false);
                finish();
            }
        };
    }
}
