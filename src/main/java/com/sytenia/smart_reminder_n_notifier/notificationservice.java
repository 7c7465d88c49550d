/*
 * Listens for notifications posted by other apps and drops those matched by a long list of package
 * and text rules. For the rest, it records a row in the notifications table and hands the text to
 * the checker module's date_time_detector2. With the translation option on, it also posts a copy
 * carrying the source app's icon and a translated title and text. The Android lifecycle methods
 * create the shared processBA once per process and route create, start and destroy into the
 * service_ handlers, and service_start passes its intent to the listener. Each posted notification
 * runs through a resumable state machine that can suspend while a translation completes. The
 * handlers share static fields holding the current notification's package and texts, plus a daily
 * counter and timestamp kept on the galaxy module.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

/**
 * Extends the notification listener wrapper, so the system can bind this service as a listener.
 * While it is alive, mostCurrent points at this instance.
 */
public class notificationservice extends anywheresoftware.b4a.objects.NotificationListenerWrapper{
    /**
     * Shared by the whole process and built only on the first onCreate. A service that is
     * destroyed and created again reuses it, together with its loaded table of handler methods.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return notificationservice.class;
	}
    @Override public void onCreate() {
        super.onCreate();
        // Set before any event is raised, because service_create and the notification handler
        // reach other modules through mostCurrent.
        mostCurrent = this;
        // Process setup runs once, since onDestroy clears mostCurrent but never processBA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.notificationservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Initializes the program's process globals by calling the main class by
                // reflection. Any failure is rethrown unchecked and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
			    throw new RuntimeException(e);
            }
            // Builds the by-name table of handler methods that handleStart searches for
            // service_start.
            processBA.loadHtSubs(this.getClass());
		    ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.notificationservice", processBA, _service, Common.Density);
        }
        // When this returns false, service_create is not raised here; the deferred runnable queued
        // in onStartCommand raises it just before the first start.
        boolean firstTime = ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false);
        if (firstTime) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (notificationservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // Routes the legacy start callback into onStartCommand. Flags and startId go through as
        // zero and only reach the hook.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the starter helper accepts the runnable, it runs handleStart itself. Otherwise the
        // start is queued, and when released it raises service_create before service_start, so
        // handlers still see create before start.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (notificationservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    // Releases the wait entry only after both events have been raised.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: after the process is killed, Android does not restart the service just to
        // redeliver a null intent.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (notificationservice) Start **");
        // The start handler is optional; without a service_start sub, a start is only logged.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The intent is wrapped and passed only when the handler declares a parameter,
            // matching the one-argument form of _service_start.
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
        BA.LogInfo("** Service (notificationservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Marks the service as gone for later code, while keeping processBA for the next creation.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * The live service instance, or null after onDestroy. The notification handler reads the starter,
 * galaxy, checker and other modules through it.
 */
static notificationservice mostCurrent;
	/**
	 * Initialized with the event prefix listener, so its events are raised to the listener_ subs
	 * such as listener_notificationposted.
	 */
	public static anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener _listener = null;
	/**
	 * Title, text, sub-text and big text of the notification being handled. Each notification
	 * overwrites them, and a field whose read is skipped or fails keeps the previous
	 * notification's value.
	 */
	public static String _notificationtitle = "";
	public static String _notificationtext = "";
	public static String _notificationsubtext = "";
	public static String _notificationbigtext = "";
	/**
	 * Package of the notification being handled. It is tested by the filters and also names the
	 * cached icon file packages/<package>.png.
	 */
	public static String _pkg_name = "";
	/**
	 * Loaded from the key-value store in service_create. When true, service_start drops automatic
	 * foreground mode.
	 */
	public static boolean _other_pkg = false;
	/**
	 * Set to this service's context in service_create, so RunMethod calls on it reach
	 * getBitmapFromDrawable below.
	 */
	public static JavaObject _bitmaphelper = null;
	public static anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
	/**
	 * Raw status bar notification, read for post time and tag just before a copy is built.
	 */
	public static JavaObject _sbn_jo = null;
	public dateutils _dateutils = null;
	public static long _posttime = 0L;
	/**
	 * First set from the extras on SDK 26 and above, then replaced by the status bar
	 * notification's own tag before the copy is posted.
	 */
	public static String _notificationtag = "";
	public Common __c = null;
	/**
	 * References to the program's other modules; the handler reaches the phone, database and
	 * key-value store on _starter, and the daily counter on _galaxy.
	 */
	public starter _starter = null;
	public main _main = null;
	public looper _looper = null;
	public ask _ask = null;
	public sms_view_act _sms_view_act = null;
	public view_sms2 _view_sms2 = null;
	public msg_queue_process _msg_queue_process = null;
	public checker _checker = null;
	public xuiviewsutils _xuiviewsutils = null;
	public asso_contact_to_group _asso_contact_to_group = null;
	public msg_queue_frm _msg_queue_frm = null;
	public birthday_frm _birthday_frm = null;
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
	public galaxy _galaxy = null;
	public guide _guide = null;
	public httputils2service _httputils2service = null;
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
	public showalarm _showalarm = null;
	public sizetofit _sizetofit = null;
	public sms_sharing _sms_sharing = null;
	public statemanager _statemanager = null;
	public suggestions _suggestions = null;
	public view_msgs _view_msgs = null;
	public welcome _welcome = null;
/**
 * Reinitializes the listener under the listener prefix before asking for the notifications
 * currently shown, so any results reach the listener_ subs.
 */
public static String  _getactive() throws Exception{
_listener.Initialize(processBA,"listener");
_listener.GetActiveNotifications();
return "";
}
/**
 * Returns the notification's extras bundle, already unparcelled. Below SDK 19, or for an
 * uninitialized notification, it returns a JavaObject wrapping null, so callers must test
 * IsInitialized first.
 */
public static JavaObject  _getnotificationextras(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception{
JavaObject _jno = null;
JavaObject _bundle = null;
if (mostCurrent._starter._phone.getSdkVersion()>=19 && _sbn.IsInitialized()) { 
_jno = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sbn.getNotification().getObject());
if (_jno.IsInitialized()) { 
_bundle = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jno.GetField("extras"));
// touching the bundle forces it to unparcel
_bundle.RunMethod("size",(Object[]) Common.Null);
return _bundle;
 }
 }
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Null);
}
/**
 * parent is passed as null. Every parent.x access in the state machine names a static member,
 * which Java resolves on the class, so the null is never dereferenced.
 */
