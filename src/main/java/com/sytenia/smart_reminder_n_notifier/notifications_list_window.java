/*
 * Shows the notifications captured into the notifications SQLite table as rows in a custom list
 * view, with search, multi-select delete, delete-all, and a details dialog that can translate the
 * text and copy it. Android lifecycle callbacks are passed to the BA runtime (processBA, and
 * activityBA once layout is done), which raises named events such as activity_create,
 * activity_resume and toolbar_menuitemclick. Those events are handled by the static underscore
 * subs further down. Every one of those subs reaches the live screen through the static
 * mostCurrent, and _load_messages rebuilds the list from the shared _cursor that the resume,
 * search and load code replace. Flows that wait on timers or dialogs are ResumableSub state
 * machines: each return leaves a saved state, and the next resume call continues from that state.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;
import b4a.util.BClipboard;

import com.rootsoft.rspopupmenu.RSPopupMenu;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class notifications_list_window extends AppCompatActivity implements B4AActivity{
	/**
	 * Points at the instance now in front. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Every static sub below dereferences it, so those subs only work
	 * while an instance is current.
	 */
	public static notifications_list_window mostCurrent;
	/**
	 * Set to true once WaitForLayout has seen a measured width and has run afterFirstLayout. Each
	 * onCreate resets it, so the poll stops after a single successful run for each creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime. Because it is static and cleared after the first
	 * create, it is true only for the first creation in the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	BA activityBA;
    ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive, so two copies of this screen are not left stacked.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Process-wide runtime object. It is built only on the first onCreate of the process and is
     * then shared by every later instance.
     */
    public static BA processBA;
    
@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
        mostCurrent = this;
		// On the first creation in the process, builds the runtime and loads its table of event
		// subs. On later creations, finishes any leftover earlier instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.notifications_list_window");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (notifications_list_window).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout has raised the create and resume events,
        // so no event treats the screen as active before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the weak link to the old activityBA. A new one is attached only in
        // afterFirstLayout, once this instance's activityBA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter service gets the WaitForLayout object. The layout poll is posted here only
        // when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has been measured, then hands control to
	 * afterFirstLayout on the current instance. It exits quietly if the work is already done or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means Android has not measured the layout yet, so the views cannot be
			// sized in percentages.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params at the first measured size, so views placed with percentages
			// keep those dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was waiting. In that
        // case the stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.notifications_list_window");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this creation adds.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.notifications_list_window", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up first, then this screen's globals. The "globals" event
        // (_globals) must run before activity_create, because create uses the wrappers that
        // _globals builds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (notifications_list_window) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another screen or finish this one, so currency is checked
		// again before the screen is marked resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (notifications_list_window) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android through reflection to rebuild the options menu, so menu items added during
        // create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick sub exists. A failure here is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }          
        // A hook that returns true takes over menu creation completely.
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
                    // Only items flagged addToBar are asked to show on the action bar. The other
                    // items stay in the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventname>_click", with the event name lowercased, when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // An item with this id raises the home-click event and is treated as consumed. Every other
    // item goes to the superclass.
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
    // Always returns true, so the menu is shown after the hook has had a chance to change it.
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
		return notifications_list_window.class;
	}
	/**
	 * Boolean objects rather than primitives, so that null can mean the sub lookup has not been
	 * done yet. The lookup runs once per instance and is then cached.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From API 18 on, the back key is consumed at once and the keypress sub runs later
            // from a posted runnable. The default back handling therefore never runs directly.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                HandleKeyDelayed hke = new HandleKeyDelayed();
			    if (hke.runDirectly(keyCode))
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
         * A null or true result from activity_keypress counts as handled. A false result on the
         * back key finishes the activity, and any other false result returns false so the
         * superclass handles the key.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
        
    }
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so GetStartingIntent in _activity_resume sees the intent
		// that arrived most recently.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early if create never completed (_activity still null) or if another instance
        // has taken over.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (notifications_list_window) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (notifications_list_window) Pause event (activity is not paused). **");
        // activity_pause gets userClosed equal to isFinishing(), which is true when the screen is
        // closing rather than being covered.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is raised but the process stays marked as active and
        // mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance must not be finished again, so the reference is dropped.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, so it runs after Android
        	// finishes the resume.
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
			// Skips the event if another instance became current, or this one paused again, before
			// the post ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (notifications_list_window) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime gets the full result first. The hook then receives only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and builds fresh wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Raises one event per permission. The flag is true when the grant result is 0, the
            // value of PackageManager.PERMISSION_GRANTED.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the package's main class through reflection. Any
            // failure is rethrown unchecked, so create cannot continue without process globals.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public EditTextWrapper _edt_search = null;
public customlistview _sv = null;
public FloatingActionButtonWrapper _delete_btn = null;
public FloatingActionButtonWrapper _select_all_btn = null;
/**
 * Static flag toggled by the select-all sub. While it is true, _build_msg_view draws rows with a
 * red border.
 */
public static boolean _select_all_mode = false;
public AdViewWrapper _adview = null;
/**
 * Height in pixels kept free at the bottom for the ad view. _activity_create sets it and also uses
 * it to size the list.
 */
public static int _bottom_offset = 0;
public List _itemlist = null;
/**
 * Shared result set that _load_messages turns into rows. Resume, search and load each close it and
 * replace it.
 */
public SQL.CursorWrapper _cursor = null;
/**
 * The row last tapped or long-pressed. Details, the popup menu and the add-reminder action all
 * work on this object.
 */
public _app_info _sender_appinfo = null;
public PanelWrapper _notification_panel = null;
public CSBuilder _span_builder = null;
public PackageManagerWrapper _pm = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * The fields from here through _profile_txt are bound by each msg_layout load in _build_msg_view,
 * so they refer to the row built most recently.
 */
public B4XViewWrapper _address_lbl = null;
public B4XViewWrapper _body_lbl = null;
public B4XViewWrapper _date_lbl = null;
public B4XViewWrapper _profile_img = null;
public B4XViewWrapper _profile_txt = null;
/**
 * Reset to 0 in _globals and after a delete. The select-all sub returns without doing anything
 * while it is 0.
 */
public static int _select_pending = 0;
/**
 * The fields through _bde_title_lbl are bound by the bd_empty_item_layout load in
 * _add_empty_info_window.
 */
public B4XViewWrapper _bde_cv = null;
public B4XViewWrapper _bde_mcv = null;
public B4XViewWrapper _bde_msg_lbl = null;
public B4XViewWrapper _bde_scan_btn = null;
public B4XViewWrapper _bde_title_lbl = null;
public ACToolbarLightWrapper _toolbar = null;
public XmlLayoutBuilder _layoutbuilder = null;
public ButtonWrapper _btnclearedtsearch = null;
/**
 * Holds the latest text recorded by the text-changed sub. After the delay, the box's current text
 * is compared against it.
 */
public static String _new_search = "";
public IME _ime = null;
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

