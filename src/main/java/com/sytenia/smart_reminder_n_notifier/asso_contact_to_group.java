/*
 * Shows a screen for putting phone contacts into an Android contact group, and for listing and
 * removing a group's current members. Activity lifecycle calls are forwarded to a BA runtime
 * object as named events, which reach the static underscore subs below. Those subs drive the UI
 * and call the public Java helpers at the end of the class by name through a JavaObject, to query
 * and write the contacts provider. Creation builds or reloads a searchable contact index cached in
 * the starter's key-value store, fills a spinner with the device's groups and lays out the
 * optional banner. Picking search results adds removable chips to a list; saving inserts a
 * membership row for every raw contact of every chip. Most state lives in fields of the instance
 * reached through the static mostCurrent, so the handlers assume an instance is on screen.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Contacts2Wrapper;
import anywheresoftware.b4a.phone.ContactsWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can register menu items through addMenuItem; the same
 * class also holds the screen's event subs and the contacts provider helpers.
 */
public class asso_contact_to_group extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose events are being handled. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set; every static sub reads its UI fields through it, so none
	 * of them may run while it is null.
	 */
	public static asso_contact_to_group mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout; onCreate resets it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed to
	 * activity_create as the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created on the first onCreate and kept for later instances; events are
	 * raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to this activity's layout, created only after the first layout
	 * pass.
	 */
	BA activityBA;
    ActivityWrapper _activity;
	/**
	 * Menu items registered through addMenuItem, created lazily; null means no item was
	 * registered.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Last instance that paused without finishing; the next onCreate finishes it if it is still
     * alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves mostCurrent set and the runtime
     * unpaused.
     */
    public static boolean dontPause;

	// height reserved for the banner at the bottom of the screen
	public static int _bottomoffset = 0;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process runtime is built only once. Later instances reuse it and instead finish a
		// lingering earlier instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.asso_contact_to_group");
			// Loads this class's sub table so that event names can be matched to the underscore
			// methods.
			processBA.loadHtSubs(this.getClass());
	        // The device density is recorded for dip conversions such as DipToCurrent.
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (asso_contact_to_group).");
				previous.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has created the activity runtime and
        // raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity runtime reference so nothing reaches the previous instance's
        // views while this one is being built.
        processBA.sharedProcessBA.activityBA = null;
		this.layout = new BALayout(this);
		setContentView(this.layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity too; only a true result makes this method schedule the
        // first layout check after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5L);
	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then continues creation in
	 * afterFirstLayout. Subs run by activity_create need real sizes, such as PerYToCurrent(100)
	 * for the banner position.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// Stops when creation has already continued or no instance is current, so stale posts
			// do nothing.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			// Fixes the root's params at the measured size before any views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation: builds the activity runtime, runs the globals and then raises
	 * activity_create and activity_resume, in that order.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.asso_contact_to_group");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity before any sub runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.asso_contact_to_group", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first and then this activity's globals, because activity_create
        // uses the wrappers that _globals creates and LoadLayout fills.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (asso_contact_to_group) Create, isFirst = " + isFirst + " **");
        // Runs _activity_create, which starts a resumable sub. The call returns at the sub's first
        // wait, so activity_resume may be raised before creation has finished.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced this instance; resume is raised only if it is still
		// current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (asso_contact_to_group) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the options menu is built again after
        // creation; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Both calls go through reflection, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has handled the menu itself, so the item list below is skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu when no items were registered.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 asks for the item to be shown in the bar when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its event name in lower case plus _click; for example, an item
			// named Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick, which finishes this activity.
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
       // Raised only when such a sub exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Sends a menu item's click to the runtime as a named event.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Passed as the event target when the search view is initialized.
     */
    public static Class<?> getObject() {
		return asso_contact_to_group.class;
	}
		/**
		 * Caches whether the key subs exist, looked up on the first key event; null means they
		 * have not been looked up yet.
		 */
		private Boolean onKeySubExist = null;
		private Boolean onKeyUpSubExist = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook returning true consumes the key before any sub sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed now and handled on the next message-loop pass.
			// Other keys are handled at once and fall through to the default handling when the sub
			// returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
		android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the keypress sub either later from the handler (run) or at once (runDirectly).
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. False on Back finishes the activity, and
			// false on any other key lets the default handling run.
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
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Key-up follows the same rule: a null or true result from activity_keyup consumes the
			// key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is paused before afterFirstLayout has created _activity, or when a newer
        // instance is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (asso_contact_to_group) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (asso_contact_to_group) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only paused is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised on a later message pass, after the platform's onResume has
        	// completed.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Holds the activity weakly, so a pending message does not keep a finished instance reachable.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// Drops the message if another instance became current or mostCurrent was cleared in
			// between.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (asso_contact_to_group) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Forwards the result to the runtime first, then to any onactivityresult hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs _globals, which gives every UI field a new empty wrapper before the layout is
		// loaded.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Raises one activity_permissionresult per permission. A grant result of 0 is
		// PERMISSION_GRANTED, so the second value is true when granted; a pending WaitFor in the
		// creation sub receives these values.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

public Common __c = null;
public contactsutils _contactutils = null;
/**
 * Search index returned by the search view's _setitems; the same object is also stored under
 * contacts_index.
 */
public Object _searchresult = null;
/**
 * searchview2 items built one per contact phone number; this is the list cached under
 * contacts_list.
 */
public List _contacts_list = null;
/**
 * One record string per contact group from test2, in the same order as the spinner entries, so a
 * spinner index selects the matching record.
 */
public List _groups_list = null;
public JavaObject _javaobject = null;
/**
 * Chips for the contacts chosen to be added; each item's value is the contact record from the
 * search view.
 */
public customlistview _clv = null;
public LabelWrapper _lblgroup = null;
public SpinnerWrapper _spngroup = null;
public searchview2 _menu_search1 = null;
public ColorDrawable _panelbackground = null;
public AdViewWrapper _adview = null;
/**
 * Current members of the selected group; each row's value is a raw contact id.
 */
public ListViewWrapper _listview1 = null;
public B4XViewWrapper _btnupdatecontacts = null;
public B4XViewWrapper _save_btn = null;
public ACToolbarLightWrapper _toolbar = null;
public XmlLayoutBuilder _layoutbuilder = null;
public B4XViewWrapper _mid_panel = null;
/**
 * Set by _done_click so that the save sub finishes the activity when it ends.
 */
public boolean _closeaftersave = false;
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
public welcome _welcome = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Runs the main module's process globals by reflection. Any failure is rethrown unchecked, which
 * stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Raised by the toolbar home button; closes this screen.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the creation sub. It runs until its first WaitFor or Sleep and then returns, and the rest
 * runs when the runtime resumes it.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Creation as a resumable state machine. state picks the next case, and each if (true) break
 * leaves the switch so the loop runs the new case; a return after Sleep or WaitFor suspends until
 * the runtime calls resume again with result set. parent is null, which works because
 * parent.mostCurrent is a static field that Java reads without touching the reference.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(asso_contact_to_group parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
asso_contact_to_group parent;
boolean _firsttime;
List _items = null;
String _permission = "";
boolean _result = false;
int _i = 0;
LabelWrapper _hintlabel = null;
contactsutils._cucontact _c = null;
contactsutils._cuphone _phone = null;
searchview2._item _it = null;
/**
 * Iteration state for the contacts loop (group85) and the per-contact phones loop (group87), kept
 * in fields so that it survives suspensions.
 */
BA.IterableList group85;
int index85;
int groupLen85;
BA.IterableList group87;
int index87;
int groupLen87;

        /**
         * Bounds of the spinner-filling loop, which runs from 0 to size minus 1 in steps of 1.
         */
        int step45;
        int limit45;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Loads the layout's views into the wrapper fields before anything below uses them.
parent.mostCurrent._activity.LoadLayout("asso_contact_to_group_design",mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 6;
// Dark styling is used when the store is ready and dark_theme is true or missing; an uninitialized
// store leads to the light branch.
if (parent.mostCurrent._starter._keyvaluestore.IsInitialized() && BA.ObjectToBoolean(parent.mostCurrent._starter._keyvaluestore._getdefault("dark_theme",(Object)(true)))){
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._toolbar.setNavigationIconDrawable(parent.mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_d"));
parent.mostCurrent._toolbar.setColor(parent.mostCurrent._galaxy._toolbar_default_bg_color);
parent.mostCurrent._activity.setColor(parent.mostCurrent._galaxy._def_bgcolor);
parent.mostCurrent._toolbar.setPopupTheme(1);
 if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._toolbar.setNavigationIconDrawable(parent.mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l"));
parent.mostCurrent._toolbar.setColor(parent.mostCurrent._galaxy._toolbar_default_bg_color_light);
parent.mostCurrent._activity.setColor(parent.mostCurrent._galaxy._def_bgcolor_light);
parent.mostCurrent._toolbar.setPopupTheme(2);
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._toolbar.InitMenuListener();
parent.mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Add Contacts to Group")));
// Sets the dark background color again after either branch, so the color chosen in the light
// branch does not remain.
parent.mostCurrent._activity.setColor(parent.mostCurrent._galaxy._def_bgcolor);
parent.mostCurrent._lblgroup.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Select group")));
parent.mostCurrent._clv._getbase().SetColorAndBorder(parent.mostCurrent._galaxy._def_bgcolor,(int) (0),(int) (0),(int) (0));
parent.mostCurrent._clv._sv.SetColorAndBorder(parent.mostCurrent._galaxy._def_bgcolor,(int) (0),(int) (0),(int) (0));
// Places the chip list 54 dip below the group label's height. For example, a 30 px label on a
// density-2 screen gives a top of 30 + 108 = 138 px.
parent.mostCurrent._clv._asview().setTop(parent.mostCurrent._lblgroup.getHeight()+Common.DipToCurrent((int) (54)));
parent.mostCurrent._clv._sv.getScrollViewInnerPanel().setColor(Colors.Transparent);
// Starts this instance's contact list empty.
parent.mostCurrent._contacts_list.Initialize();
_items = new List();
_items.Initialize();
 if (true) break;

case 7:
this.state = 16;
// Without read access, both contact permissions are requested and the sub waits for an
// activity_permissionresult.
if (!parent.mostCurrent._starter._runtimepermissions.Check(RuntimePermissions.PERMISSION_READ_CONTACTS)){
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._starter._runtimepermissions.CheckAndRequest(processBA,RuntimePermissions.PERMISSION_READ_CONTACTS);
parent.mostCurrent._starter._runtimepermissions.CheckAndRequest(processBA,RuntimePermissions.PERMISSION_WRITE_CONTACTS);
// Suspends here; resume comes back at case 85 with the permission name in result[0] and the
// granted flag in result[1].
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 85;
return;
case 85:
this.state = 10;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 10:
this.state = 15;
// A grant of read access shows a toast, and a refusal shows a toast and finishes. A granted result
// for a different permission matches neither branch.
if ((_permission).equals(RuntimePermissions.PERMISSION_READ_CONTACTS) && _result) { 
this.state = 12;
}else if(!_result) { 
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Permission granted")),true);
 if (true) break;

case 14:
this.state = 15;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Permission required")),true);
// The sub keeps going after Finish and reaches the read-access check in case 16 again.
parent.mostCurrent._activity.Finish();
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 84;
// Everything from here to case 81 runs only with read access; otherwise case 83 closes the screen.
if (parent.mostCurrent._starter._runtimepermissions.Check(RuntimePermissions.PERMISSION_READ_CONTACTS)){
this.state = 18;
}else {
this.state = 83;
}if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 22;
// Asks the checker service to read contacts only if its list was never initialized. The call is
// queued and runs later.
if (!parent.mostCurrent._checker._contacts_list.IsInitialized()){
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
Common.CallSubDelayed(processBA,parent.mostCurrent._checker.getObject(),"read_contacts");
 if (true) break;

case 22:
this.state = 23;
// RunMethod calls on _javaobject name the public helper methods defined at the end of this class,
// such as test2 and addToGroup.
parent.mostCurrent._javaobject.InitializeContext(processBA);
parent.mostCurrent._contactutils._initialize(processBA);
// The prefix menu_search1 matches the menu_search1_ItemClick and EnterPressed subs below, with
// this class as the event target.
parent.mostCurrent._menu_search1._initialize(mostCurrent.activityBA,asso_contact_to_group.getObject(),"menu_search1");
// Wraps the ArrayList returned by test2 as a List of group record strings.
parent.mostCurrent._groups_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (parent.mostCurrent._javaobject.RunMethod("test2",(Object[])(Common.Null))));
// Gives the spinner a drawable background looked up by its resource name.
_setbackgroundbyresourcename((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(parent.mostCurrent._spngroup.getObject())),"dropbox_9patch");
parent.mostCurrent._spngroup.setTextColor(parent.mostCurrent._galaxy._def_spinner_txtcolor);
 if (true) break;

case 23:
this.state = 26;
step45 = 1;
// With no groups the limit is -1 and the loop body never runs.
limit45 = (int) (parent.mostCurrent._groups_list.getSize()-1);
_i = (int) (0) ;
this.state = 86;
if (true) break;

case 25:
this.state = 87;
// Each entry shows the record's Title and WithPhones count; for example, title Family with 4
// members gives "Family (4)". The save sub relies on this " (" form.
parent.mostCurrent._spngroup.Add(parent.mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(parent.mostCurrent._groups_list.Get(_i)),"Title",parent.mostCurrent._galaxy._term_char2)+" ("+parent.mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(parent.mostCurrent._groups_list.Get(_i)),"WithPhones",parent.mostCurrent._galaxy._term_char2)+")");
 if (true) break;
case 86:
this.state = 26;
if ((step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45)) this.state = 25;
if (true) break;

case 87:
this.state = 86;
_i = _i + step45 ;
if (true) break;

case 26:
this.state = 29;
// With no groups, a gray hint label is laid over the spinner and the spinner is sent behind it.
if (parent.mostCurrent._groups_list.getSize()==0) {
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
_hintlabel = new LabelWrapper();
_hintlabel.Initialize(mostCurrent.activityBA,"");
parent.mostCurrent._mid_panel.AddView((View)(_hintlabel.getObject()),parent.mostCurrent._spngroup.getLeft(),parent.mostCurrent._spngroup.getTop(),parent.mostCurrent._spngroup.getWidth(),parent.mostCurrent._spngroup.getHeight());
_hintlabel.setTextColor(Colors.Gray);
_hintlabel.setColor(Colors.Transparent);
_hintlabel.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("No groups detected")));
_hintlabel.setGravity(Gravity.CENTER);
_hintlabel.BringToFront();
parent.mostCurrent._spngroup.SendToBack();
 if (true) break;

case 29:
this.state = 42;
// Banner height depends on the screen: under 6 inches it is 32 dip in landscape (width above
// height) or 50 dip in portrait, and otherwise 90 dip. For example, a 5-inch phone held upright at
// density 3 gets 150 px.
if (Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).getApproximateScreenSize()<6) { 
this.state = 31;
}else {
this.state = 41;
}if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 39;
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 39;
parent._bottomoffset = Common.DipToCurrent((int) (32));
 if (true) break;

case 36:
this.state = 39;
parent._bottomoffset = Common.DipToCurrent((int) (50));
 if (true) break;

case 39:
this.state = 42;
 if (true) break;

case 41:
this.state = 42;
parent._bottomoffset = Common.DipToCurrent((int) (90));
 if (true) break;

case 42:
this.state = 49;
// The banner is shown only when Play Services are available and _pendingcount is 0. The same test guards
// every other use of _adview.
if (parent.mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && parent.mostCurrent._galaxy._pendingcount==0) {
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
this.state = 48;
if (!parent.mostCurrent._adview.IsInitialized()){
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
parent.mostCurrent._adview.Initialize2(mostCurrent.activityBA,"adview1",parent.mostCurrent._galaxy._admob_banner_id,AdViewWrapper.SIZE_SMART_BANNER);
 if (true) break;

case 48:
this.state = 49;
// The banner sits at the bottom: its top is 100%y minus the offset and its height is the offset,
// for example 1920 − 150 = 1770 px.
parent.mostCurrent._activity.AddView((View)(parent.mostCurrent._adview.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-parent._bottomoffset),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),parent._bottomoffset);
parent.mostCurrent._galaxy._loadad(mostCurrent.activityBA,parent.mostCurrent._adview);
 if (true) break;

case 49:
this.state = 50;
// The middle panel fills the space between the toolbar and the banner; for example, 1920 − 168 −
// 150 = 1602 px. The offset is subtracted even when no banner was added, since it depends only on
// the screen.
parent.mostCurrent._mid_panel.setHeight((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-parent.mostCurrent._toolbar.getHeight()-parent._bottomoffset));
parent.mostCurrent._mid_panel.setTop(parent.mostCurrent._toolbar.getHeight());
// The member list shrinks by the same offset so that its bottom rows stay above the banner.
parent.mostCurrent._listview1.setHeight((int) (parent.mostCurrent._listview1.getHeight()-parent._bottomoffset));
parent.mostCurrent._listview1.setColor(Colors.Transparent);
 if (true) break;

case 50:
this.state = 81;
// The first creation in the process may build the contact index; later creations only reload it
// from the store.
if (_firsttime) { 
this.state = 52;
}else {
this.state = 76;
}if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 74;
// A cached index is reused; otherwise one is built from the device contacts.
if (parent.mostCurrent._starter._keyvaluestore._containskey("contacts_list")){
this.state = 55;
}else {
this.state = 65;
}if (true) break;

case 55:
this.state = 56;
// Loads the cached items straight into the search view and keeps the returned index.
parent.mostCurrent._searchresult = parent.mostCurrent._menu_search1._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(parent.mostCurrent._starter._keyvaluestore._get("contacts_list"))));
if (true) break;

case 56:
this.state = 63;
if (parent.mostCurrent._starter._keyvaluestore._containskey("contacts_list_updated")){
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 62;
// Refreshes when the cached timestamp is more than a day from now in either direction, since Abs
// is used; a missing key defaults to now and gives 0. For example, a save 30 hours ago is
// 108,000,000 ms away, above 86,400,000, so a refresh runs.
if (Common.Abs(DateTime.getNow()-BA.ObjectToNumber(parent.mostCurrent._starter._keyvaluestore._getdefault("contacts_list_updated",(Object)(Long.valueOf(DateTime.getNow())))))>DateTime.TicksPerDay) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
parent.mostCurrent._galaxy._refresh(mostCurrent.activityBA);
 if (true) break;

case 62:
this.state = 63;
 if (true) break;

case 63:
this.state = 74;
 if (true) break;

case 65:
this.state = 66;
// The progress dialog stays up while the loop yields between items.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Building contacts index...")));
if (true) break;

case 66:
this.state = 73;
// Loops over every contact from _findallcontacts(true) and, inside that loop, over each of the
// contact's phones.
group85 = parent.mostCurrent._contactutils._findallcontacts(true);
index85 = 0;
groupLen85 = group85.getSize();
this.state = 88;
if (true) break;

case 68:
this.state = 69;
// Sleep(0) yields once per contact so the UI and the progress dialog stay responsive; resume
// returns at case 90.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 69;
if (true) break;

case 69:
this.state = 72;
group87 = parent.mostCurrent._contactutils._getphones(_c.Id);
index87 = 0;
groupLen87 = group87.getSize();
this.state = 91;
if (true) break;

case 71:
this.state = 92;
// Builds one search item per phone number, so a contact with two numbers appears twice. The value
// is the whole contact record, which the save sub later reads as _cucontact.
_it = new searchview2._item();
_it.Initialize();
_it.Title = _c.DisplayName;
_it.Text = _phone.Number;
// The search text is the lower-cased name, a space and the normalized number, so typing either
// part can find the item.
_it.SearchText = _c.DisplayName.toLowerCase()+" "+parent.mostCurrent._galaxy._normalizenumber(mostCurrent.activityBA,_phone.Number);
_it.Value = (Object)(_c);
parent.mostCurrent._contacts_list.Add((Object)(_it));
// Yields after every item and resumes at case 93 to move on to the next phone.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 92;
 if (true) break;

case 72:
this.state = 89;
 if (true) break;
case 91:
this.state = 72;
if (index87 < groupLen87) {
this.state = 71;
// Takes the next phone, or ends the phones loop and moves on to the next contact when none are
// left.
_phone = (contactsutils._cuphone)(group87.Get(index87));}
if (true) break;
case 92:
this.state = 91;
index87++;
if (true) break;

case 73:
this.state = 74;
// Hands the finished list to the search view, then caches the list, the index and the build time
// for later creations.
parent.mostCurrent._searchresult = parent.mostCurrent._menu_search1._setitems(parent.mostCurrent._contacts_list);
parent.mostCurrent._starter._keyvaluestore._put("contacts_list",(Object)(parent.mostCurrent._contacts_list.getObject()));
parent.mostCurrent._starter._keyvaluestore._put("contacts_index",parent.mostCurrent._searchresult);
parent.mostCurrent._starter._keyvaluestore._put("contacts_list_updated",(Object)(DateTime.getNow()));
Common.ProgressDialogHide();
 if (true) break;

case 74:
this.state = 81;
 if (true) break;

case 76:
this.state = 77;
if (true) break;

case 77:
this.state = 80;
if (parent.mostCurrent._starter._keyvaluestore._containskey("contacts_list")){
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
parent.mostCurrent._searchresult = parent.mostCurrent._menu_search1._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(parent.mostCurrent._starter._keyvaluestore._get("contacts_list"))));
// Loads the cached list into the search view, then updates its results with the current index and
// list.
parent.mostCurrent._menu_search1._updateresults(parent.mostCurrent._searchresult,parent.mostCurrent._contacts_list);
 if (true) break;

case 80:
this.state = 81;
 if (true) break;

case 81:
this.state = 84;
// Places the search box 5 dip from the left at the update button's top, as wide as the screen
// minus the save button and 12 dip. For example, at density 3 with a 150 px button the width is
// 1080 − 150 − 36 = 894 px.
parent.mostCurrent._menu_search1._addtoparent((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(parent.mostCurrent._mid_panel.getObject())),Common.DipToCurrent((int) (5)),parent.mostCurrent._btnupdatecontacts.getTop(),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-parent.mostCurrent._save_btn.getWidth()-Common.DipToCurrent((int) (12))),Common.DipToCurrent((int) (160)));
// The update button is raised above the search box, and the text field's 50 dip right padding
// keeps typed text out from under it.
parent.mostCurrent._btnupdatecontacts.BringToFront();
parent.mostCurrent._menu_search1._get_et().setPadding(new int[]{Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (1)),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (1))});
parent.mostCurrent._btnupdatecontacts.setHeight(Common.DipToCurrent((int) (45)));
parent.mostCurrent._btnupdatecontacts.SetTextAlignment("CENTER","CENTER");
 if (true) break;

