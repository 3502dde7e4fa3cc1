package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

/**
 * A web page of the app's server under the title bar. Subclasses set pageType before calling
 * initViewDisplayHead and then load their address into viewHolder.jia_web; links open in the page.
 */
public abstract class JiaBaseWebViewActivity extends BaseTitleActivity {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();
    /** Which page this is: "launchWindow", "memberCenter" or "webPage"; it names the title. */
    protected String pageType;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_agreement_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("memberCenter".equals(pageType) ? "会员中心" : getString(R.string.app_name));
        viewHolder.jia_web.getSettings().setJavaScriptEnabled(true);
        viewHolder.jia_web.getSettings().setDomStorageEnabled(true);
        viewHolder.jia_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }
}