public static void  _listener_notificationposted(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception{
ResumableSub_Listener_NotificationPosted rsub = new ResumableSub_Listener_NotificationPosted(null,_sbn);
// Runs the state machine from state 0 until it finishes or suspends at a WaitFor.
rsub.resume(processBA, null);
}
/**
 * Keeps every local of the handler as a field so the values survive a suspension. The inherited
 * state picks the next step, and catchState names the step that handles an exception thrown in the
 * current try region.
 */
public static class ResumableSub_Listener_NotificationPosted extends BA.ResumableSub {
public ResumableSub_Listener_NotificationPosted(notificationservice parent,anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) {
this.parent = parent;
this._sbn = _sbn;
}
notificationservice parent;
anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn;
JavaObject _jno = null;
String _infotext = "";
JavaObject _extras = null;
Object _spannablestring = null;
Reflection _tmp = null;
long _noti_time = 0L;
IntentWrapper _pi = null;
String _info = "";
SQL.CursorWrapper _cur = null;
int _last_id = 0;
Object[] _textlines = null;
Object _line = null;
NotificationWrapper _n = null;
nb6 _nb = null;
Reflection _r = null;
Object _appicon = null;
CanvasWrapper.BitmapWrapper _icon = null;
File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper.BitmapWrapper _c = null;
String _translated_sms_title = "";
String _translated_sms_text = "";
String _detected_language_title = "";
String _detected_language_text = "";
boolean _completed = false;
/**
 * Index, length and array for the text-lines loop run by states 388 and 389.
 */
int groupLen,index;
Object[] group;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state. A case either sets the next state and breaks back into this loop,
    // or returns, which ends the handler or suspends it until resume is called again with a
    // result.
    while (true) {
        try {
        switch (state) {
            // -1 is the finished state, so a further resume does nothing.
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 4;
// Below SDK 18, nothing is handled at all.
if (parent.mostCurrent._starter._phone.getSdkVersion()<18) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
if (true) return;
if (true) break;

case 4:
this.state = 7;
// A notification wrapper that was never initialized is ignored.
if (_sbn.IsInitialized()==false) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
if (true) return;
if (true) break;

case 7:
//try
this.state = 387;
this.catchState = 386;
// Opens the outer try region spanning states 9 to 384. Any exception not caught by an inner region
// jumps to 386, then ends at 387.
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 386;
parent._pkg_name = _sbn.getPackageName();
 if (true) break;

case 10:
//if
this.state = 13;
// Skips the program's own package, so copies this service posts are not handled again, along with
// two other listed packages.
if (parent._pkg_name.toLowerCase().trim().equals("com.android.mms") || parent._pkg_name.toLowerCase().trim().equals("in.zhaoj.shadowsocksr") || parent._pkg_name.toLowerCase().trim().equals("com.sytenia.smart_reminder_n_notifier")) { 
this.state = 12;
;}
if (true) break;

case 12:
this.state = 13;
if (true) return;
if (true) break;

case 13:
this.state = 14;
_jno = new JavaObject();
_jno = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sbn.getNotification().getObject());
_infotext = "";
 if (true) break;

case 14:
//if
this.state = 233;
// SDK 19 and above read the extras bundle in states 16 to 230, which also hold the filter list.
// Older versions only take tickerText as info and skip the filters.
if (parent.mostCurrent._starter._phone.getSdkVersion()>=19) { 
this.state = 16;
}else {
this.state = 232;
}if (true) break;

case 16:
this.state = 17;
_extras = new JavaObject();
_extras = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jno.GetField("extras"));
// Calling size unparcels the bundle before the get calls below.
_extras.RunMethod("size",(Object[]) Common.Null);
 if (true) break;

case 17:
//try
this.state = 28;
// The title read has its own catch state, 27. It logs the error and continues at 28 with the outer
// catch state 386 restored, so a bad title does not stop the handler.
this.catchState = 27;
this.state = 19;
 if (true) break;

case 19:
this.state = 20;
this.catchState = 27;
_spannablestring = _extras.RunMethod("get",new Object[]{"android.title"});
 if (true) break;

case 20:
//if
this.state = 25;
// A SpannableString is turned into plain text through Reflection's ToString; any other value goes
// through ObjectToString.
if (Common.GetType(_spannablestring).equals("android.text.SpannableString")) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
_tmp = new Reflection();
_tmp.Target = _spannablestring;
parent._notificationtitle = _tmp.ToString();
 if (true) break;

case 24:
this.state = 25;
parent._notificationtitle = BA.ObjectToString(_spannablestring);
 if (true) break;

case 25:
this.state = 28;
 if (true) break;

case 27:
this.state = 28;
this.catchState = 386;
Common.LogImpl("561866035","title Exception: "+BA.ObjectToString(Common.LastException(parent.processBA)),0);
 if (true) break;

case 28:
this.state = 29;
this.catchState = 386;
// These reads sit outside the inner try, so a failure here jumps straight to the outer handler at
// 386.
parent._notificationtext = BA.ObjectToString(_extras.RunMethod("get",new Object[]{"android.text"}));
parent._notificationsubtext = BA.ObjectToString(_extras.RunMethod("get",new Object[]{"android.subText"}));
 if (true) break;

case 29:
//if
this.state = 32;
// The four text tests are grouped in parentheses, so the package match applies to each of them.
// Any match ends the handler.
if ((parent._notificationtext.toLowerCase().contains("voice call in progress") || parent._notificationsubtext.toLowerCase().contains("voice call in progress") || parent._notificationtext.toLowerCase().contains("voice call") || parent._notificationsubtext.toLowerCase().contains("hands-free call")) && parent._pkg_name.toLowerCase().trim().equals("com.tencent.mm")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
if (true) return;
if (true) break;

case 32:
this.state = 33;
_infotext = BA.ObjectToString(_extras.RunMethod("get",new Object[]{"android.infoText"}));
 if (true) break;

case 33:
//if
this.state = 36;
// The tag extra is read only on SDK 26 and above; state 366 later replaces it.
if (parent.mostCurrent._starter._phone.getSdkVersion()>=26) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
parent._notificationtag = BA.ObjectToString(_extras.RunMethod("get",new Object[]{"android.intent.extra.NOTIFICATION_TAG"}));
 if (true) break;

case 36:
//try
this.state = 41;
// Big text has its own catch state, 40, which logs the error and lets processing go on.
this.catchState = 40;
this.state = 38;
 if (true) break;

case 38:
this.state = 41;
this.catchState = 40;
parent._notificationbigtext = BA.ObjectToString(_extras.RunMethod("get",new Object[]{"android.bigText"}));
 if (true) break;

case 40:
this.state = 41;
this.catchState = 386;
Common.LogImpl("561866058","bigText Exception: "+BA.ObjectToString(Common.LastException(parent.processBA)),0);
 if (true) break;

// notifications from these packages (or with these texts) are ignored
case 41:
//if
this.state = 44;
// Every check from here to state 229 ends the handler before anything is logged. Packages are
// matched exactly, after lowercase and trim, or by substring in state 227. Title and text tests
// differ in whether they lowercase first.
this.catchState = 386;
if (parent._pkg_name.equals("android")) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
if (true) return ;
 if (true) break;

case 44:
//if
this.state = 47;
if (parent._pkg_name.equals("android") && parent._notificationtitle.toLowerCase().contains("automated action will start in") && parent._notificationtext.toLowerCase().contains("silent mode")) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) return ;
 if (true) break;

case 47:
//if
this.state = 50;
if (parent._pkg_name.equals("android") && parent._notificationtitle.toLowerCase().contains("is displaying over other apps")) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
if (true) return ;
 if (true) break;

case 50:
//if
this.state = 53;
if (parent._pkg_name.equals("android") && parent._notificationtitle.toLowerCase().contains("wlan network has no access to the internet")) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
if (true) return ;
 if (true) break;

case 53:
//if
this.state = 56;
if (parent._pkg_name.equals("android") && parent._notificationtitle.toLowerCase().contains("usb charging this device")) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
if (true) return ;
 if (true) break;

case 56:
//if
this.state = 59;
if (parent._pkg_name.equals("anywheresoftware.b4a.b4abridge")) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
if (true) return ;
 if (true) break;

case 59:
//if
this.state = 62;
if (parent._pkg_name.equals("com.android.chrome")) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
if (true) return ;
 if (true) break;

case 62:
//if
this.state = 65;
if (parent._pkg_name.equals("com.android.deskclock")) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
if (true) return ;
 if (true) break;

case 65:
//if
this.state = 68;
if (parent._pkg_name.equals("com.android.thememanager")) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
if (true) return ;
 if (true) break;

case 68:
//if
this.state = 71;
if (parent._pkg_name.equals("com.android.htmlviewer") && parent._notificationtitle.toLowerCase().contains("connected")) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
if (true) return ;
 if (true) break;

case 71:
//if
this.state = 74;
if (parent._pkg_name.equals("com.android.providers.contacts") && parent._notificationtitle.contains("Contacts Storage")) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
if (true) return ;
 if (true) break;

case 74:
//if
this.state = 77;
if (parent._pkg_name.equals("com.android.providers.downloads") && parent._notificationtitle.contains("Downloading")) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
if (true) return ;
 if (true) break;

case 77:
//if
this.state = 80;
if (parent._pkg_name.equals("com.android.systemui")) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
if (true) return ;
 if (true) break;

case 80:
//if
this.state = 83;
if (parent._pkg_name.equals("com.android.systemui") && parent._notificationtitle.contains("Searching for GPS")) { 
this.state = 82;
}if (true) break;

case 82:
this.state = 83;
if (true) return ;
 if (true) break;

case 83:
//if
this.state = 86;
if (parent._pkg_name.equals("com.android.systemui") && parent._notificationtitle.toLowerCase().contains("location set by gps")) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
if (true) return ;
 if (true) break;

case 86:
//if
this.state = 89;
if (parent._pkg_name.toLowerCase().trim().equals("com.android.incallui")) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
if (true) return ;
 if (true) break;

case 89:
//if
this.state = 92;
if (parent._pkg_name.equals("com.android.updater") && parent._notificationtitle.toLowerCase().contains("updates are available")) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
if (true) return ;
 if (true) break;

case 92:
//if
this.state = 95;
if (parent._pkg_name.equals("com.android.updater") && parent._notificationtitle.toLowerCase().contains("updates are ready")) { 
this.state = 94;
}if (true) break;

case 94:
this.state = 95;
if (true) return ;
 if (true) break;

case 95:
//if
this.state = 98;
if (parent._pkg_name.equals("com.android.vending")) { 
this.state = 97;
}if (true) break;

case 97:
this.state = 98;
if (true) return ;
 if (true) break;

case 98:
//if
this.state = 101;
if (parent._pkg_name.equals("com.android.vending") && parent._notificationtitle.toLowerCase().contains("app updated")) { 
this.state = 100;
}if (true) break;

case 100:
this.state = 101;
if (true) return ;
 if (true) break;

case 101:
//if
this.state = 104;
if (parent._pkg_name.equals("com.android.vending") && parent._notificationtitle.toLowerCase().contains("allow feature")) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
if (true) return ;
 if (true) break;

case 104:
//if
this.state = 107;
if (parent._pkg_name.equals("com.android.vending") && parent._notificationtext.toLowerCase().contains("updating")) { 
this.state = 106;
}if (true) break;

case 106:
this.state = 107;
if (true) return ;
 if (true) break;

case 107:
//if
this.state = 110;
if (parent._pkg_name.toLowerCase().trim().equals("com.eg.android.alipaygphone")) { 
this.state = 109;
}if (true) break;

case 109:
this.state = 110;
if (true) return ;
 if (true) break;

case 110:
//if
this.state = 113;
if (parent._pkg_name.toLowerCase().trim().equals("com.estrongs.android.pop")) { 
this.state = 112;
}if (true) break;

case 112:
this.state = 113;
if (true) return ;
 if (true) break;

case 113:
//if
this.state = 116;
if (parent._pkg_name.equals("com.facebook.katana") && parent._notificationtitle.contains("Facebook")) { 
this.state = 115;
}if (true) break;

case 115:
this.state = 116;
if (true) return ;
 if (true) break;

case 116:
//if
this.state = 119;
if (parent._pkg_name.equals("com.facebook.katana") && parent._notificationtitle.toLowerCase().contains("two-factor")) { 
this.state = 118;
}if (true) break;

case 118:
this.state = 119;
if (true) return ;
 if (true) break;

case 119:
//if
this.state = 122;
if (parent._pkg_name.equals("com.facebook.orca") && parent._notificationtitle.contains("Chat heads active") && parent._notificationtext.contains("Start a conversation")) { 
this.state = 121;
}if (true) break;

case 121:
this.state = 122;
if (true) return ;
 if (true) break;

case 122:
//if
this.state = 125;
if (parent._pkg_name.equals("com.facebook.orca") && parent._notificationtitle.contains("Chat heads active") && parent._notificationtext.toLowerCase().contains("conversation")) { 
this.state = 124;
}if (true) break;

case 124:
this.state = 125;
if (true) return ;
 if (true) break;

case 125:
//if
this.state = 128;
if (parent._pkg_name.equals("com.facebook.pages.app") && parent._notificationtitle.toLowerCase().contains("upload")) { 
this.state = 127;
}if (true) break;

case 127:
this.state = 128;
if (true) return ;
 if (true) break;

case 128:
//if
this.state = 131;
if (parent._pkg_name.toLowerCase().trim().equals("com.google.android.apps.maps")) { 
this.state = 130;
}if (true) break;

case 130:
this.state = 131;
if (true) return ;
 if (true) break;

case 131:
//if
this.state = 134;
if (parent._pkg_name.equals("com.google.android.apps.photos")) { 
this.state = 133;
}if (true) break;

case 133:
this.state = 134;
if (true) return ;
 if (true) break;

case 134:
//if
this.state = 137;
if (parent._pkg_name.equals("com.google.android.gm") && parent._notificationtitle.contains("Syncing mail")) { 
this.state = 136;
}if (true) break;

case 136:
this.state = 137;
if (true) return ;
 if (true) break;

case 137:
//if
this.state = 140;
if (parent._pkg_name.equals("com.google.android.gm") && parent._notificationtitle.toLowerCase().contains("new") && parent._notificationtitle.toLowerCase().contains("message")) { 
this.state = 139;
}if (true) break;

case 139:
this.state = 140;
if (true) return ;
 if (true) break;

case 140:
//if
this.state = 143;
if (parent._pkg_name.equals("com.google.android.keep")) { 
this.state = 142;
}if (true) break;

case 142:
this.state = 143;
if (true) return ;
 if (true) break;

case 143:
//if
this.state = 146;
if (parent._pkg_name.equals("com.google.android.apps.translate") && parent._notificationtitle.toLowerCase().contains("tap to translate")) { 
this.state = 145;
}if (true) break;

case 145:
this.state = 146;
if (true) return ;
 if (true) break;

case 146:
//if
this.state = 149;
if (parent._pkg_name.equals("com.google.android.youtube") && parent._notificationtitle.toLowerCase().contains("incomplete")) { 
this.state = 148;
}if (true) break;

case 148:
this.state = 149;
if (true) return ;
 if (true) break;

case 149:
//if
this.state = 152;
if (parent._pkg_name.equals("com.imo.android.imoim") && parent._notificationtitle.toLowerCase().contains("ongoing imo") && parent._notificationtitle.toLowerCase().contains("call")) { 
this.state = 151;
}if (true) break;

case 151:
this.state = 152;
if (true) return ;
 if (true) break;

case 152:
//if
this.state = 155;
if (parent._pkg_name.equals("com.imo.android.imoim") && parent._notificationtext.toLowerCase().contains("audio call") && parent._notificationtext.toLowerCase().contains("missed")) { 
this.state = 154;
}if (true) break;

case 154:
this.state = 155;
if (true) return ;
 if (true) break;

case 155:
//if
this.state = 158;
if (parent._pkg_name.equals("com.imo.android.imoim") && parent._notificationtitle.toLowerCase().contains("automated action will start in") && parent._notificationtext.toLowerCase().contains("silent mode")) { 
this.state = 157;
}if (true) break;

case 157:
this.state = 158;
if (true) return ;
 if (true) break;

case 158:
//if
this.state = 161;
if (parent._pkg_name.equals("com.imo.android.imoim") && parent._notificationtext.toLowerCase().contains("just joined imo")) { 
this.state = 160;
}if (true) break;

case 160:
this.state = 161;
if (true) return ;
 if (true) break;

case 161:
//if
this.state = 164;
if (parent._pkg_name.equals("com.microsoft.skydrive")) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
if (true) return ;
 if (true) break;

case 164:
//if
this.state = 167;
if (parent._pkg_name.equals("com.miui.cloudbackup") && parent._notificationtitle.contains("Mi Cloud backup") && parent._notificationtext.contains("Backing up")) { 
this.state = 166;
}if (true) break;

case 166:
this.state = 167;
if (true) return ;
 if (true) break;

case 167:
//if
this.state = 170;
if (parent._pkg_name.equals("com.miui.cloudbackup") && parent._notificationtitle.contains("Mi Cloud backup") && parent._notificationtext.contains("App is running")) { 
this.state = 169;
}if (true) break;

case 169:
this.state = 170;
if (true) return ;
 if (true) break;

case 170:
//if
this.state = 173;
if (parent._pkg_name.toLowerCase().trim().equals("com.miui.cloudservice")) { 
this.state = 172;
}if (true) break;

case 172:
this.state = 173;
if (true) return ;
 if (true) break;

case 173:
//if
this.state = 176;
if (parent._pkg_name.equals("com.miui.gallery") && parent._notificationtitle.toLowerCase().contains("gallery is running")) { 
this.state = 175;
}if (true) break;

case 175:
this.state = 176;
if (true) return ;
 if (true) break;

case 176:
//if
this.state = 179;
if (parent._pkg_name.equals("com.miui.personalassistant") && parent._notificationtitle.toLowerCase().contains("added payment successfully")) { 
this.state = 178;
}if (true) break;

case 178:
this.state = 179;
if (true) return ;
 if (true) break;

case 179:
//if
this.state = 182;
if (parent._pkg_name.equals("com.miui.securitycenter")) { 
this.state = 181;
}if (true) break;

case 181:
this.state = 182;
if (true) return ;
 if (true) break;

case 182:
//if
this.state = 185;
if (parent._pkg_name.equals("com.miui.voiceassist") && parent._notificationtitle.toLowerCase().contains("mi ai is thinking")) { 
this.state = 184;
}if (true) break;

case 184:
this.state = 185;
if (true) return ;
 if (true) break;

case 185:
//if
this.state = 188;
if (parent._pkg_name.equals("com.miui.weather2") && parent._notificationtitle.contains("Weather") && parent._notificationtext.contains("Updating data in the background")) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
if (true) return ;
 if (true) break;

case 188:
//if
this.state = 191;
if (parent._pkg_name.toLowerCase().trim().equals("com.more.dayzsurvival.gp")) { 
this.state = 190;
}if (true) break;

case 190:
this.state = 191;
if (true) return ;
 if (true) break;

case 191:
//if
this.state = 194;
if (parent._pkg_name.equals("com.tencent.mm") && parent._notificationtext.toLowerCase().contains("confirm login to wechat for windows")) { 
this.state = 193;
}if (true) break;

case 193:
this.state = 194;
if (true) return ;
 if (true) break;

case 194:
//if
this.state = 197;
// Drops progress updates whose text ends in a percent sign; for example, downloading 45% after
// lowercase and trim matches.
if (parent._pkg_name.toLowerCase().trim().equals("com.taobao.taobao") && parent._notificationtext.toLowerCase().trim().endsWith("%")) { 
this.state = 196;
}if (true) break;

case 196:
this.state = 197;
if (true) return ;
 if (true) break;

case 197:
//if
this.state = 200;
if (parent._pkg_name.equals("com.whatsapp") && parent._notificationtext.contains("new message")) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
if (true) return ;
 if (true) break;

case 200:
//if
this.state = 203;
if (parent._pkg_name.equals("com.whatsapp") && parent._notificationtext.toLowerCase().contains("uploading:")) { 
this.state = 202;
}if (true) break;

case 202:
this.state = 203;
if (true) return ;
 if (true) break;

case 203:
//if
this.state = 206;
if (parent._pkg_name.equals("com.whatsapp") && parent._notificationtitle.toLowerCase().contains("messages):")) { 
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
if (true) return ;
 if (true) break;

case 206:
//if
this.state = 209;
if (parent._pkg_name.equals("com.whatsapp") && parent._notificationtitle.toLowerCase().contains("backup")) { 
this.state = 208;
}if (true) break;

case 208:
this.state = 209;
if (true) return ;
 if (true) break;

case 209:
//if
this.state = 212;
// Matches a title holding the literal word null, as well as one mentioning a foreground service.
if (parent._pkg_name.equals("com.xiaomi.joyose") && (parent._notificationtitle.toLowerCase().contains("foreground service") || parent._notificationtitle.equals("null"))) { 
this.state = 211;
}if (true) break;

case 211:
this.state = 212;
if (true) return ;
 if (true) break;

case 212:
//if
this.state = 215;
if (parent._pkg_name.equals("com.xiaomi.market") && (parent._notificationtitle==null || parent._notificationtitle.equals("null"))) { 
this.state = 214;
}if (true) break;

case 214:
this.state = 215;
if (true) return ;
 if (true) break;

case 215:
//if
this.state = 218;
if (parent._pkg_name.equals("com.xiaomi.simactivate.service")) { 
this.state = 217;
}if (true) break;

case 217:
this.state = 218;
if (true) return ;
 if (true) break;

case 218:
//if
this.state = 221;
if (parent._pkg_name.equals("com.xiaomi.xmsf") && parent._notificationtitle.contains("Current syncing item")) { 
this.state = 220;
}if (true) break;

case 220:
this.state = 221;
if (true) return ;
 if (true) break;

case 221:
//if
this.state = 224;
if (parent._pkg_name.equals("idm.internet.download.manager")) { 
this.state = 223;
}if (true) break;

case 223:
this.state = 224;
if (true) return ;
 if (true) break;

case 224:
//if
this.state = 227;
if (parent._pkg_name.equals("in.zhaoj.shadowsocksr")) { 
this.state = 226;
}if (true) break;

case 226:
this.state = 227;
if (true) return ;
 if (true) break;

case 227:
//if
this.state = 230;
// Any package whose name contains vpn in any letter case is dropped, e.g. a name ending in .myvpn.
if (parent._pkg_name.toLowerCase().contains("vpn")) { 
this.state = 229;
}if (true) break;

case 229:
this.state = 230;
if (true) return ;
 if (true) break;

case 230:
this.state = 233;
 if (true) break;

case 232:
this.state = 233;
// Pre-19 path: info comes from the ticker text, while title, text, sub-text and big text keep the
// values last stored in the static fields.
_infotext = BA.ObjectToString(_jno.GetField("tickerText"));
 if (true) break;

case 233:
this.state = 234;
// when is the notification's own timestamp in milliseconds; it is stored as text in the time
// column.
_noti_time = BA.ObjectToLongNumber(_jno.GetField("when"));
_pi = new IntentWrapper();
// Launch intent of the source app. When it is not initialized, state 370 points the copy at the
// notifications list window instead.
_pi = parent._pm.GetApplicationIntent(_sbn.getPackageName());
// Joins the four texts with line breaks, then flattens them to one line. Example: text Hi, empty
// sub-text and info, and big text See you give Hi, three breaks, See you. The first pass merges
// one pair, leaving two breaks, which the second pair pass turns into one space, so info is Hi See
// you.
_info = parent._notificationtext+"\n"+parent._notificationsubtext+"\n"+_infotext+"\n"+parent._notificationbigtext;
_info = _info.replace("\n\n","\n");
// Removes the text that a missing value converts to, so an absent extra adds nothing to info.
_info = _info.replace(BA.ObjectToString(Common.Null),"");
_info = _info.replace("null","");
_info = _info.replace("\n\n"," ");
_info = _info.replace("\n"," ");
// Double and single quotes are stripped before info is stored and passed on.
_info = _info.replace("\"","");
_info = _info.replace("'","");
if (true) break;

case 234:
//if
this.state = 237;
// DateTime.Date reduces both times to a date string, so times on the same calendar day compare
// equal whatever their hours.
if (DateTime.Date(DateTime.getNow()).equals(DateTime.Date(parent.mostCurrent._galaxy._last_notified)) == false) { 
this.state = 236;
}if (true) break;

case 236:
// a new day resets the daily counter
this.state = 237;
parent.mostCurrent._galaxy._notification_counter = 0;
parent.mostCurrent._galaxy._last_notified = DateTime.getNow();
 if (true) break;

case 237:
//if
// without a purchase only the first 10 notifications of a day are logged
this.state = 248;
// A stored value of exactly 1 under either purchase key lifts the limit; both keys default to 0.
// The counter rises only at state 320, which the package branches from 248 on and SDK 18 never
// reach, so those notifications are logged whatever the count.
if (1.0 == BA.ObjectToNumber(parent.mostCurrent._starter._keyvaluestore._getdefault("Logged_notifications_purchased",Integer.valueOf(0))) || 1.0 == BA.ObjectToNumber(parent.mostCurrent._starter._keyvaluestore._getdefault("Logged_notifications_purchased2",Integer.valueOf(0))) || parent.mostCurrent._galaxy._notification_counter<10) { 
this.state = 239;
;}
if (true) break;

case 239:
this.state = 240;
if (true) break;

case 240:
//if
this.state = 247;
// Without an open database, the notification is not logged, but processing continues.
if (parent.mostCurrent._starter._database.IsInitialized()) { 
this.state = 242;
}if (true) break;

case 242:
this.state = 243;
_cur = new SQL.CursorWrapper();
// The next id is one more than the highest stored id: a newest row with id 41 gives 42, and an
// empty table leaves _last_id at 0 and gives 1.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent.mostCurrent._starter._database.ExecQuery("SELECT * FROM notifications ORDER by id DESC LIMIT 1"));
_last_id = 0;
if (true) break;

case 243:
//if
this.state = 246;
if (_cur.getRowCount()>0) { 
this.state = 245;
}if (true) break;

case 245:
this.state = 246;
_cur.setPosition(0);
_last_id = _cur.GetInt("id");
 if (true) break;

case 246:
this.state = 247;
_cur.Close();
_last_id = _last_id+1;
// Eight columns are named. icon always gets 0, package_name and pkg_build_name both get the
// package name, and the title loses its double quotes and outer spaces.
parent.mostCurrent._starter._database.ExecNonQuery2("INSERT INTO notifications (id, notification_id, title, info, time, package_name, icon, pkg_build_name) VALUES(?, ?, ?, ?, ?, ?, 0, ?)", Common.ArrayToList(new Object[]{Integer.valueOf(_last_id), Integer.valueOf(_sbn.getId()), parent._notificationtitle.replace("\"","").trim(), _info.trim(), BA.NumberToString(_noti_time), _sbn.getPackageName(), parent._pkg_name}));
 if (true) break;

case 247:
this.state = 248;
 if (true) break;

case 248:
//if
this.state = 255;
// Each of the following package branches passes the title and a labelled copy of the text to the
// checker. It then ends the handler even if the text was empty, so these packages never get a
// reposted copy.
if (parent._pkg_name.toLowerCase().trim().equals("com.facebook.orca")) { 
this.state = 250;
}if (true) break;

case 250:
this.state = 251;
if (true) break;

case 251:
//if
this.state = 254;
if (parent._notificationtext.equals("") == false && parent._notificationtext!= null) { 
this.state = 253;
}if (true) break;

case 253:
this.state = 254;
// CallSubDelayed3 queues a two-argument call to the checker module instead of running it inline.
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,"Facebook Message\n\n"+parent._notificationtext);
 if (true) break;

case 254:
this.state = 255;
if (true) return ;
 if (true) break;

case 255:
//if
this.state = 262;
if (parent._pkg_name.toLowerCase().trim().equals("com.google.android.gm")) { 
this.state = 257;
}if (true) break;

case 257:
this.state = 258;
if (true) break;

case 258:
//if
this.state = 261;
if (parent._notificationtext.equals("") == false && parent._notificationtext!= null) { 
this.state = 260;
}if (true) break;

case 260:
this.state = 261;
// The label sets the text as a subject line and the sub-text as an e-mail line, followed by the
// big text.
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,"Google E-mail\n\nSubject: "+parent._notificationtext+"\nE-mail: "+parent._notificationsubtext+"\n\n"+parent._notificationbigtext);
 if (true) break;

case 261:
this.state = 262;
if (true) return ;
 if (true) break;

case 262:
//if
this.state = 269;
if (parent._pkg_name.toLowerCase().trim().equals("com.whatsapp")) { 
this.state = 264;
}if (true) break;

case 264:
this.state = 265;
if (true) break;

case 265:
//if
this.state = 268;
if (parent._notificationtext.equals("") == false && parent._notificationtext!= null) { 
this.state = 267;
}if (true) break;

case 267:
this.state = 268;
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,"WhatsApp Message\n\n"+parent._notificationtext);
 if (true) break;

case 268:
this.state = 269;
if (true) return ;
 if (true) break;

case 269:
//if
this.state = 276;
if (parent._pkg_name.toLowerCase().trim().equals("com.tencent.mm")) { 
this.state = 271;
}if (true) break;

case 271:
this.state = 272;
if (true) break;

case 272:
//if
this.state = 275;
if (parent._notificationtext.equals("") == false && parent._notificationtext!= null) { 
this.state = 274;
}if (true) break;

case 274:
this.state = 275;
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,"WeChat Message\n\n"+parent._notificationtext);
 if (true) break;

