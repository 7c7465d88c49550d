/*
 * Runs as an Android service that hosts the checker's event subs. The lifecycle callbacks build
 * one process-wide BA the first time the service is created. After that, each Android start
 * becomes a service_create and a service_start event, which reach the static subs below by name.
 * date_time_detector2 scans a notification's title and text for a future date and time and posts
 * an offer whose tag holds both texts; a tap on the offer starts this service again, and
 * service_start hands the two parts to add_reminder. read_contacts refreshes the shared contacts
 * list through galaxy, but only when the permission is granted.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class checker extends android.app.Service {
    /**
     * Starts the checker service for every broadcast it receives. The received intent is passed
     * along as the extra b4a_internal_intent so that the start handling can still reach it. A null
     * intent just starts the service without that extra.
     */
    public static class checker_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (checker) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, checker.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * The running instance, set in onCreate and cleared in onDestroy. The static subs reach the
     * other modules through its fields, as service_start does with _add_reminder.
     */
    static checker mostCurrent;
	/**
	 * Created once per process and kept across service restarts, because onCreate builds it only
	 * while it is still null.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * The class that names this service. date_time_detector2 passes it to the notification, so a
     * tap on an offer starts this service.
     */
    public static Class<?> getObject() {
		return checker.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.checker");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // The main module's process globals are initialized by reflection before this
                // module's subs are loaded. Any failure stops creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name. raiseEvent and the htSubs lookup in handleStart
            // both depend on this.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.checker", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter check returns false, service_create is not raised here. Instead, the
        // runnable queued in onStartCommand raises it later, just before the first service_start.
        if (!false && ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
        else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (checker) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start path, forwarded with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper does not run handleStart at once, the queued runnable raises
        // service_create and then service_start, in that order, and only afterwards removes the
        // wait.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (checker) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: Android does not recreate the service by itself after killing it, so a new
		// start is needed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (checker) Start **");
        // service_start may be declared with or without the starting intent. The parameter count,
        // read by reflection, decides which of the two calls is made.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (checker) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so the sub can
		// still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.List _contacts_list = null;
public static int _offer_id = 0;
public com.sytenia.smart_reminder_n_notifier.main _main = null;
public com.sytenia.smart_reminder_n_notifier.starter _starter = null;
public com.sytenia.smart_reminder_n_notifier.galaxy _galaxy = null;
public com.sytenia.smart_reminder_n_notifier.add_reminder _add_reminder = null;

public static String  _process_globals() throws Exception{
 // the contacts search list (one item per phone), as read_contacts last read it
_contacts_list = new anywheresoftware.b4a.objects.collections.List();
 // id of the last reminder offer posted; each offer has its own notification
_offer_id = (int) (700);
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
String _tag = "";
int _i = 0;
 // a tap on a reminder offer: add_reminder opens with the notification's title and text
if (_startingintent.IsInitialized() && _startingintent.HasExtra("Notification_Tag")) { 
_tag = BA.ObjectToString(_startingintent.GetExtra("Notification_Tag"));
// The tag is split at its first line break. date_time_detector2 replaces line breaks in the title
// with spaces, so a tag "Dentist\nat 10:30 on 05/03/2030" gives the title "Dentist" and the
// message "at 10:30 on 05/03/2030".
_i = _tag.indexOf("\n");
// The activity is started first, and CallSubDelayed3 then waits until add_reminder can run
// put_title_msg.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._add_reminder.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._add_reminder.getObject()),"put_title_msg",(Object)(_tag.substring((int) (0),_i)),(Object)(_tag.substring((int) (_i+1))));
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
 // looks for a date and a time in a notification's text; when they name a moment still to come, a
 // notification offers the text as a reminder
public static String  _date_time_detector2(String _title,String _text) throws Exception{
String _df = "";
String _tf = "";
String[] _words = null;
long _date = 0L;
long _time = 0L;
long _when = 0L;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
 // DateTime's formats are shared by every module: they are put back before anything else runs
_df = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_tf = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
// -1 marks "not found yet". The first word that parses as a date wins, and so does the first word
// that parses as a time.
_date = (long) (-1);
_time = (long) (-1);
 // "5:30 pm" is read as one word
_words = (_title+" "+_text).replaceAll("(\\d)\\s+([aApP][mM])\\b","$1$2").split("\\s+");
for (String _w : _words) {
// Each word is tried as a date until one is found, and separately as a time, so the date and time
// may appear in either order.
_w = _trim_word(_w);
if (_date==-1) { 
_date = _parse_word(_w,new String[]{"dd/MM/yyyy","d/M/yyyy","dd-MM-yyyy","d-M-yyyy","dd.MM.yyyy","yyyy-MM-dd"},anywheresoftware.b4a.keywords.Common.True);};
if (_time==-1) { 
_time = _parse_word(_w,new String[]{"HH:mm","H:mm","hh:mma","h:mma"},anywheresoftware.b4a.keywords.Common.False);};
}
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_tf);
if (_date==-1 || _time==-1) { 
return "";};
// The date's ticks plus the time's hour and minute. For 05/03/2030 and "5:30pm", GetHour gives 17
// and GetMinute gives 30, so 17 hours and 30 minutes of ticks are added to that date.
_when = (long) (_date+anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_time)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour+anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_time)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
// Moments that are now or already past are dropped, just like texts that lack either a date or a
// time.
if (_when<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
return "";};
// Incremented before use, so the first offer gets id 701 and each later offer gets a new id.
_offer_id = (int) (_offer_id+1);
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.setIcon("small_icon");
 // the tag (title, a line break, text) comes back to service_start when the offer is tapped
 // the offer shows the date and time in the app's format
galaxy._set_datetime_format(processBA);
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(galaxy._localizer.Translate("Add as Reminder?")),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_when)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_when)+" - "+_title),_title.trim().replace("\n"," ")+"\n"+_text.trim(),checker.getObject());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_tf);
_n.Notify(_offer_id);
return "";
}
 // a word without the punctuation around it
