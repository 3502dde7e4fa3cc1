/*
 * Lists the user's own houses. The data comes from the JSON that JMMController.GetHouseArray
 * returns, sorted newest first. The adapter and the refresh share one list object that is edited
 * in place. onRefreshView checks for a null adapter, so it may run before onActivityCreated; the
 * adapter created later then shows the filled list. Deleting goes through JMMController rather
 * than an HTTP task. If the deleted house is the one stored under "houseId", a local broadcast is
 * sent. A tap opens the house view in own-house mode.
 */
package air.com.jalreza.homedraw.a.fragment;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.MyHouseListAdapter;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.dialog.JiaBaseDialog;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.JMMController;
import cn.valririo.common.SPUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JiaHouseListFragment extends JiaHouseListBaseFragment {
    /**
     * When the second constructor supplies a list, refreshes clear and refill the caller's list
     * object.
     */
    private List<JiaHouseBean> list = new ArrayList<JiaHouseBean>();
    private ListView listview;
    private MyHouseListAdapter adapter;
    /**
     * Holds the last successful parse. If parsing throws, the previous result is sorted and shown
     * again.
     */
    private List<JiaHouseBean> houseList;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_listview_fragment;
    }

    public JiaHouseListFragment() {

    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a recreated
     * instance starts with an empty list.
     */
    public JiaHouseListFragment(List<JiaHouseBean> list) {
        this.list = list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listview = (ListView) activity.findViewById(R.id.listview);
        adapter = new MyHouseListAdapter(activity, list, new CallBack<String>() {
            @Override
            public void execute(String t, int position) {
                // Expects the same "village,building" format as the shared list. A missing comma
                // throws on items[1].
                String[] items = t.split(",");
                JiaHouseBean bean = list.get(position);
                bean.setVillage(items[0]);
                bean.setBuildingNo(items[1]);
                bean.setNeed_sync(1);
                list.remove(position);
                list.add(position, bean);
                adapter.notifyDataSetChanged();
            }
        });
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
                    @Override
                    public void execute() {
                        super.execute();
                        // Use the local id when the house has no house_id
                        String sHouseId = list.get(position).getHouse_id();
                        if (sHouseId == null || sHouseId.isEmpty()) {
                            sHouseId = list.get(position).getId();
                        }
                        // The row is removed right after this call, without checking any result
                        // from it.
                        JMMController.getInstance().DeleteHouse(sHouseId);
                        // The home takes another house when its own is deleted
                        if (sHouseId.equals(SPUtil.getInstance(activity).getSP("houseId"))) {
                            // Receivers must register for this exact action string to react.
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_del_current_house"));
                        }
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showMessage("删除成功");
                    }
                }, String.format("确定删除%s %s", list.get(position).getVillage(), list.get(position).getBuildingNo()), true);
                dialog.createAndShowDialog(activity);

                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JiaHouseBean houseBean = list.get(position);
                IntentUtil.getInstance().toJiaLookMyHouseActivity(activity, houseBean, false);
            }
        });
    }

    @Override
    public void onRefreshView() {
        super.onRefreshView();
        String houseListJson = JMMController.getInstance().GetHouseArray();
        try {
            houseList = GSONUtil.gson.fromJson(houseListJson, new TypeToken<List<JiaHouseBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An empty list still replaces the shown one, so houses no longer stored are dropped.
        if (houseList != null) {
            // This property is process-wide, not scoped to the sort below.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // Newest houses first
            Collections.sort(houseList, new Comparator<JiaHouseBean>() {
                // Sorts by created time, descending. For 300 versus 100 it returns -1, so 300
                // comes first. Equal values already return 0 above, so the >= on the last line
                // acts like >.
                @Override
                public int compare(JiaHouseBean first, JiaHouseBean second) {

                    long house0_createdTime = first.getCreatedTime();
                    long house1_createdTime = second.getCreatedTime();

                    if (house0_createdTime == house1_createdTime) {
                        return 0;
                    }
                    return (house0_createdTime >= house1_createdTime) ? -1 : 1;
                }
            });
            list.clear();
            list.addAll(houseList);
            // The adapter is null when the refresh runs before onActivityCreated. The list is
            // still filled and shows once the adapter is created.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
