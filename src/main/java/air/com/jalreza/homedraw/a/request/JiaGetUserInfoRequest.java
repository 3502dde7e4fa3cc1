/*
 * Request for /user/get whose single token field stays null until setToken is called.
 */
package air.com.jalreza.homedraw.a.request;

public class JiaGetUserInfoRequest implements RequestBean {
    private String token;
    @Override
    public String getRequestName() {
        return "/user/get";
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

}
