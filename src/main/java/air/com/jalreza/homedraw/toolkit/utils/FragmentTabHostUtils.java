/*
 * Fills a FragmentTabHost with one tab per fragment class, in list or array order, and then
 * selects tab 0. Each tab's tag is its index as text, and its indicator is either that same text
 * or a supplied view. A separate helper links a RadioGroup to the tab host, so that checking a
 * radio button switches to the tab at the same index. The Activity parameter is never read by any
 * of these methods.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import java.util.List;

public class FragmentTabHostUtils {
    /**
     * Tag and indicator are both the index as a string. For example, the third class gets tag "2"
     * and the label "2". The fragments are added with no arguments Bundle.
     */
    public static void initTabHost(Activity activity, List<Class> fragmentList,
                                   FragmentTabHost tabHost) {
        int count = fragmentList.size();
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "")
                    .setIndicator(i + "");
            tabHost.addTab(tabSpec, fragmentList.get(i), null);
        }
        // Selects the first tab after every tab has been added.
        tabHost.setCurrentTab(0);
    }

    /**
     * Uses the view at the same index as the tab indicator. viewList must hold at least as many
     * views as fragmentList has classes, or get(i) throws IndexOutOfBoundsException.
     */
    public static void initTabHost(Activity activity, List<Class> fragmentList,
                                   FragmentTabHost tabHost, List<View> viewList) {
        int count = fragmentList.size();
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "").setIndicator(
                    viewList.get(i));
            tabHost.addTab(tabSpec, fragmentList.get(i), null);
        }
        tabHost.setCurrentTab(0);
    }

    /**
     * Array form of the first overload, with the same tags, text indicators and selection of tab
     * 0.
     */
    public static void initTabHost(Activity activity, Class[] fragments,
                                   FragmentTabHost tabHost) {
        int count = fragments.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "")
                    .setIndicator(i + "");
            tabHost.addTab(tabSpec, fragments[i], null);
        }
        tabHost.setCurrentTab(0);
    }

    /**
     * 为 RadioGroup 中的每个 子选项 设置 点击 改变 事件
     */
    public static void initRGOnClickChangeListener(RadioGroup rg,
                                                   final int[] radioButtonIds, final FragmentTabHost tabHost) {
        // radioButtonIds holds RadioButton ids in tab order, so radioButtonIds[i] selects tab i. An
        // id not in the array changes nothing, and with duplicate ids the last matching index wins.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < radioButtonIds.length; i++) {
                    if (checkedId == radioButtonIds[i]) {
                        tabHost.setCurrentTab(i);
                    }
                }
            }
        });
    }
}
