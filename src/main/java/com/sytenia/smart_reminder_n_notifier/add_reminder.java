/*
 * Screen for entering one reminder: a title, a text, a date, a time of day and an optional repeat
 * interval in days, stored as one row of the messages table. The Android lifecycle methods drive
 * the BA runtime. onCreate builds a BALayout and waits through WaitForLayout until it has a width;
 * afterFirstLayout then builds activityBA, runs the globals and raises activity_create and
 * activity_resume, which dispatch to the static underscore methods. The picked date and time live
 * in the static fields _remind_date and _remind_time, which the click handlers and _save share,
 * and every static handler reaches its views through mostCurrent. Saving inserts the row, asks
 * starter to reschedule, starts the looper service and closes the screen.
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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

public class add_reminder extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. WaitForLayout, ResumeMessage and afterFirstLayout compare against it, so
	 * late callbacks of a replaced instance do nothing.
	 */
	public static add_reminder mostCurrent;
	/**
	 * False until WaitForLayout sees a laid-out BALayout, so afterFirstLayout runs at most once
	 * per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in this process; it is passed on as the firsttime
	 * argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and kept for later instances; it dispatches
	 * events to the subs that loadHtSubs registered.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, null until afterFirstLayout; onResume relies on that null to skip the
	 * resume message while the screen is still being created.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu; it stays null when no item was added,
     * and that method then returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set by onPause to an instance that is not finishing, so that the next onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer of subExists("activity_keypress"): null until the first key press, then looked
     * up only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Ticks of the picked date, 0 while no date is picked; _save refuses to store a reminder while
 * this is 0 or less.
 */
public static long _remind_date = 0L;
/**
 * Only the hour and minute of these ticks reach _save; the date part is ignored.
 */
public static long _remind_time = 0L;
public Common __c = null;
public ACToolbarLightWrapper _toolbar = null;
public PanelWrapper _mid_panel = null;
public ScrollViewWrapper _sv = null;
public EditTextWrapper _edttitle = null;
public EditTextWrapper _edtmsg = null;
public ButtonWrapper _btndate = null;
public ButtonWrapper _btntime = null;
public EditTextWrapper _edittext2 = null;
public LabelWrapper _label6 = null;
public LabelWrapper _label7 = null;
public XmlLayoutBuilder _layoutbuilder = null;
public galaxy _galaxy = null;
public starter _starter = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA and sets the device scale. A later
		// instance instead finishes any leftover instance that onPause remembered.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.add_reminder");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (add_reminder).");
				previous.finish();
			}
		}
        // The process counts as paused until afterFirstLayout clears this flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature to come before setContentView below, which is why it is
        // called first.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the link to the previous activity BA; afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // startFromActivity receives the WaitForLayout runnable. When it returns true, the
        // runnable is posted here after 5 ms; otherwise it stays with the helper it was handed to.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}

	private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for its layout, so only
        // mostCurrent continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.add_reminder");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets the SHELL and CREATE events and a rebuilt activity
        // wrapper before the normal create runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.add_reminder", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then the per-instance wrappers of _globals, then
        // activity_create. _activity_create needs both the wrappers and the shared fields.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (add_reminder) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (add_reminder) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is built again now that the
        // activity exists; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
