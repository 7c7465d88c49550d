/*
 * Shows a single stored reminder as an alarm screen: it rings the chosen alarm tone until the user
 * dismisses or snoozes it, then writes the outcome to the messages table, starts the looper
 * service and finishes. onCreate waits for the first layout pass, then afterFirstLayout raises
 * globals, activity_create and activity_resume, which run _globals, _activity_create and
 * _activity_resume. The static subs reach views and modules through mostCurrent, and the static
 * _recordid picks the row to show. tickTimer calls _t_tick every second, which restarts the
 * ringtone whenever it has stopped. Pausing because the user closed the screen while tickTimer is
 * still running counts as a snooze.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.RingtoneManagerWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class showalarm extends Activity implements B4AActivity{
	/**
	 * The instance that is currently in front. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Every static sub below reaches views and modules through it, so it
	 * must be non-null when they run.
	 */
	public static showalarm mostCurrent;
	/**
	 * Stops WaitForLayout from running afterFirstLayout twice. Each onCreate resets it to false so
	 * the new instance gets its own create pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised, and is passed to
	 * _activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes
     * it, so two alarm screens are not left stacked.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Shared by every instance in the process. _process_globals creates it, and _activity_create
     * initializes it only once, with a 1000 ms interval and the event prefix "t".
     */
    public static Timer tickTimer = null;
/**
 * Id of the messages row to show. _process_globals sets it to -1, and only values of 0 or more
 * make _activity_create and _activity_resume load a row.
 */
public static int _recordid = 0;
/**
 * Height in pixels of the banner strip at the bottom of the screen, chosen in _activity_create
 * from screen size and orientation.
 */
public static int _bottomoffset = 0;
public Common __c = null;
public RingtoneManagerWrapper _ringtoneplayer = null;
public JavaObject _javaobject = null;
public JavaObject _ringtone = null;
public ContentResolverWrapper.UriWrapper _tone = null;
public PanelWrapper _cv = null;
public PanelWrapper _mp = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblmsg = null;
public ButtonWrapper _btndismiss = null;
public ButtonWrapper _btnsnooze = null;
public LabelWrapper _lblabove = null;
public LabelWrapper _lbldismiss = null;
public LabelWrapper _lblsnooze = null;
public MediaPlayerWrapper _player = null;
public AdViewWrapper _adview = null;
public LabelWrapper _lbltime = null;
public ImageViewWrapper _ivimg = null;
public dateutils _dateutils = null;
public main _main = null;
public looper _looper = null;
public checker _checker = null;
public galaxy _galaxy = null;
public starter _starter = null;
public ask _ask = null;
public sms_view_act _sms_view_act = null;
public view_sms2 _view_sms2 = null;
public msg_queue_process _msg_queue_process = null;
public asso_contact_to_group _asso_contact_to_group = null;
public msg_queue_frm _msg_queue_frm = null;
public birthday_frm _birthday_frm = null;
public notificationservice _notificationservice = null;
public about_frm _about_frm = null;
public add_birthday _add_birthday = null;
public add_group _add_group = null;
public add_msg _add_msg = null;
public add_reminder _add_reminder = null;
public birthday_reminder _birthday_reminder = null;
public birthdays_scanner _birthdays_scanner = null;
public browse _browse = null;
public compose_sms _compose_sms = null;
public dashboard _dashboard = null;
public firebasemessaging _firebasemessaging = null;
public guide _guide = null;
public login_layout _login_layout = null;
public notifications_list_window _notifications_list_window = null;
public options_frm _options_frm = null;
public other_apps _other_apps = null;
public purchase _purchase = null;
public register_act _register_act = null;
public secret_box_act _secret_box_act = null;
public secret_box_view_sms _secret_box_view_sms = null;
public send_group_msg_now _send_group_msg_now = null;
public send_msg_individual _send_msg_individual = null;
public shortcutactivity _shortcutactivity = null;
public sizetofit _sizetofit = null;
public sms_sharing _sms_sharing = null;
public statemanager _statemanager = null;
public suggestions _suggestions = null;
public view_msgs _view_msgs = null;
public welcome _welcome = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Caches the subExists lookups for the key events so each lookup runs once per instance.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA and registers its subs. Later
        // instances only finish a stale previous instance, if one exists.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.showalarm");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (showalarm).");
                p.finish();
            }
        }
        // The activity stays marked as paused until afterFirstLayout has built activityBA and
        // raised the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here, 5 ms later, only when startFromActivity returns true.
        // In every case wl is also handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Re-posts itself every 5 ms until the layout has a non-zero width. It then fixes the measured
     * width and height into the layout params and starts the create sequence once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // keep waiting until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity-level BA and the activity wrapper, initializes the globals and raises
     * activity_create and then activity_resume. If another instance has become current meanwhile,
     * it does nothing.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.showalarm");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.showalarm", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (showalarm) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If another instance took over during activity_create, resume is not raised for this
        // instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (showalarm) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so that menu items added during create
        // show up on API 11 and above. A failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Loads the "showAlarm" layout, adds the banner ad, sets colors and translated captions, resolves
 * the alarm ringtone, prepares the timer and loads the row named by _recordid. Example banner size
 * at density 2: a small portrait screen gets 50 dip, or 100 px. On an 800 px tall screen the ad is
 * first placed at y = 700. When the ad is initialized, its top is then moved to 2 dip below _cv.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("showAlarm",mostCurrent.activityBA);
