/*
 * Lists the queued messages of one group from the SQLite table queue_messages, and lets the user
 * read or copy a message, upload it over HTTP, show only unsent ones, and select several to
 * delete. Android lifecycle callbacks are passed to the BA runtime, which raises named events such
 * as activity_create, activity_resume and activity_keypress; these run the static underscore
 * methods. Screen state is static and reached through mostCurrent. _group_id picks the group, and
 * a zero at resume hands over to msg_queue_frm. Each resume rebuilds the row cards in a resumable
 * state machine that yields once per row, while long press, checkboxes and the floating buttons
 * drive selection and deletion.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.util.BClipboard;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity whose instance methods pass Android callbacks to processBA and whose static methods are
 * the event handlers it looks up by name; the handlers work through the static mostCurrent.
 */
public class view_msgs extends AppCompatActivity implements B4AActivity {
    /**
     * Set false in onCreate and true by WaitForLayout once the layout has a non-zero width, so
     * afterFirstLayout runs at most once per creation.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * in place.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Instance now in front. It is set in onCreate and onResume, and cleared in onPause unless
     * dontPause is set. Every static handler reaches its views through it, so they expect it to be
     * non-null when they run.
     */
    public static view_msgs mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * two copies of this screen do not stay alive, and onDestroy drops it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime object, built on the first onCreate in the process and reused
     * afterwards; it raises events by name and runs hooks for the lifecycle callbacks.
     */
    public static BA processBA;
    /**
     * Passed to activity_create as firstTime; it is true only for the first creation in the
     * process and set false right after that event.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Group whose messages are listed. Both queries filter on it, _activity_pause resets it to 0,
     * and a zero seen at resume sends the user to msg_queue_frm.
     */
    public static int _group_id = 0;
    /**
     * Name read from the groups table in _activity_create; it is shown as the toolbar title and
     * copied into each row's tag as gname.
     */
    public static String _groupname = "";
    // 1 while messages are being selected for deletion
    public static int _selectionmode = 0;
    // comma-separated ids of the selected messages
    public static String _sel_boxes = "";
    /**
     * Running y position, in pixels, of the next card inside the scroll panel. It restarts at 0 on
     * each redraw, gains 35 dip for the spinner, and grows by each card's height plus 10 dip.
     */
    public static int _top_count = 0;
    /**
     * Height in pixels kept free at the bottom for the ad banner; _activity_create sets it to 32,
     * 50 or 90 dip, and it is subtracted from the list height on every resume.
     */
    public static int _bottomoffset = 0;
    /**
     * Flipped by the select-all button. While true, each redrawn checkbox starts checked and its
     * id is appended to _sel_boxes.
     */
    public static boolean _select_all_mode = false;
    /**
     * Index chosen in the msg_options spinner. 0 lists only unsent rows and 1 lists all rows,
     * unsent first. The empty-list case sets -1, which matches neither filter.
     */
    public static int _sel_option = 0;
    /**
     * Wrapper around this activity, built in afterFirstLayout; it stays null before the first
     * layout, which is what onPause checks.
     */
    ActivityWrapper _activity;
    /**
     * Runtime object tied to this instance and its layout; views are created against it, and
     * onResume only posts a resume once it exists.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Items gathered by addMenuItem; onCreateOptionsMenu turns them into menu entries.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists; it is null until the first key press,
     * and onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Starts as the panel from the layout, but _activity_create replaces it with the scroll view's
     * inner panel, which holds all the row cards.
     */
    public PanelWrapper _mid_panel = null;
    public ScrollViewWrapper _sv = null;
    public AdViewWrapper _adview = null;
    public FloatingActionButtonWrapper _delete_btn = null;
    public FloatingActionButtonWrapper _select_all_btn = null;
    public BClipboard _clipboard = null;
    public ACToolbarLightWrapper _toolbar = null;
    public XmlLayoutBuilder _layoutbuilder = null;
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
    public send_msg_individual _send_msg_individual = null;
    public shortcutactivity _shortcutactivity = null;
    public showalarm _showalarm = null;
    public sizetofit _sizetofit = null;
    public sms_sharing _sms_sharing = null;
    public statemanager _statemanager = null;
    public suggestions _suggestions = null;
    public welcome _welcome = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // From here on, mostCurrent points at the new instance, so static handlers act on it even
        // before its first layout.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // On the first creation in the process the runtime is built and told about this class's
        // handlers, and the display density is recorded for dip conversions. On later creations,
        // an earlier instance still held in previousOne is finished so only one copy stays.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier",
                    "com.sytenia.smart_reminder_n_notifier.view_msgs");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (view_msgs).");
                previous.finish();
            }
        }
        // The runtime stays marked as paused until afterFirstLayout clears it, and the shared
        // activity reference is dropped until the new activityBA is ready.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        // The BALayout root is what WaitForLayout measures; views are only built once it has a
        // real size.
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Layout happens later, so WaitForLayout polls every 5 ms until the root has a width. When
        // startFromActivity returns true, the first poll is posted here.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds the per-activity runtime, resets globals and raises create and then resume. The
     * mostCurrent check skips this work when a newer instance has already taken over.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier",
                    "com.sytenia.smart_reminder_n_notifier.view_msgs");
            // Published only as a weak reference, so the shared runtime does not keep a finished
            // activity alive.
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Shell-mode runtimes get extra SHELL and CREATE events, and the activity wrapper is
            // set up again for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.view_msgs",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: process globals first, then _globals, which builds fresh view
            // wrappers, then activity_create, which loads the layout into them.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (view_msgs) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again after activity_create, which runs handler code; only an instance that
            // is still current is unpaused and gets its first activity_resume here. Later resumes
            // come through ResumeMessage instead.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (view_msgs) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called through reflection so the menu is built again
                // now that the views exist; any failure is only printed.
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
        // The list is created on the first item, so a screen that adds no items keeps menuItems
        // null and onCreateOptionsMenu returns false.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button in the action bar is only enabled when an
            // activity_actionbarhomeclick handler exists; reflection errors are printed and
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over building the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            // Items marked addToBar are shown in the bar; the value 1 is
            // MenuItem.SHOW_AS_ACTION_IF_ROOM.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each entry raises "<event name>_click", with the name lowercased, through
            // B4AMenuItemsClickListener.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow raises activity_actionbarhomeclick, which calls
        // _activity_actionbarhomeclick to finish this screen.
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
        return view_msgs.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any handler is asked.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // On API 18 and above, Back is consumed at once and the activity_keypress handler runs
        // from a later handler post. Other keys ask the handler directly and fall through to the
        // default behaviour when it returns false.
        if (onKeySubExist) {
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
            // A null result from the keyup event counts as handled, just like true.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that started the
        // activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped before the first layout, when _activity is null, and for an instance that is no
        // longer current.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (view_msgs) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (view_msgs) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                // activity_pause gets isFinishing as its userClosed argument; for example, Back
                // that finishes the screen passes true.
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // Unless dontPause is set, the runtime is marked paused and mostCurrent is cleared, so
            // posted work such as ResumeMessage sees that this instance has left.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // A pause without finishing leaves this instance in previousOne, so that a new
            // instance created later finishes it in onCreate.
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
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume events are only posted once activityBA exists. The very first resume comes from
        // afterFirstLayout, and ResumeMessage checks again that this instance is still current
        // when it runs.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The runtime gets the full result including data, while the hook only gets the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, with true when its grant
        // code is 0, the value of PackageManager.PERMISSION_GRANTED. For example, two permissions
        // with codes 0 and -1 raise (first, true) and then (second, false).
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the main class, found by reflection from the package name;
            // any failure is rethrown as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _setuplayout() throws Exception {
        return "";
    }

    public static String _activity_actionbarhomeclick() throws Exception {
        // Raised for the toolbar home arrow; it finishes the screen just like _back_btn_click.
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Runs after _globals on each creation: loads the layout, applies the theme, sizes the list,
     * reads the group name and sets up the ad banner and floating buttons. Drawing the rows is
     * left to _activity_resume.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("view_msgs", mostCurrent.activityBA);
        // Dark colours are used when the key-value store is initialized and dark_theme is true,
        // and a missing key counts as true. If the store is not initialized, the light branch
        // runs.
        if (starter._keyvaluestore.IsInitialized()
                && BA.ObjectToBoolean(starter._keyvaluestore._getdefault("dark_theme", true))) {
            mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_d"));
            mostCurrent._toolbar.setColor(galaxy._toolbar_default_bg_color);
            mostCurrent._activity.setColor(galaxy._def_bgcolor);
            mostCurrent._toolbar.setPopupTheme(1);
        } else {
            mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_action_arrow_back_l"));
            mostCurrent._toolbar.setColor(galaxy._toolbar_default_bg_color_light);
            mostCurrent._activity.setColor(galaxy._def_bgcolor_light);
            mostCurrent._toolbar.setPopupTheme(2);
        }
        // The toolbar's menu listener is what sends item clicks to _toolbar_menuitemclick.
        mostCurrent._toolbar.InitMenuListener();
        _setuplayout();
        // The banner band depends on screen size and orientation. Screens under 6 inches get 32
        // dip in landscape, where the width percentage exceeds the height, and 50 dip in portrait;
        // larger screens get 90 dip.
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < 6.0) {
            if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                    > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                _bottomoffset = Common.DipToCurrent(32);
            } else {
                _bottomoffset = Common.DipToCurrent(50);
            }
        } else {
            _bottomoffset = Common.DipToCurrent(90);
        }
        mostCurrent._mid_panel.setColor(Colors.Transparent);
        // With Play Services present and galaxy._pendingcount at 0, ads are shown, so the list
        // takes the full height minus the banner band and toolbar. Otherwise it takes the full
        // height here, and the next resume shrinks it anyway.
        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && galaxy._pendingcount == 0) {
            mostCurrent._mid_panel.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _bottomoffset
                    - mostCurrent._toolbar.getHeight());
            mostCurrent._sv.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _bottomoffset
                    - mostCurrent._toolbar.getHeight());
        } else {
            mostCurrent._mid_panel.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._sv.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        }
        mostCurrent._sv.setColor(Colors.Transparent);
        // From here on, _mid_panel is the scroll view's inner panel, so cards added to it scroll
        // and its height sets the scroll range.
        mostCurrent._mid_panel = mostCurrent._sv.getPanel();
        mostCurrent._mid_panel.setColor(Colors.Transparent);
        // Without a groups table the screen shows a toast and finishes at once; no query runs.
        if (!galaxy._tableexists(mostCurrent.activityBA, starter._database, "groups")) {
            Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Database not found")), true);
            mostCurrent._activity.Finish();
            return "";
        }
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._database.ExecQuery("SELECT * FROM groups WHERE id=" + BA.NumberToString(_group_id)));
        // Only a group that exists gets a title, the banner, styled buttons and the loading
        // dialog. A missing row just closes the cursor.
        if (cursor.getRowCount() != 0) {
            cursor.setPosition(0);
            _groupname = cursor.GetString("gname");
            mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(_groupname));
            cursor.Close();
            galaxy._stringfunctions._initialize(processBA);
            if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && galaxy._pendingcount == 0) {
                // The ad view is initialized once and then placed in the bottom band,
                // _bottomoffset pixels tall and as wide as the screen.
                if (!mostCurrent._adview.IsInitialized()) {
                    mostCurrent._adview.Initialize2(mostCurrent.activityBA, "adview1", galaxy._admob_banner_id,
                            AdViewWrapper.SIZE_SMART_BANNER);
                }
                mostCurrent._activity.AddView(mostCurrent._adview.getObject(), Common.DipToCurrent(0),
                        Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _bottomoffset,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _bottomoffset);
                galaxy._loadad(mostCurrent.activityBA, mostCurrent._adview);
            }
            mostCurrent._delete_btn.setIcon(mostCurrent._layoutbuilder.GetDrawable("ic_action_close"));
            mostCurrent._select_all_btn.setIcon(mostCurrent._layoutbuilder.GetDrawable("ic_action_done_all"));
            mostCurrent._delete_btn.setColor(galaxy._def_floatingactionbutton_bgcolor);
            mostCurrent._delete_btn.setColorPressed(galaxy._def_floatingactionbutton_pressed_color);
            mostCurrent._delete_btn.setColorRipple(galaxy._def_floatingactionbutton_ripple_color);
            mostCurrent._select_all_btn.setColor(galaxy._def_floatingactionbutton_bgcolor);
            mostCurrent._select_all_btn.setColorPressed(galaxy._def_floatingactionbutton_pressed_color);
            mostCurrent._select_all_btn.setColorRipple(galaxy._def_floatingactionbutton_ripple_color);
            // The floating buttons start hidden; the selection-mode redraw in the resume state
            // machine shows them.
            mostCurrent._delete_btn.Hide(false);
            mostCurrent._delete_btn.setVisible(false);
            mostCurrent._select_all_btn.Hide(false);
            mostCurrent._select_all_btn.setVisible(false);
            galaxy._add_event(mostCurrent.activityBA, "viewed_view_msgs", "", "", "", "", 0L);
            // The dialog stays up until the resume state machine has drawn every row and hides it.
            Common.ProgressDialogShow(mostCurrent.activityBA,
                    BA.ObjectToCharSequence(galaxy._localizer.Translate("Loading Messages...")));
        } else {
            cursor.Close();
        }
        return "";
    }

    public static String _activity_createmenu(ACMenuWrapper menu) throws Exception {
        // The menu is cleared before adding, so a rebuild does not duplicate the item. Item id 1
        // is always shown in the bar, and _toolbar_menuitemclick maps id 1 to _add_msg_click.
        menu.Clear();
        ACMenuItemWrapper add = menu.Add2(1, 1, BA.ObjectToCharSequence(galaxy._localizer.Translate("Save")),
                mostCurrent._layoutbuilder.GetDrawable("ic_action_add"));
        add.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
        return "";
    }

    /**
     * Back while selecting leaves selection mode, redraws the rows without checkboxes and hides
     * the floating buttons. It returns true so HandleKeyDelayed does not finish the screen. Any
     * other case returns false, which lets Back finish. _sel_boxes is left as it is.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        if (_selectionmode == 1 && keyCode == KeyCodes.KEYCODE_BACK) {
            _selectionmode = 0;
            _activity_resume();
            mostCurrent._delete_btn.Hide(false);
            mostCurrent._delete_btn.setVisible(false);
            mostCurrent._select_all_btn.Hide(false);
            mostCurrent._select_all_btn.setVisible(false);
            return true;
        }
        return false;
    }

    /**
     * Leaving the screen ends selection mode, pauses the ad and sets _group_id to 0, so a later
     * resume sees zero and opens msg_queue_frm unless the id is set again first.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        _selectionmode = 0;
        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && galaxy._pendingcount == 0
                && mostCurrent._adview.IsInitialized()) {
            mostCurrent._adview.Pause();
        }
        _group_id = 0;
        return "";
    }

    public static void _activity_resume() throws Exception {
        // Each call starts a fresh state machine from state 0, which clears and rebuilds every
        // card.
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }

    /**
     * Empty on purpose: the "complete" event is awaited by WaitFor in the resume state machine,
     * which receives its value directly.
     */
    public static void _complete(Object completed) throws Exception {
    }

    public static String _add_msg_click() throws Exception {
        Common.StartActivity(processBA, add_msg.getObject());
        return "";
    }

    public static String _back_btn_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Click on a card's bottom bar shows a legend. Each icon glyph is drawn in its icon font, next
     * to translated text about the except-contact, sent, unsent and upload marks drawn in each
     * row.
     */
    public static String _bcv_click() throws Exception {
        Common.MsgboxAsync(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                .Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(0xE92A))).Pop()
                .Append(BA.ObjectToCharSequence("   " + galaxy._localizer.Translate("The message will be sent to all contacts of selected group, except to contacts mentioned here.") + "\n\n"))
                .Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(Common.Chr(0xF096))).Pop()
                .Append(BA.ObjectToCharSequence("   " + galaxy._localizer.Translate("Message not sent yet.") + "\n"))
                .Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(Common.Chr(0xF046))).Pop()
                .Append(BA.ObjectToCharSequence("   " + galaxy._localizer.Translate("Message is already sent to group.") + "\n\n"))
                .Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(0xE2C3))).Pop()
                .Append(BA.ObjectToCharSequence("   " + galaxy._localizer.Translate("Click to upload to cloud.") + "\n"))
                .Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(0xE2BF))).Pop()
                .Append(BA.ObjectToCharSequence("   " + galaxy._localizer.Translate("Already uploaded to cloud.") + "\n"
                        + galaxy._localizer.Translate("visit") + ": https://www.smsportal.example/sms/"))
                .PopAll().getObject()), BA.ObjectToCharSequence(""), processBA);
        return "";
    }

    /**
     * Keeps _sel_boxes in step with the checkboxes. Each box's tag has the form "i=<row>,
     * id=<id>", and the id is read from it with a comma as separator.
     */
    public static String _chk_checkedchange(boolean checked) throws Exception {
        CompoundButtonWrapper.CheckBoxWrapper chk = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(
                new CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox) Common.Sender(mostCurrent.activityBA));
        // Checking appends "<id>,". For example, ticking the box tagged "i=1, id=13" while the
        // list is "3," gives "3,13,".
        if (checked) {
            _sel_boxes = _sel_boxes
                    + galaxy._get_info(mostCurrent.activityBA, BA.ObjectToString(chk.getTag()), "id", ",") + ",";
        } else {
            // An id that is not in the list is left alone, so unchecking a box that was never
            // added changes nothing.
            if (_sel_boxes.contains(galaxy._get_info(mostCurrent.activityBA, BA.ObjectToString(chk.getTag()), "id", ","))) {
                // Unchecking removes each whole "<id>," (not the digits inside another id), and
                // _clean_sel_boxes drops the leading comma. For example, "3,13," minus 3 gives "13,".
                _sel_boxes = ("," + _sel_boxes).replaceAll("(?<=,)" + java.util.regex.Pattern.quote(
                        galaxy._get_info(mostCurrent.activityBA, BA.ObjectToString(chk.getTag()), "id", ",")) + ",", "");
            }
        }
        // Run after every change to remove spaces, doubled commas and a leading comma.
        _clean_sel_boxes();
        return "";
    }

    /**
     * Normalizes _sel_boxes in three passes. replace works on non-overlapping pairs, so ",,,"
     * becomes ",," rather than ",". Only one leading comma is removed, and the trailing comma
     * stays; _options_btn_click skips the empty piece it leaves.
     */
    public static String _clean_sel_boxes() throws Exception {
        if (_sel_boxes.contains(" ")) {
            _sel_boxes = _sel_boxes.replace(" ", "");
        }
        if (_sel_boxes.contains(",,")) {
            _sel_boxes = _sel_boxes.replace(",,", ",");
        }
        if (_sel_boxes.startsWith(",")) {
            _sel_boxes = _sel_boxes.substring(1);
        }
        return "";
    }

    public static String _delete_btn_click() throws Exception {
        // Deleting needs selection mode; outside it, only a hint on long-pressing is shown.
        if (_selectionmode == 1) {
            _options_btn_click();
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence(
                    galaxy._localizer.Translate("Select the Entry first, Long press on any entry to select")), true);
        }
        return "";
    }

    /**
     * Raised before each activity_create. It clears the selection, builds new wrappers for the
     * views the layout fills in, and resets the counters, so a new instance does not inherit an
     * old selection.
     */
    public static String _globals() throws Exception {
        _selectionmode = 0;
        _sel_boxes = "";
        mostCurrent._mid_panel = new PanelWrapper();
        mostCurrent._sv = new ScrollViewWrapper();
        _top_count = 0;
        // The ad view wrapper is only built when ads apply, matching the conditions under which it
        // is used later.
        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && galaxy._pendingcount == 0) {
            mostCurrent._adview = new AdViewWrapper();
        }
        _bottomoffset = 0;
        mostCurrent._delete_btn = new FloatingActionButtonWrapper();
        _select_all_mode = false;
        mostCurrent._select_all_btn = new FloatingActionButtonWrapper();
        _sel_option = 0;
        mostCurrent._clipboard = new BClipboard();
        mostCurrent._toolbar = new ACToolbarLightWrapper();
        mostCurrent._layoutbuilder = new XmlLayoutBuilder();
        return "";
    }

    /**
     * Uploads the message of the card whose upload icon was tapped. Id and text come from the tag
     * copied to the label in the resume state machine, using galaxy._term_char2 as separator.
     */
    public static String _lbl_upl_click() throws Exception {
        LabelWrapper txt = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA));
        // The message is URL-encoded, a newline sent as CR LF. For example, "Hi & bye\n" becomes
        // "Hi+%26+bye%0D%0A".
        String msg = java.net.URLEncoder.encode(galaxy._get_info(mostCurrent.activityBA, BA.ObjectToString(txt.getTag()), "msg", galaxy._term_char2)
                .replace("\n", "\r\n"), "UTF-8");
        // The job is named msg_upl and created with looper as its target, so its completion is
        // handled there and not in this class.
        httpjob job = new httpjob();
        job._initialize(processBA, "msg_upl", looper.getObject());
        job._download("https://www.smsportal.example/sms/add2.php?id="
                + galaxy._get_info(mostCurrent.activityBA, BA.ObjectToString(txt.getTag()), "id", galaxy._term_char2)
                + "&msg=" + msg);
        return "";
    }

    public static String _lbl_upl_longclick() throws Exception {
        LabelWrapper txt = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA));
        // The uploaded field of the tag decides the hint: "1" means already on the server;
        // anything else invites a tap to upload.
        if (galaxy._get_info(mostCurrent.activityBA, BA.ObjectToString(txt.getTag()), "uploaded", galaxy._term_char2)
                .equals(BA.NumberToString(1))) {
            Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Message is already uploaded to server.")
                    + "\n" + galaxy._localizer.Translate("Visit") + " https://www.smsportal.example/sms/ "
                    + galaxy._localizer.Translate("for more details")), true);
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Click to upload to server.")
                    + "\n" + galaxy._localizer.Translate("Visit") + " https://www.smsportal.example/sms/ "
                    + galaxy._localizer.Translate("for more details")), true);
        }
        return "";
    }

    /**
     * Stores the filter picked in the spinner and redraws. Index 0 shows unsent messages only, and
     * index 1 shows all.
     */
    public static String _msg_options_itemclick(int position, Object value) throws Exception {
        _sel_option = position;
        _activity_resume();
        return "";
    }

    public static String _options_btn_click() throws Exception {
        // In selection mode a non-blank list is deleted. '#' characters are removed, the list is
        // split on commas, and empty pieces are skipped. For example, "3,13," splits into "3",
        // "13" and "", giving two DELETE statements.
        if (_selectionmode == 1) {
            if (!_sel_boxes.trim().equals("") && _sel_boxes.trim() != null) {
                _sel_boxes = _sel_boxes.replace("#", "");
                List l = galaxy._stringfunctions._split(_sel_boxes, ",");
                int limit = l.getSize() - 1;
                for (int i = 0; i <= limit; i++) {
                    if (!l.Get(i).equals("")) {
                        starter._database.ExecNonQuery("DELETE FROM queue_messages WHERE id=" + BA.ObjectToString(l.Get(i)));
                    }
                }
                // Selection mode is switched off before the redraw, so the new cards have no
                // checkboxes, and the list is cleared after it.
                _selectionmode = 0;
                _activity_resume();
                _sel_boxes = "";
                return "";
            }
            // An empty list in selection mode only shows a toast; _selectionmode stays 1, so the
            // next check does not open add_msg.
            Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Select Item to Delete.")), true);
        }
        // Outside selection mode this button opens the add-message screen.
        if (_selectionmode == 0) {
            Common.StartActivity(processBA, add_msg.getObject());
        }
        return "";
    }

    public static void _panel_click() throws Exception {
        new ResumableSub_panel_Click(null).resume(processBA, null);
    }

    public static void _msgbox_result(int result) throws Exception {
    }

    public static void _panel_longclick() throws Exception {
        new ResumableSub_panel_LongClick(null).resume(processBA, null);
    }

    public static String _process_globals() throws Exception {
        // Runs once per process and sets the starting group to 0 with an empty name.
        _group_id = 0;
        _groupname = "";
        return "";
    }

    public static String _select_all_btn_click() throws Exception {
        // Toggles select-all and redraws. The redraw then appends every row's id to _sel_boxes, or
        // empties the list when select-all is off.
        if (_select_all_mode) {
            _select_all_mode = false;
        } else {
            _select_all_mode = true;
        }
        _activity_resume();
        return "";
    }

    public static String _toolbar_menuitemclick(ACMenuItemWrapper item) throws Exception {
        if (item.getId() == 1) {
            _add_msg_click();
        }
        return "";
    }

    /**
     * Called by name rather than as an override; it raises activity_createmenu with the menu
     * wrapped and returns true only when that handler exists.
     */
    public boolean _onCreateOptionsMenu(Menu menu) {
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
            return true;
        }
        return false;
    }

    /**
     * Long press on a card switches to selection mode, then redraws so every card gets a checkbox.
     */
    public static class ResumableSub_panel_LongClick extends BA.ResumableSub {
        view_msgs parent;

        public ResumableSub_panel_LongClick(view_msgs parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // State loop: continue moves to the state just set, and break followed by return
                // leaves resume until the runtime calls it again for the next state.
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        // Entering selection mode always starts from an empty list.
                        view_msgs._selectionmode = 1;
                        view_msgs._sel_boxes = "";
                        Common.ProgressDialogShow(view_msgs.mostCurrent.activityBA,
                                BA.ObjectToCharSequence(galaxy._localizer.Translate("Loading Messages...")));
                        // Sleep of 0 ends this call and resumes in state 1 from the message queue,
                        // so the loading dialog can appear before the slow redraw starts.
                        Common.Sleep(view_msgs.mostCurrent.activityBA, this, 0);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        // The redraw hides the dialog after its row loop.
                        view_msgs._activity_resume();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Tapping a card outside selection mode shows the message text with Copy and Ok buttons; Copy
     * puts the text on the clipboard.
     */
    public static class ResumableSub_panel_Click extends BA.ResumableSub {
        PanelWrapper _pnl = null;
        int _result = 0;
        view_msgs parent;

        public ResumableSub_panel_Click(view_msgs parent) {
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
                        // The sender is captured before any wait, because Common.Sender only
                        // refers to the tapped panel while its event is being handled.
                        _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) Common.Sender(view_msgs.mostCurrent.activityBA));
                        continue;
                    case 1:
                        state = 8;
                        // In selection mode the tap does nothing here and the machine goes
                        // straight to the end state.
                        if (view_msgs._selectionmode == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Copy is the positive button and Ok the cancel button; the message text
                        // is the msg field of the card's tag.
                        Common.Msgbox2Async(
                                BA.ObjectToCharSequence(galaxy._get_info(view_msgs.mostCurrent.activityBA,
                                        BA.ObjectToString(_pnl.getTag()), "msg", galaxy._term_char2)),
                                BA.ObjectToCharSequence(galaxy._localizer.Translate("Message")),
                                galaxy._localizer.Translate("Copy"), galaxy._localizer.Translate("Ok"), "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                view_msgs.processBA, true);
                        // The machine waits for msgbox_result; when it arrives, state 9 stores the
                        // button code and moves to state 4.
                        Common.WaitFor("msgbox_result", view_msgs.processBA, this, null);
                        state = 9;
                        break;
                    case 4:
                        state = 7;
                        // Only the positive button, Copy, leads to the clipboard step; Ok skips to
                        // the end.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        BClipboard.setText(view_msgs.mostCurrent.activityBA,
                                galaxy._get_info(view_msgs.mostCurrent.activityBA, BA.ObjectToString(_pnl.getTag()),
                                        "msg", galaxy._term_char2));
                        Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer.Translate("Message copied")),
                                true);
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 4;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Rebuilds the list: resumes the ad, checks the group, adds either the empty-state views or
     * the filter spinner, then draws one card per row, yielding between rows. Fields keep the
     * values of the current row across those yields.
     */
    public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
        /**
         * Bounds of the row loop, driven by states 92 and 93.
         */
        int limit;
        int step;
        int _id = 0;
        String _gid = "";
        String _message = "";
        String _except_contact = "";
        int _default_repeated_msg = 0;
        int _msg_sent = 0;
        int _upl = 0;
        /**
         * Cursor of the rows being drawn; states 30 and 36 close it and replace it according to
         * the filter, and state 83 closes it after the loop.
         */
        SQL.CursorWrapper _cur = null;
        LabelWrapper _no_msg = null;
        LabelWrapper _no_msg2 = null;
        ButtonWrapper _btn_add_msg = null;
        SpinnerWrapper _msg_options = null;
        LabelWrapper _lbltmp = null;
        ColorDrawable _mcd = null;
        ColorDrawable _bcd = null;
        int _i = 0;
        PanelWrapper _cv = null;
        PanelWrapper _bcv = null;
        PanelWrapper _mcv = null;
        LabelWrapper _lbl_gname = null;
        LabelWrapper _lbl_msg = null;
        LabelWrapper _lbl_except_contact = null;
        LabelWrapper _lbl_msg_sent = null;
        LabelWrapper _lbl_upl = null;
        /**
         * A new wrapper is made for every row but initialized only in selection mode, so
         * IsInitialized in state 75 tells whether this row has a checkbox.
         */
        CompoundButtonWrapper.CheckBoxWrapper _chk = null;
        Object _completed = null;
        view_msgs parent;

        public ResumableSub_Activity_Resume(view_msgs parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // Same state loop as the other resumable subs: continue runs the next state at
                // once, and break ends this call until the runtime resumes it after a Sleep or
                // WaitFor.
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 10;
                        // The ad is resumed only when ads apply and the ad view has been
                        // initialized.
                        if (starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && galaxy._pendingcount == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        if (view_msgs.mostCurrent._adview.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 9;
                        view_msgs.mostCurrent._adview.Resume();
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 11;
                        // Both heights are set back to the visible area, full height minus the
                        // banner band and toolbar, before new cards make the panel taller again.
                        view_msgs.mostCurrent._mid_panel.setHeight(Common.PerYToCurrent(100.0F, view_msgs.mostCurrent.activityBA)
                                - view_msgs._bottomoffset - view_msgs.mostCurrent._toolbar.getHeight());
                        view_msgs.mostCurrent._sv.setHeight(Common.PerYToCurrent(100.0F, view_msgs.mostCurrent.activityBA)
                                - view_msgs._bottomoffset - view_msgs.mostCurrent._toolbar.getHeight());
                        continue;
                    case 11:
                        state = 14;
                        // A group id of 0 opens msg_queue_frm and finishes this screen; the
                        // machine still runs on through the later states.
                        if (view_msgs._group_id == 0) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        Common.StartActivity(view_msgs.processBA, msg_queue_frm.getObject());
                        view_msgs.mostCurrent._activity.Finish();
                        continue;
                    case 14:
                        state = 15;
                        view_msgs._top_count = 0;
                        continue;
                    case 15:
                        state = 88;
                        // Without an open database nothing is drawn and the machine jumps to the
                        // font-scale check.
                        if (starter._database.IsInitialized()) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        _id = 0;
                        _gid = "";
                        _message = "";
                        _except_contact = "";
                        _default_repeated_msg = 0;
                        _msg_sent = 0;
                        _upl = 0;
                        // First query takes every row of the group; it decides between the empty
                        // view and the spinner before any filter is applied.
                        _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._database.ExecQuery("SELECT * FROM queue_messages WHERE gid="
                                        + BA.NumberToString(view_msgs._group_id)));
                        // Every earlier card, label and spinner is removed, so each redraw starts
                        // empty.
                        view_msgs.mostCurrent._mid_panel.RemoveAllViews();
                        continue;
                    case 18:
                        state = 21;
                        if (_cur.getRowCount() == 0) {
                            state = 20;
                        }
                        continue;
                    // No messages at all: a translated notice, a large icon and a wide add button
                    // 75 dip above the panel's bottom are shown.
                    case 20:
                        state = 21;
                        _no_msg = new LabelWrapper();
                        _no_msg.Initialize(view_msgs.mostCurrent.activityBA, "");
                        view_msgs.mostCurrent._mid_panel.AddView(_no_msg.getObject(), Common.DipToCurrent(5),
                                Common.DipToCurrent(20),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(10),
                                Common.DipToCurrent(50));
                        _no_msg.setGravity(Gravity.CENTER);
                        _no_msg.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("No any message is in the List")));
                        _no_msg.setTextSize(18.0F);
                        _no_msg.setTextColor(Colors.LightGray);
                        _no_msg2 = new LabelWrapper();
                        _no_msg2.Initialize(view_msgs.mostCurrent.activityBA, "");
                        view_msgs.mostCurrent._mid_panel.AddView(_no_msg2.getObject(), Common.DipToCurrent(5),
                                _no_msg.getTop() + _no_msg.getHeight() + Common.DipToCurrent(5),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(10),
                                Common.DipToCurrent(90));
                        _no_msg2.setGravity(Gravity.CENTER);
                        _no_msg2.setTextSize(80.0F);
                        _no_msg2.setTypeface(TypefaceWrapper.getFONTAWESOME());
                        _no_msg2.setText(BA.ObjectToCharSequence(Common.Chr(0xF27B)));
                        _no_msg2.setTextColor(Colors.White);
                        _btn_add_msg = new ButtonWrapper();
                        _btn_add_msg.Initialize(view_msgs.mostCurrent.activityBA, "add_msg");
                        view_msgs.mostCurrent._mid_panel.AddView(_btn_add_msg.getObject(), Common.DipToCurrent(10),
                                view_msgs.mostCurrent._mid_panel.getHeight() - Common.DipToCurrent(75),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(20),
                                Common.DipToCurrent(60));
                        _btn_add_msg.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                                .Typeface(TypefaceWrapper.getMATERIALICONS()).Size(30).Color(Colors.Black)
                                .Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(0xE0C9)) + " ")).Pop()
                                .Color(Colors.Black).Size(20).Typeface(TypefaceWrapper.DEFAULT).VerticalAlign(-10)
                                .Append(BA.ObjectToCharSequence(galaxy._localizer.Translate("Add a Message")))
                                .PopAll().getObject()));
                        _btn_add_msg.setGravity(Gravity.CENTER);
                        // -1 matches neither filter in state 28, so the loop uses the empty first
                        // cursor and draws nothing.
                        view_msgs._sel_option = -1;
                        continue;
                    case 21:
                        state = 28;
                        if (_cur.getRowCount() > 0) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        // The spinner sits at the top of the panel with two entries in order:
                        // index 0 unsent only, index 1 all. It is preset to the stored choice.
                        _msg_options = new SpinnerWrapper();
                        _msg_options.Initialize(view_msgs.mostCurrent.activityBA, "msg_options");
                        view_msgs.mostCurrent._mid_panel.AddView(_msg_options.getObject(), Common.DipToCurrent(5), 0,
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(10),
                                Common.DipToCurrent(50));
                        _msg_options.setTextColor(galaxy._def_spinner_txtcolor);
                        _msg_options.AddAll(Common.ArrayToList(new Object[]{galaxy._csbuilder.Initialize()
                                .Typeface(TypefaceWrapper.getFONTAWESOME())
                                .Append(BA.ObjectToCharSequence(Common.Chr(0xF096))).Pop()
                                .Append(BA.ObjectToCharSequence("   " + galaxy._localizer.Translate("Show Unsent Messages")))
                                .PopAll().getObject()}));
                        _msg_options.AddAll(Common.ArrayToList(new Object[]{galaxy._csbuilder.Initialize()
                                .Typeface(TypefaceWrapper.getFONTAWESOME())
                                .Append(BA.ObjectToCharSequence(Common.Chr(0xF046))).Pop()
                                .Append(BA.ObjectToCharSequence("   " + galaxy._localizer.Translate("Show All Messages")))
                                .PopAll().getObject()}));
                        _msg_options.setSelectedIndex(view_msgs._sel_option);
                        continue;
                    case 24:
                        state = 27;
                        // With two rows or fewer, a smaller add button is placed 55 dip above the
                        // panel's bottom.
                        if (_cur.getRowCount() <= 2) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        _btn_add_msg = new ButtonWrapper();
                        _btn_add_msg.Initialize(view_msgs.mostCurrent.activityBA, "add_msg");
                        view_msgs.mostCurrent._mid_panel.AddView(_btn_add_msg.getObject(), Common.DipToCurrent(10),
                                view_msgs.mostCurrent._mid_panel.getHeight() - Common.DipToCurrent(55),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(20),
                                Common.DipToCurrent(40));
                        _btn_add_msg.setText(BA.ObjectToCharSequence(galaxy._localizer.Translate("Add a Message")));
                        _btn_add_msg.setGravity(Gravity.CENTER);
                        _btn_add_msg.setTextColor(Colors.Black);
                        continue;
                    case 27:
                        state = 28;
                        // Cards start 35 dip down, below the spinner.
                        view_msgs._top_count += Common.DipToCurrent(35);
                        continue;
                    case 28:
                        state = 37;
                        // Option 0 queries only rows with msg_sent=0. Option 1 queries all rows
                        // ordered by msg_sent, so unsent rows come first. Any other value keeps
                        // the first cursor.
                        if (view_msgs._sel_option == 0) {
                            state = 30;
                        } else if (view_msgs._sel_option == 1) {
                            state = 36;
                        }
                        continue;
                    case 30:
                        state = 31;
                        _cur.Close();
                        _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._database.ExecQuery("SELECT * FROM queue_messages WHERE gid="
                                        + BA.NumberToString(view_msgs._group_id) + " AND msg_sent=0"));
                        continue;
                    case 31:
                        state = 34;
                        // If the unsent filter finds nothing, a hint label tells the user to
                        // choose the show-all entry.
                        if (_cur.getRowCount() == 0) {
                            state = 33;
                        }
                        continue;
                    case 33:
                        state = 34;
                        _lbltmp = new LabelWrapper();
                        _lbltmp.Initialize(view_msgs.mostCurrent.activityBA, "");
                        view_msgs.mostCurrent._mid_panel.AddView(_lbltmp.getObject(), Common.DipToCurrent(5),
                                Common.DipToCurrent(50),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(10),
                                Common.DipToCurrent(90));
                        _lbltmp.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                                .Typeface(TypefaceWrapper.getFONTAWESOME()).Size(50)
                                .Append(BA.ObjectToCharSequence(Common.Chr(0xF176))).Pop().Pop()
                                .Append(BA.ObjectToCharSequence("\n\n"))
                                .Append(BA.ObjectToCharSequence(galaxy._localizer.Translate("No Unsent Messages.") + "\n\n"
                                        + galaxy._localizer.Translate("Select Show All Messages from dropdown menu to see all messages.")))
                                .PopAll().getObject()));
                        _lbltmp.setGravity(Gravity.CENTER);
                        _lbltmp.setTextColor(galaxy._def_label_textcolor);
                        continue;
                    case 34:
                        state = 37;
                        continue;
                    case 36:
                        state = 37;
                        _cur.Close();
                        _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._database.ExecQuery("SELECT * FROM queue_messages WHERE gid="
                                        + BA.NumberToString(view_msgs._group_id) + " ORDER BY msg_sent ASC"));
                        continue;
                    case 37:
                        state = 38;
                        // Two rounded backgrounds: light gray, corner radius 10, border width 1,
                        // transparent border. The same two objects are set on every card.
                        _mcd = new ColorDrawable();
                        _mcd.Initialize2(Colors.LightGray, 10, 1, Colors.Transparent);
                        _bcd = new ColorDrawable();
                        _bcd.Initialize2(Colors.LightGray, 10, 1, Colors.Transparent);
                        continue;
                    // With 3 rows, limit is 2 and _i takes 0, 1 and 2 before state 92 moves to
                    // state 83. With 0 rows, the test fails at once and the loop is skipped.
                    case 38:
                        // loop over all rows of the cursor
                        step = 1;
                        limit = _cur.getRowCount() - 1;
                        _i = 0;
                        state = 92;
                        continue;
                    case 40:
                        state = 41;
                        // The cursor is positioned before the Sleep, and the columns are read in
                        // state 94 when the machine resumes.
                        _cur.setPosition(_i);
                        // Sleep of 0 yields once per row, so the screen stays responsive and cards
                        // appear one by one.
                        Common.Sleep(view_msgs.mostCurrent.activityBA, this, 0);
                        state = 94;
                        break;
                    case 41:
                        state = 52;
                        // Selection mode gets a checkbox and labels shifted right to make room;
                        // normal mode hides the floating buttons and uses a narrow margin.
                        if (view_msgs._selectionmode == 1) {
                            state = 43;
                        } else {
                            state = 51;
                        }
                        continue;
                    case 43:
                        state = 44;
                        _chk.Initialize(view_msgs.mostCurrent.activityBA, "chk");
                        _mcv.AddView(_chk.getObject(), Common.DipToCurrent(5), 0,
                                _mcv.getWidth() - Common.DipToCurrent(5), _mcv.getHeight());
                        // The checkbox starts checked when select-all is on. Its tag "i=<row>,
                        // id=<id>" (for example "i=2, id=15") is what _chk_checkedchange reads.
                        _chk.setChecked(view_msgs._select_all_mode);
                        _id = _cur.GetInt("id");
                        _chk.setTag("i=" + BA.NumberToString(_i) + ", id=" + BA.NumberToString(_id));
                        continue;
                    case 44:
                        state = 49;
                        // With select-all on, each row appends its id. Otherwise each row empties
                        // the list, so a redraw in selection mode starts with nothing selected.
                        if (view_msgs._select_all_mode) {
                            state = 46;
                        } else {
                            state = 48;
                        }
                        continue;
                    case 46:
                        state = 49;
                        view_msgs._sel_boxes = view_msgs._sel_boxes + BA.NumberToString(_id) + ",";
                        view_msgs._clean_sel_boxes();
                        continue;
                    case 48:
                        state = 49;
                        view_msgs._sel_boxes = "";
                        continue;
                    case 49:
                        state = 52;
                        // The message label starts 40 dip in, past the checkbox, and is 84 dip
                        // narrower than the screen.
                        _mcv.AddView(_lbl_msg.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(2),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(84),
                                Common.DipToCurrent(200));
                        _bcv.AddView(_lbl_except_contact.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(5),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(140),
                                Common.DipToCurrent(30));
                        _bcv.AddView(_lbl_msg_sent.getObject(),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(90),
                                Common.DipToCurrent(0), Common.DipToCurrent(60), Common.DipToCurrent(30));
                        _bcv.AddView(_lbl_upl.getObject(),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(130),
                                Common.DipToCurrent(0), Common.DipToCurrent(60), Common.DipToCurrent(30));
                        // Selection mode shows both floating buttons.
                        view_msgs.mostCurrent._delete_btn.Show(false);
                        view_msgs.mostCurrent._delete_btn.setVisible(true);
                        view_msgs.mostCurrent._select_all_btn.Show(false);
                        view_msgs.mostCurrent._select_all_btn.setVisible(true);
                        continue;
                    case 51:
                        state = 52;
                        view_msgs.mostCurrent._delete_btn.Hide(false);
                        view_msgs.mostCurrent._delete_btn.setVisible(false);
                        view_msgs.mostCurrent._select_all_btn.Hide(false);
                        view_msgs.mostCurrent._select_all_btn.setVisible(false);
                        _mcv.AddView(_lbl_msg.getObject(), Common.DipToCurrent(4), Common.DipToCurrent(2),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(44),
                                Common.DipToCurrent(200));
                        _bcv.AddView(_lbl_except_contact.getObject(), Common.DipToCurrent(4), Common.DipToCurrent(5),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(140),
                                Common.DipToCurrent(30));
                        _bcv.AddView(_lbl_msg_sent.getObject(),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(90),
                                Common.DipToCurrent(0), Common.DipToCurrent(60), Common.DipToCurrent(30));
                        _bcv.AddView(_lbl_upl.getObject(),
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(130),
                                Common.DipToCurrent(0), Common.DipToCurrent(60), Common.DipToCurrent(30));
                        continue;
                    case 52:
                        state = 53;
                        // The card tag holds the row as key=value pairs, each followed by
                        // galaxy._term_char2, with text values in double quotes. panel_Click,
                        // _lbl_upl_click and _lbl_upl_longclick read it back with
                        // galaxy._get_info.
                        _cv.setTag("id=" + BA.NumberToString(_id) + galaxy._term_char2
                                + " gid=\"" + _gid + "\"" + galaxy._term_char2
                                + " gname=\"" + view_msgs._groupname + "\"" + galaxy._term_char2
                                + " msg=\"" + _message + "\"" + galaxy._term_char2
                                + " except_contact=\"" + _except_contact + "\"" + galaxy._term_char2
                                + " default_msg=" + BA.NumberToString(_default_repeated_msg) + galaxy._term_char2
                                + " msg_sent=" + BA.NumberToString(_msg_sent) + galaxy._term_char2
                                + " uploaded=" + BA.NumberToString(_upl) + galaxy._term_char2);
                        // The upload label gets the same tag, so its click handlers find the id,
                        // message and uploaded flag.
                        _lbl_upl.setTag(_cv.getTag());
                        _lbl_msg.setText(BA.ObjectToCharSequence(_message));
                        // Label height is measured from the wrapped text, so long messages get
                        // taller cards.
                        _lbl_msg.setHeight(galaxy._stringutils.MeasureMultilineTextHeight(_lbl_msg.getObject(),
                                BA.ObjectToCharSequence(_lbl_msg.getText())));
                        continue;
                    case 53:
                        state = 62;
                        // Only a non-blank except_contact fills the except label; otherwise it
                        // stays empty.
                        if (_except_contact.trim().length() > 0) {
                            state = 55;
                        }
                        continue;
                    case 55:
                        state = 56;
                        continue;
                    case 56:
                        state = 61;
                        // A simple name that is non-empty and not a number is shown. Otherwise,
                        // for example when it is "12345" or empty, the raw except_contact value is
                        // shown.
                        if (!Common.IsNumber(galaxy._get_simplename(view_msgs.mostCurrent.activityBA, _except_contact).trim())
                                && galaxy._get_simplename(view_msgs.mostCurrent.activityBA, _except_contact).trim().length() > 0) {
                            state = 58;
                        } else {
                            state = 60;
                        }
                        continue;
                    case 58:
                        state = 61;
                        _lbl_except_contact.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                                .Typeface(TypefaceWrapper.getMATERIALICONS()).Size(20)
                                .Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(0xE92A)) + "   ")).Pop().Pop()
                                .VerticalAlign(-10)
                                .Append(BA.ObjectToCharSequence(galaxy._get_simplename(view_msgs.mostCurrent.activityBA,
                                        _except_contact)))
                                .PopAll().getObject()));
                        continue;
                    case 60:
                        state = 61;
                        _lbl_except_contact.setText(BA.ObjectToCharSequence(galaxy._csbuilder.Initialize()
                                .Typeface(TypefaceWrapper.getMATERIALICONS()).Size(20)
                                .Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(0xE92A)) + "   ")).Pop().Pop()
                                .VerticalAlign(-10)
                                .Append(BA.ObjectToCharSequence(_except_contact)).PopAll().getObject()));
                        continue;
                    case 61:
                        state = 62;
                        continue;
                    case 62:
                        state = 63;
                        // The bottom bar's tag holds the except label's text.
                        _bcv.setTag(_lbl_except_contact.getText());
                        _mcv.setBackground(_mcd.getObject());
                        _bcv.setBackground(_bcd.getObject());
                        _lbl_msg_sent.setTypeface(TypefaceWrapper.getFONTAWESOME());
                        continue;
                    case 63:
                        state = 68;
                        // msg_sent 0 shows the unsent glyph and any other value the sent glyph;
                        // both are the codes explained in the _bcv_click legend.
                        if (_msg_sent == 0) {
                            state = 65;
                        } else {
                            state = 67;
                        }
                        continue;
                    case 65:
                        state = 68;
                        _lbl_msg_sent.setText(BA.ObjectToCharSequence(Common.Chr(0xF096)));
                        continue;
                    case 67:
                        state = 68;
                        _lbl_msg_sent.setText(BA.ObjectToCharSequence(Common.Chr(0xF046)));
                        continue;
                    case 68:
                        state = 69;
                        _lbl_msg_sent.setTextSize(20.0F);
                        _lbl_msg_sent.setGravity(Gravity.CENTER);
                        _lbl_upl.setTypeface(TypefaceWrapper.getMATERIALICONS());
                        continue;
                    case 69:
                        state = 74;
                        // uploaded 0 shows the upload glyph and any other value the uploaded
                        // glyph, in the Material icon font.
                        if (_upl == 0) {
                            state = 71;
                        } else {
                            state = 73;
                        }
                        continue;
                    case 71:
                        state = 74;
                        _lbl_upl.setText(BA.ObjectToCharSequence(Common.Chr(0xE2C3)));
                        continue;
                    case 73:
                        state = 74;
                        _lbl_upl.setText(BA.ObjectToCharSequence(Common.Chr(0xE2BF)));
                        continue;
                    case 74:
                        state = 75;
                        _lbl_upl.setTextSize(30.0F);
                        _lbl_upl.setGravity(Gravity.CENTER);
                        _lbl_gname.setTextColor(Colors.Black);
                        _lbl_msg.setTextColor(Colors.Black);
                        // Measured again after the text colour is set, because the final card size
                        // is derived from this height.
                        _lbl_msg.setHeight(galaxy._stringutils.MeasureMultilineTextHeight(_lbl_msg.getObject(),
                                BA.ObjectToCharSequence(_lbl_msg.getText())));
                        _lbl_except_contact.setTextColor(Colors.Black);
                        _lbl_msg_sent.setTextColor(Colors.Black);
                        _lbl_upl.setTextColor(Colors.Black);
                        _cv.setColor(-12434878);
                        _bcv.setColor(Colors.LightGray);
                        _mcv.setColor(Colors.LightGray);
                        // Final card size from the label height. At density 1, a 100 px label
                        // gives a 102 px message area, a bottom bar at 112 px that is 30 px tall,
                        // and a 147 px card.
                        _mcv.setHeight(_lbl_msg.getHeight() + Common.DipToCurrent(2));
                        _bcv.setTop(_mcv.getHeight() + Common.DipToCurrent(10));
                        _bcv.setHeight(Common.DipToCurrent(30));
                        _cv.setHeight(_mcv.getHeight() + _bcv.getHeight() + Common.DipToCurrent(15));
                        continue;
                    case 75:
                        state = 78;
                        // Only rows drawn in selection mode have an initialized checkbox; it is
                        // made as tall as the message label.
                        if (_chk.IsInitialized()) {
                            state = 77;
                        }
                        continue;
                    case 77:
                        state = 78;
                        _chk.setHeight(_lbl_msg.getHeight());
                        continue;
                    case 78:
                        state = 79;
                        // The next card goes below this one plus a 10 dip gap; for example, 35 +
                        // 147 + 10 = 192 at density 1.
                        view_msgs._top_count = view_msgs._top_count + _cv.getHeight() + Common.DipToCurrent(10);
                        continue;
                    case 79:
                        state = 82;
                        // The panel grows whenever the cards pass its bottom, so the scroll view
                        // can reach every card.
                        if (view_msgs.mostCurrent._mid_panel.getHeight() < view_msgs._top_count) {
                            state = 81;
                        }
                        continue;
                    case 81:
                        state = 82;
                        view_msgs.mostCurrent._mid_panel.setHeight(view_msgs._top_count);
                        continue;
                    case 82:
                        state = 93;
                        continue;
                    case 83:
                        state = 84;
                        // After the loop, the cursor is closed and the loading dialog from
                        // _activity_create or panel_LongClick is hidden.
                        _cur.Close();
                        Common.ProgressDialogHide();
                        continue;
                    case 84:
                        state = 87;
                        // When the cards fill the panel, 20 dip of space is added below the last
                        // one. After state 81 the height equals _top_count, so this case is met.
                        if (view_msgs.mostCurrent._mid_panel.getHeight() <= view_msgs._top_count) {
                            state = 86;
                        }
                        continue;
                    case 86:
                        state = 87;
                        view_msgs.mostCurrent._mid_panel.setHeight(view_msgs._top_count + Common.DipToCurrent(20));
                        continue;
                    case 87:
                        state = 88;
                        continue;
                    case 88:
                        state = 91;
                        // A user font scale other than 1.0 makes the machine wait for
                        // galaxy._resetuserfontscale over the activity's views; it resumes in
                        // state 95 with the "complete" result.
                        if (Accessibility.Accessibility2.GetUserFontScale() != 1.0F) {
                            state = 90;
                        }
                        continue;
                    case 90:
                        Common.WaitFor("complete", view_msgs.processBA, this,
                                galaxy._resetuserfontscale(view_msgs.mostCurrent.activityBA,
                                        (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                                (ViewGroup) view_msgs.mostCurrent._activity.getObject())));
                        state = 95;
                        break;
                    case 91:
                        state = -1;
                        continue;
                    case 92:
                        state = 83;
                        // Loop test written for either direction; with step 1 only the first part
                        // applies, and a false test leads to the cleanup in state 83.
                        if (step > 0 && _i <= limit || step < 0 && _i >= limit) {
                            state = 40;
                        }
                        continue;
                    case 93:
                        state = 92;
                        // Moves to the next row index and returns to the loop test.
                        _i = _i + step;
                        continue;
                    case 94:
                        state = 41;
                        // Columns are read after the Sleep into fields, because local variables
                        // would not survive the yield.
                        _id = _cur.GetInt("id");
                        _gid = _cur.GetString("gid");
                        _message = _cur.GetString("msg");
                        _except_contact = _cur.GetString("except_contact");
                        _default_repeated_msg = _cur.GetInt("default_msg");
                        _msg_sent = _cur.GetInt("msg_sent");
                        _upl = _cur.GetInt("uploaded");
                        _cv = new PanelWrapper();
                        _bcv = new PanelWrapper();
                        _mcv = new PanelWrapper();
                        _lbl_gname = new LabelWrapper();
                        _lbl_msg = new LabelWrapper();
                        _lbl_except_contact = new LabelWrapper();
                        _lbl_msg_sent = new LabelWrapper();
                        _lbl_upl = new LabelWrapper();
                        _chk = new CompoundButtonWrapper.CheckBoxWrapper();
                        _lbl_gname.Initialize(view_msgs.mostCurrent.activityBA, "");
                        _lbl_msg.Initialize(view_msgs.mostCurrent.activityBA, "");
                        _lbl_except_contact.Initialize(view_msgs.mostCurrent.activityBA, "");
                        _lbl_msg_sent.Initialize(view_msgs.mostCurrent.activityBA, "");
                        _lbl_upl.Initialize(view_msgs.mostCurrent.activityBA, "lbl_upl");
                        _cv.Initialize(view_msgs.mostCurrent.activityBA, "panel");
                        _bcv.Initialize(view_msgs.mostCurrent.activityBA, "bcv");
                        _mcv.Initialize(view_msgs.mostCurrent.activityBA, "");
                        // The card is added at _top_count with a provisional height of 200 dip.
                        // Its message area and bottom bar are placed from that height, and state
                        // 74 then sets the final sizes.
                        view_msgs.mostCurrent._mid_panel.AddView(_cv.getObject(), Common.DipToCurrent(10),
                                view_msgs._top_count,
                                Common.PerXToCurrent(100.0F, view_msgs.mostCurrent.activityBA) - Common.DipToCurrent(20),
                                Common.DipToCurrent(200));
                        _cv.AddView(_mcv.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                                _cv.getWidth() - Common.DipToCurrent(10), _cv.getHeight() - Common.DipToCurrent(85));
                        _cv.AddView(_bcv.getObject(), Common.DipToCurrent(5), _cv.getHeight() - Common.DipToCurrent(20),
                                _cv.getWidth() - Common.DipToCurrent(10), Common.DipToCurrent(70));
                        continue;
                    case 95:
                        state = 91;
                        _completed = result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Runnable posted by onResume that raises activity_resume on the next pass of the message
     * loop.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            view_msgs current = view_msgs.mostCurrent;
            // Does nothing if the instance was paused or replaced before the post ran, so resume
            // is only raised for the activity that is still current.
            if (current != null && current == activity.get()) {
                view_msgs.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (view_msgs) Resume **");
                if (current == view_msgs.mostCurrent) {
                    view_msgs.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Passes a key to the activity_keypress handler and finishes the activity on an unhandled
     * Back; run is used for the delayed Back path and runDirectly for other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) view_msgs.processBA.raiseEvent2(view_msgs.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false counts as unhandled, and a null result counts as handled. For
            // example, _activity_keypress returning false outside selection mode lets Back finish
            // the screen.
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    view_msgs.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Raises "<event>_click" with the item's title as sender, and always reports the click
            // as handled.
            view_msgs.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the layout has been handled or no instance is current.
            if (!view_msgs.afterFirstLayout && view_msgs.mostCurrent != null) {
                if (view_msgs.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured size is fixed into the layout params before views are added, so
                    // the root keeps the size it first got.
                    view_msgs.mostCurrent.layout.getLayoutParams().height = view_msgs.mostCurrent.layout.getHeight();
                    view_msgs.mostCurrent.layout.getLayoutParams().width = view_msgs.mostCurrent.layout.getWidth();
                    view_msgs.afterFirstLayout = true;
                    view_msgs.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
