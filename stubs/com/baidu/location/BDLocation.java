// Stand-in for the Baidu location SDK's result (com.baidu.location.BDLocation), which is not served:
// the result type and the points of interest around the place.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final List<Poi> poiList;

    BDLocation(int locType, List<Poi> poiList) {
        this.locType = locType;
        this.poiList = poiList;
    }

    public int getLocType() {
        return locType;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
