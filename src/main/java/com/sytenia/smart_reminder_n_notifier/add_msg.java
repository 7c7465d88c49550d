/*
 * A single Android screen that builds a group message and queues it as a row in the queue_messages
 * table. Android lifecycle callbacks are forwarded as named events to the static handlers below
 * through processBA, the process-wide BA object. _globals creates the view wrappers first, and
 * then the resumable Activity_Create builds the UI inside a custom list view panel, fills the
 * group spinner from the groups table and may route shared text elsewhere. Typing in _msg looks up
 * sender numbers in the SMS inbox, typing in _edittext1 suggests contacts, and _save_btn_click
 * writes the row. The static mostCurrent instance and the reused _cursor field are shared by all
 * of these handlers.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class add_msg extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance that every static handler reaches through. onCreate and onResume set it,
	 * and onPause clears it unless dontPause is set.
	 */
	public static add_msg mostCurrent;
	/**
	 * Cleared in onCreate and set once WaitForLayout sees a measured layout, so the delayed
	 * runnable does its setup only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; it is passed to
	 * that event and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak handle to an instance that paused without finishing, so a later onCreate can finish it
     * instead of leaving two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Pixel height kept free at the bottom of the screen for the ad banner; Activity_Create sets
     * it from screen size and orientation.
     */
    public static int _bottomoffset = 0;
    /**
     * Message id handed in by _update and stored in the uploaded column on save; _globals sets it
     * back to 0 on every creation.
     */
    public static int _updatevalue = 0;
    /**
     * Cached result of subExists, null until the first key press, so the event lookup is done once
     * and not on every key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA from the application context and
		// records the display density; later creations reuse processBA and only finish an earlier
		// live instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.add_msg");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (add_msg).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event, so events
        // are not delivered to a screen that has not been built yet.
        processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
        
		// The shared reference to the activity BA is dropped here and set again in
		// afterFirstLayout once the new activityBA exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; otherwise wl is
        // not posted from this method.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then fixes its layout params to
	 * the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pinning height and width to the measured values keeps later percentage sizes
			// (PerXToCurrent, PerYToCurrent) based on this first measurement.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper and then raises events in a fixed order: process globals,
	 * then _globals, then activity_create, then activity_resume. activity_create reads the
	 * wrappers that _globals creates, so that order must stay.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.add_msg");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from 0 for each new activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.add_msg", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Calls initializeProcessGlobals on the package's main class by reflection; any failure
        // there is rethrown as a RuntimeException.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (add_msg) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, this stale instance stops here and
		// does not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (add_msg) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the platform to rebuild the options menu now that activity_create has had the
        // chance to add menu items.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The list is created on the first add, so a null menuItems means no item was ever added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists; any reflection failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu returns true and skips the items below, and with no items
        // onCreateOptionsMenu returns false.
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
			// Each item raises the lowercased event name plus _click, using the item title as the
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar home button raises activity_actionbarhomeclick, which finishes the activity;
    // other items go to the base class.
    if (item.getItemId() == android.R.id.home) {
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
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Turns a menu click into the item's <eventName>_click event and always reports the click as
 * handled.
 */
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
    @Override
	 public void onRequestPermissionsResult(int requestCode,
				String permissions[], int[] grantResults) {
		 // One activity_permissionresult event per requested permission, carrying its name and
		 // whether its grant code is 0 (PERMISSION_GRANTED).
		 for (int i = 0;i < permissions.length;i++) {
			 Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			 processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		 }
			 
	}
public static Class<?> getObject() {
    return add_msg.class;
}
@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
                return true;
			// A hook that handles the key wins; otherwise the activity_keypress lookup is cached,
			// and with no such handler the key goes to the base class.
			if (onKeySubExist == null)
				onKeySubExist = processBA.subExists("activity_keypress");
			if (onKeySubExist) {
				// On API 18 and up the Back key is handled in a posted runnable and reported as
				// consumed at once; other keys are handled directly.
				if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
					HandleKeyDelayed hke = new HandleKeyDelayed();
					hke.kc = keyCode;
					BA.handler.post(hke);
					return true;
				}
				else {
					if (new HandleKeyDelayed().runDirectly(keyCode))
					    return true;
				}
			}
			return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A handler result of true, or no result at all, consumes the key. A false result on Back
		 * finishes the activity, and a false result on any other key lets the base class see it.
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
                return true;
			// Mirrors onKeyDown: the activity_keyup lookup is cached, and a result of true or null
			// consumes the key.
			if (onKeyUpSubExist == null)
				onKeyUpSubExist = processBA.subExists("activity_keyup");
			if (onKeyUpSubExist) {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
				if (res == null || res)
                    return true;
			}
			return super.onKeyUp(keyCode, event);
	}
