/*
 * Plain data holder for one house as the engine returns it. Callers read and write the public
 * fields directly, while the private id, createdTime and exampleHouse are reached only through
 * accessors. It implements Serializable, so every field added here must also be serializable.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * A house as the engine answers it (house queries and house info), read with Gson and fastjson.
 */
public class MJHouseBean implements Serializable {
    /**
     * _id and the private id are two separate fields; getId reads only id and never falls back to
     * _id.
     */
    public String _id;
    private String id;
    public String sceneId;
    public String village;
    public String buildingNo;
    public String thumbUrl;
    public String createdAt;
    /**
     * This class only writes it: setCreatedTime stores it and no getter returns it, while
     * createdAt is an unrelated String field.
     */
    private long createdTime;
    public int beddingRooms;
    public int livingRooms;
    public int washingRooms;
    private String exampleHouse;
    /**
     * These three flags are primitives, so they stay false when the response leaves them out.
     */
    public boolean hasDemandR;
    public boolean hasQuotationR;
    public boolean hasDemandQuantityR;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The class has a getter but no setter for this field, so only the JSON reader that fills the
     * fields can give it a value.
     */
    public String getExampleHouse() {
        return exampleHouse;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getBeddingRooms() {
        return beddingRooms;
    }

    public void setBeddingRooms(int beddingRooms) {
        this.beddingRooms = beddingRooms;
    }

    public int getLivingRooms() {
        return livingRooms;
    }

    public void setLivingRooms(int livingRooms) {
        this.livingRooms = livingRooms;
    }

    public int getWashingRooms() {
        return washingRooms;
    }

    public void setWashingRooms(int washingRooms) {
        this.washingRooms = washingRooms;
    }
}
