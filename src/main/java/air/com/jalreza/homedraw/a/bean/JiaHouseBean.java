/*
 * Serializable data holder for one house, so it can travel whole as an intent extra
 * (JMMViewActivity reads and returns it under "bean_extra") and be built by Gson from JSON. Every
 * member is a plain field or accessor, with no checks: counts may be any int and unset strings
 * stay null. The ids, dates, thumbUrl, clientId and userName have getters only and are filled from
 * JSON; the rest can also be changed through setters. Which id names the house depends on shared,
 * as JMMViewActivity shows.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

/**
 * A house as the engine and the server keep it: its ids (local house_id, server id), name
 * (village and building number), room counts, dates and sync state; for a house shared with the
 * user, userName is who shared it.
 */
public class JiaHouseBean implements Serializable {
    /**
     * Server id; JMMViewActivity makes it the engine's current house when shared is true.
     */
    private String id;
    /**
     * Local id; JMMViewActivity makes it the current house when shared is false.
     */
    private String house_id;
    private String village;
    private String buildingNo;
    private String createdAt;
    private long createdTime;
    private int beddingRooms;
    private int livingRooms;
    private int washingRooms;
    /**
     * Kept as an int, while housedata_need_sync is a String; both are stored exactly as given.
     */
    private int need_sync;
    private String housedata_need_sync;
    private String thumbUrl;
    private String clientId;
    private String vendorId;
    private boolean shared;
    /**
     * Field names, snake_case ones included, are the JSON keys that a default Gson (as in
     * JMMViewActivity) writes and reads, so renaming a field changes that JSON.
     */
    private String userName;

    public String getId() {
        return id;
    }

    public String getHouse_id() {
        return house_id;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCreatedTime() {
        return createdTime;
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

    public int getNeed_sync() {
        return need_sync;
    }

    public void setNeed_sync(int need_sync) {
        this.need_sync = need_sync;
    }

    public String getHousedata_need_sync() {
        return housedata_need_sync;
    }

    public void setHousedata_need_sync(String housedata_need_sync) {
        this.housedata_need_sync = housedata_need_sync;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getUserName() {
        return userName;
    }
}