@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later reads of the starting intent see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pauses of an instance that never finished afterFirstLayout, or that is no longer
        // current, are ignored.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        // isFinishing is passed to activity_pause as the UserClosed flag, which tells a user close
        // apart from a pause that the system may resume.
        if (!dontPause)
            BA.LogInfo("** Activity (add_msg) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (add_msg) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and clears mostCurrent, so static handlers see
        // no current activity until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the remembered instance in every onDestroy, whether or not previousOne pointed at
		// this activity.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted, not raised at once, and the message carries this instance so
        // that a stale post can be told apart later.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only when the instance it was posted for is still mostCurrent; it
     * checks again after marking the activity resumed.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            add_msg mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (add_msg) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
          // Results go first to processBA, which routes them to the waiting caller, and then to
          // the onactivityresult hook with the request and result codes.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
          
	}
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Reaches main.initializeProcessGlobals through reflection on the application package name, so
     * each activity can start with process globals set.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public Common __c = null;
public PanelWrapper _mid_panel = null;
public SQL.CursorWrapper _cursor = null;
public SpinnerWrapper _groups_list = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label5 = null;
public EditTextWrapper _msg = null;
public EditTextWrapper _edittext1 = null;
public CompoundButtonWrapper.CheckBoxWrapper _default_msg = null;
public AdViewWrapper adView = null;
public LabelWrapper _label4 = null;
public ListViewWrapper _contacts_list3 = null;
public contactsutils _contactutils = null;
public List _contact_list = null;
public contactsutils._cucontact _selectedcontact = null;
public customlistview _clv = null;
public B4XViewWrapper.XUI _xui = null;
public ACToolbarLightWrapper _toolbar = null;
public XmlLayoutBuilder _xmllayoutbuilder = null;
public dateutils _dateutils = null;
/**
 * None of these module references is assigned in this class; code uses them only as the qualifier
 * for members of those classes, such as _galaxy colours and texts or _add_reminder.getObject() as
 * a StartActivity target.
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
public welcome _welcome = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Creates a fresh wrapper for each view and helper before activity_create runs, and resets
 * _bottomoffset and _updatevalue to 0.
 */
public static String  _globals() throws Exception{
mostCurrent._mid_panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._groups_list = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msg = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._default_msg = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// The ad view exists only when Play Services is available and _pendingcount is 0. Every other use
// of adView in this class repeats the same test first, because otherwise adView stays null.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
mostCurrent.adView = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
 };
_bottomoffset = (int) (0);
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
_updatevalue = (int) (0);
mostCurrent._contacts_list3 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._contactutils = new contactsutils();
mostCurrent._contact_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._selectedcontact = new contactsutils._cucontact();
mostCurrent._clv = new customlistview();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._xmllayoutbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
return "";
}
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the resumable sub with a null parent, which works because every member it reaches through
 * parent is static.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for Activity_Create. resume loops through the cases, each of which sets the next
 * state, until state -1. A WaitFor stores this object and returns, and the event later calls
 * resume again with the result in result[0].
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(com.sytenia.smart_reminder_n_notifier.add_msg parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
/**
 * Always null here, because every access through parent is to a static member; reading an instance
 * member through parent would throw.
 */
com.sytenia.smart_reminder_n_notifier.add_msg parent;
boolean _firsttime;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _hintlabel = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
String _data = "";
anywheresoftware.b4a.objects.collections.List _options = null;
int _index = 0;
Object _completed = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
/**
 * Step and last index of the two counted loops, kept as fields so each loop can continue after a
 * resume.
 */
int step60;
int limit60;
int step120;
int limit120;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 8;
// Cases 1 to 7 set up the banner only under the same Play Services and _pendingcount test as
// _globals, and only if it has not been set up yet.
if (parent.mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && parent.mostCurrent._galaxy._pendingcount==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
if (parent.mostCurrent.adView.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.mostCurrent.adView.Initialize2(parent.mostCurrent.activityBA,"adview1",parent.mostCurrent._galaxy._admob_banner_id,AdViewWrapper.SIZE_SMART_BANNER);
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 9;
// The base layout is loaded before the screen size test and the panel sizing, which read the
// activity's measurements.
parent.mostCurrent._activity.LoadLayout("clv_empty_full_activity",mostCurrent.activityBA);
break;

case 9:
this.state = 22;
// Chooses the banner space: 32dip on a screen smaller than 6 inches in landscape (100%x larger
// than 100%y), 50dip on such a screen in portrait, and 90dip otherwise.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).getApproximateScreenSize()<6) { 
this.state = 11;
}else {
this.state = 21;
}
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 19;
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA)) { 
this.state = 14;
}else {
this.state = 16;
}
break;

