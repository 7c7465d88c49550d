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
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class add_birthday extends AppCompatActivity implements B4AActivity{
	public static add_birthday mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static int bottomOffset = 0;
    public static long _sel_id = 0L;
public static int _srn_id = 0;
public static boolean _edit_mode = false;
public ButtonWrapper _btn_date = null;
public EditTextWrapper _edit_name = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label3 = null;
public PanelWrapper _mid_panel = null;
public AdViewWrapper adView = null;
public contactsutils contactUtils = null;
public contactsutils._cucontact currentContact = null;
public LabelWrapper _label2 = null;
public EditTextWrapper _edit_phone = null;
public ListViewWrapper _contacts_list2 = null;
public ListViewWrapper _contacts_list3 = null;
public List _contact_list = null;
public contactsutils._cucontact selectedContact = null;
public SQL.CursorWrapper cursor = null;
public EditTextWrapper _editcustombirthdaymsg = null;
public LabelWrapper _label4 = null;
public LabelWrapper _lblstatus = null;
	public ACToolbarLightWrapper _toolbar = null;
public XmlLayoutBuilder layoutBuilder = null;
public RuntimePermissions runtimePermissions = null;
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
	 public static Class<?> getObject() {
		return add_birthday.class;
	}
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// The back key on API 18 and above is posted to the handler and consumed at once, so
		// activity_keypress runs after this key dispatch returns. Other keys are handled inline.
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as handled. Only an explicit False lets the back key finish the
			// activity.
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
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is created once per process. Later creations reuse it and finish the instance
		// left in previousOne, so one instance of this screen stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.add_birthday");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (add_birthday).");
				p.finish();
			}
		}
        // The activity is marked paused until the first layout completes and activity_create has
        // run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		
        layout = new BALayout(this);
        setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When this returns true, the layout wait starts here after 5 ms. When it returns false,
        // it is not posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// The view has not been measured yet, so the check repeats every 5 ms until it has a
			// width.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout to its first measured size, so later size changes do not resize it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout was pending. Only the current
        // one builds its BA.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.add_birthday");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.add_birthday", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must run before activity globals, which reference other modules' state.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (add_birthday) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced mostCurrent. If so, this instance skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (add_birthday) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
try {
                    // Forces the options menu to be rebuilt now that the create event has run.
                    Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased with BA.cul, so the raised click event is "<name>_click"
			// in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {		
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
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Makes getIntent return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when pausing before the first layout finished, so no pause event is
        // raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // With dontPause the pause event is raised, but the activity stays marked active and
        // current.
        if (!dontPause)
            BA.LogInfo("** Activity (add_birthday) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (add_birthday) Pause event (activity is not paused). **");
        if (mostCurrent != null)
           processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept, so the next create can finish it.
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
        // The resume event is posted, so it runs after the messages already queued.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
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
			// Skips the resume if another instance became current after this was posted.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (add_birthday) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // 0 is PERMISSION_GRANTED. One event is raised per requested permission.
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        // Failure to run main's process globals is rethrown unchecked and stops the create.
        throw new RuntimeException(e);
    }
}

