/*
 * Loads the page given as "string_extra" into a WebView with JavaScript enabled, under the title
 * 教学视频. The progress bar from the shared layout is hidden and never updated.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Plays a tutorial video: the video's page ("string_extra") in a web view.
 */
public class JiaPlayVideoActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    class ActivityViewHolder extends TitleViewHolder {
        ProgressBar progressBar;
        /**
         * The WebView from the shared web layout that shows the video page.
         */
        WebView ver_profile;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_thirdweb_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("教学视频");
        viewHolder.progressBar.setVisibility(View.GONE);
        // JavaScript is turned on before loadUrl, so the page's scripts run from the first load.
        viewHolder.ver_profile.getSettings().setJavaScriptEnabled(true);
        viewHolder.ver_profile.loadUrl(getIntent().getStringExtra("string_extra"));
    }
}
