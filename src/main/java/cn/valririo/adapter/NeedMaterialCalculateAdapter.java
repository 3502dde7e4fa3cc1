/*
 * Binds rooms and their needed materials to an ExpandableListView. Each bean in the list is one
 * room group, and its materials list supplies the children. The caller decides with setData
 * whether the view refreshes at once. getData returns the same list, so changes made to it reach
 * the adapter directly.
 */
package cn.valririo.adapter;

import air.com.jalreza.homedraw.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.valririo.bean.JiaNeedMaterialCalculateBean;
import cn.valririo.toolkit.BaseActivity;

import java.util.List;

/**
 * Rooms as groups, each with its materials (name, specification, amount) as children.
 */
public class NeedMaterialCalculateAdapter extends BaseExpandableListAdapter {
    private final BaseActivity activity;
    private List<JiaNeedMaterialCalculateBean> list;

    public NeedMaterialCalculateAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * refresh redraws the list at once.
     */
    public void setData(List<JiaNeedMaterialCalculateBean> list, boolean refresh) {
        this.list = list;
        // When refresh is false, the new list is stored but the screen keeps its old rows until
        // something calls notifyDataSetChanged. This lets a caller swap data and redraw later.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * This returns the adapter's own list, not a copy. Changing it changes what the next redraw
     * shows.
     */
    public List<JiaNeedMaterialCalculateBean> getData() {
        return list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A room with a null materials list counts as having no children, so it shows as a group
        // that expands to nothing.
        List<JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem> materials = list.get(groupPosition).materials;
        return materials == null ? 0 : materials.size();
    }

    @Override
    public JiaNeedMaterialCalculateBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem getChild(int groupPosition, int childPosition) {
        // getChild relies on getChildrenCount having guarded the null case. It is only asked for
        // positions below that count.
        return list.get(groupPosition).materials.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated once and reused afterwards. The room name is overwritten on
            // every bind.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_need_material_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_room_name)).setText(getGroup(groupPosition).roomName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_need_material_child, parent, false);
        }
        // The amount goes through String.valueOf because TextView's setText would treat a bare int
        // as a resource id.
        JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txt_material_name)).setText(item.materialName);
        ((TextView) convertView.findViewById(R.id.txt_specification)).setText(item.specification);
        ((TextView) convertView.findViewById(R.id.txt_amount)).setText(String.valueOf(item.amount));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list view can deliver child clicks for material rows.
        return true;
    }
}