case 83:
this.state = 84;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Read Contacts Permission is required to manage groups")),true);
parent.mostCurrent._activity.Finish();
 if (true) break;

case 84:
this.state = -1;
if (true) break;

case 88:
this.state = 73;
// Takes the next contact, or leaves the contacts loop for case 73 when none are left.
if (index85 < groupLen85) {
this.state = 68;
_c = (contactsutils._cucontact)(group85.Get(index85));}
if (true) break;
case 89:
this.state = 88;
index85++;
if (true) break;
}
}
}
}
/**
 * Rebuilds the toolbar menu with one Save item, always shown, with id 1, which
 * _toolbar_menuitemclick checks for.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
ACMenuItemWrapper _saveitem = null;
_menu.Clear();
_saveitem = new ACMenuItemWrapper();
_saveitem = _menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Save")),(Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_action_done")));
_saveitem.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The Play Services and _pendingcount checks come before IsInitialized, so _adview is not dereferenced
// when it was never assigned.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0 && mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Pause();
 };
return "";
}
/**
 * Left empty; the creation sub receives this event through its WaitFor.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Resumes the banner only when it was created and initialized, under the same test used when it
 * was added.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0 && mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Resume();
 };
return "";
}
/**
 * Zeroing the stored timestamp makes the next first-time creation see the cache as more than a day
 * old. The refresh also runs at once, under a progress dialog.
 */
