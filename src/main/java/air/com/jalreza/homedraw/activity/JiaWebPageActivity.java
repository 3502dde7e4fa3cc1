package air.com.jalreza.homedraw.activity;

/**
 * A page of the server opened from the app's lists and help links: extras "url" and "title".
 */
public class JiaWebPageActivity extends JiaBaseWebViewActivity {

    @Override
    protected void initViewDisplayHead() {
        pageType = "webPage";
        super.initViewDisplayHead();
        viewHolder.mjsdk_head_title.setText(getIntent().getStringExtra("title"));
        viewHolder.jia_web.loadUrl(getIntent().getStringExtra("url"));
    }
}
