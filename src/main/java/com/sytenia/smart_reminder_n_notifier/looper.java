/*
 * Service that checks for due reminders. Each start opens the alarm screen for the earliest
 * reminder not yet done, moves a repeating one forward to its next time, calls starter._scheduler
 * and then stops itself. looper_BR lets a broadcast start it and passes that broadcast along
 * inside the start intent. Startup goes through the shared processBA: onCreate raises
 * service_create when the starter helper allows it; otherwise onStartCommand holds back both the
 * create and the start until the helper runs them. _jobdone handles the replies to message
 * uploads.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class looper extends android.app.Service {
    /**
     * Starts this service with the received intent attached under b4a_internal_intent; a null
     * intent starts it with nothing attached.
     */
    public static class looper_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (looper) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, looper.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    static looper mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return looper.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // On the first creation in the process, this builds processBA, runs every module's process
        // globals through main and loads the event subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.looper");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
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
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.looper", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When startFromServiceCreate returns false, service_create is not raised here; the
        // runnable queued in onStartCommand raises it later.
        if (!false && ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
        else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (looper) Create ***");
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
        // If the helper cannot run the start now, a runnable is queued through addWaitForLayout.
        // It raises service_create, handles the start and then removes itself.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (looper) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (looper) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // A service_start sub that takes a parameter gets the start intent wrapped by the
            // helper; one without parameters gets nothing.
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
        BA.LogInfo("** Service (looper) Destroy **");
		// service_destroy is raised while processBA.service still points at this service; the
		// reference is cleared only afterwards.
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
public static anywheresoftware.b4a.gps.GPS _gpstracker = null;
public static anywheresoftware.b4a.gps.LocationFinder _locationfinder = null;

/**
 * The GPS and LocationFinder objects are created once per process.
 */
public static String  _process_globals() throws Exception{
_gpstracker = new anywheresoftware.b4a.gps.GPS();
_locationfinder = new anywheresoftware.b4a.gps.LocationFinder();
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
long _next = 0L;
int _days = 0;
// When the starter's database is not open, nothing is read, but the scheduler call and the stop
// below still run.
if (starter._database.IsInitialized()) { 
 // the earliest reminder that has come due and is not done opens the alarm screen
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT * FROM messages WHERE alarm_done=0 AND alarm_time<=? ORDER BY alarm_time",new String[]{BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
 // a repeating reminder moves on to the next time it rings; Dismiss keeps it there
_days = _cursor.GetInt("after_every_days");
_next = _cursor.GetLong("set_time");
// Example: a reminder repeating every 2 days with set_time 3 days ago moves to 1 day ago, then to
// 1 day ahead, and both columns get that time. A days value of 0 or a set_time still in the future
// leaves the row as it is.
if (_days>0 && _next<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
while (_next<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
_next = (long) (_next+_days*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
}
;
starter._database.ExecNonQuery2("UPDATE messages SET set_time=?, alarm_time=? WHERE id=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_next),(Object)(_next),(Object)(_cursor.GetInt("id"))}));
 };
// The row id reaches showalarm through its static field, which is set before that activity is
// started.
showalarm._recordid = _cursor.GetInt("id");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(showalarm.getObject()));
 };
_cursor.Close();
 };
// This runs on every start, whether or not a reminder fired, and the service then stops itself.
starter._scheduler(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(getObject()));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
 // the reply of an upload that view_msgs started (job msg_upl): the portal answers code 192 with
 // the id of the message it stored, which is then marked uploaded
public static String  _jobdone(com.sytenia.smart_reminder_n_notifier.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _reply = null;
if (_job._success && _job._jobname.equals("msg_upl")) { 
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_job._getstring());
_reply = _json.NextObject();
if (BA.ObjectToNumber(_reply.GetDefault("code",(Object)(0)))==192 && starter._database.IsInitialized()) { 
starter._database.ExecNonQuery2("UPDATE queue_messages SET uploaded=1 WHERE id=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_reply.Get("id")}));
 };
 };
// The job is released on every path, including failed jobs and jobs with other names.
_job._release();
return "";
}
}
