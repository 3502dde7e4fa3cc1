/*
 * Builds or loads quotation lines, shows each as a row with an editable price, keeps the total in
 * step, and saves. In edit mode, the saved quotation is parsed straight into items. Otherwise the
 * need report is fetched, and calculate turns its rooms and materials into an engine request. It
 * collects catalogue entries by material id and maps the engine's per-room amounts into items. The
 * items list is shared by showData, the price watchers, showTotal and saveQuotation; editing a
 * price writes into that item and recomputes the total. Saving posts items as JSON, broadcasts the
 * quoted flag the first time, and opens the detail screen.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.ReportInfoModel;
import cn.valririo.bean.ReportRoomModel;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetNeedReportRequest;
import cn.valririo.request.JiaGetQuotationRequest;
import cn.valririo.request.JiaSaveQuotationRequest;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价: the quotation of a house. A new one is made from the need report: the engine computes
 * each room's material amounts, the catalogue gives the unit prices. When editing (boolean_extra)
 * the saved quotation is loaded instead. Prices can be changed; saving marks the house as quoted
 * (hasQuotationR) and shows the quotation.
 */
public class JiaBaoJiaActivity extends BaseTitleActivity {

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_items;
        TextView txt_total;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    private MJHouseBean houseBean;
    /**
     * Read from "boolean_extra", false when absent. It decides which request initDataAfterView
     * sends.
     */
    private boolean isEdit;
    /**
     * Starts empty, so saving before any load is refused. Each load replaces the list rather than
     * appending to it.
     */
    private List<JiaBaoJiaItemBean> items = new ArrayList<>();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_baojia_activity;
    }

    @Override
    protected void initDataBeforeView() {
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        isEdit = getIntent().getBooleanExtra("boolean_extra", false);
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("报价");
        viewHolder.mjsdk_nav_right_txt.setText("保存");
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQuotation();
            }
        });
    }

    @Override
    protected void initDataAfterView() {
        if (isEdit) {
            JiaGetQuotationRequest request = new JiaGetQuotationRequest();
            request.setHouseId(houseBean._id);
            new JiaBaseAsyncHttpTask(activity, request) {
                @Override
                public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                    super.onNormal(response, dataString, originalStr);
                    // originalStr is taken as a whole JSON array of item beans, the same shape
                    // saveQuotation posts.
                    items = JSON.parseArray(originalStr, JiaBaoJiaItemBean.class);
                    showData();
                }
            };
        } else {
            JiaGetNeedReportRequest request = new JiaGetNeedReportRequest();
            request.setHouseId(houseBean._id);
            new JiaBaseAsyncHttpTask(activity, request) {
                @Override
                public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                    super.onNormal(response, dataString, originalStr);
                    calculate(JSON.parseObject(originalStr, ReportInfoModel.class));
                }
            };
        }
    }

    /** Every material of the report, per room, in the engine's calculation; priced from the catalogue. */
    private void calculate(ReportInfoModel report) {
        // Collects one entry per room that has at least one material. Each material carries a
        // blank specification and a zero amount for the engine to fill in.
        JSONArray asked = new JSONArray();
        for (int i = 0; report.roomArray != null && i < report.roomArray.size(); i++) {
            ReportRoomModel room = report.roomArray.get(i);
            JSONArray materials = new JSONArray();
            // Floor, wall, then roof materials, in that order. A null surface list is skipped by
            // the inner loop condition.
            for (List<ReportRoomModel.ReportMaterialModel> surface : new List[]{room.floorArray, room.wallArray, room.roofArray}) {
                for (int k = 0; surface != null && k < surface.size(); k++) {
                    materials.add(new JSONObject().fluentPut("materialId", surface.get(k).id)
                            .fluentPut("materialName", surface.get(k).materialName).fluentPut("specification", "").fluentPut("amount", 0));
                }
            }
            // Rooms without materials are left out of the engine request entirely.
            if (!materials.isEmpty()) {
                asked.add(new JSONObject().fluentPut("roomSeqNo", room.roomSeqNo).fluentPut("roomName", room.name).fluentPut("materials", materials));
            }
        }
        // Maps a catalogue entry's _id to the entry. The catalogue callback fills it, and the
        // calculation callback reads it when its result is handled on the UI thread.
        final JSONObject prices = new JSONObject();
        MJSdk.getInstance().queryCalculateDataWithMaterialId("", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String param) {
                JSONObject jo = JSON.parseObject(param);
                // A non-zero errorCode gives an empty catalogue. Every line then gets price 0 and
                // no unit suffix.
                JSONArray catalogue = jo.getIntValue("errorCode") == 0 ? jo.getJSONObject("result").getJSONArray("materials") : new JSONArray();
                for (int i = 0; i < catalogue.size(); i++) {
                    prices.put(catalogue.getJSONObject(i).getString("_id"), catalogue.getJSONObject(i));
                }
            }
        });
        MJSdk.getInstance().calculatePackageWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", asked.toJSONString(), new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String param) {
                final JSONObject jo = JSON.parseObject(param);
                // The result is applied on the UI thread because showData rebuilds views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On an engine error the toast shows the engine's message, and the
                        // previous items and rows stay as they were.
                        if (jo.getIntValue("errorCode") != 0) {
                            ToastUtil.shortToast(activity, "计算报价失败：" + jo.getString("errorMessage"));
                            return;
                        }
                        JSONArray calculations = jo.getJSONObject("result").getJSONArray("calculations");
                        // A fresh list replaces any earlier lines, so a recalculation never
                        // duplicates rows.
                        items = new ArrayList<>();
                        for (int i = 0; calculations != null && i < calculations.size(); i++) {
                            JSONObject room = calculations.getJSONObject(i);
                            JSONArray materials = room.getJSONArray("materials");
                            for (int k = 0; materials != null && k < materials.size(); k++) {
                                JSONObject m = materials.getJSONObject(k);
                                JSONObject catalogued = prices.getJSONObject(m.getString("materialId"));
                                JiaBaoJiaItemBean item = new JiaBaoJiaItemBean();
                                // For example, room "客厅", material "地砖", spec "800x800" and unit
                                // "㎡" give "客厅 地砖 800x800（㎡）". Without a catalogue entry the unit
                                // part is dropped.
                                item.name = room.getString("roomName") + " " + m.getString("materialName") + " " + m.getString("specification")
                                        + (catalogued == null ? "" : "（" + catalogued.getString("unit") + "）");
                                // The amount is kept as the engine's string. total parses it
                                // later, so it must be a decimal string.
                                item.num = m.getString("amount");
                                // A material missing from the catalogue starts at price 0, which
                                // the user can then edit.
                                item.price = catalogued == null ? 0 : catalogued.getDoubleValue("price");
                                items.add(item);
                            }
                        }
                        showData();
                    }
                });
            }
        });
    }

    private void showData() {
        // Clears old rows first, so calling this again after a reload or recalculation does not
        // stack rows.
        viewHolder.layout_items.removeAllViews();
        for (final JiaBaoJiaItemBean item : items) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jia_baojia_item, viewHolder.layout_items, false);
            ((TextView) view.findViewById(R.id.txt_name)).setText(item.name);
            ((TextView) view.findViewById(R.id.txt_num)).setText(item.num);
            EditText edtPrice = view.findViewById(R.id.edt_price);
            // The text is set before the watcher is added, so filling in the initial price does
            // not trigger it.
            edtPrice.setText(AppUtil.getInstance(activity).getNumberFormatByPrice((float) item.price, 2));
            edtPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text or an unparsable value sets the price to 0. For example, "12.5"
                    // gives 12.5 and "abc" gives 0.
                    String text = s.toString().trim();
                    try {
                        item.price = TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        item.price = 0;
                    }
                    // The total is recomputed on every change to any price field.
                    showTotal();
                }
            });
            viewHolder.layout_items.addView(view);
        }
        showTotal();
    }

    private void showTotal() {
        viewHolder.txt_total.setText("合计：" + AppUtil.getInstance(activity).getNumberFormatByPrice((float) total(items), 2) + "元");
    }

    /** The sum of amount times unit price over the lines. */
    public static double total(List<JiaBaoJiaItemBean> items) {
        // For example, lines (num "3", price 25.5) and (num "2", price 10) give 76.5 + 20 = 96.5.
        // A num that is not a decimal string throws NumberFormatException out of this method.
        double total = 0;
        for (JiaBaoJiaItemBean item : items) {
            total += Double.parseDouble(item.num) * item.price;
        }
        return total;
    }

    private void saveQuotation() {
        // With no lines, nothing is sent and only the toast is shown.
        if (items.isEmpty()) {
            ToastUtil.shortToast(activity, "没有报价项，请先填写需求报告");
            return;
        }
        JiaSaveQuotationRequest request = new JiaSaveQuotationRequest();
        request.setHouseId(houseBean._id);
        // The whole item list is posted as a JSON array, which the edit mode and the detail screen
        // parse back into item beans.
        request.setReport(JSON.toJSONString(items));
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                super.onNormal(response, dataString, originalStr);
                // The broadcast goes out only when the flag flips from false, so re-saving an
                // already quoted house sends nothing.
                if (!houseBean.hasQuotationR) {
                    houseBean.hasQuotationR = true;
                    Intent intent = new Intent("action_update_house");
                    intent.putExtra("hasQuotationR", 1);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
                // Opens the detail screen, then finishes, so back does not return to this editor.
                IntentUtil.getInstance().toJiaBaoJiaInfoActivity(activity, houseBean);
                finish();
            }
        };
    }
}
