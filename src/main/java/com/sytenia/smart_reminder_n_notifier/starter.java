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
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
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
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.starter");
            try {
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
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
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
public static anywheresoftware.b4a.sql.SQL _database = null;
public static com.sytenia.smart_reminder_n_notifier.keyvaluestore _keyvaluestore = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _firebaseanalytics = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
public com.sytenia.smart_reminder_n_notifier.main _main = null;
public com.sytenia.smart_reminder_n_notifier.galaxy _galaxy = null;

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
_create_db();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
 // every table that the modules read and write, created when missing
public static String  _create_db() throws Exception{
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS notifications (id INTEGER, notification_id INTEGER, title TEXT, info TEXT, time TEXT, package_name TEXT, icon INTEGER, pkg_build_name TEXT)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS groups (id INTEGER, gid INTEGER, gname TEXT, time_start TEXT, time_end TEXT, limit_per_day INTEGER, reg INTEGER, days TEXT, send_msg_after_time INTEGER, msgs_sent_today INTEGER, last_msg_sent_date TEXT)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS queue_messages (id INTEGER, gid INTEGER, msg TEXT, except_contact TEXT, default_msg INTEGER, msg_sent INTEGER, uploaded INTEGER)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY, cell TEXT, body TEXT, set_time INTEGER, alarm_time INTEGER, alarm_done INTEGER, after_every_days INTEGER, reminded INTEGER, image_dir TEXT, image_name TEXT, last_notified INTEGER)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS birthdays (id INTEGER, contact_id INTEGER, name TEXT, phones TEXT, sel_phone TEXT, emails TEXT, sel_email TEXT, dob TEXT, doa TEXT, msg_birth TEXT, msg_anni TEXT, fb_id TEXT, notes TEXT, msg_sent INTEGER, enabled INTEGER, dob_complete TEXT)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS sch_sms (id INTEGER PRIMARY KEY, numbers TEXT, msg TEXT, send_time INTEGER, sent INTEGER)");
return "";
}
}