// Black with alpha 128, so whatever lies behind the activity shows through at half opacity.
mostCurrent._activity.setColor(Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
// The ad view is built only once and only when Google Play services are available. The same check
// guards every later use of the ad view.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && !mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"adview1",mostCurrent._galaxy._admob_banner_id,AdViewWrapper.SIZE_SMART_BANNER);
 };
// Screens under 6 inches get 32 dip in landscape (100%x > 100%y) or 50 dip in portrait. Larger
// screens get 90 dip.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_bottomoffset = Common.DipToCurrent((int) (32));
 }else {
_bottomoffset = Common.DipToCurrent((int) (50));
 };
 }else {
_bottomoffset = Common.DipToCurrent((int) (90));
 };
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._adview.IsInitialized()) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),Common.DipToCurrent((int) (0)),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_bottomoffset);
mostCurrent._galaxy._loadad(mostCurrent.activityBA,mostCurrent._adview);
 };
mostCurrent._cv.setColor(Colors.RGB((int) (66),(int) (66),(int) (66)));
mostCurrent._mp.setColor(Colors.LightGray);
mostCurrent._lblabove.setColor(Colors.Transparent);
mostCurrent._lblabove.setTextColor(Colors.LightGray);
mostCurrent._lblabove.setGravity(Gravity.CENTER);
mostCurrent._lbltitle.setTextColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._lbltitle.setGravity(Gravity.CENTER);
mostCurrent._lblmsg.setTextColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._lblmsg.setGravity((int) (Gravity.LEFT+Gravity.TOP));
mostCurrent._lbltime.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._lbltime.setTextColor(Colors.LightGray);
mostCurrent._lbltime.setGravity(Gravity.CENTER);
mostCurrent._btndismiss.setTextColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._btnsnooze.setTextColor(mostCurrent._galaxy._def_bgcolor);
// Both buttons get a fully transparent background with zero corner radius and zero border, so only
// their text shows.
ColorDrawable _cd = new ColorDrawable();
_cd.Initialize2(Colors.Transparent,(int) (0),(int) (0),Colors.Transparent);
mostCurrent._btndismiss.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_cd.Initialize2(Colors.Transparent,(int) (0),(int) (0),Colors.Transparent);
mostCurrent._btnsnooze.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._btnsnooze.setHeight(Common.DipToCurrent((int) (60)));
mostCurrent._btndismiss.setHeight(Common.DipToCurrent((int) (60)));
// The captions from the layout are run through the localizer, and each caption label is made as
// wide as the button under it.
mostCurrent._lbldismiss.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._lbldismiss.getText())));
mostCurrent._lbldismiss.setWidth(mostCurrent._btndismiss.getWidth());
mostCurrent._lbldismiss.setTextColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._lblsnooze.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._lblsnooze.getText())));
mostCurrent._lblsnooze.setWidth(mostCurrent._btnsnooze.getWidth());
mostCurrent._lblsnooze.setTextColor(mostCurrent._galaxy._def_bgcolor);
// _javaobject points at the static RingtoneManager class. _ringtone first holds the context and is
// then replaced by the Ringtone that getRingtone(context, uri) returns.
mostCurrent._javaobject.InitializeStatic("android.media.RingtoneManager");
mostCurrent._ringtone.InitializeContext(processBA);
// use the stored alarm tone if the settings store is available, otherwise the system default
if (mostCurrent._starter._keyvaluestore.IsInitialized()) { 
// The stored "alarm_tone" value is used when present. The default alarm URI serves as the fallback
// both for a missing key and when the store is not initialized.
mostCurrent._tone.Parse(BA.ObjectToString(mostCurrent._starter._keyvaluestore._getdefault("alarm_tone",mostCurrent._ringtoneplayer.GetDefault(RingtoneManagerWrapper.TYPE_ALARM))));
 }else {
mostCurrent._tone.Parse(mostCurrent._ringtoneplayer.GetDefault(RingtoneManagerWrapper.TYPE_ALARM));
 };
