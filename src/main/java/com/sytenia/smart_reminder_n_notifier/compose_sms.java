/*
 * Runs the screen for writing one SMS to one or more recipients. Recipients are picked from a
 * searchable contacts index, and the message is either sent at once or stored for scheduled
 * sending; location links and saved texts can also be inserted into it. The Android lifecycle
 * methods (onCreate, WaitForLayout, afterFirstLayout, onResume, onPause) turn platform callbacks
 * into B4A events on processBA, and those events reach the static underscore subs. State is kept
 * in static fields and in the view fields of the mostCurrent instance. Each ResumableSub_* class
 * is a state machine: resume runs until a WaitFor or Sleep, returns, and is called again with that
 * event's result once the awaited event arrives. Recipients live as chips in _clv whose values are
 * phone numbers, and _remind_date with _remind_time decides between sending now and scheduling.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.GoogleMapWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;
import b4a.example3.customlistview;

import com.rootsoft.rspopupmenu.RSPopupMenu;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

public class compose_sms extends AppCompatActivity implements B4AActivity {
    /**
     * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
     * dontPause is set. Every static sub reaches its views through it, so those subs need an
     * instance that has already run afterFirstLayout.
     */
    public static compose_sms mostCurrent;
    /**
     * Process-wide BA, created only on the first onCreate and kept for later instances. Events,
     * hooks and the paused flag all go through it.
     */
    public static BA processBA;
    /**
     * Y position the bottom edge of the message box is kept at. Activity_Create sets it to the
     * full screen height, and _ime_heightchanged then sets it to the height left above the
     * keyboard. _edtmsg_textchanged places the box top at this value minus the box height.
     */
    public static int _global_edtmsg_height = 0;
    /**
     * True while the map dialog or the date/time dialog is showing. _activity_keypress reads it to
     * refuse the back key.
     */
    public static boolean _flag_isdialogopen = false;
    /**
     * Chosen reminder date in ticks; 0 means no date chosen. Scheduling needs both this and
     * _remind_time to be greater than 0.
     */
    public static long _remind_date = 0L;
    /**
     * Chosen time of day in ticks (see _btntimepick_click); 0 or less means no time chosen.
     * btnSend_Click joins it with _remind_date.
     */
    public static long _remind_time = 0L;
	// the search index of the contacts list, as the search menu builds it
	public static Object _contactsindex = null;
    /**
     * False until WaitForLayout sees a layout with non-zero width. Each onCreate resets it so the
     * new instance waits for its own first layout.
     */
    static boolean afterFirstLayout;
    /**
     * Contact reader used only when Activity_Create has to build the index itself.
     */
    public static contactsutils _contactutils = null;
    /**
     * searchview2 items built from the device contacts; Activity_Create fills it and stores it in
     * the key-value store under contacts_list.
     */
    public static List _contacts_list = null;
	/**
	 * True only until the first activity_create of the process has been raised; afterFirstLayout
	 * passes it as the firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Menu entries collected through addMenuItem; onCreateOptionsMenu turns them into real menu
     * items.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it
     * when it is not the new instance, so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises the pause event but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists; null until the first key event, then looked
     * up once.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same cache for activity_keyup.
     */
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    /**
     * List that holds only the placeholder panel built in Activity_Create; the recipient chips
     * live in _clv.
     */
    public customlistview _sv = null;
    public EditTextWrapper _edtmsg = null;
    public ButtonWrapper _btnsend = null;
    public IME _keyboard = null;
    public RuntimePermissions _runtimepermissions = null;
    public searchview2 _menu_search1 = null;
    public JavaObject _javahelper = null;
    public Map _mapstore = null;
    public ColorDrawable _bgdrawable = null;
    /**
     * Recipient chips. Each item value is the phone number that btnSend_Click reads with
     * _getvalue, and each close button's tag is the same number.
     */
    public customlistview _clv = null;
    public ACToolbarLightWrapper _toolbar = null;
    public XmlLayoutBuilder _xlb = null;
    public RSPopupMenu _rs_more = null;
    public B4XViewWrapper _btnmore = null;
    public ButtonWrapper _btnupdatecontacts = null;
    public main _main = null;
    public checker _checker = null;
    public galaxy _galaxy = null;
    public starter _starter = null;
    public MapFragmentWrapper.MarkerWrapper _selectedmarker = null;
    public MapFragmentWrapper _mapfragment1 = null;
    public B4XViewWrapper _edtsearchlocation = null;
    public B4XViewWrapper.XUI _xui = null;
    public looper _looper = null;
public ButtonWrapper _btndatepick = null;
public ButtonWrapper _btntimepick = null;
public LabelWrapper _lbldatepick = null;
public LabelWrapper _lbltimepick = null;
    public GoogleMapWrapper _googlemap1 = null;
    public LabelWrapper _lblsch = null;
    public b4xloadingindicator _b4xloadingindicator1 = null;
    public ColorDrawable _label_background = null;

    /**
     * Sets mostCurrent. It then either creates processBA with the device scale (first instance of
     * the process) or finishes a stale previous instance. After that it installs a BALayout as the
     * content view and starts WaitForLayout. activity_create is not raised here; afterFirstLayout
     * raises it once the layout has a real size.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.compose_sms");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (compose_sms).");
				previous.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android accepts requestFeature only before setContentView, so this has to come before
        // the layout is installed.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // The shared weak reference to an activity BA stays null until afterFirstLayout stores the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The 5 ms poll is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}

	/**
	 * Runs once the layout has a measured size. It builds the activity BA, resets view ids,
	 * initializes process and activity globals, then raises activity_create and activity_resume.
	 * It returns at once if another instance has become mostCurrent in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.compose_sms");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: raises SHELL on the first create and CREATE with the context
        // objects, then rebinds the activity wrapper for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.compose_sms", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must be in place before the globals event and activity_create, so they
        // are initialized first.
        initializeProcessGlobals();
        // Raises the globals event, which _globals handles by giving this instance new, empty view
        // wrappers.
        initializeGlobals();
        BA.LogInfo("** Activity (compose_sms) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Code run by activity_create can change mostCurrent. In that case this instance is no
		// longer in front and must not be resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (compose_sms) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so the options menu is built again after
        // create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

/**
 * Hooks get the first chance at the key. If activity_keypress exists, back on API 18 and later is
 * posted to run after this callback returns, and is reported as consumed straight away. Other keys
 * go through runDirectly at once and reach super only when not handled.
 */
public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
	// Back is run later through a posted HandleKeyDelayed, so any finish happens outside the key
	// callback.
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
 * A null result from activity_keyup counts as consumed, the same as true. Only an explicit false
 * lets super handle the key.
 */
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
	/**
	 * Creates the list on first use and appends items in call order; that order becomes the menu
	 * order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * When activity_actionbarhomeclick exists, it first enables the action bar home button through
	 * reflection. A hook can take over menu creation. Without menuItems it returns false, and
	 * Android then shows no menu. Each item's click raises "<eventname>_click" in lower case.
	 */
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
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar are asked, through reflection, to show in the
                    // bar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The id tested here is routed to activity_actionbarhomeclick, which finishes the screen; other
  * ids go to super.
  */
 @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == 16908332) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu is shown after the hook has had its chance to change it.
 */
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
	   /**
	    * Class token passed as the event target module, for example to httpjob and searchview2, so
	    * their events reach this activity's subs.
	    */
	   public static Class<?> getObject() {
		return compose_sms.class;
	}
    /**
     * Stores the new intent so later getIntent calls return it and not the one the activity
     * started with.
     */
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing when create has not finished (_activity is null) or when this is not the
     * current instance. Otherwise it dismisses open message boxes and raises activity_pause with
     * isFinishing as the user-closed flag. Unless dontPause is set, it then marks the process
     * paused and clears mostCurrent. An instance that is not finishing is remembered in
     * previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (compose_sms) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (compose_sms) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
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
    /**
     * Makes this instance current again. On the first resume activityBA is still null, and
     * afterFirstLayout raises the resume event instead. On later resumes ResumeMessage raises it
     * after this callback returns.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      // Passes the result to processBA; the hook gets only the request and result codes, not
	      // the data intent.
	      processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

/**
 * Raises one activity_permissionresult event per permission, carrying the permission name and a
 * granted flag; a grant value of 0 maps to true. Each WaitFor("activity_permissionresult") in this
 * class resumes with result[0] as the name and result[1] as the flag. Example: one denied
 * permission gives the pair (name, false).
 */
