/*
 * Runs a welcome screen activity inside the BA runtime. Android lifecycle callbacks are forwarded
 * as named events ("activity_create", "activity_resume", "activity_pause", key and menu events) to
 * the static subs further down. onCreate builds or reuses the process-wide processBA.
 * WaitForLayout then polls until the root layout has a width and calls afterFirstLayout, which
 * creates activityBA, runs the globals and raises activity_create, then activity_resume. The
 * create sub is a resumable state machine: it builds a scrolling feature list, offers a banner and
 * a dialog for becoming the default SMS app, and can start the shortcut activity. State shared
 * across these paths lives in static fields, chiefly mostCurrent, processBA, isFirst and
 * previousOne.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.text.Layout;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Properties;

public class welcome extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Static subs and the resumable sub reach every view through it. Several
	 * callbacks return early when this != mostCurrent, so a replaced instance raises no events.
	 */
	public static welcome mostCurrent;
	/**
	 * Every onCreate resets this to false. WaitForLayout sets it to true just before calling
	 * afterFirstLayout, and any later run of that runnable returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process. afterFirstLayout passes it to the
	 * event and then clears it. In shell mode it also decides whether SHELL is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. The first onCreate creates it and later instances reuse it.
	 * Events, hooks and the paused flag all go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to layout. It is null until afterFirstLayout runs, which lets
	 * onResume tell the first creation apart from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu. Null means no item was ever added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent set and does not mark
     * the activity as paused.
     */
    public static boolean dontPause;
    /**
     * Tri-state cache: null until the first key event, then the result of subExists, so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    public ButtonWrapper _btnproceed = null;
    public LabelWrapper _lblinfo = null;
    public PanelWrapper _default_panel = null;
    /**
     * JavaObject on which the create and click subs call isDefaultSMSApp and changeDefaultApp by
     * name. Those names match the public methods at the end of this class.
     */
    public JavaObject defaultAppHelper = null;
    public B4XViewWrapper.XUI _xuihelper = null;
    public customlistview _clv = null;
    public dateutils _dateutils = null;
    /**
     * Module handles. Code here reaches shared state through them, such as _starter._keyvaluestore
     * for stored flags and _galaxy for colors, the localizer, string measuring and icons.
     */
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
    public showalarm _showalarm = null;
    public sizetofit _sizetofit = null;
    public sms_sharing _sms_sharing = null;
    public statemanager _statemanager = null;
    public suggestions _suggestions = null;
    public view_msgs _view_msgs = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA, loads the sub table from this class
		// and records display density for dip conversions. Later creations skip this and instead
		// finish a leftover instance kept in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.welcome");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (welcome).");
				previous.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout runs, so events aimed at it
        // are not delivered before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature to run before setContentView; calling it afterwards
        // throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the link to the previous instance's activityBA. afterFirstLayout stores a new weak
        // reference once the new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout poll is posted only when startFromActivity returns true. The first check runs
        // 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}

	/**
	 * Runs once per instance, called from WaitForLayout after the first layout pass gave the root
	 * a size.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.welcome");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE carries the runtime objects;
        // the activity wrapper is then rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.welcome", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run first, then activity globals. The view wrappers made in _globals
        // must exist before activity_create uses them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (welcome) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may replace or finish this instance. If another instance became current
		// meanwhile, resume is not raised here.
		if (this != mostCurrent)
			return;
        // Clearing the paused flag lets events reach this instance. For the first creation,
        // activity_resume comes straight after activity_create from here, not from onResume.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (welcome) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection. Any failure only prints a stack
        // trace and the resume still stands.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
// A hook returning true consumes the key before any sub runs.
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
// Back on API 18 and above is consumed at once, and the activity_keypress sub runs on a later
// handler turn. Other keys run the sub now and fall through to the default handling only when it
// returns false.
if (onKeySubExist) {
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
/**
 * Same pattern as onKeyDown for key release, but always run directly and with no special case for
 * back.
 */
public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    return true;
if (onKeyUpSubExist == null)
onKeyUpSubExist = processBA.subExists("activity_keyup");
if (onKeyUpSubExist) {
    // A null result, for example from a sub that returns nothing, counts as handled, the same as
    // true.
    Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
	if (res == null || res == true)
        return true;
    }
