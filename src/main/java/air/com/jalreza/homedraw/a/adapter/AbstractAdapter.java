/*
 * Feeds an Android list from a List of beans and recycles row views. When no recycled view is
 * offered, getView inflates the subclass's layout for the row's view type, builds that type's
 * holder, fills it from the view with ViewUtils, calls setFixedData once and stores the holder in
 * the view's tag. A recycled view only gets its holder back from the tag. Every call then binds
 * the current bean with setData.
 */
package air.com.jalreza.homedraw.a.adapter;

import air.com.jalreza.homedraw.toolkit.ui.holder.BaseAdapterViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of beans: each row inflates getItemViewLayout, its holder is filled from
 * the row by field names (ViewUtils) and then given the row's bean.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public AbstractAdapter(Context context) {
        this(context, null);
    }

    public AbstractAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = list != null ? list : new ArrayList<T>();
    }

    protected abstract int getItemViewLayout(int viewType);

    protected abstract BaseAdapterViewHolder<T> getItemViewHolder(int viewType);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot and not the bean.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterViewHolder<T> holder;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            // Passing parent with attachToRoot false applies its layout params and leaves adding
            // the row to the list itself.
            convertView = LayoutInflater.from(context).inflate(getItemViewLayout(viewType), parent, false);
            holder = getItemViewHolder(viewType);
            ViewUtils.getInstance().viewInject(convertView, holder);
            holder.setFixedData();
            convertView.setTag(holder);
        } else {
            // The cast holds only for views this adapter inflated, because they alone carry its
            // holder in their tag.
            holder = (BaseAdapterViewHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position), position);
        return convertView;
    }
}
