/*
 * Lists the houses the engine (JMMController) reports and backs up the one the user taps.
 * initViewDisplayHead parses the JSON from GetHouseArray into houses and gives that same list to
 * the adapter. The item listener set in initListener then reads the list by row position, so the
 * list must be filled before a tap arrives. The engine returns the backup result as a boolean, and
 * the screen shows it as a toast.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.MyHouseListAdapter;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jalreza.lib.JMMController;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 备份房屋: the user's houses; a tap keeps a backup of that house in the engine (restored from
 * JiaRestoreListActivity).
 */
public class JiaHouseBackupListActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Shared with the adapter; the click listener looks up the tapped house here by row position.
     */
    private List<JiaHouseBean> houses;

    class ActivityViewHolder extends TitleViewHolder {
        ListView lv_list;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_list_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("备份房屋");
        houses = GSONUtil.gson.fromJson(JMMController.getInstance().GetHouseArray(), new TypeToken<List<JiaHouseBean>>() {
        }.getType());
        viewHolder.lv_list.setAdapter(new MyHouseListAdapter(activity, houses, new CallBack<String>()));
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The engine gets the house id, not the row position; true shows 备份成功 and false
                // shows 备份失败.
                boolean done = JMMController.getInstance().BackupHouse(houses.get(position).getHouse_id());
                ToastUtil.showMessage(done ? "备份成功" : "备份失败");
            }
        });
    }
}