case 14:
this.state = 19;
parent._bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
break;

case 16:
this.state = 19;
parent._bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
break;

case 19:
this.state = 22;
break;

case 21:
this.state = 22;
// For example, at density 2 a large screen reserves 90dip = 180 px for the ad.
parent._bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
break;

case 22:
this.state = 23;
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = parent.mostCurrent._xui.CreatePanel(processBA,"");
break;

case 23:
this.state = 28;
// With an ad, the banner goes at the bottom and the panel stops above it: on an 800 px tall screen
// with a 100 px offset the ad sits at y = 700 and the panel is 700 px tall. Without an ad, the
// panel takes the full height.
if (parent.mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && parent.mostCurrent._galaxy._pendingcount==0) { 
this.state = 25;
}else {
this.state = 27;
}
break;

case 25:
this.state = 28;
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent.adView.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA)-parent._bottomoffset,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA),parent._bottomoffset);
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA)-parent._bottomoffset);
parent.mostCurrent._galaxy._loadad(parent.mostCurrent.activityBA,parent.mostCurrent.adView);
break;

case 27:
this.state = 28;
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA));
break;

case 28:
this.state = 29;
_pnl.LoadLayout("add_msg",mostCurrent.activityBA);
_pnl.setColor(parent.mostCurrent._galaxy._def_bgcolor);
// The list item's height is cut to the checkbox's bottom plus 4dip, so the item ends just under
// the last control of the loaded layout.
_pnl.setHeight(parent.mostCurrent._default_msg.getTop()+parent.mostCurrent._default_msg.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
parent.mostCurrent._clv._add(_pnl,"");
break;

case 29:
this.state = 34;
// The dark theme is used when the key-value store is initialized and its dark_theme entry is true,
// and true is also the default when the entry is missing. With the store not initialized, the
// light theme is used.
if (parent.mostCurrent._starter._keyvaluestore.IsInitialized() && BA.ObjectToBoolean(parent.mostCurrent._starter._keyvaluestore._getdefault("dark_theme",anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 31;
}else {
this.state = 33;
}
break;

case 31:
this.state = 34;
parent.mostCurrent._toolbar.setNavigationIconDrawable(parent.mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_arrow_back_d"));
parent.mostCurrent._toolbar.setColor(parent.mostCurrent._galaxy._toolbar_default_bg_color);
parent.mostCurrent._activity.setColor(parent.mostCurrent._galaxy._def_bgcolor);
parent.mostCurrent._toolbar.setPopupTheme(1);
break;

case 33:
this.state = 34;
parent.mostCurrent._toolbar.setNavigationIconDrawable(parent.mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_arrow_back_l"));
parent.mostCurrent._toolbar.setColor(parent.mostCurrent._galaxy._toolbar_default_bg_color_light);
parent.mostCurrent._activity.setColor(parent.mostCurrent._galaxy._def_bgcolor_light);
parent.mostCurrent._toolbar.setPopupTheme(2);
break;

case 34:
this.state = 35;
parent.mostCurrent._toolbar.InitMenuListener();
parent.mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Message")));
parent.mostCurrent._mid_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
parent.mostCurrent._contacts_list3.Initialize(mostCurrent.activityBA,"contacts_list3");
// The contact suggestion list is placed in _mid_panel directly under _edittext1, with the same
// left edge and width and 120dip tall, and brought to the front so it overlays the controls below.
parent.mostCurrent._mid_panel.AddView((android.view.View)(parent.mostCurrent._contacts_list3.getObject()),parent.mostCurrent._edittext1.getLeft(),parent.mostCurrent._edittext1.getTop()+parent.mostCurrent._edittext1.getHeight(),parent.mostCurrent._edittext1.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
parent.mostCurrent._contacts_list3.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
parent.mostCurrent._contacts_list3.BringToFront();
parent.mostCurrent._label3.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate(parent.mostCurrent._label3.getText())));
parent.mostCurrent._label4.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate(parent.mostCurrent._label4.getText())));
parent.mostCurrent._msg.setBackground(parent.mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
parent.mostCurrent._msg.setHintColor(parent.mostCurrent._galaxy._def_edittext_hintcolor);
parent.mostCurrent._msg.setTextColor(parent.mostCurrent._galaxy._def_edittext_textcolor);
parent.mostCurrent._edittext1.setBackground(parent.mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
parent.mostCurrent._edittext1.setHintColor(parent.mostCurrent._galaxy._def_edittext_hintcolor);
parent.mostCurrent._edittext1.setTextColor(parent.mostCurrent._galaxy._def_edittext_textcolor);
// Gives the spinner a background taken from the app's drawable resources by name, through
// _setbackgroundfromdrawable.
parent._setbackgroundfromdrawable((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) parent.mostCurrent._groups_list.getObject()),"dropbox_9patch");
parent.mostCurrent._groups_list.setTextColor(parent.mostCurrent._galaxy._def_spinner_txtcolor);
parent.mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._label4.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
parent.mostCurrent._label5.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate(parent.mostCurrent._label5.getText())));
break;

case 35:
this.state = 38;
// _mid_panel is made taller only when it is shorter than the checkbox's bottom plus 5dip; it is
// never made shorter.
if (parent.mostCurrent._mid_panel.getHeight()<parent.mostCurrent._default_msg.getTop()+parent.mostCurrent._default_msg.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
parent.mostCurrent._mid_panel.setHeight(parent.mostCurrent._default_msg.getTop()+parent.mostCurrent._default_msg.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
break;

case 38:
this.state = 48;
if (parent.mostCurrent._starter._database.IsInitialized()) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
// The groups query runs only when the database is initialized; otherwise _cursor stays the empty
// wrapper that _globals created.
parent.mostCurrent._cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent.mostCurrent._starter._database.ExecQuery("SELECT id, gid, gname FROM groups"));
break;

case 41:
this.state = 44;
step60 = 1;
// With an empty table the limit is -1, so state 109 goes straight to 44 and no spinner item is
// added.
limit60 = parent.mostCurrent._cursor.getRowCount()-1;
_i = 0 ;
this.state = 109;
break;

case 43:
this.state = 110;
parent.mostCurrent._cursor.setPosition(_i);
// Each spinner item has the form "<id> - <gname>". _save_btn_click later takes the text before the
// first space, which is this id value.
parent.mostCurrent._groups_list.Add(parent.mostCurrent._cursor.GetString("id")+" - "+parent.mostCurrent._cursor.GetString("gname"));
break;

case 44:
this.state = 47;
// When no groups exist, a grey centered label is laid over the spinner's bounds and the spinner is
// sent behind it.
if (parent.mostCurrent._cursor.getRowCount()==0) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
_hintlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_hintlabel.Initialize(mostCurrent.activityBA,"");
parent.mostCurrent._mid_panel.AddView((android.view.View)(_hintlabel.getObject()),parent.mostCurrent._groups_list.getLeft(),parent.mostCurrent._groups_list.getTop(),parent.mostCurrent._groups_list.getWidth(),parent.mostCurrent._groups_list.getHeight());
_hintlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_hintlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_hintlabel.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("No groups detected")));
_hintlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_hintlabel.BringToFront();
parent.mostCurrent._groups_list.SendToBack();
break;

