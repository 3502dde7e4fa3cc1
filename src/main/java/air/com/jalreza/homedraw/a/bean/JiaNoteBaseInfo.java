/*
 * Serializable holder for a memo's client details, filled and read only through its plain
 * accessors. Nothing is checked: the strings stay null until set, and each date or fee is free
 * text in whatever format the caller chose. houseArea is the only number, and it starts at 0.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

/**
 * The client part of a house memo: name, address, phone, house area, measuring date and the
 * expected decoration date and budget.
 */
public class JiaNoteBaseInfo implements Serializable {
    private String name;
    private String address;
    private String phone;
    /**
     * A float that is 0 when never set, so 0 cannot tell a missing area from an area of zero.
     */
    private float houseArea;
    /**
     * Dates are stored as text; nothing here parses them or checks their format.
     */
    private String measureTime;
    private String expectedDecorationTime;
    private String expectedDecorationFee;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(float houseArea) {
        this.houseArea = houseArea;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getExpectedDecorationTime() {
        return expectedDecorationTime;
    }

    public void setExpectedDecorationTime(String expectedDecorationTime) {
        this.expectedDecorationTime = expectedDecorationTime;
    }

    public String getExpectedDecorationFee() {
        return expectedDecorationFee;
    }

    public void setExpectedDecorationFee(String expectedDecorationFee) {
        this.expectedDecorationFee = expectedDecorationFee;
    }
}