case 275:
this.state = 276;
if (true) return ;
 if (true) break;

case 276:
//if
this.state = 283;
if (parent._pkg_name.toLowerCase().trim().equals("com.imo.android.imoim")) { 
this.state = 278;
}if (true) break;

case 278:
this.state = 279;
if (true) break;

case 279:
//if
this.state = 282;
if (parent._notificationtext.equals("") == false && parent._notificationtext!= null) { 
this.state = 281;
}if (true) break;

case 281:
this.state = 282;
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,"Imo Message\n\n"+parent._notificationtext);
 if (true) break;

case 282:
this.state = 283;
if (true) return ;
 if (true) break;

case 283:
this.state = 284;
// getCharSequenceArray returns null when the key is absent. The array is read only in the next
// package branch, and only where the extras bundle was read (SDK 19 and above).
if (_extras!= null) { 
_textlines = (Object[]) _extras.RunMethod("getCharSequenceArray",new Object[]{"android.textLines"});};
 if (true) break;

case 284:
//if
this.state = 299;
// Uses the array read in state 283; each line becomes its own message to the checker, and the
// branch ends the handler afterwards.
if (parent._pkg_name.toLowerCase().trim().equals("com.yahoo.mobile.client.android.mail")) { 
this.state = 286;
}if (true) break;