case 47:
this.state = 48;
// The groups cursor is closed here, once the spinner has been filled.
parent.mostCurrent._cursor.Close();
break;

case 48:
this.state = 49;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_data = "";
_in = parent.mostCurrent._activity.GetStartingIntent();
break;

case 49:
this.state = 81;
// A starting intent with no extras skips all shared-text handling and goes straight to the text
// cleanup in state 81.
if (_in.ExtrasToString().contains("no extras")) { 
this.state = 51;
}else {
this.state = 53;
}
break;

case 51:
this.state = 81;
break;

case 53:
this.state = 54;
break;

case 54:
this.state = 65;
// The first extra found in this order wins: android.intent.extra.TEXT, then sms_body, then
// EXTRA_TEXT, then EXTRA_STREAM. With none of them, _data stays empty.
if (_in.HasExtra("android.intent.extra.TEXT")) { 
this.state = 56;
}else {
if (_in.HasExtra("sms_body")) { 
this.state = 58;
}else {
if (_in.HasExtra("EXTRA_TEXT")) { 
this.state = 60;
}else {
if (_in.HasExtra("EXTRA_STREAM")) { 
this.state = 62;
}else {
this.state = 64;
}}}}
break;

case 56:
this.state = 65;
_data = BA.ObjectToString(_in.GetExtra("android.intent.extra.TEXT"));
break;

case 58:
this.state = 65;
_data = BA.ObjectToString(_in.GetExtra("sms_body"));
break;

case 60:
this.state = 65;
_data = BA.ObjectToString(_in.GetExtra("EXTRA_TEXT"));
break;

