package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import air.com.jalreza.homedraw.a.bean.KeyValueBean;

import java.util.List;

/**
 * A drop-down list under a view: each row shows a key, a tap closes the list and runs its callback.
 */
public class SpinnerDialogManager {

    /**
     * choiced is the index of the row shown as picked (-1: none). A negative resStt raises the list
     * 20 px onto its anchor. bgRes is the list's background.
     */
    public void show(Activity activity, View anchor, List<KeyValueBean<String, CallBack>> datas, int choiced, int resStt, int bgRes) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(bgRes);
        final PopupWindow popup = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < datas.size(); i++) {
            final KeyValueBean<String, CallBack> item = datas.get(i);
            View view = inflater.inflate(R.layout.popup_item2, list, false);
            TextView textView = (TextView) view.findViewById(R.id.item);
            textView.setText(item.getKey());
            view.setSelected(i == choiced);
            // The list closes before the item's callback runs.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    item.getValue().execute();
                }
            });
            list.addView(view);
        }
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, resStt < 0 ? -20 : 0);
    }
}
