/*
 * Provides a screen that sends one SMS to one number. The number can be typed or picked from
 * contact suggestions, and an optional exception list can cancel the send. Android lifecycle
 * callbacks set up a process-wide BA and a per-instance BA, wait for the first layout, then raise
 * named events such as "activity_create" and "activity_resume" to the static underscore-prefixed
 * handlers below. Those handlers reach the live instance only through the static mostCurrent
 * field, which onCreate and onResume set and onPause clears. Layout, theming and banner placement
 * happen in _activity_create. Typing in the number field fills the suggestion list, and the Save
 * menu item runs the exception check before handing the message to galaxy._send_sms.
 */
package com.sytenia.smart_reminder_n_notifier;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class send_msg_individual extends AppCompatActivity implements B4AActivity{
	 
	/**
	 * The instance in the foreground. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reads the views through it, so those handlers
	 * assume it is non-null.
	 */
	public static send_msg_individual mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width, so the create sequence runs only
	 * once per onCreate. onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
    /**
     * Stays true until the first activity_create of the process has been raised. It is passed as
     * the FirstTime argument and also gates the one-time SHELL event.
     */
    static boolean isFirst = true;
	/**
	 * When true, onPause still raises activity_pause, but it leaves the activity marked as running
	 * and keeps mostCurrent.
	 */
	public static boolean dontPause;
    
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    

	/**
	 * A weak handle to an instance that paused without finishing. A later onCreate finishes that
	 * instance if it differs from the new one, and onDestroy clears the handle.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * The process-wide BA, built by the first onCreate and reused by later instances; it raises
	 * the events and runs the hooks used throughout.
	 */
	public static BA processBA;
    /**
     * The per-instance BA tied to the root layout. It stays null until afterFirstLayout builds it,
     * and onResume uses that null to tell that create is still pending.
     */
    BA activityBA;
    BALayout layout;
    ActivityWrapper _activity;
    /**
     * Holds the items collected by addMenuItem, which onCreateOptionsMenu turns into real entries;
     * it stays null when none were added.
     */
    ArrayList<B4AMenuItem> menuItems;
	private static boolean processGlobalsRun = false;

	/**
	 * Caches the subExists lookup for activity_keypress; null means the lookup has not been done
	 * yet. onKeyUpSubExist does the same for activity_keyup.
	 */
	private Boolean onKeySubExist = null; 
	private Boolean onKeyUpSubExist = null;
	public anywheresoftware.b4a.keywords.Common __c = null;

public anywheresoftware.b4a.objects.PanelWrapper _mid_panel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _msg = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview = null;
/**
 * Pixels kept free at the bottom for the banner. _activity_create computes it before any height
 * that subtracts it, and _globals resets it to zero.
 */
public static int _bottomoffset = 0;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_except = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edit_except = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnumber = null;
/**
 * The contact suggestion dropdown. It is created in code, not by the layout file, and added
 * straight onto the activity under the number field.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _contacts_list3 = null;
public contactsutils _contactutils = null;
/**
 * Holds the result of the latest contact search; each change to the number field replaces it.
 */
public anywheresoftware.b4a.objects.collections.List _contact_list = null;
/**
 * Holds the contact being expanded inside the search loop; after a search it refers to the last
 * contact added to the list.
 */
public contactsutils._cucontact _selectedcontact = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.object.XmlLayoutBuilder _layoutbuilder = null;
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
public notifications_list_window _notifications_list_window = null;
public options_frm _options_frm = null;
public other_apps _other_apps = null;
public purchase _purchase = null;
public register_act _register_act = null;
public secret_box_act _secret_box_act = null;
public secret_box_view_sms _secret_box_view_sms = null;
public send_group_msg_now _send_group_msg_now = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first onCreate of the process builds processBA. A later instance reuses it and
        // finishes any older instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.send_msg_individual");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (send_msg_individual).");
                p.finish();
            }
        }
        // The activity stays marked as paused until afterFirstLayout clears the flag after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // This drops the previous instance's activity BA; the new one is stored only in
        // afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here only when startFromActivity returns true; in the other case
        // wl has already been handed to that helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    // Waits until the root layout has been measured before running the activity create event.
    static class WaitForLayout implements Runnable {
        /**
         * Polls every 5 ms until the root layout reports a width. It then fixes the layout params
         * to the measured height and width and runs the create sequence once. It returns early if
         * that sequence already ran or if no instance is current.
         */
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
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

    /**
     * Runs the create steps in a fixed order: build activityBA, reset view ids, wrap the activity,
     * initialize globals, raise activity_create, then raise activity_resume. The mostCurrent check
     * is made at the start and again after activity_create, because the current instance can
     * change while that handler runs.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.send_msg_individual");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new instance's layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, the create event is also raised with the BA objects and density, and then
        // the activity wrapper is re-initialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.send_msg_individual", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before instance globals, and both before activity_create,
        // because _activity_create uses the wrappers that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (send_msg_individual) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // isFirst is cleared only after the create event, so the first handler call in the process
        // sees true.
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (send_msg_individual) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt once create has
        // run. Any failure is only printed and does not stop the resume.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Looks up the main class from the package name and calls its initializeProcessGlobals by
 * reflection. Any failure is rethrown unchecked, so a missing class or method aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }

/**
 * The toolbar home arrow closes the screen, in the same way as _back_btn_click.
 */
public static String _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * A tap on the activity background hides the suggestion list.
 */
public static String _activity_click() throws Exception{
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.StringUtils _s = null;
_s = new anywheresoftware.b4a.objects.StringUtils();
// The banner is initialized only when Play services are available, galaxy._pendingcount is zero
// and it is not already initialized. The first two conditions also decide, further down, whether
// the banner is added and whether the panels leave room for it.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0 && mostCurrent._adview.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"adview1",mostCurrent._galaxy._admob_banner_id,anywheresoftware.b4a.admobwrapper.AdViewWrapper.SIZE_SMART_BANNER);
 };
// The layout must be loaded before the theming and sizing code below, because loading it binds the
// view fields that code uses.
mostCurrent._activity.LoadLayout("send_sms_individual",mostCurrent.activityBA);
// The light theme is used when keyvaluestore is not initialized. When it is initialized, a missing
// "dark_theme" key defaults to the dark theme.
if (mostCurrent._starter._keyvaluestore.IsInitialized()) { 
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",anywheresoftware.b4a.keywords.Common.True))) { 
 // dark theme
mostCurrent._toolbar.setNavigationIconDrawable((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_d")));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._toolbar.setPopupTheme(1);
 }else {
mostCurrent._toolbar.setNavigationIconDrawable((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l")));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme(2);
 };
 }else {
mostCurrent._toolbar.setNavigationIconDrawable((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l")));
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme(2);
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Send SMS")));
 // banner height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) {
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
 // landscape
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
 }else {
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
// The banner spans the full width with its top at 100%y minus _bottomoffset. For example, an 800
// px tall activity with a 100 px offset puts it at top 700 and gives it a height of 100.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_bottomoffset);
mostCurrent._galaxy._loadad(mostCurrent.activityBA,mostCurrent._adview);
 };
mostCurrent._mid_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._sv.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
// With the banner shown, the panel and scroll view lose both the banner and the toolbar height.
// Without it, they take the full activity height.
mostCurrent._mid_panel.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset-mostCurrent._toolbar.getHeight()));
mostCurrent._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset-mostCurrent._toolbar.getHeight()));
 }else {
mostCurrent._mid_panel.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)));
mostCurrent._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)));
 };
