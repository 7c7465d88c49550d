/*
 * Sends one SMS text to every contact with a phone number in a chosen contacts group, optionally
 * skipping numbers listed in an exception box. The lifecycle code (onCreate, WaitForLayout,
 * afterFirstLayout) builds the BA contexts and raises "globals" and then "activity_create".
 * _activity_create loads and themes the layout, sizes the scroll panel around an optional banner,
 * and fills the spinner with group records from test2. Group and member records are strings of
 * "key=value" fields split by the "*#--#*" marker; fields are read back through galaxy._get_info
 * with _term_char. Typing in msg runs _fillexceptfromsms, and menu item 1 runs _save_btn_click,
 * which finds the group id, lists its members with test, filters them and hands each number to
 * galaxy._send_sms.
 */
package com.sytenia.smart_reminder_n_notifier;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.appcompat.ACMenuWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields hold state that outlives a single instance. The static event subs below reach
 * every view through mostCurrent, so they rely on an instance being current.
 */
public class send_group_msg_now extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set.
	 */
	public static send_group_msg_now mostCurrent;
	/**
	 * Stays false until WaitForLayout sees a measured layout; once true, any further queued
	 * WaitForLayout runs return at once, so afterFirstLayout runs only once per create.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has run; it is passed as FirstTime
	 * and then cleared, so recreated instances get false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context, created by the first onCreate and reused by later instances; it holds
	 * the event subs that loadHtSubs found on this class.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to the layout; it stays null until afterFirstLayout, and onResume
	 * tests it to tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real Android menu entries each time
     * onCreateOptionsMenu runs.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that was paused without finishing, so the next onCreate can finish
     * it and keep only one instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Null means subExists has not been asked yet; after the first key event it caches the answer
     * so later key presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	/**
	 * The first instance in the process builds processBA and loads its subs; later instances
	 * instead finish a stale previous instance. Either way the screen is marked paused, given an
	 * empty BALayout, and the rest of creation waits for the first layout pass in WaitForLayout.
	 * That runnable is handed to startFromActivity and posted here only when the call returns
	 * true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.send_group_msg_now");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (send_group_msg_now).");
				previous.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old instance's activity context so nothing uses it before
        // afterFirstLayout registers the new one.
        processBA.sharedProcessBA.activityBA = null;
		this.layout = new BALayout(this);
		setContentView(this.layout);
		// Reset so the WaitForLayout of this new instance is not cut short by the flag left over
		// from a previous instance.
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5L);
	}
	/**
	 * Polls every 5 ms until the root layout has a width, then copies the measured width and
	 * height into its layout params and continues creation on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of zero means the view has not been measured yet, so the runnable re-posts
			// itself instead of working with a zero-sized screen.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: the activity context is built and registered before any event runs,
	 * process globals and then "globals" create the view wrappers, and only then does
	 * activity_create load the layout into them, followed by activity_resume. Running
	 * activity_create before _globals would leave the wrappers it fills unset.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending; in that case
        // the stale one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.send_group_msg_now");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the counter for view ids before this instance loads its layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises extra SHELL and CREATE events and rebinds the activity wrapper before
        // the usual sequence continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.send_group_msg_now", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (send_group_msg_now) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another activity that replaces mostCurrent; the resume step is
		// then skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (send_group_msg_now) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection now that the subs and views exist; the
        // method only exists from API level 11.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Height in pixels kept free at the bottom for the banner. On screens under 6 inches it is 32 dip
 * in landscape (width greater than height) and 50 dip in portrait; larger screens get 90 dip. For
 * example, a portrait phone at density 2 gets 100 px.
 */
public static int _bottomoffset = 0;
/**
 * Reset to false by _globals but set to true in _activity_create before the spinner is filled, so
 * the loop there adds every group, including those whose SystemId is "null".
 */
public static boolean _show_all_groups = false;
/**
 * Set to "*#--#*" by _globals; it must equal the separator written by test2 and test, or
 * galaxy._get_info is not given the marker that splits those records.
 */
public static String _term_char = "";
/**
 * First bound by the layout, then replaced in _activity_create by the inner panel of sv, so later
 * height changes apply to the scrolling content.
 */
public anywheresoftware.b4a.objects.PanelWrapper _mid_panel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
/**
 * Spinner of group titles; _save_btn_click matches its selected item against the Title field of
 * each record.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _groups_list = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _msg = null;
/**
 * Created only when Play Services are available and galaxy._pendingcount is 0; each later use
 * checks the same two conditions.
 */
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview = null;
/**
 * Wraps the activity context, so RunMethod("test2") and RunMethod("test") reach the instance
 * methods of that name in this class.
 */
public anywheresoftware.b4j.object.JavaObject _contactshelper = null;
/**
 * Group records returned by test2, one string per group that has at least one phone number.
 */
public anywheresoftware.b4a.objects.collections.List _contacts_list = null;
/**
 * Its checked state decides whether edit_except is enabled and whether _save_btn_click filters
 * members against it.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_except = null;
/**
 * Comma-separated numbers to skip; _fillexceptfromsms overwrites it with sender numbers found in
 * the inbox.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _edit_except = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.object.XmlLayoutBuilder _layoutbuilder = null;
public b4a.example.dateutils _dateutils = null;
/**
 * References to the app's other modules; the subs below read shared settings and helpers through
 * mostCurrent._starter and mostCurrent._galaxy.
 */
