/*
 * Shows a web page for the member center: it sets pageType to "memberCenter" before the parent's
 * head setup, then loads the intent's "url" extra.
 */
package air.com.jalreza.homedraw.activity;

public class JiaMemberCenterActivity extends JiaBaseWebViewActivity {

    @Override
    protected void initViewDisplayHead() {
        super.pageType = "memberCenter";
        super.initViewDisplayHead();


        String url = getIntent().getStringExtra("url");

        viewHolder.jia_web.loadUrl(url);

    }
}