public static String  _btnupdatecontacts_click() throws Exception{
mostCurrent._starter._keyvaluestore._put("contacts_list_updated",(Object)(0));
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Loading...")));
mostCurrent._galaxy._refresh(mostCurrent.activityBA);
Common.ProgressDialogHide();
return "";
}
public static String  _btnupdatecontacts_longclick() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Refresh contacts")),false);
return "";
}
/**
 * Removes the chip whose close button was tapped. The sender's tag is compared with every button
 * inside the list, and the item of the first button in view order with an equal tag is removed.
 * Tags hold the phone text, so when two chips share a number the earlier one goes.
 */
public static String  _close_click() throws Exception{
ButtonWrapper _bb = null;
B4XViewWrapper _v = null;
ButtonWrapper _b = null;
_bb = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA)));
// find the close button whose tag matches the clicked one and remove its item
{
final BA.IterableList views = mostCurrent._clv._sv.GetAllViewsRecursive();
final int viewCount = views.getSize();
for (int index = 0; index < viewCount; index++) {
_v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), views.Get(index));
if (_v.getObjectOrNull() instanceof Button) { 
_b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_v.getObject()));
if (_bb.getTag().equals(_b.getTag())) { 
// _getitemfromview maps the button to its item index, and the sub returns at once so that only one
// item is removed.
mostCurrent._clv._removeat(mostCurrent._clv._getitemfromview(_v));
return "";
 };
 };
}
}
return "";
}
public static String  _clv_itemclick(int _index,Object _value) throws Exception{
return "";
}
public static String  _clv_itemlongclick(int _index,Object _value) throws Exception{
return "";
}
/**
 * Builds a 145 by 45 dip chip: a label with an icon glyph and the name, and a transparent close
 * button over its right part. The button's event prefix close routes taps to _close_click, and its
 * tag holds _val.
 */