mostCurrent._ringtone = mostCurrent._javaobject.RunMethodJO("getRingtone",new Object[]{mostCurrent._ringtone.getObject(),mostCurrent._tone.getObject()});
// The media player gets the event prefix "mplayer", so _mplayer_complete runs each time playback
// ends.
mostCurrent._player.Initialize2(processBA,"mplayer");
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.setTop(mostCurrent._cv.getTop()+mostCurrent._cv.getHeight()+Common.DipToCurrent((int) (2)));
 };
// The timer is initialized only on its first use in the process. Its tick event goes to _t_tick.
if (tickTimer.IsInitialized()==Common.False) { 
tickTimer.Initialize(processBA,"t",(long) (1000));
tickTimer.setInterval((long) (1000));
 };
// On SDK 15 and above, logSentFriendRequestEvent is called on this activity through a JavaObject.
// Any exception is stored as the last exception and logged, and create carries on.
if (Phone.getSdkVersion()>=15) { 
try {
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethod("logSentFriendRequestEvent",(Object[])(Common.Null));
 } 
       catch (Exception e176) {
			processBA.setLastException(e176);
Common.LogImpl("5104726666",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
if (_recordid>=0) { 
_load2(_recordid);};
return "";
}
/**
 * The sounds stop only when the user closed the screen (the activity is finishing), so a pause
 * without finishing keeps ringing. Dismiss and snooze disable tickTimer before they call Finish,
 * so the snooze check at the end never fires a second time for them.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._player.IsPlaying() && _userclosed) { 
mostCurrent._player.Stop();};
if (BA.ObjectToBoolean(mostCurrent._ringtone.RunMethod("isPlaying",(Object[])(Common.Null))) && _userclosed) { 
mostCurrent._ringtone.RunMethod("stop",(Object[])(Common.Null));};
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Pause();
 };
// closing the screen while the alarm is still active snoozes it
if (tickTimer.getEnabled() && _userclosed) { 
_btnsnooze_click();};
return "";
}
/**
 * Resumes the ad, starts the ringtone if it is silent, enables the one-second timer and reloads
 * the row, so the screen and sound come back after every resume.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Resume();
 };
if (!mostCurrent._player.IsPlaying()) { 
 };
// isPlaying returns a boxed Boolean, so it is compared with equals against False.
if (mostCurrent._ringtone.RunMethod("isPlaying",(Object[])(Common.Null)).equals((Object)(Common.False))) { 
mostCurrent._ringtone.RunMethod("play",(Object[])(Common.Null));
 };
tickTimer.setEnabled(Common.True);
if (_recordid>=0) { 
_load2(_recordid);};
return "";
}
/**
 * Ends the alarm for good. It records the last-notified time through galaxy, stops the timer and
 * resets alarm_time to the row's set_time. Example: with after_every_days 0 the row ends with
 * alarm_done 1. With 3 it keeps alarm_done 0, so it stays active. If the row is missing, a
 * translated error box is shown. The looper service is then started and the screen finishes.
 */
public static String  _btndismiss_click() throws Exception{
main._reminderitem _ri = null;
SQL.CursorWrapper _cursor1 = null;
SQL.CursorWrapper _cursor = null;
// Only the id is filled in, and that id is all that is passed to _update_message_last_notified
// here.
_ri = new main._reminderitem();
_ri.id = _recordid;
mostCurrent._galaxy._update_message_last_notified(mostCurrent.activityBA,_ri);
tickTimer.setEnabled(Common.False);
_cursor1 = new SQL.CursorWrapper();
_cursor = new SQL.CursorWrapper();
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery2("SELECT * FROM messages WHERE id=?",new String[]{BA.NumberToString(_recordid)}));
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition((int) (0));
// This sets the process-wide DateTime time format to HH:mm, which later DateTime.Time calls in the
// app will see.
DateTime.setTimeFormat("HH:mm");
// Dismissing stores set_time back as alarm_time; only a reminder that does not repeat
// (after_every_days 0) is marked done below.
mostCurrent._starter._database.ExecNonQuery2("UPDATE messages SET alarm_time=?, alarm_done=? WHERE id=?",Common.ArrayToList(new Object[]{(Object)(_cursor1.GetLong("set_time")),(Object)(0),(Object)(_recordid)}));
if (_cursor1.GetInt("after_every_days")==0) { 
mostCurrent._starter._database.ExecNonQuery2("UPDATE messages SET alarm_done=? WHERE id=?",Common.ArrayToList(new Object[]{(Object)(1),(Object)(_recordid)}));
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Information not available in database")),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Error")),processBA);
 };
