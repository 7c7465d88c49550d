/*
 * Home screen activity. It builds a themed toolbar and a list whose rows each open another screen,
 * shows the welcome screen on a first run and adds an ad banner when allowed. It also holds
 * initializeProcessGlobals, which the other modules reach to set up every module's process globals
 * once. Lifecycle callbacks go through processBA: onCreate installs the layout, WaitForLayout
 * polls for a size, and afterFirstLayout raises activity_create and activity_resume, with
 * mostCurrent as the live instance the static handlers use. A resumable sub asks for one runtime
 * permission and waits for the permission result event.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.torviro.SpaceNavigationViewWrapper;

import java.lang.ref.WeakReference;

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that owns the screen now; all the static event code reads views and the
	 * activity BA through it.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * An earlier instance that paused without finishing; a new onCreate finishes it so that only
     * one main remains.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    public ACToolbarLightWrapper _toolbar = null;
    public customlistview _clv = null;
    public SpaceNavigationViewWrapper _spacenavigationview1 = null;
    public AdViewWrapper _adview1 = null;
    public galaxy _galaxy = null;
    public starter _starter = null;
    public welcome _welcome = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates processBA; later ones reuse it and close
		// any leftover previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the helper returns false, waitForLayout is not posted from this method.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}

	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals are set up in order: all process globals once, then this activity's view
        // wrappers, then activity_create.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
	// Back is consumed at once and handed to activity_keypress on a later turn of the handler;
	// other keys get their answer right away.
	if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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
return super.onKeyDown(keyCode, event);
}
public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    return true;
if (onKeyUpSubExist == null)
onKeyUpSubExist = processBA.subExists("activity_keyup");
if (onKeyUpSubExist) {
    Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
	if (res == null || res == true)
        return true;
    }
return super.onKeyUp(keyCode, event);
}
 private class HandleKeyDelayed implements Runnable{
	 int kc;
	 public void run() {
		 runDirectly(kc);
	 }
	 public boolean runDirectly(int keyCode) {
	    Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// True or null from the sub consumes the key; false for Back closes the activity.
		if (res == null || res == true)
            return true;
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	 }
 }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection, and only when an
            // activity_actionbarhomeclick sub exists; failures are printed and otherwise ignored.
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
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clicks raise the item's event name in lower case with "_click" added.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == 16908332) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	   public static Class<?> getObject() {
		return main.class;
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
        // Nothing is paused before afterFirstLayout has created _activity.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only without dontPause does the process count as paused and mostCurrent become null.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting lets ResumeMessage drop the resume if another instance has taken over first.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Both checks drop a resume queued for an instance that is no longer current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent == null || mostCurrent != activity.get())
                return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        // Each permission becomes its own event carrying its name and whether the result is 0.
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
        
}
/**
 * Guarded by processGlobalsRun, so the list runs once per process no matter which module calls
 * first; guide and looper reach it by reflection. Every module's _process_globals is called in
 * this fixed order. An exception is rethrown as a RuntimeException with the flag already set, so
 * the calls are not tried again.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
starter._process_globals();
galaxy._process_globals();
login_layout._process_globals();
register_act._process_globals();
add_birthday._process_globals();
birthday_frm._process_globals();
birthday_reminder._process_globals();
birthdays_scanner._process_globals();
welcome._process_globals();
shortcutactivity._process_globals();
sizetofit._process_globals();
xuiviewsutils._process_globals();
showalarm._process_globals();
add_reminder._process_globals();
looper._process_globals();
compose_sms._process_globals();
add_group._process_globals();
msg_queue_frm._process_globals();
msg_queue_process._process_globals();
notificationservice._process_globals();
checker._process_globals();
send_group_msg_now._process_globals();
asso_contact_to_group._process_globals();
notifications_list_window._process_globals();
purchase._process_globals();
view_msgs._process_globals();
add_msg._process_globals();
send_msg_individual._process_globals();
guide._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * The app's hidden strings are encoded in the modules that use them; this build holds no key for
 * them, so a hidden string decodes to nothing.
 */
