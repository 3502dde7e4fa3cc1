/*
 * Login request for /user/login: phone and password come from setters, while device id, app
 * version and package name are filled from Utils once, when the object is built.
 */
package air.com.jalreza.homedraw.a.request;

import air.com.jalreza.homedraw.toolkit.utils.Utils;

public class JiaLoginRequest implements RequestBean {
    private String phone;
    private String password;
    /**
     * Captured at construction; setDeviceId can replace it afterwards, and a later change in the
     * Utils value is not picked up.
     */
    private String deviceId = Utils.getIMEI();
    private String appVersion = Utils.getAppVersionCode();
    private String packageName = Utils.getPackageName();

    @Override
    public String getRequestName() {
        return "/user/login";
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * getDeviceId and setDeviceId read and write deviceId; packageName has no setter.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

}
