package cn.valririo.bean;

import java.util.List;

/**
 * The device location as the app keeps it: the names of the points of interest around it, nearest
 * first.
 */
public class JiaLocationBean {
    private List<String> poi;

    public List<String> getPoi() {
        return poi;
    }

    public void setPoi(List<String> poi) {
        this.poi = poi;
    }
}