case 286:
this.state = 287;
if (true) break;

case 287:
//if
this.state = 298;
if (_textlines.length>0) { 
this.state = 289;
}if (true) break;

case 289:
this.state = 290;
if (true) break;

case 290:
//for
this.state = 297;
// Loop setup: state 388 tests index against groupLen and loads _line, state 389 advances index,
// and the loop leaves through 297 to the return at 298.
group = _textlines;
index = 0;
groupLen = group.length;
this.state = 388;
if (true) break;

case 292:
this.state = 293;
if (true) break;

case 293:
//if
this.state = 296;
// Empty lines are not sent.
if (_line.equals("") == false && _line!= null) { 
this.state = 295;
}if (true) break;

case 295:
this.state = 296;
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,"Yahoo! Message\n\n"+BA.ObjectToString(_line));
 if (true) break;

case 296:
this.state = 389;
if (true) break;

case 297:
this.state = 298;
 if (true) break;

case 298:
this.state = 299;
if (true) return ;
 if (true) break;

case 299:
//if
this.state = 306;
if (parent._pkg_name.toLowerCase().trim().equals("com.microsoft.office.outlook")) { 
this.state = 301;
}if (true) break;

case 301:
this.state = 302;
if (true) break;

case 302:
//if
this.state = 305;
if (parent._notificationtext.equals("") == false && parent._notificationtext!= null) { 
this.state = 304;
}if (true) break;