public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
        
}
/**
 * Looks up main's initializeProcessGlobals by reflection and calls it. Any reflection or
 * invocation failure is rethrown unchecked, which stops the activity from starting.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }

    /**
     * Empties the menu passed in through _onCreateOptionsMenu. The screen's extra actions go
     * through the rs_more popup instead.
     */
    public static String _activity_createmenu(ACMenuWrapper menu) throws Exception {
        menu.Clear();
        return "";
    }

    /**
     * Returning true consumes the key. Returning false lets HandleKeyDelayed finish the activity
     * when the key is back.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        // Block the back key while a dialog is open
        if (keyCode == KeyCodes.KEYCODE_BACK && _flag_isdialogopen) {
            Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Please, close the window first")),
                    true);
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Shows a modal date dialog that starts on today, or on the date chosen before. On Set it
     * stores the picked ticks and writes the date on the button. Cancel leaves _remind_date
     * unchanged.
     */
    public static String _btndatepick_click() throws Exception {
        InputDialog.DateDialog dialog = new InputDialog.DateDialog();
        if (_remind_date == 0L) {
            dialog.setDateTicks(DateTime.getNow());
        } else {
            dialog.setDateTicks(_remind_date);
        }
        int result = dialog.Show(galaxy._localizer.Translate("Date to Remind"), galaxy._localizer.Translate("Select Date"),
                galaxy._localizer.Translate("Set"), galaxy._localizer.Translate("Cancel"), "",
                mostCurrent.activityBA, (Bitmap) Common.Null);
        if (result == DialogResponse.POSITIVE) {
            _remind_date = dialog.getDateTicks();
            // Applies the app's date format before DateTime.Date formats the button text.
            galaxy._set_datetime_format(mostCurrent.activityBA);
            mostCurrent._btndatepick.setText(BA.ObjectToCharSequence(DateTime.Date(dialog.getDateTicks())));
        }
        return "";
    }

    /**
     * Shows the popup only after Activity_Create has initialized it with its items.
     */
    public static String _btnmore_click() throws Exception {
        if (mostCurrent._rs_more.IsInitialized()) {
            mostCurrent._rs_more.Show();
        }
        return "";
    }

    /**
     * Starts the send state machine; it returns at its first wait for the permission result.
     */
    public static void _btnsend_click() throws Exception {
        new ResumableSub_btnSend_Click(null).resume(processBA, null);
    }

    /**
     * A long press opens the same schedule dialog flow that the popup's "Schedule a message" item
     * opens.
     */
    public static void _btnsend_longclick() throws Exception {
        new ResumableSub_btnSend_LongClick(null).resume(processBA, null);
    }

    /**
     * Shows a modal time dialog. 24-hour mode comes from the key-value store key Is24Hours,
     * default true, so _init_kvs runs first to make the store readable. The dialog starts at now,
     * or at the time chosen before.
     */
    public static String _btntimepick_click() throws Exception {
        InputDialog.TimeDialog dialog = new InputDialog.TimeDialog();
        galaxy._set_datetime_format(mostCurrent.activityBA);
        galaxy._init_kvs(mostCurrent.activityBA);
        dialog.setIs24Hours(BA.ObjectToBoolean(starter._keyvaluestore._getdefault("Is24Hours", true)));
        if (_remind_time <= 0L) {
            dialog.setTimeTicks(DateTime.getNow());
        } else {
            // Formatting the stored time and parsing it again puts that time of day on today's
            // date, so the dialog shows the stored hours and minutes.
            dialog.setTimeTicks(DateTime.TimeParse(DateTime.Time(_remind_time)));
        }
        int result = dialog.Show(galaxy._localizer.Translate("Time to Remind"), galaxy._localizer.Translate("Select Time"),
                galaxy._localizer.Translate("Set"), galaxy._localizer.Translate("Cancel"), "",
                mostCurrent.activityBA, (Bitmap) Common.Null);
        if (result == DialogResponse.POSITIVE) {
            // Keep only the time-of-day part of the selected ticks
            _remind_time = DateTime.TimeParse(DateTime.Time(dialog.getTimeTicks()));
            mostCurrent._btntimepick.setText(BA.ObjectToCharSequence(DateTime.Time(_remind_time)));
        }
        return "";
    }

    /**
     * Brings the loading indicator to the front and shows it, then asks galaxy to refresh the
     * contacts; _update_search_results hides the indicator again.
     */
    public static String _btnupdatecontacts_click() throws Exception {
        if (mostCurrent._b4xloadingindicator1.IsInitialized()) {
            mostCurrent._b4xloadingindicator1._mbase.BringToFront();
            mostCurrent._b4xloadingindicator1._mbase.setEnabled(true);
            mostCurrent._b4xloadingindicator1._mbase.setVisible(true);
            mostCurrent._b4xloadingindicator1._show();
        }
        galaxy._refresh(mostCurrent.activityBA);
        return "";
    }

    /**
     * The sender is the close button of one chip. Tags are phone numbers, so the search finds a
     * button carrying the sender's tag; the sender itself always matches while its chip is in the
     * list. When two chips share a number, the first match in view order is removed.
     */
    public static String _close_click() throws Exception {
        ButtonWrapper sender = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        // Find the list item whose close button carries the same tag and remove it
        BA.IterableList views = mostCurrent._clv._sv.GetAllViewsRecursive();
        int size = views.getSize();
        for (int i = 0; i < size; i++) {
            B4XViewWrapper view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    views.Get(i));
            // Only buttons carry a number tag; labels and panels are skipped.
            if (view.getObjectOrNull() instanceof Button) {
                ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                        (Button) view.getObject());
                if (sender.getTag().equals(button.getTag())) {
                    // Maps the matched button back to its item index so the whole chip is removed.
                    mostCurrent._clv._removeat(mostCurrent._clv._getitemfromview(view));
                    return "";
                }
            }
        }
        return "";
    }

    public static String _clv_itemclick(int index, Object value) throws Exception {
        return "";
    }

    /**
     * Builds one recipient chip, 145 by 45 dip: a label with name and number, plus a close button
     * whose events use the prefix "close" and so reach _close_click. The label spans x 5 to 145
     * dip and the button x 100 to 145. The label's 40 dip right padding keeps the text clear of
     * the button lying over its right end.
     */
    public static PanelWrapper _clv_panel(String contactName, String contactNumber) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        LabelWrapper label = new LabelWrapper();
        ButtonWrapper closeButton = new ButtonWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        label.Initialize(mostCurrent.activityBA, "");
        closeButton.Initialize(mostCurrent.activityBA, "close");
        panel.setHeight(Common.DipToCurrent(45));
        panel.setWidth(Common.DipToCurrent(145));
        panel.setColor(galaxy._def_bgcolor);
        label.setColor(Colors.Gray);
        closeButton.setColor(Colors.Transparent);
        panel.AddView(label.getObject(), Common.DipToCurrent(5), 0, Common.DipToCurrent(140),
                Common.DipToCurrent(40));
        label.setPadding(new int[]{Common.DipToCurrent(5), Common.DipToCurrent(2), Common.DipToCurrent(40), 0});
        panel.AddView(closeButton.getObject(), Common.DipToCurrent(100), 0, Common.DipToCurrent(45),
                Common.DipToCurrent(40));
        label.setTextColor(Colors.LightGray);
        closeButton.setTextColor(Colors.LightGray);
        // Two lines, each prefixed with an icon glyph: name, then number
        label.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME())
                .Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61447)) + " ")).Pop()
                .Append(BA.ObjectToCharSequence(contactName)).Append(BA.ObjectToCharSequence("\n"))
                .Typeface(TypefaceWrapper.getFONTAWESOME())
                .Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(61589)))).Pop()
                .Append(BA.ObjectToCharSequence(" ")).Append(BA.ObjectToCharSequence(contactNumber)).PopAll().getObject()));
        closeButton.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS()).Size(22)
                .Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59691)))).PopAll().getObject()));
        // Rounded dark gray background: 5 dip corner radius, 1 dip light gray border.
        mostCurrent._label_background.Initialize2(Colors.DarkGray, Common.DipToCurrent(5), Common.DipToCurrent(1), Colors.LightGray);
        label.setBackground(mostCurrent._label_background.getObject());
        // The tag links the close button to its list item
        closeButton.setTag(contactNumber);
        return panel;
    }

    public static String _edtmsg_enterpressed() throws Exception {
        // Insert a space at the cursor instead of a line break
        int selectionStart = mostCurrent._edtmsg.getSelectionStart();
        // Example: text "hello" with the cursor at 5 becomes "hello " and the cursor moves to 6.
        mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(mostCurrent._edtmsg.getText()
                .substring(0, mostCurrent._edtmsg.getSelectionStart())
                + BA.ObjectToString(Character.valueOf(Common.Chr(32)))
                + mostCurrent._edtmsg.getText().substring(mostCurrent._edtmsg.getSelectionStart())));
        // The cursor goes after the inserted space, so typing goes on there
        mostCurrent._edtmsg.setSelectionStart(selectionStart + 1);
        return "";
    }

    /**
     * Called on every edit, from _ime_heightchanged, and once with empty strings at the end of
     * Activity_Create to place the views. For non-blank text the box grows to the measured text
     * height plus 25 dip while height plus 20 dip stays under 30% of the screen. Example: on a
     * 2000 px screen, a text measuring 100 px gives 120 < 600, so the height becomes 100 plus 25
     * dip. Blank text keeps the current height.
     */
    public static String _edtmsg_textchanged(String oldText, String newText) throws Exception {
        if (newText.trim().length() > 0) {
            // Grow the message box with its text, up to 30% of the screen height
            if (galaxy._stringutils.MeasureMultilineTextHeight(mostCurrent._edtmsg.getObject(), BA.ObjectToCharSequence(newText))
                    + Common.DipToCurrent(20) < Common.PerYToCurrent(30.0F, mostCurrent.activityBA)) {
                mostCurrent._edtmsg.setHeight(galaxy._stringutils.MeasureMultilineTextHeight(mostCurrent._edtmsg.getObject(),
                        BA.ObjectToCharSequence(newText)) + Common.DipToCurrent(25));
            }
            // The box bottom stays at _global_edtmsg_height, so a taller box grows upwards.
            mostCurrent._edtmsg.setTop(_global_edtmsg_height - mostCurrent._edtmsg.getHeight());
        }
        mostCurrent._edtmsg.setTop(_global_edtmsg_height - mostCurrent._edtmsg.getHeight());
        // Centres the send button on the box. Example: box top 900 and height 120, button height
        // 80: top = 900 + 60 - 40 = 920.
        mostCurrent._btnsend.setTop((int) (mostCurrent._edtmsg.getTop() + mostCurrent._edtmsg.getHeight() / 2.0
                - mostCurrent._btnsend.getHeight() / 2.0));
        // The more button stays on the same line as the send button.
        mostCurrent._btnmore.setTop(mostCurrent._btnsend.getTop());
        return "";
    }

    /**
     * Replaces the whole message with the given text; any text already typed is lost.
     */
    public static String _forward(String text) throws Exception {
        mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(text));
        return "";
    }

    /**
     * Starts the token request; the duration is in hours (3, 6 or 12 from
     * ResumableSub_send_realtime_location).
     */
    public static void _generate_access_token(int type) throws Exception {
        new ResumableSub_generate_access_token(null, type).resume(processBA, null);
    }

    /**
     * Token job results reach ResumableSub_generate_access_token through its WaitFor("jobdone").
     */
    public static void _jobdone(httpjob job) throws Exception {}
