/*
 * Bind request for /bindSD with client phone, designer id, vendor, password and SMS code, each
 * null until set.
 */
package air.com.jalreza.homedraw.a.request;

public class SanduBindRequest implements RequestBean {
    /**
     * Public and also exposed through a getter and setter, like smsCode below, so callers may
     * assign it directly.
     */
    public String clientPhone;

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    /**
     * These three are private and reachable only through their accessors.
     */
    private String designerId;
    private String vendor;
    private String password;
    public String smsCode;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    @Override
    public String getRequestName() {
        return "/bindSD";
    }

}