public static String  _trim_word(String _w) throws Exception{
// Strips the listed characters from both ends. For example, "(10:30)," becomes "10:30", and a word
// made only of punctuation becomes "", which no format parses.
while (_w.length()>0 && ",.;:!?()[]\"'".indexOf(_w.charAt(0))>-1) {
_w = _w.substring(1);
}
while (_w.length()>0 && ",.;:!?()[]\"'".indexOf(_w.charAt(_w.length()-1))>-1) {
_w = _w.substring(0,_w.length()-1);
}
return _w;
}
 // the ticks of the word read as a date (or a time) in one of the formats, or -1; a format counts
 // only when it gives the word back unchanged, so "31/02/2026" or "10:75" are no date or time
public static long  _parse_word(String _w,String[] _formats,boolean _isdate) throws Exception{
long _t = 0L;
// Formats are tried in order, and the first round-trip match wins. "05/03/2030" matches
// dd/MM/yyyy. "5/3/2030" fails that format, because it prints back as "05/03/2030", and then
// matches d/M/yyyy. The shared DateTime format is left at the last one tried, which is why the
// caller restores it.
for (String _f : _formats) {
try {
if (_isdate) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_f);
_t = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_w);
if (anywheresoftware.b4a.keywords.Common.DateTime.Date(_t).equalsIgnoreCase(_w)) { 
return _t;};
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_f);
_t = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_w);
// The comparison ignores case, so "5:30pm" still matches h:mma even though it prints back with
// "PM" in capitals.
if (anywheresoftware.b4a.keywords.Common.DateTime.Time(_t).equalsIgnoreCase(_w)) { 
return _t;};
 };
} catch (Exception e) {
 // not in this format
}
}
return (long) (-1);
}
 // reads the contacts into contacts_list (and the stored contacts search list), when READ_CONTACTS is granted
public static String  _read_contacts() throws Exception{
// Without the permission, contacts_list keeps whatever it already held.
if (starter._runtimepermissions.Check(anywheresoftware.b4a.objects.RuntimePermissions.PERMISSION_READ_CONTACTS)==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
galaxy._refresh(processBA);
// The list is read back from the store that galaxy.refresh has just filled, and wrapped as a List
// over the stored java.util.List.
_contacts_list = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(starter._keyvaluestore._get("contacts_list")));
return "";
}
}
