/*
 * Adapter for the rows of the bottom action sheet: each string in the list becomes one row,
 * inflated from item_action_sheet_dialog and bound by AdapterViewHolder.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.AbstractAdapterForAddHead;
import air.com.jalreza.homedraw.toolkit.ui.holder.BaseAdapterViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * 底部拉出dialog对应Adapter
 */

public class ActionSheetListAdapter extends AbstractAdapterForAddHead<String> {
    public ActionSheetListAdapter(Context context, List<String> listDatas) {
        super(context, listDatas);
    }

    @Override
    protected int getItemViewLayout(int viewType) {
        return R.layout.item_action_sheet_dialog;
    }

    @Override
    protected BaseAdapterViewHolder<String> getItemViewHolder(int viewType) {
        return new AdapterViewHolder();
    }

    class AdapterViewHolder extends BaseAdapterViewHolder<String> {

        TextView tv_item;
        @Override
        public void setData(String bean, int position) {
            // setData runs once per row with that row's string. Every row gets the same middle
            // selector whatever its position, because the cancel row is not an adapter row but a
            // ListView footer added by ActionSheetUtilSingleChoiceImpl.
            ViewUtils.getInstance().setContent(tv_item, bean);
            // 此处为了适配 cancel 的 background 与前面的不同
            tv_item.setBackgroundResource(R.drawable.actionsheet_middle_selector);
        }
    }
}
