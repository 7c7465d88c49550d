// Plain stand-in for the B4A Google Maps library's map (see MapFragmentWrapper): nothing is
// drawn; the map holds its markers and the my-location setting.
package anywheresoftware.b4a.objects;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GoogleMapWrapper extends AbsObjectWrapper<ArrayList<MapFragmentWrapper.MarkerWrapper.Marker>> {
    private boolean myLocationEnabled;

    public MapFragmentWrapper.MarkerWrapper AddMarker(double latitude, double longitude, String title) {
        MapFragmentWrapper.MarkerWrapper.Marker m = new MapFragmentWrapper.MarkerWrapper.Marker();
        m.latitude = latitude;
        m.longitude = longitude;
        m.title = title;
        getObject().add(m);
        MapFragmentWrapper.MarkerWrapper mw = new MapFragmentWrapper.MarkerWrapper();
        mw.setObject(m);
        return mw;
    }

    public void setMyLocationEnabled(boolean value) {
        // Only stored here; in the B4A Google Maps library this turns the map's my-location layer
        // on or off.
        myLocationEnabled = value;
    }
}
