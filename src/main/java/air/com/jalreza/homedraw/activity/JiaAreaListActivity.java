/*
 * Shows an area list in two steps that must run in order. initDataBeforeView parses the JSON extra
 * into areaList before any view exists, then initViewDisplayHead sets the title and hands that
 * same list to AreaListAdapter. A missing or empty extra gives an empty list, so the screen shows
 * no rows rather than failing.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.AreaListAdapter;
import air.com.jalreza.homedraw.a.bean.JiaAreaBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 面积清单: the area list the engine computed for a house ("string_extra", a JSON array of
 * JiaAreaBean rows, the last one the totals).
 */
public class JiaAreaListActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private List<JiaAreaBean> areaList;

    class ActivityViewHolder extends TitleViewHolder {
        ListView lv_area;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_area_list_activity;
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        String json = getIntent().getStringExtra("string_extra");
        // The TypeToken keeps the element type, so Gson builds JiaAreaBean objects instead of
        // generic maps. The cast to the list type is unchecked.
        areaList = EmptyUtils.isEmpty(json) ? new ArrayList<JiaAreaBean>()
                : (List<JiaAreaBean>) GSONUtil.gson.fromJson(json, new TypeToken<List<JiaAreaBean>>() {
        }.getType());
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("面积清单");
        // The adapter gets areaList itself, so it must already have been parsed.
        viewHolder.lv_area.setAdapter(new AreaListAdapter(activity, areaList));
    }
}