public static void  _activity_create(boolean _firsttime) throws Exception{
// Starts the create state machine. It can pause at permission requests, dialogs and once per
// contact, so activity_create returns before the screen is fully set up.
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
 // the toolbar's back arrow closes the screen
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Gives the current instance new, uninitialized wrappers for every view and helper field. Wrappers
 * for views in compose_design are bound when Activity_Create loads that layout.
 */
public static String  _globals() throws Exception{
mostCurrent._sv = new customlistview();
mostCurrent._edtmsg = new EditTextWrapper();
mostCurrent._btnsend = new ButtonWrapper();
mostCurrent._keyboard = new IME();
mostCurrent._runtimepermissions = new RuntimePermissions();
mostCurrent._menu_search1 = new searchview2();
mostCurrent._javahelper = new JavaObject();
mostCurrent._mapstore = new Map();
mostCurrent._bgdrawable = new ColorDrawable();
mostCurrent._clv = new customlistview();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._xlb = new XmlLayoutBuilder();
mostCurrent._rs_more = new RSPopupMenu();
mostCurrent._btnmore = new B4XViewWrapper();
mostCurrent._btnupdatecontacts = new ButtonWrapper();
mostCurrent._selectedmarker = new MapFragmentWrapper.MarkerWrapper();
mostCurrent._mapfragment1 = new MapFragmentWrapper();
mostCurrent._edtsearchlocation = new B4XViewWrapper();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._btndatepick = new ButtonWrapper();
mostCurrent._btntimepick = new ButtonWrapper();
mostCurrent._lbldatepick = new LabelWrapper();
mostCurrent._lbltimepick = new LabelWrapper();
mostCurrent._googlemap1 = new GoogleMapWrapper();
mostCurrent._lblsch = new LabelWrapper();
mostCurrent._b4xloadingindicator1 = new b4xloadingindicator();
mostCurrent._label_background = new ColorDrawable();
return "";
}
/**
 * Resets the static state of the process. _contactsindex stays a bare placeholder object until
 * searchview2's _setitems returns a real index.
 */
public static String  _process_globals() throws Exception{
_global_edtmsg_height = 0;
_flag_isdialogopen = false;
_remind_date = 0L;
_remind_time = 0L;
_contactutils = new contactsutils();
_contactsindex = new Object();
_contacts_list = new List();
return "";
}
 // the keyboard changed the screen's height: the message box and its buttons stay above it
public static String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
_global_edtmsg_height = _newheight;
// Passing the current text as both old and new text re-runs the layout without changing the
// message.
_edtmsg_textchanged(mostCurrent._edtmsg.getText(),mostCurrent._edtmsg.getText());
return "";
}
 // a contact picked in the search box becomes a chip; its value is the number it is sent to
public static String  _menu_search1_itemclick(Object _tstring) throws Exception{
searchview2._item _it;
// The argument is a searchview2 item, whatever its name; Title holds the contact name and Text the
// number.
_it = (searchview2._item)(_tstring);
// Each pick adds a new chip, so picking the same contact twice gives two chips and the message is
// sent twice to that number.
mostCurrent._clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_clv_panel(_it.Title,_it.Text).getObject())),(Object)(_it.Text));
return "";
}
/**
 * Enter is handled exactly like a click, so the object passed must also be a searchview2 item.
 */
public static String  _menu_search1_enterpressed(Object _tstring) throws Exception{
return _menu_search1_itemclick(_tstring);
}
/**
 * The ids match those added in Activity_Create: 2 favourites, 3 quick replies, 4 current location,
 * 5 real-time location, 6 schedule. Ids 4 and 5 exist only for a logged-in user with a username.
 * Ids 2 and 3 insert a stored list item, and quick replies fall back to four translated default
 * texts when the store has none. Always returns true.
 */
public static boolean  _rs_more_menuitemclick(int _itemid) throws Exception{
if (_itemid==2) { 
_show_dialog((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(starter._keyvaluestore._getdefault("favourites",Common.ArrayToList(new Object[]{}).getObject()))));
 }else if (_itemid==3) { 
_show_dialog((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(starter._keyvaluestore._getdefault("quick_replies",Common.ArrayToList(new Object[]{galaxy._localizer.Translate("I will call you later."),galaxy._localizer.Translate("I am busy right now."),galaxy._localizer.Translate("On my way."),galaxy._localizer.Translate("Thank you!")}).getObject()))));
 }else if (_itemid==4) { 
_send_current_location();
 }else if (_itemid==5) { 
_send_realtime_location();
 }else if (_itemid==6) { 
_sch_ind_sms_caller();
 };
return true;
}
/**
 * Starts the list picker; the chosen text is inserted later, when the user answers.
 */
public static void  _show_dialog(List _tmplist) throws Exception{
new ResumableSub_show_dialog(null,_tmplist).resume(processBA, null);
}
public static void  _send_current_location() throws Exception{
new ResumableSub_send_current_location(null).resume(processBA, null);
}
public static void  _send_realtime_location() throws Exception{
new ResumableSub_send_realtime_location(null).resume(processBA, null);
}
public static void  _sch_ind_sms_caller() throws Exception{
new ResumableSub_sch_ind_sms_caller(null).resume(processBA, null);
}
/**
 * Starts the schedule dialog and returns its wrapper at once, so a caller can WaitFor("complete")
 * on it and receive a boolean.
 */
public static Common.ResumableSubWrapper  _sch_ind_sms() throws Exception{
ResumableSub_sch_ind_sms rsub = new ResumableSub_sch_ind_sms(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
 // the send button shows whether the message is sent now or at the chosen date and time (then shown on lblsch)
public static String  _send_btn_sch_icon_upd() throws Exception{
// Makes sure the database and the sch_sms table exist, and lines up the schedule label with the
// message box.
_update_sch_sms_bar();
// Both values have to be set. Example: a date chosen with time still 0 keeps the plain send arrow
// and hides the label.
if (_remind_date>0 && _remind_time>0) { 
mostCurrent._btnsend.setText(BA.ObjectToCharSequence("⏰"));
mostCurrent._lblsch.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("Scheduled")+" "+DateTime.Date(_remind_date)+" "+DateTime.Time(_remind_time)));
mostCurrent._lblsch.setVisible(true);
 }else {
mostCurrent._btnsend.setText(BA.ObjectToCharSequence("➤"));
mostCurrent._lblsch.setVisible(false);
 };
return "";
}
 // the send button carries the SIM subscription chosen for sending (KVS default_sim_subscription_id)
public static String  _send_btn_sub_id_upd() throws Exception{
// With no stored subscription the tag becomes an empty string.
mostCurrent._btnsend.setTag(starter._keyvaluestore._getdefault("default_sim_subscription_id",""));
_send_btn_sch_icon_upd();
return "";
}
 // long press on Send: the schedule dialog, as the "Schedule a message" item
public static class ResumableSub_btnSend_LongClick extends ResumableSub_sch_ind_sms_caller {
/**
 * Adds no fields or steps of its own; it runs the schedule-caller state machine unchanged.
 */
public ResumableSub_btnSend_LongClick(compose_sms parent) {
super(parent);
}
}
 // Send: an empty message or no recipient is refused; with a date and time chosen the message waits in sch_sms for starter's scheduler, else it is sent now to each recipient
