/*
 * Shows a screen that offers one store product and reports whether billing says it is owned.
 * Android lifecycle callbacks are forwarded into the B4A runtime through the process-wide
 * processBA. onCreate installs an empty BALayout and lets WaitForLayout poll until the layout has
 * a width; afterFirstLayout then builds activityBA, runs the process globals and the view globals,
 * and raises activity_create followed by activity_resume. The static mostCurrent names the one
 * instance allowed to raise events: onPause clears it, onResume sets it again, and every deferred
 * runnable checks it before acting. The buy button starts the billing flow, whose answer comes
 * back through _billing_purchasesupdated and sets the status label.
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
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

public class purchase extends AppCompatActivity implements B4AActivity{
	/**
	 * Set by onCreate and onResume and cleared by a real pause; the static subs reach the live
	 * screen only through it, so code that runs while it is null or names another instance must
	 * return early.
	 */
	public static purchase mostCurrent;
	/**
	 * Guards WaitForLayout so the deferred create runs at most once after each onCreate, which
	 * resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised and is passed as
	 * its firsttime flag, so billing is initialized once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate of the process and reused by later instances, so loaded subs and
	 * hooks outlive any single screen.
	 */
	public static BA processBA;
	/**
	 * Belongs to this instance's layout and stays null until afterFirstLayout runs; onResume uses
	 * that to tell a fresh create from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real entries by onCreateOptionsMenu; it stays null
     * when no item is added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set when the screen is paused without finishing, so that the next onCreate can finish that
     * older instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the screen counted as active and
     * leaves mostCurrent unchanged.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists; null means the runtime has not been asked
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    /**
     * Static so the billing wrapper survives the screen being recreated; _process_globals creates
     * it and the first activity_create initializes it.
     */
    public static BillingClientWrapper _billing = null;
    public static String _product_id = "";
    public ACToolbarLightWrapper _toolbar = null;
    public ScrollViewWrapper _sv = null;
    public LabelWrapper _lbl_status = null;
    public ButtonWrapper _btn_buy = null;
    public XmlLayoutBuilder _layoutbuilder = null;
    public galaxy _galaxy = null;
    public starter _starter = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance of the process builds processBA and loads the subs; a later
		// instance reuses it and finishes any unfinished predecessor.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.purchase");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (purchase).");
				previous.finish();
			}
		}
        // The screen counts as paused until the deferred create has finished, so nothing is
        // treated as resumed while the layout is unmeasured.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The title feature must be requested before setContentView, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Cleared so the shared BA points at no activity until afterFirstLayout publishes this
        // instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The 5 ms layout poll is posted here only when the starter helper answers true; otherwise
        // the helper keeps the runnable it was given.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}

	/**
	 * Runs once the layout has a size and raises globals, activity_create and activity_resume in
	 * that order.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while the poll waited; the stale one then
        // builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.purchase");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity and the wrapper is rebuilt
        // before any user event is raised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.purchase", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first and the view wrappers from _globals second, so
        // activity_create finds _billing, _product_id and the views all set.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (purchase) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have moved on to another screen; if this one is no longer current,
		// resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (purchase) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt after activity_create, which may have queued items; a failing
        // reflective call is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

/**
 * A hook that returns true consumes the key first; only then is the activity_keypress sub
 * consulted, and otherwise Android handles the key.
 */
