package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaCommonHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.fragment.BaseFragment;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valririo.bean.MJHouseBean;

/**
 * 房屋列表: the user's own houses (JiaHouseListFragment) above the houses shared with them
 * (JiaCommonHouseListFragment); a long press deletes a house or leaves a shared one, a tap opens
 * it. The home opens it with its current house ("bean_extra", may be null): then a tap hands the
 * chosen house back under "house" and closes.
 */
public class JiaHouseListActivity extends BaseTitleActivity {

    private TitleViewHolder viewHolder = new TitleViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_house_list_activity;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("房屋列表");
    }

    /** Runs once the fragments have set their own listeners, so that picking replaces their tap. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!getIntent().hasExtra("bean_extra")) {
            return;
        }
        AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                JiaHouseBean house = item instanceof JiaCommonHouseBean ? ((JiaCommonHouseBean) item).getHouse() : (JiaHouseBean) item;
                MJHouseBean picked = GSONUtil.gson.fromJson(GSONUtil.gson.toJson(house), MJHouseBean.class);
                picked._id = house.getHouse_id();
                setResult(RESULT_OK, new Intent().putExtra("house", picked));
                finish();
            }
        };
        ((ListView) findViewById(R.id.listview)).setOnItemClickListener(pick);
        ((ListView) findViewById(R.id.commonlistview)).setOnItemClickListener(pick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Fragment fragment : fragmentManager.getFragments()) {
            ((BaseFragment) fragment).onRefreshView();
        }
    }
}