public static class ResumableSub_btnSend_Click extends BA.ResumableSub {
public ResumableSub_btnSend_Click(compose_sms parent) {
this.parent = parent;
}
compose_sms parent;
String _msg = "";
boolean _result = false;
long _send_time = 0L;

/**
 * State 0 checks the message and recipients, then asks for the SEND_SMS permission. State 1 runs
 * when the permission result arrives.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_msg = mostCurrent._edtmsg.getText().trim();
// Empty or whitespace-only text ends the send; no permission is requested.
if (_msg.length()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Message cannot be empty.")),Common.True);
return;
 };
if (mostCurrent._clv._getsize()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select contact or write telephone number")),Common.True);
return;
 };
// The permission result is raised later as an event, so waiting after the request still receives
// it.
starter._runtimepermissions.CheckAndRequest(processBA,"android.permission.SEND_SMS");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
// result[1] is the granted flag from onRequestPermissionsResult. The permission name in result[0]
// is not checked.
_result = (Boolean) result[1];
if (_result==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Permission required to send SMS")),Common.True);
return;
 };
 // unregistered users get a suffix three days after install (as in send_msg_individual)
if (Common.Abs(BA.ObjectToNumber(starter._keyvaluestore._getdefault("apk_install_time",DateTime.getNow()))-DateTime.getNow()) > DateTime.TicksPerDay*3 && 0==BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered",Integer.valueOf(0))) && 0==BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered2",Integer.valueOf(0)))) { 
_msg = _msg+galaxy._unreg_birthday_msg_txt;
 };
if (_remind_date>0 && _remind_time>0) { 
// Joins the date part of _remind_date with the time part of _remind_time into one tick value.
_send_time = DateTime.DateTimeParse(DateTime.Date(_remind_date),DateTime.Time(_remind_time));
for (int _i = 0; _i < mostCurrent._clv._getsize(); _i++) {
// One row per recipient with sent = 0. Example: three chips give three rows with the same text and
// send time.
starter._database.ExecNonQuery2("INSERT INTO sch_sms (number, msg, send_time, sent) VALUES (?, ?, ?, 0)",Common.ArrayToList(new Object[]{mostCurrent._clv._getvalue(_i),_msg,_send_time}));
}
// Runs starter's scheduler so the new rows are picked up.
starter._scheduler(false);
Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Message scheduled")),Common.True);
// Clears the choice, so the next message is sent at once unless a new date and time are chosen.
_remind_date = 0L;
_remind_time = 0L;
_send_btn_sch_icon_upd();
 }else {
for (int _i = 0; _i < mostCurrent._clv._getsize(); _i++) {
// Each recipient gets its own send, stamped with the current time.
galaxy._send_sms(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._clv._getvalue(_i)),_msg,DateTime.getNow(),Common.False);
}
Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Message sent")),Common.True);
 };
// Both paths clear the text and the recipients afterwards.
mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(""));
mostCurrent._clv._clear();
return;
        }
        }
    }
}
    /**
     * Lets the user pick one entry from the given list and inserts it into the message. When there
     * is no selection it goes at the start, otherwise at the cursor. Cancel leaves the text
     * unchanged.
     */
    public static class ResumableSub_show_dialog extends BA.ResumableSub {
public ResumableSub_show_dialog(com.sytenia.smart_reminder_n_notifier.compose_sms parent,anywheresoftware.b4a.objects.collections.List _tmplist) {
this.parent = parent;
this._tmplist = _tmplist;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
anywheresoftware.b4a.objects.collections.List _tmplist;
int _index2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// -1 means no item is preselected, and true lets the user cancel the list.
anywheresoftware.b4a.keywords.Common.InputListAsync(_tmplist,BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Select an Item")),-1,processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
// result[0] is the chosen index, or DialogResponse.CANCEL.
_index2 = (Integer) result[0];
if (true) break;

case 1:
this.state = 10;
if (_index2!=DialogResponse.CANCEL) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// A selection start of -1 means the box has no cursor, so the text is inserted at position 0.
if (parent.mostCurrent._edtmsg.getSelectionStart()==-1) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._insertat(parent.mostCurrent.activityBA,parent.mostCurrent._edtmsg.getText(),BA.ObjectToString(_tmplist.Get(_index2)),(int) (0))));
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._insertat(parent.mostCurrent.activityBA,parent.mostCurrent._edtmsg.getText(),BA.ObjectToString(_tmplist.Get(_index2)),parent.mostCurrent._edtmsg.getSelectionStart())));
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Opens a dialog with the map layout and waits for the map. It asks for fine location and, when
 * granted, shows the user's own position on the map. It then places a draggable marker from a GPS
 * fix, the last known location, or galaxy's fixed coordinates. After the dialog closes with OK and
 * a marker exists, it inserts a link with the marker's coordinates at the cursor.
 */
public static class ResumableSub_send_current_location extends BA.ResumableSub {
public ResumableSub_send_current_location(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
b4xdialog _dialog = null;
B4XViewWrapper _pnl = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _static_box = null;
String _permission = "";
boolean _result = false;
LocationWrapper _location1 = null;
anywheresoftware.b4a.objects.collections.List _loc = null;
int _res = 0;
String _msg = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _dialog = new b4xdialog();
                        _dialog._initialize(mostCurrent.activityBA,
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        mostCurrent._activity.getObject()));
                        _pnl = new B4XViewWrapper();
                        _pnl = mostCurrent._xui.CreatePanel(processBA, "");
                        _pnl.SetLayoutAnimated((int) (0), (int) (0), (int) (0),
                                Common.PerXToCurrent(80f, mostCurrent.activityBA),
                                Common.PerYToCurrent(80f, mostCurrent.activityBA));
                        // The layout has to be loaded before the search field below is styled.
                        _pnl.LoadLayout("static_location_map", mostCurrent.activityBA);
                        // dark gray background with a gray rounded border
                        mostCurrent._edtsearchlocation.SetColorAndBorder(Colors.DarkGray, Common.DipToCurrent(1),
                                Colors.Gray, Common.DipToCurrent((int) (5)));
                        mostCurrent._edtsearchlocation.setEditTextHint(BA.ObjectToCharSequence(
                                galaxy._localizer.Translate("Search for places here")));
                        // Set before the dialog shows, so back is refused until state 36 clears
                        // it.
                        _flag_isdialogopen = true;
                        _static_box = new Common.ResumableSubWrapper();
                        // Shows the dialog and keeps its completion wrapper; state 24 waits on
                        // that wrapper after the marker is placed.
                        _static_box = _dialog._showcustom(_pnl, galaxy._localizer.Translate("Okay"), "",
                                galaxy._localizer.Translate("Cancel"));
                        // The map can be read only after this ready event; state 33 continues from
                        // there.
                        Common.WaitFor("mapfragment1_ready", processBA, this, null);
                        this.state = 33;
                        return;

                    case 1:
                        this.state = 6;
                        // Without permission the map only logs, but the marker steps still run.
                        if (_result) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 5;
                        continue;

                    case 3:
                        this.state = 6;
                        mostCurrent._googlemap1.setMyLocationEnabled(true);
                        continue;

                    case 5:
                        this.state = 6;
                        Common.LogImpl("572351768", "No permission!", 0);
                        continue;

                    case 6:
                        this.state = 9;
                        // The tracker is shared through looper and is initialized once, with the
                        // event prefix "gps".
                        if (!looper._gpstracker.IsInitialized()) {
                            this.state = 8;
                        }
                        continue;

                    case 8:
                        this.state = 9;
                        looper._gpstracker.Initialize("gps");
                        continue;

                    case 9:
                        this.state = 24;
                        if (looper._gpstracker.getGPSEnabled()) {
                            this.state = 11;
                            continue;
                        }
                        this.state = 13;
                        continue;

                    case 11:
                        this.state = 24;
                        // Asks for updates with no minimum time or distance; only the first fix,
                        // received in state 35, is used here.
                        looper._gpstracker.Start(processBA, 0L, 0.0F);
                        Common.WaitFor("gps_locationchanged", processBA, this, null);
                        this.state = 35;
                        return;

