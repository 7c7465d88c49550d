// Plain stand-in for the last-known-location helper that the looper holds as _locationfinder (its
// library is not named by the app's code): findLastLocation gives the newest location the system
// knows as [provider, time, latitude, longitude, accuracy], or null when there is none.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class LocationFinder {
    private LocationManager manager;

    public void Initialize(BA ba, String eventName) {
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** provider: that provider's location; any other text (the app passes Null) the newest of all. */
    public java.util.List<Object> findLastLocation(String provider) {
        Location best = null;
        java.util.List<String> all = manager.getAllProviders();
        for (String p : all.contains(provider) ? Arrays.asList(provider) : all) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime()))
                    best = l;
            } catch (SecurityException e) {
                BA.LogInfo("LocationFinder: no location permission: " + e);
            }
        }
        if (best == null)
            return null;
        return new ArrayList<Object>(Arrays.<Object>asList(best.getProvider(), best.getTime(), best.getLatitude(),
                best.getLongitude(), (double) best.getAccuracy()));
    }
}
