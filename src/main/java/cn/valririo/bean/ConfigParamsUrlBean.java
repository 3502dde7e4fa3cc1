/*
 * Holds server-supplied page addresses and two VIP-related values as a plain bean. Each value is
 * set through its setter and read through its getter. Some fields, such as notVipUrl,
 * sharedAuxListUrl, sfcShoppingUrl, cloudDesignUrl, cloudPayResultUrl and mainMaterialUrl, have a
 * setter but no getter here. Every String field stays null until set, and the boolean stays false.
 */
package cn.valririo.bean;

/**
 * The page addresses and VIP switches the server hands out ("/app/resConfig").
 */
public class ConfigParamsUrlBean {
    /**
     * Every address field is a raw string, stored exactly as received without any check or
     * parsing.
     */
    private String buyCjyUrl;
    private String cadTemplateUrl;
    private String customConsUrl;
    private String notVipUrl;
    private String tutoralUrl;
    private String vipCenterUrl;
    private String auxListUrl;
    private String sharedAuxListUrl;
    private String sfcShoppingUrl;
    private String sfcOrderUrl;
    private String auxPriceUrl;
    private String cloudServiceUrl;
    private String cloudDesignUrl;
    private String cloudPayResultUrl;
    private String moduleExplainUrl;
    private String mainMaterialUrl;
    /**
     * This is one String, not a list. Any splitting of several users out of it is left to the code
     * that reads it.
     */
    private String avoidVipLimitUsers;
    /**
     * A primitive, so it reads false whenever the server leaves it out or it was never set.
     */
    private boolean avoidVipControl;

    public String getBuyCjyUrl() {
        return buyCjyUrl;
    }

    public void setBuyCjyUrl(String buyCjyUrl) {
        this.buyCjyUrl = buyCjyUrl;
    }

    public String getCadTemplateUrl() {
        return cadTemplateUrl;
    }

    public void setCadTemplateUrl(String cadTemplateUrl) {
        this.cadTemplateUrl = cadTemplateUrl;
    }

    public String getCustomConsUrl() {
        return customConsUrl;
    }

    public void setCustomConsUrl(String customConsUrl) {
        this.customConsUrl = customConsUrl;
    }

    /**
     * This value can be stored but has no matching getter in this class.
     */
    public void setNotVipUrl(String notVipUrl) {
        this.notVipUrl = notVipUrl;
    }

    public String getTutoralUrl() {
        return tutoralUrl;
    }

    public void setTutoralUrl(String tutoralUrl) {
        this.tutoralUrl = tutoralUrl;
    }

    public String getVipCenterUrl() {
        return vipCenterUrl;
    }

    public void setVipCenterUrl(String vipCenterUrl) {
        this.vipCenterUrl = vipCenterUrl;
    }

    public String getAuxListUrl() {
        return auxListUrl;
    }

    public void setAuxListUrl(String auxListUrl) {
        this.auxListUrl = auxListUrl;
    }

    public void setSharedAuxListUrl(String sharedAuxListUrl) {
        this.sharedAuxListUrl = sharedAuxListUrl;
    }

    public void setSfcShoppingUrl(String sfcShoppingUrl) {
        this.sfcShoppingUrl = sfcShoppingUrl;
    }

    public String getSfcOrderUrl() {
        return sfcOrderUrl;
    }

    public void setSfcOrderUrl(String sfcOrderUrl) {
        this.sfcOrderUrl = sfcOrderUrl;
    }

    public String getAuxPriceUrl() {
        return auxPriceUrl;
    }

    public void setAuxPriceUrl(String auxPriceUrl) {
        this.auxPriceUrl = auxPriceUrl;
    }

    public String getCloudServiceUrl() {
        return cloudServiceUrl;
    }

    public void setCloudServiceUrl(String cloudServiceUrl) {
        this.cloudServiceUrl = cloudServiceUrl;
    }

    public void setCloudDesignUrl(String cloudDesignUrl) {
        this.cloudDesignUrl = cloudDesignUrl;
    }

    public void setCloudPayResultUrl(String cloudPayResultUrl) {
        this.cloudPayResultUrl = cloudPayResultUrl;
    }

    public String getModuleExplainUrl() {
        return moduleExplainUrl;
    }

    public void setModuleExplainUrl(String moduleExplainUrl) {
        this.moduleExplainUrl = moduleExplainUrl;
    }

    public void setMainMaterialUrl(String mainMaterialUrl) {
        this.mainMaterialUrl = mainMaterialUrl;
    }

    public String getAvoidVipLimitUsers() {
        return avoidVipLimitUsers;
    }

    public void setAvoidVipLimitUsers(String avoidVipLimitUsers) {
        this.avoidVipLimitUsers = avoidVipLimitUsers;
    }

    /**
     * The getter uses the "get" prefix rather than "is". Any bean tooling that maps a boolean
     * property by name sees getAvoidVipControl paired with setAvoidVipControl.
     */
    public boolean getAvoidVipControl() {
        return avoidVipControl;
    }

    /**
     * Setting this replaces any earlier value, and nothing else in the bean changes with it.
     */
    public void setAvoidVipControl(boolean avoidVipControl) {
        this.avoidVipControl = avoidVipControl;
    }
}