case 62:
this.state = 65;
_data = BA.ObjectToString(_in.GetExtra("EXTRA_STREAM"));
break;

case 64:
this.state = 65;
break;

case 65:
this.state = 80;
// Only non-blank shared text opens the choice dialog; blank text still moves on to state 80, which
// writes it into _msg.
if (_data.trim().length()>0) { 
this.state = 67;
}
break;

case 67:
this.state = 68;
_options = new anywheresoftware.b4a.objects.collections.List();
// The list positions map to the branches below: 0 Group Message, 1 Reminder, 2 SMS.
_options = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._galaxy._localizer.Translate("Group Message")),(Object)(mostCurrent._galaxy._localizer.Translate("Reminder")),(Object)(mostCurrent._galaxy._localizer.Translate("SMS"))});
anywheresoftware.b4a.keywords.Common.InputListAsync(_options,BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Select Option")),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
// Pauses the sub until inputlist_result fires; state 111 then reads the chosen index from
// result[0] and moves on to state 68.
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 111;
return;

case 68:
this.state = 79;
// -3 is the cancel response of the input list
if (_index!=-3) { 
this.state = 70;
}
break;

case 70:
this.state = 71;
break;

case 71:
this.state = 78;
// Index 0 puts the text in _msg on this screen. Index 1 starts add_reminder and passes the text to
// put_title_msg, and index 2 passes it to compose_sms's forward. Both of those finish this
// activity and end the sub.
if (_index==0) { 
this.state = 73;
}else {
if (_index==1) { 
this.state = 75;
}else {
if (_index==2) { 
this.state = 77;
}}}
break;

case 73:
this.state = 78;
parent.mostCurrent._msg.setText(BA.ObjectToCharSequence(_data));
break;

case 75:
this.state = 78;
// CallSubDelayed3 waits until the target activity can run the sub, so starting the activity first
// and queueing the call after is enough.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._add_reminder.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(parent.mostCurrent._add_reminder.getObject()),"put_title_msg","",(Object)(_data));
parent.mostCurrent._activity.Finish();
return;

case 77:
this.state = 78;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._compose_sms.getObject()),"forward",(Object)(_data));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._compose_sms.getObject()));
parent.mostCurrent._activity.Finish();
return;

case 78:
this.state = 79;
break;

case 79:
this.state = 80;
break;

case 80:
this.state = 81;
// Every path that reaches this state sets _msg to the shared text, including a cancelled dialog
// and choice 0.
parent.mostCurrent._msg.setText(BA.ObjectToCharSequence(_data));
break;

case 81:
this.state = 84;
// Removes this fixed suffix text from the message when present.
if (parent.mostCurrent._msg.getText().contains("--Share Via GO SMS")) { 
this.state = 83;
}
break;

case 83:
this.state = 84;
parent.mostCurrent._msg.setText(BA.ObjectToCharSequence(parent.mostCurrent._msg.getText().replace("--Share Via GO SMS","")));
break;

case 84:
this.state = 87;
// Removes the trimmed _unreg_birthday_msg_txt text from the message wherever it appears.
if (parent.mostCurrent._msg.getText().contains(parent.mostCurrent._galaxy._unreg_birthday_msg_txt.trim())) { 
this.state = 86;
}
break;

case 86:
this.state = 87;
parent.mostCurrent._msg.setText(BA.ObjectToCharSequence(parent.mostCurrent._msg.getText().replace(parent.mostCurrent._galaxy._unreg_birthday_msg_txt.trim(),"")));
break;

case 87:
this.state = 94;
// Only a font scale other than 1 triggers the reset loop over every panel in _clv.
if (parent.mostCurrent._galaxy._accessibility.GetUserFontScale()!=1) { 
this.state = 89;
}
break;

case 89:
this.state = 90;
break;

case 90:
this.state = 93;
step120 = 1;
// The loop runs over each panel in _clv; for example, with one panel the limit is 0 and the loop
// runs once.
limit120 = parent.mostCurrent._clv._getsize()-1;
_i = 0 ;
this.state = 112;
break;

case 92:
this.state = 113;
// _resetuserfontscale is awaited for one panel at a time. The complete event resumes at state 114,
// which stores its result and steps on to the next panel.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._galaxy._resetuserfontscale(parent.mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) parent.mostCurrent._clv._getpanel(_i).getObject())));
this.state = 114;
return;

case 93:
this.state = 94;
break;

