package air.com.jalreza.homedraw.a.request;

public class JiaResetPwdGetSms implements RequestBean {
    public String phone;
    /**
     * type defaults to "forPassword" and, being public, can be overwritten.
     */
    public String type = "forPassword";

    @Override
    public String getRequestName() {
        return "/user/get/regsms";
    }

}