                    case 13:
                        // GPS is off: fall back to the last known location
                        this.state = 14;
                        // Event prefix "es". A null provider is passed to the last-location
                        // lookup.
                        looper._locationfinder.Initialize(processBA, "es");
                        _loc = new List();
                        _loc = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                looper._locationfinder.findLastLocation(BA.ObjectToString(Common.Null)));
                        continue;

                    case 14:
                        this.state = 23;
                        if (_loc.IsInitialized()) {
                            this.state = 16;
                        }
                        continue;

                    case 16:
                        this.state = 17;
                        continue;

                    case 17:
                        this.state = 22;
                        // More than four entries are needed before items 2 and 3 are read;
                        // otherwise the fixed coordinates are used.
                        if (_loc.getSize() > 4) {
                            this.state = 19;
                            continue;
                        }
                        this.state = 21;
                        continue;

                    case 19:
                        // items 2 and 3 hold latitude and longitude
                        this.state = 22;
                        mostCurrent._selectedmarker = mostCurrent._googlemap1.AddMarker(
                                BA.ObjectToNumber(_loc.Get((int) (2))),
                                BA.ObjectToNumber(_loc.Get((int) (3))),
                                galaxy._localizer.Translate("Selected location"));
                        continue;

                    case 21:
                        this.state = 22;
                        mostCurrent._selectedmarker = mostCurrent._googlemap1.AddMarker(galaxy._jamshoro_lat,
                                galaxy._jamshoro_long,
                                galaxy._localizer.Translate("Selected location"));
                        continue;

                    case 22:
                        this.state = 23;
                        mostCurrent._selectedmarker.setDraggable(true);
                        mostCurrent._selectedmarker.setInfoWindowShown(true);
                        continue;

                    case 23:
                        this.state = 24;
                        continue;

                    case 24:
                        this.state = 25;
                        // Only the completion of this dialog's wrapper resumes the sub, in state
                        // 36.
                        Common.WaitFor("complete", processBA, this, _static_box);
                        this.state = 36;
                        return;

                    case 25:
                        this.state = 32;
                        // Any result other than OK ends the sub with the message unchanged.
                        if (_res == DialogResponse.POSITIVE) {
                            this.state = 27;
                        }
                        continue;

                    case 27:
                        this.state = 28;
                        continue;

                    case 28:
                        this.state = 31;
                        // The marker field starts uninitialized from _globals and is initialized
                        // only by AddMarker.
                        if (!mostCurrent._selectedmarker.IsInitialized()) {
                            this.state = 30;
                        }
                        continue;

                    case 30:
                        this.state = 31;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate(
                                "No location is selected, click on a place in map to select location")), true);
                        return;

                    case 31:
                        this.state = 32;
                        // The link text is a translated sentence with the username, then the
                        // latitude, longitude and time zone offset as link parameters.
                        _msg = galaxy._localizer.translateWithArgs(
                                "User {1} has shared a location with you. To view location, visit: ",
                                Common.ArrayToList(new Object[]{starter._keyvaluestore._getdefault("Logged_username", "")}))
                                + "https://www.location-share.example/common/v2.php?lat="
                                + BA.NumberToString(mostCurrent._selectedmarker.getPosition().getLatitude())
                                + "&lng=" + BA.NumberToString(mostCurrent._selectedmarker.getPosition().getLongitude())
                                + "&tz=" + BA.NumberToString(DateTime.getTimeZoneOffset());
                        // insert the link at the cursor position of the message box
                        mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(galaxy._insertat(mostCurrent.activityBA,
                                mostCurrent._edtmsg.getText(), _msg, mostCurrent._edtmsg.getSelectionStart())));
                        continue;

                    case 32:
                        this.state = -1;
                        continue;

                    case 33:
                        this.state = 1;
                        // GetMap is called only now, after the ready event.
                        mostCurrent._googlemap1 = mostCurrent._mapfragment1.GetMap();
                        starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.ACCESS_FINE_LOCATION");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 34;
                        return;

                    case 34:
                        this.state = 1;
                        // State 1 then reads _result to decide whether to show the user's own
                        // location.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;

                    case 35:
                        this.state = 24;
                        // The first GPS fix becomes the marker; the flow then goes on to wait for
                        // the dialog.
                        _location1 = (LocationWrapper) result[0];
                        mostCurrent._selectedmarker = mostCurrent._googlemap1.AddMarker(_location1.getLatitude(),
                                _location1.getLongitude(),
                                galaxy._localizer.Translate("Selected location"));
                        mostCurrent._selectedmarker.setDraggable(true);
                        mostCurrent._selectedmarker.setInfoWindowShown(true);
                        continue;

                    case 36:
                        this.state = 25;
                        // The dialog result code; the open flag is cleared whichever button closed
                        // it.
                        _res = (Integer) result[0];
                        _flag_isdialogopen = false;
                        continue;

                    default:
                        continue;
                }
            }
        }
}
/**
 * Shows a location disclosure message when fine location is not yet granted, then requests it.
 * Once it is granted, the user picks a duration of 3, 6 or 12 hours and a token request is started
 * for it. A permission refusal shows a toast instead.
 */
public static class ResumableSub_send_realtime_location extends BA.ResumableSub {
public ResumableSub_send_realtime_location(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
int _result2 = 0;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.objects.collections.List _options = null;
int _index2 = 0;
int _duration = 0;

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
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._runtimepermissions.Check("android.permission.ACCESS_FINE_LOCATION"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Shown only when the permission is missing. Whichever button closes it, the permission request
// follows in state 4.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("This app collects location data to enable location sharing feature, even when the app is closed or not in use. And this location data will be shared with anyone through the link generated. Your location will automatically stop sharing after specified time. You can also see a warning message on main screen of this app, from where you can stop sharing your location at anytime.")),BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Warning")),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 35;
return;
case 35:
this.state = 4;
_result2 = (Integer) result[0];
 if (true) break;

case 4:
this.state = 5;
parent.mostCurrent._starter._runtimepermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 36;
return;
case 36:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 5:
this.state = 32;
// The name is checked because any permission result resumes this wait.
if (_permission.equals("android.permission.ACCESS_FINE_LOCATION") && _result) { 
this.state = 7;
}else {
this.state = 31;
}if (true) break;

case 7:
this.state = 8;
_options = new anywheresoftware.b4a.objects.collections.List();
// Index 0 gives 3 hours, 1 gives 6 and 2 gives 12 (states 11 to 25). Example: picking "6 Hours"
// returns 1, so _duration becomes 6.
_options = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._galaxy._localizer.Translate("3 Hours"),parent.mostCurrent._galaxy._localizer.Translate("6 Hours"),parent.mostCurrent._galaxy._localizer.Translate("12 Hours")});
anywheresoftware.b4a.keywords.Common.InputListAsync(_options,BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Select duration for which the location will be shared")),0,processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 37;
return;
case 37:
this.state = 8;
_index2 = (Integer) result[0];
if (true) break;

case 8:
this.state = 29;
// Cancel skips the token request; the GPS toast in state 29 still shows.
if (_index2!=DialogResponse.CANCEL) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_duration = (int) (0);
if (true) break;

case 11:
this.state = 16;
if (_index2==0) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 16;
_duration = (int) (3);
if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (_index2==1) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
_duration = (int) (6);
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
if (_index2==2) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 28;
_duration = (int) (12);
if (true) break;

case 28:
this.state = 29;
// The token request runs as its own resumable sub. This one goes on without waiting, so the toast
// shows while the request is still pending.
_generate_access_token(_duration);
 if (true) break;

case 29:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Please enable GPS to share more more accurate location, otherwise network location will be shared, which is an approximate location.")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Permission required to get you current location")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 32:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Opens the database through galaxy when starter's is not initialized, creates the tables when
 * sch_sms is missing, then aligns the schedule label with the top of the message box.
 */
public static String  _update_sch_sms_bar() throws Exception{
if (mostCurrent._starter._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._galaxy._init_sql(mostCurrent.activityBA);
 };
if (mostCurrent._galaxy._tableexists(mostCurrent.activityBA,mostCurrent._starter._database,"sch_sms")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._create_db();
 };
mostCurrent._lblsch.setTop(mostCurrent._edtmsg.getTop());
return "";
}
/**
 * Gives the search view a new item list and keeps the index it returns. It then hides, disables
 * and sends back the loading indicator that _btnupdatecontacts_click showed. The list is not
 * written to the key-value store here.
 */
public static String  _update_search_results(anywheresoftware.b4a.objects.collections.List _results) throws Exception{
_contactsindex = mostCurrent._menu_search1._setitems(_results);
if (mostCurrent._b4xloadingindicator1.IsInitialized()) { 
mostCurrent._b4xloadingindicator1._hide();
mostCurrent._b4xloadingindicator1._mbase.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xloadingindicator1._mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b4xloadingindicator1._mbase.SendToBack();
 };
return "";
}
/**
 * Wraps the menu and raises activity_createmenu when that sub exists, returning true; otherwise
 * returns false.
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
 * Inserts one message into the system SMS draft store with address, body, thread id and the
 * current time in milliseconds, sent as a string.
 */
public void  add_draft(String _add,String _msg,String _thr) {
final ContentValues _values = new ContentValues();
_values.put("address", _add);
_values.put("body", _msg);
_values.put("date", String.valueOf(System.currentTimeMillis()));
// type 3 marks the message as a draft
_values.put("type", "3");
_values.put("thread_id", _thr);
getContentResolver().insert(Uri.parse("content://sms/draft"), _values);
}

/**
 * Waits for the schedule dialog's boolean result and refreshes the send button only when it is
 * true.
 */
public static class ResumableSub_sch_ind_sms_caller extends BA.ResumableSub {
public ResumableSub_sch_ind_sms_caller(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
boolean _completed = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// _sch_ind_sms runs until its own dialog wait and returns its wrapper; this sub then waits for
// that wrapper's completion in state 5.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _sch_ind_sms());
this.state = 5;
return;

case 1:
this.state = 4;
if (_completed) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// the schedule dialog was confirmed, refresh the send button icon
_send_btn_sch_icon_upd();
 if (true) break;

case 4:
this.state = -1;
 if (true) break;

case 5:
this.state = 1;
// The boolean passed to ReturnFromResumableSub by ResumableSub_sch_ind_sms.
_completed = (Boolean) result[0];
 if (true) break;
}
}

}
}