public com.sytenia.smart_reminder_n_notifier.main _main = null;
public com.sytenia.smart_reminder_n_notifier.looper _looper = null;
public com.sytenia.smart_reminder_n_notifier.checker _checker = null;
public com.sytenia.smart_reminder_n_notifier.galaxy _galaxy = null;
public com.sytenia.smart_reminder_n_notifier.starter _starter = null;
public com.sytenia.smart_reminder_n_notifier.ask _ask = null;
public com.sytenia.smart_reminder_n_notifier.sms_view_act _sms_view_act = null;
public com.sytenia.smart_reminder_n_notifier.view_sms2 _view_sms2 = null;
public com.sytenia.smart_reminder_n_notifier.msg_queue_process _msg_queue_process = null;
public com.sytenia.smart_reminder_n_notifier.asso_contact_to_group _asso_contact_to_group = null;
public com.sytenia.smart_reminder_n_notifier.msg_queue_frm _msg_queue_frm = null;
public com.sytenia.smart_reminder_n_notifier.birthday_frm _birthday_frm = null;
public com.sytenia.smart_reminder_n_notifier.notificationservice _notificationservice = null;
public com.sytenia.smart_reminder_n_notifier.about_frm _about_frm = null;
public com.sytenia.smart_reminder_n_notifier.add_birthday _add_birthday = null;
public com.sytenia.smart_reminder_n_notifier.add_group _add_group = null;
public com.sytenia.smart_reminder_n_notifier.add_msg _add_msg = null;
public com.sytenia.smart_reminder_n_notifier.add_reminder _add_reminder = null;
public com.sytenia.smart_reminder_n_notifier.birthday_reminder _birthday_reminder = null;
public com.sytenia.smart_reminder_n_notifier.birthdays_scanner _birthdays_scanner = null;
public com.sytenia.smart_reminder_n_notifier.browse _browse = null;
public com.sytenia.smart_reminder_n_notifier.compose_sms _compose_sms = null;
public com.sytenia.smart_reminder_n_notifier.dashboard _dashboard = null;
public com.sytenia.smart_reminder_n_notifier.firebasemessaging _firebasemessaging = null;
public com.sytenia.smart_reminder_n_notifier.guide _guide = null;
public com.sytenia.smart_reminder_n_notifier.login_layout _login_layout = null;
public com.sytenia.smart_reminder_n_notifier.notifications_list_window _notifications_list_window = null;
public com.sytenia.smart_reminder_n_notifier.options_frm _options_frm = null;
public com.sytenia.smart_reminder_n_notifier.other_apps _other_apps = null;
public com.sytenia.smart_reminder_n_notifier.purchase _purchase = null;
public com.sytenia.smart_reminder_n_notifier.register_act _register_act = null;
public com.sytenia.smart_reminder_n_notifier.secret_box_act _secret_box_act = null;
public com.sytenia.smart_reminder_n_notifier.secret_box_view_sms _secret_box_view_sms = null;
public com.sytenia.smart_reminder_n_notifier.send_msg_individual _send_msg_individual = null;
public com.sytenia.smart_reminder_n_notifier.shortcutactivity _shortcutactivity = null;
public com.sytenia.smart_reminder_n_notifier.showalarm _showalarm = null;
public com.sytenia.smart_reminder_n_notifier.sizetofit _sizetofit = null;
public com.sytenia.smart_reminder_n_notifier.sms_sharing _sms_sharing = null;
public com.sytenia.smart_reminder_n_notifier.statemanager _statemanager = null;
public com.sytenia.smart_reminder_n_notifier.suggestions _suggestions = null;
public com.sytenia.smart_reminder_n_notifier.view_msgs _view_msgs = null;
public com.sytenia.smart_reminder_n_notifier.welcome _welcome = null;
public com.sytenia.smart_reminder_n_notifier.httputils2service _httputils2service = null;
public com.sytenia.smart_reminder_n_notifier.xuiviewsutils _xuiviewsutils = null;
/**
 * No process-wide variables are declared, so this sub does nothing.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Raised by onOptionsItemSelected when the toolbar or action bar home arrow is pressed; it simply
 * closes the screen.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
 //BA.debugLine="Sub Activity_ActionBarHomeClick";
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs once per instance after _globals. The banner view is created before LoadLayout and added
 * only after bottomOffset is known. The theme comes from the "dark_theme" setting, which defaults
 * to true when absent, but the light theme is used whenever keyValueStore is not initialized.
 * mid_panel and sv fill the height below the toolbar, minus bottomOffset when a banner is shown.
 * The scroll content is then grown to at least edit_except.Top + edit_except.Height + 5 dip, so
 * the exception box can always be scrolled into view. Finally the spinner is filled from test2 and
 * edit_except is enabled to match the checkbox.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLine="If starter.firebaseAnalytics.isGooglePlayServices";
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) { 
// A pending count of 0, together with Play Services being available, is the condition for showing
// ads; _globals, AddView, the height calculation, pause and resume all test the same pair.
if (mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent._adview.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// IsInitialized stops the view from being initialized a second time when it already exists.
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"adview1",mostCurrent._galaxy._admob_banner_id,mostCurrent._adview.SIZE_SMART_BANNER);};};};
 //BA.debugLine="Activity.LoadLayout(\"send_group_msg_now\")";
mostCurrent._activity.LoadLayout("send_group_msg_now",mostCurrent.activityBA);
 //BA.debugLine="If starter.keyValueStore.IsInitialized Then 'isse";
if (mostCurrent._starter._keyvaluestore.IsInitialized()) { 
 //BA.debugLine="If starter.keyValueStore.GetDefault(\"dark_theme\"";
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",(Object)(Common.True)))) { 
 //BA.debugLine="toolbar.NavigationIconDrawable = LayoutBuilder.G";
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_d"));
 //BA.debugLine="toolbar.Color = galaxy._toolbar_default_bg_color";
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
 //BA.debugLine="Activity.Color = galaxy._def_bgcolor";
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
 //BA.debugLine="toolbar.PopUpTheme = toolbar.THEME_DARK";
mostCurrent._toolbar.setPopupTheme(1);
 }else {
 //BA.debugLine="toolbar.NavigationIconDrawable = LayoutBuilder.G";
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l"));
 //BA.debugLine="toolbar.Color = galaxy._toolbar_default_bg_color";
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
 //BA.debugLine="Activity.Color = galaxy._def_bgcolor_light";
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
 //BA.debugLine="toolbar.PopUpTheme = toolbar.THEME_LIGHT";
mostCurrent._toolbar.setPopupTheme(2);
 };}
else {
 //BA.debugLine="toolbar.NavigationIconDrawable = LayoutBuilder.Ge";
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l"));
 //BA.debugLine="toolbar.Color = galaxy._toolbar_default_bg_color_l";
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
 //BA.debugLine="Activity.Color = galaxy._def_bgcolor_light";
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
 //BA.debugLine="toolbar.PopUpTheme = toolbar.THEME_LIGHT";
mostCurrent._toolbar.setPopupTheme(2);
 };
 //BA.debugLine="toolbar.InitMenuListener";
mostCurrent._toolbar.InitMenuListener();
 //BA.debugLine="toolbar.Title = galaxy.localizer.translate(\"Quick";
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Quick Group Messaging")));
 //BA.debugLine="If GetDeviceLayoutValues.ApproximateScreenSize <";
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
 //BA.debugLine="If PerXToCurrent(100,Me) > PerYToCurrent(100,Me)";
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
 //BA.debugLine="bottomOffset = DipToCurrent(32)";
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
 //BA.debugLine="bottomOffset = DipToCurrent(50)";
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
 }else {
 //BA.debugLine="bottomOffset = DipToCurrent(90)";
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
 //BA.debugLine="If starter.firebaseAnalytics.isGooglePlayServices";
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) { 
 //BA.debugLine="If galaxy.pendingCount = 0 Then";
if (mostCurrent._galaxy._pendingcount==0) { 
 //BA.debugLine="Activity.AddView(adview1, 0, 100%y - bottomOffs";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_bottomoffset);
 //BA.debugLine="galaxy.loadAd(Me,adview1)";
mostCurrent._galaxy._loadad(mostCurrent.activityBA,mostCurrent._adview);
 };};
 //BA.debugLine="mid_panel.Color = Colors.Transparent";
mostCurrent._mid_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLine="sv.Color = Colors.Transparent";
mostCurrent._sv.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLine="If starter.firebaseAnalytics.isGooglePlayServices";
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) { 
 //BA.debugLine="If galaxy.pendingCount = 0 Then";
if (mostCurrent._galaxy._pendingcount==0) { 
 //BA.debugLine="mid_panel.Height = PerYToCurrent(100,Me) - bot";
mostCurrent._mid_panel.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset-mostCurrent._toolbar.getHeight()));
 //BA.debugLine="sv.Height = PerYToCurrent(100,Me) - bottomOffse";
mostCurrent._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset-mostCurrent._toolbar.getHeight()));
 }else {
 //BA.debugLine="mid_panel.Height = PerYToCurrent(100,Me) - toolb";
mostCurrent._mid_panel.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
 //BA.debugLine="sv.Height = PerYToCurrent(100,Me) - toolbar.Hei";
mostCurrent._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
 };
 }else {
 //BA.debugLine="mid_panel.Height = PerYToCurrent(100,Me) - toolb";
mostCurrent._mid_panel.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
 //BA.debugLine="sv.Height = PerYToCurrent(100,Me) - toolbar.Heig";
mostCurrent._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
 };
 //BA.debugLine="mid_panel = sv.Panel";
mostCurrent._mid_panel = mostCurrent._sv.getPanel();
 //BA.debugLine="mid_panel.Color = Colors.Transparent";
mostCurrent._mid_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLine="msg.Background = galaxy.getEditTextBorderDrawable";
mostCurrent._msg.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
 //BA.debugLine="msg.TextColor = galaxy._def_edittext_textcolor";
mostCurrent._msg.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
 //BA.debugLine="msg.HintColor = galaxy._def_edittext_hintcolor";
mostCurrent._msg.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
 //BA.debugLine="edit_except.Background = galaxy.getEditTextBorderD";
mostCurrent._edit_except.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
 //BA.debugLine="edit_except.TextColor = galaxy._def_edittext_text";
mostCurrent._edit_except.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
 //BA.debugLine="edit_except.HintColor = galaxy._def_edittext_hint";
mostCurrent._edit_except.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
 //BA.debugLine="chk_except.Text = galaxy.localizer.translate(chk_";
mostCurrent._chk_except.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._chk_except.getText())));
 //BA.debugLine="If mid_panel.Height < edit_except.Top + edit_exce";
if (mostCurrent._mid_panel.getHeight()<mostCurrent._edit_except.getTop()+mostCurrent._edit_except.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))) { 
 //BA.debugLine="mid_panel.Height = edit_except.Top + edit_except.";
mostCurrent._mid_panel.setHeight((int) (mostCurrent._edit_except.getTop()+mostCurrent._edit_except.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
 };
 //BA.debugLine="contactsHelper.InitializeContext";
mostCurrent._contactshelper.InitializeContext(processBA);
 //BA.debugLine="contacts_list = contactsHelper.RunMethod(\"test2\",A";
mostCurrent._contacts_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(mostCurrent._contactshelper.RunMethod("test2",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
 //BA.debugLine="show_all_groups = True";
_show_all_groups = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="setBackgroundByName(groups_list, \"dropbox_9patch\"";
_setbackgroundbyname((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._groups_list.getObject()),"dropbox_9patch");
 //BA.debugLine="For i = 0 To contacts_list.Size - 1";
{
// Same for-loop shape throughout: the limit is Size - 1, so an empty list gives a limit of -1 and
// the body never runs.
final int step = 1;
final int limit = (int) (mostCurrent._contacts_list.getSize()-1);
// Only the Title field goes into the spinner. With show_all_groups false, groups whose SystemId
// reads "null" would be left out.
for (int i = (int) (0) ;(step > 0 && i <= limit) || (step < 0 && i >= limit) ;i = ((int)(0 + i + step))  ) {
 //BA.debugLine="If show_all_groups = False Then";
if (_show_all_groups==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="If galaxy._get_info(contacts_list.Get(i),\"System";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._contacts_list.Get(i)),"SystemId",_term_char).equals("null"))) { 
 //BA.debugLine="groups_list.Add(galaxy._get_info(contacts_list.";
mostCurrent._groups_list.Add(mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._contacts_list.Get(i)),"Title",_term_char));
 };
 }else {
 //BA.debugLine="groups_list.Add(galaxy._get_info(contacts_list.";
mostCurrent._groups_list.Add(mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._contacts_list.Get(i)),"Title",_term_char));
 };
 }
};
 //BA.debugLine="If chk_except.Checked Then";
if (mostCurrent._chk_except.getChecked()) { 
 //BA.debugLine="edit_except.Enabled = True";
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
 //BA.debugLine="edit_except.Enabled = False";
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the toolbar menu from scratch each time it is raised; Clear keeps repeated calls from
 * stacking duplicate entries. The single item has id 1, which _toolbar_menuitemclick maps to
 * _save_btn_click.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
// Holds the added item only long enough to set it to show on the bar at all times rather than in
// the overflow.
de.amberhome.objects.appcompat.ACMenuItemWrapper _m1 = null;
 //BA.debugLine="Sub Activity_CreateMenu(Menu As ACMenu)";
 //BA.debugLine="Menu.Clear";
_menu.Clear();
 //BA.debugLine="Dim m1 As ACMenuItem";
_m1 = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
 //BA.debugLine="m1 = Menu.Add2(1, 1, galaxy.localizer.translate(\"S";
_m1 = _menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Save")),(android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_action_done")));
 //BA.debugLine="m1.SetShowAsAction(m1.SHOW_AS_ACTION_ALWAYS)";
_m1.setShowAsAction(_m1.SHOW_AS_ACTION_ALWAYS);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Pauses the banner only if it exists; the same Play Services and pending-count checks decide
 * whether it was ever created.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLine="If starter.firebaseAnalytics.isGooglePlayServices";
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) { 
 //BA.debugLine="If galaxy.pendingCount = 0 Then";
if (mostCurrent._galaxy._pendingcount==0) { 
 //BA.debugLine="If adview1.IsInitialized() = True Then";
if (mostCurrent._adview.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="adview1.Pause";
mostCurrent._adview.Pause();
 };
 };};
 //BA.debugLine="End Sub";
return "";
}
/**
 * Mirror of _activity_pause: restarts the banner only under the same conditions and only if it was
 * initialized.
 */