return super.onKeyUp(keyCode, event);
}
 /**
  * Runs activity_keypress either when posted, through run with kc, or immediately through
  * runDirectly.
  */
 private class HandleKeyDelayed implements Runnable{
	 int kc;
	 public void run() {
		 runDirectly(kc);
	 }
	 public boolean runDirectly(int keyCode) {
	    // Null or true means the sub handled the key. False for back finishes the activity and
	    // still reports the key as handled. False for any other key returns false so the system
	    // handles it.
	    Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
		// The list is created lazily. Items keep their insertion order, which is the order they
		// appear in the menu.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection only when a sub for its
            // click exists. Errors are printed and menu building goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over, and the items below are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The value 1 passed to setShowAsAction is SHOW_AS_ACTION_IF_ROOM, so the item
                    // goes into the action bar when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime's locale so they match the lowercase sub
			// names. A click raises eventName_click with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The code treats this id as the action bar home button and raises
        // activity_actionbarhomeclick for it. Any other id goes to the default handler.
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
    // The hook's result is ignored, and the method always returns true.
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
       // The focus event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Returning true stops further handling of the click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	   /**
	    * Class handle that other modules pass to StartActivity, in the same way
	    * shortcutactivity.getObject() is used below.
	    */
	   public static Class<?> getObject() {
		return welcome.class;
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent in later code.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to report before afterFirstLayout has made the wrapper, or for an
        // instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (welcome) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (welcome) Pause event (activity is not paused). **");
        // isFinishing is passed as UserClosed. Back or Finish gives true, and _activity_pause then
        // notifies main and finishes.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that paused without finishing is remembered so a later onCreate can finish
        // it.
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
        	// The resume event is posted instead of raised now. ResumeMessage holds only a weak
        	// reference, so the queued message does not keep the activity alive.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume for every resume after the first. For the first creation, activity_resume
     * comes from afterFirstLayout instead.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The current-instance check runs both before and after clearing the paused flag. The
			// instance may have paused or been replaced between posting and running, and then no
			// resume event is raised.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (welcome) Resume **");
		    if (mostCurrent == null || mostCurrent != activity.get())
                return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      // Results go to the runtime first, for example the role request that changeDefaultApp
	      // starts with request code 0. The hook runs after that and gets only the two codes, not
	      // the data intent.
	      processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises "globals", so _globals creates fresh view wrappers for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult event per requested permission, each carrying [name,
    // granted]. A value of 0 is PackageManager.PERMISSION_GRANTED. The loop indexes grantResults
    // by the permissions index, so it relies on the two arrays having matching lengths.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
        
}
public static void initializeProcessGlobals() {
             try {
                // Process globals live in the main module, which is found by package name and
                // called by reflection. Any failure becomes a RuntimeException, which stops
                // afterFirstLayout.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }

public static void _activity_create(boolean _firsttime) throws Exception{
// Builds the state machine with a null parent and starts it at state 0. It can stop at a WaitFor
// and be resumed later by the runtime.
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * Each call to resume runs states until the sub ends or waits. The fields keep the sub's local
 * values across a wait.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(welcome parent,boolean _firsttime) {
// parent is null when the machine is built by _activity_create. parent.mostCurrent still works
// because mostCurrent is static, so Java resolves it on the class without reading the reference.
this.parent = parent;
this._firsttime = _firsttime;
}
welcome parent;
boolean _firsttime;
B4XViewWrapper _panel = null;
CSBuilder _cs = null;
boolean _isdefaultsmsapp = false;
LabelWrapper _default_label = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and then breaks out of the switch, and the loop runs that next
    // state. This repeats until a case returns, either at state -1 or at the WaitFor.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The layout is loaded before anything touches _clv, which the code below uses as a view already
// placed in the activity.
parent.mostCurrent._activity.LoadLayout("clv_empty",mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 6;
// The background is dark when the store is ready and dark_theme is true or missing, since the
// default is true. If the store is not initialized yet, the light color is used.
if (parent.mostCurrent._starter._keyvaluestore.IsInitialized() && BA.ObjectToBoolean(parent.mostCurrent._starter._keyvaluestore._getdefault("dark_theme",true))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._activity.setColor(parent.mostCurrent._galaxy._def_bgcolor);
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._activity.setColor(parent.mostCurrent._galaxy._def_bgcolor_light);
if (true) break;

case 6:
this.state = 7;
// The new wrapper is replaced at once by the panel that CreatePanel returns.
_panel = new B4XViewWrapper();
_panel = parent.mostCurrent._xuihelper.CreatePanel(processBA,"");
// The panel starts at full width and 80% of the height. Its height is set again below, once the
// text has been measured.
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
parent.mostCurrent._lblinfo.Initialize(mostCurrent.activityBA,"lblInfo");
parent.mostCurrent._lblinfo.setTextColor(parent.mostCurrent._galaxy._def_label_textcolor);
parent.mostCurrent._lblinfo.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))});
parent.mostCurrent._lblinfo.setTextSize((float) (15));
parent.mostCurrent._btnproceed.Initialize(mostCurrent.activityBA,"btnProceed");
parent.mostCurrent._btnproceed.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Proceed")));
_panel.AddView((android.view.View)(parent.mostCurrent._lblinfo.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The button sits on the bottom edge, with top = 100%y − 55dip and a height of 55dip. For a 1600
// px tall activity at density 2, 55dip is 110 px, so the top is at 1490.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._btnproceed.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The list fills the height above the button. With the same numbers, 1600 − 110 = 1490 px.
parent.mostCurrent._clv._asview().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-parent.mostCurrent._btnproceed.getHeight()));
_cs = new CSBuilder();
_cs.Initialize();
// Each Pop closes the most recently opened style. The two Pops here end Bold and RelativeSize(2)
// before the line break.
_cs.RelativeSize((float) (2)).Bold().Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Welcome"))).Pop().Pop().Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Thanks For using Smart Messenger with Self Reminders."))).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF));
// Section headings open Bold, RelativeSize(1.5), Color and Typeface. The first Pop ends only the
// icon font after the glyph, and the three Pops after the title end the rest. Each glyph is drawn
// from the named icon font.
_cs.Bold().RelativeSize((float) (1.5)).Color(Common.Colors.White).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf36a)))+" ")).Pop().Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Advanced SMS Messenger"))).Pop().Pop().Pop().Append(BA.ObjectToCharSequence(Common.CRLF));
// A feature line is two tabs, an icon glyph in its font, one Pop to end the font, a tab, the
// translated title and a line break. All visible text goes through the localizer.
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf023)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("SMS Lock"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf930)))+" ")).Pop().Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Stick SMS on Top"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf112)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Quick Reply"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf122)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Smart Replies"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xfa69)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Secret Box"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf4a7)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Supports Multiple Sim cards"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf21b)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("SMS SPAM Detector"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xe0c8)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("SMS Location Sharing"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xe14b)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("SMS Blocker"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf2bf)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("SMS Translation"))).Append(BA.ObjectToCharSequence(Common.CRLF));
// The extra line breaks separate this section from the next heading.
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf361)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Scheduled SMS Messages"))).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Bold().RelativeSize((float) (1.5)).Color(Common.Colors.White).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf9d0)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Intelligent Reminders"))).Pop().Pop().Pop().Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf0a0)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Wake-up Reminders"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf2e9)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Picture Reminders"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf6a1)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("SMS Reminders"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf0f3)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Reminders with Alarm"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xe5c3)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Automatic Reminders from various other apps"))).Append(BA.ObjectToCharSequence(Common.CRLF));
// This is a centered row of icons. Alignment, RelativeSize and a first Typeface are opened, then a
// second Typeface is nested for the later glyphs. The four Pops close the second font, the first
// font, the size and the alignment.
_cs.Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).RelativeSize((float) (1.5)).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf232)))+" ")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf1d7)))+" ")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf2c6)))+" ")).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf2ab)))+" ")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xfb2a)))+" ")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf20e)))+" ")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xfcfe)))+" ")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf4b0)))+" ")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf2fe)))+" ")).Pop().Pop().Pop().Pop().Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Bold().RelativeSize((float) (1.5)).Color(Common.Colors.White).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf848)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Group Messaging"))).Pop().Pop().Pop().Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf520)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Scheduled Group Messaging"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xfa8f)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("SMS Group Queue"))).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Bold().RelativeSize((float) (1.5)).Color(Common.Colors.White).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf1fd)))+" ")).Pop().Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Birthday Reminders"))).Pop().Pop().Pop().Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf021)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Birthday Reminder"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.LoadFromAssets("materialdesignicons-webfont.ttf")).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf363)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Send wish messages automatically"))).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Bold().RelativeSize((float) (1.5)).Color(Common.Colors.White).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xe8ef)))+" ")).Pop().Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Notification Translation"))).Pop().Pop().Pop().Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xe065)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Notification translation in real-time"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xe241)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Keep record of all the Notifications you receive"))).Append(BA.ObjectToCharSequence(Common.CRLF));
_cs.Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xe03b)))+" ")).Pop().Append(BA.ObjectToCharSequence(Common.Chr((int) (9)))).Append(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Set reminders from notifications"))).Append(BA.ObjectToCharSequence(Common.CRLF)).Append(BA.ObjectToCharSequence(Common.CRLF));
// PopAll closes any styles still open before the text goes to the label.
parent.mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(_cs.PopAll().getObject()));
// Label height is the measured height of the text at the label's width and size, plus 25dip, and
// the panel gets 20dip more. For example, text measuring 3000 px at density 2 gives a 3050 px
// label and a 3090 px panel.
parent.mostCurrent._lblinfo.setHeight((int) (parent.mostCurrent._galaxy._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lblinfo.getObject()),BA.ObjectToCharSequence(_cs.getObject()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))));
_panel.setHeight((int) (parent.mostCurrent._lblinfo.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
// The panel becomes the only item of the list, so the list scrolls the whole text.
parent.mostCurrent._clv._add(_panel,"");
parent.mostCurrent._default_panel.Initialize(mostCurrent.activityBA,"default_panel");
parent.mostCurrent._galaxy._init_icons(mostCurrent.activityBA);
parent.mostCurrent.defaultAppHelper.InitializeContext(processBA);
// The value starts as false, so a check that throws below still leads to the banner.
_isdefaultsmsapp = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

// Opens the try block, so an error in state 9 jumps to state 11.
case 7:
//try
this.state = 12;
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
_isdefaultsmsapp = BA.ObjectToBoolean(parent.mostCurrent.defaultAppHelper.RunMethod("isDefaultSMSApp",(Object[]) anywheresoftware.b4a.keywords.Common.Null));
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
// Any error from the check is logged and the flow goes on with _isdefaultsmsapp still false.
anywheresoftware.b4a.keywords.Common.LogImpl("5110428299",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 12:
this.state = 25;
this.catchState = 0;
// The banner and possibly the dialog (states 14 to 24) run only when the app is not the default.
// Otherwise the flow goes straight to state 25.
if (_isdefaultsmsapp==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// A 40dip banner is placed at the top. The list moves below it and shrinks to 100%y minus the
// banner, the button and 3dip. With 1600 px at density 2: 1600 − 80 − 110 − 6 = 1404 px.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._default_panel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
parent.mostCurrent._default_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._default_panel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._clv._asview().setTop(parent.mostCurrent._default_panel.getHeight());
parent.mostCurrent._clv._base_resize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(double) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-parent.mostCurrent._default_panel.getHeight()-parent.mostCurrent._btnproceed.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
_default_label = new LabelWrapper();
_default_label.Initialize(mostCurrent.activityBA,"");
_default_label.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Make this your default SMS App?")));
_default_label.setTextColor(parent.mostCurrent._galaxy._def_label_textcolor);
_default_label.setTextSize((float) (17));
// The label is sized to the full screen height, but the 40dip banner bounds what is shown of it.
parent.mostCurrent._default_panel.AddView((android.view.View)(_default_label.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._galaxy._init_kvs(mostCurrent.activityBA);
 if (true) break;

case 15:
this.state = 24;
// The dialog is shown until the user answers No once. A missing key counts as true.
if (BA.ObjectToBoolean(parent.mostCurrent._starter._keyvaluestore._getdefault("show_default_messaging_app_dialog",true))) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
// The buttons are Yes, an empty cancel text and No. The icon is a bitmap read from the store, and
// the final True lets the dialog be cancelled.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Optional Feature")+"\n\n"+parent.mostCurrent._galaxy._localizer.Translate("You can make this app as your default SMS Messaging app, however you can still enjoy benefits without making it as a default SMS handler. Do you want to make it as your default app?")),BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Default Messaging app")),parent.mostCurrent._galaxy._localizer.Translate("Yes make it Default app"),"",parent.mostCurrent._galaxy._localizer.Translate("No, keep it as additional app"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.mostCurrent._starter._keyvaluestore._getbitmap("small_icon_64").getObject())),processBA,anywheresoftware.b4a.keywords.Common.True);
// resumes in state 37 once msgbox_result is raised
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 37;
return;

case 18:
this.state = 23;
// Yes runs the same code as tapping the banner. No stores the flag as false so the dialog is not
// shown again. Any other result, such as a cancel, changes nothing, and the dialog returns on the
// next create.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 20;
}else if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_default_panel_click();
 if (true) break;

case 22:
this.state = 23;
parent.mostCurrent._starter._keyvaluestore._put("show_default_messaging_app_dialog",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 36;
// Both branches reach this point. With the store ready and the app now the default, the shortcut
// activity is started whenever shortcut_created is not stored yet.
if (parent.mostCurrent._starter._keyvaluestore.IsInitialized()) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 35;
if (parent.mostCurrent._galaxy._isdefaultsmsapp(mostCurrent.activityBA,parent.mostCurrent.defaultAppHelper)) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 34;
if (parent.mostCurrent._starter._keyvaluestore._containskey("shortcut_created")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,shortcutactivity.getObject());
 if (true) break;

case 34:
this.state = 35;
 if (true) break;

case 35:
this.state = 36;
 if (true) break;

case 36:
this.state = -1;
if (true) break;

case 37:
this.state = 18;
// The dialog result arrives as the first element of result and is unboxed before state 18 branches
// on it.
_result = (Integer) result[0];
if (true) break;

            }
        } catch (Exception e) {
            // catchState 0 means no try block is open, so the exception goes to the caller of
            // resume. Otherwise the exception is stored for LastException and the loop goes on at
            // the catch state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String _lblinfo_click() throws Exception{
return "";
}
public static void _msgbox_result(int _result) throws Exception{
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// When the user closed the screen, main's ConsentStateAvailable is queued to run after the current
// events, and then this activity finishes.
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"ConsentStateAvailable");
mostCurrent._activity.Finish();
 };
return "";
}
public static String _activity_resume() throws Exception{
// Back from the default SMS app request (it answers after the tap): once the app is the default,
// the banner is removed and the list takes back its room.
if (mostCurrent._default_panel.getParent()!=null && BA.ObjectToBoolean(mostCurrent.defaultAppHelper.RunMethod("isDefaultSMSApp",(Object[]) anywheresoftware.b4a.keywords.Common.Null))) { 
// The list goes back to top 0 with a height of 100%y minus the button, for example 1600 − 110 =
// 1490 px. The banner is hidden, disabled and detached, so getParent is null afterwards and this
// block does not run again.
mostCurrent._clv._asview().setTop((int) (0));
mostCurrent._clv._base_resize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(double) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnproceed.getHeight()));
mostCurrent._default_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._default_panel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._default_panel.RemoveView();
 };
return "";
}
public static String _btnproceed_click() throws Exception{
// The flag is written only when the store is ready. The activity finishes either way.
if (mostCurrent._starter._keyvaluestore.IsInitialized()) { 
mostCurrent._starter._keyvaluestore._put("asked_for_default","1");
 };
mostCurrent._activity.Finish();
return "";
}
public static String _default_panel_click() throws Exception{
// changeDefaultApp may only log when the role is already held, or it may open a system screen
// whose answer comes later.
mostCurrent.defaultAppHelper.RunMethod("changeDefaultApp",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
// The banner is removed here if isDefaultSMSApp already reports true. Otherwise it stays visible
// and clickable until activity_resume finds the app the default.
if (BA.ObjectToBoolean(mostCurrent.defaultAppHelper.RunMethod("isDefaultSMSApp",(Object[]) anywheresoftware.b4a.keywords.Common.Null))) { 
// The list takes back the room of the banner.
mostCurrent._clv._asview().setTop((int) (0));
// Same resize as in _activity_resume: the full height minus the button.
mostCurrent._clv._base_resize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(double) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnproceed.getHeight()));
mostCurrent._default_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._default_panel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._default_panel.RemoveView();
 };
