/*
 * Holds a list of image sync entries together with a lastSyncTime string; unlike the video
 * response it does not extend ResponseBean.
 */
package air.com.jalreza.homedraw.a.response;

import air.com.jalreza.homedraw.a.bean.JiaSyncImageBean;

import java.util.List;

public class JiaSyncImageListRespone {
    private List<JiaSyncImageBean> items;
    /**
     * Kept as a string; no parsing happens here.
     */
    private String lastSyncTime;

    public List<JiaSyncImageBean> getItems() {
        return items;
    }

    public void setItems(List<JiaSyncImageBean> items) {
        this.items = items;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

}
