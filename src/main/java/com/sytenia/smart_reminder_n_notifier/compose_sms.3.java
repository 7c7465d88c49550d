package com.sytenia.smart_reminder_n_notifier;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Activity with the message box and map dialog; the resumable sub reaches its views only through
 * the static mostCurrent instance.
 */
public class compose_sms extends AppCompatActivity implements B4AActivity {
    public static compose_sms mostCurrent;
    public static BA processBA;
    public static boolean _flag_isdialogopen = false;
    ActivityWrapper _activity;
    BA activityBA;
    public EditTextWrapper _edtmsg = null;
    public RuntimePermissions _permission = null;
    public MapFragmentWrapper.MarkerWrapper _selectedmarker = null;
    public MapFragmentWrapper _mapfragment1 = null;
    public B4XViewWrapper _edtsearchlocation = null;
    public B4XViewWrapper.XUI _xui = null;
    public looper _locationtracker = null;
    public galaxy _galaxy = null;
    public starter _starter = null;

    // Shows a map dialog, places a marker at the current (or last known) location and,
    // on confirmation, inserts a link to the selected location into the message text.
    public static class ResumableSub_send_current_location extends BA.ResumableSub {
        b4xdialog _dialog = null;
        B4XViewWrapper _pnl = null;
        Common.ResumableSubWrapper _static_box = null;
        String _permission = "";
        boolean _result = false;
        LocationWrapper _location1 = null;
        List _loc = null;
        int _res = 0;
        String _msg = "";
        compose_sms parent;