case 304:
this.state = 305;
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,"Outlook Message\n\n"+parent._notificationtext);
 if (true) break;

case 305:
this.state = 306;
if (true) return ;
 if (true) break;

case 306:
//if
this.state = 309;
// Any other notification that gets this far is passed with its flattened info, provided the title
// or info has non-space text.
if (parent._notificationtitle.trim().length()>0 || _info.trim().length()>0) { 
this.state = 308;
}if (true) break;

case 308:
this.state = 309;
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._checker.getObject(),"date_time_detector2",parent._notificationtitle,_info);
 if (true) break;

case 309:
//if
this.state = 314;
// SDK 18 stops after the checker call, with no icon cache, counter update or copy.
if (parent.mostCurrent._starter._phone.getSdkVersion()==18) { 
this.state = 311;
}if (true) break;

case 311:
this.state = 314;
if (true) return ;
 if (true) break;

case 314:
this.state = 315;
if (true) break;

case 315:
//if
this.state = 318;
// Icon cache directory in internal storage, created on first use.
if (File.IsDirectory(File.getDirInternal(),"packages")==false) { 
this.state = 317;
}if (true) break;

case 317:
this.state = 318;
File.MakeDir(File.getDirInternal(),"packages");
 if (true) break;

case 318:
//if
this.state = 384;
// Same quota test on the same counter as state 237, with no change in between, so it passes
// exactly when the logging test passed.
if (1.0 == BA.ObjectToNumber(parent.mostCurrent._starter._keyvaluestore._getdefault("Logged_notifications_purchased",Integer.valueOf(0))) || 1.0 == BA.ObjectToNumber(parent.mostCurrent._starter._keyvaluestore._getdefault("Logged_notifications_purchased2",Integer.valueOf(0))) || parent.mostCurrent._galaxy._notification_counter<10) { 
this.state = 320;
;}
if (true) break;