public static String _activity_actionbarhomeclick() throws Exception{
// When the search field is attached to the toolbar, the home button closes the search instead of
// leaving the screen.
if (mostCurrent._edt_search.IsInitialized() && mostCurrent._edt_search.getParent()!= null) { 
_btnclearedtsearch_click();
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Builds the screen: layout, theme colours, bottom offset and ad, buttons, the schema check and
 * the purchase banner. It ends by preparing the IME object for the search field.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
LabelWrapper _lbl = null;
mostCurrent._activity.LoadLayout("notifications_design",mostCurrent.activityBA);
// The dark theme is the default when the key is missing. The setting is read only if the key-value
// store is initialized, so otherwise the light branch is used.
if (mostCurrent._starter._keyvaluestore.IsInitialized() && BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",(Object)(Common.True)))) { 
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_d"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._toolbar.setPopupTheme(1);
 }else {
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme(2);
 };
mostCurrent._toolbar.InitMenuListener();
// The shared galaxy helper is initialized only on the first create of the process.
if (_firsttime) { 
mostCurrent._galaxy._initialize(mostCurrent.activityBA);
 };
mostCurrent._sv._asview().setColor(Colors.Transparent);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Notifications Captured")));
// Screens smaller than 6 inches reserve 32dip in landscape (100%x greater than 100%y) and 50dip in
// portrait. Larger screens reserve 90dip. For example, a phone held upright gets 50dip.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_bottom_offset = Common.DipToCurrent((int) (32));
 }else {
_bottom_offset = Common.DipToCurrent((int) (50));
 };
 }else {
_bottom_offset = Common.DipToCurrent((int) (90));
 };
// The ad appears only when Google Play Services are available and galaxy's pending count is 0. The
// pause and resume subs check the same two conditions.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (!mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"adview1",mostCurrent._galaxy._admob_banner_id,AdViewWrapper.SIZE_SMART_BANNER);
 };
// The ad is placed at the very bottom and spans the full width: its top is 100%y minus the offset
// and its height is the offset.
mostCurrent._activity.AddView(mostCurrent._adview.getObject(),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottom_offset),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_bottom_offset);
mostCurrent._galaxy._loadad(mostCurrent.activityBA,mostCurrent._adview);
 };
mostCurrent._delete_btn.setIcon(mostCurrent._layoutbuilder.GetDrawable("ic_action_close"));
mostCurrent._select_all_btn.setIcon(mostCurrent._layoutbuilder.GetDrawable("ic_action_done_all"));
mostCurrent._delete_btn.setColor(mostCurrent._galaxy._def_floatingactionbutton_bgcolor);
mostCurrent._delete_btn.setColorPressed(mostCurrent._galaxy._def_floatingactionbutton_pressed_color);
mostCurrent._delete_btn.setColorRipple(mostCurrent._galaxy._def_floatingactionbutton_ripple_color);
mostCurrent._select_all_btn.setColor(mostCurrent._galaxy._def_floatingactionbutton_bgcolor);
mostCurrent._select_all_btn.setColorPressed(mostCurrent._galaxy._def_floatingactionbutton_pressed_color);
mostCurrent._select_all_btn.setColorRipple(mostCurrent._galaxy._def_floatingactionbutton_ripple_color);
// Both floating buttons start hidden. They are hidden again after each list load and after a
// successful delete.
mostCurrent._delete_btn.Hide(Common.False);
mostCurrent._delete_btn.setVisible(Common.False);
mostCurrent._select_all_btn.Hide(Common.False);
mostCurrent._select_all_btn.setVisible(Common.False);
mostCurrent._itemlist.Initialize();
mostCurrent._sv._animationduration = (int) (0);
mostCurrent._cursor = new SQL.CursorWrapper();
// Opens a cursor over every row. Here it is used only to check the column count. _activity_resume
// replaces it before the first load.
mostCurrent._cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT * FROM notifications")));
// tables created before the pkg_build_name column existed have 7 columns
if (mostCurrent._cursor.getColumnCount()==7) { 
mostCurrent._starter._database.ExecNonQuery("ALTER TABLE notifications ADD COLUMN pkg_build_name TEXT");
 };
// The banner appears only when both purchase keys read as 0. A missing key counts as 0.
if (0.0 == BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("Logged_notifications_purchased",(Object)(0)))) {
 if (0.0 == BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("Logged_notifications_purchased2",(Object)(0)))) {
mostCurrent._notification_panel.Initialize(mostCurrent.activityBA,"notification");
// The banner starts below the toolbar with a height of 19dip. Both it and its label are then
// resized to the label's measured text height.
mostCurrent._activity.AddView(mostCurrent._notification_panel.getObject(),(int) (0),mostCurrent._toolbar.getHeight(),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (19)));
mostCurrent._notification_panel.setVisible(Common.True);
mostCurrent._notification_panel.setEnabled(Common.True);
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Notification Translation Service is not purchased. Translation is limited to 10 notifications per day.")));
mostCurrent._notification_panel.AddView(_lbl.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_lbl.setHeight(mostCurrent._galaxy._stringutils.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_lbl.getText())));
mostCurrent._notification_panel.setHeight(_lbl.getHeight());
// The list moves down below toolbar and banner. Its height is 100%y minus (offset + new top +
// toolbar height). For example, with 800 px, an offset of 50, a toolbar of 56 and a banner of 40,
// the top is 96 and the height is 800 − 202 = 598.
mostCurrent._sv._asview().setTop(mostCurrent._notification_panel.getHeight()+mostCurrent._toolbar.getHeight());
mostCurrent._sv._asview().setHeight((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(_bottom_offset+mostCurrent._sv._asview().getTop()+mostCurrent._toolbar.getHeight())));
 };
 };
// Prepares the IME object that later delivers the search field's HandleAction events.
mostCurrent._ime.Initialize("ime");
return "";
}
/**
 * Id 1 gets active notifications, id 2 deletes all and id 3 opens search. _toolbar_menuitemclick
 * dispatches on these ids. The second argument sets the order, so Search comes first, then Get
 * Active, then Delete All.
 */
public static String _activity_createmenu(ACMenuWrapper _menu) throws Exception{
ACMenuItemWrapper _mnuitem = null;
_menu.Clear();
_mnuitem = new ACMenuItemWrapper();
_mnuitem = _menu.Add2((int) (1),(int) (2),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Get Active Notifications")),mostCurrent._layoutbuilder.GetDrawable("ic_ever_note_d"));
_mnuitem.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
_mnuitem = _menu.Add2((int) (2),(int) (3),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Delete All")),mostCurrent._layoutbuilder.GetDrawable("delete_d"));
_mnuitem.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
_mnuitem = _menu.Add2((int) (3),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Search")),mostCurrent._layoutbuilder.GetDrawable("ic_action_search"));
_mnuitem.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
ConcreteViewWrapper _v = null;
BA.IterableList _views = null;
EditTextWrapper _txt = null;
// Only the back key with the search open is consumed here. Any other case returns false, and
// runDirectly then finishes the screen on back.
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._edt_search.IsInitialized() && mostCurrent._edt_search.getParent()!= null) { 
// removes the search views (tagged "1") from the toolbar and restores the menu
_views = mostCurrent._toolbar.GetAllViewsRecursive();
final int size = _views.getSize();
for (int _i = 0 ; _i < size; _i++) {
// Walks every descendant of the toolbar and removes those tagged "1": the search field, the search
// button and the clear button.
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_views.Get(_i)));
if (_v.IsInitialized() && _v.getTag()!= null && _v.getTag().equals("1")) { 
if (_v.getObjectOrNull() instanceof EditText) { 
_txt = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(_v.getObject()));
// The text is emptied before the field is removed.
_txt.setText(BA.ObjectToCharSequence(""));
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_txt.getObject()));
 };
_v.RemoveView();
 };
 }