case 94:
this.state = 97;
// If no groups exist, a toast shows and the sub returns before state 97. The trim, the SMS
// lookup and contactutils initialization are then skipped, and edittext1_textchanged initializes
// contactutils lazily instead. If the database was not initialized, _cursor is still the empty
// wrapper from _globals, and this check is skipped. The groups are counted in the spinner, as
// msg_textchanged may have put an SMS inbox cursor in _cursor by now.
if (parent.mostCurrent._cursor.IsInitialized() && parent.mostCurrent._groups_list.getSize()==0) { 
this.state = 96;
}
break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Add a Group First")),anywheresoftware.b4a.keywords.Common.True);
return;

case 97:
this.state = 98;
// Trimming happens only after the group check, so with no groups the message keeps any leading or
// trailing spaces.
parent.mostCurrent._msg.setText(BA.ObjectToCharSequence(parent.mostCurrent._msg.getText().trim()));
break;

case 98:
this.state = 101;
if (parent.mostCurrent._msg.getText().contains("'")) { 
this.state = 100;
}
break;

case 100:
this.state = 101;
// Quotes stay as they are: save_btn_click binds the text as a parameter.
break;

case 101:
this.state = 102;
// Prefills _edittext1 with inbox senders for the final message text, then gives _msg a transparent
// background with a 1 px grey border and no corner radius.
parent._loadsmsbybody(parent.mostCurrent._msg.getText());
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// ColorDrawable.Initialize2 takes the fill colour, the corner radius, the border width and the
// border colour, in that order.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.Gray);
parent.mostCurrent._msg.setBackground(_cd.getObject());
break;

case 102:
this.state = 105;
// Both helpers are set up only if still uninitialized, since _edittext1_textchanged may already
// have set up contactutils.
if (parent.mostCurrent._contactutils.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 104;
}
break;

case 104:
this.state = 105;
parent.mostCurrent._contactutils._initialize(processBA);
break;

case 105:
this.state = 108;
if (parent.mostCurrent._contact_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 107;
}
break;

case 107:
this.state = 108;
parent.mostCurrent._contact_list.Initialize();
break;

case 108:
this.state = -1;
break;

case 109:
this.state = 44;
// Generic counted-loop test: with a positive step the body (state 43) runs while _i is at most the
// limit, and otherwise control leaves to state 44.
if (step60 > 0 && _i <= limit60 || step60 < 0 && _i >= limit60) this.state = 43;
break;

case 110:
this.state = 109;
_i = ((int)(0 + _i + step60));
break;

case 111:
this.state = 68;
// The input list result is taken from the resumed event's first argument, and state 68 compares it
// against the cancel value.
_index = (java.lang.Integer) result[0];
break;

case 112:
this.state = 93;
if (step120 > 0 && _i <= limit120 || step120 < 0 && _i >= limit120) this.state = 92;
break;

case 113:
this.state = 112;
_i = ((int)(0 + _i + step120));
break;

case 114:
this.state = 113;
_completed = result[0];
break;
}
}
}
}
// Targets of the Wait For calls in Activity_Create
public static void  _inputlist_result(int _index) throws Exception{
}
public static void  _complete(Object _completed) throws Exception{
}
/**
 * Copies the tapped row's value, which _edittext1_textchanged sets to the phone number, into
 * _edittext1 and then hides the suggestion list.
 */