case 320:
this.state = 321;
// Example: with no purchase and a counter of 9, this notification passes and raises it to 10, and
// every later one today fails both tests.
parent.mostCurrent._galaxy._notification_counter = parent.mostCurrent._galaxy._notification_counter+1;
parent.mostCurrent._galaxy._last_notified = DateTime.getNow();
_n = new NotificationWrapper();
_n.Initialize();
_n.setAutoCancel(true);
 if (true) break;

case 321:
//if
this.state = 326;
// Reuses a PNG cached by an earlier notification of the same package; otherwise the app resource
// named icon is used.
if (File.Exists(File.getDirInternal(),"packages/"+parent._pkg_name+".png")) { 
this.state = 323;
}else {
this.state = 325;
}if (true) break;

case 323:
this.state = 326;
_n.setIcon(File.getDirInternal()+"/packages/"+parent._pkg_name+".png");
 if (true) break;

case 325:
this.state = 326;
_n.setIcon("icon");
 if (true) break;

case 326:
this.state = 327;
_nb = new nb6();
 if (true) break;

case 327:
//try
this.state = 383;
// Catch state 382 covers icon caching and the copy. A failure there is logged, and a half-written
// icon file is closed and deleted.
this.catchState = 382;
this.state = 329;
 if (true) break;

case 329:
this.state = 330;
this.catchState = 382;
_r = new Reflection();
_r.Target = _r.GetContext(parent.processBA);
// Drawable of the source app's icon, taken from the package manager.
_appicon = parent._pm.GetApplicationIcon(parent._pkg_name);
_icon = new CanvasWrapper.BitmapWrapper();
_out = new File.OutputStreamWrapper();
// the app icon is cached as a PNG under packages/
_out = File.OpenOutput(File.getDirInternal(),"packages/"+parent._pkg_name+".png",false);
 if (true) break;

case 330:
//if
this.state = 335;
// A bitmap drawable already holds a bitmap. Any other drawable, such as an adaptive icon, is drawn
// into a new bitmap by getBitmapFromDrawable, reached through _bitmaphelper.
if (_appicon instanceof BitmapDrawable) { 
this.state = 332;
}else {
this.state = 334;
}if (true) break;