// The search field has now been detached, so this load opens a fresh query over all rows.
_load_messages();
// Puts back the three toolbar items that opening the search cleared.
_activity_createmenu(mostCurrent._toolbar.getMenu());
return true;
 };
return false;
}
public static String _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Pause();};
 };
// The keyboard is hidden so it does not remain open after the screen pauses.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String _activity_resume() throws Exception{
IntentWrapper _intent = null;
// an open search keeps the cursor that its query built; a cursor that is replaced is closed first
if (!(mostCurrent._edt_search.IsInitialized() && mostCurrent._edt_search.getParent()!= null)) { 
if (mostCurrent._cursor.IsInitialized()) { 
mostCurrent._cursor.Close();};
mostCurrent._cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT * FROM notifications")));};
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Resume();};
 };
// The list is rebuilt on every resume, so rows added by the notification service while paused
// appear (with a search open, its results are shown again).
_load_messages();
_intent = new IntentWrapper();
_intent = mostCurrent._activity.GetStartingIntent();
// Shows the Notification_Tag extra in a dialog, but only when the starting intent has exactly this
// flag value and carries that extra.
if (_intent.getFlags()==268566528 && _intent.HasExtra("Notification_Tag")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(_intent.GetExtra("Notification_Tag")),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Notification")),processBA);
 };
return "";
}
/**
 * Builds the "nothing captured" placeholder row and inserts it at index 0 with the value "bd".
 * Every list sub skips rows with that value.
 */
public static String  _add_empty_info_window() throws Exception{
B4XViewWrapper _behind = null;
_behind = new B4XViewWrapper();
_behind = mostCurrent._xui.CreatePanel(processBA,"");
_behind.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (182)));
_behind.LoadLayout("bd_empty_item_layout",mostCurrent.activityBA);
_behind.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._bde_title_lbl.setVisible(Common.False);
mostCurrent._bde_msg_lbl.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("No any notifications are captured")));
mostCurrent._bde_msg_lbl.SetTextAlignment("CENTER","CENTER");
mostCurrent._bde_scan_btn.setVisible(Common.False);
// The inner card height is 8dip plus the title and message heights. The title is hidden, but its
// height still counts. The outer card is 10dip taller, and the message is centered vertically in
// it: top = outer/2 − message/2.
mostCurrent._bde_mcv.setHeight((int) (Common.DipToCurrent((int) (8))+mostCurrent._bde_title_lbl.getHeight()+mostCurrent._bde_msg_lbl.getHeight()));
mostCurrent._bde_cv.setHeight((int) (mostCurrent._bde_mcv.getHeight()+Common.DipToCurrent((int) (10))));
mostCurrent._bde_msg_lbl.setTop((int) (mostCurrent._bde_cv.getHeight()*0.5-mostCurrent._bde_msg_lbl.getHeight()*0.5));
mostCurrent._sv._insertat((int) (0),_behind,(Object)("bd"));
// Both callers add the placeholder to an empty list, so the last index is the placeholder. It gets
// the card height plus 4dip.
mostCurrent._sv._resizeitem(mostCurrent._sv._getsize()-1,(int) (mostCurrent._bde_cv.getHeight()+Common.DipToCurrent((int) (4))));
return "";
}
/**
 * Builds one list row for a notification: icon, title or package, body and a relative time. The
 * height comes from the measured text, so long bodies produce taller rows.
 */
public static B4XViewWrapper  _build_msg_view(_app_info _appinfo) throws Exception{
B4XViewWrapper _row1 = null;
float _min = 0f;
String _date = "";
float _hour = 0f;
_row1 = new B4XViewWrapper();
_row1 = mostCurrent._xui.CreatePanel(processBA,"");
_row1.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (70)));
// Loading msg_layout rebinds the shared label fields to this row's views. Each row must therefore
// be filled in before the next row is built.
_row1.LoadLayout("msg_layout",mostCurrent.activityBA);
_row1.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._profile_img.setVisible(Common.False);
// The icon comes from packages/<package_name>.png in internal storage, resized to 46dip. A failure
// to load is logged and recorded, and the row is still built without an icon.
if (File.Exists(File.getDirInternal(),"packages/"+_appinfo.package_name+".png")) { 
 try {
mostCurrent._profile_txt.SetBitmap(Common.LoadBitmapResize(File.getDirInternal(),"packages/"+_appinfo.package_name+".png",Common.DipToCurrent((int) (46)),Common.DipToCurrent((int) (46)),Common.True).getObject());
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("587621646",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
mostCurrent._galaxy._add_event(mostCurrent.activityBA,"notification_load_bitmap","",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),"","",0L);
 };
 };
// Normal rows have no border and 10dip corners. In select-all mode, rows become transparent with a
// 5dip red border.
if (_select_all_mode==Common.False) { 
_row1.SetColorAndBorder(mostCurrent._galaxy._def_bgcolor,Common.DipToCurrent((int) (0)),Colors.Transparent,Common.DipToCurrent((int) (10)));
 }else {
_row1.SetColorAndBorder(Colors.Transparent,Common.DipToCurrent((int) (5)),Colors.Red,Common.DipToCurrent((int) (10)));
 };
_date = "";
// A notification from an earlier year, or older than one day, shows its date. Anything newer shows
// elapsed time. For example, 2h 30m ago gives floor(2.5) = 2, so "2h ago"; 45 seconds ago gives 0
// hours and 0 minutes, so "45s ago".
if (DateTime.GetYear(_appinfo.time)<DateTime.GetYear(DateTime.getNow())) { 
_date = DateTime.Date(_appinfo.time);
 }else if(_appinfo.time<DateTime.getNow()-DateTime.TicksPerDay) { 
_date = DateTime.Date(_appinfo.time);
 }else {
_hour = (float) Common.Floor(Common.Abs(DateTime.getNow()-_appinfo.time)/(double)DateTime.TicksPerHour);
if (_hour<1) { 
_min = (float) Common.Floor(Common.Abs(DateTime.getNow()-_appinfo.time)/(double)DateTime.TicksPerMinute);
if (_min<1) { 
_date = BA.NumberToString(Common.Floor(Common.Abs((DateTime.getNow()-_appinfo.time)/(double)DateTime.TicksPerSecond)))+mostCurrent._galaxy._localizer.Translate("s")+" "+mostCurrent._galaxy._localizer.Translate("ago");
 }else {
_date = BA.NumberToString(_min)+mostCurrent._galaxy._localizer.Translate("m")+" "+mostCurrent._galaxy._localizer.Translate("ago");
 };
 }else {
_date = BA.NumberToString(_hour)+mostCurrent._galaxy._localizer.Translate("h")+" "+mostCurrent._galaxy._localizer.Translate("ago");
 };
 };
// An empty or null title falls back to the package name.
if (_appinfo.title== null || (_appinfo.title).equals("")) { 
mostCurrent._address_lbl.setText(BA.ObjectToCharSequence(_appinfo.package_name));
 }else {
mostCurrent._address_lbl.setText(BA.ObjectToCharSequence(_appinfo.title));
 };
