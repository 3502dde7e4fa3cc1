/*
 * Request bean for the Sandu sign-in: setters copy in the designer id, app id, signature and
 * timestamp, plus vendor and clientPhone. getRequestName returns the GPActionCode route constant.
 * The class has no getters.
 */
package air.com.jalreza.homedraw.a.request;

import air.com.jalreza.homedraw.a.http.GPActionCode;

/**
 * Signs a Sandu designer in (/authSD): the server answers the token and phone of the bound account.
 */
public class SanduAuthRequest implements RequestBean {
    private String designerId;
    private String appId;
    private String appSign;
    /**
     * Spelled timesstamp exactly as in SanDuBean, so the value keeps the same name when copied
     * across.
     */
    private String timesstamp;
    private String vendor;
    private String clientPhone;

    @Override
    public String getRequestName() {
        return GPActionCode.JMM_SANDU_AUTHSD;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setTimesstamp(String timesstamp) {
        this.timesstamp = timesstamp;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }
}
