/*
 * Creates a singleton lazily. initLocation scans the enabled providers and keeps the most recent
 * fix, and isActive reports whether a scan finished with permission.
 */
package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.location.Location;

/**
 * Keeps the device's last known location, read once the location is initialised.
 */
public class LocationManager {

    private static LocationManager mInstance;

    private boolean active;
    private Location location;

    public static synchronized LocationManager getmInstance() {
        if (mInstance == null) {
            mInstance = new LocationManager();
        }
        return mInstance;
    }

    public boolean isActive() {
        return active;
    }

    public void initLocation(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Reads only enabled providers. The newest fix by time wins, and a kept location is
            // replaced only by a later one.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            // Reached only when no SecurityException was thrown during the scan.
            active = true;
        } catch (SecurityException e) {
            // Without the location permission there is nothing to keep.
        }
    }
}