mostCurrent._body_lbl.setText(BA.ObjectToCharSequence(_appinfo.info));
// The date label holds a Font Awesome glyph followed by a space and the date text.
mostCurrent._date_lbl.setText(BA.ObjectToCharSequence(mostCurrent._span_builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(Colors.White).Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf017)))).Pop().Pop().Append(BA.ObjectToCharSequence(" "+_date)).PopAll().getObject()));
mostCurrent._address_lbl.setHeight(mostCurrent._galaxy._stringutils.MeasureMultilineTextHeight((TextView)(mostCurrent._address_lbl.getObject()),BA.ObjectToCharSequence(mostCurrent._span_builder.Initialize().Append(BA.ObjectToCharSequence(mostCurrent._address_lbl.getText())).PopAll().getObject())));
mostCurrent._body_lbl.setHeight(mostCurrent._galaxy._stringutils.MeasureMultilineTextHeight((TextView)(mostCurrent._body_lbl.getObject()),BA.ObjectToCharSequence(mostCurrent._span_builder.Initialize().Append(BA.ObjectToCharSequence(_appinfo.info.trim())).PopAll().getObject())));
// The body sits 2dip below the title. The row height is the title's top and height, plus the body
// height, plus 4dip.
mostCurrent._body_lbl.setTop((int) (mostCurrent._address_lbl.getTop()+mostCurrent._address_lbl.getHeight()+Common.DipToCurrent((int) (2))));
_row1.setHeight((int) (mostCurrent._address_lbl.getTop()+mostCurrent._address_lbl.getHeight()+mostCurrent._body_lbl.getHeight()+Common.DipToCurrent((int) (4))));
mostCurrent._profile_txt.setHeight(_row1.getHeight());
return _row1;
}
public static String  _btn_click() throws Exception{
// The magnifier button beside the search field runs the same search as pressing the IME action.
_edtsearch_enterpressed();
return "";
}
/**
 * Closes the search: it empties the field, reruns the search while the field is still attached,
 * removes every toolbar view tagged "1", then rebuilds the menu.
 */
public static String  _btnclearedtsearch_click() throws Exception{
ConcreteViewWrapper _v = null;
BA.IterableList _views = null;
EditTextWrapper _txt = null;
if (mostCurrent._edt_search.IsInitialized()) { 
if (mostCurrent._edt_search.getText().trim().length()>=0) { 
mostCurrent._edt_search.setText(BA.ObjectToCharSequence(""));
_edtsearch_enterpressed();
 };
// removes the search views (tagged "1") from the toolbar and restores the menu
_views = mostCurrent._toolbar.GetAllViewsRecursive();
final int size = _views.getSize();
for (int _i = 0 ; _i < size; _i++) {
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_views.Get(_i)));
if (_v.IsInitialized() && _v.getTag()!= null && _v.getTag().equals("1")) { 
if (_v.getObjectOrNull() instanceof EditText) { 
_txt = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(_v.getObject()));
_txt.setText(BA.ObjectToCharSequence(""));
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_txt.getObject()));
 };
_v.RemoveView();
 };
 }
_activity_createmenu(mostCurrent._toolbar.getMenu());
 };
return "";
}
public static void  _delete_all_click() throws Exception{
// Starts the delete-all flow. It returns at the first Sleep, and the rest runs later.
ResumableSub_delete_all_Click rsub = new ResumableSub_delete_all_Click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes every selected row from the table and from the list. The placeholder row is skipped.
 */
public static String  _delete_btn_click() throws Exception{
_app_info _appinfo = null;
Object _o = null;
int _i = 0;
boolean _deleted_any = false;
_appinfo = new _app_info();
_o = new Object();
// Walks from the end, so removing an item never shifts an index still to be visited. For example,
// with rows 1 and 3 selected out of 5, row 3 is removed first and index 1 still points at its row.
for (_i = mostCurrent._sv._getsize()-1 ; _i >= 0; _i--) {
_o = mostCurrent._sv._getvalue(_i);
if (!_o.equals((Object)("bd"))) { 
_appinfo = (_app_info)(_o);
if (_appinfo.selected) { 
mostCurrent._starter._database.ExecNonQuery("DELETE FROM notifications WHERE id="+BA.NumberToString(_appinfo.id));
mostCurrent._sv._removeat(_i);
_deleted_any = Common.True;
 };
 };
 }
// With nothing selected, the user only gets a hint and the buttons stay as they are.
if (_deleted_any==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Select Item to Delete.")),Common.True);
 }else {
mostCurrent._delete_btn.Hide(Common.False);
mostCurrent._delete_btn.setVisible(Common.False);
mostCurrent._select_all_btn.Hide(Common.False);
mostCurrent._select_all_btn.setVisible(Common.False);
_select_pending = (int) (0);
 };
// The placeholder is added when both the cursor's row count and the list are at zero.
if (mostCurrent._cursor.getRowCount()==0 && mostCurrent._sv._getsize()==0) { 
_add_empty_info_window();
 };
return "";
}
/**
 * Runs a search over four columns and reloads the list from its results. For example, the text
 * "abc" becomes the pattern "%abc%", which matches rows whose title, info, package_name or
 * pkg_build_name contains abc.
 */
public static String  _edtsearch_enterpressed() throws Exception{
String _pattern = "";
if (mostCurrent._edt_search.getText().trim().length()>=0) { 
// the search text is bound as a parameter, not concatenated into the SQL
_pattern = "%"+mostCurrent._edt_search.getText().trim()+"%";
// The old cursor is closed before being replaced. The search field is attached, so _load_messages
// then keeps this new cursor.
if (mostCurrent._cursor.IsInitialized()) { 
mostCurrent._cursor.Close();};
mostCurrent._cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery2("SELECT * FROM notifications WHERE title LIKE ? OR info LIKE ?  OR package_name LIKE ?  OR pkg_build_name LIKE ? ",new String[] {_pattern,_pattern,_pattern,_pattern})));
mostCurrent._sv._clear();
 };
_load_messages();
return "";
}
public static void  _edtsearch_textchanged(String _old,String _new) throws Exception{
// Starts the debounce flow, which sleeps 500 ms before it decides whether to search.
ResumableSub_edtSearch_TextChanged rsub = new ResumableSub_edtSearch_TextChanged(null,_old,_new);
rsub.resume(processBA, null);
}
public static void  _get_active_click() throws Exception{
ResumableSub_get_active_Click rsub = new ResumableSub_get_active_Click(null);
rsub.resume(processBA, null);
}
/**
 * Runs on every create, so static state such as _select_all_mode and _select_pending is also reset
 * each time the screen is built.
 */