return "";
}
public static String _globals() throws Exception{
// New wrappers are created each time the globals event runs, so a new instance never reuses an
// earlier instance's views.
mostCurrent._btnproceed = new ButtonWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._default_panel = new PanelWrapper();
mostCurrent.defaultAppHelper = new JavaObject();
mostCurrent._xuihelper = new B4XViewWrapper.XUI();
mostCurrent._clv = new customlistview();
return "";
}
public static String _process_globals() throws Exception{
return "";
}
static class WaitForLayout implements Runnable{
public void run() {
    // Returns when the layout was already handled or when no instance is current.
    if (afterFirstLayout || mostCurrent == null)
        return;
    // A width of 0 means the first layout pass has not happened yet, so the check runs again in 5
    // ms.
    if (mostCurrent.layout.getWidth() == 0) {
        BA.handler.postDelayed(this, 5);
        return;
    }
    // The root layout's params are pinned to its measured size before the create event builds
    // views in it.
    mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
	mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
	afterFirstLayout = true;
	mostCurrent.afterFirstLayout();
}
}

public void MIUI_check()
{
	// The permission editor intent is started only when isMIUI matches. Other devices get no
	// action.
	if (isMIUI()) {
		Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");

		startActivity(localIntent);
		
	}
}

/**
 * Returns true only when the manufacturer matches and build.prop contains at least one of the
 * three keys.
 */