// A hook that returns true consumes the key before any event is raised.
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
	// When a keypress sub exists, Back on API 18 or later is posted to run after this callback and
	// is always reported as handled. Other keys are raised at once and fall through to default
	// handling only when the sub returns false.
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
	// A null result or true counts as handled; only an explicit false lets Android handle the key.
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
	 /**
	  * Returns true when the sub returns true or nothing. When the sub returns false for Back,
	  * this method finishes the screen itself and still reports the key as handled.
	  */
	 public boolean runDirectly(int keyCode) {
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
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true supplies the whole menu, and the items added through
		// addMenuItem are then skipped.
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
			// A click raises the lower-cased event name plus _click; for example, an eventName of
			// Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // This is the item id the code treats as the home button; it raises
        // activity_actionbarhomeclick, which here finishes the screen.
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
    // Always true, so the menu is shown after the hook has had its chance to change it.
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
		return add_reminder.class;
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
        // Nothing is done when the pause arrives before afterFirstLayout has built _activity, or
        // for an instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (add_reminder) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (add_reminder) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen that only goes to the background is remembered, so a new onCreate can finish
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
        	// The resume event is posted rather than raised here. It therefore runs after onResume
        	// returns, and only if this instance is still current at that point.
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
			// Skipped when another instance has taken over, or when the weak reference gives null
			// because the activity was collected.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (add_reminder) Resume **");
		    if (mostCurrent == null || mostCurrent != activity.get())
                return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      // The BA runtime gets the full result first; the hooks see only the two codes, not the
	      // data.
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
        // A grant result of 0 means granted in Android, so each permission is raised as its own
        // activity_permissionresult with true or false.
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
        
}
public static void initializeProcessGlobals() {
             try {
                // Forwards to the main module by reflection; any failure becomes a
                // RuntimeException that stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads layout add_reminder2, whose views fill the wrappers made in _globals. The dark_theme
// setting, which counts as true when never stored, picks the colour set. The light set only
// recolours the toolbar, the background and the two labels.
mostCurrent._activity.LoadLayout("add_reminder2",mostCurrent.activityBA);
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",(Object)(Common.True)))) { 
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_d"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._toolbar.setPopupTheme((int) (1));
mostCurrent._label6.setTextColor(mostCurrent._galaxy._def_label_textcolor);
mostCurrent._label7.setTextColor(mostCurrent._galaxy._def_label_textcolor);
mostCurrent._edttitle.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edttitle.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edtmsg.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edtmsg.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edittext2.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edittext2.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
 }else {
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme((int) (2));
mostCurrent._label6.setTextColor(Colors.DarkGray);
mostCurrent._label7.setTextColor(Colors.DarkGray);
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Add Reminder")));
 // the form scrolls: mid_panel moves into the scroll view laid over it
mostCurrent._mid_panel.RemoveView();
// The scroll view's inner panel gets mid_panel at 0,0, with the scroll view's width and
// mid_panel's own height, so scrolling covers the whole form.
mostCurrent._sv.getPanel().AddView((android.view.View)(mostCurrent._mid_panel.getObject()),(int) (0),(int) (0),mostCurrent._sv.getWidth(),mostCurrent._mid_panel.getHeight());
// The labels' texts from the layout serve as the translation keys.
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label6.getText())));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label7.getText())));
mostCurrent._edttitle.setHint(mostCurrent._galaxy._localizer.Translate("Title"));
mostCurrent._edtmsg.setHint(mostCurrent._galaxy._localizer.Translate("Reminder text"));
mostCurrent._btndate.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Select Date")));
 // a new reminder has no date yet and rings at the current time of day unless another is picked
_remind_date = (long) (0);
_remind_time = DateTime.getNow();
// The format is set before the time is shown on btntime. The date button keeps its Select Date
// text until a date is picked.
mostCurrent._galaxy._set_datetime_format(mostCurrent.activityBA);
mostCurrent._btntime.setText(BA.ObjectToCharSequence(DateTime.Time(_remind_time)));
return "";
}
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
// Clear keeps a rebuilt menu from gaining a second Save item with id 1.
_menu.Clear();
_menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Save")),mostCurrent._layoutbuilder.GetDrawable("ic_action_done")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btndate_click() throws Exception{
InputDialog.DateDialog _dd = new InputDialog.DateDialog();
// The dialog opens at the picked date or, before any pick, at today. Only Set (POSITIVE) stores
// the new date; Cancel leaves _remind_date and the button text unchanged.
if (_remind_date>0) { 
_dd.setDateTicks(_remind_date);
 }else {
_dd.setDateTicks(DateTime.getNow());
 };
