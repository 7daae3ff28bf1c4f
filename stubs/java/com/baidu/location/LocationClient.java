// Stand-in for the Baidu location SDK's LocationClient: a device whose position comes from the
// system properties location.latitude, location.longitude, location.city and location.address.
// start() posts one fix to each registered listener on the main looper, while the client is
// still started. Without both latitude and longitude the fix is a failed one (loc type 167,
// coordinates Double.MIN_VALUE, no city, no address); with them it has loc type 161.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = readFix();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(fix);
                    }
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

    private static BDLocation readFix() {
        try {
            double lat = Double.parseDouble(System.getProperty("location.latitude"));
            double lng = Double.parseDouble(System.getProperty("location.longitude"));
            return new BDLocation(lat, lng, System.getProperty("location.city"),
                    System.getProperty("location.address"), 161);
        } catch (RuntimeException e) {
            // missing (null) or unreadable coordinates: no fix
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, 167);
        }
    }
}