public static String  _activity_resume() throws Exception{
 //BA.debugLine="Sub Activity_Resume";
 //BA.debugLine="If starter.firebaseAnalytics.isGooglePlayServices";
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) { 
 //BA.debugLine="If galaxy.pendingCount = 0 Then";
if (mostCurrent._galaxy._pendingcount==0) { 
 //BA.debugLine="If adview1.IsInitialized() = True Then";
if (mostCurrent._adview.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="adview1.Resume";
mostCurrent._adview.Resume();
 };
 };};
 //BA.debugLine="End Sub";
return "";
}
/**
 * Closes the screen without sending anything.
 */
public static String  _back_btn_click() throws Exception{
 //BA.debugLine="Sub back_btn_click";
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Keeps the exception box editable only while the checkbox is ticked; _activity_create applies the
 * same rule once, using the state the layout loaded.
 */
public static String  _chk_except_checkedchange(boolean _checked) throws Exception{
 //BA.debugLine="Sub chk_except_CheckedChange(Checked As Boolean)";
 //BA.debugLine="If Checked = True Then";
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="edit_except.Enabled = True";
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
 //BA.debugLine="edit_except.Enabled = False";
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs for every new instance before activity_create, through initializeGlobals. It creates empty
 * wrappers for LoadLayout to bind and resets the static values, so bottomOffset starts at 0 and
 * term_char is set before any record is read. The ad view wrapper exists only when the ad
 * conditions hold.
 */
public static String  _globals() throws Exception{
 //BA.debugLine="Sub Globals";
 //BA.debugLine="Private mid_panel As Panel";
mostCurrent._mid_panel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private sv As ScrollView";
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLine="Private groups_list As Spinner";
mostCurrent._groups_list = new anywheresoftware.b4a.objects.SpinnerWrapper();
 //BA.debugLine="Private label1, label3 As Label";
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private msg As EditText";
mostCurrent._msg = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLine="If starter.firebaseAnalytics.isGooglePlayServices";
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) { 
// Second half of the ad condition; when it fails, _adview stays null.
if (mostCurrent._galaxy._pendingcount==0) { 
 //BA.debugLine="Private adview1 As AdView";
mostCurrent._adview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
};};
 //BA.debugLine="Dim BottomOffset As Int = 0";
_bottomoffset = (int) (0);
 //BA.debugLine="Dim show_all_groups As Boolean = False";
_show_all_groups = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim contactsHelper As JavaObject";
mostCurrent._contactshelper = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="Private contacts_list As List";
mostCurrent._contacts_list = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim term_char As String = \"*#--#*\"";
_term_char = "*#--#*";
 //BA.debugLine="Private chk_except As CheckBox";
mostCurrent._chk_except = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
 //BA.debugLine="Private edit_except As EditText";
mostCurrent._edit_except = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLine="Private toolbar As ACToolbarLight";
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
 //BA.debugLine="Private LayoutBuilder As XmlLayoutBuilder";
mostCurrent._layoutbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Each edit of the message reruns the inbox search with the trimmed new text. Any exception from
 * that search is stored and logged here instead of leaving the event.
 */
public static String  _msg_textchanged(String _old,String _new) throws Exception{
 //BA.debugLine="Sub msg_TextChanged (Old As String, New As String)";
 //BA.debugLine="Try";
try { //BA.debugLine="fillExceptFromSms(New.Trim)";
// A non-empty filter replaces whatever the user typed in edit_except, even when nothing matches;
// an empty filter leaves the box untouched.
_fillexceptfromsms(_new.trim());
 } 
       catch (Exception e) {
			processBA.setLastException(e); //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("5102629381",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Flow: reject an empty message; find the group id by comparing each record's Title with the
 * trimmed spinner selection (the first match wins, so duplicate titles resolve to the earlier
 * record); list the members with test; possibly append galaxy._unreg_birthday_msg_txt; then send
 * to each member's number that is numeric and not excluded. The toast appears whenever the member
 * list is non-empty, even if every number was skipped, and the screen always closes afterwards.
 */
public static String  _save_btn_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _number_list = null;
anywheresoftware.b4a.objects.collections.List _groups_list_ = null;
stringfunctions _sf = null;
int _i = 0;
String _id = "";
anywheresoftware.b4a.phone.Contacts2Wrapper _contact2 = null;
anywheresoftware.b4a.phone.ContactsWrapper.Contact _c = null;
int _x = 0;
String _num = "";
String _msg_txt = "";
// Pieces of edit_except split on ","; entries are trimmed before comparison, so "a, b" and "a,b"
// give the same matches.
anywheresoftware.b4a.objects.collections.List _except_split = null;
// Count of trailing characters of the member number to compare: 10 when the number has 11 or more
// characters, otherwise its whole length.
int _smsrange = 0;
// Count of trailing characters of an exception entry to compare, worked out by the same
// 11-character rule as _smsrange.
int _exchar2 = 0;
// Set to 1 once any exception entry matches the current member; checked after the exception loop
// to skip the send.
int _skipnumber = 0;
 //BA.debugLine="Sub save_btn_click";
 //BA.debugLine="If msg.Text.Trim.Length = 0 Or msg.Text.Trim =\"\"";
if (mostCurrent._msg.getText().trim().length()==0 || mostCurrent._msg.getText().trim().equals("")) { 
 //BA.debugLine="ToastMessageShow(galaxy.localizer.translate(\"Mes";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Message cannot be empty.")),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="Dim number_list, groups_list_ As List";
_number_list = new anywheresoftware.b4a.objects.collections.List();
_groups_list_ = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim sf As stringfunctions";
_sf = new stringfunctions();
 //BA.debugLine="sf.Initialize";
_sf._initialize(processBA);
 //BA.debugLine="Dim i As Int";
_i = 0;
 //BA.debugLine="Dim id As String = \"\"";
_id = "";
 //BA.debugLine="For i = 0 To contacts_list.Size -1";
{
// Stops at the first record whose Title equals the selection; if none matches, id stays "" and the
// sub returns with the "No Group selected" toast.
final int step = 1;
final int limit = (int) (mostCurrent._contacts_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
 //BA.debugLine="If galaxy._get_info(contacts_list.Get(i),\"Title\"";
if (mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._contacts_list.Get(_i)),"Title",_term_char).equals(mostCurrent._groups_list.getSelectedItem().trim())) { 
 //BA.debugLine="id = galaxy._get_info(contacts_list.Get(i),\"Id\"";
_id = mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._contacts_list.Get(_i)),"Id",_term_char);
 //BA.debugLine="Exit";
if (true) break;
 };
 }
};
 //BA.debugLine="If id.Trim = \"\" Then";
if (_id.trim().equals("")) { 
 //BA.debugLine="ToastMessageShow(galaxy.localizer.translate(\"No";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("No Group selected")),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="number_list = contactsHelper.RunMethod(\"test\",Arr";
_number_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(mostCurrent._contactshelper.RunMethod("test",(Object[])(new String[]{_id}))));
 //BA.debugLine="Dim msg_txt As String = msg.Text.Trim";
_msg_txt = mostCurrent._msg.getText().trim();
 // more than three days since install
if (anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("apk_install_time",(Object)(DateTime.getNow())))-DateTime.getNow())>259200000L) { 
 //BA.debugLine="If 0 = starter.keyValueStore.GetDefault(\"Logged_";
if (0==BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("Logged_registered",(Object)(0)))) { 
// The suffix is appended only when both registration keys read 0, with 0 used when a key is
// absent, and the time test above passed. A missing "apk_install_time" defaults to now, which
// makes the difference 0 and skips the suffix.
if (0==BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("Logged_registered2",(Object)(0)))) { 
 //BA.debugLine="msg_txt = msg_txt & galaxy._unreg_birthday_msg";
_msg_txt = _msg_txt+mostCurrent._galaxy._unreg_birthday_msg_txt;
 };};
 };
 //BA.debugLine="Dim contact2 As Contacts2";
