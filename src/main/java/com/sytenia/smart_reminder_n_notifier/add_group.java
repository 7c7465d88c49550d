/*
 * A form for choosing a phone contact group, a daily start and end time, a per-day limit and a
 * Daily or Weekly repeat with week days, saved as a row of the groups table in the app database.
 * Android lifecycle callbacks are passed to the BA runtime, which raises named events such as
 * activity_create and activity_resume on the static underscore methods; those methods reach the
 * live views through mostCurrent. Activity creation runs as a resumable state machine that builds
 * the screen, asks for permissions and fills the group spinner from test2. _edit loads an existing
 * row and switches to update mode, and _save_btn_click then inserts or updates.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class add_group extends AppCompatActivity implements B4AActivity {
    /**
     * Set once WaitForLayout has seen a measured layout and called afterFirstLayout, so that
     * method runs only once per creation; onCreate clears it again.
     */
    static boolean afterFirstLayout;
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance whose views the static event methods use. onCreate and onResume set it, and
     * onPause clears it unless dontPause is set.
     */
    public static add_group mostCurrent;
    /**
     * Weak reference to a paused instance that was not finishing. The next onCreate finishes it
     * when it is a different activity, so two copies of this screen do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, created by the first onCreate and kept in a static field, so later
     * instances reuse it and its loaded event methods.
     */
    public static BA processBA;
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * When true, the group loop in Activity_Create lists every group with phones; when false, it
     * lists only groups whose SystemId is not the text null. Case 57 sets it to true just before
     * that loop.
     */
    public static boolean _show_all_groups = false;
    /**
     * Week-day names mapped to checked flags, shown by InputMapAsync. It is static and _globals
     * does not reset it, so the days ticked earlier appear again the next time the dialog opens.
     */
    public static Map _days_list = null;
    /**
     * Separator between fields of the strings built by test2; _globals sets it to the same
     * "*#--#*" that test2 writes, and every call to galaxy._get_info passes it.
     */
    public static String _term_char = "";
    /**
     * Save mode: 0 inserts a new groups row and 1 updates the row _edit_id. _globals resets it to
     * 0 and only a successful _edit sets it to 1.
     */
    public static int _selectionmode = 0;
    /**
     * Primary key of the groups row being edited; the UPDATE in _save_btn_click uses it in its
     * WHERE clause.
     */
    public static int _edit_id = 0;
    /**
     * Height in pixels kept free at the bottom for the banner ad: 32 dip on a small landscape
     * screen, 50 dip on a small portrait one, 90 dip when the approximate screen size is 6 or
     * more.
     */
    public static int _bottomoffset = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of the activity_keypress lookup, so subExists runs only on the first key
     * press; onKeyUpSubExist caches activity_keyup the same way.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public PanelWrapper _mid_panel = null;
    public ScrollViewWrapper _sv = null;
    /**
     * Shared by _edit and _save_btn_click; each one replaces it with the result of its own query.
     */
    public SQL.CursorWrapper _cursor = null;
    public SpinnerWrapper _groups_list = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label3 = null;
    public ButtonWrapper _btn_time_start = null;
    public LabelWrapper _label4 = null;
    public ButtonWrapper _btn_time_end = null;
    public LabelWrapper _label5 = null;
    public SpinnerWrapper _daily_limit = null;
    public LabelWrapper _label6 = null;
    public SpinnerWrapper _reg = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk_send_msg_after_time = null;
    public InputDialog.TimeDialog _timedialog = null;
    /**
     * Encoded group strings returned by test2, one per contact group that has phones;
     * _save_btn_click searches it by title to find the group id.
     */
    public List _contacts_list = null;
    public JavaObject _javaobject = null;
    public ButtonWrapper _btn_days = null;
    /**
     * Indexes of the checked week days in _days_list order, 0 for Sunday through 6 for Saturday,
     * rebuilt each time the days dialog closes.
     */
    public List _res_list = null;
    /**
     * Created only when Play Services are available and galaxy._pendingcount is 0, and every ad
     * step checks the same condition before touching it.
     */
    public AdViewWrapper _adview = null;
    public ACToolbarLightWrapper _toolbar = null;
    public XmlLayoutBuilder _xmllayoutbuilder = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The BA setup below runs after the platform's onCreate.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process creates processBA, loads its event methods and records
        // the screen density; later instances reuse it and instead finish the instance stored in
        // previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier",
                    "com.sytenia.smart_reminder_n_notifier.add_group");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (add_group).");
                previous.finish();
            }
        }
        // Kept paused until afterFirstLayout has raised activity_create, so events wait until the
        // views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the activity BA of any earlier instance; afterFirstLayout installs this
        // instance's BA once the layout is measured.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is passed to the starter helper; only a true return makes this code post it
        // directly, 5 ms later, to start polling for the first layout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while waiting for layout; in that case
        // nothing is set up here.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier",
                    "com.sytenia.smart_reminder_n_notifier.add_group");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts numbering of views created through wrappers for this activity's new layout.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.add_group",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: process globals, then the per-activity globals that create the view
            // wrappers, then activity_create, which loads the layout into those wrappers and later
            // depends on _globals having reset _selectionmode and _edit_id.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (add_group) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Only the first creation in a process receives firstTime true in activity_create.
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (add_group) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Asks for the options menu to be rebuilt, so menu items added during
                // activity_create appear; the call goes through reflection and a failure is only
                // logged.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items gathered here are turned into real menu entries the next time onCreateOptionsMenu
        // runs.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button on the action bar is enabled only when an
            // activity_actionbarhomeclick handler exists, so that tapping it reaches
            // onOptionsItemSelected; getActionBar is looked up by reflection and any failure is
            // only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles menu creation takes priority; otherwise each item from addMenuItem
        // becomes an entry with an optional icon and a click listener raising eventName_click.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar
                            // appear in the action bar when there is room.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick, which finishes this screen; other
        // items go to the platform default.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return add_group.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order: a hook may consume the key first, then an activity_keypress handler if one
        // exists, else the platform default.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later, Back is posted and reported as handled at once; the posted
            // runnable later raises activity_keypress and may finish the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result, as well as true, counts as consumed and stops platform handling of
            // the key release.
            Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (consumed == null || consumed) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it and not the one that started
        // the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only for the live instance after setup, because activityBA is used below and stays
        // null until the first layout.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before the pause event is raised.
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (add_group) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (add_group) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // With dontPause set, activity_pause is raised but the activity stays current and
            // unpaused for the BA runtime.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // A paused instance that is not finishing is remembered so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the weak reference so a later onCreate has no previous instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null) {
            // activity_resume is posted and not raised here; ResumeMessage checks that this
            // instance is still current when it runs.
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets BA deliver the result to whatever started the activity for a result, then runs the
        // hook with the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals and rebuilds this instance's view wrappers
        // and resets its per-screen state.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per permission, each carrying the name and a flag
        // set when the grant code is 0, PERMISSION_GRANTED; the resumable subs waiting for that
        // event read both values.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // The app's process globals are set up by calling main.initializeProcessGlobals
            // through reflection; any failure becomes a RuntimeException and stops the activity's
            // setup.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_actionbarhomeclick() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static void _activity_create(boolean firstTime) throws Exception {
        // The state machine's first resume runs until it first waits; later events continue it.
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    public static void _activity_permissionresult(String permission, boolean result) throws Exception {}

    public static String _activity_createmenu(ACMenuWrapper menu) throws Exception {
        // Rebuilds the toolbar menu with one always-visible Save item of id 1, which
        // _toolbar_menuitemclick routes to _save_btn_click.
        menu.Clear();
        menu.Add2(1, 1, BA.ObjectToCharSequence(galaxy._localizer.Translate("Save")),
                mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_done"))
                .setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
        return "";
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        // Pauses the banner only under the same condition under which _globals created it and it
        // was initialized.
        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) {
            if (galaxy._pendingcount == 0 && mostCurrent._adview.IsInitialized()) {
                mostCurrent._adview.Pause();
            }
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) {
            if (galaxy._pendingcount == 0 && mostCurrent._adview.IsInitialized()) {
                mostCurrent._adview.Resume();
            }
        }
        // Reapplies the rule from _reg_itemclick: the Days button is enabled only when Weekly is
        // selected, so returning to the screen or loading a row with _edit keeps it matching the
        // spinner.
        if (mostCurrent._reg.getSelectedItem().equals(galaxy._localizer.Translate("Daily"))) {
            mostCurrent._btn_days.setEnabled(false);
        } else if (mostCurrent._reg.getSelectedItem().equals(galaxy._localizer.Translate("Weekly"))) {
            mostCurrent._btn_days.setEnabled(true);
        }
        return "";
    }

    public static String _back_btn_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static void _btn_days_click() throws Exception {
        new ResumableSub_btn_days_Click(null).resume(processBA, null);
    }

    public static void _inputmap_result() throws Exception {}

    public static String _btn_time_end_click() throws Exception {
        // The Is24Hours setting, default true, chooses both the dialog mode and the DateTime
        // format used to parse and print the button text.
        if (starter._keyvaluestore._getdefault("Is24Hours", true).equals(true)) {
            mostCurrent._timedialog.setIs24Hours(true);
            DateTime.setTimeFormat("HH:mm");
        } else {
            mostCurrent._timedialog.setIs24Hours(false);
            DateTime.setTimeFormat("hh:mm a");
        }
        // The button still shows the localized End placeholder until a time is chosen; otherwise
        // its time is parsed to preset the dialog, and a parse failure is only logged so the
        // dialog opens with its own time.
        if (!mostCurrent._btn_time_end.getText().equals(galaxy._localizer.Translate("End"))) {
            try {
                mostCurrent._timedialog.setTimeTicks(DateTime.TimeParse(mostCurrent._btn_time_end.getText()));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("564880653", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        // compact dialog on small screens in landscape
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < galaxy._time_dialog_device_screen_size_limit
                && Common.PerYToCurrent(100.0F, mostCurrent.activityBA) < Common.PerXToCurrent(100.0F, mostCurrent.activityBA)) {
            // Compact variant: no title or message, used when the approximate screen size is under
            // galaxy's limit and the screen is in landscape (height less than width).
            mostCurrent._timedialog.Show("", "", galaxy._localizer.Translate("Set"), "",
                    galaxy._localizer.Translate("Cancel"), mostCurrent.activityBA,
                    starter._keyvaluestore._getbitmap("small_icon_64").getObject());
        } else {
            mostCurrent._timedialog.Show(galaxy._localizer.Translate("Select Time to send message"),
                    galaxy._localizer.Translate("End Time"), galaxy._localizer.Translate("Set"), "",
                    galaxy._localizer.Translate("Cancel"), mostCurrent.activityBA,
                    starter._keyvaluestore._getbitmap("small_icon_64").getObject());
        }
        // Show returns after the dialog is closed, so the response can be read here; only Set
        // changes the button text.
        if (mostCurrent._timedialog.getResponse() == DialogResponse.POSITIVE) {
            if (starter._keyvaluestore._getdefault("Is24Hours", true).equals(true)) {
                // Hour and minute are padded to two digits: 9 and 5 give "09:05".
                mostCurrent._btn_time_end.setText(BA.ObjectToCharSequence(
                        Common.SmartStringFormatter("2.0", mostCurrent._timedialog.getHour()) + ":"
                                + Common.SmartStringFormatter("2.0", mostCurrent._timedialog.getMinute())));
            } else {
                // In 12-hour mode the time is printed with the "hh:mm a" format set above, e.g.
                // "02:30 PM".
                mostCurrent._btn_time_end.setText(BA.ObjectToCharSequence(DateTime.Time(mostCurrent._timedialog.getTimeTicks())));
            }
        }
        return "";
    }

    /**
     * Same flow as _btn_time_end_click, working on the start button, its localized Start
     * placeholder and a Start Time message.
     */
    public static String _btn_time_start_click() throws Exception {
        if (starter._keyvaluestore._getdefault("Is24Hours", true).equals(true)) {
            mostCurrent._timedialog.setIs24Hours(true);
            DateTime.setTimeFormat("HH:mm");
        } else {
            mostCurrent._timedialog.setIs24Hours(false);
            DateTime.setTimeFormat("hh:mm a");
        }
        if (!mostCurrent._btn_time_start.getText().equals(galaxy._localizer.Translate("Start"))) {
            try {
                mostCurrent._timedialog.setTimeTicks(DateTime.TimeParse(mostCurrent._btn_time_start.getText()));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("564946189", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        // compact dialog on small screens in landscape
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < galaxy._time_dialog_device_screen_size_limit
                && Common.PerYToCurrent(100.0F, mostCurrent.activityBA) < Common.PerXToCurrent(100.0F, mostCurrent.activityBA)) {
            mostCurrent._timedialog.Show("", "", galaxy._localizer.Translate("Set"), "",
                    galaxy._localizer.Translate("Cancel"), mostCurrent.activityBA,
                    starter._keyvaluestore._getbitmap("small_icon_64").getObject());
        } else {
            mostCurrent._timedialog.Show(galaxy._localizer.Translate("Select Time to send message"),
                    galaxy._localizer.Translate("Start Time"), galaxy._localizer.Translate("Set"), "",
                    galaxy._localizer.Translate("Cancel"), mostCurrent.activityBA,
                    starter._keyvaluestore._getbitmap("small_icon_64").getObject());
        }
        if (mostCurrent._timedialog.getResponse() == DialogResponse.POSITIVE) {
            if (starter._keyvaluestore._getdefault("Is24Hours", true).equals(true)) {
                mostCurrent._btn_time_start.setText(BA.ObjectToCharSequence(
                        Common.SmartStringFormatter("2.0", mostCurrent._timedialog.getHour()) + ":"
                                + Common.SmartStringFormatter("2.0", mostCurrent._timedialog.getMinute())));
            } else {
                mostCurrent._btn_time_start.setText(BA.ObjectToCharSequence(DateTime.Time(mostCurrent._timedialog.getTimeTicks())));
            }
        }
        return "";
    }

    public static String _edit(int id) throws Exception {
        _edit_id = id;
        // Loads one groups row by id; the id is written into the SQL text as a number.
        mostCurrent._cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._database.ExecQuery("SELECT * FROM groups WHERE id=" + BA.NumberToString(id)));
        // True only when at least one row came back; with no row the form stays unchanged and in
        // insert mode.
        if (0 <= mostCurrent._cursor.getRowCount() - 1) {
            mostCurrent._cursor.setPosition(0);
            mostCurrent._btn_time_start.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("time_start")));
            mostCurrent._btn_time_end.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("time_end")));
            // Selects the stored group name in the spinner and locks it, because an update never
            // changes the group.
            mostCurrent._groups_list.setSelectedIndex(mostCurrent._groups_list.IndexOf(mostCurrent._cursor.GetString("gname")));
            mostCurrent._groups_list.setEnabled(false);
            // IndexOf on the stored limit text; e.g. "3" selects the third entry, since the
            // spinner holds 1 to 5.
            mostCurrent._daily_limit.setSelectedIndex(mostCurrent._daily_limit.IndexOf(mostCurrent._cursor.GetString("limit_per_day")));
            String reg = mostCurrent._cursor.GetString("reg").toLowerCase();
            // Any stored reg other than "daily", compared in lower case in both the localized and
            // the English form, selects index 1, Weekly; otherwise index 0, Daily.
            if (!reg.equals(galaxy._localizer.Translate("daily"))
                    && !mostCurrent._cursor.GetString("reg").toLowerCase().equals("daily")) {
                mostCurrent._reg.setSelectedIndex(1);
            } else {
                mostCurrent._reg.setSelectedIndex(0);
            }
            // switch to update mode
            _selectionmode = 1;
        }
        return "";
    }

    public static String _globals() throws Exception {
        // Runs before activity_create and replaces every view wrapper with a new one for this
        // instance, so nothing refers to views of an earlier instance.
        mostCurrent._mid_panel = new PanelWrapper();
        mostCurrent._sv = new ScrollViewWrapper();
        mostCurrent._cursor = new SQL.CursorWrapper();
        mostCurrent._groups_list = new SpinnerWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._btn_time_start = new ButtonWrapper();
        mostCurrent._label4 = new LabelWrapper();
        mostCurrent._btn_time_end = new ButtonWrapper();
        mostCurrent._label5 = new LabelWrapper();
        mostCurrent._daily_limit = new SpinnerWrapper();
        mostCurrent._label6 = new LabelWrapper();
        mostCurrent._reg = new SpinnerWrapper();
        mostCurrent._chk_send_msg_after_time = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._timedialog = new InputDialog.TimeDialog();
        _term_char = "*#--#*";
        mostCurrent._contacts_list = new List();
        mostCurrent._javaobject = new JavaObject();
        mostCurrent._btn_days = new ButtonWrapper();
        mostCurrent._res_list = new List();
        // Each new instance starts in insert mode with no row selected; _edit must run after this
        // to switch to update mode.
        _selectionmode = 0;
        _edit_id = 0;
        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) {
            if (galaxy._pendingcount == 0) {
                mostCurrent._adview = new AdViewWrapper();
            }
        }
        _bottomoffset = 0;
        mostCurrent._toolbar = new ACToolbarLightWrapper();
        mostCurrent._xmllayoutbuilder = new XmlLayoutBuilder();
        return "";
    }

    public static String _process_globals() throws Exception {
        // Process-wide state, reset only by this method; _days_list starts as a new Map, and
        // btn_days_click fills it with the seven days the first time it finds it not initialized.
        _show_all_groups = false;
        _days_list = new Map();
        return "";
    }

    public static String _reg_itemclick(int position, Object value) throws Exception {
        // Only Weekly uses the chosen days, so the Days button is disabled for Daily.
        if (value.equals(galaxy._localizer.Translate("Daily"))) {
            mostCurrent._btn_days.setEnabled(false);
        } else if (value.equals(galaxy._localizer.Translate("Weekly"))) {
            mostCurrent._btn_days.setEnabled(true);
        }
        return "";
    }

    public static String _save_btn_click() throws Exception {
        // Both time buttons must differ from their placeholders; otherwise control falls to the
        // Select Time Range toast at the end.
        if (!mostCurrent._btn_time_start.getText().equals(galaxy._localizer.Translate("Start"))) {
            if (!mostCurrent._btn_time_end.getText().equals(galaxy._localizer.Translate("End"))) {
                // Weekly needs at least one checked day; Daily may save with an empty day list.
                if (mostCurrent._res_list.getSize() <= 0) {
                    if (mostCurrent._reg.getSelectedItem().equals(galaxy._localizer.Translate("Weekly"))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Week Days")),
                                true);
                        return "";
                    }
                }
                // The new id is one more than the largest stored id: ids 3 and 7 give 8, and an
                // empty table gives 1.
                mostCurrent._cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._database.ExecQuery("SELECT id FROM groups"));
                int lastRow = mostCurrent._cursor.getRowCount() - 1;
                int lastId = 0;
                for (int row = 0; row <= lastRow; row++) {
                    mostCurrent._cursor.setPosition(row);
                    if (mostCurrent._cursor.GetInt("id") > lastId) {
                        lastId = mostCurrent._cursor.GetInt("id");
                    }
                }
                int newId = lastId + 1;
                String gid = "";
                // Finds the contact group id whose Title equals the selected spinner text; if
                // several groups have that title, the last one in the list wins.
                int lastContact = mostCurrent._contacts_list.getSize() - 1;
                for (int index = 0; index <= lastContact; index++) {
                    if (galaxy._get_info(mostCurrent.activityBA, BA.ObjectToString(mostCurrent._contacts_list.Get(index)),
                            "Title", _term_char).equals(mostCurrent._groups_list.getSelectedItem().trim())) {
                        gid = galaxy._get_info(mostCurrent.activityBA,
                                BA.ObjectToString(mostCurrent._contacts_list.Get(index)), "Id", _term_char);
                    }
                }
                // No matching title, for example when no groups were listed, stops the save.
                if (gid.trim().equals("")) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("No Group selected")),
                            true);
                    return "";
                }
                // Checked day indexes are joined with commas: Monday and Wednesday checked give
                // "1,3".
                int lastDay = mostCurrent._res_list.getSize() - 1;
                String days = "";
                for (int index = 0; index <= lastDay; index++) {
                    days = days.equals("") ? BA.ObjectToString(mostCurrent._res_list.Get(index))
                            : days + "," + BA.ObjectToString(mostCurrent._res_list.Get(index));
                }
                int sendAfterTime = mostCurrent._chk_send_msg_after_time.getChecked() ? 1 : 0;
                // times are stored in 24 hour format
                if (starter._keyvaluestore._getdefault("Is24Hours", true).equals(false)) {
                    DateTime.setTimeFormat("hh:mm a");
                    long endTicks = DateTime.TimeParse(mostCurrent._btn_time_end.getText());
                    DateTime.setTimeFormat("HH:mm");
                    mostCurrent._btn_time_end.setText(BA.ObjectToCharSequence(DateTime.Time(endTicks)));
                    DateTime.setTimeFormat("hh:mm a");
                    long startTicks = DateTime.TimeParse(mostCurrent._btn_time_start.getText());
                    DateTime.setTimeFormat("HH:mm");
                    mostCurrent._btn_time_start.setText(BA.ObjectToCharSequence(DateTime.Time(startTicks)));
                }
                // Mode 0 inserts a new row with msgs_sent_today 0 and an empty last_msg_sent_date. Mode
                // 1 updates only times, limit, reg and days, so the group and the send-after-time
                // flag keep their stored values.
                if (_selectionmode == 0) {
                    starter._database.ExecNonQuery2("INSERT INTO groups (id, gid, gname, time_start, time_end, limit_per_day, reg, days, send_msg_after_time, msgs_sent_today, last_msg_sent_date) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, 0, '')",
                            Common.ArrayToList(new Object[]{newId, gid,
                                    mostCurrent._groups_list.getSelectedItem(),
                                    mostCurrent._btn_time_start.getText(),
                                    mostCurrent._btn_time_end.getText(),
                                    mostCurrent._daily_limit.getSelectedItem(),
                                    mostCurrent._reg.getSelectedItem(), days, sendAfterTime}));
                } else if (_selectionmode == 1) {
                    starter._database.ExecNonQuery2("UPDATE groups SET time_start=?, time_end=?, limit_per_day=?, reg=?, days=? WHERE id=?",
                            Common.ArrayToList(new Object[]{mostCurrent._btn_time_start.getText(),
                                    mostCurrent._btn_time_end.getText(),
                                    mostCurrent._daily_limit.getSelectedItem(),
                                    mostCurrent._reg.getSelectedItem(), days, _edit_id}));
                }
                // After any write, the starter's scheduler is called later with true and the
                // looper service is started, then the form closes.
                Common.CallSubDelayed2(processBA, starter.getObject(), "scheduler", true);
                Common.StartService(processBA, looper.getObject());
                mostCurrent._activity.Finish();
                return "";
            }
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Time Range")), true);
        return "";
    }

    public static String _dropbox_list_nine_patch(ConcreteViewWrapper view, String imageName) throws Exception {
        Reflection reflection = new Reflection();
        // Looks up the drawable's resource id by reading the named static field of the app's
        // R$drawable class through reflection.
        int resId = (int) BA.ObjectToNumber(reflection.GetStaticField(BA.ObjectToString(reflection.GetStaticField("anywheresoftware.b4a.BA",
                "packageName")) + ".R$drawable", imageName));
        // Calls getResources().getDrawable(id) on the app context and sets the result as the
        // view's background; the spinners use this for the dropbox_9patch image.
        reflection.Target = reflection.GetContext(processBA);
        reflection.Target = reflection.RunMethod("getResources");
        view.setBackground((Drawable) reflection.RunMethod2("getDrawable", BA.NumberToString(resId),
                "java.lang.int"));
        return "";
    }

    public static String _show_help_click() throws Exception {
        // Sets the guide's tip step before starting it, then calls show_tip after the guide
        // activity is running.
        guide._tipstep = 3;
        Common.StartActivity(processBA, guide.getObject());
        Common.CallSubDelayed(processBA, guide.getObject(), "show_tip");
        return "";
    }

    public static String _toolbar_menuitemclick(ACMenuItemWrapper item) throws Exception {
        // Id 1 is the Save item added in _activity_createmenu; id 2 opens help.
        if (item.getId() == 1) {
            _save_btn_click();
        } else if (item.getId() == 2) {
            _show_help_click();
        }
        return "";
    }

    public boolean _onCreateOptionsMenu(Menu menu) {
        // Used in place of the plain menu path: when an activity_createmenu handler exists it
        // receives the menu wrapped for the toolbar and the menu counts as handled.
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
            return true;
        }
        return false;
    }

    /**
     * Reads id, title, system id, visibility, data set and deleted flag of every contact group
     * through managedQuery, which ties the cursor to this activity.
     */
    private Cursor getGroups() {
        Uri uri = ContactsContract.Groups.CONTENT_URI;
        String[] projection = {"_id", "title", "system_id", "group_visible", "data_set", "deleted"};
        return managedQuery(uri, projection, null, null, null);
    }

    /**
     * Reads the phone count of one group from the groups summary URI, filtering on its _id. With
     * several rows the last value wins; with none it returns 0.
     */
    private Integer countEntries(String groupId) {
        Uri uri = ContactsContract.Groups.CONTENT_SUMMARY_URI;
        String[] projection = {"summ_phones"};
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

    // called by name through JavaObject.RunMethod
    public ArrayList<String> test2() {
        // Builds one string per contact group that has at least one phone. Fields are joined with
        // "*#--#*", the value of _term_char, e.g. "Id=5*#--#* Title=Friends*#--#*
        // SystemId=null...". A null column is appended as the text null, which the SystemId filter
        // in Activity_Create compares against.
        ArrayList<String> list = new ArrayList<>();
        Cursor groups = getGroups();
        int idIndex = groups.getColumnIndex("_id");
        int titleIndex = groups.getColumnIndex("title");
        int systemIdIndex = groups.getColumnIndex("system_id");
        int dataSetIndex = groups.getColumnIndex("data_set");
        int visibleIndex = groups.getColumnIndex("group_visible");
        int deletedIndex = groups.getColumnIndex("deleted");
        while (groups.moveToNext()) {
            String id = groups.getString(idIndex);
            // One summary query runs per group, and groups with no phones are left out of the
            // list.
            Integer withPhones = countEntries(id);
            if (withPhones.intValue() != 0) {
                String title = groups.getString(titleIndex);
                String systemId = groups.getString(systemIdIndex);
                String dataSet = groups.getString(dataSetIndex);
                String visible = groups.getString(visibleIndex);
                Integer deleted = groups.getInt(deletedIndex);
                list.add(new StringBuilder().append("Id=").append(id).append("*#--#* Title=").append(title)
                        .append("*#--#* SystemId=").append(systemId).append("*#--#* Visible=").append(visible)
                        .append("*#--#* WithPhones=").append(withPhones).append("*#--#* Deleted=").append(deleted)
                        .append("*#--#* DataSet=").append(dataSet).toString());
            }
        }
        return list;
    }

    /**
     * Opens the week-day dialog and, after it closes, rebuilds _res_list from the checked entries.
     * States 14, 7, 8, 10, 11 and 15 form a loop over the map indexes 0 to size minus 1.
     */
    public static class ResumableSub_btn_days_Click extends BA.ResumableSub {
        int daysLimit;
        int daysStep;
        int _i = 0;
        add_group parent;

        public ResumableSub_btn_days_Click(add_group parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // first time: build the map of week days
                        if (!add_group._days_list.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        add_group._days_list = Common.createMap(new Object[]{"Sunday", false, "Monday", false,
                                "Tuesday", false, "Wednesday", false, "Thursday", false, "Friday", false,
                                "Saturday", false});
                        continue;
                    case 4:
                        state = 5;
                        // The dialog edits _days_list in place; the sub waits for inputmap_result
                        // and resumes in state 13.
                        Common.InputMapAsync(add_group._days_list,
                                BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Days of Week")),
                                add_group.processBA, true);
                        Common.WaitFor("inputmap_result", add_group.processBA, this, null);
                        // Breaking here returns from resume; the next resume, after the dialog
                        // result, continues at state 13.
                        state = 13;
                        break;
                    case 5:
                        state = 12;
                        daysStep = 1;
                        daysLimit = add_group._days_list.getSize() - 1;
                        _i = 0;
                        state = 14;
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 11;
                        // Map order follows insertion, so _i 0 is Sunday and 6 is Saturday; each
                        // checked day adds its index.
                        if (add_group._days_list.GetValueAt(_i).equals(true)) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        add_group.mostCurrent._res_list.Add(_i);
                        continue;
                    case 11:
                        state = 15;
                        continue;
                    case 12:
                        state = -1;
                        continue;
                    case 13:
                        state = 5;
                        // Emptied before the loop so days unchecked in this dialog are dropped.
                        add_group.mostCurrent._res_list.Clear();
                        continue;
                    case 14:
                        state = 12;
                        // Standard loop test for either step sign; with a step of 1 it runs while
                        // _i is at most the last index.
                        if (daysStep > 0 && _i <= daysLimit || daysStep < 0 && _i >= daysLimit) {
                            state = 7;
                        }
                        continue;
                    case 15:
                        state = 14;
                        _i = _i + 0 + daysStep;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Builds the screen step by step: layout and theme, ad and bottom offset, sizes and localized
     * labels, limits for unregistered users, contacts permission and group list, limit and repeat
     * items, table check, then the SEND_SMS permission. A wait leaves resume with state set to
     * where the next resume continues.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        int dailyLimit;
        int groupsLimit;
        int dailyStep;
        int groupsStep;
        String _permission = "";
        boolean _result = false;
        int _i = 0;
        LabelWrapper _hintlabel = null;
        add_group parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(add_group parent, boolean firstTime) {
            this.parent = parent;
            _firsttime = firstTime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The layout named add_group fills the view fields by name, so the
                        // wrappers from _globals now refer to real views.
                        add_group.mostCurrent._activity.LoadLayout("add_group", add_group.mostCurrent.activityBA);
                        continue;
                    case 1:
                        state = 6;
                        // Dark theme is used when the key-value store is initialized and
                        // dark_theme, default true, is set; otherwise the light branch runs.
                        if (starter._keyvaluestore.IsInitialized()) {
                            if (BA.ObjectToBoolean(starter._keyvaluestore._getdefault("dark_theme", true))) {
                                state = 3;
                                continue;
                            }
                        }
                        state = 5;
                        continue;
                    case 3:
                        // dark theme
                        state = 6;
                        add_group.mostCurrent._toolbar.setNavigationIconDrawable(add_group.mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_arrow_back_d"));
                        add_group.mostCurrent._toolbar.setColor(galaxy._toolbar_default_bg_color);
                        add_group.mostCurrent._activity.setColor(galaxy._def_bgcolor);
                        add_group.mostCurrent._toolbar.setPopupTheme(1);
                        continue;
                    case 5:
                        // light theme
                        state = 6;
                        add_group.mostCurrent._toolbar.setNavigationIconDrawable(add_group.mostCurrent._xmllayoutbuilder.GetDrawable("ic_action_arrow_back_l"));
                        add_group.mostCurrent._toolbar.setColor(galaxy._toolbar_default_bg_color_light);
                        add_group.mostCurrent._activity.setColor(galaxy._def_bgcolor_light);
                        add_group.mostCurrent._toolbar.setPopupTheme(2);
                        continue;
                    case 6:
                        state = 7;
                        add_group.mostCurrent._toolbar.InitMenuListener();
                        continue;
                    case 7:
                        state = 14;
                        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) {
                            if (galaxy._pendingcount == 0) {
                                state = 9;
                            }
                        }
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 13;
                        // The ad view is initialized once per instance; a wrapper that is already
                        // initialized is kept.
                        if (!add_group.mostCurrent._adview.IsInitialized()) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        add_group.mostCurrent._adview.Initialize2(add_group.mostCurrent.activityBA, "adview1",
                                galaxy._admob_banner_id, AdViewWrapper.SIZE_SMART_BANNER);
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 15;
                        add_group.mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(galaxy._localizer.Translate("Add Group")));
                        continue;
                    case 15:
                        state = 28;
                        // Approximate screen size below 6 picks a smaller ad strip: 32 dip in
                        // landscape (wider than tall) and 50 dip in portrait; larger screens get
                        // 90 dip.
                        if (Common.GetDeviceLayoutValues(add_group.mostCurrent.activityBA).getApproximateScreenSize()
                                < 6.0) {
                            state = 17;
                            continue;
                        }
                        state = 27;
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 25;
                        if (Common.PerXToCurrent(100.0F, add_group.mostCurrent.activityBA)
                                > Common.PerYToCurrent(100.0F, add_group.mostCurrent.activityBA)) {
                            state = 20;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 20:
                        state = 25;
                        add_group._bottomoffset = Common.DipToCurrent(32);
                        continue;
                    case 22:
                        state = 25;
                        add_group._bottomoffset = Common.DipToCurrent(50);
                        continue;
                    case 25:
                        state = 28;
                        continue;
                    case 27:
                        state = 28;
                        add_group._bottomoffset = Common.DipToCurrent(90);
                        continue;
                    case 28:
                        state = 31;
                        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) {
                            if (galaxy._pendingcount == 0) {
                                state = 30;
                            }
                        }
                        continue;
                    case 30:
                        {
                            // banner at the bottom of the screen
                            state = 31;
                            View adView = add_group.mostCurrent._adview.getObject();
                            // The ad sits at the bottom, full width, with height _bottomoffset;
                            // e.g. on a 1000 px tall screen with a 90 px offset it starts at y
                            // 910.
                            add_group.mostCurrent._activity.AddView(adView, Common.DipToCurrent(0),
                                    Common.PerYToCurrent(100.0F, add_group.mostCurrent.activityBA) - add_group._bottomoffset,
                                    Common.PerXToCurrent(100.0F, add_group.mostCurrent.activityBA),
                                    add_group._bottomoffset);
                            galaxy._loadad(add_group.mostCurrent.activityBA, add_group.mostCurrent._adview);
                            add_group.mostCurrent._mid_panel.setHeight(Common.PerYToCurrent(100.0F, add_group.mostCurrent.activityBA)
                                    - add_group.mostCurrent._toolbar.getHeight() - add_group._bottomoffset);
                            continue;
                        }
                    case 31:
                        state = 32;
                        add_group.mostCurrent._mid_panel.setColor(Colors.Transparent);
                        add_group._dropbox_list_nine_patch((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) add_group.mostCurrent._groups_list.getObject()), "dropbox_9patch");
                        add_group.mostCurrent._groups_list.setTextColor(galaxy._def_spinner_txtcolor);
                        add_group.mostCurrent._daily_limit.setTextColor(galaxy._def_spinner_txtcolor);
                        add_group.mostCurrent._reg.setTextColor(galaxy._def_spinner_txtcolor);
                        add_group.mostCurrent._sv.setColor(Colors.Transparent);
                        // From here _mid_panel refers to the scroll view's inner panel, and the
                        // height steps below size that panel.
                        add_group.mostCurrent._mid_panel = add_group.mostCurrent._sv.getPanel();
                        add_group.mostCurrent._mid_panel.setColor(Colors.Transparent);
                        continue;
                    case 32:
                        // With an ad, the panel and scroll view are shortened by _bottomoffset so
                        // they end above the banner; without one they take the full height.
                        state = 37;
                        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable()) {
                            if (galaxy._pendingcount == 0) {
                                state = 34;
                                continue;
                            }
                        }
                        state = 36;
                        continue;
                    case 34:
                        state = 37;
                        add_group.mostCurrent._mid_panel.setHeight(Common.PerYToCurrent(100.0F, add_group.mostCurrent.activityBA)
                                - add_group._bottomoffset);
                        add_group.mostCurrent._sv.setHeight(Common.PerYToCurrent(100.0F, add_group.mostCurrent.activityBA)
                                - add_group._bottomoffset);
                        continue;
                    case 36:
                        state = 37;
                        add_group.mostCurrent._mid_panel.setHeight(Common.PerYToCurrent(100.0F,
                                add_group.mostCurrent.activityBA));
                        add_group.mostCurrent._sv.setHeight(Common.PerYToCurrent(100.0F,
                                add_group.mostCurrent.activityBA));
                        continue;
                    case 37:
                        state = 38;
                        // Each label and time button replaces its layout text with its
                        // translation; this is why the time buttons show the localized Start and
                        // End placeholders that the click handlers compare against.
                        add_group.mostCurrent._label1.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate(add_group.mostCurrent._label1.getText())));
                        add_group.mostCurrent._label3.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate(add_group.mostCurrent._label3.getText())));
                        add_group.mostCurrent._btn_time_start.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate(add_group.mostCurrent._btn_time_start.getText())));
                        add_group.mostCurrent._label4.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate(add_group.mostCurrent._label4.getText())));
                        add_group.mostCurrent._btn_time_end.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate(add_group.mostCurrent._btn_time_end.getText())));
                        add_group.mostCurrent._label5.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate(add_group.mostCurrent._label5.getText())));
                        add_group._dropbox_list_nine_patch((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) add_group.mostCurrent._daily_limit.getObject()), "dropbox_9patch");
                        add_group.mostCurrent._label6.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate(add_group.mostCurrent._label6.getText())));
                        add_group._dropbox_list_nine_patch((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) add_group.mostCurrent._reg.getObject()), "dropbox_9patch");
                        continue;
                    case 38:
                        state = 43;
                        // Both registration flags at 0 (default 0) disable the repeat and limit
                        // spinners, so the user keeps the first entries, Daily and 1.
                        if (0.0 == BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered", 0))) {
                            if (0.0 == BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered2", 0))) {
                                state = 40;
                                continue;
                            }
                        }
                        state = 42;
                        continue;
                    case 40:
                        state = 43;
                        add_group.mostCurrent._reg.setEnabled(false);
                        add_group.mostCurrent._daily_limit.setEnabled(false);
                        continue;
                    case 42:
                        state = 43;
                        add_group.mostCurrent._reg.setEnabled(true);
                        add_group.mostCurrent._daily_limit.setEnabled(true);
                        continue;
                    case 43:
                        state = 44;
                        add_group.mostCurrent._btn_days.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("Days")));
                        continue;
                    case 44:
                        state = 47;
                        // Makes the inner panel tall enough to show the checkbox and 5 dip below
                        // it, so the scroll view can reach it.
                        if (add_group.mostCurrent._mid_panel.getHeight() < add_group.mostCurrent._chk_send_msg_after_time.getTop()
                                + add_group.mostCurrent._chk_send_msg_after_time.getHeight() + Common.DipToCurrent(5)) {
                            state = 46;
                        }
                        continue;
                    case 46:
                        state = 47;
                        add_group.mostCurrent._mid_panel.setHeight(add_group.mostCurrent._chk_send_msg_after_time.getTop()
                                + add_group.mostCurrent._chk_send_msg_after_time.getHeight() + Common.DipToCurrent(5));
                        continue;
                    case 47:
                        state = 48;
                        add_group.mostCurrent._timedialog.setIs24Hours(BA.ObjectToBoolean(starter._keyvaluestore._getdefault("Is24Hours",
                                true)));
                        // JavaObject is bound to this activity's context so that RunMethod can
                        // call the instance method test2 by name.
                        add_group.mostCurrent._javaobject.InitializeContext(add_group.processBA);
                        continue;
                    case 48:
                        state = 55;
                        // Only a missing WRITE_CONTACTS triggers the request; both contacts
                        // permissions are then requested.
                        if (!starter._runtimepermissions.Check("android.permission.WRITE_CONTACTS")) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 51;
                        starter._runtimepermissions.CheckAndRequest(add_group.processBA, "android.permission.READ_CONTACTS");
                        starter._runtimepermissions.CheckAndRequest(add_group.processBA, "android.permission.WRITE_CONTACTS");
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Permission required to create groups")),
                                true);
                        // Sleep 0 resumes in state 93, which then waits for
                        // activity_permissionresult; the result is stored in state 94 and checked
                        // in state 51.
                        Common.Sleep(add_group.mostCurrent.activityBA, this, 0);
                        state = 93;
                        break;
                    case 51:
                        state = 54;
                        // Only a denied contacts permission ends the sub; any other result
                        // continues at state 55.
                        if (_permission.equals("android.permission.READ_CONTACTS")
                                || _permission.equals("android.permission.WRITE_CONTACTS")) {
                            if (!_result) {
                                state = 53;
                            }
                        }
                        continue;
                    case 53:
                        // contacts permission denied: stop here
                        state = 54;
                        break;
                    case 54:
                        state = 55;
                        continue;
                    case 55:
                        state = 77;
                        // Reading groups needs READ_CONTACTS; without it a toast is shown and the
                        // group spinner stays empty.
                        if (starter._runtimepermissions.Check("android.permission.READ_CONTACTS")) {
                            state = 57;
                            continue;
                        }
                        state = 76;
                        continue;
                    case 57:
                        state = 58;
                        // Calls test2 on this activity and wraps the returned ArrayList as a List.
                        add_group.mostCurrent._contacts_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) add_group.mostCurrent._javaobject.RunMethod("test2",
                                        (Object[]) Common.Null));
                        add_group._show_all_groups = true;
                        continue;
                    case 58:
                        state = 71;
                        groupsStep = 1;
                        groupsLimit = add_group.mostCurrent._contacts_list.getSize() - 1;
                        _i = 0;
                        state = 95;
                        continue;
                    case 60:
                        state = 61;
                        continue;
                    case 61:
                        state = 70;
                        if (!add_group._show_all_groups) {
                            state = 63;
                            continue;
                        }
                        state = 69;
                        continue;
                    case 63:
                        state = 64;
                        continue;
                    case 64:
                        state = 67;
                        // Used only when _show_all_groups is false: a group is listed when its
                        // SystemId field is not the text null.
                        if (Common.Not(galaxy._get_info(add_group.mostCurrent.activityBA,
                                BA.ObjectToString(add_group.mostCurrent._contacts_list.Get(_i)), "SystemId",
                                add_group._term_char).equals("null"))) {
                            state = 66;
                        }
                        continue;
                    case 66:
                        state = 67;
                        add_group.mostCurrent._groups_list.Add(galaxy._get_info(add_group.mostCurrent.activityBA,
                                BA.ObjectToString(add_group.mostCurrent._contacts_list.Get(_i)), "Title",
                                add_group._term_char));
                        continue;
                    case 67:
                        state = 70;
                        continue;
                    case 69:
                        state = 70;
                        add_group.mostCurrent._groups_list.Add(galaxy._get_info(add_group.mostCurrent.activityBA,
                                BA.ObjectToString(add_group.mostCurrent._contacts_list.Get(_i)), "Title",
                                add_group._term_char));
                        continue;
                    case 70:
                        state = 96;
                        continue;
                    case 71:
                        state = 74;
                        // An empty list hides the spinner behind a gray No groups detected label
                        // of the same size and position.
                        if (add_group.mostCurrent._contacts_list.getSize() == 0) {
                            state = 73;
                        }
                        continue;
                    case 73:
                        {
                            // no groups: show a hint over the spinner
                            state = 74;
                            _hintlabel = new LabelWrapper();
                            _hintlabel.Initialize(add_group.mostCurrent.activityBA, "");
                            View hintView = _hintlabel.getObject();
                            add_group.mostCurrent._mid_panel.AddView(hintView, add_group.mostCurrent._groups_list.getLeft(),
                                    add_group.mostCurrent._groups_list.getTop(), add_group.mostCurrent._groups_list.getWidth(),
                                    add_group.mostCurrent._groups_list.getHeight());
                            _hintlabel.setTextColor(Colors.Gray);
                            _hintlabel.setColor(Colors.Transparent);
                            _hintlabel.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("No groups detected")));
                            _hintlabel.setGravity(Gravity.CENTER);
                            _hintlabel.BringToFront();
                            add_group.mostCurrent._groups_list.SendToBack();
                            continue;
                        }
                    case 74:
                        state = 77;
                        continue;
                    case 76:
                        state = 77;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Unable to read contact groups. Permission not granted")),
                                true);
                        continue;
                    case 77:
                        state = 80;
                        dailyStep = 1;
                        // Fills the limit spinner with 1 to 5 through the loop in states 97, 79
                        // and 98.
                        dailyLimit = 5;
                        _i = 1;
                        state = 97;
                        continue;
                    case 79:
                        state = 98;
                        add_group.mostCurrent._daily_limit.Add(BA.NumberToString(_i));
                        continue;
                    case 80:
                        state = 81;
                        add_group.mostCurrent._reg.Add(galaxy._localizer.Translate("Daily"));
                        add_group.mostCurrent._reg.Add(galaxy._localizer.Translate("Weekly"));
                        continue;
                    case 81:
                        state = 84;
                        // A missing groups table shows a toast and finishes the activity; the
                        // remaining steps still run in this pass.
                        if (!galaxy._tableexists(add_group.mostCurrent.activityBA, starter._database, "groups")) {
                            state = 83;
                        }
                        continue;
                    case 83:
                        state = 84;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Database Error")),
                                true);
                        add_group.mostCurrent._activity.Finish();
                        continue;
                    case 84:
                        state = 85;
                        // Starts with no days chosen; btn_days_click fills the list.
                        add_group.mostCurrent._res_list.Initialize();
                        add_group.mostCurrent._groups_list.setPrompt(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Group")));
                        continue;
                    case 85:
                        state = 92;
                        if (!starter._runtimepermissions.Check("android.permission.SEND_SMS")) {
                            state = 87;
                        }
                        continue;
                    case 87:
                        state = 88;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("You don't have permission to send SMS")),
                                true);
                        starter._runtimepermissions.CheckAndRequest(add_group.processBA, "android.permission.SEND_SMS");
                        // Waits for the grant result, which state 99 stores before state 88 checks
                        // it; a denial shows a message box but the form stays open.
                        Common.WaitFor("activity_permissionresult", add_group.processBA, this, null);
                        state = 99;
                        break;
                    case 88:
                        state = 91;
                        if (_permission.equals("android.permission.SEND_SMS") && !_result) {
                            state = 90;
                        }
                        continue;
                    case 90:
                        state = 91;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(galaxy._localizer.Translate("You don't have permission to send SMS")),
                                BA.ObjectToCharSequence(galaxy._localizer.Translate("permission required")),
                                add_group.processBA);
                        continue;
                    case 91:
                        state = 92;
                        continue;
                    case 92:
                        state = -1;
                        continue;
                    case 93:
                        state = 51;
                        Common.WaitFor("activity_permissionresult", add_group.processBA, this, null);
                        state = 94;
                        break;
                    case 94:
                        state = 51;
                        // The permission name and granted flag come from the event raised in
                        // onRequestPermissionsResult.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 95:
                        state = 71;
                        if (groupsStep > 0 && _i <= groupsLimit || groupsStep < 0 && _i >= groupsLimit) {
                            state = 60;
                        }
                        continue;
                    case 96:
                        state = 95;
                        _i = _i + 0 + groupsStep;
                        continue;
                    case 97:
                        state = 80;
                        if (dailyStep > 0 && _i <= dailyLimit || dailyStep < 0 && _i >= dailyLimit) {
                            state = 79;
                        }
                        continue;
                    case 98:
                        state = 97;
                        _i = _i + 0 + dailyStep;
                        continue;
                    case 99:
                        state = 88;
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
     * Posted from onResume so that activity_resume is raised only if the same instance is still
     * current when it runs; the weak reference does not keep a closed activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            add_group current = add_group.mostCurrent;
            if (current != null && current == activity.get()) {
                add_group.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (add_group) Resume **");
                if (current == add_group.mostCurrent) {
                    add_group.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Raises activity_keypress for a key code, either at once through runDirectly or later when
     * posted for Back.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean consumed = (Boolean) add_group.processBA.raiseEvent2(add_group.this._activity, false, "activity_keypress",
                    false, keyCode);
            // Only an explicit false counts as not consumed; then Back finishes the activity. Null
            // or true mean handled.
            if (consumed != null && !consumed) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    add_group.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises eventName_click with the item title as sender; the event name was lower-cased when
     * the listener was created.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            add_group.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes its layout params to the
     * measured size and runs afterFirstLayout once; it stops when mostCurrent is null or the first
     * layout has already been handled.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!add_group.afterFirstLayout && add_group.mostCurrent != null) {
                if (add_group.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    add_group.mostCurrent.layout.getLayoutParams().height = add_group.mostCurrent.layout.getHeight();
                    add_group.mostCurrent.layout.getLayoutParams().width = add_group.mostCurrent.layout.getWidth();
                    add_group.afterFirstLayout = true;
                    add_group.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
