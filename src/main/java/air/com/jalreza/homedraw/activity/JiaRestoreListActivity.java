/*
 * Lists the house backups the engine returns from GetBackUpHouseArray and restores the one the
 * user taps. The raw JSON string is kept next to the parsed list. The list feeds the adapter,
 * while a tap parses the raw string again and hands the engine the exact object at that position,
 * including any field the bean does not model. A parse error and a false result both show the
 * failure toast.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.HouseBackupListAdapter;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jalreza.lib.JMMController;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 恢复房屋: the house backups kept in the engine; a tap puts that backup back as the house.
 */
public class JiaRestoreListActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * The backup JSON exactly as the engine returned it; positions in it match the adapter list
     * built from the same string.
     */
    private String backupsJson;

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
        viewHolder.tv_head_title.setText("恢复房屋");
        backupsJson = JMMController.getInstance().GetBackUpHouseArray();
        List<JiaHouseBean> backups = GSONUtil.gson.fromJson(backupsJson, new TypeToken<List<JiaHouseBean>>() {
        }.getType());
        viewHolder.lv_list.setAdapter(new HouseBackupListAdapter(activity, backups));
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts false, so a JSONException shows 恢复失败.
                boolean done = false;
                try {
                    // The string is parsed again on each tap, and the element at position is sent
                    // as JSON text; for example, tapping the second row sends element 1.
                    done = JMMController.getInstance().RestoreHouseData(new JSONArray(backupsJson).getJSONObject(position).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtil.showMessage(done ? "恢复成功" : "恢复失败");
            }
        });
    }
}