        /**
         * Each case sets the next state before it continues or returns; after a WaitFor the return
         * suspends the sub, and resume re-enters at the stored state with the event's arguments in
         * result.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _dialog = new b4xdialog();
                        _dialog._initialize(mostCurrent.activityBA,
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        mostCurrent._activity.getObject()));
                        _pnl = new B4XViewWrapper();
                        _pnl = mostCurrent._xui.CreatePanel(processBA, "");
                        _pnl.SetLayoutAnimated((int) (0), (int) (0), (int) (0),
                                Common.PerXToCurrent(80f, mostCurrent.activityBA),
                                Common.PerYToCurrent(80f, mostCurrent.activityBA));
                        // Loading this layout is what fills _edtsearchlocation and _mapfragment1,
                        // so it must come before they are styled or asked for a map.
                        _pnl.LoadLayout("static_location_map", mostCurrent.activityBA);
                        // dark gray background with a gray rounded border
                        mostCurrent._edtsearchlocation.SetColorAndBorder(-12303292, Common.DipToCurrent(1),
                                -7829368, Common.DipToCurrent((int) (5)));
                        mostCurrent._edtsearchlocation.setEditTextHint(BA.ObjectToCharSequence(
                                galaxy._localizer._translate("Search for places here")));
                        // Raised before the dialog is shown and cleared at state 36 once it
                        // closes, whatever the answer.
                        _flag_isdialogopen = true;
                        _static_box = new Common.ResumableSubWrapper();
                        // The dialog is shown without waiting; its wrapper is kept so state 24 can
                        // wait for the answer after the map and marker are set up.
                        _static_box = _dialog._showcustom(_pnl, galaxy._localizer._translate("Okay"), "",
                                galaxy._localizer._translate("Cancel"));
                        // GetMap is called only after the fragment reports ready, at state 33.
                        Common.WaitFor("mapfragment1_ready", processBA, this, null);
                        this.state = 33;
                        return;

                    case 1:
                        this.state = 6;
                        // A denied permission only leaves the my-location layer off; marker
                        // placement goes on either way.
                        if (_result) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 5;
                        continue;

                    case 3:
                        this.state = 6;
                        mostCurrent._googlemap1.setMyLocationEnabled(true);
                        continue;

                    case 5:
                        this.state = 6;
                        Common.LogImpl("572351768", "No permission!", 0);
                        continue;

                    case 6:
                        this.state = 9;
                        // The tracker is initialized once and reused on later calls.
                        if (!looper._gpstracker.IsInitialized()) {
                            this.state = 8;
                        }
                        continue;

                    case 8:
                        this.state = 9;
                        looper._gpstracker.Initialize("gps");
                        continue;

                    case 9:
                        this.state = 24;
                        if (looper._gpstracker.getGPSEnabled()) {
                            this.state = 11;
                            continue;
                        }
                        this.state = 13;
                        continue;

                    case 11:
                        this.state = 24;
                        // Zero interval and zero distance deliver every update, but only the first
                        // fix is waited for.
                        looper._gpstracker.Start(processBA, 0L, 0.0F);
                        Common.WaitFor("gps_locationchanged", processBA, this, null);
                        this.state = 35;
                        return;

                    case 13:
                        // GPS is off: fall back to the last known location
                        this.state = 14;
                        looper._locationfinder.Initialize(processBA, "es");
                        _loc = new List();
                        _loc = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                looper._locationfinder.findLastLocation(BA.ObjectToString(Common.Null)));
                        continue;

                    case 14:
                        this.state = 23;
                        // If no last location list comes back, no marker is added, and confirming
                        // later shows the toast at state 30.
                        if (_loc.IsInitialized()) {
                            this.state = 16;
                        }
                        continue;

                    case 16:
                        this.state = 17;
                        continue;

                    case 17:
                        this.state = 22;
                        // Items 2 and 3 are read only when the list has more than four items.
                        if (_loc.getSize() > 4) {
                            this.state = 19;
                            continue;
                        }
                        this.state = 21;
                        continue;

                    case 19:
                        // items 2 and 3 hold latitude and longitude
                        this.state = 22;
                        mostCurrent._selectedmarker = mostCurrent._googlemap1.AddMarker(
                                BA.ObjectToNumber(_loc.Get((int) (2))),
                                BA.ObjectToNumber(_loc.Get((int) (3))),
                                galaxy._localizer._translate("Selected location"));
                        continue;

                    case 21:
                        this.state = 22;
                        // With too few items, the marker starts at fixed coordinates; it can still
                        // be dragged.
                        mostCurrent._selectedmarker = mostCurrent._googlemap1.AddMarker(galaxy._jamshoro_lat,
                                galaxy._jamshoro_long,
                                galaxy._localizer._translate("Selected location"));
                        continue;

                    case 22:
                        this.state = 23;
                        mostCurrent._selectedmarker.setDraggable(true);
                        mostCurrent._selectedmarker.setInfoWindowShown(true);
                        continue;

                    case 23:
                        this.state = 24;
                        continue;

                    case 24:
                        this.state = 25;
                        Common.WaitFor("complete", processBA, this, _static_box);
                        this.state = 36;
                        return;

                    case 25:
                        this.state = 32;
                        // Cancel or any other response ends the sub without touching the message
                        // text.
                        if (_res == DialogResponse.POSITIVE) {
                            this.state = 27;
                        }
                        continue;

                    case 27:
                        this.state = 28;
                        continue;

                    case 28:
                        this.state = 31;
                        if (!mostCurrent._selectedmarker.IsInitialized()) {
                            this.state = 30;
                        }
                        continue;

                    case 30:
                        this.state = 31;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer._translate(
                                "No location is selected, click on a place in map to select location")), true);
                        // Returning here with no WaitFor ends the sub, so the message text stays
                        // unchanged.
                        return;

                    case 31:
                        this.state = 32;
                        // Example: user "ali", marker at 25.4, 68.2 and time zone offset 5 give
                        // "...visit: " followed by the link ending in "?lat=25.4&lng=68.2&tz=5". A
                        // missing stored username fills the placeholder with an empty string.
                        _msg = galaxy._localizer._translateformat(
                                "User {1} has shared a location with you. To view location, visit: ",
                                Common.ArrayToList(new Object[]{starter._sharedpref._get("Logged_username", "")}))
                                + "https://www.location-share.example/common/v2.php?lat="
                                + BA.NumberToString(mostCurrent._selectedmarker.getPosition().getLatitude())
                                + "&lng=" + BA.NumberToString(mostCurrent._selectedmarker.getPosition().getLongitude())
                                + "&tz=" + BA.NumberToString(DateTime.getTimeZoneOffset());
                        // insert the link at the cursor position of the message box
                        mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(galaxy._insertat(mostCurrent.activityBA,
                                mostCurrent._edtmsg.getText(), _msg, mostCurrent._edtmsg.getSelectionStart())));
                        continue;

                    case 32:
                        this.state = -1;
                        continue;

                    case 33:
                        this.state = 1;
                        // Reached only after the map is ready; the permission request follows
                        // because state 1 needs its result.
                        mostCurrent._googlemap1 = mostCurrent._mapfragment1.GetMap();
                        starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.ACCESS_FINE_LOCATION");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 34;
                        return;

                    case 34:
                        this.state = 1;
                        // The permission result event passes the permission name and whether it
                        // was granted.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;

                    case 35:
                        this.state = 24;
                        // The marker from the first GPS fix replaces any earlier selection; it
                        // stays draggable so the user can adjust it.
                        _location1 = (LocationWrapper) result[0];
                        mostCurrent._selectedmarker = mostCurrent._googlemap1.AddMarker(_location1.getLatitude(),
                                _location1.getLongitude(),
                                galaxy._localizer._translate("Selected location"));
                        mostCurrent._selectedmarker.setDraggable(true);
                        mostCurrent._selectedmarker.setInfoWindowShown(true);
                        continue;

                    case 36:
                        this.state = 25;
                        _res = (Integer) result[0];
                        _flag_isdialogopen = false;
                        continue;

                    default:
                        continue;
                }
            }
        }
    }
}