public static PanelWrapper  _clv_panel(String _c,String _val) throws Exception{
PanelWrapper _p = null;
LabelWrapper _txt = null;
ButtonWrapper _b = null;
_p = new PanelWrapper();
_txt = new LabelWrapper();
_b = new ButtonWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_txt.Initialize(mostCurrent.activityBA,"");
_b.Initialize(mostCurrent.activityBA,"close");
_p.setHeight(Common.DipToCurrent((int) (45)));
_p.setWidth(Common.DipToCurrent((int) (145)));
_p.setColor(mostCurrent._galaxy._def_bgcolor);
_txt.setColor(Colors.Gray);
_b.setColor(Colors.Transparent);
// The label spans 5 to 145 dip and the button 100 to 145 dip, so the label's 40 dip right padding
// keeps the name clear of the button.
_p.AddView((View)(_txt.getObject()),Common.DipToCurrent((int) (5)),(int) (0),Common.DipToCurrent((int) (140)),Common.DipToCurrent((int) (40)));
_txt.setPadding(new int[]{Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (40)),(int) (0)});
_p.AddView((View)(_b.getObject()),Common.DipToCurrent((int) (100)),(int) (0),Common.DipToCurrent((int) (45)),Common.DipToCurrent((int) (40)));
// The glyph is set in the icon typeface, then Pop returns to the default typeface for the name.
_txt.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._csbuilder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(BA.ObjectToString(Character.valueOf(Common.Chr((int) (0xf007))))+" ")).Pop().Append(BA.ObjectToCharSequence(_c)).PopAll().getObject()));
_b.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._csbuilder.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS()).Size((int) (22)).Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr((int) (0xe92b))))).PopAll().getObject()));
_txt.setTextColor(mostCurrent._galaxy._def_label_textcolor);
_b.setTextColor(mostCurrent._galaxy._def_label_textcolor);
// A rounded dark gray background with corner radius 30 and a light gray border of width 2, set on
// the label.
mostCurrent._panelbackground.Initialize2(Colors.DarkGray,(int) (30),(int) (2),Colors.LightGray);
_txt.setBackground((Drawable)(mostCurrent._panelbackground.getObject()));
_b.setTag((Object)(_val));
return _p;
}
public static String  _done_click() throws Exception{
// Saving runs only when something is selected. _save_btn_click returns at its first yield, so
// the save sub finishes the activity itself once the last insert is done.
if (mostCurrent._clv._getsize()>0) { 
mostCurrent._closeaftersave = true;
_save_btn_click();
return "";
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Gives every UI field a new uninitialized wrapper and resets the offset and the close flag for
 * each new instance.
 */
public static String  _globals() throws Exception{
mostCurrent._contactutils = new contactsutils();
mostCurrent._searchresult = new Object();
mostCurrent._contacts_list = new List();
mostCurrent._groups_list = new List();
mostCurrent._javaobject = new JavaObject();
mostCurrent._clv = new customlistview();
mostCurrent._lblgroup = new LabelWrapper();
mostCurrent._spngroup = new SpinnerWrapper();
mostCurrent._menu_search1 = new searchview2();
mostCurrent._panelbackground = new ColorDrawable();
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) {
mostCurrent._adview = new AdViewWrapper();
 };
_bottomoffset = (int) (0);
mostCurrent._listview1 = new ListViewWrapper();
mostCurrent._btnupdatecontacts = new B4XViewWrapper();
mostCurrent._save_btn = new B4XViewWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._layoutbuilder = new XmlLayoutBuilder();
mostCurrent._mid_panel = new B4XViewWrapper();
mostCurrent._closeaftersave = false;
return "";
}
/**
 * Starts the remove-member sub for a long-clicked row; _value is the row's raw contact id.
 */
public static void  _listview1_itemlongclick(int _position,Object _value) throws Exception{
ResumableSub_ListView1_ItemLongClick rsub = new ResumableSub_ListView1_ItemLongClick(null,_position,_value);
rsub.resume(processBA, null);
}
public static class ResumableSub_ListView1_ItemLongClick extends BA.ResumableSub {
public ResumableSub_ListView1_ItemLongClick(asso_contact_to_group parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
asso_contact_to_group parent;
int _position;
Object _value;
long _val = 0L;
int _result = 0;
long _groupid = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The row value is a raw contact id, read as a long.
_val = BA.ObjectToLongNumber(_value);
// Asks for confirmation, with the app icon taken from the store, and waits for msgbox_result;
// resume returns at case 5 with the chosen button.
Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Delete selected contact?")),BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Delete")),parent.mostCurrent._galaxy._localizer.Translate("Yes"),parent.mostCurrent._galaxy._localizer.Translate("Cancel"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.mostCurrent._starter._keyvaluestore._getbitmap("small_icon_64").getObject())),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The group comes from the spinner's current index, which lines up with _groups_list. Its Id text
// is parsed as a double, so "12" gives 12.
_groupid = (long)(Double.parseDouble(parent.mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(parent.mostCurrent._groups_list.Get(parent.mostCurrent._spngroup.getSelectedIndex())),"Id",parent.mostCurrent._galaxy._term_char2)));
// Deletes only this raw contact's membership rows in this group.
if (BA.ObjectToBoolean(parent.mostCurrent._javaobject.RunMethod("deleteContactFromGroup",new Object[]{(Object)(_val),(Object)(_groupid)}))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Contact Removed from group")),true);
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Contact not removed from group")),true);
 };
