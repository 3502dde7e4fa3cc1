/*
 * Lists the VR rooms stored on the device for one house and opens a room's panorama in the player
 * when the room is tapped. The room list is read once from SPRoomVRUtil under the house id and
 * parsed into RoomVRModel objects. Each room becomes a text row whose click passes that room's
 * panoramaPhoto to PanoramaPlayerActivity as intent_string.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.activity.ailf.PanoramaPlayerActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.model.RoomVRModel;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.SPRoomVRUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * VR场景: the house's VR rooms, as VR采集 saved them; a room opens its panorama in the player.
 */
public class JiaPanoramicVRActivity extends BaseTitleActivity {

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_rooms;
        TextView txt_nodata;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    private MJHouseBean houseBean;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_panoramic_vr_activity;
    }

    @Override
    protected void initDataBeforeView() {
        // The house is read under the key houseBean, not bean_extra, so callers have to put it
        // under that key.
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("houseBean");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("VR场景");
    }

    @Override
    protected void initViewDisplayBody() {
        // Data is stored per house id; a missing entry or an empty string means no rooms.
        String info = SPRoomVRUtil.getInstance(activity).getData(houseBean._id);
        List<RoomVRModel> rooms = TextUtils.isEmpty(info) ? null : JSONArray.parseArray(info, RoomVRModel.class);
        viewHolder.txt_nodata.setVisibility(rooms == null || rooms.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            // Declared final so each row's click listener keeps its own room.
            final RoomVRModel room = rooms.get(i);
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.jia_panoramic_vr_item, viewHolder.layout_rooms, false);
            item.setText(room.roomName);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                    intent.putExtra("intent_string", room.panoramaPhoto);
                    startActivity(intent);
                }
            });
            // Rows are built once in initViewDisplayBody and are not reloaded when the screen
            // comes back to the front.
            viewHolder.layout_rooms.addView(item);
        }
    }
}
