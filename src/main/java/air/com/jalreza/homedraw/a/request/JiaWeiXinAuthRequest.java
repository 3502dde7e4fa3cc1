/*
 * Request for /authWx holding an openId, which is null until setOpenId supplies it.
 */
package air.com.jalreza.homedraw.a.request;

public class JiaWeiXinAuthRequest implements RequestBean {
    private String openId;

    @Override
    public String getRequestName() {
        return "/authWx";
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

}
