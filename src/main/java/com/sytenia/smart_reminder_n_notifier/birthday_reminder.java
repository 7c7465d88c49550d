/*
 * Runs an Android service that sends birthday SMS messages and keeps each birthday's sent flag up
 * to date. The nested receiver turns a broadcast into a start of this service. onCreate and
 * onStartCommand set up one BA instance shared by the whole process and route lifecycle events by
 * name to the static _service_create, _service_start and _service_destroy handlers. On create,
 * unregistered users get a notification and the service stops; otherwise the saved default message
 * is loaded. Each start texts today's unsent birthdays, marks them sent, and clears the flag on
 * rows dated two days ahead and two days back.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class birthday_reminder extends android.app.Service {
    /**
     * Wraps the received broadcast as the "b4a_internal_intent" extra on an explicit intent for
     * this service and hands it to StarterHelper, so each broadcast leads to onStartCommand.
     */
    public static class birthday_reminder_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (birthday_reminder) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, birthday_reminder.class);
            // When no intent is passed, the service is still started, just without the wrapped
            // extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    static birthday_reminder mostCurrent;
	/**
	 * Created once per process in onCreate and reused by later service instances, so static
	 * handlers reach the running service through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return birthday_reminder.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds processBA. If the reflective call to
        // main.initializeProcessGlobals fails, it is rethrown as a RuntimeException, so creation
        // fails instead of running with uninitialised globals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.birthday_reminder");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's handler methods in htSubs, which handleStart later searches
            // for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.birthday_reminder", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When startFromServiceCreate returns false, service_create is not raised here. The
        // wait-for-layout runnable in onStartCommand raises it later, just before handleStart.
        if (!false && ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
        else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (birthday_reminder) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If StarterHelper accepts the start, it runs handleStart itself. Otherwise a runnable is
        // queued that raises service_create first and then handleStart, so create always comes
        // before start. START_NOT_STICKY means the system won't restart a killed service; the next
        // broadcast has to start it.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (birthday_reminder) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Does nothing if no service_start handler is registered. A handler that takes a parameter
     * gets the intent converted by handleStartIntent into an IntentWrapper; a handler without
     * parameters is called with no arguments.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (birthday_reminder) Start **");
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
        BA.LogInfo("** Service (birthday_reminder) Destroy **");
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
/**
 * Set first by _process_globals and replaced in _service_create by the stored
 * "default_birthday_msg" value when that key exists.
 */
public static String _default_bd_msg = "";
/**
 * Holds the text for the current row of the birthday loop and is overwritten on every row.
 */
