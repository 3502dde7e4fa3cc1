/*
 * Writes url and title into its own intent so that JiaWebPageActivity, which reads those extras
 * while showing its header, loads the configured cloud service page.
 */
package air.com.jalreza.homedraw.activity.ailf;

import air.com.jalreza.homedraw.activity.JiaWebPageActivity;

import cn.valririo.common.manager.AccountManager;

/**
 * 云量房服务: the server's cloud measuring service page (config cloudServiceUrl).
 */
public class JiaCloudServerActivity extends JiaWebPageActivity {

    @Override
    protected void initDataBeforeView() {
        getIntent().putExtra("url", AccountManager.getInstance().getConfigUrl().getCloudServiceUrl());
        getIntent().putExtra("title", "云量房服务");
    }
}
