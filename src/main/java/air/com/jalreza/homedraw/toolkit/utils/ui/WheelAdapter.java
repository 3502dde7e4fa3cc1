/*
 * List adapter for wheel items. AbstractAdapter receives a list of MapBean pairs, inflates
 * R.layout.item_wheel for every view type, and binds each row through MyViewHolder, which shows
 * only the bean's String value; the Integer key travels with the bean but is not displayed.
 */
package air.com.jalreza.homedraw.toolkit.utils.ui;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.AbstractAdapter;
import air.com.jalreza.homedraw.toolkit.ui.holder.BaseAdapterViewHolder;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

public class WheelAdapter extends AbstractAdapter<MapBean<Integer, String>> {

    public WheelAdapter(Context context, List<MapBean<Integer, String>> list) {
        super(context, list);
    }

    @Override
    protected int getItemViewLayout(int itemViewType) {
        return R.layout.item_wheel;
    }

    @Override
    protected BaseAdapterViewHolder<MapBean<Integer, String>> getItemViewHolder(
            int itemViewType) {
        return new MyViewHolder();
    }

    class MyViewHolder extends BaseAdapterViewHolder<MapBean<Integer, String>> {

        /**
         * Assigned nowhere in this class; it must be set before setData runs.
         */
        TextView tv_item;

        @Override
        public void setData(MapBean<Integer, String> bean, int position) {
            tv_item.setText(bean.getValue());
        }

    }
}
