/*
 * Screen listing the stored birthdays from the birthdays table, one row panel per record in a
 * scroll view, with toolbar items to add a birthday and to scan the phone contacts. The lifecycle
 * follows the same BA pattern: onCreate waits through WaitForLayout, afterFirstLayout raises
 * activity_create and activity_resume, and the static handlers reach the views through
 * mostCurrent. The list is rebuilt on every resume, and tapping a row hands its id and contact id
 * to the edit sub of add_birthday. A scan first requests the read-contacts permission, whose
 * answer returns through onRequestPermissionsResult as activity_permissionresult. It then fills
 * the static _contacts_list and starts birthdays_scanner behind a progress dialog.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

public class birthday_frm extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance in front, set in onCreate and onResume and cleared in onPause unless dontPause is
	 * set; every static handler below reads its views through it.
	 */
	public static birthday_frm mostCurrent;
	/**
	 * Guards afterFirstLayout so it runs once per onCreate.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances in the process and created only when still null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A backgrounded instance that the next onCreate finishes; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    /**
     * Process-wide list of tagged strings, one per contact with a birthday. Each scan empties it
     * with Initialize before filling it again.
     */
    public static List _contacts_list = null;
    public ACToolbarLightWrapper _toolbar = null;
    public PanelWrapper _mid_panel = null;
    public ScrollViewWrapper _sv = null;
    /**
     * These three labels point at the views of the row panel loaded last; every LoadLayout in
     * _display_list rebinds them.
     */
    public LabelWrapper _lbl_name = null;
    public LabelWrapper _lbl_date = null;
    public LabelWrapper _lbl_msg = null;
    public XmlLayoutBuilder _xmllayoutbuilder = null;
    /**
     * Created in _globals and initialized in _activity_create; _read_birthdays queries contacts
     * through it.
     */
    public contactsutils _contactutils = null;
    public galaxy _galaxy = null;
    public starter _starter = null;
    public add_birthday _add_birthday = null;
    public birthdays_scanner _birthdays_scanner = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates processBA; later instances finish any
		// previous instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.birthday_frm");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (birthday_frm).");
				previous.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Must come before setContentView, as Android requires for window features.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the helper returns true, the layout wait starts here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}

	private void afterFirstLayout() {
        // Only the current instance builds its BA; a replaced one stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.birthday_frm");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.birthday_frm", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order matters: process globals, then the view wrappers of _globals, then
        // activity_create, which uses both.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (birthday_frm) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A different current instance after activity_create means this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (birthday_frm) Resume **");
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
// Key handling matches the other screens: a hook returning true wins, and a null or true event
// result counts as handled.
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
	// On API 18 or later, Back is posted and always reported as handled. The sub's answer then
	// decides later whether runDirectly finishes the screen.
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
		if (res == null || res == true)
            return true;
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The sub returned false for Back, so the screen finishes itself.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true supplies the menu, and the items from addMenuItem are skipped.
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
			// Each item raises its event name, lower-cased, followed by _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The id the code treats as the home button; it raises activity_actionbarhomeclick, which
        // finishes this screen.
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
		return birthday_frm.class;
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
        // Skips pauses that arrive before afterFirstLayout or for a replaced instance.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (birthday_frm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (birthday_frm) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered for the next onCreate to finish.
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
        	// Posting defers activity_resume until after onResume, which triggers the list refresh
        	// in _activity_resume.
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
			// A message for a replaced or collected instance is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (birthday_frm) Resume **");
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
        // Each permission becomes its own activity_permissionresult; a grant result of 0 means
        // granted in Android.
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
        
}
public static void initializeProcessGlobals() {
             try {
                // Runs the main module's process globals by reflection; failures become a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
 // the stored birthdays (table birthdays); Scan Contacts reads the contacts' birthdays into it
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("birthday_layout",mostCurrent.activityBA);
// The dark_theme setting, which counts as true when absent, picks only the toolbar icon and
// colour, the background and the popup theme here.
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",(Object)(true)))) { 
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_arrow_back_d"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._toolbar.setPopupTheme((int) (1));
 }else {
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_arrow_back_l"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme((int) (2));
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Birthdays")));
// The scroll view is built in code with no event name and fills mid_panel at 0,0 with the panel's
// size; _display_list fills its inner panel.
mostCurrent._sv.Initialize(mostCurrent.activityBA,"");
mostCurrent._mid_panel.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),(int) (0),mostCurrent._mid_panel.getWidth(),mostCurrent._mid_panel.getHeight());
// contactsutils is initialized with processBA before _read_birthdays can query the contacts.
mostCurrent._contactutils._initialize(processBA);
return "";
}
 // the list is read again each time the screen shows
