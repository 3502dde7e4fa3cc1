package air.com.jalreza.homedraw.a.response;

import java.io.Serializable;

/**
 * The newest app version (/app/get/lastVersion): its name and version code.
 */
public class JiaVersionUpdateResponse extends ResponseBean implements Serializable {
    public String versionNo;
    public String versionNumber;
}