// From here on, _mid_panel is the scroll view's inner panel rather than the layout's panel, and
// the portrait placement of the exception controls uses its height.
mostCurrent._mid_panel = mostCurrent._sv.getPanel();
mostCurrent._mid_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._label1.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._label1.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label1.getText())));
mostCurrent._edtnumber.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._edtnumber.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edtnumber.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edtnumber.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._label3.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// The labels and the message form a vertical chain: label1 at 5 dip, label3 2 dip below it, and
// msg 5 dip below label3. Moving or resizing label1 therefore shifts everything under it.
mostCurrent._label3.setTop((int) (mostCurrent._label1.getTop()+mostCurrent._label1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._label3.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._label3.getText())));
mostCurrent._msg.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._msg.setTop((int) (mostCurrent._label3.getTop()+mostCurrent._label3.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
 // landscape: exception controls to the right of the message
mostCurrent._msg.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._msg.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))-_bottomoffset-mostCurrent._toolbar.getHeight()));
// The message takes 40% of the width, and the exception controls fill the rest, starting 5 dip to
// its right.
mostCurrent._msg.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA)));
mostCurrent._chk_except.setLeft((int) (mostCurrent._msg.getLeft()+mostCurrent._msg.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._chk_except.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._chk_except.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The width is set on the line above first, because the measured multiline height depends on it.
mostCurrent._chk_except.setHeight(_s.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chk_except.getObject()),BA.ObjectToCharSequence(mostCurrent._chk_except.getText())));
mostCurrent._chk_except.setTop(mostCurrent._msg.getTop());
mostCurrent._edit_except.setLeft(mostCurrent._chk_except.getLeft());
mostCurrent._edit_except.setWidth(mostCurrent._chk_except.getWidth());
mostCurrent._edit_except.setTop((int) (mostCurrent._chk_except.getTop()+mostCurrent._chk_except.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 }else {
// In portrait, the message spans the full width minus equal left and right margins (left times
// two). The exception controls are pinned to the bottom of the inner panel.
mostCurrent._msg.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._msg.getLeft()*2));
mostCurrent._chk_except.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._chk_except.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
mostCurrent._chk_except.setHeight(_s.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chk_except.getObject()),BA.ObjectToCharSequence(mostCurrent._chk_except.getText())));
// The checkbox top is the panel height minus its own height, 5 dip and the edit field's height, so
// it sits just above the edit field placed two lines below.
mostCurrent._chk_except.setTop((int) (mostCurrent._mid_panel.getHeight()-mostCurrent._chk_except.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))-mostCurrent._edit_except.getHeight()));
mostCurrent._edit_except.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._edit_except.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
mostCurrent._edit_except.setTop((int) (mostCurrent._mid_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))-mostCurrent._edit_except.getHeight()));
// The message takes the height that remains: 100%y minus both exception controls, the banner
// offset, 12 dip and its own top.
mostCurrent._msg.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._chk_except.getHeight()-mostCurrent._edit_except.getHeight()-_bottomoffset-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))-mostCurrent._msg.getTop()));
mostCurrent._msg.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._msg.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._msg.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._msg.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edit_except.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edit_except.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edit_except.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._chk_except.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(mostCurrent._chk_except.getText())));
// The edit field's starting enabled state follows the checkbox, using the same rule as
// _chk_except_checkedchange.
if (mostCurrent._chk_except.getChecked()) { 
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// Both objects are initialized only if not already initialized. Because _globals builds fresh ones
// for each instance, in practice this runs on every create.
if (mostCurrent._contactutils.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._contactutils._initialize(processBA);
 };
if (mostCurrent._contact_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._contact_list.Initialize();
 };
 // suggestion list shown below the number field
mostCurrent._contacts_list3.Initialize(mostCurrent.activityBA,"contacts_list3");
// The top adds the toolbar height to the number field's top and height because the list is added
// to the activity itself. It starts 120 dip tall and is resized on each search.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._contacts_list3.getObject()),mostCurrent._edtnumber.getLeft(),(int) (mostCurrent._toolbar.getHeight()+mostCurrent._edtnumber.getTop()+mostCurrent._edtnumber.getHeight()),mostCurrent._edtnumber.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
mostCurrent._contacts_list3.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// BringToFront keeps the list above the views loaded from the layout file.
mostCurrent._contacts_list3.BringToFront();
return "";
}
/**
 * Clearing first prevents duplicates when the menu is rebuilt. Item ids 1 (Help, overflow only)
 * and 2 (Save, always on the bar) are the values _toolbar_menuitemclick switches on, so the two
 * must match.
 */
