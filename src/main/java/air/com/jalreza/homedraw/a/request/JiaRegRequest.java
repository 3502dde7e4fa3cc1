package air.com.jalreza.homedraw.a.request;

import air.com.jalreza.homedraw.toolkit.utils.Utils;

/**
 * Callers set the public fields directly; only packageName is filled at construction.
 */
public class JiaRegRequest implements RequestBean {
    public String phone;
    public String password;
    public String smsCode;
    public String inviteCode;
    public String packageName = Utils.getPackageName();
    /** The route, written with the fields so that the engine (MJSdk.Execute) can forward the request. */
    private String action = getRequestName();
    @Override
    public String getRequestName() {

        return "/user/registe";
    }

}
