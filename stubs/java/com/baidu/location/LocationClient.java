// Stand-in for the Baidu location SDK (com.baidu.location, device service not rebuilt). start() reports one
// result to the registered listeners on the main thread: the fix a test gave with setTestLocation(), else the
// fix in the system property "baidu.location" ("lat,lng[,city,district,street,streetNumber,poiName]"), else a
// failure (type 62, no coordinates, no POIs).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY_LOCATION = "baidu.location";
    private static BDLocation testLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** Test hook: the fix every client reports from now on; null goes back to the property / failure. */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation currentLocation() {
        if (testLocation != null) {
            return testLocation;
        }
        BDLocation location = new BDLocation();
        String value = System.getProperty(PROPERTY_LOCATION);
        if (TextUtils.isEmpty(value)) {
            return location;
        }
        String[] parts = value.split(",", -1);
        try {
            // Latitude and longitude are kept as given whatever coorType was set; the Baidu SDK
            // converts them to the requested type.
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return new BDLocation();
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        if (option.isNeedAddress()) {
            location.setAddress(part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5));
        }
        String poiName = part(parts, 6);
        if (option.isNeedPoiList() && poiName != null) {
            List<Poi> pois = new ArrayList<>();
            pois.add(new Poi("0", poiName, 1));
            location.setPoiList(pois);
        }
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length && !parts[index].trim().isEmpty() ? parts[index].trim() : null;
    }
}
