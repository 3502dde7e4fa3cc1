/*
 * Request with no fields whose only content is its /house/genId route.
 */
package air.com.jalreza.homedraw.a.request;

public class JiaGetNewHouseIdRequest implements RequestBean {

    @Override
    public String getRequestName() {
        return "/house/genId";
    }

}
