/*
 * Shows the user agreement page in a WebView under a fixed title. The page address is the HTTP
 * server base from MyDataCenter plus a fixed path.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.R;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

public class JiaJMMUserAgreementTxtActivity extends BaseTitleActivity {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("用户协议");
        viewHolder.jia_web.loadUrl(MyDataCenter.getInstance().GetHttpSvr() + "/files/h5/agreement/index_mjlf_user.html");
        // Every link the page opens is loaded back into the same WebView, so navigation never
        // leaves this activity.
        viewHolder.jia_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    class ActivityViewHolder extends TitleViewHolder{
        WebView jia_web;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_agreement_activity;
    }
}
