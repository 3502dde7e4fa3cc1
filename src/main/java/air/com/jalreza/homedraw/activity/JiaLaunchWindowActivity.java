/*
 * Opens the URL from lau_url in the base web view activity, setting pageType to launchWindow
 * before the base setup runs.
 */
package air.com.jalreza.homedraw.activity;

public class JiaLaunchWindowActivity extends JiaBaseWebViewActivity {

    @Override
    protected void initViewDisplayHead() {
        pageType = "launchWindow";
        super.initViewDisplayHead();

        String url = getIntent().getStringExtra("lau_url");

        viewHolder.jia_web.loadUrl(url);
    }
}