parent.mostCurrent._listview1.Clear();
// Reloads the member list so that the removed contact disappears.
_spngroup_itemclick(parent.mostCurrent._spngroup.getSelectedIndex(),parent.mostCurrent._spngroup.getSelectedItem());
 if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Adds a chip for the chosen search item: the title becomes the label, the phone text becomes the
 * close button's tag and the contact record becomes the item value.
 */
public static String  _menu_search1_enterpressed(Object _tstring) throws Exception{
searchview2._item _it;
_it = (searchview2._item)(_tstring);
mostCurrent._clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_clv_panel(_it.Title,_it.Text).getObject())),_it.Value);
return "";
}
/**
 * Builds the same chip as _menu_search1_enterpressed, for a tapped result.
 */
public static String  _menu_search1_itemclick(Object _tstring) throws Exception{
searchview2._item _it;
_it = (searchview2._item)(_tstring);
mostCurrent._clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_clv_panel(_it.Title,_it.Text).getObject())),_it.Value);
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Starts the save sub; the caller gets control back at the sub's first Sleep.
 */
public static void  _save_btn_click() throws Exception{
ResumableSub_save_btn_Click rsub = new ResumableSub_save_btn_Click(null);
rsub.resume(processBA, null);
}
/**
 * Adds each chosen contact to the selected group. Every raw contact of each chip gets a membership
 * row, with a Sleep(0) after each insert, and then the screen is reset or closed.
 */