public static String  _globals() throws Exception{
mostCurrent._edt_search = new EditTextWrapper();
mostCurrent._sv = new customlistview();
_select_all_mode = false;
mostCurrent._delete_btn = new FloatingActionButtonWrapper();
mostCurrent._select_all_btn = new FloatingActionButtonWrapper();
mostCurrent._adview = new AdViewWrapper();
_bottom_offset = 0;
mostCurrent._itemlist = new List();
mostCurrent._cursor = new SQL.CursorWrapper();
mostCurrent._sender_appinfo = new _app_info();
mostCurrent._notification_panel = new PanelWrapper();
mostCurrent._span_builder = new CSBuilder();
mostCurrent._pm = new PackageManagerWrapper();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._address_lbl = new B4XViewWrapper();
mostCurrent._body_lbl = new B4XViewWrapper();
mostCurrent._date_lbl = new B4XViewWrapper();
mostCurrent._profile_img = new B4XViewWrapper();
mostCurrent._profile_txt = new B4XViewWrapper();
_select_pending = 0;
mostCurrent._bde_cv = new B4XViewWrapper();
mostCurrent._bde_mcv = new B4XViewWrapper();
mostCurrent._bde_msg_lbl = new B4XViewWrapper();
mostCurrent._bde_scan_btn = new B4XViewWrapper();
mostCurrent._bde_title_lbl = new B4XViewWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._layoutbuilder = new XmlLayoutBuilder();
mostCurrent._btnclearedtsearch = new ButtonWrapper();
_new_search = "";
mostCurrent._ime = new IME();
return "";
}
public static boolean  _ime_handleaction() throws Exception{
EditTextWrapper _et = null;
_et = new EditTextWrapper();
// The sender is the edit text that raised the action. Only the search field, tagged "1", runs a
// search.
_et = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(Common.Sender(mostCurrent.activityBA)));
if (_et.getTag().equals("1")) { 
_edtsearch_enterpressed();};
return false;
}
public static void  _load_messages() throws Exception{
// Starts the reload. The first six rows are added immediately, and the rest are added as the sub
// resumes after each Sleep.
ResumableSub_load_messages rsub = new ResumableSub_load_messages(null);
rsub.resume(processBA, null);
}
/**
 * Handles the row popup menu. The positions are the item ids given in _sv_itemlongclick: 1 add as
 * reminder, 2 delete, 3 details, 4 open the app.
 */
public static boolean  _menu_menuitemclick(int _position) throws Exception{
_app_info _appinfo = null;
IntentWrapper _intent = null;
int _i = 0;
if (_position==1) { 
// Queues put_title_msg with the row's title and text for the add_reminder screen, then starts that
// screen.
Common.CallSubDelayed3(processBA,mostCurrent._add_reminder.getObject(),"put_title_msg",mostCurrent._sender_appinfo.title,mostCurrent._sender_appinfo.info);
Common.StartActivity(processBA,mostCurrent._add_reminder.getObject());
 }else if(_position==2) { 
mostCurrent._starter._database.ExecNonQuery("DELETE FROM notifications WHERE id="+BA.NumberToString(mostCurrent._sender_appinfo.id));
_appinfo = new _app_info();
for (_i = mostCurrent._sv._getsize()-1 ; _i >= 0; _i--) {
_appinfo = (_app_info)(mostCurrent._sv._getvalue(_i));
// _app_info does not override equals, so this matches the same object stored in the list. Only
// that one item is removed.
if (_appinfo.equals(mostCurrent._sender_appinfo)) { 
mostCurrent._sv._removeat(_i);
return true;
 };
 }
return true;
 }else if(_position==3) { 
_show_details();
 }else if(_position==4) { 
_intent = new IntentWrapper();
// Opens the app through the launch intent for pkg_build_name. If no intent is returned, nothing
// happens.
_intent = mostCurrent._pm.GetApplicationIntent(mostCurrent._sender_appinfo.pkg_build_name);
if (_intent.IsInitialized()) { 
Common.StartActivity(processBA,_intent.getObject());};
 };
return true;
}
public static String  _notification_click() throws Exception{
// Tapping the purchase banner opens the purchase screen.
Common.StartActivity(processBA,mostCurrent._purchase.getObject());
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _select_all_btn_click() throws Exception{
// Starts the select-all flow. That flow returns at once while _select_pending is 0.
ResumableSub_select_all_btn_Click rsub = new ResumableSub_select_all_btn_Click(null);
rsub.resume(processBA, null);
}
public static void  _show_details() throws Exception{
ResumableSub_show_details rsub = new ResumableSub_show_details(null);
rsub.resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _complete(boolean _completed) throws Exception{
}
public static void  _show_translation(String _translated_sms) throws Exception{
ResumableSub_show_translation rsub = new ResumableSub_show_translation(null,_translated_sms);
rsub.resume(processBA, null);
}
public static String  _sv_itemclick(int _index,Object _value) throws Exception{
// The placeholder row is ignored. Any other tap stores the row and shows its details.
if (!_value.equals((Object)("bd"))) { 
mostCurrent._sender_appinfo = (_app_info)(_value);
_show_details();
 };
return "";
}
public static String  _sv_itemlongclick(int _index,Object _value) throws Exception{
RSPopupMenu _menu = null;
if (!_value.equals((Object)("bd"))) { 
mostCurrent._sender_appinfo = (_app_info)(_value);
// A row whose title is blank shows an error toast instead of the popup menu.
if (((_app_info) _value).title.trim().length()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Some Problem Occured")),Common.False);
 }else {
_menu = new RSPopupMenu();
// The popup is anchored to the pressed row's panel. The ids 4, 1, 2 and 3 take display orders 1 to
// 4, so "Open Application" is listed first.
_menu.Initialize(mostCurrent.activityBA,"menu",(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._sv._getpanel(_index).getObject())));
_menu.AddMenuItem((int) (4),(int) (1),mostCurrent._galaxy._localizer.Translate("Open Application"));
_menu.AddMenuItem((int) (1),(int) (2),mostCurrent._galaxy._localizer.Translate("Add as Reminder"));
_menu.AddMenuItem((int) (2),(int) (3),mostCurrent._galaxy._localizer.Translate("Delete"));
_menu.AddMenuItem((int) (3),(int) (4),mostCurrent._galaxy._localizer.Translate("Details"));
_menu.Show();
 };
 };
return "";
}
public static String  _toolbar_menuitemclick(ACMenuItemWrapper _item) throws Exception{
ButtonWrapper _btn = null;
if (_item.getId()==1) { 
_get_active_click();
 }else if(_item.getId()==2) { 
_delete_all_click();
 }else if(_item.getId()==3) { 
// Opening the search empties the toolbar menu. Closing the search later calls _activity_createmenu
// to restore it.
mostCurrent._toolbar.getMenu().Clear();
mostCurrent._edt_search.Initialize(mostCurrent.activityBA,"edtSearch");
mostCurrent._edt_search.setForceDoneButton(Common.True);
mostCurrent._edt_search.setSingleLine(Common.True);
mostCurrent._edt_search.RequestFocus();
// 50dip of right padding keeps the typed text from running under the buttons added on the right.
mostCurrent._edt_search.setPadding(new int[]{Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (1)),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (1))});
mostCurrent._btnclearedtsearch.Initialize(mostCurrent.activityBA,"btnClearEdtSearch");
mostCurrent._edt_search.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edt_search.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edt_search.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edt_search.setHint(mostCurrent._galaxy._localizer.Translate("Search here..."));
// Every view added for the search gets the tag "1". The back key and the clear button remove views
// with that tag.
mostCurrent._edt_search.setTag((Object)("1"));
mostCurrent._toolbar.AddView(mostCurrent._edt_search.getObject(),(int) (mostCurrent._toolbar.getWidth()-Common.DipToCurrent((int) (110))),(int) (mostCurrent._toolbar.getHeight()-Common.DipToCurrent((int) (10))),Gravity.LEFT);
_btn = new ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"btn");
_btn.setTag((Object)("1"));
mostCurrent._toolbar.AddView(_btn.getObject(),Common.DipToCurrent((int) (40)),mostCurrent._toolbar.getHeight(),Gravity.RIGHT);
_btn.setColor(Colors.Transparent);
_btn.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._csbuilder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr((int) (0xf002))))).PopAll().getObject()));
_btn.setTextColor(Colors.LightGray);
_btn.setTextSize((float) (20));
mostCurrent._btnclearedtsearch.setTextSize((float) (20));
mostCurrent._btnclearedtsearch.setColor(Colors.Transparent);
mostCurrent._btnclearedtsearch.setTextColor(Colors.LightGray);
mostCurrent._btnclearedtsearch.setTag((Object)("1"));
mostCurrent._btnclearedtsearch.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._csbuilder.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr((int) (0xe14c))))).PopAll().getObject()));
mostCurrent._toolbar.AddView(mostCurrent._btnclearedtsearch.getObject(),Common.DipToCurrent((int) (40)),(int) (mostCurrent._toolbar.getHeight()-Common.DipToCurrent((int) (5))),Gravity.RIGHT);
// Registers the field so that the IME action raises ime_HandleAction, and the keyboard then opens
// on it.
mostCurrent._ime.AddHandleActionEvent(mostCurrent._edt_search.getObject(),mostCurrent.activityBA);
mostCurrent._ime.ShowKeyboard(mostCurrent._edt_search.getObject());
 };
