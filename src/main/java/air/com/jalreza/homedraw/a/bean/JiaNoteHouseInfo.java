/*
 * Holds four descriptive house and decoration values as strings, with plain getters and setters
 * and no checking of the text.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

public class JiaNoteHouseInfo implements Serializable {
    /**
     * The fields are private, so the accessors are the only way in. Each field is null until its
     * setter is called, and any string, empty included, is accepted.
     */
    private String houseType;
    private String decorationType;
    private String decorationUsage;
    private String decorationStyle;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(String decorationType) {
        this.decorationType = decorationType;
    }

    public String getDecorationUsage() {
        return decorationUsage;
    }

    public void setDecorationUsage(String decorationUsage) {
        this.decorationUsage = decorationUsage;
    }

    public String getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(String decorationStyle) {
        this.decorationStyle = decorationStyle;
    }
}