public static String  _contacts_list3_itemclick(int _index,Object _value) throws Exception{
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_value));
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _edittext1_textchanged(String _oldtext,String _newtext) throws Exception{
contactsutils._cuphone _phone = null;
int _k = 0;
anywheresoftware.b4a.objects.collections.List _phones = null;
int _k2 = 0;
// Empty text hides the suggestions. Other text shows a black list of contacts whose name matches,
// with one two-line row (name and number) for each phone number.
if (mostCurrent._edittext1.getText().length()==0) { 
mostCurrent._contacts_list3.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._edittext1.getText().length()>0) { 
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._contacts_list3.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_phone = new contactsutils._cuphone();
// contactutils is set up on first use here, because Activity_Create may have returned before it
// reached its own setup.
if (mostCurrent._contactutils.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._contactutils._initialize(processBA);};
mostCurrent._contacts_list3.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._contacts_list3.Clear();
mostCurrent._contact_list = mostCurrent._contactutils._findcontactsbyname(mostCurrent._edittext1.getText(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
// For example, 2 matching contacts make the list 120dip tall, and 5 matches cap it at 180dip.
if (mostCurrent._contact_list.getSize()>3) { 
mostCurrent._contacts_list3.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)));
 }else {
// Height counts contacts, not phone rows: 60dip a contact, 180dip for more than 3.
mostCurrent._contacts_list3.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))*(mostCurrent._contact_list.getSize())));
 };
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._contact_list.getSize()-1);
_k = (int) (0) ;
for (;(step9 > 0 && _k <= limit9) || (step9 < 0 && _k >= limit9);_k = ((int)(0 + _k + step9))  ) {
mostCurrent._selectedcontact = (contactsutils._cucontact)(mostCurrent._contact_list.Get(_k));
_phones = new anywheresoftware.b4a.objects.collections.List();
_phones.Initialize();
// A contact with no phone numbers adds no rows but still counts toward the height and the cap
// below.
_phones = mostCurrent._contactutils._getphones(mostCurrent._selectedcontact.Id);
{
final int step12 = 1;
final int limit12 = (int) (_phones.getSize()-1);
_k2 = (int) (0) ;
for (;(step12 > 0 && _k2 <= limit12) || (step12 < 0 && _k2 >= limit12);_k2 = ((int)(0 + _k2 + step12))  ) {
_phone = (contactsutils._cuphone)(_phones.Get(_k2));
// The row's value is the phone number, which is what _contacts_list3_itemclick writes into
// _edittext1.
mostCurrent._contacts_list3.AddTwoLines2(BA.ObjectToCharSequence(mostCurrent._selectedcontact.DisplayName),BA.ObjectToCharSequence(_phone.Number),(Object)(_phone.Number));
 }
};
// The handler returns after the contact at index 11, so at most 12 contacts are listed.
if (_k>10) { 
if (true) return "";};
 }
};
 };
return "";
}
public static String  _msg_textchanged(String _oldtext,String _newtext) throws Exception{
try {
// A failure during the inbox lookup is recorded and logged instead of propagating out of the
// text-changed event.
_loadsmsbybody(_newtext.trim());
} 
catch (Exception e) {
processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("565863684",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
};
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _save_btn_click() throws Exception{
int _maxid = 0;
int _i = 0;
int _id = 0;
int _defaultmsg = 0;
String _selecteditem = "";
String _gid = "";
// The group table is queried again at save time, so groups added after the screen opened count for
// the first check.
mostCurrent._cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT id, gid, gname FROM groups"));
// Checks run in order: no groups, then an empty message; only when both pass is a row inserted and
// the activity finished.
if (mostCurrent._cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Add a Group First")),anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent._msg.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Insert/Type Message First")),anywheresoftware.b4a.keywords.Common.True);
 }else {
// Removes every right double quotation mark from the message before it is stored.
if (mostCurrent._msg.getText().contains("\u201d")) { 
mostCurrent._msg.setText(BA.ObjectToCharSequence(mostCurrent._msg.getText().replace("\u201d","")));};
mostCurrent._cursor.Close();
// The new id is one more than the largest id in queue_messages, found by scanning every row; an
// empty table gives id 1, and ids 3 and 7 give 8.
mostCurrent._cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT id FROM queue_messages"));
_maxid = 0;
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1);_i = ((int)(0 + _i + step1))  ) {
mostCurrent._cursor.setPosition(_i);
if (mostCurrent._cursor.GetInt("id")>_maxid) { 
_maxid = mostCurrent._cursor.GetInt("id");};
 }
};
_id = (int) (_maxid+1);
// The default-message checkbox is stored as 1 when checked and 0 otherwise.
_defaultmsg = (mostCurrent._default_msg.getChecked())?(1):(0);
_selecteditem = mostCurrent._groups_list.getSelectedItem();
// For an item "12 - Friends" this gives "12"; it assumes the selected item holds a space, as every
// item built in Activity_Create does.
_gid = _selecteditem.substring(0,_selecteditem.indexOf(" ")).trim();
// All user text goes in as bound parameters; msg_sent is fixed at 0 and except_contact takes
// whatever _edittext1 holds.
mostCurrent._starter._database.ExecNonQuery2("INSERT INTO queue_messages (id, gid, msg, except_contact, default_msg, msg_sent, uploaded) VALUES(?, ?, ?, ?, ?, 0, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id),(Object)(_gid),(Object)(mostCurrent._msg.getText()),(Object)(mostCurrent._edittext1.getText()),(Object)(_defaultmsg),(Object)(_updatevalue)}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Message Added to ")+mostCurrent._groups_list.getSelectedItem()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 };
// Closes whichever cursor _cursor holds at this point: the groups cursor when a check failed, or
// the queue_messages cursor after an insert.
mostCurrent._cursor.Close();
return "";
}
public static String  _loadsmsbybody(String _body) throws Exception{
anywheresoftware.b4a.objects.ContentResolverWrapper _cr = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _u = null;
int _count = 0;
int _i = 0;
// Blank or whitespace-only text does nothing, so the previous contents of _edittext1 stay.
if (_body.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (_body.contains("\"")) { 
_body = _body.replace("\"",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));};
if (_body.contains("\"\"")) { 
_body = _body.replace("\"\"",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));};
_cr = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_u = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_u.Parse("content://sms/inbox");
_cr.Initialize("cr");
// Matches inbox messages whose body contains the text anywhere, newest first. The text is bound as
// a parameter between % wildcards, and the result replaces _cursor.
mostCurrent._cursor = _cr.Query(_u,(String[])(anywheresoftware.b4a.keywords.Common.Null),"body LIKE ?",new String[]{"%"+_body+"%"},"date desc");
_count = 0;
// Only the first 3 rows are checked; 7 matches give 3 rows and 2 matches give 2.
if (mostCurrent._cursor.getRowCount()>=3) { 
_count = (int) (3);}
else {
_count = mostCurrent._cursor.getRowCount();};
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
{
final int step12 = 1;
final int limit12 = (int) ((_count-1));
_i = (int) (0) ;
for (;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12);_i = ((int)(0 + _i + step12))  ) {
mostCurrent._cursor.setPosition(_i);
// Only numeric sender addresses are kept; other senders are skipped but still use up one of the 3
// rows.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._cursor.GetString("address").trim())) { 
if (mostCurrent._edittext1.getText().trim().equals("")) { 
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("address")));
 }else {
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(mostCurrent._edittext1.getText()+mostCurrent._galaxy._localizer.Translate(", ")+mostCurrent._cursor.GetString("address")));
 };
 }else {
if (true) continue;
 };
 }
};
// The inbox cursor is closed only when the body was not blank, which is the only case that opened
// it.
mostCurrent._cursor.Close();
 };