_cursor1.Close();
 // the next reminder that is already due rings at once
Common.StartService(processBA,(Object)(mostCurrent._looper.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Disables the timer first, so the pause caused by Finish does not snooze a second time. It then
 * pushes alarm_time five minutes past now and clears alarm_done. Example: now = 1,000,000 ms plus
 * 5 × 60,000 gives 1,300,000. After that it restarts the looper, shows a toast and reruns the
 * starter's scheduler with True.
 */
public static String  _btnsnooze_click() throws Exception{
tickTimer.setEnabled(Common.False);
DateTime.setTimeFormat("HH:mm");
// re-arm the alarm five minutes from now
mostCurrent._starter._database.ExecNonQuery("UPDATE messages SET alarm_time="+BA.NumberToString(DateTime.getNow()+5L*DateTime.TicksPerMinute)+", alarm_done=0 WHERE id="+BA.NumberToString(_recordid));
Common.StartService(processBA,(Object)(mostCurrent._looper.getObject()));
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Alarm Snoozed")),Common.True);
mostCurrent._starter._scheduler(Common.True);
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs for every new instance through the "globals" event and creates fresh wrappers. LoadLayout
 * in _activity_create then binds the views to them. The static _bottomoffset is reset here as
 * well.
 */
public static String  _globals() throws Exception{
mostCurrent._ringtoneplayer = new RingtoneManagerWrapper();
mostCurrent._javaobject = new JavaObject();
mostCurrent._ringtone = new JavaObject();
mostCurrent._tone = new ContentResolverWrapper.UriWrapper();
mostCurrent._cv = new PanelWrapper();
mostCurrent._mp = new PanelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lblmsg = new LabelWrapper();
mostCurrent._btndismiss = new ButtonWrapper();
mostCurrent._btnsnooze = new ButtonWrapper();
mostCurrent._lblabove = new LabelWrapper();
mostCurrent._lbldismiss = new LabelWrapper();
mostCurrent._lblsnooze = new LabelWrapper();
mostCurrent._player = new MediaPlayerWrapper();
_bottomoffset = 0;
mostCurrent._adview = new AdViewWrapper();
mostCurrent._lbltime = new LabelWrapper();
mostCurrent._ivimg = new ImageViewWrapper();
return "";
}
/**
 * Shows the full message text in a dialog titled with the translated word "Message", for text that
 * does not fit the label.
 */
public static String  _lblmsg_click() throws Exception{
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._lblmsg.getText()),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Message")),processBA);
return "";
}
/**
 * Sets _recordid and, when the database is open, reads the row with that id. For each row whose
 * "reminded" is not 1, it fills the title from "cell", the message from "body" and the time label.
 * It also adjusts the layout for the image. A row with reminded 1, or no row at all (the limit is
 * -1), leaves the views unchanged. The scheduler call at the end runs even when the database is
 * not open.
 */
public static String  _load2(int _id) throws Exception{
SQL.CursorWrapper _cursor = null;
String _image_name = "";
String _image_dir = "";
_recordid = _id;
if (mostCurrent._starter._database.IsInitialized()) { 
_cursor = new SQL.CursorWrapper();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT * FROM messages WHERE (id="+BA.NumberToString(_id)+")"));
{
final int step6 = 1;
final int limit6 = (int) (_cursor.getRowCount()-1);
for (int _i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_cursor.setPosition(_i);
if (_cursor.GetInt("reminded")!=1) { 
_recordid = _cursor.GetInt("id");
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_cursor.GetString("cell")));
mostCurrent._lblmsg.setText(BA.ObjectToCharSequence(_cursor.GetString("body")));
mostCurrent._galaxy._set_datetime_format(mostCurrent.activityBA);
// The date and the time of set_time are joined by two tab characters, in whatever format
// _set_datetime_format has just applied.
mostCurrent._lbltime.setText(BA.ObjectToCharSequence(DateTime.Date(_cursor.GetLong("set_time"))+BA.ObjectToString(Common.Chr((int) (9)))+BA.ObjectToString(Common.Chr((int) (9)))+DateTime.Time(_cursor.GetLong("set_time"))));
_image_name = _cursor.GetString("image_name");
_image_dir = _cursor.GetString("image_dir");
// Null columns become empty strings so the trim and length check below cannot fail.
if (_image_dir== null) { 
_image_dir = "";};
if (_image_name== null) { 
_image_name = "";};
// The image is shown only when its trimmed name is longer than 3 characters. Example: "a.png" (5)
// is shown, while "abc" (3) hides the image view.
if (_image_name.trim().length()>3) { 
mostCurrent._ivimg.setEnabled(Common.True);
mostCurrent._ivimg.setVisible(Common.True);
mostCurrent._galaxy._resizebitmaptoview(mostCurrent.activityBA,(B4XViewWrapper.B4XBitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(mostCurrent._galaxy._get_bitmap_from_uri(mostCurrent.activityBA,_image_dir,_image_name).getObject()))),(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._ivimg.getObject())));
mostCurrent._ivimg.setGravity(Gravity.TOP);
// In landscape with an image, _cv and the label above it span the full screen width.
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._cv.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblabove.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 };
 }else {
// Without an image, the message label is set to 100 dip tall. In landscape, _cv and the label
// above it shrink to the time label's width plus 10 dip.
mostCurrent._lblmsg.setHeight(Common.DipToCurrent((int) (100)));
mostCurrent._ivimg.setEnabled(Common.False);
mostCurrent._ivimg.setVisible(Common.False);
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._cv.setWidth(mostCurrent._lbltime.getWidth()+Common.DipToCurrent((int) (10)));
mostCurrent._lblabove.setWidth(mostCurrent._lbltime.getWidth()+Common.DipToCurrent((int) (10)));
 };
 };
 };
}
};
_cursor.Close();
 };
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._starter.getObject()),"scheduler",(Object)(Common.False));
return "";
}
/**
 * Starts the player again each time it finishes, so its playback repeats.
 */