public static class ResumableSub_save_btn_Click extends BA.ResumableSub {
public ResumableSub_save_btn_Click(asso_contact_to_group parent) {
this.parent = parent;
}
asso_contact_to_group parent;
long _groupid = 0L;
String _sel_group = "";
contactsutils._cucontact _c = null;
List _rawcontactid = null;
int _i = 0;
int _j = 0;

        int step12;
        int limit12;
        int step16;
        int limit16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// With nothing chosen, a toast is shown and the sub ends without being resumed.
if (parent.mostCurrent._clv._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Select at least one contact")),true);
return;

case 4:
this.state = 5;
// The id stays 0 unless the spinner text matches the selected record's title.
_groupid = (long) (0);
// With no contact groups nothing is selected (index -1), so there is no group to save into.
if (parent.mostCurrent._spngroup.getSelectedIndex()<0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("No Group selected")),true);
return;
 };
_sel_group = BA.ObjectToString(parent.mostCurrent._groups_list.Get(parent.mostCurrent._spngroup.getSelectedIndex()));
if (true) break;

case 5:
this.state = 8;
// The spinner text is built as title + " (" + count + ")", so the part before the last " (" is
// the record's title, also when the title holds spaces ("Close Friends (3)" gives "Close Friends").
if (parent.mostCurrent._galaxy._get_info(mostCurrent.activityBA,_sel_group,"Title",parent.mostCurrent._galaxy._term_char2).trim().equals(parent.mostCurrent._spngroup.getSelectedItem().trim().substring((int) (0),parent.mostCurrent._spngroup.getSelectedItem().trim().lastIndexOf(" (")).trim())) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// Parses the Id field as a double, so "7" gives 7.
_groupid = (long)(Double.parseDouble(parent.mostCurrent._galaxy._get_info(mostCurrent.activityBA,_sel_group,"Id",parent.mostCurrent._galaxy._term_char2)));
 if (true) break;

case 8:
this.state = 9;
_c = new contactsutils._cucontact();
_rawcontactid = new List();
if (true) break;

case 9:
this.state = 22;
step12 = 1;
// Loops over chip indexes from 0 to size minus 1.
limit12 = (int) (parent.mostCurrent._clv._getsize()-1);
_i = (int) (0) ;
this.state = 23;
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 21;
// Only contact records are saved; any other value is reported in a toast and skipped.
if (parent.mostCurrent._clv._getvalue(_i) instanceof contactsutils._cucontact) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_c = (contactsutils._cucontact)(parent.mostCurrent._clv._getvalue(_i));
// A contact can be made of several raw contacts, one per account, and each of them gets its own
// membership row.
_rawcontactid = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (parent.mostCurrent._javaobject.RunMethod("getRawContactIdsForContact",new Object[]{(Object)(_c.Id)})));
if (true) break;

case 15:
this.state = 18;
step16 = 1;
limit16 = (int) (_rawcontactid.getSize()-1);
_j = (int) (0) ;
this.state = 25;
if (true) break;

case 17:
this.state = 26;
// Inserts one membership row, then yields and comes back at case 27 for the next raw id.
parent.mostCurrent._javaobject.RunMethod("addToGroup",new Object[]{_rawcontactid.Get(_j),(Object)(_groupid)});
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 27;
return;
case 27:
this.state = 26;
 if (true) break;

case 18:
this.state = 21;
 if (true) break;
case 25:
this.state = 18;
if ((step16 > 0 && _j <= limit16) || (step16 < 0 && _j >= limit16)) this.state = 17;
if (true) break;
case 26:
this.state = 25;
_j = _j + step16 ;
if (true) break;

case 20:
this.state = 21;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.translateWithArgs("No contact found with given address {1}",Common.ArrayToList(new Object[]{parent.mostCurrent._clv._getvalue(_i)}))),true);
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 22:
this.state = -1;
// A save from the Save menu item closes the activity once every insert is done.
if (parent.mostCurrent._closeaftersave) { 
parent.mostCurrent._activity.Finish();
return;
 };
