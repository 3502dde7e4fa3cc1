/*
 * Describes the request for route /house/files/sync, holding a local id set once at construction.
 */
package air.com.jalreza.homedraw.a.request;

public class JiaDeleteLocalHouseRequest implements RequestBean {

    private String localId;
    public JiaDeleteLocalHouseRequest(String localId) {
        this.localId = localId;
    }

    @Override
    public String getRequestName() {
        return "/house/files/sync";
    }
}
