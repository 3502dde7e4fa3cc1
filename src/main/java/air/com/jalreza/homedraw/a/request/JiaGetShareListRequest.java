/*
 * Request for /vendor/query carrying the app package name, read from Utils when the object is
 * built.
 */
package air.com.jalreza.homedraw.a.request;

import air.com.jalreza.homedraw.toolkit.utils.Utils;

public class JiaGetShareListRequest implements RequestBean {
    private String packageName = Utils.getPackageName();
    @Override
    public String getRequestName() {
        return "/vendor/query";
    }

}