// Otherwise the member list is reloaded for the same group and the chips are cleared for the next
// selection.
_spngroup_itemclick(parent.mostCurrent._spngroup.getSelectedIndex(),parent.mostCurrent._spngroup.getSelectedItem());
parent.mostCurrent._clv._clear();
 if (true) break;

case 23:
this.state = 22;
// When every chip has been handled, case 22 runs.
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 11;
if (true) break;

case 24:
this.state = 23;
_i = _i + step12 ;
 if (true) break;
}
}
}
}
/**
 * Looks up a drawable id by name through reflection on the app's R$drawable class and sets that
 * drawable as the view's background. For example, the name dropbox_9patch reads the field
 * dropbox_9patch of packageName + ".R$drawable".
 */
public static String  _setbackgroundbyresourcename(ConcreteViewWrapper _p,String _imageresourcename) throws Exception{
Reflection _r = null;
int _resid = 0;
_r = new Reflection();
_resid = (int)(BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_imageresourcename)));
_r.Target = _r.GetContext(processBA);
// getDrawable is called on the context's Resources, with the id passed as an int.
_r.Target = _r.RunMethod("getResources");
_p.setBackground((Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int")));
return "";
}
/**
 * Starts the member-list sub for the chosen spinner position; it is also called after a save or a
 * removal to reload the list.
 */
public static void  _spngroup_itemclick(int _position,Object _value) throws Exception{
ResumableSub_spnGroup_ItemClick rsub = new ResumableSub_spnGroup_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Lists the selected group's members that have phones. Each membership row's contact is looked up
 * and shown with its name and first phone, and each row carries the raw contact id used for
 * removal.
 */
public static class ResumableSub_spnGroup_ItemClick extends BA.ResumableSub {
public ResumableSub_spnGroup_ItemClick(asso_contact_to_group parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
asso_contact_to_group parent;
int _position;
Object _value;
String _groupid = "";
SQL.CursorWrapper _cur = null;
Contacts2Wrapper _c2 = null;
ContactsWrapper.Contact _contact = null;
Map _phonemap = null;
int _i = 0;
int _id = 0;

        int step10;
        int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Loading, please wait...")));
// Yields once so the progress dialog appears before the query; resume returns at case 32.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 32;
return;
case 32:
this.state = 1;
// The spinner position indexes _groups_list directly, since both were filled in the same order.
_groupid = parent.mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(parent.mostCurrent._groups_list.Get(_position)),"Id",parent.mostCurrent._galaxy._term_char2);
_cur = new SQL.CursorWrapper();
// The cursor holds one row per membership data row whose contact has a phone; it is closed in case
// 28 after the loop.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Cursor)(parent.mostCurrent._javaobject.RunMethod("getSampleContactList",new Object[]{(Object)(_groupid)})));
_c2 = new Contacts2Wrapper();
_contact = new ContactsWrapper.Contact();
_phonemap = new Map();
parent.mostCurrent._listview1.Clear();
if (true) break;

case 1:
this.state = 28;
step10 = 1;
// Rows run from 0 to count minus 1, and an empty cursor goes straight to case 28.
limit10 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
this.state = 33;
if (true) break;

case 3:
this.state = 4;
_cur.setPosition(_i);
 if (true) break;

case 4:
this.state = 7;
// Large groups yield every 10 rows, so 250 rows give 25 pauses; groups of up to 100 rows are read
// without yielding.
if (_cur.getRowCount()>100 && _i%10==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 35;
return;
case 35:
this.state = 7;
 if (true) break;

case 7:
this.state = 8;
// The row's contact_id names the contact (the data row's own _id is no contact id).
_id = _cur.GetInt("contact_id");
// Asks for the contact together with its phones.
_contact = _c2.GetById(_id,true,false);
 if (true) break;

case 8:
this.state = 27;
// A null contact is looked up once more, and if it is still null the row is skipped.
if (_contact==null) { 
this.state = 10;
}else {
this.state = 22;
}if (true) break;

case 10:
this.state = 11;
_id = _cur.GetInt("contact_id");
_contact = _c2.GetById(_id,true,false);
 if (true) break;

case 11:
this.state = 20;
if (_contact==null) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 34;
 if (true) break;

case 15:
this.state = 16;
_phonemap = _contact.GetPhones();
if (true) break;

case 16:
this.state = 19;
if (_phonemap.getSize()>0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// Both branches store the row's raw_contact_id, which the long-click handler passes on to
// deleteContactFromGroup.
parent.mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence(_contact.DisplayName),BA.ObjectToCharSequence(_phonemap.GetKeyAt((int) (0))),(Object)(_cur.GetInt("raw_contact_id")));
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 27;
 if (true) break;

case 22:
this.state = 23;
_phonemap = _contact.GetPhones();
if (true) break;

case 23:
this.state = 26;
if (_phonemap.getSize()>0) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
parent.mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence(_contact.DisplayName),BA.ObjectToCharSequence(_phonemap.GetKeyAt((int) (0))),(Object)(_cur.GetInt("raw_contact_id")));
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 34;
 if (true) break;

case 28:
this.state = 31;
_cur.Close();
// The cursor is closed before the empty-list check, and the progress dialog is hidden when the sub
// ends.
if (parent.mostCurrent._listview1.getSize()==0) {
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("No contact with phones found")),true);
 if (true) break;

case 31:
this.state = -1;
Common.ProgressDialogHide();
 if (true) break;

case 33:
this.state = 28;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 3;
if (true) break;

case 34:
this.state = 33;
_i = _i + step10 ;
if (true) break;
}
}
}
}
/**
 * Id 1 is the Save item added in _activity_createmenu.
 */
public static String  _toolbar_menuitemclick(ACMenuItemWrapper _item) throws Exception{
if (_item.getId()==1) { 
_done_click();
 };
return "";
}
/**
 * Replaces the search view's items with the given list, keeps the new index and tells the user.
 */
public static String  _update_search_results(List _contacts) throws Exception{
mostCurrent._searchresult = mostCurrent._menu_search1._setitems(_contacts);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Contacts list updated")),true);
return "";
}

