/*
 * Shows a help screen that pages through short tips, one per screen whose Help opens it, each with
 * a title, a picture and a text. Android lifecycle callbacks are passed into the shared processBA:
 * onCreate installs an empty layout, WaitForLayout polls until that layout has a size, and
 * afterFirstLayout then builds the activity BA, runs the globals and raises activity_create and
 * activity_resume. The static mostCurrent points at the live instance, and every static handler
 * reaches the views through it. A screen sets _tipstep before starting this activity to pick the
 * first tip; Previous and Next move it along _steps and redraw through _show_tip.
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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class guide extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Callbacks
	 * compare it with this so that work meant for a replaced instance is dropped.
	 */
	public static guide mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a size. Every onCreate resets it, so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and that event
	 * receives it as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances in the process and built by the first onCreate; events, hooks and
	 * the paused flag all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it, so
     * only one guide stays open.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached results of subExists, looked up on the first key event and reused after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    public LabelWrapper _lbltitle = null;
    public ImageViewWrapper _imgtip = null;
    public LabelWrapper _lbltip = null;
    public ButtonWrapper _prev_btn = null;
    public ButtonWrapper _next_btn = null;
    public ButtonWrapper _btn_close = null;
    public XmlLayoutBuilder _layoutbuilder = null;
    public galaxy _galaxy = null;
    public starter _starter = null;
    // the step whose tip is shown; a screen's Help sets it before it starts the guide
    public static int _tipstep = 0;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// On the first instance in the process, processBA is built, its event subs are loaded and
		// BALayout gets the screen density. Later instances skip this and instead close any
		// leftover previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.guide");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (guide).");
				previous.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout has raised activity_create and
        // clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // The link to the old activity BA is dropped until afterFirstLayout sets a new one for
        // this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout poll is posted from here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}

	private void afterFirstLayout() {
        // A newer instance may have taken over while the poll was waiting; in that case nothing is
        // built for this one.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.guide");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.guide", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Every module's process globals run first (once per process, through main), then this
        // activity's view wrappers are created, so activity_create finds both ready.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (guide) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// This is checked again after activity_create; if this instance is no longer mostCurrent,
		// no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (guide) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the options menu is rebuilt from the items added during
				// activity_create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
// A hook that handles the key stops all further handling.
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
	// When an activity_keypress sub exists, Back on SDK 18 or later is consumed at once and given
	// to the sub on a later handler turn. Other keys go to the sub directly and fall through to
	// the default only when it returns false.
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
	// A null result counts as handled, just like true.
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
	  * The key counts as handled when the sub returns true or null. A false answer for Back
	  * finishes the activity; for any other key, false leaves it to the default handling.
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
	/**
	 * Items gathered here become real menu entries only in onCreateOptionsMenu.
	 */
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
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, the method returns false and no options menu is shown.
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
			// Each entry raises "<event name>_click" in lower case, with the item's title as the
			// sender.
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
		return guide.class;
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
        // A null _activity means afterFirstLayout never ran for this instance, so there is nothing
        // to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, activity_pause is still raised, but mostCurrent and the paused flag
        // are kept.
        if (!dontPause)
            BA.LogInfo("** Activity (guide) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (guide) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only going to the background is remembered, so that a later onCreate
        // can finish it.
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
        	// The resume event is posted rather than raised here, so ResumeMessage can first check
        	// that this is still the current instance.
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
			// The check is made before and after the paused flag is cleared. A resume queued by an
			// instance that has since paused or been replaced raises nothing.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (guide) Resume **");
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
        // A grant result of 0 becomes true and anything else false. Each permission raises its own
        // activity_permissionresult event with its name and flag, in array order.
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
        
}
public static void initializeProcessGlobals() {
    try {
        // Reaches main.initializeProcessGlobals by reflection through the package name; any
        // failure is rethrown unchecked.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
 // the steps that have a tip (the screens whose Help opens the guide): 3 add_group, 4 add_msg,
 // 5 send_msg_individual and send_group_msg_now, 7 add_birthday
public static int[] _steps = new int[] {3, 4, 5, 7};
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded and coloured from galaxy's defaults, and the button captions are
// translated, before the first tip is drawn.
mostCurrent._activity.LoadLayout("guide",mostCurrent.activityBA);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._lbltitle.setTextColor(mostCurrent._galaxy._def_label_textcolor);
mostCurrent._lbltip.setTextColor(mostCurrent._galaxy._def_label_textcolor);
mostCurrent._prev_btn.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Previous")));
mostCurrent._next_btn.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Next")));
mostCurrent._btn_close.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Close")));
_show_tip();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
 // the position of _tipstep in _steps (the first step when it is none of them)
public static int  _stepindex() throws Exception{
for (int _i = 0; _i < _steps.length; _i++) {
if (_steps[_i]==_tipstep) { 
return _i;};
}
return (int) (0);
}
 // shows the title, picture and text of step _tipstep; prev and next only where there is a step to go to
public static String  _show_tip() throws Exception{
// An unknown _tipstep gives index 0, so for example 6 shows step 3. Writing the step back keeps
// _tipstep always one of _steps.
int _i = _stepindex();
String _title = "";
String _text = "";
_tipstep = _steps[_i];
switch (_tipstep) {
case 3:
_title = "Group schedules";
_text = "Pick a contact group, the hours to send in, how many messages a day and the days. The group's queued messages then go out one by one within those hours.";
break;
case 4:
_title = "Group messages";
_text = "Write a message for a group and save it to the group's queue. Numbers in Except do not get it; they are filled from inbox messages that hold the same text.";
break;
case 5:
_title = "Send now";
_text = "Type a number (contacts are suggested as you type) or pick a group, write the message and tap Save to send it at once. Tick Except to leave out the numbers in the box below it.";
break;
case 7:
_title = "Birthdays";
_text = "Type a name or a number to pick a contact, set the date of birth and, if you like, your own message. The birthday message is sent on the day.";
break;
}
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(_title)));
mostCurrent._lbltip.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(_text)));
// The picture's name is built from the step; step 4, for example, loads the drawable guide_tip4
// through _layoutbuilder.
mostCurrent._imgtip.setBackground(mostCurrent._layoutbuilder.GetDrawable("guide_tip"+BA.NumberToString(_tipstep)));
// With _steps {3,4,5,7}: step 3 (index 0) disables Previous, step 7 (index 3) disables Next, and
// steps 4 and 5 enable both.
mostCurrent._prev_btn.setEnabled(_i>0);
mostCurrent._next_btn.setEnabled(_i<_steps.length-1);
return "";
}
public static String  _prev_btn_click() throws Exception{
// Previous is enabled only above index 0, so the index minus one stays inside _steps; at step 5
// (index 2) this moves to step 4.
_tipstep = _steps[_stepindex()-1];
_show_tip();
return "";
}
public static String  _next_btn_click() throws Exception{
// Next is enabled only below the last index, so at step 5 (index 2) this moves to step 7.
_tipstep = _steps[_stepindex()+1];
_show_tip();
return "";
}
public static String  _btn_close_click() throws Exception{
// _tipstep keeps the last step shown until a screen sets it again.
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._imgtip = new ImageViewWrapper();
mostCurrent._lbltip = new LabelWrapper();
mostCurrent._prev_btn = new ButtonWrapper();
mostCurrent._next_btn = new ButtonWrapper();
mostCurrent._btn_close = new ButtonWrapper();
mostCurrent._layoutbuilder = new XmlLayoutBuilder();
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process. Because 0 is none of the steps, the guide opens at step 3 unless a screen
// has set _tipstep.
_tipstep = 0;
return "";
}
/**
 * Reposts itself every 5 ms while the layout width is 0. Once the layout has a size, it fixes the
 * layout params to that size, sets afterFirstLayout and hands over to the instance. It stops when
 * mostCurrent is null or the work is already done.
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
