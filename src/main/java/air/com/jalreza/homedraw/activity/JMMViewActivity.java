package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.jalreza.lib.JMMController;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older engine view host: the sketch, plan, 3D, model or design view (doAction 0-4,
 * "id_extra") of the house in "bean_extra". The engine's renderer is not part of the app, so the
 * view is empty. A local house ("boolean_extra") is a new one, which the engine makes from the bean;
 * the house is the engine's current one while the view is open. On leaving, the view hands the
 * house back under "bean_extra" with RESULT_OK, as the engine view does.
 */
public class JMMViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        JiaHouseBean houseBean = (JiaHouseBean) getIntent().getSerializableExtra("bean_extra");
        if (getIntent().getBooleanExtra("boolean_extra", false)) {
            String houseId = JMMController.getInstance().CreateHouse(new Gson().toJson(houseBean));
            try {
                houseBean = GSONUtil.gson.fromJson(new JSONObject(JMMController.getInstance().GetHouseDetailInfo(houseId))
                        .getString("house_base_info"), JiaHouseBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JMMController.getInstance().SetCurrHouse(houseBean.isShared() ? houseBean.getId() : houseBean.getHouse_id());
        }
        setResult(RESULT_OK, new Intent().putExtra("bean_extra", houseBean));
    }
}