_contact2 = new anywheresoftware.b4a.phone.Contacts2Wrapper();
 //BA.debugLine="Dim c As Contact";
_c = new anywheresoftware.b4a.phone.ContactsWrapper.Contact();
 //BA.debugLine="For x = 0 To number_list.Size - 1";
{
// Walks the members of the group; an empty member list skips the loop and also suppresses the
// toast.
final int contactsStep = 1;
final int contactsLimit = (int) (_number_list.getSize()-1);
_x = (int) (0) ;
// Each member record's cID is parsed as a double and cast to int, and the contact is fetched with
// its phone number only. Spaces are then removed from that number, and numbers that fail IsNumber
// are skipped silently.
for (;_x <= contactsLimit ;_x = _x + contactsStep ) {
 //BA.debugLine="c = contact2.GetById(galaxy._get_info(number_lis";
_c = _contact2.GetById((int) Double.parseDouble(mostCurrent._galaxy._get_info(mostCurrent.activityBA,BA.ObjectToString(_number_list.Get(_x)),"cID",_term_char)),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Dim num As String = c.PhoneNumber.Replace(\" \",\"\")";
_num = _c.PhoneNumber.replace(" ","");
 //BA.debugLine="If IsNumber(num.Trim) = True Then";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_num.trim())==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="If chk_except.Checked = True Then";
if (mostCurrent._chk_except.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
// Cleared for every member so a match on one member cannot cause the next one to be skipped.
_skipnumber = 0;
 //BA.debugLine="Dim smsrange As Int = 0";
_smsrange = (int) (0);
 //BA.debugLine="If num.Trim.Length >= 11 Then smsrange = 10 El";
if (_num.trim().length()>=11) { 
// Example: "+919876543210" has 13 characters, so only its last 10, "9876543210", are compared.
_smsrange = (int) (10);}
else {
// Shorter numbers are compared whole, because substring(length - length) returns the full string.
_smsrange = _num.trim().length();};
 //BA.debugLine="If edit_except.Text.Contains(\",\") = True Then";
if (mostCurrent._edit_except.getText().contains(",")==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="except_split = sf.Split(edit_except.Text,\",\"";
_except_split = _sf._split(mostCurrent._edit_except.getText(),",");
 //BA.debugLine="For i = 0 To except_split.Size - 1";
{
// Reuses _i, which is free again because the group search loop has already ended.
final int exceptStep = 1;
final int exceptLimit = (int) (_except_split.getSize()-1);
_i = (int) (0) ;
// A member is excluded when its trimmed number equals an entry exactly, or when their trailing
// parts match. Example: member "+919876543210" and entry "09876543210" both reduce to
// "9876543210", so that member is skipped.
for (;_i <= exceptLimit ;_i = _i + exceptStep ) {
 //BA.debugLine="Dim ExChar2 As Int";
_exchar2 = 0;
 //BA.debugLine="If except_split.Get(i).Trim.Length >= 11 Then Ex";
if (BA.ObjectToString(_except_split.Get(_i)).trim().length()>=11) { 
// An entry of 11 or more characters is cut to its last 10 so country or trunk prefixes do not
// block a match.
_exchar2 = (int) (10);}
else {
// Shorter entries are compared whole; an empty entry gives an empty suffix, which matches only an
// empty number.
_exchar2 = BA.ObjectToString(_except_split.Get(_i)).trim().length();};
 //BA.debugLine="If num.Trim = except_split.Get(i).As(String)";
if ((_num.trim()).equals(BA.ObjectToString(_except_split.Get(_i)).trim()) || (_num.trim().substring(_num.trim().length()-_smsrange)).equals((BA.ObjectToString(_except_split.Get(_i)).trim()).substring((BA.ObjectToString(_except_split.Get(_i)).trim()).length()-_exchar2))) { 
 // mark this number as excluded
_skipnumber = 1;
 };
 }
};
 }else {
 //BA.debugLine="Dim ExChar As Int = 0";
_exchar2 = (int) (0);
 //BA.debugLine="If edit_except.Text.Trim.Length >= 11 Then Ex";
if (mostCurrent._edit_except.getText().trim().length()>=11) { 
// With no comma in the box, the whole trimmed text is one exception entry, measured by the same
// rule.
_exchar2 = (int) (10);}
else {
// A match here uses continue straight away, so this path never sets _skipnumber.
_exchar2 = mostCurrent._edit_except.getText().trim().length();};
 //BA.debugLine="If num.Trim = edit_except.Text.Trim Or num.Trim";
if ((_num.trim()).equals(mostCurrent._edit_except.getText().trim()) || (_num.trim().substring(_num.trim().length()-_smsrange)).equals((mostCurrent._edit_except.getText().trim()).substring((mostCurrent._edit_except.getText().trim()).length()-_exchar2))) { 
 //BA.debugLine="Continue";
if (true) continue;
 };
 };
 // skip numbers that matched an exception entry
if (_skipnumber==1) { 
// Moves to the next member, so galaxy._send_sms is not called for this number.
if (true) continue;
 };
 };
 //BA.debugLine="galaxy._send_sms(num.Trim,msg_txt,DateTime.Now,F";
mostCurrent._galaxy._send_sms(mostCurrent.activityBA,_num.trim(),_msg_txt,DateTime.getNow(),anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
 //BA.debugLine="If number_list.Size > 0 Then";
if (_number_list.getSize()>0) { 
 //BA.debugLine="ToastMessageShow(galaxy.localizer.translate(\"Sen";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Sending Message to ")+mostCurrent._groups_list.getSelectedItem()),anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Fills edit_except with the sender numbers of up to three of the newest inbox messages whose body
 * contains the filter. Numbers are joined with ", ", which _save_btn_click later splits on "," and
 * trims. Example: three newest matches from "5551234", "Bank" and "5559876" give "5551234,
 * 5559876", since "Bank" fails IsNumber.
 */
public static String  _fillexceptfromsms(String _msgfilter) throws Exception{
ContentResolverWrapper _cr = null;
ContentResolverWrapper.UriWrapper _uri = null;
SQL.CursorWrapper _cursor1 = null;
// Equals the smaller of the row count and 3, so the loop never reads past the cursor.
int _rowlimit = 0;
int _row = 0;
 //BA.debugLine="Sub fillExceptFromSms(MsgFilter As String)";
 //BA.debugLine="If MsgFilter.Trim = \"\" Then Return";
if (_msgfilter.trim().equals("")) { 
// Returns before the query and before the box is cleared, so deleting the message text keeps the
// earlier exception list.
if (true) return "";};
 //BA.debugLine="If MsgFilter.Contains(Chr(34)) Then MsgFilter =";
if (_msgfilter.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34)))) { 
_msgfilter = _msgfilter.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34)),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34)));};
 //BA.debugLine="If MsgFilter.Contains(\"\"\"\"\") Then MsgFilter = MsgF";
