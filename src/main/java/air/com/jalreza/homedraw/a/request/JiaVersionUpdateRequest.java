package air.com.jalreza.homedraw.a.request;

import air.com.jalreza.homedraw.toolkit.utils.Utils;

public class JiaVersionUpdateRequest implements RequestBean {
    /**
     * osType and currentVersion are final and set at construction; packageName is read from Utils
     * at the same time.
     */
    private final String osType = "Android";
    private final String currentVersion = Utils.getVersionName();
    private String packageName = Utils.getPackageName();
    /** The route, written with the fields so that the engine (MJSdk.Execute) can forward the request. */
    private String action = getRequestName();

    @Override
    public String getRequestName() {
        return "/app/get/lastVersion";
    }

}
