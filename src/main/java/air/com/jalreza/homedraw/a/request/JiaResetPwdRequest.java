package air.com.jalreza.homedraw.a.request;

/**
 * Sets a new password with the SMS code that JiaResetPwdGetSms asked for.
 */
public class JiaResetPwdRequest implements RequestBean {
    public String phone;
    public String password;
    public String smsCode;
    /** The route, written with the fields so that the engine (MJSdk.Execute) can forward the request. */
    private String action = getRequestName();

    @Override
    public String getRequestName() {
        return "/user/reset/password";
    }

}
