/*
 * Loads the saved quotation lines for a house and lists each with its name, amount × unit price,
 * and subtotal, then the total. The total comes from JiaBaoJiaActivity.total, so both screens add
 * up the lines the same way. "编辑" opens JiaBaoJiaActivity for the same house and finishes this
 * screen. After saving, that editor opens a fresh detail screen.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetQuotationRequest;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 报价详情: the saved quotation of a house, line by line with its total; "编辑" opens it for editing.
 */
public class JiaBaoJiaInfoActivity extends BaseTitleActivity {

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_items;
        TextView txt_total;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * From "bean_extra". Its _id is read for both the load and the editor, so it must be present.
     */
    private MJHouseBean houseBean;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_baojia_info_activity;
    }

    @Override
    protected void initDataBeforeView() {
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("报价详情");
        viewHolder.mjsdk_nav_right_txt.setText("编辑");
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here keeps a single detail screen on the stack, since the editor opens
                // a new one after saving.
                IntentUtil.getInstance().toJiaBaoJiaActivity(activity, houseBean, true);
                finish();
            }
        });
    }

    @Override
    protected void initDataAfterView() {
        JiaGetQuotationRequest request = new JiaGetQuotationRequest();
        request.setHouseId(houseBean._id);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String dataString, String originalStr) {
                super.onNormal(response, dataString, originalStr);
                // originalStr is taken as a JSON array of item beans, the same shape the editor
                // saves.
                showData(JSON.parseArray(originalStr, JiaBaoJiaItemBean.class));
            }
        };
    }

    private void showData(List<JiaBaoJiaItemBean> items) {
        AppUtil appUtil = AppUtil.getInstance(activity);
        // Clears old rows so a second load does not add duplicates.
        viewHolder.layout_items.removeAllViews();
        // For example, num "2" and price 30 show "2 × 30" formatted to two decimals, with a
        // subtotal of 60. Each num must parse as a double.
        for (JiaBaoJiaItemBean item : items) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jia_baojia_info_item, viewHolder.layout_items, false);
            ((TextView) view.findViewById(R.id.txt_name)).setText(item.name);
            ((TextView) view.findViewById(R.id.txt_num)).setText(item.num + " × " + appUtil.getNumberFormatByPrice((float) item.price, 2));
            ((TextView) view.findViewById(R.id.txt_subtotal)).setText(appUtil.getNumberFormatByPrice((float) (Double.parseDouble(item.num) * item.price), 2));
            viewHolder.layout_items.addView(view);
        }
        // Uses the editor's total so this figure matches what the editor showed when saving.
        viewHolder.txt_total.setText("合计：" + appUtil.getNumberFormatByPrice((float) JiaBaoJiaActivity.total(items), 2) + "元");
    }
}