return "";
}
public boolean  _onCreateOptionsMenu(android.view.Menu menu)
{
// Wraps the Android menu and raises activity_createmenu when that sub exists. Otherwise it reports
// that no menu was created.
if (processBA.subExists("activity_createmenu")) {
processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
return true;
}
else
return false;
}

/**
 * Shows the translated text in a dialog with an Okay button and a Copy Message button. Copy places
 * the text on the clipboard.
 */
public static class ResumableSub_show_translation extends BA.ResumableSub {
public ResumableSub_show_translation(com.sytenia.smart_reminder_n_notifier.notifications_list_window parent,String _translated_sms) {
this.parent = parent;
this._translated_sms = _translated_sms;
}
com.sytenia.smart_reminder_n_notifier.notifications_list_window parent;
String _translated_sms;
BClipboard _clipboard = null;
int _result2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_clipboard = new BClipboard();
Common.Msgbox2Async(BA.ObjectToCharSequence(_translated_sms),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Translated Text")),"",mostCurrent._galaxy._localizer.Translate("Okay"),mostCurrent._galaxy._localizer.Translate("Copy Message"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._starter._keyvaluestore._getbitmap("small_icon_64").getObject())),processBA,Common.True);
// Pauses here until the dialog raises msgbox_result. The chosen button arrives as result[0] when
// the sub resumes in state 5.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result2 = (Integer) result[0];
break;

case 1:
this.state = 4;
// -2 is the negative button ("Copy Message")
if (_result2==-2) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
BClipboard.setText(mostCurrent.activityBA,_translated_sms);
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Shows the stored row's package, title, text and time in a dialog, then acts on the button
 * chosen: Translate, Okay or Copy Message.
 */
public static class ResumableSub_show_details extends BA.ResumableSub {
public ResumableSub_show_details(com.sytenia.smart_reminder_n_notifier.notifications_list_window parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.notifications_list_window parent;
String _msg = "";
int _result = 0;
String _translated_sms = "";
String _tmp = "";
boolean _completed = false;
BClipboard _clipboard = null;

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
this.state = 4;
// An empty title is replaced with a gray "<No title>" and written back into the shared row object,
// so it stays set for later uses of that row.
if (mostCurrent._sender_appinfo.title== null || (mostCurrent._sender_appinfo.title).equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._sender_appinfo.title = BA.ObjectToString(mostCurrent._span_builder.Initialize().Color(Colors.Gray).Append(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("<No title>"))).PopAll());
break;

case 4:
this.state = 5;
_msg = mostCurrent._galaxy._localizer.Translate("Package Name:")+" "+mostCurrent._sender_appinfo.package_name+"\n"+mostCurrent._galaxy._localizer.Translate("Package Build:")+" "+mostCurrent._sender_appinfo.pkg_build_name+"\n\n"+mostCurrent._galaxy._localizer.Translate("Title:")+" "+mostCurrent._sender_appinfo.title+"\n"+mostCurrent._galaxy._localizer.Translate("Text:")+" "+mostCurrent._sender_appinfo.info+"\n\n"+mostCurrent._galaxy._localizer.Translate("Date and Time:")+" "+DateTime.Date(mostCurrent._sender_appinfo.time)+" - "+DateTime.Time(mostCurrent._sender_appinfo.time)+"\n";
break;

case 5:
this.state = 10;
// The Translate button is offered only when the translation setting is on. The setting defaults to
// off.
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("translation",(Object)(Common.False)))) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 10;
Common.Msgbox2Async(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Notification Information")),mostCurrent._galaxy._localizer.Translate("Translate"),mostCurrent._galaxy._localizer.Translate("Okay"),mostCurrent._galaxy._localizer.Translate("Copy Message"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._starter._keyvaluestore._getbitmap("small_icon_64").getObject())),processBA,Common.True);
break;

case 9:
this.state = 10;
Common.Msgbox2Async(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Notification Information")),"",mostCurrent._galaxy._localizer.Translate("Okay"),mostCurrent._galaxy._localizer.Translate("Copy Message"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._starter._keyvaluestore._getbitmap("small_icon_64").getObject())),processBA,Common.True);
break;

case 10:
this.state = 11;
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 42;
return;
case 42:
this.state = 11;
_result = (Integer) result[0];
break;

case 11:
this.state = 41;
// -1 is the positive button ("Translate"), -2 the negative one ("Copy Message")
if (_result==-1) { 
this.state = 13;
}else if(_result==-2) { 
this.state = 40;
}
break;

case 13:
this.state = 14;
_translated_sms = "";
_tmp = "";
// A cached translation is tried first. If it is empty, the translation is requested and awaited
// through the complete event, then read from the cache again, but only if it completed.
_tmp = mostCurrent._galaxy._get_translated_text(mostCurrent.activityBA,mostCurrent._sender_appinfo.info.trim());
break;

case 14:
this.state = 21;
if (_tmp.equals("")) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
Common.WaitFor("complete", processBA, this, mostCurrent._starter._translate_text(mostCurrent._sender_appinfo.info.trim(),mostCurrent._galaxy._localizer._getlanguage()));
this.state = 43;
return;
case 43:
this.state = 17;
_completed = (Boolean) result[0];
break;

case 17:
this.state = 20;
if (_completed) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
_tmp = mostCurrent._galaxy._get_translated_text(mostCurrent.activityBA,mostCurrent._sender_appinfo.info.trim());
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 22;
_translated_sms = _tmp;
break;

case 22:
this.state = 25;
// If no translation was obtained, the original body text is shown instead.
if (_translated_sms.trim().length()==0) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
_translated_sms = mostCurrent._sender_appinfo.info.trim();
break;

case 25:
this.state = 26;
// the title is translated separately
_tmp = "";
_tmp = mostCurrent._galaxy._get_translated_text(mostCurrent.activityBA,mostCurrent._sender_appinfo.title.trim());
break;

case 26:
this.state = 33;
if (_tmp.equals("")) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
Common.WaitFor("complete", processBA, this, mostCurrent._starter._translate_text(mostCurrent._sender_appinfo.title.trim(),mostCurrent._galaxy._localizer._getlanguage()));
this.state = 44;
return;
case 44:
this.state = 29;
_completed = (Boolean) result[0];
break;

case 29:
this.state = 32;
if (_completed) { 
this.state = 31;
}
break;

case 31:
this.state = 32;
_tmp = mostCurrent._galaxy._get_translated_text(mostCurrent.activityBA,mostCurrent._sender_appinfo.title.trim());
break;

case 32:
this.state = 33;
break;

case 33:
this.state = 38;
if (_tmp.trim().length()==0) { 
this.state = 35;
}else {
this.state = 37;
}
break;

case 35:
this.state = 38;
// The title, a blank line and the body are joined. For example, the title "Hi" and the translated
// body "Bonjour" give "Hi\n\nBonjour". An empty title translation falls back to the original
// title.
_translated_sms = mostCurrent._sender_appinfo.title.trim()+"\n\n"+_translated_sms;
break;

case 37:
this.state = 38;
_translated_sms = _tmp+"\n\n"+_translated_sms;
break;

case 38:
this.state = 41;
_show_translation(_translated_sms);
break;

case 40:
this.state = 41;
// Copy builds the same text as the dialog and places it on the clipboard.
_msg = mostCurrent._galaxy._localizer.Translate("Package Name:")+" "+mostCurrent._sender_appinfo.package_name+"\n"+mostCurrent._galaxy._localizer.Translate("Package Build:")+" "+mostCurrent._sender_appinfo.pkg_build_name+"\n\n"+mostCurrent._galaxy._localizer.Translate("Title:")+" "+mostCurrent._sender_appinfo.title+"\n"+mostCurrent._galaxy._localizer.Translate("Text:")+" "+mostCurrent._sender_appinfo.info+"\n\n"+mostCurrent._galaxy._localizer.Translate("Date and Time:")+" "+DateTime.Date(mostCurrent._sender_appinfo.time)+" - "+DateTime.Time(mostCurrent._sender_appinfo.time)+"\n";
_clipboard = new BClipboard();
BClipboard.setText(mostCurrent.activityBA,_msg);
break;

case 41:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Rebuilds every row with its selected flag set to the current select-all mode, then flips the
 * mode. For example, starting with the mode false, all rows become unselected with plain borders,
 * and the mode ends as true.
 */
public static class ResumableSub_select_all_btn_Click extends BA.ResumableSub {
public ResumableSub_select_all_btn_Click(com.sytenia.smart_reminder_n_notifier.notifications_list_window parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.notifications_list_window parent;
int step6;
int limit6;
_app_info _appinfo = null;
Object _val = null;
int _i = 0;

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
this.state = 4;
// With _select_pending at 0, the sub ends at once and changes nothing.
if (_select_pending==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = 5;
_appinfo = new _app_info();
_val = new Object();
break;

case 5:
this.state = 18;
step6 = -1;
limit6 = 0;
// Walks from the last index down to 0, with step −1 and limit 0.
_i = mostCurrent._sv._getsize()-1;
this.state = 24;
break;

case 7:
this.state = 8;
_val = mostCurrent._sv._getvalue(_i);
break;

case 8:
this.state = 13;
// The placeholder row goes straight to the next index without being rebuilt.
if (_val.equals((Object)("bd"))) { 
this.state = 10;
}else {
this.state = 12;
}
break;

case 10:
this.state = 25;
break;

case 12:
this.state = 13;
_appinfo = (_app_info)(_val);
break;

case 13:
this.state = 14;
_appinfo.selected = _select_all_mode;
// Each row keeps the height of its current panel when it is replaced by the rebuilt view.
mostCurrent._sv._replaceat(_i,_build_msg_view(_appinfo),mostCurrent._sv._getpanel(_i).getHeight(),_appinfo);
break;

case 14:
this.state = 17;
// Every third index (where i % 3 is 0) yields with Sleep(0), so the UI can draw between batches on
// long lists.
if (_i%3==0) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 26;
return;
case 26:
this.state = 17;
break;

case 17:
this.state = 25;
break;

case 18:
this.state = 23;
if (_select_all_mode) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 23;
_select_all_mode = false;
break;

case 22:
this.state = 23;
_select_all_mode = true;
break;

case 23:
this.state = -1;
break;

case 24:
this.state = 18;
// Loop test shared by both step directions. Here the step is −1, so the loop continues while _i >=
// 0.
if (step6 > 0 && _i <= limit6 || step6 < 0 && _i >= limit6) this.state = 7;
break;

case 25:
this.state = 24;
_i = _i + 0 + step6;
break;
}
}
}
}
/**
 * Clears the list and fills it with one row per cursor row, in cursor order. Afterwards it hides
 * the floating buttons and shows the placeholder when there are no rows.
 */
public static class ResumableSub_load_messages extends BA.ResumableSub {
public ResumableSub_load_messages(com.sytenia.smart_reminder_n_notifier.notifications_list_window parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.notifications_list_window parent;
int step9;
int limit9;
int _i = 0;
_app_info _appinfo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._sv._clear();
// an open search keeps the cursor that its query built; a cursor that is replaced is closed first
if (!(mostCurrent._edt_search.IsInitialized() && mostCurrent._edt_search.getParent()!= null)) { 
if (mostCurrent._cursor.IsInitialized()) { 
mostCurrent._cursor.Close();};
mostCurrent._cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT * FROM notifications")));};
break;

case 1:
this.state = 19;
if (mostCurrent._cursor.getRowCount()>0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 11;
if (mostCurrent._sv._getsize()>0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
// A list whose first value is the placeholder "bd" is cleared before real rows are added.
if (mostCurrent._sv._getvalue(0).equals((Object)("bd"))) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
mostCurrent._sv._clear();
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 18;
this.step9 = 1;
// Visits indexes 0 to rowCount − 1. With 0 rows the loop body never runs.
this.limit9 = mostCurrent._cursor.getRowCount()-1;
_i = 0;
this.state = 24;
break;

case 13:
this.state = 14;
mostCurrent._cursor.setPosition(_i);
_appinfo = new _app_info();
_appinfo.id = mostCurrent._cursor.GetInt("id");
_appinfo.notification_id = mostCurrent._cursor.GetInt("notification_id");
_appinfo.title = mostCurrent._cursor.GetString("title");
_appinfo.info = mostCurrent._cursor.GetString("info");
// The time column is read as text, parsed as a double and truncated to long. For example,
// "12345.0" becomes 12345.
_appinfo.time = (long)(Double.parseDouble(mostCurrent._cursor.GetString("time")));
_appinfo.package_name = mostCurrent._cursor.GetString("package_name");
_appinfo.icon = mostCurrent._cursor.GetString("icon");
_appinfo.pkg_build_name = mostCurrent._cursor.GetString("pkg_build_name");
_appinfo.selected = Common.False;
mostCurrent._sv._add(_build_msg_view(_appinfo),_appinfo);
break;

case 14:
this.state = 17;
// The first six rows (indexes 0 to 5) are added without pausing. After that, each row yields with
// Sleep(0) so the screen stays responsive.
if (_i>5) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 26;
return;
case 26:
this.state = 17;
break;

case 17:
this.state = 25;
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 20;
// The floating buttons are hidden after every load, so selection controls never survive a reload.
mostCurrent._delete_btn.Hide(Common.False);
mostCurrent._delete_btn.setVisible(Common.False);
mostCurrent._select_all_btn.Hide(Common.False);
mostCurrent._select_all_btn.setVisible(Common.False);
break;

case 20:
this.state = 23;
// With no rows in the cursor, the placeholder row is shown.
if (mostCurrent._cursor.getRowCount()==0) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_add_empty_info_window();
break;

case 23:
this.state = -1;
break;

case 24:
this.state = 18;
if (step9 > 0 && _i <= limit9 || step9 < 0 && _i >= limit9) this.state = 13;
break;

case 25:
this.state = 24;
_i = _i + 0 + step9;
break;
}
}
}
}
/**
 * Asks the notification service to run GetActive, waits 2 seconds, then reloads the list so rows
 * written by the service in that time appear.
 */
public static class ResumableSub_get_active_Click extends BA.ResumableSub {
public ResumableSub_get_active_Click(com.sytenia.smart_reminder_n_notifier.notifications_list_window parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.notifications_list_window parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.CallSubDelayed(processBA,mostCurrent._notificationservice.getObject(),"GetActive");
Common.Sleep(mostCurrent.activityBA,this,(int) (2000));
this.state = 1;
return;
case 1:
this.state = -1;
_load_messages();
break;

            }
        }
    }
}
/**
 * Search with a debounce: records the new text, sleeps 500 ms, and then searches only if the box
 * still holds the recorded text.
 */
public static class ResumableSub_edtSearch_TextChanged extends BA.ResumableSub {
public ResumableSub_edtSearch_TextChanged(com.sytenia.smart_reminder_n_notifier.notifications_list_window parent,String _old,String _new) {
this.parent = parent;
this._old = _old;
this._new = _new;
}
com.sytenia.smart_reminder_n_notifier.notifications_list_window parent;
String _old;
String _new;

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
this.state = 6;
// Text that is empty after trimming ends the sub without searching.
if (_new.trim().length()==0) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
// waits briefly so only the latest text triggers a search
_new_search = _new;
Common.Sleep(mostCurrent.activityBA,this,(int) (500));
this.state = 13;
return;
case 13:
this.state = 7;
break;

case 7:
this.state = 12;
// If the box now holds different text than the last recorded value, this run stops and the search
// is left to a newer run.
if (mostCurrent._edt_search.IsInitialized() && !mostCurrent._edt_search.getText().equals(_new_search)) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
return;

case 12:
this.state = -1;
_edtsearch_enterpressed();
break;

            }
        }
    }
}
/**
 * Deletes every row and every cached icon file, then reloads the list, showing a progress dialog
 * while rows are removed.
 */
