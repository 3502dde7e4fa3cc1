/*
 * Builds a tutorial panel that requests tutorial content from the server and shows either a web
 * page or a video list. The constructor inflates the layout, hands the shared list to
 * VideoListAdapter and issues the request. onNormal then hides whichever of the two views is not
 * used.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valririo.adapter.VideoListAdapter;
import cn.valririo.bean.VedioBean;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetVideoListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaVideoListResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.widget.X5WebView;

import java.util.ArrayList;
import java.util.List;

public class JiaJiaochenView extends LinearLayout {

    private ListView listview;
    private X5WebView tutorial;
    private LinearLayout layout;
    BaseTitleActivity mActivity;
    private JiaHomeActivityOld.ActivityHolder mActivityHolder;
    /**
     * The adapter holds this same list instance, so changes to list appear after
     * notifyDataSetChanged.
     */
    private VideoListAdapter adapter;
    private List<VedioBean> list = new ArrayList<>();

    public JiaJiaochenView(Context context, BaseTitleActivity activity) {
        super(context);
        mActivity = activity;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jia_jiaochen_view, null);
        this.addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tutorial = (X5WebView) layout.findViewById(R.id.tutorial);
        listview = (ListView) layout.findViewById(R.id.listview);
        adapter=new VideoListAdapter(mActivity,list);
        listview.setAdapter(adapter);
        // Links inside the tutorial page are handled by a JiaWebViewClient bound to the hosting
        // activity.
        tutorial.setWebViewClient(new JiaWebViewClient(activity));
        initdata();
    }

    public void setActivityHolder(JiaHomeActivityOld.ActivityHolder activityHolder) {
        mActivityHolder = activityHolder;
    }

    private void initdata() {
        new JiaBaseAsyncHttpTask(mActivity, new JiaGetVideoListRequest()) {
            @Override
            public void onNormal(JiaBaseResponse response, String url, String msg) {
                super.onNormal(response, url, msg);
                JiaVideoListResponse res=(JiaVideoListResponse)response;
                // A null or empty URL selects the video list: an empty string hides the web view
                // and fills the list. Any other URL hides the list and loads that page instead.
                if(res.getUrl()==null||res.getUrl().isEmpty()){
                    tutorial.setVisibility(View.GONE);
                    list.clear();
                    // Clearing before adding replaces earlier results instead of appending to
                    // them.
                    list.addAll(res.getList());
                    adapter.notifyDataSetChanged();
                }else{
                    listview.setVisibility(View.GONE);
                    tutorial.loadUrl(res.getUrl());
                }

            }
        };
    }
}
