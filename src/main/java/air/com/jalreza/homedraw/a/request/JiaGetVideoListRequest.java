/*
 * Field-less request whose only content is the /tutorial/query route.
 */
package air.com.jalreza.homedraw.a.request;

public class JiaGetVideoListRequest implements RequestBean {

    @Override
    public String getRequestName() {
        return "/tutorial/query";
    }

}