public static class ResumableSub_delete_all_Click extends BA.ResumableSub {
public ResumableSub_delete_all_Click(com.sytenia.smart_reminder_n_notifier.notifications_list_window parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.notifications_list_window parent;
int step4;
int limit4;
int step18;
int limit18;
int _i = 0;
List _fl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

switch (state) {
    case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 16;
// With an open cursor, rows are deleted one at a time by id. Without one, a single statement
// empties the table.
if (mostCurrent._cursor.IsInitialized()) { 
this.state = 3;
}else {
this.state = 15;
}
break;

case 3:
this.state = 4;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Deleting...")));
break;

case 4:
this.state = 13;
// From here to state 13, any exception jumps to state 12. That state deletes all rows in one
// statement and logs the error.
this.catchState = 12;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 12;
break;

case 7:
this.state = 10;
this.step4 = 1;
// Walks the cursor from 0 to rowCount − 1. Each row is deleted by its id and followed by a
// Sleep(0).
this.limit4 = mostCurrent._cursor.getRowCount()-1;
_i = 0;
this.state = 25;
break;

case 9:
this.state = 26;
mostCurrent._cursor.setPosition(_i);
mostCurrent._starter._database.ExecNonQuery("DELETE FROM notifications WHERE id="+BA.NumberToString(mostCurrent._cursor.GetInt("id")));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 27;
return;
case 27:
this.state = 26;
break;

case 10:
this.state = 13;
break;

case 12:
this.state = 13;
// Errors after the handler has run are no longer caught. catchState 0 makes the catch block
// rethrow them.
this.catchState = 0;
mostCurrent._starter._database.ExecNonQuery("DELETE FROM notifications");
Common.LogImpl("587293963",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 13:
this.state = 16;
this.catchState = 0;
Common.ProgressDialogHide();
break;

case 15:
this.state = 16;
mostCurrent._starter._database.ExecNonQuery("DELETE FROM notifications");
break;

case 16:
this.state = 17;
_fl = new List();
// Lists the files in the internal packages folder, where _build_msg_view loads icons from, so each
// file can be deleted.
_fl = File.ListFiles(File.Combine(File.getDirInternal(),"packages"));
break;

case 17:
this.state = 24;
this.step18 = 1;
this.limit18 = _fl.getSize()-1;
_i = 0;
this.state = 28;
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 23;
if (File.Exists(File.Combine(File.getDirInternal(),"packages"),BA.ObjectToString(_fl.Get(_i)))) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
File.Delete(File.Combine(File.getDirInternal(),"packages"),BA.ObjectToString(_fl.Get(_i)));
break;

case 23:
this.state = 29;
break;

case 24:
this.state = -1;
_load_messages();
break;

case 25:
this.state = 10;
if (step4 > 0 && _i <= limit4 || step4 < 0 && _i >= limit4) this.state = 9;
break;

case 26:
this.state = 25;
_i = _i + 0 + step4;
break;

case 28:
this.state = 24;
if (step18 > 0 && _i <= limit18 || step18 < 0 && _i >= limit18) this.state = 19;
break;

case 29:
this.state = 28;
_i = _i + 0 + step18;
break;
        }
    } 
    catch (Exception e) {
    	// With no handler set the exception propagates. Otherwise the sub jumps to the handler
    	// state, and the exception is saved for LastException.
    	if (catchState == 0)
    		throw e;
    	else {
    		state = catchState;
    		processBA.setLastException(e);
    	}
    }
    }
}
}
/**
 * One captured notification as read by _load_messages: the table id, the notification id, the
 * title, the text, the time in ticks, the package, the icon and pkg_build_name. selected is set by
 * the select-all flow and read by the delete button.
 */
public static class _app_info{
public boolean IsInitialized;
public int id;
public int notification_id;
public String title;
public String info;
public long time;
public String package_name;
public String icon;
public String pkg_build_name;
public boolean selected;
/**
 * Resets all fields to empty values and marks the object initialized. _load_messages fills its
 * objects directly and does not call this.
 */
public void Initialize() {
IsInitialized = true;
id = 0;
notification_id = 0;
title = "";
info = "";
time = 0L;
package_name = "";
icon = "";
pkg_build_name = "";
selected = false;
}
@Override
		public String toString() {
			// Text form built by the runtime from the public fields. The second argument is false.
			return BA.TypeToString(this, false);
		}}
}