public static String _msg_to_send = "";
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public b4a.example.dateutils _dateutils = null;
public com.sytenia.smart_reminder_n_notifier.main _main = null;
public com.sytenia.smart_reminder_n_notifier.looper _looper = null;
public com.sytenia.smart_reminder_n_notifier.checker _checker = null;
public com.sytenia.smart_reminder_n_notifier.galaxy _galaxy = null;
public com.sytenia.smart_reminder_n_notifier.starter _starter = null;
public com.sytenia.smart_reminder_n_notifier.ask _ask = null;
public com.sytenia.smart_reminder_n_notifier.sms_view_act _sms_view_act = null;
public com.sytenia.smart_reminder_n_notifier.view_sms2 _view_sms2 = null;
public com.sytenia.smart_reminder_n_notifier.msg_queue_process _msg_queue_process = null;
public com.sytenia.smart_reminder_n_notifier.asso_contact_to_group _asso_contact_to_group = null;
public com.sytenia.smart_reminder_n_notifier.msg_queue_frm _msg_queue_frm = null;
public com.sytenia.smart_reminder_n_notifier.birthday_frm _birthday_frm = null;
public com.sytenia.smart_reminder_n_notifier.notificationservice _notificationservice = null;
public com.sytenia.smart_reminder_n_notifier.about_frm _about_frm = null;
public com.sytenia.smart_reminder_n_notifier.add_birthday _add_birthday = null;
public com.sytenia.smart_reminder_n_notifier.add_group _add_group = null;
public com.sytenia.smart_reminder_n_notifier.add_msg _add_msg = null;
public com.sytenia.smart_reminder_n_notifier.add_reminder _add_reminder = null;
public com.sytenia.smart_reminder_n_notifier.birthdays_scanner _birthdays_scanner = null;
public com.sytenia.smart_reminder_n_notifier.browse _browse = null;
public com.sytenia.smart_reminder_n_notifier.compose_sms _compose_sms = null;
public com.sytenia.smart_reminder_n_notifier.dashboard _dashboard = null;
public com.sytenia.smart_reminder_n_notifier.firebasemessaging _firebasemessaging = null;
public com.sytenia.smart_reminder_n_notifier.guide _guide = null;
public com.sytenia.smart_reminder_n_notifier.login_layout _login_layout = null;
public com.sytenia.smart_reminder_n_notifier.notifications_list_window _notifications_list_window = null;
public com.sytenia.smart_reminder_n_notifier.options_frm _options_frm = null;
public com.sytenia.smart_reminder_n_notifier.other_apps _other_apps = null;
public com.sytenia.smart_reminder_n_notifier.purchase _purchase = null;
public com.sytenia.smart_reminder_n_notifier.register_act _register_act = null;
public com.sytenia.smart_reminder_n_notifier.secret_box_act _secret_box_act = null;
public com.sytenia.smart_reminder_n_notifier.secret_box_view_sms _secret_box_view_sms = null;
public com.sytenia.smart_reminder_n_notifier.send_group_msg_now _send_group_msg_now = null;
public com.sytenia.smart_reminder_n_notifier.send_msg_individual _send_msg_individual = null;
public com.sytenia.smart_reminder_n_notifier.shortcutactivity _shortcutactivity = null;
public com.sytenia.smart_reminder_n_notifier.showalarm _showalarm = null;
public com.sytenia.smart_reminder_n_notifier.sizetofit _sizetofit = null;
public com.sytenia.smart_reminder_n_notifier.sms_sharing _sms_sharing = null;
public com.sytenia.smart_reminder_n_notifier.statemanager _statemanager = null;
public com.sytenia.smart_reminder_n_notifier.suggestions _suggestions = null;
public com.sytenia.smart_reminder_n_notifier.view_msgs _view_msgs = null;
public com.sytenia.smart_reminder_n_notifier.welcome _welcome = null;
public com.sytenia.smart_reminder_n_notifier.httputils2service _httputils2service = null;
public com.sytenia.smart_reminder_n_notifier.xuiviewsutils _xuiviewsutils = null;

/**
 * Resets the three static fields to their starting values and creates a new, not yet initialised
 * NotificationWrapper.
 */
public static String  _process_globals() throws Exception{
_default_bd_msg = main.decodeString(new byte[]{},(int) (790362));
_msg_to_send = "";
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
/**
 * A missing key counts as 0. The user is unregistered only when both flags are 0: with
 * Logged_registered at 0 and Logged_registered2 at 1, the notification is skipped and the default
 * message is loaded.
 */
public static String  _service_create() throws Exception{
 // unregistered users only get a notification and the service stops
if (BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered",(Object)(0))) == 0 && BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered2",(Object)(0))) == 0) {
_notification.Initialize();
_notification.setAutoCancel(true);
_notification.setIcon("small_icon");
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(galaxy._localizer.Translate("Smart Messenger with Self Reminders")),BA.ObjectToCharSequence(galaxy._localizer.Translate("Register to send birthday message automatically")),purchase.getObject());
// Reusing the fixed id 599 makes each later post replace the earlier notification instead of
// adding another.
_notification.Notify((int) (599));
// Returns right after asking the service to stop, so in this case the stored default message is
// never read.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 };
if (starter._keyvaluestore._containskey("default_birthday_msg")) {
_default_bd_msg = BA.ObjectToString(starter._keyvaluestore._get("default_birthday_msg"));
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Sends today's pending birthday messages, then resets sent flags around today so that a birthday
 * becomes sendable again next year.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("");
String _mydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.sql.SQL.CursorWrapper _today_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// If the database isn't initialised, the whole body is skipped: nothing is sent and no flags are
// reset.
if (starter._database.IsInitialized()) { 
// The msg_sent=0 filter keeps a second start on the same day from texting the same people again.
_today_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._database.ExecQuery2("SELECT * FROM birthdays WHERE (dob=? AND enabled=? AND msg_sent=?)",new String[]{_mydate.trim(),BA.NumberToString(1),BA.NumberToString(0)})));
if (_today_cursor.IsInitialized()) { 
{
final int step30 = 1;
// An empty cursor gives a limit of -1, so the loop body never runs.
final int limit30 = (int) (_today_cursor.getRowCount()-1);
for (int _i = (int) (0) ; (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30))  ) {
_today_cursor.setPosition(_i);
String _sel_phone = _today_cursor.GetString("sel_phone");
// Rows with a blank phone number are skipped and never marked sent.
if (_sel_phone.trim().length()==0) { 
if (true) continue;};
// A blank per-row message falls back to the default message; otherwise the row's own trimmed text
// is sent.
if (_today_cursor.GetString("msg_birth").trim().length()==0) { 
 // more than three days after install, unregistered users get an extra text appended
if ((anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(starter._keyvaluestore._getdefault("apk_install_time",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow())))-anywheresoftware.b4a.keywords.Common.DateTime.getNow()))>3L*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay) { 
if (BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered",(Object)(0))) == 0 && BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered2",(Object)(0))) == 0) { 
_msg_to_send = _default_bd_msg+galaxy._unreg_birthday_msg_txt;
 }else {
_msg_to_send = _default_bd_msg;
 };
 }else {
_msg_to_send = _default_bd_msg;
 };
 }else {
_msg_to_send = _today_cursor.GetString("msg_birth").trim();
 };
