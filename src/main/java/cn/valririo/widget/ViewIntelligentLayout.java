/*
 * Shows a room's name and hands the whole bean to a click listener when the row is tapped. The
 * click handler is installed once in the constructor and reads data and the listener at tap time,
 * so setData and setOnViewItemClickListener may be called later, in either order.
 */
package cn.valririo.widget;

import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaIntelligentLayoutBean;
import cn.valririo.listener.OnViewItemClickListener;

/**
 * A row of the layout page: the room's name; a tap hands the room to the listener.
 */
public class ViewIntelligentLayout extends LinearLayout {
    private TextView tv_room_name;
    private JiaIntelligentLayoutBean data;
    private OnViewItemClickListener<JiaIntelligentLayoutBean> onViewItemClickListener;

    public ViewIntelligentLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_intelligent_layout, this);
        tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored; before setData is called the listener
                // receives null.
                if (onViewItemClickListener != null) {
                    onViewItemClickListener.onClick(v, data);
                }
            }
        });
    }

    public void setData(JiaIntelligentLayoutBean data) {
        this.data = data;
        // data must not be null here, because its name is read at once.
        tv_room_name.setText(data.name);
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<JiaIntelligentLayoutBean> listener) {
        onViewItemClickListener = listener;
    }
}
