/*
 * Binds a list of calculation beans to an ExpandableListView. The same bean backs both the group
 * row and its one child row. Group indexes are plain list positions, so removing a group shifts
 * every later index and id. Click and long-press handlers are reattached on each bind, which keeps
 * the index each handler passes on equal to the row's current position.
 */
package cn.valririo.adapter;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.bean.JiaMaterialCalculate;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.listener.OnViewItemLongClickListener;

import java.util.List;

/**
 * A house's material calculations as groups (icon and name), each with one child: the chosen
 * specification, the area and the amount the engine calculated. A tap or long press on a group row goes to the listeners with the group index.
 */
public class MaterialCalculateAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private List<JiaMaterialCalculate> list;
    private OnViewItemClickListener<Integer> onViewItemClickListener;
    private OnViewItemLongClickListener<Integer> onViewItemLongClickListener;

    public MaterialCalculateAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied. Later changes made by the caller show up only
     * after another notify.
     */
    public void setData(List<JiaMaterialCalculate> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * setData must have been called first, since a null list fails here. Every group after the
     * removed one moves up by one; for example, deleting index 1 of three makes the old index 2
     * become index 1.
     */
    public void deleteGroupData(int groupPosition) {
        list.remove(groupPosition);
        notifyDataSetChanged();
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> listener) {
        onViewItemClickListener = listener;
    }

    public void setOnViewItemLongClickListener(OnViewItemLongClickListener<Integer> listener) {
        onViewItemLongClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        // Until setData runs, the adapter reports zero groups instead of failing on a null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, whatever the bean holds.
        return 1;
    }

    @Override
    public JiaMaterialCalculate getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public JiaMaterialCalculate getChild(int groupPosition, int childPosition) {
        // The child ignores childPosition and returns the group's own bean, because that single
        // child shows more fields of the same item.
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list view does not rely on ids after
        // a deletion.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated only when no recycled row is offered. A reused row keeps its
            // old texts and listeners until the lines below overwrite them.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_material_calculate_group, parent, false);
        }
        JiaMaterialCalculate item = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(item.name);
        ViewUtils.getInstance().setContent((ImageView) convertView.findViewById(R.id.img_icon), item.icon);
        View groupItem = convertView.findViewById(R.id.layout_group_item);
        // The listener is read when the tap happens, not when the row is bound. A listener set
        // later still receives taps on rows already on screen.
        groupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewItemClickListener != null) {
                    onViewItemClickListener.onClick(v, groupPosition);
                }
            }
        });
        groupItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onViewItemLongClickListener != null) {
                    onViewItemLongClickListener.onClick(v, groupPosition);
                }
                // The long press is always consumed, even with no listener set, so it never also
                // ends in a plain click on the row.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_material_calculate_child, parent, false);
        }
        // The area is shown with a label prefix and a ㎡ suffix. The amount is followed by the
        // unit, or by nothing when unit is null. For example, amount 30 with a null unit shows
        // just "30".
        JiaMaterialCalculate item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txt_specification)).setText(item.specification);
        ((TextView) convertView.findViewById(R.id.txt_area)).setText("面积 " + item.area + "㎡");
        ((TextView) convertView.findViewById(R.id.txt_amount)).setText(item.amount + (item.unit == null ? "" : item.unit));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so only the group row reacts to touch.
        return false;
    }
}