public static String _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
de.amberhome.objects.appcompat.ACMenuItemWrapper _menu1 = null;
_menu.Clear();
_menu1 = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
_menu1 = _menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Help")),(android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_action_assignment_late")));
_menu1.setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
_menu1 = _menu.Add2((int) (2),(int) (2),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Save")),(android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_action_done")));
_menu1.setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
/**
 * The banner is paused only under the same conditions that added it, and only if it was
 * initialized.
 */
public static String _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Pause();};
 };
return "";
}
/**
 * Mirrors _activity_pause: the banner is resumed only when it was shown and initialized.
 */
public static String _activity_resume() throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Resume();};
 };
return "";
}
public static String _back_btn_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Only enables or disables the field; _save_btn_click reads the exception text only while the box
 * is checked.
 */
public static String _chk_except_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._edit_except.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Only the contact id reaches this handler, passed as the row value by AddTwoLines2. The number
 * field therefore gets that contact's first phone, and a contact with no phones leaves the field
 * unchanged. The list is hidden after setText, because setting the text raises
 * _edtnumber_textchanged, which shows the list again.
 */
public static String _contacts_list3_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.List _phones = null;
contactsutils._cuphone _p = null;
mostCurrent._contactutils = new contactsutils();
_phones = new anywheresoftware.b4a.objects.collections.List();
_p = new contactsutils._cuphone();
mostCurrent._contactutils._initialize(processBA);
_phones.Initialize();
_phones = mostCurrent._contactutils._getphones(BA.ObjectToLongNumber(_value));
if (_phones.getSize()>0) { 
_p = (contactsutils._cuphone)(_phones.Get((int) (0)));
mostCurrent._edtnumber.setText(BA.ObjectToCharSequence(_p.Number));
 };
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * When the number field loses focus, the list is hidden; gaining focus does not show it.
 */
