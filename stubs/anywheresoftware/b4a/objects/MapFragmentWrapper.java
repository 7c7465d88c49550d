// Plain stand-in for the B4A Google Maps library: no map is drawn (no Maps or Play services
// here). The layout's view stands where the map would be; once it is bound it raises
// <event>_ready, and GetMap gives a map object that holds the markers added to it.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MapFragmentWrapper extends ViewWrapper<View> {
    private GoogleMapWrapper map;

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        // posted, so that the code that loads the layout can Wait For the event first
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent2(MapFragmentWrapper.this, true, eventName + "_ready", false);
            }
        });
    }

    public GoogleMapWrapper GetMap() {
        if (map == null) {
            map = new GoogleMapWrapper();
            map.setObject(new java.util.ArrayList<MarkerWrapper.Marker>());
        }
        return map;
    }

    /** A point on the map. */
    public static class LatLngWrapper extends AbsObjectWrapper<double[]> {
        public double getLatitude() {
            return getObject()[0];
        }

        public double getLongitude() {
            return getObject()[1];
        }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<MarkerWrapper.Marker> {
        /** What a marker holds: its place, title and flags. */
        public static class Marker {
            double latitude;
            double longitude;
            String title;
            boolean draggable;
            boolean infoWindowShown;
        }

        public LatLngWrapper getPosition() {
            LatLngWrapper ll = new LatLngWrapper();
            ll.setObject(new double[] { getObject().latitude, getObject().longitude });
            return ll;
        }

        public void setDraggable(boolean value) {
            // Only stored here; in the B4A Google Maps library this lets the user drag the marker
            // on the map.
            getObject().draggable = value;
        }

        public void setInfoWindowShown(boolean value) {
            // Only stored here; in the B4A Google Maps library this shows or hides the marker's
            // info window.
            getObject().infoWindowShown = value;
        }
    }
}