case 332:
this.state = 335;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (BitmapDrawable) _appicon);
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bd.getBitmap());
// PNG is lossless, so the quality value of 100 has no effect on the output.
_bmp.WriteToStream(_out.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bd.getBitmap());
 if (true) break;

case 334:
this.state = 335;
_c = new CanvasWrapper.BitmapWrapper();
_c = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent._bitmaphelper.RunMethod("getBitmapFromDrawable",new Object[]{_appicon}));
_c.WriteToStream(_out.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_icon = _c;
 if (true) break;

case 335:
//if
this.state = 340;
// A rendered icon is passed to both _smallicon and _largeicon. Otherwise two bitmaps stored as
// small_icon_24 and small_icon_64 are passed.
if (_icon.IsInitialized()) { 
this.state = 337;
}else {
this.state = 339;
}if (true) break;

case 337:
this.state = 340;
_nb._initialize(parent.processBA,"noti1",parent._pkg_name,"HIGH")._autocancel(true)._smallicon(_icon)._largeicon(_icon)._group("noti1_HIGH");
 if (true) break;

case 339:
this.state = 340;
_nb._initialize(parent.processBA,"noti1",parent._pkg_name,"HIGH")._autocancel(true)._smallicon((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.mostCurrent._starter._keyvaluestore._getbitmap("small_icon_24").getObject()))._largeicon((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.mostCurrent._starter._keyvaluestore._getbitmap("small_icon_64").getObject()))._group("noti1_HIGH");
 if (true) break;

case 340:
//if
this.state = 380;
// Only with the translation option on is the copy built and posted. With it off, the handler ends
// after the icon is cached and the counter raised.
if (BA.ObjectToBoolean(parent.mostCurrent._starter._keyvaluestore._getdefault("translation",false))) { 
this.state = 342;
}if (true) break;

case 342:
this.state = 343;
_translated_sms_title = parent._notificationtitle;
_translated_sms_text = parent._notificationtext;
_detected_language_title = "";
_detected_language_text = "";
_detected_language_title = parent.mostCurrent._galaxy._detectlanguage(parent.processBA,parent._notificationtitle).trim();
_detected_language_text = parent.mostCurrent._galaxy._detectlanguage(parent.processBA,parent._notificationtext).trim();
 if (true) break;

case 343:
//if
// nothing to translate when both texts are already in the user's language
this.state = 379;
// A same result from either detection also skips translation. Example: with user language en, a
// title detected as en and text as fr make the bracketed test false, so both are translated.
if (!(_detected_language_text.contains(parent.mostCurrent._galaxy._localizer._getlanguage()) && _detected_language_title.contains(parent.mostCurrent._galaxy._localizer._getlanguage()) && _detected_language_title.trim().equals(parent.mostCurrent._galaxy._localizer._getlanguage().trim()) && _detected_language_text.trim().equals(parent.mostCurrent._galaxy._localizer._getlanguage().trim()) && parent.mostCurrent._galaxy._localizer._getlanguage().contains(_detected_language_title) && parent.mostCurrent._galaxy._localizer._getlanguage().contains(_detected_language_text)) && _detected_language_title.trim().equals("same") == false && _detected_language_text.trim().equals("same") == false) { 
this.state = 345;
}if (true) break;

case 345:
this.state = 346;
// An empty result for either text leads to the request and wait that follow.
_translated_sms_title = parent.mostCurrent._galaxy._get_translated_text(parent.processBA,parent._notificationtitle.trim());
_translated_sms_text = parent.mostCurrent._galaxy._get_translated_text(parent.processBA,parent._notificationtext.trim());
 if (true) break;

case 346:
//if
this.state = 353;
if (_translated_sms_title.equals("")) { 
this.state = 348;
}if (true) break;

case 348:
this.state = 349;
// Suspends the handler: state 390 is stored, and resume is called again when complete arrives,
// with its Boolean in result[0].
Common.WaitFor("complete", parent.processBA, this, parent.mostCurrent._starter._translate_text(parent._notificationtitle,parent.mostCurrent._galaxy._localizer._getlanguage()));
this.state = 390;
return;
case 390:
this.state = 349;
_completed = (Boolean) result[0];
 if (true) break;

case 349:
//if
this.state = 352;
// On success the translation is read again; if it is still blank, state 355 falls back to the
// original title.
if (_completed) { 
this.state = 351;
}if (true) break;

case 351:
this.state = 352;
_translated_sms_title = parent.mostCurrent._galaxy._get_translated_text(parent.processBA,parent._notificationtitle.trim());
 if (true) break;

case 352:
this.state = 353;
 if (true) break;

case 353:
//if
this.state = 356;
if (_translated_sms_title.trim().length()==0) { 
this.state = 355;
}if (true) break;

case 355:
this.state = 356;
_translated_sms_title = parent._notificationtitle.trim();
 if (true) break;

case 356:
//if
this.state = 363;
if (_translated_sms_text.equals("")) { 
this.state = 358;
}if (true) break;

case 358:
this.state = 359;
// Same suspend and resume as for the title, resuming at state 391.
Common.WaitFor("complete", parent.processBA, this, parent.mostCurrent._starter._translate_text(parent._notificationtext,parent.mostCurrent._galaxy._localizer._getlanguage()));
this.state = 391;
return;
case 391:
this.state = 359;
_completed = (Boolean) result[0];
 if (true) break;

case 359:
//if
this.state = 362;
if (_completed) { 
this.state = 361;
}if (true) break;

case 361:
this.state = 362;
_translated_sms_text = parent.mostCurrent._galaxy._get_translated_text(parent.processBA,parent._notificationtext);
 if (true) break;

case 362:
this.state = 363;
 if (true) break;

case 363:
//if
this.state = 366;
if (_translated_sms_text.trim().length()==0) { 
this.state = 365;
}if (true) break;

case 365:
this.state = 366;
_translated_sms_text = parent._notificationtext.trim();
 if (true) break;

case 366:
this.state = 367;
// Post time and tag are read from the status bar notification here, replacing the tag taken from
// the extras.
parent._sbn_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sbn.getObject());
parent._posttime = BA.ObjectToLongNumber(parent._sbn_jo.RunMethod("getPostTime",(Object[]) Common.Null));
parent._notificationtag = BA.ObjectToString(parent._sbn_jo.RunMethod("getTag",(Object[]) Common.Null));
 if (true) break;

case 367:
//try
this.state = 378;
this.catchState = 377;
this.state = 369;
 if (true) break;

case 369:
this.state = 370;
this.catchState = 377;
_nb._showwhen(parent._posttime);
// The copy's title carries a leading asterisk, which sets it apart from the source notification.
_nb._bigtextstyle("* "+_translated_sms_title,_translated_sms_text,_translated_sms_text);
 if (true) break;

case 370:
//if
this.state = 375;
if (_pi.IsInitialized()) { 
this.state = 372;
}else {
this.state = 374;
}if (true) break;

case 372:
this.state = 375;
// Posted under the source notification's id; tapping it opens the source app through its launch
// intent.
_nb._build("* "+_translated_sms_title,_translated_sms_text,parent._notificationtag,_pi.getObject()).Notify(_sbn.getId());
 if (true) break;

