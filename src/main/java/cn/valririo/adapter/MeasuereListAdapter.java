/*
 * Shows a caller-owned list of readings in the platform's two-line list row. Item ids are
 * positions. An optional slide-in effect applies to the first row each time it is bound.
 */
package cn.valririo.adapter;

import air.com.jalreza.homedraw.a.bean.MeasureBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The saved ruler readings, one row each: the name over the distance. With anim the top row (the
 * reading just recorded) slides in.
 */
public class MeasuereListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held by reference, not copied. It must not be null, because getCount reads its
     * size directly.
     */
    private final List<MeasureBean> list;
    private final boolean anim;

    public MeasuereListAdapter(Context context, List<MeasureBean> list, boolean anim) {
        this.context = context;
        this.list = list;
        this.anim = anim;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The built-in two-line row supplies text1 and text2, so no app layout is needed.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MeasureBean bean = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getDistance());
        // The animation runs on every bind of row 0, including when that row is scrolled back into
        // view, not only the first time.
        if (anim && position == 0) {
            convertView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        }
        return convertView;
    }
}