public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
	// On API 18 and later Back is consumed at once and the sub runs from a handler post after this
	// callback returns, whatever it answers.
	if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
		HandleKeyDelayed hk = new HandleKeyDelayed();
		hk.kc = keyCode;
		BA.handler.post(hk);
		return true;
	}
	else {
		// Other keys run synchronously, and the sub's answer decides whether Android also handles
		// the key.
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
    // A null answer counts as handled, the same as true.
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
	 /**
	  * True or null from the sub means handled; a false answer for Back finishes the screen, so
	  * Back still closes it, while other keys fall through.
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
	 * Items are queued before the menu exists; repeated items are kept as added.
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
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflective failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no queued items, false tells Android to show no menu.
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
			// Each item raises its event name in lower case plus _click; an event name "Save"
			// raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // An item with this id raises activity_actionbarhomeclick and is consumed; that sub
        // finishes the screen.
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
			// The item's title is passed as the event's sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	   public static Class<?> getObject() {
		return purchase.class;
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Storing the new intent lets later getIntent calls return it instead of the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before the deferred create has built _activity raises no events.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (purchase) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (purchase) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent stops queued ResumeMessage and WaitForLayout runs from acting
            // on a paused screen.
            mostCurrent = null;
        }

        // Only an unfinished screen is remembered, so a later onCreate finishes it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared even if it names a different instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised from a posted message, after onResume has returned.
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
			// The message acts only for the instance that posted it, and only while that instance
			// is still current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (purchase) Resume **");
		    if (mostCurrent == null || mostCurrent != activity.get())
                return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      // The runtime receives the result first; the hook then gets only the request and result
	      // codes, without the intent.
	      processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    // One activity_permissionresult per permission, in order; results 0 and -1 for two permissions
    // raise (first, true) then (second, false).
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
                // Any failure here, including a missing main class, is rethrown unchecked and ends
                // the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static String  _process_globals() throws Exception{
_billing = new BillingClientWrapper();
 // the product that lifts the 10-a-day limit of the notification service
_product_id = "notifications_translation";
return "";
}
public static String  _globals() throws Exception{
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._sv = new ScrollViewWrapper();
mostCurrent._lbl_status = new LabelWrapper();
mostCurrent._btn_buy = new ButtonWrapper();
mostCurrent._layoutbuilder = new XmlLayoutBuilder();
return "";
}
 // the store's offer and the state that billing answers for it
public static String  _activity_create(boolean _firsttime) throws Exception{
LabelWrapper _lbl = null;
mostCurrent._activity.LoadLayout("purchase",mostCurrent.activityBA);
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",(Object)(Common.True)))) { 
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_d"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
 }else {
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l"));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Purchase")));
// Billing is initialized only on the first create of the process, with the event prefix billing
// that matches _billing_purchasesupdated.
if (_firsttime) { 
_billing.Initialize(processBA,"billing");};
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTextColor(mostCurrent._galaxy._def_label_textcolor);
_lbl.setTextSize((float) (16));
_lbl.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Notification Translation Service")+"\n\n"+mostCurrent._galaxy._localizer.Translate("Logs and translates every captured notification, without the limit of 10 notifications per day.")));
// The label spans the width less 10 dip on each side at a provisional 100 dip; on a 360 dip wide
// screen it is 340 dip wide.
mostCurrent._sv.getPanel().AddView(_lbl.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (100)));
// The height is measured again from the text after the view is added, because the button's
// position depends on it.
_lbl.setHeight(mostCurrent._galaxy._stringutils.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_lbl.getText())));
mostCurrent._btn_buy.Initialize(mostCurrent.activityBA,"btn_buy");
mostCurrent._btn_buy.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Purchase")));
// The button sits 16 dip below the label; a label at 10 dip with height 60 puts the button at 86
// dip.
mostCurrent._sv.getPanel().AddView(mostCurrent._btn_buy.getObject(),Common.DipToCurrent((int) (10)),(int) (_lbl.getTop()+_lbl.getHeight()+Common.DipToCurrent((int) (16))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (50)));
// The panel ends 10 dip below the button so that the scroll view reaches it; with the numbers
// above, 86 + 50 + 10 = 146 dip.
mostCurrent._sv.getPanel().setHeight((int) (mostCurrent._btn_buy.getTop()+mostCurrent._btn_buy.getHeight()+Common.DipToCurrent((int) (10))));
mostCurrent._lbl_status.setGravity(Gravity.CENTER);
// The status shown at create is whatever billing reports as owned at that moment.
_show_status();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
 // a product that billing reports as owned is stored as purchased
public static String  _show_status() throws Exception{
if (_billing.IsOwned(_product_id)) { 
// This branch stores 1; the else branch leaves any stored value as it is.
mostCurrent._starter._keyvaluestore._put("Logged_notifications_purchased",(Object)(1));
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Purchased")));
 }else {
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Not purchased")));
 };
return "";
}
public static String  _btn_buy_click() throws Exception{
// The wait message stays until _billing_purchasesupdated replaces it.
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Please wait...")));
_billing.LaunchBillingFlow(_product_id);
return "";
}
 // the end of the purchase flow: the state is read again, or billing's message is shown
public static String  _billing_purchasesupdated(boolean _success,String _message) throws Exception{
if (_success) { 
_show_status();
 }else {
// On failure billing's message is appended, giving "Not purchased: " followed by that message.
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Not purchased")+": "+_message));
 };
return "";
}
/**
 * Polls every 5 ms until the layout has a non-zero width, then writes the measured size into the
 * layout params and runs afterFirstLayout once.
 */
static class WaitForLayout implements Runnable{
public void run() {
    // Stops once the create has run or when no screen is current.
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