/**
 * Shows a dialog with the date/time picker layout. The buttons show the current choices or
 * prompts. The sub waits for Set or Cancel and returns true only when Set is pressed with both a
 * date and a time chosen. The picker buttons store their choices in _remind_date and _remind_time
 * as soon as each is set, so Cancel does not undo them.
 */
public static class ResumableSub_sch_ind_sms extends BA.ResumableSub {
public ResumableSub_sch_ind_sms(com.sytenia.smart_reminder_n_notifier.compose_sms parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
B4XViewWrapper _pnl = null;
b4xdialog _dia = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_pnl = new B4XViewWrapper();
_pnl = mostCurrent._xui.CreatePanel(processBA,"");
// Starts at 90% of the screen width and 86 dip high; state 11 later sets the height to fit the
// picker buttons.
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(90,mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56+30)));
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The picker labels and buttons styled below come from this layout, so it must load first.
_pnl.LoadLayout("DateTimePicker",mostCurrent.activityBA);
_dia = new b4xdialog();
_dia._initialize(mostCurrent.activityBA,(B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject())));
mostCurrent._lbldatepick.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("Date to Remind")));
mostCurrent._lbltimepick.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("Time to Remind")));
mostCurrent._lbldatepick.setTextColor(galaxy._def_label_textcolor);
mostCurrent._lbltimepick.setTextColor(galaxy._def_label_textcolor);
galaxy._set_datetime_format(mostCurrent.activityBA);
 if (true) break;

case 1:
this.state = 6;
if (_remind_date>0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._btndatepick.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_remind_date)));
 if (true) break;

case 5:
this.state = 6;
mostCurrent._btndatepick.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Date")));
 if (true) break;

case 6:
this.state = 11;
if (_remind_time>0) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
mostCurrent._btntimepick.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_remind_time)));
 if (true) break;

case 10:
this.state = 11;
mostCurrent._btntimepick.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Time")));
 if (true) break;

case 11:
this.state = 12;
// Height reaches the bottom of the time button plus 5 dip. Example: top 40 dip and height 40 dip
// give 85 dip.
_pnl.setHeight((int) (mostCurrent._btntimepick.getTop()+mostCurrent._btntimepick.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_flag_isdialogopen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _dia._show(_pnl,galaxy._localizer.Translate("Set"),"",galaxy._localizer.Translate("Cancel")));
this.state = 22;
return;

case 12:
this.state = 21;
if (_result==DialogResponse.POSITIVE) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 20;
// Example: Set with a date but no time shows the toast and returns false.
if (_remind_time!=0 && _remind_date!=0) { 
this.state = 19;
}else {
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Date and Time First")),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 22:
this.state = 12;
// result[0] is the dialog response code; the open flag is cleared for every response.
_result = (Integer) result[0];
_flag_isdialogopen = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;
}
}

}
}

/**
 * Shows a progress dialog and posts the logged email and the duration to the token service. It
 * parses the JSON reply: code 192 with a token saves the token with its duration and inserts a
 * viewing link at the cursor. Any other code shows the reply's error field, when there is one.
 * State 22 always releases both job references and hides the progress dialog.
 */
public static class ResumableSub_generate_access_token extends BA.ResumableSub {
public ResumableSub_generate_access_token(com.sytenia.smart_reminder_n_notifier.compose_sms parent,int _duration) {
this.parent = parent;
this._duration = _duration;
}
com.sytenia.smart_reminder_n_notifier.compose_sms parent;
int _duration;
httpjob _get_token_job = null;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _tmp = null;
String _msg = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(galaxy._localizer.Translate("connecting to server...")));
// Sleep(0) gives the UI a turn so the progress dialog appears before the request is built in state
// 23.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 23;
return;

case 1:
this.state = 22;
// A failed job, or one with another name, goes straight to cleanup.
if (_j._success && _j._jobname.equals("get_token_job")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_json.Initialize(_j._getstring());
_tmp = new anywheresoftware.b4a.objects.collections.Map();
_tmp = _json.NextObject();
 if (true) break;

case 4:
this.state = 21;
if (_tmp.ContainsKey((Object)("code"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 20;
// Only this code value counts as success; any other code takes the error branch.
if (192==BA.ObjectToNumber(_tmp.Get((Object)("code")))) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
if (_tmp.ContainsKey((Object)("token"))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Stores the token together with the chosen duration in hours.
galaxy._savetoken(mostCurrent.activityBA,BA.ObjectToString(_tmp.Get((Object)("token"))),_duration);
// Link parameters are the logged email and the token (URL-encoded) and the device's time zone offset
// in hours, e.g. 5.5 for UTC+05:30.
_msg = galaxy._localizer.translateWithArgs("User {1} has shared his/ her location with you. To view location, visit: ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{starter._keyvaluestore._getdefault("Logged_username","")}))+"https://www.reminder-service.example/common/v.php?email="+galaxy._stringutils.EncodeUrl(BA.ObjectToString(starter._keyvaluestore._getdefault("Logged_email","")),"UTF8")+"&token="+galaxy._stringutils.EncodeUrl(BA.ObjectToString(_tmp.Get((Object)("token"))),"UTF8")+"&tz="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset());
// insert the shared link at the cursor position
mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(galaxy._insertat(mostCurrent.activityBA,mostCurrent._edtmsg.getText(),_msg,mostCurrent._edtmsg.getSelectionStart())));
 if (true) break;

case 13:
this.state = 20;
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 19;
if (_tmp.ContainsKey((Object)("error"))) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_tmp.Get((Object)("error"))),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = -1;
_j._release();
_get_token_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 23:
this.state = 1;
_get_token_job = new httpjob();
_get_token_job._initialize(processBA,"get_token_job",compose_sms.getObject());
_get_token_job._post("https://www.reminder-service.example/common/generate_token.php",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("email"),starter._keyvaluestore._getdefault("Logged_email",""),(Object)("duration"),(Object)(_duration),(Object)("Content-Type"),(Object)("application/json")}),(anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))));
// The job is passed as the sender, so only this job's jobdone resumes the sub, in state 24.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_get_token_job));
this.state = 24;
return;

