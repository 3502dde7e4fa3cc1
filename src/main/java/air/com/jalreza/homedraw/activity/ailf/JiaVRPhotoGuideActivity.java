package air.com.jalreza.homedraw.activity.ailf;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.view.View;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

/**
 * VR采集 guide: how a room panorama is taken. "开始采集" answers RESULT_OK, on which the caller
 * opens the engine's photo view in guide mode.
 */
public class JiaVRPhotoGuideActivity extends BaseTitleActivity {

    class ActivityViewHolder extends TitleViewHolder {
        View btn_start;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_vr_photo_guide_activity;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("VR采集");
    }

    @Override
    protected void initListener() {
        viewHolder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
