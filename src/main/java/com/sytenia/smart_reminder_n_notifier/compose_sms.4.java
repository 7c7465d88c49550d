package com.sytenia.smart_reminder_n_notifier;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

/**
 * Screen with the message editor and the reminder date and time pickers. The static date and time
 * keep their value across instances, and 0 means not chosen yet.
 */
public class compose_sms extends AppCompatActivity implements B4AActivity{
	public static compose_sms mostCurrent;
	public static BA processBA;
public static boolean _flag_isdialogopen = false;
public static long _remind_date = 0L;
public static long _remind_time = 0L;
ActivityWrapper _activity;
BA activityBA;
public EditTextWrapper _edtmsg = null;
public B4XViewWrapper.XUI xui = null;
public ButtonWrapper _btndatepick = null;
public ButtonWrapper _btntimepick = null;
public LabelWrapper _lbldatepick = null;
public LabelWrapper _lbltimepick = null;
public galaxy _galaxy = null;
public starter _starter = null;

/**
 * Waits for the schedule dialog and refreshes the send button icon only when it returns true. A
 * false result ends with nothing changed.
 */
public static class ResumableSub_sch_ind_sms_caller extends BA.ResumableSub {
public ResumableSub_sch_ind_sms_caller(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
boolean _completed = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// When the dialog sub returns, state 5 stores its Boolean result and loops back to state 1 to test
// it.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _sch_ind_sms());
this.state = 5;
return;

case 1:
this.state = 4;
if (_completed) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// the schedule dialog was confirmed, refresh the send button icon
_send_btn_sch_icon_upd();
 if (true) break;

case 4:
this.state = -1;
 if (true) break;

case 5:
this.state = 1;
_completed = (Boolean) result[0];
 if (true) break;
}
}

}
}

/**
 * Shows the date and time picker dialog. It returns true only when Set is pressed with both a date
 * and a time chosen; Cancel, dismissal or a missing value all return false.
 */
public static class ResumableSub_sch_ind_sms extends BA.ResumableSub {
public ResumableSub_sch_ind_sms(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
B4XViewWrapper _pnl = null;
b4xdialog _dia = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_pnl = new B4XViewWrapper();
_pnl = mostCurrent.xui.CreatePanel(processBA,"");
// Starts 90% of the screen wide and 86dip tall. The height is reset in state 11, after the
// layout's buttons exist.
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(90,mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56+30)));
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_pnl.LoadLayout("DateTimePicker",mostCurrent.activityBA);
_dia = new b4xdialog();
// The dialog is parented to the activity's own view.
_dia._initialize(mostCurrent.activityBA,(B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject())));
mostCurrent._lbldatepick.setText(BA.ObjectToCharSequence(galaxy._localizer.translate("Date to Remind")));
mostCurrent._lbltimepick.setText(BA.ObjectToCharSequence(galaxy._localizer.translate("Time to Remind")));
mostCurrent._lbldatepick.setTextColor(galaxy._def_label_textcolor);
mostCurrent._lbltimepick.setTextColor(galaxy._def_label_textcolor);
galaxy._set_datetime_format(mostCurrent.activityBA);
 if (true) break;

case 1:
this.state = 6;
// A date of 0 means none was picked yet, so the button shows the translated "Select Date" prompt
// instead.
if (_remind_date>0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._btndatepick.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_remind_date)));
 if (true) break;

case 5:
this.state = 6;
mostCurrent._btndatepick.setText(BA.ObjectToCharSequence(galaxy._localizer.translate("Select Date")));
 if (true) break;

case 6:
this.state = 11;
if (_remind_time>0) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
mostCurrent._btntimepick.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_remind_time)));
 if (true) break;

case 10:
this.state = 11;
mostCurrent._btntimepick.setText(BA.ObjectToCharSequence(galaxy._localizer.translate("Select Time")));
 if (true) break;