public static String  _activity_resume() throws Exception{
_display_list();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
_menu.Clear();
// Ids 1 and 2 are what _toolbar_menuitemclick switches on; Clear keeps a rebuilt menu from
// doubling the items.
_menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Add Birthday")),mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_add")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
_menu.Add2((int) (2),(int) (2),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Scan Contacts")),mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_search")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
	 if (processBA.subExists("activity_createmenu")) {
		 processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
		 return true;
	 }
	 else
		 return false;
}
public static String  _toolbar_menuitemclick(ACMenuItemWrapper _item) throws Exception{
// Id 1 opens add_birthday empty and id 2 starts the scan; any other id does nothing.
if (_item.getId()==1) { 
Common.StartActivity(processBA,(Object)(mostCurrent._add_birthday.getObject()));
 }else if(_item.getId()==2) { 
_scan_contacts();
 };
return "";
}
 // one panel (layout bd_itempanel) per stored birthday: name, date and message; a tap opens it in add_birthday
public static String  _display_list() throws Exception{
SQL.CursorWrapper _cursor = null;
PanelWrapper _pnl = null;
String _msg = "";
// Every row is 80 dip high in pixels, and row i starts at i*_h. At density 2, three rows start at
// 0, 160 and 320.
int _h = Common.DipToCurrent((int) (80));
// Clearing first keeps repeated resumes from stacking a second copy of the list.
mostCurrent._sv.getPanel().RemoveAllViews();
// Rows come sorted by name; only the columns read below are selected.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery("SELECT id, contact_id, name, dob_complete, msg_birth FROM birthdays ORDER BY name"));
for (int _i = 0; _i <= _cursor.getRowCount() - 1; _i++) {
_cursor.setPosition(_i);
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"item");
mostCurrent._sv.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),_i*_h,mostCurrent._sv.getWidth(),_h);
// The panel is added with its row size before LoadLayout fills it. Loading rebinds _lbl_name,
// _lbl_date and _lbl_msg to this row's labels, so they are set right after.
_pnl.LoadLayout("bd_itempanel",mostCurrent.activityBA);
mostCurrent._lbl_name.setText(BA.ObjectToCharSequence(_cursor.GetString("name")));
mostCurrent._lbl_date.setText(BA.ObjectToCharSequence(_cursor.GetString("dob_complete")));
_msg = _cursor.GetString("msg_birth");
// A null, empty or blank msg_birth shows the translated default message instead.
if (_msg==null || _msg.trim().length()==0) { 
_msg = mostCurrent._galaxy._localizer.Translate("Default birthday message");};
mostCurrent._lbl_msg.setText(BA.ObjectToCharSequence(_msg));
// The tag holds id= and cid= pairs, each followed by _term_char2; row id 7 with contact_id 42
// gives "id=7", the separator, " cid=42" and the separator. _item_click reads both back.
_pnl.setTag((Object)("id="+BA.NumberToString(_cursor.GetInt("id"))+mostCurrent._galaxy._term_char2+" cid="+_cursor.GetString("contact_id")+mostCurrent._galaxy._term_char2));
}
// The inner height is the row count times _h, so three rows at density 2 give 480 and an empty
// table gives 0.
mostCurrent._sv.getPanel().setHeight(_cursor.getRowCount()*_h);
_cursor.Close();
return "";
}
public static String  _item_click() throws Exception{
PanelWrapper _pnl = new PanelWrapper();
// Sender is the tapped row panel, whose tag carries the ids.
_pnl.setObject((android.view.ViewGroup)(Common.Sender(mostCurrent.activityBA)));
// CallSubDelayed3 brings add_birthday up if needed and then calls its edit sub with the id and the
// contact id as strings.
Common.CallSubDelayed3(processBA,(Object)(mostCurrent._add_birthday.getObject()),"edit",(Object)(mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(_pnl.getTag()),"id",mostCurrent._galaxy._term_char2)),(Object)(mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(_pnl.getTag()),"cid",mostCurrent._galaxy._term_char2)));
return "";
}
 // the scan needs the contacts: it goes on in activity_permissionresult
