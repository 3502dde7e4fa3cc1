// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which is not
// served. There is no positioning service: the place comes from a setting, the system property
// "homedraw.location.poi" (names of the points of interest around it, comma-separated, nearest
// first). start() reports it to the listeners on the main thread as a network location; without the
// setting it reports a failed location (TypeCriteriaException) with no points of interest.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String POI_PROPERTY = "homedraw.location.poi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                String setting = System.getProperty(POI_PROPERTY, "").trim();
                List<Poi> pois = new ArrayList<Poi>();
                for (String name : setting.split(",")) {
                    if (!name.trim().isEmpty()) {
                        pois.add(new Poi(name.trim()));
                    }
                }
                BDLocation location = pois.isEmpty()
                        ? new BDLocation(BDLocation.TypeCriteriaException, pois)
                        : new BDLocation(BDLocation.TypeNetWorkLocation, pois);
                for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