if (_msgfilter.contains("\"\"")) { 
// Collapses each pair of double quotes into a single quote character before the filter is used in
// the LIKE pattern.
_msgfilter = _msgfilter.replace("\"\"",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34)));};
 //BA.debugLine="Dim cr As ContentResolver";
_cr = new ContentResolverWrapper();
 //BA.debugLine="Dim uri As Uri";
_uri = new ContentResolverWrapper.UriWrapper();
 //BA.debugLine="Dim Cursor1 As Cursor ' load sqlite results here";
_cursor1 = new SQL.CursorWrapper();
 //BA.debugLine="uri.Parse(\"content://sms/inbox\")";
_uri.Parse("content://sms/inbox");
 //BA.debugLine="cr.Initialize(\"cr\")";
_cr.Initialize("cr");
 // inbox messages whose body contains the filter, newest first
_cursor1 = _cr.Query(_uri,(String[]) anywheresoftware.b4a.keywords.Common.Null,"body LIKE ?",new String[]{"%"+_msgfilter+"%"},"date desc");
 //BA.debugLine="Dim rowLimit As Int";
_rowlimit = 0;
 //BA.debugLine="If Cursor1.RowCount >= 3 Then";
if (_cursor1.getRowCount()>=3) { 
 //BA.debugLine="rowLimit = 3";
_rowlimit = (int) (3);
 }else {
 //BA.debugLine="rowLimit = Cursor1.RowCount";
_rowlimit = _cursor1.getRowCount();
 };
 //BA.debugLine="edit_except.Text = \"\"";
