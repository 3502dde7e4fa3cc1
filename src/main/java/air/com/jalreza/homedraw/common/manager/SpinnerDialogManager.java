/*
 * Fills a QuickAction popup anchored to a view, with one row per entry. Each row shows the entry's
 * key, and tapping it dismisses the popup and then runs the entry's CallBack. A non-negative
 * resStt selects icon rows, taking images from drawbleList starting at index resStt and showing a
 * check mark on the row numbered choiced. A negative resStt uses the plain row layout and shifts
 * the popup up by 20.
 */
package air.com.jalreza.homedraw.common.manager;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.KeyValueBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.widget.QuickAction;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class SpinnerDialogManager {

    /**
     * Seven icons. With resStt of zero or more, resStt plus the number of entries must not exceed
     * seven, or the icon lookup runs past the array.
     */
    private int[] drawbleList = new int[]{R.drawable.jia_pop_1,R.drawable.jia_pop_2,R.drawable.jia_pop_3,R.drawable.jia_pop_4,R.drawable.jia_pop_5,R.drawable.jia_pop_6,R.drawable.jia_pop_7};
    int position = 0;
    public void show(BaseActivity activity, View anchor, List<KeyValueBean<String, CallBack>> datas, int choiced, int resStt) {
            final QuickAction quickAction = new QuickAction(anchor);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // position is a field reset on each call. It starts at resStt and goes up by one per
            // row, so it is the icon index.
            position = resStt;
            for (final KeyValueBean<String, CallBack> item : datas) {
                View view = null;
                if(resStt >=0) {
                    view = inflater.inflate(R.layout.popup_item, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                    imageView.setImageResource(drawbleList[position]);
                    ImageView imageCho = (ImageView) view.findViewById(R.id.choiced);
                    // With resStt 2 and choiced 1, the rows use icons 2, 3, 4 and so on. Only the
                    // second row, where position is 3, shows the check mark, because 3 minus 2 is
                    // 1.
                    int visibility = position - resStt == choiced ? View.VISIBLE : View.INVISIBLE;
                    imageCho.setVisibility(visibility);
                }else{
                    view = inflater.inflate(R.layout.popup_item2, null);

                }
                TextView textView = (TextView) view.findViewById(R.id.item);
                textView.setText(item.getKey());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the popup before running the action, so any screen or dialog the
                        // action opens is not covered by it.
                        quickAction.dismiss();
                        item.getValue().execute();
                    }
                });
                position += 1;
                quickAction.addItem(view);
            }
            quickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    quickAction.dismiss();
                }
            });
            int yoffset = 0;
            if(resStt < 0) {
                yoffset = -20;
            }
            quickAction.show(yoffset);
        }
    }
