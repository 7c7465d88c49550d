// Plain stand-in for the B4A GPS library over the system LocationManager (GPS provider): Start
// raises <event>_locationchanged(LocationWrapper) with the last known location, if any, then with
// each update, until Stop.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GPS {
    private LocationManager manager;
    private String eventName;
    private LocationListener listener;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean IsInitialized() {
        return manager != null;
    }

    public boolean getGPSEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** minTime in milliseconds and minDistance in meters between updates (0 = every update). */
    public void Start(final BA ba, long minTime, float minDistance) {
        Stop();
        // Only _locationchanged is raised here. The GPS of the B4A library also raises
        // _userenabled when the provider is switched, _gpsstatus with the satellites and _nmea
        // with each sentence, and none of these ever happens with this stub.
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                raise(ba, location);
            }
        };
        try {
            final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener,
                    Looper.getMainLooper());
            // posted, so that the caller can Wait For the event first
            if (last != null) {
                BA.handler.post(new Runnable() {
                    public void run() {
                        if (listener != null)
                            raise(ba, last);
                    }
                });
            }
        } catch (SecurityException e) {
            BA.LogInfo("GPS: no location permission: " + e);
        }
    }

    public void Stop() {
        if (listener != null) {
            manager.removeUpdates(listener);
            listener = null;
        }
    }

    private void raise(BA ba, Location location) {
        LocationWrapper lw = new LocationWrapper();
        lw.setObject(location);
        ba.raiseEvent(this, eventName + "_locationchanged", lw);
    }
}
