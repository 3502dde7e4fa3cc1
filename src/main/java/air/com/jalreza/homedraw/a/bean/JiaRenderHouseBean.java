/*
 * Carries two strings and a boolean flag, which defaults to false, as public fields.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

public class JiaRenderHouseBean implements Serializable {
    public String viewState;
    public String workType;
    public boolean shortSwitch;
}