return "";
}
/**
 * Finds the drawable resource whose name is given in the app package's R$drawable class by
 * reflection and sets it as the view's background through Resources.getDrawable.
 */
public static String  _setbackgroundfromdrawable(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,String _drawablename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
int _resid = 0;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The resource id comes from a static field named after the drawable in the R$drawable class of
// the package stored in BA.packageName.
_resid = (int)(BA.ObjectToNumber(_ref.GetStaticField(BA.ObjectToString(_ref.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_drawablename)));
_ref.Target = _ref.GetContext(processBA);
_ref.Target = _ref.RunMethod("getResources");
// getDrawable is called with the id passed as a string together with the java.lang.int type name,
// so the int overload is the one chosen.
_view.setBackground((android.graphics.drawable.Drawable)(_ref.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int")));
return "";
}
public static String  _show_help_click() throws Exception{
// The tip step is set before the guide starts, and show_tip is queued to run once guide is ready,
// so it sees the step.
mostCurrent._guide._tipstep = (int) (4);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._guide.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._guide.getObject()),"show_tip");
return "";
}
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
// Menu item id 1 saves and id 2 shows help; any other id does nothing.
if (_item.getId()==1) { 
_save_btn_click();
 }else if(_item.getId()==2) { 
_show_help_click();
 };
return "";
}
/**
 * Loads an existing message into _msg and keeps its id in _updatevalue, which the next save writes
 * into the uploaded column.
 */
public static String  _update(String _newmsg,int _msg_id) throws Exception{
mostCurrent._msg.setText(BA.ObjectToCharSequence(_newmsg));
_updatevalue = _msg_id;
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The banner is paused only under the same test that decides whether adView was created, and only
// when it is initialized.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent.adView.IsInitialized()) { 
mostCurrent.adView.Pause();};
 };
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent.adView.IsInitialized()) { 
mostCurrent.adView.Resume();};
 };
return "";
}

            /**
             * Raises activity_createmenu with the menu wrapped for the AppCompat toolbar, and
             * returns false when no such handler exists.
             */
            public boolean _onCreateOptionsMenu(Menu menu)
            {
                if (processBA.subExists("activity_createmenu")) {
                    processBA.raiseEvent2(null, true, "activity_createmenu", false,
                        new ACMenuWrapper(menu));
                } else {
                    return false;
                }
                return true;
            }
        public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
de.amberhome.objects.appcompat.ACMenuItemWrapper _item1 = null;
_menu.Clear();
_item1 = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
// Adds the Save action with item id 1 and the done icon; _toolbar_menuitemclick maps id 1 to
// _save_btn_click, and the item is always shown in the bar.
_item1 = _menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Save")),mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_done"));
_item1.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
}
