/*
 * Holds a named area's measurements, such as its area and several heights, as plain strings. No
 * value is parsed, converted or checked, so any numeric meaning is left to the code that fills or
 * reads these fields.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be written with Java serialization, and every field is
 * a String that serializes directly.
 */
public class JiaAreaBean implements Serializable {
    /**
     * The fields are public as well as reachable through accessors, so a direct assignment and a
     * setter call have the same effect. Each field stays null until assigned.
     */
    public String area;
    public String name;
    public String ceillingRound;
    public String floorRound;
    public String wallfaceArea;
    public String windoorArea;
    public String beamArea;
    /**
     * Heights are kept as text too, so comparing or adding them needs parsing by the caller; for
     * example "2.8" must become a number first.
     */
    public String ceillingHeight;
    public String floorHeight;
    public String skirtingHeight;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCeillingRound() {
        return ceillingRound;
    }

    public void setCeillingRound(String ceillingRound) {
        this.ceillingRound = ceillingRound;
    }

    public String getFloorRound() {
        return floorRound;
    }

    public void setFloorRound(String floorRound) {
        this.floorRound = floorRound;
    }

    public String getWallfaceArea() {
        return wallfaceArea;
    }

    public void setWallfaceArea(String wallfaceArea) {
        this.wallfaceArea = wallfaceArea;
    }

    public String getWindoorArea() {
        return windoorArea;
    }

    public void setWindoorArea(String windoorArea) {
        this.windoorArea = windoorArea;
    }

    public String getBeamArea() {
        return beamArea;
    }

    public void setBeamArea(String beamArea) {
        this.beamArea = beamArea;
    }

    public String getCeillingHeight() {
        return ceillingHeight;
    }

    public void setCeillingHeight(String ceillingHeight) {
        this.ceillingHeight = ceillingHeight;
    }

    public String getFloorHeight() {
        return floorHeight;
    }

    public void setFloorHeight(String floorHeight) {
        this.floorHeight = floorHeight;
    }

    public String getSkirtingHeight() {
        return skirtingHeight;
    }

    public void setSkirtingHeight(String skirtingHeight) {
        this.skirtingHeight = skirtingHeight;
    }
}
