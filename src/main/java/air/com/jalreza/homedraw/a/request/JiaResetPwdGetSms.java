package air.com.jalreza.homedraw.a.request;

public class JiaResetPwdGetSms implements RequestBean {
    public String phone;
    /**
     * type defaults to "forPassword" and, being public, can be overwritten.
     */
    public String type = "forPassword";
    /** The route, written with the fields so that the engine (MJSdk.Execute) can forward the request. */
    private String action = getRequestName();

    @Override
    public String getRequestName() {
        return "/user/get/regsms";
    }

}
