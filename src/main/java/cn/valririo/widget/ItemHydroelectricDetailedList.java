/*
 * Shows one material of a plumbing and electrical list as a vertical row: a name view set by
 * setMaterialsName and, under it, a container that setItemData fills with one plain text line per
 * item. The name and the lines are set separately, so a row can be bound again with new data in
 * any order.
 */
package cn.valririo.widget;

import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaHydroelectricDetailedItem;

import java.util.List;

/**
 * A row of the plumbing and electrical list: the material name and one line per item
 * (specification, amount, unit).
 */
public class ItemHydroelectricDetailedList extends LinearLayout {
    private TextView tv_materials_name;
    private LinearLayout layout_items;

    public ItemHydroelectricDetailedList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_hydroelectric_detailed_list, this);
        tv_materials_name = (TextView) findViewById(R.id.tv_materials_name);
        layout_items = (LinearLayout) findViewById(R.id.layout_items);
    }

    public void setItemData(List<JiaHydroelectricDetailedItem> items) {
        // Old lines are removed first so that binding a reused row again does not stack lines; a
        // null list leaves the row with no lines.
        layout_items.removeAllViews();
        if (items == null) {
            return;
        }
        for (JiaHydroelectricDetailedItem item : items) {
            TextView line = new TextView(getContext());
            // There are two spaces after the spec and none between amount and unit: spec "PPR 20",
            // count 5 and unit "m" give "PPR 20  5m".
            line.setText(item.spec + "  " + item.count + item.unit);
            layout_items.addView(line);
        }
    }

    public void setMaterialsName(String name) {
        tv_materials_name.setText(name);
    }

    public void setMaterialsVisibility(int visibility) {
        tv_materials_name.setVisibility(visibility);
    }
}