if (_dd.Show(mostCurrent._galaxy._localizer.Translate("Select Date"),mostCurrent._galaxy._localizer.Translate("Date to Remind"),mostCurrent._galaxy._localizer.Translate("Set"),mostCurrent._galaxy._localizer.Translate("Cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
_remind_date = _dd.getDateTicks();
mostCurrent._galaxy._set_datetime_format(mostCurrent.activityBA);
mostCurrent._btndate.setText(BA.ObjectToCharSequence(DateTime.Date(_remind_date)));
 };
return "";
}
public static String  _btntime_click() throws Exception{
InputDialog.TimeDialog _td = new InputDialog.TimeDialog();
// The Is24Hours setting, which counts as true when not stored, decides the clock style of the
// dialog.
_td.setIs24Hours(BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("Is24Hours",(Object)(Common.True))));
_td.setTimeTicks(_remind_time);
if (_td.Show(mostCurrent._galaxy._localizer.Translate("Select Time"),mostCurrent._galaxy._localizer.Translate("Time to Remind"),mostCurrent._galaxy._localizer.Translate("Set"),mostCurrent._galaxy._localizer.Translate("Cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
// Only a positive answer stores the new ticks; their hour and minute are what _save combines with
// the date.
_remind_time = _td.getTimeTicks();
mostCurrent._galaxy._set_datetime_format(mostCurrent.activityBA);
mostCurrent._btntime.setText(BA.ObjectToCharSequence(DateTime.Time(_remind_time)));
 };
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers for each instance; LoadLayout in _activity_create binds them to the views of the
// layout.
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._mid_panel = new PanelWrapper();
mostCurrent._sv = new ScrollViewWrapper();
mostCurrent._edttitle = new EditTextWrapper();
mostCurrent._edtmsg = new EditTextWrapper();
mostCurrent._btndate = new ButtonWrapper();
mostCurrent._btntime = new ButtonWrapper();
mostCurrent._edittext2 = new EditTextWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._layoutbuilder = new XmlLayoutBuilder();
return "";
}
public static String  _process_globals() throws Exception{
_remind_date = 0L;
_remind_time = 0L;
return "";
}
 // fills the form with a text handed on by another screen (a shared text, a notification)
public static String  _put_title_msg(String _title,String _msg) throws Exception{
// Overwrites whatever was typed. It reaches the views through mostCurrent, so it needs a screen
// whose activity_create has already run.
mostCurrent._edttitle.setText(BA.ObjectToCharSequence(_title));
mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(_msg));
return "";
}
 // a reminder needs its text and a date; the row rings at alarm_time, every after_every_days days when set
public static String  _save() throws Exception{
long _set_time = 0L;
int _days = 0;
// The checks run in order: a blank or whitespace-only text stops the save first, and the date is
// checked next. The title may be empty.
if (mostCurrent._edtmsg.getText().trim().length()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Please write the reminder text")),Common.True);
return "";
 };
if (_remind_date<=0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Please select a date")),Common.True);
return "";
 };
// The date ticks plus the hour and minute of the time, with seconds dropped. In millisecond ticks,
// 14:30 adds 14*3,600,000 + 30*60,000 = 52,200,000 to the ticks of the picked date.
_set_time = (long) (_remind_date+DateTime.GetHour(_remind_time)*DateTime.TicksPerHour+DateTime.GetMinute(_remind_time)*DateTime.TicksPerMinute);
// Any numeric text is truncated to an int, so "2.7" gives 2. Empty or non-numeric text leaves
// _days at 0.
if (Common.IsNumber(mostCurrent._edittext2.getText().trim())) { 
_days = (int) (Double.parseDouble(mostCurrent._edittext2.getText().trim()));};
// set_time and alarm_time both get the computed time, alarm_done, reminded and last_notified start
// at 0, and the image columns are empty. Title and text are stored trimmed.
mostCurrent._starter._database.ExecNonQuery2("INSERT INTO messages (cell, body, set_time, alarm_time, alarm_done, after_every_days, reminded, image_dir, image_name, last_notified) VALUES (?, ?, ?, ?, 0, ?, 0, '', '', 0)",Common.ArrayToList(new Object[]{(Object)(mostCurrent._edttitle.getText().trim()),(Object)(mostCurrent._edtmsg.getText().trim()),(Object)(_set_time),(Object)(_set_time),(Object)(_days)}));
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Reminder saved")),Common.False);
// starter reschedules now that the new row is in the table.
mostCurrent._starter._scheduler(Common.False);
 // a reminder saved for a time that has come rings at once
Common.StartService(processBA,(Object)(looper.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _toolbar_menuitemclick(ACMenuItemWrapper _item) throws Exception{
 // id 1 is the Save item of _activity_createmenu
if (_item.getId()==1) { 
_save();};
return "";
}
 /**
  * Hands the menu to activity_createmenu wrapped in an ACMenuWrapper; returns false when no such
  * sub exists.
  */
 public boolean _onCreateOptionsMenu(android.view.Menu menu) {
			if (processBA.subExists("activity_createmenu")) {
				processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
				return true;
			}
			return false;
	    }
/**
 * Polls every 5 ms until the BALayout has a width, then runs afterFirstLayout once. It stops when
 * afterFirstLayout has already run or no instance is current.
 */
static class WaitForLayout implements Runnable{
public void run() {
    if (afterFirstLayout || mostCurrent == null)
        return;
    if (mostCurrent.layout.getWidth() == 0) {
        BA.handler.postDelayed(this, 5);
        return;
    }
    // Pins the layout params to the measured size before the screen is built.
    mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
	mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
	afterFirstLayout = true;
	mostCurrent.afterFirstLayout();
}
}

}