public static String decodeString(byte[] data, int key) {
return "";
}
/** One reminder of the table messages, as showalarm hands it to galaxy. */
public static class _reminderitem{
public boolean IsInitialized;
public int id;
/**
 * Marks the item ready and resets id to 0.
 */
public void Initialize() {
IsInitialized = true;
id = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main3",mostCurrent.activityBA);
// The dark_theme flag (true when never stored) picks the dark or the light toolbar and background
// colours, along with the popup theme.
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",(Object)(true)))) { 
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._toolbar.setPopupTheme((int) (1));
 }else {
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme((int) (2));
 };
mostCurrent._toolbar.InitMenuListener();
 // one row per screen, under the title that screen gives its toolbar; a tap opens it
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Login")),(Object)(login_layout.getObject()));
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Notifications Captured")),(Object)(notifications_list_window.getObject()));
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Group Schedules")),(Object)(msg_queue_frm.getObject()));
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Birthdays")),(Object)(birthday_frm.getObject()));
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Add Reminder")),(Object)(add_reminder.getObject()));
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Send SMS")),(Object)(send_msg_individual.getObject()));
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Quick Group Messaging")),(Object)(send_group_msg_now.getObject()));
mostCurrent._clv._addtextitem((Object)(mostCurrent._galaxy._localizer.Translate("Add Contacts to Group")),(Object)(asso_contact_to_group.getObject()));
_login();
 // a first run of the process shows the welcome screen, which hands back to ConsentStateAvailable when it closes
if (_firsttime && mostCurrent._starter._keyvaluestore._containskey("asked_for_default")==Common.False) { 
Common.StartActivity(processBA,(Object)(mostCurrent._welcome.getObject()));
 }else {
_consentstateavailable();
 };
return "";
}
/**
 * _value is the class stored with the row, so a tap starts that screen.
 */
public static String  _clv_itemclick(int _index,Object _value) throws Exception{
Common.StartActivity(processBA,_value);
return "";
}
/**
 * The centre button of the bottom navigation opens compose_sms.
 */
public static String  _spacenavigationview1_oncentrebuttonclick() throws Exception{
Common.StartActivity(processBA,(Object)(compose_sms.getObject()));
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The banner is paused only if it has been created; it does not exist before
// _consentstateavailable has run.
if (mostCurrent._adview1.IsInitialized()) { 
mostCurrent._adview1.Pause();
 };
return "";
}
 // goes on with the start once the welcome screen is closed: the banner, when Play services are there
public static String  _consentstateavailable() throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
// The banner is created and added only once; later calls just load a new ad into it.
if (mostCurrent._adview1.IsInitialized()==Common.False) { 
mostCurrent._adview1.Initialize2(mostCurrent.activityBA,"adview1",mostCurrent._galaxy._admob_banner_id,AdViewWrapper.SIZE_SMART_BANNER);
// The banner fills the full width and is 50 dip tall, with its top 50 dip above the bottom. On an
// 800 px tall activity at density 2 it sits at y 700 with a height of 100.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview1.getObject()),(int) (0),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (50))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (50)));
 };
mostCurrent._galaxy._loadad(mostCurrent.activityBA,mostCurrent._adview1);
 };
return "";
}
 // the toolbar shows the user who logged in
public static String  _login() throws Exception{
// A stored Logged_in of 1 shows the saved username. A missing value counts as 0, which shows the
// translated app title.
if (BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("Logged_in",(Object)(0)))==1) { 
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._keyvaluestore._getdefault("Logged_username","")));
 }else {
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Smart Messenger with Self Reminders")));
 };
return "";
}
public static void  _request_for_single_permission(String _name) throws Exception{
// The sub runs with a null parent until its first wait and returns there; the permission event
// resumes it later.
ResumableSub_request_for_single_permission rsub = new ResumableSub_request_for_single_permission(null,_name);
rsub.resume(processBA, null);
}
public static class ResumableSub_request_for_single_permission extends BA.ResumableSub {
public ResumableSub_request_for_single_permission(com.sytenia.smart_reminder_n_notifier.main parent,String _name) {
this.parent = parent;
this._name = _name;
}
com.sytenia.smart_reminder_n_notifier.main parent;
String _name;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs the current state; a break leaves the switch and the loop runs again, and
    // state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Only "contacts_read" maps to a permission. Any other name leaves the state at -1, so the sub
// ends without asking.
if (_name.equals("contacts_read")) { 
_permission = RuntimePermissions.PERMISSION_READ_CONTACTS;
this.state = 1;
}if (true) break;

case 1:
this.state = 2;
starter._runtimepermissions.CheckAndRequest(processBA,_permission);
// The sub waits for activity_permissionresult; when it comes, resume is called with result holding
// the permission name and the granted flag, and state 3 reads them.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 3;
return;

case 3:
this.state = 2;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 2:
this.state = -1;
// A toast appears only when the permission was refused; a granted one ends quietly.
if (_result==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Permission not granted")),Common.True);
 };
if (true) break;
            }
        }
    }
}
public static String  _globals() throws Exception{
// The view wrappers are created here so that activity_create can use them right after loading
// main3.
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._clv = new customlistview();
mostCurrent._spacenavigationview1 = new SpaceNavigationViewWrapper();
mostCurrent._adview1 = new AdViewWrapper();
return "";
}
/**
 * main keeps no process globals of its own.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Reposts itself every 5 ms while the layout width is 0. Then it pins the layout params to the
 * measured size and runs afterFirstLayout once, unless no instance is current.
 */
static class WaitForLayout implements Runnable{
public void run() {
    if (afterFirstLayout || mostCurrent == null)
        return;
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

}
