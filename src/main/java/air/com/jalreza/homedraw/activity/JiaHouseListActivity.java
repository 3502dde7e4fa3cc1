package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.GSONUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的房屋: the user's houses as the engine lists them. The current house ("bean_extra", may be
 * absent) is checked; a tap hands the chosen house back under "house" and closes.
 */
public class JiaHouseListActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private MJHouseBean currentHouse;
    private List<MJHouseBean> houseList = new ArrayList<MJHouseBean>();

    class ActivityViewHolder extends TitleViewHolder {
        ListView lv_house;
        TextView tv_no_house;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_house_list_activity;
    }

    @Override
    protected void initDataBeforeView() {
        currentHouse = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("我的房屋");
        viewHolder.lv_house.setEmptyView(viewHolder.tv_no_house);
    }

    @Override
    protected void initDataAfterView() {
        MJSdk.queryMyHouseList(new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(final String msg) {
                LogUtil.trace("queryMyHouseList onEvent= " + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showHouses(msg);
                    }
                });
            }
        });
    }

    private void showHouses(String msg) {
        try {
            JSONObject jsr = new JSONObject(msg);
            if (jsr.optInt("errorCode") != 0) {
                ToastUtil.showMessage(jsr.optString("errorMessage"));
                return;
            }
            JSONArray houses = jsr.optJSONObject("result").optJSONArray("houses");
            if (houses != null) {
                houseList = (List<MJHouseBean>) GSONUtil.fromJson(houses.toString(), new TypeToken<List<MJHouseBean>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<String> names = new ArrayList<String>();
        for (MJHouseBean house : houseList) {
            names.add(house.village + (TextUtils.isEmpty(house.buildingNo) ? "" : " " + house.buildingNo));
        }
        viewHolder.lv_house.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; currentHouse != null && i < houseList.size(); i++) {
            if (TextUtils.equals(houseList.get(i)._id, currentHouse._id)) {
                viewHolder.lv_house.setItemChecked(i, true);
            }
        }
    }

    @Override
    protected void initListener() {
        viewHolder.lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!getIntent().hasExtra("bean_extra")) {
                    // the older home waits for no house: it opens the house as its list fragment did
                    Gson gson = new Gson();
                    JsonObject house = gson.toJsonTree(houseList.get(position)).getAsJsonObject();
                    house.addProperty("house_id", houseList.get(position)._id);
                    Intent intent = new Intent(activity, JiaLookMyHouseActivity_2.class);
                    intent.putExtra("bean_extra", gson.fromJson(house, JiaHouseBean.class));
                    intent.putExtra("boolean_extra", false);
                    startActivity(intent);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("house", houseList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