public Common __c = null;
public static String  _activity_actionbarhomeclick() throws Exception{
_edit_mode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_click() throws Exception{
// A tap on the activity background closes both suggestion lists and shows the date button.
mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list2.SendToBack();
mostCurrent._contacts_list2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list3.SendToBack();
mostCurrent._contacts_list3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_date.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("add_birthday",mostCurrent.activityBA);
if (mostCurrent._starter._keyvaluestore.IsInitialized()) {
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",true))) { 
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent.layoutBuilder.GetDrawable("ic_action_arrow_back_d"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._toolbar.setPopupTheme(1);
 }else {
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent.layoutBuilder.GetDrawable("ic_action_arrow_back_l"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme(2);
 };
 }else {
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent.layoutBuilder.GetDrawable("ic_action_arrow_back_l"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme(2);
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Add Birthday")));
// bottomOffset reserves the strip below mid_panel for the ad. Screens under 6 inches get 32dip in
// landscape (width above height) or 50dip in portrait, and larger screens get 90dip.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
bottomOffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
bottomOffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
 }else {
bottomOffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
// For example, a 1600 px tall screen with a 100 px bottomOffset and a 112 px toolbar gives
// mid_panel 1388 px.
mostCurrent._mid_panel.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-bottomOffset-mostCurrent._toolbar.getHeight()));
mostCurrent._mid_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The ad view exists only under this same condition, since _globals creates adView only then.
// Pause and resume repeat the check before touching it.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.adView.IsInitialized())) { 
mostCurrent.adView.Initialize2(mostCurrent.activityBA,"adview1",mostCurrent._galaxy._admob_banner_id,AdViewWrapper.SIZE_SMART_BANNER);
 };
// The ad is placed at the top of the reserved strip and is exactly bottomOffset tall, across the
// full width.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.adView.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-bottomOffset),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),bottomOffset);
mostCurrent._galaxy._loadad(mostCurrent.activityBA,mostCurrent.adView);
 };
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label1.getText())));
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label2.getText())));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label3.getText())));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label4.getText())));
mostCurrent._btn_date.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._btn_date.getText())));
mostCurrent.contactUtils._initialize(processBA);
mostCurrent._edit_name.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edit_name.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edit_name.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edit_phone.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edit_phone.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edit_phone.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._editcustombirthdaymsg.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._editcustombirthdaymsg.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._editcustombirthdaymsg.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.contactUtils.IsInitialized())) { 
mostCurrent.contactUtils._initialize(processBA);};
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._contact_list.IsInitialized())) { 
mostCurrent._contact_list.Initialize();};
// contacts_list2 raises its events under the prefix "contacts_list", so its item clicks arrive at
// _contacts_list_itemclick.
mostCurrent._contacts_list2.Initialize(mostCurrent.activityBA,"contacts_list");
mostCurrent._contacts_list3.Initialize(mostCurrent.activityBA,"contacts_list3");
// Each suggestion list sits directly under its edit box, with the same left and width, and starts
// 120dip tall and hidden.
mostCurrent._mid_panel.AddView((android.view.View)(mostCurrent._contacts_list2.getObject()),mostCurrent._edit_name.getLeft(),mostCurrent._edit_name.getTop()+mostCurrent._edit_name.getHeight(),mostCurrent._edit_name.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
mostCurrent._mid_panel.AddView((android.view.View)(mostCurrent._contacts_list3.getObject()),mostCurrent._edit_phone.getLeft(),mostCurrent._edit_phone.getTop()+mostCurrent._edit_phone.getHeight(),mostCurrent._edit_phone.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
mostCurrent._contacts_list2.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._contacts_list3.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._contacts_list2.BringToFront();
mostCurrent._contacts_list3.BringToFront();
mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edit_name.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_date.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
de.amberhome.objects.appcompat.ACMenuItemWrapper _menuitem = null;
_menu.Clear();
_menuitem = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
_menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Save")),(android.graphics.drawable.Drawable)(mostCurrent.layoutBuilder.GetDrawable("ic_action_done"))).setShowAsAction(_menuitem.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent.adView.IsInitialized()) { 
mostCurrent.adView.Pause();
 };
 };
// Closing leaves edit mode, so a later save inserts unless _edit runs again. A pause for the
// permission dialog keeps it.
if (_userclosed) { 
_edit_mode = anywheresoftware.b4a.keywords.Common.False;};
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent.adView.IsInitialized()) { 
mostCurrent.adView.Resume();
 };
 };
// _sel_id is -1 when unlinked and a contact id once a suggestion is picked or a row is loaded.
if (_sel_id>=0) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Linked with Android Contact")));
 }else {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _add_to_list(String _name,String _phone,String _dob,long _cid) throws Exception{
String _datestr = "";
String _ticks = "";
int _sid = 0;
// A trimmed value of five characters with a dash is taken as already in dd-MM form. Anything else
// is parsed as yyyy-MM-dd and reformatted, so "1990-03-14" is stored as dob "14-03" while
// dob_complete keeps the full text.
if (_dob.trim().length()==5 && _dob.trim().contains("-")) { 
_datestr = _dob;
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_ticks = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_dob));
// DateTime's date format is process-wide, so it stays dd-MM after this sub returns. Anything
// parsing dates later must set its own format first.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MM");
_datestr = anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (Double.parseDouble(_ticks)));
 };
// The new id is the highest existing id plus one, or 0 when the table is empty. For example, ids
// 0, 1 and 7 give 8.
mostCurrent.cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._database.ExecQuery("SELECT id FROM birthdays ORDER BY id DESC")));
if (mostCurrent.cursor.getRowCount()>0) { 
mostCurrent.cursor.setPosition((int) (0));
_sid = (int) (mostCurrent.cursor.GetInt("id")+1);
 }else {
_sid = 0;
 };
