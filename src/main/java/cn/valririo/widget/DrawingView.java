/*
 * Expandable block for one drawing group. The constructor inflates item_drawing_view into this
 * view and wires a tap on the name to toggle the image column. setData then fills in the name and
 * rebuilds one full-width image per URL, each loaded through ImageLoaderUtil with the launcher
 * icon as its placeholder.
 */
package cn.valririo.widget;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.ImageLoaderUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaDrawingBean;

/**
 * One group of drawings: its name, and its images below it. The images start folded; a tap on
 * the name shows or hides them.
 */
public class DrawingView extends LinearLayout {
    private TextView tv_drawing_name;
    private LinearLayout layout_drawing_images;

    public DrawingView(Context context) {
        super(context);
        // Vertical, so the inflated name sits above the image column; inflate attaches the
        // layout's children to this view.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_drawing_view, this);
        tv_drawing_name = (TextView) findViewById(R.id.tv_drawing_name);
        layout_drawing_images = (LinearLayout) findViewById(R.id.layout_drawing_images);
        tv_drawing_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE on a tap.
                setImageVisibility(layout_drawing_images.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setData(JiaDrawingBean bean) {
        tv_drawing_name.setText(bean.name);
        // Cleared first, so calling setData again on a reused view does not stack old images; a
        // null url list would throw in the loop.
        layout_drawing_images.removeAllViews();
        for (String url : bean.url) {
            ImageView image = new ImageView(getContext());
            // Together with MATCH_PARENT width and WRAP_CONTENT height, this keeps each image's
            // aspect ratio.
            image.setAdjustViewBounds(true);
            layout_drawing_images.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ImageLoaderUtil.getInstance().showImage(url, image, R.drawable.ic_launcher);
        }
    }

    /**
     * Public so a parent can open or close the group directly, not only through a tap on the name.
     */
    public void setImageVisibility(int visibility) {
        layout_drawing_images.setVisibility(visibility);
    }
}