public static String  _mplayer_complete() throws Exception{
mostCurrent._player.Play();
return "";
}
/**
 * Runs once per process. It creates the shared timer and marks that no row is selected yet (-1).
 */
public static String  _process_globals() throws Exception{
tickTimer = new Timer();
_recordid = (int) (-1);
return "";
}
/**
 * Runs every second while the timer is enabled and restarts the ringtone whenever it has stopped,
 * so the alarm keeps sounding until dismiss or snooze disables the timer.
 */
public static String  _t_tick() throws Exception{
if (mostCurrent._ringtone.RunMethod("isPlaying",(Object[])(Common.Null)).equals((Object)(Common.False))) { 
mostCurrent._ringtone.RunMethod("play",(Object[])(Common.Null));
 };
return "";
}
     @Override
	public void addMenuItem(B4AMenuItem item) {
	    if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	    menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
		if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
		}
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
		    return true;		
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
	 @Override 
	 public boolean onOptionsItemSelected(MenuItem item) {
         if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
         }
         else
            return super.onOptionsItemSelected(item); 
	 }
     @Override
     public boolean onPrepareOptionsMenu(Menu menu) {
    	 super.onPrepareOptionsMenu(menu);
    	 processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    	 return true;
    	 
     }
     @Override
     protected void onStart() {
         super.onStart();
         processBA.runHook("onstart", this, null);
     }
     @Override
     protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into a UI event whose sender is the item title.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this activity's class so other modules can refer to it.
     */
    public static Class<?> getObject() {
		return showalarm.class;
	}
    /**
     * A registered hook gets the key first. With an activity_keypress sub, Back on SDK 18 and
     * above is posted to run later and reported as handled. Other keys are handled at once.
     * Without the sub, the key goes to the platform.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		    return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress means the key was consumed. A false result
		 * for Back finishes the activity. Any other key returns false and is left to the platform.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		else
		    return super.onKeyDown(keyCode, event);
	}
    /**
     * Works like key down but raises activity_keyup. A null or true result consumes the key, and
     * Back gets no special case.
     */
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
		    return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
			return true;
		else
		    return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (showalarm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (showalarm) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        // A destroyed instance no longer needs to be finished by the next onCreate.
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * When run, it raises activity_resume only if the activity it was built for is still
     * mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (showalarm) Resume **");
		    if (mostCurrent != null)
      	        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Forwards results from started activities to processBA, then to the onactivityresult hook
		// with only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with granted true when the
        // result equals 0 (PERMISSION_GRANTED).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Called through reflection from _activity_create. It initializes the Facebook SDK and logs a
 * "Show_Alarm" app event.
 */
public void logSentFriendRequestEvent() {
	    FacebookSdk.sdkInitialize(getApplicationContext());
         AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("Show_Alarm");
    }public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
}
