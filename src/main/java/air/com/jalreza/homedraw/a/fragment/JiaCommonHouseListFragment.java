/*
 * Lists houses shared with the user. The data comes from the JSON that
 * JMMController.GetSharedHouses returns, sorted newest first. onActivityCreated binds the list
 * view to an adapter over the field list. onRefreshView refills that same list in place and
 * notifies the adapter without a null check, so it must run after onActivityCreated. Row actions
 * can edit a house's village and building, or long-press to cancel sharing through an HTTP
 * request. A tap opens the house view in shared mode.
 */
package air.com.jalreza.homedraw.a.fragment;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.MyCommonHouseListAdapter;
import air.com.jalreza.homedraw.a.bean.JiaCommonHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.dialog.JiaBaseDialog;
import air.com.jalreza.homedraw.a.http.JiaBaseAsyncHttpTask;
import air.com.jalreza.homedraw.a.request.JiaDeleteShareHouseRequest;
import air.com.jalreza.homedraw.a.response.ResponseBean;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jalreza.lib.JMMController;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JiaCommonHouseListFragment extends JiaHouseListBaseFragment {
    /**
     * The adapter keeps this very instance, so refreshes clear and refill it instead of replacing
     * it.
     */
    private List<JiaCommonHouseBean> list = new ArrayList<JiaCommonHouseBean>();
    private ListView listview;
    private MyCommonHouseListAdapter adapter;

    /**
     * Holds the last successful parse. If parsing throws, the previous result stays and is shown
     * again.
     */
    private List<JiaCommonHouseBean> commonHouseList;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_commonhouse_fragment;
    }

    public JiaCommonHouseListFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listview = (ListView) activity.findViewById(R.id.commonlistview);
        adapter = new MyCommonHouseListAdapter(activity, list, new CallBack<String>() {
            @Override
            public void execute(String t, int position) {
                // t is expected as "village,building". For example, "Park,3" gives village "Park"
                // and building "3". Input without a comma makes items[1] throw
                // ArrayIndexOutOfBoundsException.
                String[] items = t.split(",");
                JiaCommonHouseBean commonBean = list.get(position);
                JiaHouseBean bean = list.get(position).getHouse();
                bean.setVillage(items[0]);
                bean.setBuildingNo(items[1]);
                bean.setNeed_sync(1);
                commonBean.setHouse(bean);
                // Removing the same object and re-inserting it at the same index keeps the order
                // unchanged. The notify call then redraws the edited row.
                list.remove(position);
                list.add(position, commonBean);
                adapter.notifyDataSetChanged();
            }
        });
        listview.setAdapter(adapter);

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is final so the dialog and request callbacks can use the row index
                // captured at the long press.
                JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
                    @Override
                    public void execute() {
                        super.execute();
                        JiaDeleteShareHouseRequest request = new JiaDeleteShareHouseRequest();
                        request.setHouseId(list.get(position).getHouse().getId());
                        // The row is removed only in onNormal, after the server reply is handled
                        // as normal. Any other outcome leaves the row in place.
                        new JiaBaseAsyncHttpTask(activity, request) {
                            @Override
                            public void onNormal(ResponseBean rest, String msg, String responseJson) {
                                super.onNormal(rest, msg, responseJson);
                                list.remove(position);
                                adapter.notifyDataSetChanged();
                                ToastUtil.showMessage("删除成功");
                            }
                        };
                    }
                }, String.format("取消协同%s %s", list.get(position).getHouse().getVillage(), list.get(position).getHouse().getBuildingNo()), true);
                dialog.createAndShowDialog(activity);

                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // true opens the view in shared mode. JiaHouseListFragment passes false for the
                // user's own houses.
                IntentUtil.getInstance().toJiaLookMyHouseActivity(activity, list.get(position).getHouse(), true);
            }
        });
    }

    @Override
    public void onRefreshView() {
        String commonListJson = JMMController.getInstance().GetSharedHouses();
        try {
            commonHouseList = GSONUtil.gson.fromJson(commonListJson, new TypeToken<List<JiaCommonHouseBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // A null result leaves the displayed list as it was; an empty one clears it.
        if (commonHouseList != null) {
            // Newest houses first
            Collections.sort(commonHouseList, new Comparator<JiaCommonHouseBean>() {
                // Sorts by the nested house's created time, descending. For 200 versus 100 it
                // returns -1, so 200 comes first. Equal times return 0, and Collections.sort is
                // stable, so those rows keep their parse order.
                @Override
                public int compare(JiaCommonHouseBean first, JiaCommonHouseBean second) {

                    long house0_createdTime = first.getHouse().getCreatedTime();
                    long house1_createdTime = second.getHouse().getCreatedTime();

                    if (house0_createdTime == house1_createdTime) {
                        return 0;
                    }
                    return (house0_createdTime > house1_createdTime) ? -1 : 1;
                }
            });
            list.clear();
            list.addAll(commonHouseList);
            adapter.notifyDataSetChanged();
        }
    }
}