if (_today_cursor.GetString("").trim().equals(_mydate.trim())) { 
// Unlike _service_create, only Logged_registered equal to 1 lets the SMS go out and the row be
// marked.
if (BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered",(Object)(0))) == 1) {
galaxy._send_sms(processBA,_sel_phone,_msg_to_send,anywheresoftware.b4a.keywords.Common.DateTime.getNow(),false);
// The row is marked sent only after galaxy._send_sms returns, so a throw from the send leaves it
// unmarked.
starter._database.ExecNonQuery("UPDATE birthdays SET msg_sent = 1 WHERE id="+BA.NumberToString(_today_cursor.GetInt("")));
 };
 };
 }
};
// Rows skipped above are left untouched; only the rows the loop reached may have changed.
_today_cursor.Close();
 // clear the sent flag for the birthdays two days ahead and two days back
String _reset_date = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_mydate)+2L*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.sql.SQL.CursorWrapper _sent_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sent_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._database.ExecQuery("SELECT * FROM birthdays WHERE dob=\""+_reset_date.trim()+"\" and enabled=1 and msg_sent=1")));
{
final int step65 = 1;
final int limit65 = (int) (_sent_cursor.getRowCount()-1);
// Clears the flag on every sent, enabled row dated D+2.
for (int _i = (int) (0) ; (step65 > 0 && _i <= limit65) || (step65 < 0 && _i >= limit65); _i = ((int)(0 + _i + step65))  ) {
_sent_cursor.setPosition(_i);
starter._database.ExecNonQuery("UPDATE birthdays SET msg_sent = 0 WHERE id="+BA.NumberToString(_sent_cursor.GetInt("")));
 }
};
_sent_cursor.Close();
// Subtracts four days from D+2, which gives D-2 for the second reset pass.
_reset_date = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_reset_date)-4L*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
_sent_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._database.ExecQuery("SELECT * FROM birthdays WHERE dob=\""+_reset_date.trim()+"\" and enabled=1 and msg_sent=1")));
{
final int step71 = 1;
final int limit71 = (int) (_sent_cursor.getRowCount()-1);
for (int _i = (int) (0) ; (step71 > 0 && _i <= limit71) || (step71 < 0 && _i >= limit71); _i = ((int)(0 + _i + step71))  ) {
_sent_cursor.setPosition(_i);
starter._database.ExecNonQuery("UPDATE birthdays SET msg_sent = 0 WHERE id="+BA.NumberToString(_sent_cursor.GetInt("")));
 }
};
// The birthday_frm list is refreshed only when that activity isn't paused and the D-2 query found
// rows; resets done on D+2 alone don't trigger it. CallSubDelayed queues display_list instead of
// calling it at once.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,birthday_frm.getObject())==false && _sent_cursor.getRowCount()>0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,birthday_frm.getObject(),"display_list");
 };
// Only the second cursor is left here to close; the first was closed after its loop.
_sent_cursor.Close();
 };
 };
return "";
}
}