mostCurrent.cursor.Close();
if (_edit_mode==anywheresoftware.b4a.keywords.Common.False) { 
// The phone goes into both phones and sel_phone. A new row always starts enabled with msg_sent 0.
mostCurrent._starter._database.ExecNonQuery2("INSERT INTO birthdays (id, contact_id, name, phones, sel_phone, dob, enabled, msg_birth, dob_complete, msg_sent) VALUES(?, ?, ?, ?, ?, ?, 1, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_sid),BA.NumberToString(_cid),_name,_phone,_phone,_datestr,mostCurrent._editcustombirthdaymsg.getText(),_dob,BA.NumberToString(0)}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Birthday Information added.")),anywheresoftware.b4a.keywords.Common.True);
 }else {
// Edits target the row in _srn_id, not the freshly computed id, and reset msg_sent to 0.
mostCurrent._starter._database.ExecNonQuery2("UPDATE birthdays SET name=?, sel_phone=?, dob=?, msg_birth=?, dob_complete=?, msg_sent=? WHERE id=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_name,_phone,_datestr,mostCurrent._editcustombirthdaymsg.getText(),_dob,BA.NumberToString(0),BA.NumberToString(_srn_id)}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Birthday Information updated.")),anywheresoftware.b4a.keywords.Common.True);
 };
// Both calls are delayed, so the scheduler and the birthday list run after this activity's current
// event finishes, including the Finish that follows the save.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._starter.getObject(),"scheduler",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._birthday_frm.getObject(),"display_list");
return "";
}
public static String  _btn_date_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dlg = null;
int _ix = 0;
_dlg = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_ix = 0;
// The placeholder is compared both localized and in English, so an untranslated label still opens
// at today.
if (mostCurrent._btn_date.getText().equals(mostCurrent._galaxy._localizer.Translate("Date")) || mostCurrent._btn_date.getText().equals("Date")) { 
_dlg.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 }else {
// Seven or more characters are read as yyyy-MM-dd, and shorter text as dd-MM, which is the form
// taken from contact events or stored dob.
if (mostCurrent._btn_date.getText().trim().length()>=7) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MM");
 };
try {
_dlg.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btn_date.getText()));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("563438862",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))+"\n",0);
_dlg.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
 };
_ix = _dlg.Show(mostCurrent._galaxy._localizer.Translate("Select Date of Birth:"),mostCurrent._galaxy._localizer.Translate("Birthday"),mostCurrent._galaxy._localizer.Translate("Add"),mostCurrent._galaxy._localizer.Translate("Cancel"),"",mostCurrent.activityBA,mostCurrent._starter._keyvaluestore._getbitmap("small_icon_64").getObject());
if (_ix==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Stores the picked date as year-MM-dd, with month and day padded to two digits. For example, year
// 1990, month 3, day 7 gives "1990-03-07".
mostCurrent._btn_date.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dlg.getYear()))+"-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",(Object)(_dlg.getMonth()))+"-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",(Object)(_dlg.getDayOfMonth()))));
 };
return "";
}
public static String  _contacts_list_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.List _list_dates = null;
contactsutils._cuevent _dtevent = null;
String _cid = "";
String _phn = "";
int _i = 0;
mostCurrent.contactUtils = new contactsutils();
_list_dates = new anywheresoftware.b4a.objects.collections.List();
_dtevent = new contactsutils._cuevent();
mostCurrent.contactUtils._initialize(processBA);
_cid = BA.ObjectToString(_value);
_phn = BA.ObjectToString(_value);
// Splits the "<id>, <number>" tag built in the name-suggestion sub. The text before the first
// comma is the contact id and the rest is the phone, still carrying the leading space that the
// trim below removes.
_cid = _cid.substring((int) (0),_cid.indexOf(","));
_phn = _phn.substring((int) (_phn.indexOf(",")+1));
mostCurrent._edit_name.setText(BA.ObjectToCharSequence(mostCurrent.contactUtils._getcontactname(_cid)));
mostCurrent._edit_phone.setText(BA.ObjectToCharSequence(_phn.trim()));
_list_dates.Initialize();
_list_dates = mostCurrent.contactUtils._getcontactevents((long)(Double.parseDouble(_cid)));
// Only the first birthday event of the contact fills the date button.
if (_list_dates.getSize()>0) { 
{
final int step = 1;
final int limit = (int) (_list_dates.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_dtevent = (contactsutils._cuevent)(_list_dates.Get(_i));
if (_dtevent.EventType.toLowerCase().equals("birthday")) { 
mostCurrent._btn_date.setText(BA.ObjectToCharSequence(_dtevent.DateString));
if (true) break;
 };
 }
};
 };
// A stored row with the same name switches saving to that row's id and brings back its custom
// message. Otherwise _srn_id is -1.
mostCurrent.cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._database.ExecQuery2("SELECT * FROM birthdays WHERE name=?",new String[]{mostCurrent._edit_name.getText().trim()})));
if (mostCurrent.cursor.getRowCount()>0) { 
mostCurrent.cursor.setPosition((int) (0));
_srn_id = mostCurrent.cursor.GetInt("id");
mostCurrent._editcustombirthdaymsg.setText(BA.ObjectToCharSequence(mostCurrent.cursor.GetString("msg_birth")));
 }else {
_srn_id = (int) (-1);
 };
