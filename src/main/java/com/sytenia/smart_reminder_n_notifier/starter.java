/*
 * Runs as the process's first service. onCreate builds the shared processBA once, runs main's
 * process globals and raises service_create, which opens the key-value store and the database,
 * creates missing tables and records the install time. A nested receiver forwards any broadcast
 * into this service with the broadcast intent attached. The static helpers work on the shared
 * _database and _keyvaluestore fields. _scheduler sends due scheduled SMS and plans the looper,
 * birthday and queue services. _translate_text caches translations, and _get_sim_slots_info stores
 * the active SIM list.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service {
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // A null intent starts the service without the attached extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set on every create and cleared in onDestroy.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so a service recreated in the same process skips the globals and
        // setup below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.starter");
            try {
                // A failure in main's process globals is rethrown unchecked and ends the service
                // creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        // The starter is the first module of the process: it never waits for another one.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old start callback is routed through onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // The helper decides when handleStart runs. service_start is raised from that runnable,
        // not directly here.
        ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service on its own after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
        processBA.raiseEvent(null, "service_start", iw);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		// service_destroy is raised while processBA.service still points here. The references are
		// cleared afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.sql.SQL _database = null;
public static com.sytenia.smart_reminder_n_notifier.keyvaluestore _keyvaluestore = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _firebaseanalytics = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
public com.sytenia.smart_reminder_n_notifier.main _main = null;
public com.sytenia.smart_reminder_n_notifier.galaxy _galaxy = null;

/**
 * These objects are created empty. The store and database are opened later, in _service_create.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_keyvaluestore = new com.sytenia.smart_reminder_n_notifier.keyvaluestore();
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_firebaseanalytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
public static String  _service_create() throws Exception{
 // the key-value store and the database are opened once per process, before any other module runs
galaxy._init_kvs(processBA);
galaxy._init_sql(processBA);
// Tables are created after the store and database init calls, and the install check uses the
// store.
_create_db();
 // the install time, kept from the first run on: an unregistered copy's SMS carry a note three days after it
if (_keyvaluestore._containskey("apk_install_time")==anywheresoftware.b4a.keywords.Common.False) { 
_keyvaluestore._put("apk_install_time",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));};
return "";
}
 // after a login: the settings (the key-value store that every module reads them from) are opened if they are not yet
public static String  _get_settings() throws Exception{
galaxy._init_kvs(processBA);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
 // asks the translation service for the text in lang and keeps the answer for galaxy._get_translated_text;
 // completes False when the service gives nothing
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _translate_text(String _text,String _lang) throws Exception{
ResumableSub_translate_text rsub = new ResumableSub_translate_text(null,_text,_lang);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_translate_text extends BA.ResumableSub {
public ResumableSub_translate_text(com.sytenia.smart_reminder_n_notifier.starter parent,String _text,String _lang) {
this.parent = parent;
this._text = _text;
this._lang = _lang;
}
com.sytenia.smart_reminder_n_notifier.starter parent;
String _text;
String _lang;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// The text is sent untrimmed, but it is stored under the trimmed key. " Hi " is cached as
// "translated_Hi".
String _translated = standin.TranslationService.translate(_text,_lang);
// An empty answer is not cached and completes the sub with False.
if (_translated.length()>0) { 
_keyvaluestore._put("translated_"+_text.trim(),(Object)(_translated));};
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_translated.length()>0));
// A state of -1 marks the sub as finished after its single pass.
this.state = -1;
}
}
 // plans the looper at the next reminder still to ring, and at the latest a minute after the daily
 // birthday run, when it plans the next day's; _all also plans that birthday run and the group queue
public static String  _scheduler(boolean _all) throws Exception{
long _now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
long _tomorrow = _now-anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_now)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour-anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_now)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-_now%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay;
long _next = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
// With no open database, nothing is sent or scheduled.
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery2("SELECT MIN(alarm_time) AS next_time FROM messages WHERE alarm_done=0 AND alarm_time>?",new String[]{BA.NumberToString(_now)}));
_cursor.setPosition((int) (0));
// Only reminders later than now and not done count. A value of 0 is treated below as none pending.
_next = _cursor.GetLong("next_time");
_cursor.Close();
 // the messages compose_sms scheduled (sch_sms) go out once due; the next one also times the looper
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery2("SELECT id, number, msg FROM sch_sms WHERE sent=0 AND send_time<=?",new String[]{BA.NumberToString(_now)}));
for (int _i = 0; _i < _cursor.getRowCount(); _i++) {
_cursor.setPosition(_i);
galaxy._send_sms(processBA,_cursor.GetString("number"),_cursor.GetString("msg"),_now,anywheresoftware.b4a.keywords.Common.False);
// Each row is marked sent only after its send call, so a row stays unsent if the call throws.
_database.ExecNonQuery2("UPDATE sch_sms SET sent=1 WHERE id=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cursor.GetInt("id"))}));
}
_cursor.Close();
// Runs after the marking, so only messages still unsent compete with the reminder time.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT MIN(send_time) AS next_time FROM sch_sms WHERE sent=0"));
_cursor.setPosition((int) (0));
// The earlier of the two times wins. Reminder 10:00 and SMS 09:30 give 09:30.
if (_cursor.GetLong("next_time")>0 && (_next==0 || _cursor.GetLong("next_time")<_next)) { 
_next = _cursor.GetLong("next_time");};
_cursor.Close();
// The looper always has a wake time no later than 00:01 tomorrow. When nothing is pending, or the
// next item lies further off, it wakes then and plans again.
if (_next==0 || _next>_tomorrow+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute) { 
_next = (long) (_tomorrow+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);};
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(looper.getObject()),_next,anywheresoftware.b4a.keywords.Common.True);
if (_all) { 
// The birthday run is planned for midnight tomorrow.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(birthday_reminder.getObject()),_tomorrow,anywheresoftware.b4a.keywords.Common.True);
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT COUNT(*) AS n FROM groups"));
_cursor.setPosition((int) (0));
// The queue processor starts now only when at least one group exists.
if (_cursor.GetInt("n")>0) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(msg_queue_process.getObject()),_now,anywheresoftware.b4a.keywords.Common.True);};
_cursor.Close();
 };
return "";
}
 // the active SIMs, for choosing the one that sends: KVS sim_slots ("subscription id:name" each) and
 // active_sim_slots (their count)
public static String  _get_sim_slots_info() throws Exception{
anywheresoftware.b4a.objects.collections.List _slots = new anywheresoftware.b4a.objects.collections.List();
java.util.List<android.telephony.SubscriptionInfo> _infos = ((android.telephony.SubscriptionManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).getActiveSubscriptionInfoList();
_slots.Initialize();
// The system can return null here, for example with no SIM. The stored list is then empty and the
// count is 0.
if (_infos!=null) { 
for (android.telephony.SubscriptionInfo _info : _infos) {
// Subscription id 3 named "Work" is stored as "3:Work". Two active SIMs store a count of 2.
_slots.Add((Object)(_info.getSubscriptionId()+":"+_info.getDisplayName()));
}
 };
_keyvaluestore._put("sim_slots",(Object)(_slots.getObject()));
_keyvaluestore._put("active_sim_slots",(Object)(_slots.getSize()));
return "";
}
 // every table that the modules read and write, created when missing
public static String  _create_db() throws Exception{
// IF NOT EXISTS makes repeated calls harmless, but it never changes an existing table. A column
// added here reaches only new installs.
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS notifications (id INTEGER, notification_id INTEGER, title TEXT, info TEXT, time TEXT, package_name TEXT, icon INTEGER, pkg_build_name TEXT)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS groups (id INTEGER, gid INTEGER, gname TEXT, time_start TEXT, time_end TEXT, limit_per_day INTEGER, reg INTEGER, days TEXT, send_msg_after_time INTEGER, msgs_sent_today INTEGER, last_msg_sent_date TEXT)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS queue_messages (id INTEGER, gid INTEGER, msg TEXT, except_contact TEXT, default_msg INTEGER, msg_sent INTEGER, uploaded INTEGER)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY, cell TEXT, body TEXT, set_time INTEGER, alarm_time INTEGER, alarm_done INTEGER, after_every_days INTEGER, reminded INTEGER, image_dir TEXT, image_name TEXT, last_notified INTEGER)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS birthdays (id INTEGER, contact_id INTEGER, name TEXT, phones TEXT, sel_phone TEXT, emails TEXT, sel_email TEXT, dob TEXT, doa TEXT, msg_birth TEXT, msg_anni TEXT, fb_id TEXT, notes TEXT, msg_sent INTEGER, enabled INTEGER, dob_complete TEXT)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS sch_sms (id INTEGER PRIMARY KEY, number TEXT, msg TEXT, send_time INTEGER, sent INTEGER)");
return "";
}
}