mostCurrent._edit_except.setText(BA.ObjectToCharSequence(""));
 //BA.debugLine="For row = 0 To rowLimit - 1";
{
// With zero matching rows the limit is -1 and the box stays empty after being cleared above.
final int step = 1;
final int limit = (int) (_rowlimit-1);
_row = (int) (0) ;
// Rows are visited from position 0, the newest message given the "date desc" order. Non-numeric
// sender addresses are left out, so fewer than three numbers may be added.
for (;_row <= limit ;_row = _row + step ) {
 //BA.debugLine="Cursor1.Position = row";
_cursor1.setPosition(_row);
 //BA.debugLine="If IsNumber(Cursor1.GetString(\"address\").Trim)";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cursor1.GetString("address").trim())==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="If edit_except.Text.Trim = \"\" Then";
if (mostCurrent._edit_except.getText().trim().equals("")) { 
 //BA.debugLine="edit_except.Text = Cursor1.GetString(\"address\"";
mostCurrent._edit_except.setText(BA.ObjectToCharSequence(_cursor1.GetString("address")));
 }else {
 //BA.debugLine="edit_except.Text = edit_except.Text & \", \" & C";
mostCurrent._edit_except.setText(BA.ObjectToCharSequence(mostCurrent._edit_except.getText()+", "+_cursor1.GetString("address")));
 };
 };
 }
};
// Closed only after all the rows it needs have been read.
_cursor1.Close();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Looks up a drawable by name through reflection: it reads BA.packageName, gets the static field
 * named s from "<package>.R$drawable" to obtain the resource id, then calls
 * getResources().getDrawable(id) on the context and sets the result as the view's background. A
 * name that is not a field of that class makes the reflection call fail.
 */