case 374:
this.state = 375;
// Without a launch intent, the tap target is the notifications list window, and the third argument
// holds title and text together.
_nb._build("* "+_translated_sms_title,_translated_sms_text,_translated_sms_title+"\n\n"+_translated_sms_text,parent.mostCurrent._notifications_list_window.getObject()).Notify(_sbn.getId());
 if (true) break;

case 375:
this.state = 378;
 if (true) break;

case 377:
this.state = 378;
this.catchState = 382;
// A failed rebuild is logged, and catch state 382 is restored for the rest of the outer try.
Common.LogImpl("561866760","translated rebuild Exception: "+BA.ObjectToString(Common.LastException(parent.processBA)),0);
 if (true) break;

case 378:
this.state = 379;
this.catchState = 382;
 if (true) break;

case 379:
this.state = 380;
 if (true) break;

case 380:
this.state = 383;
 if (true) break;

case 382:
this.state = 383;
this.catchState = 386;
Common.LogImpl("561866768","full noti Exception: "+BA.ObjectToString(Common.LastException(parent.processBA)),0);
// an icon that failed to render leaves its file open and unwritten: it is closed and removed
if (_out!= null && _out.IsInitialized() && _icon.IsInitialized()==false) { 
_out.Close();
File.Delete(File.getDirInternal(),"packages/"+parent._pkg_name+".png");
 };
 if (true) break;

case 383:
this.state = 384;
this.catchState = 386;
 if (true) break;

case 384:
this.state = 387;
 if (true) break;

case 386:
this.state = 387;
this.catchState = 0;
// Any failure that is not caught more locally is logged and still stamps last_notified.
Common.LogImpl("561866772","noti Exception: "+BA.ObjectToString(Common.LastException(parent.processBA)),0);
parent.mostCurrent._galaxy._last_notified = DateTime.getNow();
 if (true) break;

case 387:
// Finished: later resumes return at once.
this.state = -1;
this.catchState = 0;
if (true) break;

case 388:
//for
this.state = 297;
// Once index reaches groupLen, the loop exits to state 297.
if (index < groupLen) {
this.state = 292;
_line = group[index];}
if (true) break;

case 389:
this.state = 388;
index++;
if (true) break;
            }
        } catch (Exception e) {
            // catchState 0 means no try region is active, so the exception leaves resume.
            // Otherwise it is stored as the last exception, read by LastException in the catch
            // states, and the loop continues at the catch state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            notificationservice.processBA.setLastException(e);
        }
    }
}
}
public static void  _complete(boolean _completed) throws Exception{
}
/**
 * Resets each process-wide static to its start value and creates fresh listener, bitmap helper,
 * package manager and notification wrappers.
 */
public static String  _process_globals() throws Exception{
_listener = new anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener();
_notificationtitle = "";
_notificationtext = "";
_notificationsubtext = "";
_notificationbigtext = "";
_pkg_name = "";
_other_pkg = false;
_bitmaphelper = new JavaObject();
_pm = new PackageManagerWrapper();
_sbn_jo = new JavaObject();
_posttime = 0L;
_notificationtag = "";
return "";
}
public static String  _service_create() throws Exception{
// The service stops itself below SDK 18, and also when the starter's database is not open.
if (mostCurrent._starter._phone.getSdkVersion()<18) { 
Common.StopService(processBA,getObject());}
else {
_bitmaphelper.InitializeContext(processBA);
if (mostCurrent._starter._database.IsInitialized()==false) { 
Common.StopService(processBA,getObject());
 }
else {
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
// All rows are read only to learn the column count.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT * FROM notifications"));
// older databases lack the pkg_build_name column
if (_cur.IsInitialized() && _cur.getColumnCount()==7) { 
// Seven columns mean the table predates pkg_build_name. Once it is added the count is eight, so
// this step is skipped on later starts.
mostCurrent._starter._database.ExecNonQuery("ALTER TABLE notifications ADD COLUMN pkg_build_name TEXT");
 };
_cur.Close();
// The listener is initialized only above SDK 18; on 18 itself the service keeps running without
// this call.
if (mostCurrent._starter._phone.getSdkVersion()>18) { 
_listener.Initialize(processBA,"listener");
 };
mostCurrent._galaxy._init_kvs(processBA);
// Without a stored process_other_packages value, _other_pkg keeps its default of false.
if (mostCurrent._starter._keyvaluestore._containskey("process_other_packages")) { 
_other_pkg = BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._get("process_other_packages"));
 };
 };
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (_other_pkg) { 
// With process_other_packages set, the service leaves automatic foreground mode before the intent
// is handled.
mostCurrent._service.StopAutomaticForeground();
 };
// Hands the starting intent to the listener wrapper for processing under the listener prefix.
_listener.HandleIntent(_startingintent);
return "";
}
    /**
     * The result is only the string form of the notification's content intent. The label and
     * launch intent lookups do not affect it, and a NameNotFoundException is printed and
     * swallowed.
     */
    public String updateNoti(Notification notification, String packageName) {
        Context applicationContext = getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        if (packageManager != null) {
            try {
                String applicationLabel = (String) packageManager.getApplicationLabel(applicationContext.getPackageManager()
                        .getApplicationInfo(packageName, 0));
                packageManager.getLaunchIntentForPackage(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return notification.contentIntent.toString();
    }

    /**
     * Builds and posts a fixed demo notification whose tap target is the launch intent of one
     * messaging package. A NameNotFoundException for that package is printed and swallowed.
     */
    public void createMyNotification() {
        Context applicationContext = getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        Intent intent = null;
        if (packageManager != null) {
            try {
                String applicationLabel = (String) packageManager.getApplicationLabel(applicationContext.getPackageManager()
                        .getApplicationInfo("com.whatsapp", 0));
                intent = packageManager.getLaunchIntentForPackage("com.whatsapp");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            intent = null;
        }
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification = new Notification.Builder(this).setTicker("Demo").setContentTitle("SRN")
                .setContentText("Demo").setSmallIcon(R.drawable.icon).setContentIntent(activity).getNotification();
        // A tap dismisses it. The fixed id 2597 makes repeated calls replace one notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(2597, notification);
    }

    /**
     * Overloads Object.getClass with a parameter rather than overriding it; returns the
     * Application class name declared in the info, which can be null.
     */
    public String getClass(ApplicationInfo info) {
        return info.className;
    }

    // called by name through the bitmap helper JavaObject
    public Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bitmap;
        // Bitmap drawables return their own bitmap without copying.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size; e.g.
            // a 96 by 96 icon gives a 96 by 96 bitmap. A drawable with no intrinsic size reports
            // -1, createBitmap then throws, and the caller's catch state 382 handles it.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Receiver that forwards any broadcast it gets into a start of this service.
     */
    public static class notificationservice_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (notificationservice) OnReceive **");
            Intent intent1 = new Intent(context, notificationservice.class);
            if (intent != null) {
                // The received broadcast travels inside the b4a_internal_intent extra so the
                // service side can recover it. A null broadcast starts the service with a plain
                // intent.
                intent1.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, intent1, false, BA.class);
        }
    }
}