case 24:
this.state = 1;
// result[0] is the finished job, read in state 1.
_j = (httpjob) result[0];
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
 if (true) break;
}
}

}
}

    /**
     * First asks checker to read contacts if its list is empty. It then loads compose_design,
     * applies the theme and styles the message box, and makes sure the contacts permission is
     * granted. Next it builds the placeholder and search view, fills the contacts index from the
     * store or from the device, and fills the popup. On API 22 and later it chooses a default SIM,
     * and it finishes by sizing the bottom bar. Fields hold loop counters and values across waits,
     * since every wait returns from resume.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        BA.IterableList contactsGroup;
        BA.IterableList phonesGroup;
        int contactsCount;
        int phonesCount;
        int contactIndex;
        int phoneIndex;
        String _permission = "";
        boolean _result = false;
        PanelWrapper _tmp_panel = null;
        LabelWrapper _tmp_arrow = null;
        LabelWrapper _tmp_txt = null;
        LabelWrapper _tmp_face = null;
        List _items = null;
        contactsutils._cucontact _c = null;
        contactsutils._cuphone _phone = null;
        searchview2._item _it = null;
        List _sim_slots = null;
        int _index1 = 0;
        String _subsription_string = "";
        compose_sms parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(compose_sms parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // Cases that break instead of continue leave the switch and reach the
                        // return at the end of the loop, ending this resume call. Cases that wait
                        // set state first, so the next call goes on at the right case.
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (!checker._contacts_list.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The read is queued for checker and not waited for; the rest of create
                        // goes on at once.
                        Common.CallSubDelayed(processBA, checker.getObject(), "read_contacts");
                        continue;
                    case 4:
                        state = 5;
                        // The layout binds the view fields used from here on.
                        mostCurrent._activity.LoadLayout("compose_design", mostCurrent.activityBA);
                        continue;
                    case 5:
                        state = 10;
                        if (starter._keyvaluestore.IsInitialized()
                                && BA.ObjectToBoolean(starter._keyvaluestore._getdefault("dark_theme", true))) {
                            state = 7;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 7:
                        // dark theme
                        state = 10;
                        mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._xlb.GetDrawable("ic_action_arrow_back_d"));
                        mostCurrent._toolbar.setColor(galaxy._toolbar_default_bg_color);
                        mostCurrent._activity.setColor(galaxy._def_bgcolor);
                        mostCurrent._toolbar.setPopupTheme(1);
                        continue;
                    case 9:
                        // light theme
                        state = 10;
                        mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._xlb.GetDrawable("ic_action_arrow_back_l"));
                        mostCurrent._toolbar.setColor(galaxy._toolbar_default_bg_color_light);
                        mostCurrent._activity.setColor(galaxy._def_bgcolor_light);
                        mostCurrent._toolbar.setPopupTheme(2);
                        continue;
                    case 10:
                        state = 11;
                        mostCurrent._toolbar.InitMenuListener();
                        mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(galaxy._localizer.Translate("Compose")));
                        mostCurrent._bgdrawable.Initialize2(galaxy._def_conversation_sendedittext_bgcolor,
                                Common.DipToCurrent(20), 0, Colors.Transparent);
                        mostCurrent._edtmsg.setBackground(mostCurrent._bgdrawable.getObject());
                        mostCurrent._edtmsg.setTextColor(galaxy._def_conversation_sendedittext_textcolor);
                        mostCurrent._edtmsg.setHintColor(galaxy._def_conversation_sendedittext_hintcolor);
                        mostCurrent._edtmsg.setHint(galaxy._localizer.Translate("Type a message"));
                        mostCurrent._edtmsg.setPadding(new int[]{Common.DipToCurrent(15), Common.DipToCurrent(1),
                                Common.DipToCurrent(50), Common.DipToCurrent(1)});
                        mostCurrent._btnsend.setColor(Colors.Transparent);
                        // The buttons start level with the box; state 94 sizes and places them
                        // again.
                        mostCurrent._btnsend.setTop(mostCurrent._edtmsg.getTop());
                        mostCurrent._btnmore.setTop(mostCurrent._btnsend.getTop());
                        mostCurrent._btnmore.setColor(Colors.Transparent);
                        mostCurrent._btnmore.setTextColor(0xFF868F96);
                        mostCurrent._sv._asview().setColor(Colors.Transparent);
                        mostCurrent._sv._sv.setColor(Colors.Transparent);
                        mostCurrent._sv._animationduration = 0;
                        continue;
                    case 11:
                        state = 18;
                        if (!starter._runtimepermissions.Check("android.permission.READ_CONTACTS")) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        // The result arrives in state 95, which stores the name and flag and moves
                        // on to state 14.
                        starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.READ_CONTACTS");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 95;
                        break;
                    case 14:
                        state = 17;
                        // Only a refused READ_CONTACTS leads to state 16; any other result goes
                        // on.
                        if (_permission.equals("android.permission.READ_CONTACTS") && !_result) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(galaxy._localizer.Translate("Permisison required to read contacts")),
                                BA.ObjectToCharSequence(galaxy._localizer.Translate("Contacts Permission")), processBA);
                        Common.CallSubDelayed2(processBA, main.getObject(), "request_for_single_permission",
                                "contacts_read");
                        // Sleep(0) lets the message box and the queued call to main be posted
                        // before state 96 finishes the activity.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 96;
                        break;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 19;
                        // The prefix "ime" routes keyboard height changes to _ime_heightchanged.
                        mostCurrent._keyboard.Initialize("ime");
                        mostCurrent._keyboard.AddHeightChangedEvent(mostCurrent.activityBA);
                        // placeholder panel shown above the contacts list
                        _tmp_panel = new PanelWrapper();
                        _tmp_panel.Initialize(mostCurrent.activityBA, "");
                        _tmp_panel.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
                        _tmp_arrow = new LabelWrapper();
                        _tmp_txt = new LabelWrapper();
                        _tmp_face = new LabelWrapper();
                        _tmp_arrow.Initialize(mostCurrent.activityBA, "");
                        _tmp_txt.Initialize(mostCurrent.activityBA, "");
                        _tmp_face.Initialize(mostCurrent.activityBA, "");
                        _tmp_panel.AddView(_tmp_arrow.getObject(), 0, Common.DipToCurrent(50),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(40));
                        _tmp_panel.AddView(_tmp_txt.getObject(), 0, Common.DipToCurrent(110),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(80));
                        _tmp_panel.AddView(_tmp_face.getObject(), 0, Common.DipToCurrent(200),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(100));
                        _tmp_arrow.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                                .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                .Color(Colors.White).Size(30).Typeface(TypefaceWrapper.getFONTAWESOME())
                                .Append(BA.ObjectToCharSequence(Common.Chr(61606))).PopAll().getObject()));
                        _tmp_txt.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                                .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                .Color(Colors.Gray).Size(20)
                                .Append(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select contact or write telephone number")))
                                .PopAll().getObject()));
                        _tmp_face.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                                .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                .Color(Colors.Yellow).Size(50).Typeface(TypefaceWrapper.getFONTAWESOME())
                                .Append(BA.ObjectToCharSequence(Common.Chr(62074))).PopAll().getObject()));
                        _tmp_panel.setHeight(Common.DipToCurrent(180));
                        _tmp_panel.setColor(galaxy._def_bgcolor);
                        mostCurrent._sv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _tmp_panel.getObject()), 0);
                        _contactutils._initialize(processBA);
                        _contacts_list.Initialize();
                        mostCurrent._javahelper.InitializeContext(processBA);
                        mostCurrent._mapstore.Initialize();
                        mostCurrent._clv._getbase().SetColorAndBorder(galaxy._def_bgcolor, 0, 0, 0);
                        mostCurrent._clv._sv.SetColorAndBorder(galaxy._def_bgcolor, 0, 0, 0);
                        // Leaves a 45 dip strip under the toolbar, which state 94 gives to the
                        // update-contacts button.
                        mostCurrent._clv._asview().setTop(Common.DipToCurrent(45) + mostCurrent._toolbar.getHeight());
                        mostCurrent._clv._sv.getScrollViewInnerPanel().setColor(Colors.Transparent);
                        mostCurrent._edtmsg.setSingleLine(false);
                        _items = new List();
                        _items.Initialize();
                        mostCurrent._menu_search1._initialize(mostCurrent.activityBA, compose_sms.getObject(),
                                "menu_search1");
                        // Until the keyboard reports a height, the message box sits at the bottom
                        // of the screen.
                        _global_edtmsg_height = Common.PerYToCurrent(100.0F, mostCurrent.activityBA);
                        continue;
                    case 19:
                        state = 50;
                        // A stored list is reused (state 21). Otherwise, with permission, the
                        // index is built from the device (states 31 to 48).
                        if (starter._keyvaluestore._containskey("contacts_list")) {
                            state = 21;
                            continue;
                        }
                        state = 31;
                        continue;
                    case 21:
                        state = 22;
                        // Only the list is read from the store; the index is rebuilt from it.
                        _contactsindex = mostCurrent._menu_search1._setitems((List) AbsObjectWrapper.ConvertToWrapper(
                                new List(), (java.util.List) starter._keyvaluestore._get("contacts_list")));
                        continue;
                    case 22:
                        state = 29;
                        // Without a stored timestamp no refresh is triggered.
                        if (starter._keyvaluestore._containskey("contacts_list_updated")) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 28;
                        // refresh when the stored contacts list is older than one day (in ms)
                        if (Common.Abs(DateTime.getNow() - BA.ObjectToNumber(starter._keyvaluestore._getdefault(
                                "contacts_list_updated", DateTime.getNow()))) > DateTime.TicksPerDay) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        galaxy._refresh(mostCurrent.activityBA);
                        continue;
                    case 28:
                        state = 29;
                        continue;
                    case 29:
                        state = 50;
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 49;
                        // Without the contacts permission no index is built and the search starts
                        // empty.
                        if (starter._runtimepermissions.Check("android.permission.READ_CONTACTS")) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        Common.ProgressDialogShow(mostCurrent.activityBA,
                                BA.ObjectToCharSequence(galaxy._localizer.Translate("Building contacts index...")));
                        continue;
                    case 35:
                        state = 48;
                        // States 97 to 101 form two nested loops: 97 tests the contact index, 37
                        // sleeps, 38 reads the contact's phones, 100 tests the phone index, 41 to
                        // 46 add one item per phone, 101 steps to the next phone and 98 to the
                        // next contact. Example: a contact with two numbers gives two items with
                        // the same title.
                        contactsGroup = _contactutils._findallcontacts(true);
                        contactIndex = 0;
                        contactsCount = contactsGroup.getSize();
                        state = 97;
                        continue;
                    case 37:
                        state = 38;
                        // Sleep(0) once per contact gives the UI a turn, so the progress dialog
                        // can draw during a long build.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 99;
                        break;
                    case 38:
                        state = 47;
                        phonesGroup = _contactutils._getphones(_c.Id);
                        phoneIndex = 0;
                        phonesCount = phonesGroup.getSize();
                        state = 100;
                        continue;
                    case 40:
                        state = 41;
                        continue;
                    case 41:
                        state = 46;
                        if (_c.DisplayName == null) {
                            state = 43;
                        }
                        continue;
                    case 43:
                        // contacts without a name are skipped
                        state = 101;
                        continue;
                    case 46:
                        state = 101;
                        _it = new searchview2._item();
                        _it.Initialize();
                        _it.Title = _c.DisplayName;
                        _it.Text = _phone.Number;
                        // Search text holds the lower-case name, a space and the normalized
                        // number, so either one can match.
                        _it.SearchText = _c.DisplayName.toLowerCase() + " "
                                + galaxy._normalizenumber(mostCurrent.activityBA, _phone.Number);
                        _it.Value = _c;
                        _contacts_list.Add(_it);
                        continue;
                    case 47:
                        state = 98;
                        continue;
                    case 48:
                        state = 49;
                        _contactsindex = mostCurrent._menu_search1._setitems(_contacts_list);
                        // List, index and build time are stored, so the next create takes the
                        // cached path and refreshes only after a day.
                        starter._keyvaluestore._put("contacts_list", _contacts_list.getObject());
                        starter._keyvaluestore._put("contacts_index", _contactsindex);
                        starter._keyvaluestore._put("contacts_list_updated", DateTime.getNow());
                        Common.ProgressDialogHide();
                        continue;
                    case 49:
                        state = 50;
                        continue;
                    case 50:
                        state = 51;
                        // Places the search view under the toolbar, full width and 160 dip high,
                        // then focuses its text field and opens the keyboard.
                        mostCurrent._menu_search1._addtoparent((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()), 0,
                                mostCurrent._toolbar.getHeight(),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(160));
                        mostCurrent._menu_search1._get_et().setPadding(new int[]{Common.DipToCurrent(5),
                                Common.DipToCurrent(1), Common.DipToCurrent(50), Common.DipToCurrent(1)});
                        mostCurrent._menu_search1._get_et().RequestFocus();
                        mostCurrent._keyboard.ShowKeyboard(mostCurrent._menu_search1._get_et().getObject());
                        // The popup is anchored to the more button; Favourites (id 2) and Quick
                        // Reply (id 3) are always added.
                        mostCurrent._rs_more.Initialize(mostCurrent.activityBA, "rs_more",
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                        (View) mostCurrent._btnmore.getObject()));
                        mostCurrent._rs_more.AddMenuItem(2, 2, galaxy._localizer.Translate("Favourites"));
                        mostCurrent._rs_more.AddMenuItem(3, 3, galaxy._localizer.Translate("Quick Reply"));
                        continue;
                    case 51:
                        state = 54;
                        // The location items need a login flag equal to 1 and a non-empty
                        // username.
                        if (1.0 == BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_in", 0))) {
                            if (Common.Not(starter._keyvaluestore._getdefault("Logged_username", "").equals(""))) {
                                state = 53;
                            }
                        }
                        continue;
                    case 53:
                        state = 54;
                        mostCurrent._rs_more.AddMenuItem(4, 4, galaxy._localizer.Translate("Send current location"));
                        mostCurrent._rs_more.AddMenuItem(5, 5, galaxy._localizer.Translate("Share real-time location"));
                        continue;
                    case 54:
                        state = 55;
                        mostCurrent._rs_more.AddMenuItem(6, 6, galaxy._localizer.Translate("Schedule a message"));
                        continue;
                    case 55:
                        state = 94;
                        // SIM selection runs only on API 22 or later.
                        if (Phone.getSdkVersion() >= 22) {
                            state = 57;
                        }
                        continue;
                    case 57:
                        state = 58;
                        continue;
                    case 58:
                        state = 93;
                        // With known active SIM slots a subscription is chosen; otherwise state 88
                        // asks for phone state so that starter can gather slot information.
                        if (BA.ObjectToNumber(starter._keyvaluestore._getdefault("active_sim_slots", 0)) > 0.0) {
                            state = 60;
                            continue;
                        }
                        state = 88;
                        continue;
                    case 60:
                        state = 61;
                        continue;
                    case 61:
                        state = 86;
                        // When a default is already stored, only the send button's tag and icon
                        // are updated (state 86).
                        if (!starter._keyvaluestore._containskey("default_sim_subscription_id")) {
                            state = 63;
                        }
                        continue;
                    case 63:
                        state = 64;
                        _sim_slots = new List();
                        _sim_slots = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) starter._keyvaluestore._getdefault("sim_slots", Common.Null));
                        continue;
                    case 64:
                        state = 69;
                        if (!_sim_slots.IsInitialized()) {
                            state = 66;
                        }
                        continue;
                    case 66:
                        state = 69;
                        // Queued for starter, not waited for, so the check in state 70 still sees
                        // no list in this run.
                        Common.CallSubDelayed(processBA, starter.getObject(), "get_sim_slots_info");
                        continue;
                    case 69:
                        state = 70;
                        continue;
                    case 70:
                        state = 75;
                        if (!_sim_slots.IsInitialized()) {
                            state = 72;
                        }
                        continue;
                    case 72:
                        // no SIM information yet: leave the sub
                        state = 75;
                        break;
                    case 75:
                        state = 76;
                        continue;
                    case 76:
                        state = 85;
                        // More than one slot asks the user; exactly one is taken as is; none
                        // stores nothing.
                        if (_sim_slots.getSize() > 1) {
                            state = 78;
                            continue;
                        }
                        if (_sim_slots.getSize() == 1) {
                            state = 84;
                        }
                        continue;
                    case 78:
                        state = 79;
                        Common.InputListAsync(_sim_slots,
                                BA.ObjectToCharSequence(galaxy._localizer.Translate("Select default SIM for SMS sending")),
                                -1, processBA, false);
                        // The chooser cannot be cancelled (false argument); the chosen index
                        // arrives in state 102.
                        Common.WaitFor("inputlist_result", processBA, this, null);
                        state = 102;
                        break;
                    case 79:
                        state = 82;
                        if (_index1 != DialogResponse.CANCEL) {
                            state = 81;
                        }
                        continue;
                    case 81:
                        state = 82;
                        _subsription_string = BA.ObjectToString(_sim_slots.Get(_index1));
                        starter._keyvaluestore._put("default_sim_subscription_id",
                                _subsription_string.substring(0, _subsription_string.indexOf(":")));
                        continue;
                    case 82:
                        state = 85;
                        continue;
                    case 84:
                        state = 85;
                        _subsription_string = BA.ObjectToString(_sim_slots.Get(0));
                        starter._keyvaluestore._put("default_sim_subscription_id",
                                _subsription_string.substring(0, _subsription_string.indexOf(":")));
                        continue;
                    case 85:
                        state = 86;
                        continue;
                    case 86:
                        state = 93;
                        // Puts the stored subscription on the send button's tag and refreshes its
                        // icon.
                        compose_sms._send_btn_sub_id_upd();
                        continue;
                    case 88:
                        state = 89;
                        starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 103;
                        break;
                    case 89:
                        state = 92;
                        // When granted, starter is asked to gather slot information; no default is
                        // chosen in this run.
                        if (_permission.equals("android.permission.READ_PHONE_STATE") && _result) {
                            state = 91;
                        }
                        continue;
                    case 91:
                        state = 92;
                        Common.CallSubDelayed(processBA, starter.getObject(), "get_sim_slots_info");
                        continue;
                    case 92:
                        state = 93;
                        continue;
                    case 93:
                        state = 94;
                        continue;
                    case 94:
                        state = -1;
                        mostCurrent._btnupdatecontacts.setTop(mostCurrent._toolbar.getHeight());
                        mostCurrent._btnupdatecontacts.setHeight(Common.DipToCurrent(45));
                        // Lays out the empty message box, then gives both buttons its height and
                        // top.
                        compose_sms._edtmsg_textchanged("", "");
                        mostCurrent._btnsend.setHeight(mostCurrent._edtmsg.getHeight());
                        mostCurrent._btnmore.setHeight(mostCurrent._btnsend.getHeight());
                        mostCurrent._btnsend.setTop(mostCurrent._edtmsg.getTop());
                        mostCurrent._btnmore.setTop(mostCurrent._btnsend.getTop());
                        continue;
                    case 95:
                        state = 14;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 96:
                        state = 17;
                        mostCurrent._activity.Finish();
                        continue;
                    case 97:
                        state = 48;
                        if (contactIndex < contactsCount) {
                            state = 37;
                            _c = (contactsutils._cucontact) contactsGroup.Get(contactIndex);
                        }
                        continue;
                    case 98:
                        state = 97;
                        contactIndex++;
                        continue;
                    case 99:
                        state = 38;
                        continue;
                    case 100:
                        state = 47;
                        if (phoneIndex < phonesCount) {
                            state = 40;
                            _phone = (contactsutils._cuphone) phonesGroup.Get(phoneIndex);
                        }
                        continue;
                    case 101:
                        state = 100;
                        phoneIndex++;
                        continue;
                    case 102:
                        state = 79;
                        _index1 = (Integer) result[0];
                        continue;
                    case 103:
                        state = 89;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posted by onResume; raises activity_resume only if the instance it was created for is still
     * the current one when it runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            compose_sms mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            // Unmarks the process as paused before the resume event.
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (compose_sms) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Runs activity_keypress for one key, either posted (back) or directly. A false result means
     * not handled, and for back the activity is finished. Example: with a dialog open,
     * _activity_keypress returns true, so back is handled and the screen stays open.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean eventResult = (Boolean) processBA.raiseEvent2(compose_sms.this._activity, false,
                    "activity_keypress", false, keyCode);
            // A null result is treated as handled, the same as true.
            if (eventResult != null && !eventResult) {
                // back key
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    compose_sms.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises "<eventname>_click" with the item title as the sender and always reports the click as
     * handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to
     * the measured size and calls afterFirstLayout, once per instance. It does nothing when no
     * instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!afterFirstLayout && mostCurrent != null) {
                if (mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                    mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
                    afterFirstLayout = true;
                    mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