public static String _edtnumber_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * An empty field hides the list. Any other text searches contacts with the whole current text on
 * every change, clears the list and adds one two-line row per phone, holding the name, the number
 * and the contact id as the value.
 */
public static String _edtnumber_textchanged(String _oldtext,String _newtext) throws Exception{
contactsutils._cuphone _cp = null;
anywheresoftware.b4a.objects.collections.List _phones = null;
contactsutils._cuphone _p = null;
if (mostCurrent._edtnumber.getText().length()==0) { 
mostCurrent._contacts_list3.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._edtnumber.getText().length()>0) { 
mostCurrent._contacts_list3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._contacts_list3.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_cp = new contactsutils._cuphone();
mostCurrent._contacts_list3.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._contacts_list3.Clear();
mostCurrent._contact_list = mostCurrent._contactutils._searchcontacts(mostCurrent._edtnumber.getText(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
// Example: four or more contacts give 180 dip, two contacts give 120 dip and no match gives a
// height of 0.
if (mostCurrent._contact_list.getSize()>3) { 
mostCurrent._contacts_list3.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)));
 }else {
mostCurrent._contacts_list3.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))*mostCurrent._contact_list.getSize()));
 };
{
// The bound is taken once. An empty result gives -1, so the loop body never runs.
final int limit20 = (int) (mostCurrent._contact_list.getSize()-1);
for (int _i = 0 ; _i <= limit20; _i++) {
mostCurrent._selectedcontact = (contactsutils._cucontact)(mostCurrent._contact_list.Get(_i));
_phones = new anywheresoftware.b4a.objects.collections.List();
_phones.Initialize();
_phones = mostCurrent._contactutils._getphones(mostCurrent._selectedcontact.Id);
{
final int limit42 = _phones.getSize()-1;
for (int _j = 0; _j <= limit42; _j++){
_p = (contactsutils._cuphone)(_phones.Get(_j));
mostCurrent._contacts_list3.AddTwoLines2(BA.ObjectToCharSequence(mostCurrent._selectedcontact.DisplayName),BA.ObjectToCharSequence(_p.Number),(Object)(mostCurrent._selectedcontact.Id));
 }
};
 // list is capped after a dozen contacts
if (_i>10) { 
// The check comes after the rows are added, so index 11 is the last contact listed. Returning here
// also skips the final return.
return "";};
 }
};
 };
return "";
}
/**
 * Builds fresh wrappers for this instance. It is raised through initializeGlobals before
 * activity_create, and it also resets the static _bottomoffset.
 */
public static String _globals() throws Exception{
mostCurrent._mid_panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msg = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._adview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_bottomoffset = 0;
mostCurrent._chk_except = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._edit_except = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtnumber = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._contacts_list3 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._contactutils = new contactsutils();
mostCurrent._contact_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._selectedcontact = new contactsutils._cucontact();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._layoutbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
return "";
}
/**
 * Each change to the message text searches the SMS inbox for that trimmed text and overwrites the
 * exception field with matching senders. Any error is only logged, so typing goes on
 * uninterrupted.
 */