public static String  _scan_contacts() throws Exception{
// CheckAndRequest answers through activity_permissionresult both when the permission is already
// held and after the user decides.
mostCurrent._starter._runtimepermissions.CheckAndRequest(processBA,RuntimePermissions.PERMISSION_READ_CONTACTS);
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Results for any other permission are ignored.
if (_permission.equals(RuntimePermissions.PERMISSION_READ_CONTACTS)==Common.False) { 
return "";};
if (_result) { 
_read_birthdays();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Permission not granted")),Common.True);
 };
return "";
}
 // one record per contact with a birthday event (ContactId, Name, Birthday), which birthdays_scanner stores
public static String  _read_birthdays() throws Exception{
List _contacts = null;
List _events = null;
contactsutils._cucontact _c = null;
contactsutils._cuevent _e = null;
_contacts_list.Initialize();
// The events of each contact are read separately. The inner loop stops at the first birthday
// event, so a contact yields at most one entry.
_contacts = mostCurrent._contactutils._findallcontacts(Common.False);
for (int _i = 0; _i <= _contacts.getSize() - 1; _i++) {
_c = (contactsutils._cucontact)(_contacts.Get(_i));
_events = mostCurrent._contactutils._getcontactevents(_c.Id);
for (int _j = 0; _j <= _events.getSize() - 1; _j++) {
_e = (contactsutils._cuevent)(_events.Get(_j));
if (_e.EventType.equals("birthday")) { 
// The entry holds ContactId, Name and Birthday pairs, each followed by _term_char2, in the same
// key=value form as the row tags.
_contacts_list.Add((Object)("ContactId="+BA.NumberToString(_c.Id)+mostCurrent._galaxy._term_char2+" Name="+_c.DisplayName+mostCurrent._galaxy._term_char2+" Birthday="+_e.DateString+mostCurrent._galaxy._term_char2));
break;
 };
}
}
// The progress dialog is shown before the service starts and is not closed in this method.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Searching Birthday Information from Contacts")));
Common.StartService(processBA,(Object)(mostCurrent._birthdays_scanner.getObject()));
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers per instance; the layouts bind the labels and panels, while _activity_create
// initializes the scroll view itself.
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._mid_panel = new PanelWrapper();
mostCurrent._sv = new ScrollViewWrapper();
mostCurrent._lbl_name = new LabelWrapper();
mostCurrent._lbl_date = new LabelWrapper();
mostCurrent._lbl_msg = new LabelWrapper();
mostCurrent._xmllayoutbuilder = new XmlLayoutBuilder();
mostCurrent._contactutils = new contactsutils();
return "";
}
public static String  _process_globals() throws Exception{
// One list for the whole process, emptied again by each scan.
_contacts_list = new List();
return "";
}
static class WaitForLayout implements Runnable{
public void run() {
    if (afterFirstLayout || mostCurrent == null)
        return;
    // Keeps polling every 5 ms while the layout has no width yet.
    if (mostCurrent.layout.getWidth() == 0) {
        BA.handler.postDelayed(this, 5);
        return;
    }
    // Pins the layout params to the measured pixels, then marks the layout done before building
    // the activity.
    mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
	mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
	afterFirstLayout = true;
	mostCurrent.afterFirstLayout();
}
}

}
