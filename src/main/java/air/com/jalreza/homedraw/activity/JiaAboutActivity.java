/*
 * Static about screen. The holder goes to the base class through initViewHolder, and its views
 * must be filled before initViewDisplayHead sets the title and the version text.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.widget.TextView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

/**
 * 关于我们: the app's name and version.
 */
public class JiaAboutActivity extends BaseTitleActivity {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_about_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("关于我们");
        // The version name from Utils is shown after a "V " prefix.
        viewHolder.txt_version.setText("V " + Utils.getVersionName());
    }

    class ActivityViewHolder extends TitleViewHolder {
        TextView txt_version;
    }
}
