/*
 * Loads the model houses from the server, shows each one by its village name, and turns a tapped
 * one into a new house in the engine. The parsed JSON array is kept in modelHouses, so the list
 * position of a tap maps back to the full JSON object. useModelHouse writes that object to a cache
 * file, passes the file path to the engine, and broadcasts action_copy_house once an engine event
 * carries identifer.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetModelHouseListRequest;
import cn.valririo.toolkit.BaseTitleActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 样板房: the model houses the server offers. A tap makes the user's own house from the model
 * (MJSdk.createSurveyFromTemplateFile), opens its survey and tells the home (action_copy_house).
 */
public class JiaModelBookActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Starts empty and is replaced by the server reply; the list rows are built from it in the
     * same order, so a row position is an index into it.
     */
    private JSONArray modelHouses = new JSONArray();

    class ActivityViewHolder extends TitleViewHolder {
        ListView lv_model_house;
        TextView tv_no_model_house;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_model_book_activity;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("样板房");
        viewHolder.lv_model_house.setEmptyView(viewHolder.tv_no_model_house);
    }

    @Override
    protected void initDataAfterView() {
        new JiaBaseAsyncHttpTask(activity, new JiaGetModelHouseListRequest()) {
            @Override
            public void onNormal(JiaBaseResponse response, String toast, String json) {
                super.onNormal(response, toast, json);
                // The whole reply text is parsed as a JSON array, each element being one model
                // house.
                modelHouses = JSON.parseArray(json);
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < modelHouses.size(); i++) {
                    // Only village becomes the row text; names is filled index for index with
                    // modelHouses.
                    names.add(modelHouses.getJSONObject(i).getString("village"));
                }
                viewHolder.lv_model_house.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
            }
        };
    }

    @Override
    protected void initListener() {
        viewHolder.lv_model_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes modelHouses directly because the adapter's names were built in
                // the same order.
                useModelHouse(modelHouses.getJSONObject(position));
            }
        });
    }

    /** The model is handed to the engine as a house file. */
    private void useModelHouse(JSONObject model) {
        // The file name is fixed, so each tap overwrites the previous model file in the cache
        // folder.
        File file = new File(getCacheDir(), "model_house.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The object is serialised again and written as UTF-8; if writing fails, a toast is
            // shown and the engine is never called.
            out.write(model.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ToastUtil.showMessage("样板房读取失败");
            return;
        }
        MJSdk.createSurveyFromTemplateFile(activity, null, "_id", false, file.getPath(), model.getString("village"), true,
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String msg) {
                        LogUtil.trace("createSurveyFromTemplateFile onEvent= " + msg);
                        // the house made from the model: the home takes it up
                        if (JSON.parseObject(msg).containsKey("identifer")) {
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_copy_house"));
                        }
                    }
                });
    }
}