public static String _msg_textchanged(String _oldtext,String _newtext) throws Exception{
try {
_searchinboxaddresses(_newtext.trim());
 } 
       catch (Exception e172) {
			processBA.setLastException(e172);
anywheresoftware.b4a.keywords.Common.LogImpl("5103677957",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String _process_globals() throws Exception{
return "";
}
/**
 * Save path: an empty message shows a toast. Otherwise the optional suffix is added, the exception
 * check runs, and the message is sent, after which the screen closes. A match in the exception
 * check returns early, with the screen left open and no toast.
 */
public static String _save_btn_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _addresses = null;
stringfunctions _text_functions = null;
boolean _neg_exist = false;
anywheresoftware.b4a.objects.collections.List _n_numbers = null;
int _n_len = 0;
int _e_len = 0;
String _number = "";
String _my_msg = "";
// A message that is empty or only whitespace shows a toast and leaves the screen open.
if (mostCurrent._msg.getText().trim().length()==0 || mostCurrent._msg.getText().trim().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Message cannot be empty.")),anywheresoftware.b4a.keywords.Common.True);
 }else {
_addresses = new anywheresoftware.b4a.objects.collections.List();
_text_functions = new stringfunctions();
_text_functions._initialize(processBA);
_my_msg = mostCurrent._msg.getText().trim();
 // unregistered users get a suffix three days after install
if (anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("apk_install_time",DateTime.getNow()))-DateTime.getNow()) > DateTime.TicksPerDay*3 && 0==BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("Logged_registered",Integer.valueOf(0))) && 0==BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._getdefault("Logged_registered2",Integer.valueOf(0)))) { 
_my_msg = _my_msg+mostCurrent._galaxy._unreg_birthday_msg_txt;
 };
_neg_exist = anywheresoftware.b4a.keywords.Common.False;
// Two numbers match when they are equal after trimming, or when their trailing parts are equal,
// using at most the last 10 characters of each.
if (mostCurrent._chk_except.getChecked()) { 
// Example: a 12-character number gives _n_len 10, so its last 10 characters are compared, while a
// 7-character number is compared in full.
if (mostCurrent._edtnumber.getText().trim().length()>=11) { 
_n_len = (int) (10);
 }else {
_n_len = mostCurrent._edtnumber.getText().trim().length();
 };
// With a comma-separated list, each entry is tested and _neg_exist is set on any match; the loop
// still runs through every entry.
if (mostCurrent._edit_except.getText().contains(",")) { 
_n_numbers = _text_functions._split(mostCurrent._edit_except.getText(),",");
{
final int limit252 = (int) (_n_numbers.getSize()-1);
for (int _e = 0 ; _e <= limit252; _e++) {
_number = BA.ObjectToString(_n_numbers.Get(_e));
// Example: number "9990001112223" (13 chars) and entry "0001112223" (10 chars) both reduce to
// "0001112223", so this counts as a match.
_e_len = _number.trim().length()>=11 ? 10 : _number.trim().length();
if (mostCurrent._edtnumber.getText().trim().equals(_number.trim()) || mostCurrent._edtnumber.getText().trim().substring(mostCurrent._edtnumber.getText().trim().length()-_n_len).equals(_number.trim().substring(_number.trim().length()-_e_len))) { 
_neg_exist = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
 }else {
// A single entry is tested directly, and a match returns at once without sending or closing.
if (mostCurrent._edit_except.getText().trim().length()>=11) { 
_e_len = (int) (10);
 }else {
_e_len = mostCurrent._edit_except.getText().trim().length();
 };
if (mostCurrent._edtnumber.getText().trim().equals(mostCurrent._edit_except.getText().trim()) || mostCurrent._edtnumber.getText().trim().substring(mostCurrent._edtnumber.getText().trim().length()-_n_len).equals(mostCurrent._edit_except.getText().trim().substring(mostCurrent._edit_except.getText().trim().length()-_e_len))) { 
return "";
 };
 };
// A match in the comma list stops here too, with nothing sent.
if (_neg_exist==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 };
 };
// The unchecked case arrives here directly. The trimmed number, the possibly suffixed message and
// the current time are passed on, then a toast shows and the screen closes.
mostCurrent._galaxy._send_sms(mostCurrent.activityBA,mostCurrent._edtnumber.getText().trim(),_my_msg,DateTime.getNow(),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Sending Message to ")+mostCurrent._edtnumber.getText().trim()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Does nothing for blank input. Otherwise it queries the SMS inbox for bodies containing the text,
 * newest first, and writes the numeric sender addresses of up to three rows into the exception
 * field, joined by ", ".
 */
public static String _searchinboxaddresses(String _s) throws Exception{
anywheresoftware.b4a.objects.ContentResolverWrapper _cr = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _ur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _limit = 0;
if (_s.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (_s.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))))) { 
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
 };
// A pair of double-quote characters is collapsed into one before the text goes into the LIKE
// pattern.
if (_s.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))))) { 
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
 };