mostCurrent.cursor.Close();
// From here the entry counts as linked, and resume shows the "Linked with Android Contact" status.
_sel_id = (long)(Double.parseDouble(_cid));
mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_date.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _contacts_list3_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.List _list_dates = null;
contactsutils._cuevent _dtevent = null;
String _cid = "";
String _phn = "";
int _i = 0;
mostCurrent.contactUtils = new contactsutils();
_list_dates = new anywheresoftware.b4a.objects.collections.List();
_dtevent = new contactsutils._cuevent();
mostCurrent.contactUtils._initialize(processBA);
_cid = BA.ObjectToString(_value);
_phn = BA.ObjectToString(_value);
_cid = _cid.substring((int) (0),_cid.indexOf(","));
_phn = _phn.substring((int) (_phn.indexOf(",")+1));
mostCurrent._edit_phone.setText(BA.ObjectToCharSequence(_phn.trim()));
_list_dates.Initialize();
_list_dates = mostCurrent.contactUtils._getcontactevents((long)(Double.parseDouble(_cid)));
if (_list_dates.getSize()>0) { 
{
final int step = 1;
final int limit = (int) (_list_dates.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_dtevent = (contactsutils._cuevent)(_list_dates.Get(_i));
if (_dtevent.EventType.toLowerCase().equals("birthday")) { 
// The phone pick fills the date only while the button still shows the placeholder, so a date
// already chosen is kept.
if (mostCurrent._btn_date.getText().equals(mostCurrent._galaxy._localizer.Translate("Date"))) {
mostCurrent._btn_date.setText(BA.ObjectToCharSequence(_dtevent.DateString));
 };
if (true) break;
 };
 }
};
 };
// In edit mode the row id loaded by _edit is kept.
if (_edit_mode==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._database.ExecQuery2("SELECT * FROM birthdays WHERE sel_phone=?",new String[]{mostCurrent._edit_phone.getText().trim()})));
if (mostCurrent.cursor.getRowCount()>0) { 
mostCurrent.cursor.setPosition((int) (0));
_srn_id = mostCurrent.cursor.GetInt("id");
mostCurrent._editcustombirthdaymsg.setText(BA.ObjectToCharSequence(mostCurrent.cursor.GetString("msg_birth")));
 }else {
_srn_id = (int) (-1);
 };
mostCurrent.cursor.Close();
 };
_sel_id = (long)(Double.parseDouble(_cid));
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Loads a stored row into the form. The contact id read from the row replaces the cid argument.
 */
