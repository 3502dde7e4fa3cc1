/*
 * Parses the box config the engine sent as JSON in string_extra, makes sure a box and its route
 * list exist, and stamps the house id onto it. Each route is then listed as a text row. "添加" opens
 * a dialog offering the box's available routes and specs; a confirmed route is appended and the
 * list is redrawn. "完成" serializes the whole box back to the engine. errorCode 0 closes the
 * screen; any other code shows the engine's message and the screen stays.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaDistributionBoxBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.dialog.JiaAddLoopDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.toolkit.BaseTitleActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配电箱设置: the circuits of a house's distribution box. The engine asked for them (its -100
 * answer, "string_extra") with the circuits so far and what a circuit may be; "完成" hands them back
 * with MJSdk.setCircuitRoutesConfig.
 */
public class JiaDistributionBoxSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * From "bean_extra". Its _id is copied into the box, so it must be present.
     */
    private MJHouseBean houseBean;
    /**
     * The same object is serialized back on save, so values parsed into it that this screen never
     * touches go back to the engine as they came.
     */
    private JiaDistributionBoxBean box;

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_routes;
        TextView tv_add_route;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_distribution_box_setting_activity;
    }

    @Override
    protected void initDataBeforeView() {
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        // A missing extra or the JSON literal null gives null here, which is replaced by an empty
        // box.
        box = JSON.parseObject(getIntent().getStringExtra("string_extra"), JiaDistributionBoxBean.class);
        if (box == null) {
            box = new JiaDistributionBoxBean();
        }
        // Guarantees a list, so showRoutes, adding a route and the empty check on save can use it
        // directly.
        if (box.routes == null) {
            box.routes = new ArrayList<JiaDistributionBoxBean.EletricCurrentRoutes>();
        }
        // The house id is always overwritten from the house bean, whatever the JSON carried.
        box.houseId = houseBean._id;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("配电箱设置");
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setText("完成");
        // Rows are drawn during header setup because the box was already parsed before the view
        // was built.
        showRoutes();
    }

    @Override
    protected void initListener() {
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
        viewHolder.tv_add_route.setOnClickListener(this);
    }

    private void showRoutes() {
        viewHolder.layout_routes.removeAllViews();
        for (JiaDistributionBoxBean.EletricCurrentRoutes route : box.routes) {
            TextView row = new TextView(activity);
            row.setPadding(0, 12, 0, 12);
            // Each row shows name, voltage, pipe and wire specs separated by two spaces. Null
            // fields print as "null".
            row.setText(route.name + "  " + route.voltage_spec + "  " + route.pipe_spec + "  " + route.wire_spec);
            viewHolder.layout_routes.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_route:
                JiaAddLoopDialog dialog = new JiaAddLoopDialog();
                // The dialog gets the box's lists as parsed. A list absent from the JSON is passed
                // as null.
                dialog.setData(box.eletricAvaliableRoutes, box.voltageSpec, box.pipeSpec, box.wireSpec);
                dialog.setDialogListener(new OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes>() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, JiaDistributionBoxBean.EletricCurrentRoutes route) {
                        // Appended in confirmation order with no duplicate check, then the list is
                        // redrawn from scratch.
                        box.routes.add(route);
                        showRoutes();
                    }
                });
                dialog.createAndShowDialog(activity);
                break;
            case R.id.mjsdk_nav_right_txt:
                saveRoutes();
                break;
        }
    }

    private void saveRoutes() {
        // With no routes, nothing is sent to the engine.
        if (box.routes.isEmpty()) {
            ToastUtil.showMessage("请添加回路");
            return;
        }
        MJSdk.setCircuitRoutesConfig(JSON.toJSONString(box), new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String msg) {
                LogUtil.trace("setCircuitRoutesConfig onEvent= " + msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // optInt returns 0 when errorCode is absent, so a reply without it counts as
                    // success.
                    if (jsonObject.optInt("errorCode") == 0) {
                        ToastUtil.showMessage("配电箱设置成功");
                        finish();
                    } else {
                        ToastUtil.showMessage(jsonObject.optString("errorMessage"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
