/*
 * Lists the photos the engine stores for one house and reloads them each time the screen comes to
 * the front. The house id read from the intent is used both to query the engine's file list in
 * onResume and to open the engine's photo editor from the title's right button. The parsed list
 * lives in photoList, which PhotoAdapter reads on every call, so a reload only has to replace that
 * field and call notifyDataSetChanged.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ImageLoaderUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;
import cn.jalreza.lib.MJSdk;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋照片: the photos the engine keeps for a house ("string_extra" houseId), in a grid. "拍照"
 * opens the engine's photo list, where photos are taken; the grid reloads on return.
 */
public class JiaHousePhotoActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private String houseId;
    /**
     * Replaced as a whole on each resume rather than changed in place; it starts empty, so the
     * adapter reports zero items before the first load.
     */
    private List<JiaPhotoBean> photoList = new ArrayList<JiaPhotoBean>();
    private PhotoAdapter adapter = new PhotoAdapter();

    class ActivityViewHolder extends TitleViewHolder {
        GridView grid_photo;
        TextView tv_no_photo;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_house_photo_activity;
    }

    @Override
    protected void initDataBeforeView() {
        // Null if the intent has no such extra; the value is passed unchanged to both engine
        // calls.
        houseId = getIntent().getStringExtra("string_extra");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("房屋照片");
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setText("拍照");
        // With an empty view set, the grid hides itself and shows tv_no_photo whenever getCount is
        // zero, for example when the engine returns no files.
        viewHolder.grid_photo.setEmptyView(viewHolder.tv_no_photo);
        viewHolder.grid_photo.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the editor opened in onClick, so photos
        // taken there show up without any callback.
        String json = JMMController.getInstance().GetFileList(houseId, "HOUSE_IMAGE");
        // A null or empty reply counts as no photos and is not parsed; the TypeToken lets Gson
        // build a List of JiaPhotoBean instead of a list of generic maps.
        List<JiaPhotoBean> list = json == null || json.isEmpty() ? null
                : GSONUtil.gson.fromJson(json, new TypeToken<List<JiaPhotoBean>>() {
        }.getType());
        // Gson can still return null, for example for the text "null", so this fallback keeps
        // photoList non-null for getCount and getView.
        photoList = list == null ? new ArrayList<JiaPhotoBean>() : list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The listener only logs the editor's events; the grid is refreshed by onResume when this
        // screen returns.
        MJSdk.editPhotoList(activity, houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String msg) {
                LogUtil.trace("editPhotoList onEvent= " + msg);
            }
        });
    }

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they change whenever a reload reorders or drops photos.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_house_photo, parent, false);
            }
            JiaPhotoBean photo = photoList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_photo_name)).setText(photo.getName());
            ImageLoaderUtil.getInstance().showImage("file://" + photo.getLocal_path(),
                    (ImageView) convertView.findViewById(R.id.iv_photo), R.drawable.ic_launcher);
            return convertView;
        }
    }
}