public static boolean isMIUI() {
	String manufacturer = android.os.Build.MANUFACTURER;
	// This is an exact, case-sensitive comparison. Any other manufacturer returns false without
	// reading a file.
	if (manufacturer.equals("Xiaomi")) {

		Properties prop = new Properties();

		try (FileInputStream buildProp = new FileInputStream(new File(Environment.getRootDirectory(),
					"build.prop"))) {
			// The properties file is read from the system root and closed on every path. Any of the
			// three keys being present counts as a match. An IOException is printed and falls
			// through to false.
			prop.load(buildProp);
			String miui_version = prop.getProperty("ro.miui.ui.version.code",
					null);
			if (miui_version == null) {
				miui_version = prop.getProperty("ro.miui.ui.version.name", null);
			}
			if (miui_version == null) {
				miui_version = prop.getProperty("ro.miui.internal.storage", null);
			}
			if (miui_version != null) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	return false;
}

public void changeDefaultApp() 
{
	// From API 29 (Q) on, the SMS role is requested through RoleManager. Older versions use the
	// change-default intent.
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        RoleManager roleManager = getSystemService(RoleManager.class);

        // When the role is not available, nothing happens. When it is already held, the code only
        // logs.
        if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
            if (roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                BA.Log("role held");
            } else {
	            // The request uses code 0, and its outcome goes to onActivityResult.
	            startActivityForResult(roleManager.createRequestRoleIntent
		            (RoleManager.ROLE_SMS), 0);
	            
            }
        }
	} else {
		final String myPackageName = getApplicationContext().getPackageName();
		// The system asks the user to switch the default to the package named in the extra.
		Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
		intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
			myPackageName);
		startActivity(intent);
	}

}
/**
 * True only when the system's default SMS package equals this app's package name.
 */
public boolean isDefaultSMSApp()
{
	
	String myPackageName = 	getApplicationContext().getPackageName();
	
    // getDefaultSmsPackage returns null when no default is set, and this method then returns
    // false. Each of the two calls reads the current setting.
    if(Telephony.Sms.getDefaultSmsPackage(this)!=null &&
        Telephony.Sms.getDefaultSmsPackage(this).equals(myPackageName)) {
        return true;
    }else {
        return false;
    }
}
}
