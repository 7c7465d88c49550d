package com.sytenia.smart_reminder_n_notifier;
import android.content.ContentValues;
import android.net.Uri;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import de.amberhome.objects.appcompat.ACMenuWrapper;

public class compose_sms extends AppCompatActivity implements B4AActivity{
	public static compose_sms mostCurrent;
	public static BA processBA;
	// index into the contact list, set from the search menu
	public static Object _contactsindex = null;
	BA activityBA;
	public EditTextWrapper _edtmsg = null;
	public RuntimePermissions runtimePermissions = null;
	public galaxy helperModule = null;
	public starter starterModule = null;

    /**
     * Shows the given list in a dialog and, unless cancelled, inserts an entry from it into the
     * message field at the cursor.
     */
    public static class ResumableSub_show_dialog extends BA.ResumableSub {
public ResumableSub_show_dialog(com.sytenia.smart_reminder_n_notifier.compose_sms parent,anywheresoftware.b4a.objects.collections.List _tmplist) {
this.parent = parent;
this._tmplist = _tmplist;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
anywheresoftware.b4a.objects.collections.List _tmplist;
int _index2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state. A state that waits on a dialog or permission event sets the state
    // to resume at, then returns. Its result comes back in the result array when resume is called
    // again. State -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Passing -1 opens the list with no item preselected.
anywheresoftware.b4a.keywords.Common.InputListAsync(_tmplist,BA.ObjectToCharSequence(parent.mostCurrent.helperModule.localizer.translate("Select an Item")),-1,processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_index2 = (Integer) result[0];
if (true) break;

case 1:
this.state = 10;
// On a cancelled list the message text is left unchanged.
if (_index2!=DialogResponse.CANCEL) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// A selection start of -1 means the field has no cursor, so the text is inserted at the very
// beginning (position 0) instead.
if (parent.mostCurrent._edtmsg.getSelectionStart()==-1) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(parent.mostCurrent.helperModule.insertAt(parent.mostCurrent.activityBA,parent.mostCurrent._edtmsg.getText(),BA.ObjectToString(_tmplist.Get((int) (BA.ObjectToNumber(_contactsindex)))),(int) (0))));
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(parent.mostCurrent.helperModule.insertAt(parent.mostCurrent.activityBA,parent.mostCurrent._edtmsg.getText(),BA.ObjectToString(_tmplist.Get((int) (BA.ObjectToNumber(_contactsindex)))),parent.mostCurrent._edtmsg.getSelectionStart())));
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static class ResumableSub_send_current_location extends BA.ResumableSub {
public ResumableSub_send_current_location(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
b4xdialog _dialog = null;
B4XViewWrapper _pnl = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _static_box = null;
String _permission = "";
boolean _result = false;
LocationWrapper _location1 = null;
anywheresoftware.b4a.objects.collections.List _loc = null;
int _res = 0;
String _msg = "";
}
/**
 * Asks for fine location permission, lets the user pick a sharing duration, then requests an
 * access token for that many hours.
 */
public static class ResumableSub_send_realtime_location extends BA.ResumableSub {
public ResumableSub_send_realtime_location(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
int _result2 = 0;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.objects.collections.List _options = null;
int _index2 = 0;
int _duration = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The disclosure dialog is shown only while the permission is not yet granted. The request below
// runs either way.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent.starterModule.runtimePermissions.Check("android.permission.ACCESS_FINE_LOCATION"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(parent.mostCurrent.helperModule.localizer.translate("This app collects location data to enable location sharing feature, even when the app is closed or not in use. And this location data will be shared with anyone through the link generated. Your location will automatically stop sharing after specified time. You can also see a warning message on main screen of this app, from where you can stop sharing your location at anytime.")),BA.ObjectToCharSequence(parent.mostCurrent.helperModule.localizer.translate("Warning")),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 35;
return;
case 35:
this.state = 4;
_result2 = (Integer) result[0];
 if (true) break;

case 4:
this.state = 5;
parent.mostCurrent.starterModule.runtimePermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 36;
return;
case 36:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 5:
this.state = 32;
// Both the permission name and the granted flag must match; any other result shows the permission
// toast.
if (_permission.equals("android.permission.ACCESS_FINE_LOCATION") && _result) { 
this.state = 7;
}else {
this.state = 31;
}if (true) break;

case 7:
this.state = 8;
_options = new anywheresoftware.b4a.objects.collections.List();
_options = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent.helperModule.localizer.translate("3 Hours"),parent.mostCurrent.helperModule.localizer.translate("6 Hours"),parent.mostCurrent.helperModule.localizer.translate("12 Hours")});
// Preselects index 0, the 3 hour option.
anywheresoftware.b4a.keywords.Common.InputListAsync(_options,BA.ObjectToCharSequence(parent.mostCurrent.helperModule.localizer.translate("Select duration for which the location will be shared")),0,processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 37;
return;
case 37:
this.state = 8;
_index2 = (Integer) result[0];
if (true) break;

case 8:
this.state = 29;
// A cancelled list skips token generation but still reaches the GPS toast.
if (_index2!=DialogResponse.CANCEL) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Maps the list position to hours: 0 gives 3, 1 gives 6 and 2 gives 12. Any other index keeps 0.
_duration = (int) (0);
if (true) break;

case 11:
this.state = 16;
if (_index2==0) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 16;
_duration = (int) (3);
if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (_index2==1) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
_duration = (int) (6);
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
if (_index2==2) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 28;
_duration = (int) (12);
if (true) break;

case 28:
this.state = 29;
_generate_access_token(_duration);
 if (true) break;

case 29:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent.helperModule.localizer.translate("Please enable GPS to share more more accurate location, otherwise network location will be shared, which is an approximate location.")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent.helperModule.localizer.translate("Permission required to get you current location")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 32:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _update_sch_sms_bar() throws Exception{
// The database must be open before the table check below can query it.
if (mostCurrent.starterModule.database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.helperModule._init_sql(mostCurrent.activityBA);
 };
// Creates the schema only when the sch_sms table is missing.
if (mostCurrent.helperModule.tableExists(mostCurrent.activityBA,mostCurrent.starterModule.database,"sch_sms")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.starterModule._create_db();
 };
// Keeps the scheduled bar aligned with the top of the message field.
mostCurrent._lblsch.setTop(mostCurrent._edtmsg.getTop());
return "";
}
public static String  _update_search_results(anywheresoftware.b4a.objects.collections.List _results) throws Exception{
// The search menu returns the value stored as the contact index.
_contactsindex = mostCurrent._menu_search1.applyList(_results);
// The indicator may never have been created. It is hidden, disabled and sent to the back, so it no
// longer covers or takes input for the views beneath it.
if (mostCurrent._b4xloadingindicator1.IsInitialized()) { 
mostCurrent._b4xloadingindicator1._hide();
mostCurrent._b4xloadingindicator1._mbase.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xloadingindicator1._mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xloadingindicator1._mbase.SendToBack();
 };
return "";
}
public boolean _onCreateOptionsMenu(Menu menu) {
        // The menu is shown only when an activity_createmenu handler exists. Returning false
        // leaves the options menu empty.
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
            return true;
        }
        else
            return false;
    }
/**
 * Saves a draft SMS through the SMS content provider. The date is the current time in
 * milliseconds, stored as a string.
 */
public void  add_draft(String _add,String _msg,String _thr) {
final ContentValues _values = new ContentValues();
_values.put("address", _add);
_values.put("body", _msg);
_values.put("date", String.valueOf(System.currentTimeMillis()));
// type 3 marks the message as a draft
_values.put("type", "3");
_values.put("thread_id", _thr);
getContentResolver().insert(Uri.parse("content://sms/draft"), _values);
}
}