case 11:
this.state = 12;
// Trims the panel to end 5dip below the time button. At density 1, a button top of 60 and a height
// of 48 give 113.
_pnl.setHeight((int) (mostCurrent._btntimepick.getTop()+mostCurrent._btntimepick.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// Set before showing and cleared in state 22 once the result arrives, so other code can tell the
// dialog is on screen.
_flag_isdialogopen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _dia.Show(_pnl,galaxy._localizer.translate("Set"),"",galaxy._localizer.translate("Cancel")));
this.state = 22;
return;

case 12:
this.state = 21;
if (_result==DialogResponse.POSITIVE) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 20;
// Both values must be nonzero. If Set is pressed with either missing, a toast is shown and false
// is returned.
if (_remind_time!=0 && _remind_date!=0) { 
this.state = 19;
}else {
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.translate("Select Date and Time First")),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 22:
this.state = 12;
_result = (Integer) result[0];
_flag_isdialogopen = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;
}
}

}
}

/**
 * Requests a share token for the logged-in email and the given duration, then inserts a link
 * carrying that token at the cursor.
 */
public static class ResumableSub_generate_access_token extends BA.ResumableSub {
public ResumableSub_generate_access_token(com.sytenia.smart_reminder_n_notifier.compose_sms parent,int _duration) {
this.parent = parent;
this._duration = _duration;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
int _duration;
httpjob _get_token_job = null;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _tmp = null;
String _msg = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(galaxy._localizer.translate("connecting to server...")));
// Sleep(0) yields once so the progress dialog is drawn before the HTTP job starts in state 23.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 23;
return;

case 1:
this.state = 22;
// The job name check ties the handling to this request only. A failed job skips straight to
// cleanup.
if (_j._success && _j._jobname.equals("get_token_job")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_json.Initialize(_j.GetString());
_tmp = new anywheresoftware.b4a.objects.collections.Map();
_tmp = _json.NextObject();
 if (true) break;

case 4:
this.state = 21;
if (_tmp.ContainsKey((Object)("code"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 20;
// Only a code of 192 leads to saving the token. Any other code shows the response's error text, if
// it has one.
if (192==BA.ObjectToNumber(_tmp.Get((Object)("code")))) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
if (_tmp.ContainsKey((Object)("token"))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
galaxy._savetoken(mostCurrent.activityBA,BA.ObjectToString(_tmp.Get((Object)("token"))),_duration);
// Link parameters are the logged email, the token and the device's time zone offset in hours, e.g.
// 5.5 for UTC+05:30.
_msg = galaxy._localizer.translateWithArgs("User {1} has shared his/ her location with you. To view location, visit: ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{starter._keyvaluestore.Get("Logged_username","")}))+"https://www.reminder-service.example/common/v.php?email="+BA.ObjectToString(starter._keyvaluestore.Get("Logged_email",""))+"&token="+BA.ObjectToString(_tmp.Get((Object)("token")))+"&tz="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset());
// insert the shared link at the cursor position
mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(galaxy._insertat(mostCurrent.activityBA,mostCurrent._edtmsg.getText(),_msg,mostCurrent._edtmsg.getSelectionStart())));
 if (true) break;

case 13:
this.state = 20;
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 19;
if (_tmp.ContainsKey((Object)("error"))) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_tmp.Get((Object)("error"))),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = -1;
// Every path ends here, including failed jobs and responses without a code, so the jobs are
// released and the progress dialog is hidden.
_j.Release();
_get_token_job.Release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 23:
this.state = 1;
_get_token_job = new httpjob();
_get_token_job._initialize(processBA,"get_token_job",compose_sms.getObject());
_get_token_job._post("https://www.reminder-service.example/common/generate_token.php",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("email"),starter._keyvaluestore.Get("Logged_email",""),(Object)("duration"),(Object)(_duration),(Object)("Content-Type"),(Object)("application/json")}),(anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_get_token_job));
this.state = 24;
return;

case 24:
this.state = 1;
_j = (httpjob) result[0];
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
 if (true) break;
}
}

}
}
}
