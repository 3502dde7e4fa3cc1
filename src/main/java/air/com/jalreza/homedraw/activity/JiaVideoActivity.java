/*
 * Loads the tutorial video list from the server after the view is built, shows each video's name
 * in a plain list, and opens the player with the URL of the tapped video. The videos list is
 * shared by the load callback and the click listener. The adapter rows are built from that list in
 * the same order, so a row's position is also the index of its bean.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.VedioBean;
import air.com.jalreza.homedraw.a.http.JiaBaseAsyncHttpTask;
import air.com.jalreza.homedraw.a.request.JiaGetVideoListRequest;
import air.com.jalreza.homedraw.a.response.JiaVideoListResponse;
import air.com.jalreza.homedraw.a.response.ResponseBean;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教学视频: the server's tutorial videos (/tutorial/query); a tap plays one.
 */
public class JiaVideoActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Starts empty, so the name loop and clicks see zero entries until a load succeeds. It is
     * replaced as a whole, never appended to, and only when a response carries a non-null list.
     */
    private List<VedioBean> videos = new ArrayList<VedioBean>();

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
        viewHolder.tv_head_title.setText("教学视频");
    }

    @Override
    protected void initDataAfterView() {
        new JiaBaseAsyncHttpTask(activity, new JiaGetVideoListRequest()) {
            @Override
            public void onNormal(ResponseBean response, String msg, String responseJson) {
                // A null response or a null list keeps the previous videos. The adapter is still
                // set below, possibly with no rows.
                if (response != null && ((JiaVideoListResponse) response).getList() != null) {
                    videos = ((JiaVideoListResponse) response).getList();
                }
                // Names are added in the same order as videos, so list row n shows videos.get(n).
                List<String> names = new ArrayList<String>();
                for (VedioBean video : videos) {
                    names.add(video.getName());
                }
                viewHolder.lv_list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
            }
        };
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes videos directly. This holds because videos is only
                // reassigned in the load callback, which also resets the adapter from the new
                // list.
                IntentUtil.getInstance().toJiaPlayVideoActivity(activity, videos.get(position).getUrl());
            }
        });
    }
}