public static String  _setbackgroundbyname(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,String _s) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
 //BA.debugLine="Sub setBackgroundByName(v As View, s As String)";
 //BA.debugLine="Dim r As Reflector, id As Int";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Two nested lookups: the inner one yields the package name string and the outer one reads the
// resource id from that package's R$drawable class.
_id = 0;
 //BA.debugLine="id = r.GetStaticField(r.GetStaticField(\"anywheres";
_id = (int)(BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_s)));
 //BA.debugLine="r.Target = r.GetContext(processBA)";
_r.Target = (Object)(_r.GetContext(processBA));
 //BA.debugLine="r.Target = r.RunMethod(\"getResources\")";
_r.Target = _r.RunMethod("getResources");
 //BA.debugLine="v.Background = r.RunMethod2(\"getDrawable\", id, \"j";
_v.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_id),"java.lang.int")));
 //BA.debugLine="'usage: setBackgroundByName(Button1,\"green\")";
 //BA.debugLine="End Sub";
return "";
}
/**
 * tipStep is set before the guide starts so it opens at step 5. CallSubDelayed queues show_tip
 * until the guide activity can receive it instead of calling it before the guide exists.
 */
public static String  _show_help_click() throws Exception{
 //BA.debugLine="Sub show_help_click";
 //BA.debugLine="guide.tipStep = 5";
mostCurrent._guide._tipstep = (int) (5);
 //BA.debugLine="StartActivity(guide)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._guide.getObject()));
 //BA.debugLine="CallSubDelayed(guide,\"show_tip\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._guide.getObject()),"show_tip");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Routes toolbar menu clicks by item id: 1 saves and sends, 2 opens help. Any other id is ignored.
 */
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
 //BA.debugLine="Sub toolbar_MenuItemClick (Item As ACMenuItem)";
 //BA.debugLine="If Item.Id = 1 Then";
if (_item.getId()==1) { 
 //BA.debugLine="save_btn_click";
_save_btn_click();
 }else if(_item.getId()==2) { 
 //BA.debugLine="show_help_click";
_show_help_click();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Replaces the message text with s. Setting the text also raises msg_TextChanged, which refreshes
 * the exception box from the inbox.
 */
public static String  _update(String _s) throws Exception{
 //BA.debugLine="Sub Update(s As String)";
 //BA.debugLine="msg.text = s";
mostCurrent._msg.setText(BA.ObjectToCharSequence(_s));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Raises activity_createmenu with the Android menu wrapped as an ACMenu. It returns false, meaning
 * no menu, when that sub is missing; otherwise it returns true.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
 	 if (processBA.subExists("activity_createmenu")) {
	      processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
	 }
	 else {
		 return false;
	 }
	 return true;
}
// Lists the contact groups that have phone numbers, one "key=value" record per group.
private Cursor getGroups() {
    // Every row of the contact groups table is returned, with no filter and no sort order; test2
    // drops groups without phones afterwards.
    Uri uri = ContactsContract.Groups.CONTENT_URI;
    String[] projection = {"_id", "title", "system_id", "group_visible", "data_set", "deleted"};
    return managedQuery(uri, projection, null, null, null);
}
/**
 * Returns the summ_phones value of the group with this id from the groups summary table. If
 * several rows came back the last one would win, and with no rows it returns 0, which makes test2
 * leave the group out.
 */
private Integer countEntries(String groupId) {
    Uri uri = ContactsContract.Groups.CONTENT_SUMMARY_URI;
    String[] projection = {"summ_phones"};
    // The id is placed directly into the selection text, so it must be the numeric _id string that
    // test2 reads from the groups cursor.
    String selection = "_id=" + groupId;
    Cursor cursor = getContentResolver().query(uri, projection, selection, null, null);
    int phonesIndex = cursor.getColumnIndex("summ_phones");
    Integer count = 0;
    while (cursor.moveToNext()) {
        count = cursor.getInt(phonesIndex);
    }
    cursor.close();
    return count;
}
/**
 * Builds one record per group whose phone count is non-zero. Example output: "Id=5*#--#*
 * Title=Family*#--#* SystemId=null*#--#* Visible=1*#--#* WithPhones=3*#--#* Deleted=0*#--#*
 * DataSet=null". The literal marker must stay equal to _term_char.
 */
public ArrayList<String> test2() {
    ArrayList<String> groupsInfo = new ArrayList<String>();
    Cursor groups = getGroups();
    int idIndex = groups.getColumnIndex("_id");
    int titleIndex = groups.getColumnIndex("title");
    int systemIdIndex = groups.getColumnIndex("system_id");
    int dataSetIndex = groups.getColumnIndex("data_set");
    int visibleIndex = groups.getColumnIndex("group_visible");
    int deletedIndex = groups.getColumnIndex("deleted");
    while (groups.moveToNext()) {
        String groupId = groups.getString(idIndex);
        // One extra query per group, since the phone count is not part of the groups projection.
        Integer phoneCount = countEntries(groupId);
        if (phoneCount.intValue() != 0) {
            String title = groups.getString(titleIndex);
            // A NULL system_id comes back as Java null and is written as the text "null", which is
            // the value the SystemId check in _activity_create looks for.
            String systemId = groups.getString(systemIdIndex);
            String dataSet = groups.getString(dataSetIndex);
            String visible = groups.getString(visibleIndex);
            Integer deleted = groups.getInt(deletedIndex);
            groupsInfo.add("Id=" + groupId + "*#--#* Title=" + title + "*#--#* SystemId=" + systemId
                    + "*#--#* Visible=" + visible + "*#--#* WithPhones=" + phoneCount + "*#--#* Deleted=" + deleted
                    + "*#--#* DataSet=" + dataSet);
        }
    }
    return groupsInfo;
}
/**
 * Rows of the contacts Data table whose data1 equals the group id, with each row's contact_id; the
 * caller must close the returned cursor.
 */
public Cursor getSampleContactList(String groupId) {
    Uri uri = ContactsContract.Data.CONTENT_URI;
    String[] projection = {"data1", "contact_id"};
    return getContentResolver().query(uri, projection, "data1=" + groupId, null, null);
}
// Lists the members of a group as "gId=... cID=..." records.
public ArrayList<String> test(String groupId) {
    // Record format: "gId=<data1>*#--#* cID=<contact_id>*#--#*". _save_btn_click reads the cID
    // field and parses it as a number.
    ArrayList<String> members = new ArrayList<String>();
    Cursor cursor = getSampleContactList(groupId);
    // No rows gives an empty list; the cursor is still closed below.
    if (cursor.getCount() > 0) {
        int groupIndex = cursor.getColumnIndex("data1");
        int contactIndex = cursor.getColumnIndex("contact_id");
        while (cursor.moveToNext()) {
            members.add("gId=" + cursor.getString(groupIndex) + "*#--#* cID=" + cursor.getString(contactIndex) + "*#--#*");
        }
    }
    cursor.close();
    return members;
}
/**
 * Creates the list on first use; items added here appear the next time onCreateOptionsMenu builds
 * the menu.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * Enables the home button through reflection when an activity_actionbarhomeclick sub exists, lets
 * a hook take over the menu, and otherwise adds one entry per stored B4AMenuItem. Returning false
 * when no items were stored means no menu is shown on this path.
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
                if (bmi.addToBar) {
		            // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the bar
		            // when there is space.
		            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		// Sub names are matched in lower case, so the event name is lowered with BA.cul before
		// "_click" is appended.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	return true;
}
@Override
public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the up or home arrow; it is turned into the
    // activity_actionbarhomeclick event.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets hooks adjust the menu before it is shown; returning true always keeps the menu displayable.
 */
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 /**
  * Only forwards onStart to registered hooks.
  */
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 /**
  * Only forwards onStop to registered hooks.
  */
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 /**
  * The focus event is raised only when a matching sub exists.
  */
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Raises "<eventname>_click" with the item title as sender, on the UI thread, and always reports
 * the click as handled.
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
/**
 * Gives other modules a handle for this activity, as StartActivity and CallSubDelayed expect
 * (show_help_click uses guide.getObject() the same way).
 */
public static Class<?> getObject() {
    return send_group_msg_now.class;
}
	/**
	 * Hooks get the key first. When activity_keypress exists, the back key on API 18 and above is
	 * consumed now and handled on a later handler post, while other keys are handled at once and
	 * fall through to the default only if the sub returns false.
	 */
	@Override
		public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
			if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
				return true;
			if (onKeySubExist == null)
				onKeySubExist = processBA.subExists("activity_keypress");
			if (onKeySubExist) {
				if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for the
		 * back key finishes the activity, and for any other key returns false so onKeyDown uses
		 * the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	/**
	 * Same scheme as onKeyDown without the deferred back-key path: a null or true result from
	 * activity_keyup consumes the key.
	 */
	@Override
	public boolean onKeyUp(final int keyCode, final android.view.KeyEvent event) {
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
	 * setIntent makes later getIntent calls return the new intent instead of the one that first
	 * started the activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing for an instance that never finished creating or is no longer current. Otherwise
     * it dismisses any message box, raises activity_pause with UserClosed set to whether the
     * activity is finishing, and, unless dontPause is set, marks the process paused and clears
     * mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (send_group_msg_now) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (send_group_msg_now) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
		/**
		 * Clears the remembered instance so a later onCreate finds nothing to finish.
		 */
		@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current at once, but raises activity_resume only after creation has
     * finished; the first resume comes from afterFirstLayout instead.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume that holds the activity weakly; it does nothing if another instance became
     * current before the post ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            send_group_msg_now current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (send_group_msg_now) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Hands the result to processBA, which routes it on, then lets hooks see the request and
     * result codes.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
/**
 * Raises the "globals" event, which runs _globals and creates this instance's view wrappers before
 * activity_create.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

/**
 * Raises activity_permissionresult once per permission. A grant result of 0 is
 * PackageManager.PERMISSION_GRANTED, so the second value is true only for granted permissions.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
   
}

/**
 * Calls initializeProcessGlobals on the app's main class through reflection; any failure is
 * rethrown unchecked, so creation stops instead of going on without process globals.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
}
