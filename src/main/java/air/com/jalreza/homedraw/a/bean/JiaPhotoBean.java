package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

/**
 * One photo of a house: its engine file id, file name and local path, server url, name, notes
 * (JSON list of the marks drawn on it) and sync flag.
 */
public class JiaPhotoBean implements Serializable {
    private String file_id;
    private String houseId;
    private String filename;
    private String local_path;
    private String url;
    private String name;
    private String notes;
    private int need_sync;

    public String getFile_id() {
        return file_id;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getFilename() {
        return filename;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public int getNeed_sync() {
        return need_sync;
    }
}