public static String  _edit(String _id,String _cid) throws Exception{
_srn_id = (int) (Double.parseDouble(_id));
_sel_id = (long)(Double.parseDouble(_cid));
mostCurrent.cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._database.ExecQuery("SELECT * FROM birthdays WHERE id="+_id)));
if (mostCurrent.cursor.getRowCount()>0) { 
mostCurrent.cursor.setPosition((int) (0));
_srn_id = mostCurrent.cursor.GetInt("id");
mostCurrent._editcustombirthdaymsg.setText(BA.ObjectToCharSequence(mostCurrent.cursor.GetString("msg_birth")));
// A message stored as the text "null" is shown as an empty box.
if (mostCurrent._editcustombirthdaymsg.getText().trim().equals("null")) { 
mostCurrent._editcustombirthdaymsg.setText(BA.ObjectToCharSequence(""));};
mostCurrent._edit_name.setText(BA.ObjectToCharSequence(mostCurrent.cursor.GetString("name")));
mostCurrent._btn_date.setText(BA.ObjectToCharSequence(mostCurrent.cursor.GetString("dob_complete")));
mostCurrent._edit_phone.setText(BA.ObjectToCharSequence(mostCurrent.cursor.GetString("sel_phone")));
_sel_id = (long)(Double.parseDouble(mostCurrent.cursor.GetString("contact_id")));
// The name cannot be changed in edit mode.
mostCurrent._edit_name.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent.cursor.Close();
// Edit mode is set even when no row matched _id, so a save then updates by _srn_id instead of
// inserting.
_edit_mode = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _edit_name_enterpressed() throws Exception{
mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list2.SendToBack();
mostCurrent._contacts_list2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _edit_name_focuschanged(boolean _hasfocus) throws Exception{
// The list closes only when focus is lost, not when it is gained.
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list2.SendToBack();
mostCurrent._contacts_list2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_date.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static void  _edit_name_textchanged(String _old,String _new) throws Exception{
ResumableSub_edit_name_TextChanged rsub = new ResumableSub_edit_name_TextChanged(null,_old,_new);
rsub.resume(processBA, null);
}
// Each case is one step of the sub; "break" moves to the next step, "return" waits for the next resume.
public static class ResumableSub_edit_name_TextChanged extends BA.ResumableSub {
public ResumableSub_edit_name_TextChanged(add_birthday parent,String _old,String _new) {
this.parent = parent;
this._old = _old;
this._new = _new;
}
int limitOuter;
int limitInner;
int stepOuter;
int stepInner;
add_birthday parent;
String _old;
String _new;
String _permission = "";
boolean _result = false;
contactsutils._cuphone _contactphone = null;
String _name = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.List _list_phone = null;
int _j = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Any edit to the name unlinks the entry from a chosen contact until a suggestion is picked again.
this.state = 1;
parent._sel_id = (long) (-1);
if (true) break;

case 1:
this.state = 8;
if (parent.mostCurrent.runtimePermissions.Check("android.permission.READ_CONTACTS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent.runtimePermissions.CheckAndRequest(processBA,"android.permission.READ_CONTACTS");
// Suspends until activity_permissionresult is raised. State 41 then stores the result and rechecks
// the permission in state 4.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 41;
return;

case 4:
this.state = 7;
if (parent.mostCurrent.runtimePermissions.Check("android.permission.READ_CONTACTS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._contacts_list2.SendToBack();
// Without the contacts permission the sub stops here and no suggestions are shown.
return;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 40;
// An empty box hides the list and shows the date button again.
if (parent.mostCurrent._edit_name.getText().length()==0) { 
this.state = 10;
}else if(parent.mostCurrent._edit_name.getText().length()>0) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 40;
parent.mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._contacts_list2.SendToBack();
parent.mostCurrent._btn_date.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._contacts_list2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._contacts_list2.BringToFront();
_contactphone = new contactsutils._cuphone();
parent.mostCurrent._contacts_list2.Clear();
parent.mostCurrent._contact_list = parent.mostCurrent.contactUtils._findcontactsbyname(parent.mostCurrent._edit_name.getText(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 13:
this.state = 16;
if (parent.mostCurrent._contact_list.getSize()==0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._btn_date.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 16:
this.state = 21;
// More than three contacts use a fixed 180dip list. Fewer use 60dip per contact, so none gives
// height 0 and two give 120dip.
if (parent.mostCurrent._contact_list.getSize()>3) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
parent.mostCurrent._contacts_list2.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)));
if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._contacts_list2.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))*parent.mostCurrent._contact_list.getSize()));
if (true) break;

case 21:
this.state = 22;
_name = "";
if (true) break;

case 22:
this.state = 39;
stepOuter = 1;
limitOuter = (int) (parent.mostCurrent._contact_list.getSize()-1);
_i = (int) (0) ;
this.state = 42;
if (true) break;

case 24:
this.state = 25;
parent.mostCurrent.selectedContact = (contactsutils._cucontact)(parent.mostCurrent._contact_list.Get(_i));
_list_phone = new anywheresoftware.b4a.objects.collections.List();
_list_phone.Initialize();
_list_phone = parent.mostCurrent.contactUtils._getphones(parent.mostCurrent.selectedContact.Id);
if (true) break;

case 25:
this.state = 34;
stepInner = 1;
limitInner = (int) (_list_phone.getSize()-1);
_j = (int) (0) ;
this.state = 44;
if (true) break;

case 27:
this.state = 28;
_contactphone = (contactsutils._cuphone)(_list_phone.Get(_j));
if (true) break;

case 28:
this.state = 33;
// Display names longer than 20 characters are cut to their first 20 for the suggestion row.
if (parent.mostCurrent.selectedContact.DisplayName.length()>20) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
_name = parent.mostCurrent.selectedContact.DisplayName.substring((int) (0),(int) (20));
if (true) break;

case 32:
this.state = 33;
_name = parent.mostCurrent.selectedContact.DisplayName;
if (true) break;

case 33:
this.state = 45;
// The row tag is "<contact id>, <number>" and the item-click handlers split it at the first comma.
// For example, Id 42 and number 5551234 give "42, 5551234", which is read back as contact id "42"
// and phone "5551234" after trimming.
parent.mostCurrent._contacts_list2.AddTwoLines2(BA.ObjectToCharSequence(_name.trim()),BA.ObjectToCharSequence(_contactphone.Number),(Object)(BA.NumberToString(parent.mostCurrent.selectedContact.Id)+", "+_contactphone.Number));
if (true) break;

case 34:
this.state = 35;
parent.mostCurrent._contacts_list2.BringToFront();
// The date button is hidden while the name suggestions cover it.
parent.mostCurrent._btn_date.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 35:
this.state = 38;
// The check runs after a contact's phones are added, so at most 12 contacts (indexes 0 to 11) are
// listed.
if (_i>10) { 
this.state = 37;
}
if (true) break;

case 37:
this.state = 38;
// leave the contact loop
this.state = 39;
if (true) break;

case 38:
this.state = 43;
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = -1;
if (true) break;

case 41:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 42:
this.state = 39;
if ((stepOuter > 0 && _i <= limitOuter) || (stepOuter < 0 && _i >= limitOuter)) this.state = 24;
if (true) break;

case 43:
this.state = 42;
_i = ((int)(0 + _i + stepOuter)) ;
if (true) break;

case 44:
this.state = 34;
if ((stepInner > 0 && _j <= limitInner) || (stepInner < 0 && _j >= limitInner)) this.state = 27;
if (true) break;

case 45:
this.state = 44;
_j = ((int)(0 + _j + stepInner)) ;
if (true) break;
            }
        }
    }
}
/**
 * Left empty. The permission result reaches the waiting subs through WaitFor on this event name.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _edit_phone_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._contacts_list3.SendToBack();
mostCurrent._contacts_list3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static void  _edit_phone_textchanged(String _old,String _new) throws Exception{
ResumableSub_edit_phone_TextChanged rsub = new ResumableSub_edit_phone_TextChanged(null,_old,_new);
rsub.resume(processBA, null);
}
public static class ResumableSub_edit_phone_TextChanged extends BA.ResumableSub {
public ResumableSub_edit_phone_TextChanged(add_birthday parent,String _old,String _new) {
this.parent = parent;
this._old = _old;
this._new = _new;
}
int limitOuter;
int limitInner;
int stepOuter;
int stepInner;
add_birthday parent;
String _old;
String _new;
String _permission = "";
boolean _result = false;
contactsutils._cuphone _contactphone = null;
String _name = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.List _list_phone = null;
int _j = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Typing a phone also unlinks the entry from a chosen contact.
parent._sel_id = (long) (-1);
if (true) break;

case 1:
this.state = 8;
if (parent.mostCurrent.runtimePermissions.Check("android.permission.READ_CONTACTS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent.runtimePermissions.CheckAndRequest(processBA,"android.permission.READ_CONTACTS");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 38;
return;

case 4:
this.state = 7;
if (parent.mostCurrent.runtimePermissions.Check("android.permission.READ_CONTACTS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._contacts_list3.SendToBack();
return;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 37;
if (parent.mostCurrent._edit_phone.getText().length()==0) { 
this.state = 10;
}else if(parent.mostCurrent._edit_phone.getText().length()>0) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 37;
parent.mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._contacts_list3.SendToBack();
if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._contacts_list3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._contacts_list3.BringToFront();
_contactphone = new contactsutils._cuphone();
parent.mostCurrent._contacts_list3.Clear();
parent.mostCurrent._contact_list = parent.mostCurrent.contactUtils._findcontactsbyphone(parent.mostCurrent._edit_phone.getText(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 13:
this.state = 18;
// Three or more matches use a fixed 180dip list height.
if (parent.mostCurrent._contact_list.getSize()>=3) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
parent.mostCurrent._contacts_list3.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)));
if (true) break;

case 17:
this.state = 18;
parent.mostCurrent._contacts_list3.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))*parent.mostCurrent._contact_list.getSize()));
if (true) break;

case 18:
this.state = 19;
_name = "";
if (true) break;

case 19:
this.state = 36;
stepOuter = 1;
limitOuter = (int) (parent.mostCurrent._contact_list.getSize()-1);
_i = (int) (0) ;
this.state = 39;
if (true) break;

case 21:
this.state = 22;
parent.mostCurrent.selectedContact = (contactsutils._cucontact)(parent.mostCurrent._contact_list.Get(_i));
_list_phone = new anywheresoftware.b4a.objects.collections.List();
_list_phone.Initialize();
_list_phone = parent.mostCurrent.contactUtils._getphones(parent.mostCurrent.selectedContact.Id);
if (true) break;

case 22:
this.state = 31;
stepInner = 1;
limitInner = (int) (_list_phone.getSize()-1);
_j = (int) (0) ;
this.state = 41;
if (true) break;

case 24:
this.state = 25;
_contactphone = (contactsutils._cuphone)(_list_phone.Get(_j));
if (true) break;

case 25:
this.state = 30;
if (parent.mostCurrent.selectedContact.DisplayName.length()>20) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
_name = parent.mostCurrent.selectedContact.DisplayName.substring((int) (0),(int) (20));
if (true) break;

case 29:
this.state = 30;
_name = parent.mostCurrent.selectedContact.DisplayName;
if (true) break;

case 30:
this.state = 42;
parent.mostCurrent._contacts_list3.AddTwoLines2(BA.ObjectToCharSequence(_name.trim()),BA.ObjectToCharSequence(_contactphone.Number),(Object)(BA.NumberToString(parent.mostCurrent.selectedContact.Id)+", "+_contactphone.Number));
if (true) break;

case 31:
this.state = 32;
parent.mostCurrent._contacts_list3.BringToFront();
if (true) break;

case 32:
this.state = 35;
// As with names, listing stops after index 11.
if (_i>10) { 
this.state = 34;
}
if (true) break;

case 34:
this.state = 35;
// leave the contact loop
this.state = 36;
if (true) break;

case 35:
this.state = 40;
if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = -1;
if (true) break;

case 38:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 39:
this.state = 36;
if ((stepOuter > 0 && _i <= limitOuter) || (stepOuter < 0 && _i >= limitOuter)) this.state = 21;
if (true) break;

case 40:
this.state = 39;
_i = ((int)(0 + _i + stepOuter)) ;
if (true) break;

case 41:
this.state = 31;
if ((stepInner > 0 && _j <= limitInner) || (stepInner < 0 && _j >= limitInner)) this.state = 24;
if (true) break;

case 42:
this.state = 41;
_j = ((int)(0 + _j + stepInner)) ;
if (true) break;
            }
        }
    }
}
public static String  _globals() throws Exception{
mostCurrent._btn_date = new ButtonWrapper();
mostCurrent._edit_name = new EditTextWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._mid_panel = new PanelWrapper();
// adView is created only when ads will be shown, so it is null otherwise.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
mostCurrent.adView = new AdViewWrapper();
 };
bottomOffset = 0;
mostCurrent.contactUtils = new contactsutils();
mostCurrent.currentContact = new contactsutils._cucontact();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._edit_phone = new EditTextWrapper();
mostCurrent._contacts_list2 = new ListViewWrapper();
mostCurrent._contacts_list3 = new ListViewWrapper();
mostCurrent.contactUtils = new contactsutils();
mostCurrent._contact_list = new List();
mostCurrent.selectedContact = new contactsutils._cucontact();
// -1 in _sel_id and _srn_id marks "no linked contact" and "no stored row".
_sel_id = (long) (-1);
_srn_id = (int) (-1);
mostCurrent.cursor = new SQL.CursorWrapper();
mostCurrent._editcustombirthdaymsg = new EditTextWrapper();
mostCurrent._label4 = new LabelWrapper();
_edit_mode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lblstatus = new LabelWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent.layoutBuilder = new XmlLayoutBuilder();
mostCurrent.runtimePermissions = new RuntimePermissions();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _save_btn_click() throws Exception{
ResumableSub_save_btn_Click rsub = new ResumableSub_save_btn_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_save_btn_Click extends BA.ResumableSub {
public ResumableSub_save_btn_Click(add_birthday parent) {
this.parent = parent;
}
add_birthday parent;
String _permission = "";
boolean _result = false;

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
// A blank or all-space name stops the save with a toast and no database write.
if (parent.mostCurrent._edit_name.getText().trim().length()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Name field cannot be empty")),anywheresoftware.b4a.keywords.Common.True);
return;

case 4:
this.state = 7;
// A date button still showing the localized placeholder means no date was picked.
if (parent.mostCurrent._btn_date.getText().equals(parent.mostCurrent._galaxy._localizer.Translate("Date"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Select date first")),anywheresoftware.b4a.keywords.Common.True);
return;

case 7:
this.state = 24;
// With WRITE_CONTACTS granted, the entry is written to Android contacts before the database row.
if (parent.mostCurrent.runtimePermissions.Check("android.permission.WRITE_CONTACTS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}else {
this.state = 23;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent.runtimePermissions.CheckAndRequest(processBA,"android.permission.WRITE_CONTACTS");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 25;
return;

case 10:
this.state = 21;
if (parent.mostCurrent.runtimePermissions.Check("android.permission.WRITE_CONTACTS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}else {
this.state = 20;
}if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._contacts_list2.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 13:
this.state = 18;
// currentContact counts as initialized only after _save_to_android_contacts created a contact.
// Otherwise the row is stored with the picked contact's id, or -1 (_sel_id) when none was picked.
if (parent.mostCurrent.currentContact.IsInitialized) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
parent._add_to_list(parent.mostCurrent._edit_name.getText(),parent.mostCurrent._edit_phone.getText(),parent.mostCurrent._btn_date.getText(),parent.mostCurrent.currentContact.Id);
if (true) break;

case 17:
this.state = 18;
parent._add_to_list(parent.mostCurrent._edit_name.getText(),parent.mostCurrent._edit_phone.getText(),parent.mostCurrent._btn_date.getText(),parent._sel_id);
if (true) break;

case 18:
this.state = 21;
parent.mostCurrent._activity.Finish();
return;

case 20:
this.state = 21;
_save_to_android_contacts();
if (true) break;

case 21:
this.state = 24;
if (true) break;

case 23:
this.state = 24;
_save_to_android_contacts();
if (true) break;

case 24:
this.state = -1;
parent._add_to_list(parent.mostCurrent._edit_name.getText(),parent.mostCurrent._edit_phone.getText(),parent.mostCurrent._btn_date.getText(),(parent._sel_id>=0 ? parent._sel_id : parent.mostCurrent.currentContact.Id));
parent.mostCurrent._activity.Finish();
if (true) break;

case 25:
this.state = 10;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;
            }
        }
    }
}
public static String  _save_to_android_contacts() throws Exception{
anywheresoftware.b4a.objects.collections.List _list_dates = null;
contactsutils._cuevent _dtevent = null;
anywheresoftware.b4a.objects.collections.List _list_phone = null;
// _sel_id -1 means no contact is linked. A new contact is created with the birthday, and
// currentContact is replaced so the later database row uses its Id.
if (_sel_id==-1) { 
mostCurrent.currentContact = mostCurrent.contactUtils._createcontact(mostCurrent._edit_name.getText(),mostCurrent._edit_phone.getText());
mostCurrent.contactUtils._addevent(mostCurrent.currentContact.Id,mostCurrent._btn_date.getText(),"birthday");
 }else {
_list_dates = new anywheresoftware.b4a.objects.collections.List();
_list_dates = mostCurrent.contactUtils._getcontactevents(_sel_id);
{
final int step = 1;
final int limit = (int) (_list_dates.getSize()-1);
// A birthday event is added once for each existing birthday event whose date differs. A linked
// contact with no birthday event gets none.
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_dtevent = (contactsutils._cuevent)(_list_dates.Get(_i));
if (_dtevent.DateString.equals(mostCurrent._btn_date.getText())==anywheresoftware.b4a.keywords.Common.False && _dtevent.EventType.toLowerCase().equals("birthday")) { 
mostCurrent.contactUtils._addevent(_sel_id,mostCurrent._btn_date.getText(),"birthday");
 };
 }
};
// Phones of two characters or fewer are not matched or added.
if (mostCurrent._edit_phone.getText().length()>2) { 
_list_phone = new anywheresoftware.b4a.objects.collections.List();
_list_phone = mostCurrent.contactUtils._findcontactsbyphone(mostCurrent._edit_phone.getText().trim(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
if (_list_phone.getSize()>0) { 
// The phone is added to the linked contact unless the first contact found by that phone is the
// linked one itself.
if (anywheresoftware.b4a.keywords.Common.Not((((contactsutils._cucontact)(_list_phone.Get((int) (0)))).Id==_sel_id))) { 
mostCurrent.contactUtils._addphone(_sel_id,mostCurrent._edit_phone.getText().trim(),"Mobile");
 };
 }else {
mostCurrent.contactUtils._addphone(_sel_id,mostCurrent._edit_phone.getText().trim(),"Mobile");
 };
 };
 };
return "";
}
public static String  _show_help_click() throws Exception{
// The tip step is set before the guide starts. show_tip is delayed so it runs once the guide
// activity is up.
mostCurrent._guide._tipstep = (int) (7);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._guide.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._guide.getObject()),"show_tip");
return "";
}
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
// Id 1 is the Save item added in _activity_createmenu.
if (_item.getId()==1) { 
_save_btn_click();
 }else if(_item.getId()==2) { 
_show_help_click();
 };
return "";
}

 /**
  * Returns false when no activity_createmenu sub exists, so the caller builds no menu from this
  * path.
  */
 public boolean _onCreateOptionsMenu(android.view.Menu menu) {
	        boolean wrapEvent = true;
			if (processBA.subExists("activity_createmenu")) {
				processBA.raiseEvent2(null, true, "activity_createmenu", false, new de.amberhome.objects.appcompat.ACMenuWrapper(menu) );
			}
			else
				wrapEvent = false;
			return wrapEvent;
	    }
}