_cr = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_ur = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ur.Parse("content://sms/inbox");
_cr.Initialize("cr");
 // newest inbox messages whose body contains the text
_cursor1 = _cr.Query(_ur,(String[])(anywheresoftware.b4a.keywords.Common.Null),"body LIKE ?",new String[] {"%"+_s+"%"},"date desc");
// The limit is the smaller of the row count and 3; for example, 5 rows give 3 and 2 rows give 2.
if (_cursor1.getRowCount()>=3) { 
_limit = (int) (3);
 }else {
_limit = _cursor1.getRowCount();
 };
// The field is cleared before filling, so its earlier content is lost even when no row qualifies.
mostCurrent._edit_except.setText(BA.ObjectToCharSequence(""));
{
final int limit21 = (int) (_limit-1);
for (int _c = 0 ; _c <= limit21; _c++) {
_cursor1.setPosition(_c);
// Only addresses that IsNumber accepts are kept, so rows with non-numeric senders are skipped. Two
// numeric rows give "A, B".
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cursor1.GetString("address").trim())) { 
if (mostCurrent._edit_except.getText().trim().equals("")) { 
mostCurrent._edit_except.setText(BA.ObjectToCharSequence(_cursor1.GetString("address")));
 }else {
mostCurrent._edit_except.setText(BA.ObjectToCharSequence(mostCurrent._edit_except.getText()+", "+_cursor1.GetString("address")));
 };
 };
 }
};
// The cursor is closed inside the non-blank branch, the only branch that opens one.
_cursor1.Close();
 };
return "";
}
/**
 * The tip step is set before the guide activity starts. CallSubDelayed runs show_tip once that
 * activity is able to handle it, so the guide shows step 5.
 */
public static String _show_help_click() throws Exception{
guide._tipstep = 5;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(guide.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(guide.getObject()),"show_tip");
return "";
}
/**
 * Switches on the ids set in _activity_createmenu: 1 opens help and 2 runs the save path. Any
 * other id is ignored.
 */
public static String _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _menuitem) throws Exception{
if (_menuitem.getId()==1) { 
_show_help_click();
 }else if(_menuitem.getId()==2) { 
_save_btn_click();
 };
return "";
}
/**
 * Replaces the message text, which also raises _msg_textchanged and with it the inbox search.
 */
public static String _update(String _str) throws Exception{
mostCurrent._msg.setText(BA.ObjectToCharSequence(_str));
return "";
}

/**
 * Wraps the menu and raises activity_createmenu. It returns true only when that handler exists, so
 * without it no menu is reported.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
	  
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu",false, (new de.amberhome.objects.appcompat.ACMenuWrapper(menu)));
        return true;
    }
    else
        return false;
  
}
@Override
public void addMenuItem(B4AMenuItem item) {
	// The list is created lazily on the first added item.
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
        }
        catch (Exception e) {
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
		            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
            }
            catch (Exception e) {
            	e.printStackTrace();
            }
        }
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
public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 @Override
 protected void onStart() {
    // onStart and onStop only forward to their hooks after the base call.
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
/**
 * Raises "<eventName>_click" with the item title as the sender and always consumes the click.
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
     * Returns the class object that other modules pass to StartActivity or CallSubDelayed to
     * target this screen.
     */
    public static Class<?> getObject() {
		return send_msg_individual.class;
	}
	/**
	 * runDirectly raises activity_keypress. A null or true result consumes the key. A false result
	 * on Back finishes the activity, and any other key then returns false so onKeyDown falls back
	 * to the base class.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	 public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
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
    @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	     if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
				return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the newest intent for handlers that run after this.
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (send_msg_individual) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (send_msg_individual) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        // Clearing previousOne stops a later onCreate from trying to finish this instance.
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The resume event is posted rather than raised here; the first resume after create comes
        // from afterFirstLayout instead.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers a posted resume only if the instance it was built for is still mostCurrent when it
     * runs. It checks again after clearing the paused flag, before raising activity_resume.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
        	send_msg_individual mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (send_msg_individual) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result is forwarded to processBA before the hook; the hook gets only the two codes,
		// not the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, which runs _globals to build this instance's view wrappers.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult event per permission; a grant result of 0 is passed as
    // true, and anything else as false.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

}