/**
 * Raises activity_createmenu with the menu wrapped for the toolbar; returns false when no such sub
 * exists, so no menu is shown.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
	    if (processBA.subExists("activity_createmenu")) {
	        processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
			return true;
	    }
	    else
			return false;
	}
/**
 * Queries every contact group row with no selection, so hidden and deleted groups are included,
 * for the columns test2 reads. managedQuery leaves the cursor to the activity's lifecycle.
 */
private Cursor getGroups()
    {
	   Uri groupsUri = ContactsContract.Groups.CONTENT_URI;
	   String[] projection = new String[]{ ContactsContract.Groups._ID,ContactsContract.Groups.TITLE,ContactsContract.Groups.SYSTEM_ID,ContactsContract.Groups.GROUP_VISIBLE,ContactsContract.Groups.DATA_SET, ContactsContract.Groups.DELETED};
	   String[] selectionArgs = new String[]{"vnd.android.cursor.item/contact_event"};
	   Cursor cur =  managedQuery(groupsUri, projection, null, null,null);
	    
       return cur;
	   
    }
private java.lang.Integer countEntries(String groupId)
    {
        String[] selectionArgs = new String[]{"vnd.android.cursor.item/contact_event"};
        // Reads the group's count of members with phone numbers from the summary view; the id is
        // placed into the selection text.
        Cursor cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_SUMMARY_URI, new String[]{ ContactsContract.Groups.SUMMARY_WITH_PHONES }, ContactsContract.Groups._ID + "=" + groupId, null, null);
        int numEntriesColumnIndex = cursor.getColumnIndex(ContactsContract.Groups.SUMMARY_WITH_PHONES);
        
        java.lang.Integer numOfEntries = 0;
        // Keeps the last row's value; with no rows the count stays 0.
        while (cursor.moveToNext())
        {
            numOfEntries = cursor.getInt(numEntriesColumnIndex);
        }
        cursor.close();
        
        return numOfEntries;
    }
    /**
     * Builds one record string per group with Id, Title, SystemId, Visible, WithPhones, Deleted
     * and DataSet, each written as key=value with the *#--#* separator between fields;
     * galaxy._get_info later reads fields back by key. A null column appears as the text null
     * through string concatenation.
     */
    public ArrayList<String> test2(){
		ArrayList<String> list = new ArrayList<String>();

    	Cursor groups = getGroups();
    	int idIndex = groups.getColumnIndex(ContactsContract.Groups._ID);
    	int titleIndex = groups.getColumnIndex(ContactsContract.Groups.TITLE);
		int systemIdIndex = groups.getColumnIndex(ContactsContract.Groups.SYSTEM_ID);
		int dataSetIndex = groups.getColumnIndex(ContactsContract.Groups.DATA_SET);
		int visibleIndex = groups.getColumnIndex(ContactsContract.Groups.GROUP_VISIBLE);
		int deletedIndex = groups.getColumnIndex(ContactsContract.Groups.DELETED);
		
		    	while (groups.moveToNext())
        {
            String groupId = groups.getString(idIndex);
            // countEntries runs one extra provider query for each group.
            java.lang.Integer withPhones = countEntries(groupId);
            String title = groups.getString(titleIndex);
			
			String systemId =  groups.getString(systemIdIndex);
			String dataSet = groups.getString(dataSetIndex);
			String visible = groups.getString(visibleIndex);
			java.lang.Integer deleted = groups.getInt(deletedIndex);
			
			list.add("Id=" + groupId + "*#--#* Title=" +title  + "*#--#* SystemId=" +systemId+ "*#--#* Visible=" +visible + "*#--#* WithPhones="+ withPhones + "*#--#* Deleted=" + deleted +"*#--#* DataSet=" + dataSet);

        
        }
		return list;
    }
    /**
     * Adds a membership by inserting a data row with the group-membership mimetype for the given
     * raw contact id and group row id.
     */
    public void addToGroup(long rawContID, long groupRowId)
    {
        ContentResolver cr = getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawContID);
        cv.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupRowId);
        cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        cr.insert(ContactsContract.Data.CONTENT_URI, cv);

        BA.Log("add to group" + ", raw_cntact_id or person id: " + rawContID);
        BA.Log("add to group" + ", group id: " + groupRowId);
    
    }
/**
 * Returns a cursor over data rows that are memberships of the given group, for contacts with a
 * phone number; each row carries raw_contact_id and contact_id, and the caller must close it.
 */
public Cursor getSampleContactList(String groupId2)
{
    
    Uri contactsUri = ContactsContract.Data.CONTENT_URI;

    String[] projection = new String[]{
            ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, // pos 0
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,  // pos 1
            ContactsContract.CommonDataKinds.Phone._ID, // pos 2
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.CONTACT_ID
            
    };

    String selection = ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=" + groupId2
            + " AND "
            + ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'"
            + " AND "
            + ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1";

    String[] selectionArgs = null;

    return getContentResolver().query(contactsUri, projection, selection, selectionArgs, null);
}
/**
 * Deletes the membership rows that match the group id, the raw contact id (passed as a bound
 * argument) and the membership mimetype. True only means the delete did not throw, so it is also
 * true when no row matched.
 */
public boolean deleteContactFromGroup(long rawContId, long groupId)
{
BA.Log("Delete called");
ContentResolver cr = getContentResolver();
String where =
    ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=" + groupId
    + " AND "
    + ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID + "=? AND "
    + ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + "='"
    + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
    + "'";

try{
BA.Log(String.valueOf(rawContId));
BA.Log(String.valueOf(groupId));
cr.delete(ContactsContract.Data.CONTENT_URI, where, new String[] {String.valueOf(rawContId)});
 }
catch(Exception r)
{
    BA.Log("Crash");
    BA.Log(r.toString());
    return false;}
return true;
}
/**
 * Returns the ids of all raw contacts that make up the contact, possibly none; a null cursor gives
 * an empty list.
 */
public java.util.List<Long> getRawContactIdsForContact(long contactId)
    {
        java.util.List<Long> result = new ArrayList<Long>();
        Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
             new String[] {ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID+"=?", new String[] {String.valueOf(contactId)}, null);
        if (c != null && c.moveToFirst())
        {
            do
            {
                long rawContactId = c.getLong(0);
                result.add(rawContactId);
            } while (c.moveToNext());
        }
        if (c != null) c.close();
        return result;
    }
}
