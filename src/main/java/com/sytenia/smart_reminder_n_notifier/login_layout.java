/*
 * Runs the login screen. onCreate sets up a root layout and polls through WaitForLayout until that
 * layout has a width. afterFirstLayout then builds the activity-level BA, runs the process and
 * activity globals, and raises activity_create and activity_resume, which load the views and
 * restore saved fields. The login and forgot-password clicks run as resumable state machines: each
 * posts form fields with an httpjob, waits for jobdone, parses the JSON reply and stores the
 * outcome in the starter's key-value store. The static mostCurrent field marks the live instance,
 * and every static handler reaches its views through it.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.facebook.appevents.AppEventsLogger;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class login_layout extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it, and onPause clears it unless dontPause is
	 * set. Every static handler below dereferences it, so they only work while an instance is
	 * current.
	 */
	public static login_layout mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per onCreate. onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised. It is passed to
	 * that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it so
     * only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Shared across instances and created only by the first onCreate in the process. All events
     * and hooks are dispatched through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu. While it is null, no options menu is
     * built.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Height in pixels kept free at the bottom for the banner. activity_create computes it and
	 * _ime_heightchanged reuses it.
	 */
	public static int _bottomoffset = 0;
	public AdViewWrapper adView = null;
	public ButtonWrapper _btnlogin = null;
public ButtonWrapper _btnregister = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkautologin = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkremember = null;
public EditTextWrapper _edtpassword = null;
public EditTextWrapper _edtusername = null;
public LabelWrapper _lblpassword = null;
public LabelWrapper _lbluser = null;
public ButtonWrapper _btnforgot = null;
public IME ime = null;
/**
 * Both of these are filled when the forgot-password dialog loads empty_edt_layout.
 */
public EditTextWrapper _edtemptyedtlayoutedt = null;
public B4XViewWrapper _lblemptyedtlayoutlabel = null;
public ACToolbarLightWrapper _toolbar = null;
public XmlLayoutBuilder layoutBuilder = null;
public PanelWrapper _mid_panel = null;
public dateutils _dateutils = null;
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
public com.sytenia.smart_reminder_n_notifier.notifications_list_window _notifications_list_window = null;
public com.sytenia.smart_reminder_n_notifier.options_frm _options_frm = null;
public com.sytenia.smart_reminder_n_notifier.other_apps _other_apps = null;
public com.sytenia.smart_reminder_n_notifier.purchase _purchase = null;
public com.sytenia.smart_reminder_n_notifier.register_act _register_act = null;
public com.sytenia.smart_reminder_n_notifier.secret_box_act _secret_box_act = null;
public com.sytenia.smart_reminder_n_notifier.secret_box_view_sms _secret_box_view_sms = null;
public com.sytenia.smart_reminder_n_notifier.send_group_msg_now _send_group_msg_now = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set first, because WaitForLayout and the static handlers read mostCurrent.
        mostCurrent = this;
        // The first instance creates the process BA, loads its hook subs and records the display
        // density. Any later instance instead finishes the earlier one it replaced.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.login_layout");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (login_layout).");
                p.finish();
            }
        }
        // Stays paused, with no activity BA, until afterFirstLayout has run. This keeps events
        // from reaching a BA that is stale or not yet built.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The layout check is posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Re-posts itself every 5 ms until the root layout has a nonzero width. It then pins the
     * layout params to the measured size and calls afterFirstLayout exactly once. It stops early
     * if that has already happened or if no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixing width and height to the measured values keeps the layout at that size once it
            // is sized.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // An instance that has been replaced by a newer one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.login_layout");
        // Only a weak reference is shared, so the process BA does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout is loaded again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create, and CREATE is raised every time
        // before the wrapper is re-initialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.login_layout", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // main's process globals run first. Then this activity's globals build fresh view
        // wrappers, which activity_create fills when it loads the layout.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (login_layout) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have finished this instance or replaced it, so the check is repeated
        // before the resume event.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (login_layout) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the menu is rebuilt once creation is done. Any failure is
        // only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the main class under the application's package name. Any failure to find or invoke
     * it is rethrown unchecked, which aborts creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Each resume call loops over the switch. A waiting step sets the state to continue from and
 * returns; WaitFor or Sleep later calls resume again with result. The path is: dialog shown, state
 * 27 reads the button, state 26 ends on anything but positive. On positive: progress shown, a zero
 * sleep, state 28 posts the job, state 29 receives it, then the JSON is parsed. Code 192 shows the
 * info text and code 1 shows the error text. State 25 releases the jobs and hides progress.
 */
public static class ResumableSub_btnForgot_Click extends BA.ResumableSub {
public ResumableSub_btnForgot_Click(com.sytenia.smart_reminder_n_notifier.login_layout parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.login_layout parent;
b4xdialog _dia = null;
B4XViewWrapper _tmp = null;
EditTextWrapper _det = null;
int _result = 0;
Map _tmp_data = null;
httpjob _pswd_reset_job = null;
httpjob _j = null;
JSONParser _json = null;
Map _tmp_rec = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dia = new b4xdialog();
// The dialog is attached to the activity's root view.
_dia._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
_tmp = new B4XViewWrapper();
// The content panel is 90% of the screen width and 100 dip high. Loading empty_edt_layout into it
// fills the shared edit text and label fields.
_tmp = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_tmp.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(90.0F,mostCurrent.activityBA),Common.DipToCurrent(100));
_tmp.LoadLayout("empty_edt_layout",mostCurrent.activityBA);
_tmp.setColor(Common.Colors.Transparent);
// Prefilled with the stored username, or left empty when none is saved.
mostCurrent._edtemptyedtlayoutedt.setText(BA.ObjectToCharSequence(mostCurrent._starter._keyvaluestore._getdefault("username","")));
mostCurrent._lblemptyedtlayoutlabel.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Enter account username or email")));
mostCurrent._edtemptyedtlayoutedt.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edtemptyedtlayoutedt.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edtemptyedtlayoutedt.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
_det = new EditTextWrapper();
_det = mostCurrent._edtemptyedtlayoutedt;
// The same layout field can be reused, so password mode is switched off explicitly.
_det.setPasswordMode(Common.False);
mostCurrent._edtemptyedtlayoutedt = _det;
// Shrinks the panel to end 4 dip below the edit text. For example, a top of 40 px and a height of
// 50 px at density 1 give a 94 px panel.
_tmp.setHeight(mostCurrent._edtemptyedtlayoutedt.getTop()+mostCurrent._edtemptyedtlayoutedt.getHeight()+Common.DipToCurrent(4));
mostCurrent._edtemptyedtlayoutedt.RequestFocus();
// _show returns a resumable; its completion resumes this sub at state 27 with the pressed button
// in result[0].
Common.WaitFor("complete", processBA, this, _dia._show(_tmp,mostCurrent._galaxy._localizer.Translate("Reset password"),"",mostCurrent._galaxy._localizer.Translate("Cancel")));
this.state = 27;
return;

case 1:
this.state = 26;
// Any response other than POSITIVE goes to state 26 and ends without sending a request.
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Loading...")));
// The zero sleep lets the progress dialog draw before the request is built. Execution resumes at
// state 28.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 28;
return;

case 4:
this.state = 25;
// A failed job, or one with a different name, skips parsing but still reaches the release in state
// 25.
if (_j._success && _j._jobname.equals("pswd_reset_job")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_json = new JSONParser();
_json.Initialize(_j._getstring());
_tmp_rec = new Map();
_tmp_rec = _json.NextObject();
if (true) break;

case 7:
this.state = 24;
if (_tmp_rec.ContainsKey("code")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 23;
// The code is compared as a number. 192 takes the info branch and 1 the error branch. Any other
// code, or a missing info or error key, shows nothing; state 25 still hides the progress dialog.
if (192.0 == BA.ObjectToNumber(_tmp_rec.Get("code"))) { 
this.state = 12;
}else if(1.0 == BA.ObjectToNumber(_tmp_rec.Get("code"))) { 
this.state = 18;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (_tmp_rec.ContainsKey("info")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(BA.ObjectToString(_tmp_rec.Get("info")))),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Information")),processBA);
 if (true) break;

case 16:
this.state = 23;
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 22;
if (_tmp_rec.ContainsKey("error")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate(BA.ObjectToString(_tmp_rec.Get("error")))),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Error")),processBA);
 if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 26;
// Reached on every path after the request, whatever the result.
_j._release();
_pswd_reset_job._release();
Common.ProgressDialogHide();
 if (true) break;

case 26:
this.state = -1;
if (true) break;

case 27:
this.state = 1;
// The dialog result arrives as the first element and is cast to int.
_result = (int) result[0];
if (true) break;

case 28:
this.state = 4;
_tmp_data = new Map();
_tmp_data.Initialize();
// Every entry, including Content-Type and the current time, goes out as a multipart name/value
// field. The time gives each request a different value.
_tmp_data.Put("username",mostCurrent._edtemptyedtlayoutedt.getText().trim());
_tmp_data.Put("Content-Type","application/json");
_tmp_data.Put("dummy",DateTime.getNow());
_pswd_reset_job = new httpjob();
// State 4 checks this job name. The job is tied to this activity class.
_pswd_reset_job._initialize(processBA,"pswd_reset_job",login_layout.getObject());
// A null file list means only the name/value parts are sent. WaitFor on jobdone resumes the sub at
// state 29 with the finished job.
_pswd_reset_job._postmultipart("https://www.backend.example/common/forgot_password.php",_tmp_data,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
Common.WaitFor("jobdone", processBA, this, _pswd_reset_job);
this.state = 29;
return;

case 29:
this.state = 4;
_j = (httpjob) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Persists the form state, then validates both fields and stops if either is empty. Otherwise it
 * shows progress, sleeps zero, posts the credentials in state 52 and gets the job back in state
 * 53. On success with code 192 it stores the login details, reloads settings, calls main's login
 * and finishes. Any other code, a reply with no code, or a failed job marks the user logged out.
 * State 51 releases the jobs and hides progress on every path after the request.
 */
public static class ResumableSub_btnLogin_Click extends BA.ResumableSub {
public ResumableSub_btnLogin_Click(com.sytenia.smart_reminder_n_notifier.login_layout parent) {
this.parent = parent;
}
com.sytenia.smart_reminder_n_notifier.login_layout parent;
int _error_msg = 0;
Map _tmp = null;
httpjob _login_job = null;
httpjob _j = null;
JSONParser _json = null;
int _tmp2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The username is saved before validation, so even an empty entry overwrites the stored name.
mostCurrent._starter._keyvaluestore._put("username",mostCurrent._edtusername.getText().trim());
if (true) break;

case 1:
this.state = 6;
// The password is kept only while remember is checked; otherwise the stored copy is blanked.
if (mostCurrent._chkremember.getChecked()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._starter._keyvaluestore._put("password",mostCurrent._edtpassword.getText().trim());
 if (true) break;

case 5:
this.state = 6;
mostCurrent._starter._keyvaluestore._put("password","");
 if (true) break;

case 6:
this.state = 7;
// Both checkbox states are saved so activity_create can restore them next time.
mostCurrent._starter._keyvaluestore._put("frmLoginRememberPass",mostCurrent._chkremember.getChecked());
mostCurrent._starter._keyvaluestore._put("frmLoginAutoLogin",mostCurrent._chkautologin.getChecked());
_error_msg = 0;
if (true) break;

case 7:
this.state = 10;
// The length is checked after trimming, so a name of only spaces counts as empty.
if (mostCurrent._edtusername.getText().trim().length()<1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Please enter a valid username.")),Common.True);
mostCurrent._edtusername.RequestFocus();
// Both checks always run and each failure adds one. With both fields empty, _error_msg becomes 2
// and focus ends on the password field.
_error_msg = _error_msg+1;
 if (true) break;

case 10:
this.state = 13;
if (mostCurrent._edtpassword.getText().trim().length()<1) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Please enter a valid password")),Common.True);
mostCurrent._edtpassword.RequestFocus();
_error_msg = _error_msg+1;
 if (true) break;

case 13:
this.state = 16;
if (_error_msg>0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// Nothing is waiting on this sub, so it ends here even though state is left at 16.
return;

case 16:
this.state = 17;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Connecting to server...")));
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 52;
return;

case 17:
this.state = 51;
if (_j._success) { 
this.state = 19;
}else {
this.state = 50;
}if (true) break;

case 19:
this.state = 20;
_json = new JSONParser();
_json.Initialize(_j._getstring());
_tmp = new Map();
_tmp = _json.NextObject();
if (true) break;

case 20:
this.state = 48;
if (_tmp.ContainsKey("code")) { 
this.state = 22;
}else {
this.state = 47;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 45;
// 192 marks a successful login. Any other code goes to state 40.
if (192.0 == BA.ObjectToNumber(_tmp.Get("code"))) { 
this.state = 25;
}else {
this.state = 40;
}if (true) break;

case 25:
this.state = 26;
// The username, email, registered and notifications fields below are stored only when the reply
// contains them.
mostCurrent._starter._keyvaluestore._put("Logged_in",1);
if (true) break;

case 26:
this.state = 29;
if (_tmp.ContainsKey("username")) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
mostCurrent._starter._keyvaluestore._put("Logged_username",_tmp.Get("username"));
 if (true) break;

case 29:
this.state = 32;
if (_tmp.ContainsKey("email")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
mostCurrent._starter._keyvaluestore._put("Logged_email",_tmp.Get("email"));
 if (true) break;

case 32:
this.state = 35;
if (_tmp.ContainsKey("registered")) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
// The value is converted to a number and truncated to int, so 2.9 would be stored as 2.
_tmp2 = (int) (BA.ObjectToNumber(_tmp.Get("registered")));
mostCurrent._starter._keyvaluestore._put("Logged_registered2",_tmp2);
 if (true) break;

case 35:
this.state = 38;
if (_tmp.ContainsKey("notifications_purchased")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_tmp2 = (int) (BA.ObjectToNumber(_tmp.Get("notifications_purchased")));
mostCurrent._starter._keyvaluestore._put("Logged_notifications_purchased2",_tmp2);
 if (true) break;

case 38:
this.state = 45;
// Settings are reloaded before main's login sub is queued. CallSubDelayed runs that sub later,
// after this activity has been told to finish.
starter._get_settings();
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Logged in successfully")),Common.True);
Common.CallSubDelayed(processBA,main.getObject(),"login");
mostCurrent._activity.Finish();
 if (true) break;

case 40:
this.state = 41;
mostCurrent._starter._keyvaluestore._put("Logged_in",0);
mostCurrent._starter._keyvaluestore._put("Logged_username","");
mostCurrent._starter._keyvaluestore._put("Logged_email","");
 if (true) break;

case 41:
this.state = 44;
// The reply had a code to reach this branch, so the error key alone decides whether the toast
// appears. The toast shows the code, a colon and the error text.
if (_tmp.ContainsKey("code") && _tmp.ContainsKey("error")) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_tmp.Get("code"))+": "+BA.ObjectToString(_tmp.Get("error"))),Common.True);
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 48;
 if (true) break;

case 47:
this.state = 48;
mostCurrent._starter._keyvaluestore._put("Logged_in",0);
mostCurrent._starter._keyvaluestore._put("Logged_username","");
// The reply had no code key, so the raw response body is shown as is.
Common.ToastMessageShow(BA.ObjectToCharSequence(_j._getstring()),Common.True);
 if (true) break;

case 48:
this.state = 51;
 if (true) break;

case 50:
this.state = 51;
// A failed job only marks the user logged out; no message is shown.
mostCurrent._starter._keyvaluestore._put("Logged_in",0);
mostCurrent._starter._keyvaluestore._put("Logged_username","");
 if (true) break;

case 51:
this.state = -1;
_j._release();
_login_job._release();
Common.ProgressDialogHide();
if (true) break;

case 52:
this.state = 17;
_tmp = new Map();
_tmp.Initialize();
_tmp.Put("username",mostCurrent._edtusername.getText().trim());
// The trimmed password is encoded as UTF-8 bytes and then Base64, so "abc" is sent as "YWJj".
_tmp.Put("pass",mostCurrent._galaxy._stringutils.EncodeBase64(mostCurrent._edtpassword.getText().trim().getBytes("UTF8")));
_tmp.Put("Content-Type","application/json");
_tmp.Put("dummy",DateTime.getNow());
_login_job = new httpjob();
_login_job._initialize(processBA,"login_job",login_layout.getObject());
// Sent as multipart fields with no files. The jobdone wait resumes the sub at state 53.
_login_job._postmultipart("https://www.backend.example/common/login.php",_tmp,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
Common.WaitFor("jobdone", processBA, this, _login_job);
this.state = 53;
return;

case 53:
this.state = 17;
_j = (httpjob) result[0];
if (true) break;

            }
        }
    }
}
public static void  _complete(int _result) throws Exception{
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static String  _activity_actionbarhomeclick() throws Exception{
// Handles the toolbar home button raised from onOptionsItemSelected by closing the screen.
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading the layout binds the view wrappers created in _globals, so this must come before any of
// them is touched.
mostCurrent._activity.LoadLayout("login_layout",mostCurrent.activityBA);
mostCurrent._toolbar.setNavigationIconDrawable(mostCurrent.layoutBuilder.GetDrawable("ic_action_arrow_back_d"));
// dark_theme defaults to true when the store is ready. If the store is not initialised, the light
// colours are always used.
if (mostCurrent._starter._keyvaluestore.IsInitialized()) { 
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("dark_theme",true))) { 
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor);
mostCurrent._toolbar.setPopupTheme(1);
 }else {
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme(2);
 };
 }else {
mostCurrent._toolbar.setColor(mostCurrent._galaxy._toolbar_default_bg_color_light);
mostCurrent._activity.setColor(mostCurrent._galaxy._def_bgcolor_light);
mostCurrent._toolbar.setPopupTheme(2);
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Login")));
mostCurrent._mid_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// height reserved at the bottom for the banner ad
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<(double) (6)) { 
// Screens under 6 inches reserve 32 dip in landscape (width greater than height) and 50 dip in
// portrait; larger screens reserve 90 dip. A portrait phone therefore gets 50 dip.
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
 }else {
_bottomoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
// The ad, its space and the moved buttons appear only when Play services are available and
// _pendingcount is zero. activity_pause and activity_resume check the same condition.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent.adView.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.adView.Initialize2(mostCurrent.activityBA,"adview1",mostCurrent._galaxy._admob_banner_id,AdViewWrapper.SIZE_SMART_BANNER);
 };
// The banner spans the full width, with its top _bottomoffset above the bottom edge.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.adView.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottomoffset),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_bottomoffset);
// Each button moves up by the offset plus the toolbar height. A top of 600 with a 50 px offset and
// a 56 px toolbar becomes 494.
mostCurrent._btnlogin.setTop((int) (mostCurrent._btnlogin.getTop()-_bottomoffset-mostCurrent._toolbar.getHeight()));
mostCurrent._btnregister.setTop((int) (mostCurrent._btnregister.getTop()-_bottomoffset-mostCurrent._toolbar.getHeight()));
mostCurrent._btnforgot.setTop((int) (mostCurrent._btnforgot.getTop()-_bottomoffset-mostCurrent._toolbar.getHeight()));
mostCurrent._mid_panel.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()-_bottomoffset));
mostCurrent._galaxy._loadad(mostCurrent.activityBA,mostCurrent.adView);
 };
mostCurrent._lbluser.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Username")));
mostCurrent._lblpassword.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Password")));
mostCurrent._edtusername.setHint(mostCurrent._galaxy._localizer.Translate("Enter Username..."));
mostCurrent._edtpassword.setHint(mostCurrent._galaxy._localizer.Translate("Enter Password..."));
mostCurrent._btnlogin.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Login")));
mostCurrent._btnregister.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Register")));
mostCurrent._btnforgot.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Forgot Password")));
mostCurrent._chkremember.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Remember username and password")));
mostCurrent._chkautologin.setText(BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Login automatically")));
// Auto-login starts disabled. The _chkremember_checkedchange call below enables it when remember
// is restored as checked.
mostCurrent._chkautologin.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtusername.setText(BA.ObjectToCharSequence(mostCurrent._starter._keyvaluestore._getdefault("username","")));
// The password is restored from the store, which holds it only if remember was checked at the last
// login.
mostCurrent._edtpassword.setText(BA.ObjectToCharSequence(mostCurrent._starter._keyvaluestore._getdefault("password","")));
mostCurrent._edtpassword.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edtpassword.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edtpassword.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edtpassword.setPadding(mostCurrent._galaxy._def_edittext_padding);
mostCurrent._edtusername.setBackground(mostCurrent._galaxy._getedittextborderdrawable(mostCurrent.activityBA).getObject());
mostCurrent._edtusername.setHintColor(mostCurrent._galaxy._def_edittext_hintcolor);
mostCurrent._edtusername.setTextColor(mostCurrent._galaxy._def_edittext_textcolor);
mostCurrent._edtusername.setPadding(mostCurrent._galaxy._def_edittext_padding);
mostCurrent._chkremember.setChecked(BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("frmLoginRememberPass",false)));
mostCurrent._chkautologin.setChecked(BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("frmLoginAutoLogin",false)));
_chkremember_checkedchange(mostCurrent._chkremember.getChecked());
// Registers the keyboard height events handled by _ime_heightchanged.
mostCurrent.ime.Initialize("ime");
mostCurrent.ime.AddHeightChangedEvent(mostCurrent.activityBA);
ColorDrawable _cd = new ColorDrawable();
// A transparent fill with corner radius 10, a 1 px gray border and one shared instance on both
// fields. It replaces the border drawables set above.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (10),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._edtusername.setBackground(_cd.getObject());
mostCurrent._edtpassword.setBackground(_cd.getObject());
return "";
}
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The ad is paused only under the same condition that added it in activity_create.
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent.adView.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.adView.Pause();};
 };
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._firebaseanalytics.getIsGooglePlayServicesAvailable() && mostCurrent._galaxy._pendingcount==0) { 
if (mostCurrent.adView.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.adView.Resume();};
 };
// On SDK 15 and above, addTask is invoked by name on the activity context. Any exception is logged
// rather than thrown, so resume carries on.
if (Phone.getSdkVersion()>=15) { 
try {
// invokes addTask() on the context by reflection
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethod("addTask",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("583820556",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
return "";
}
public static void  _btnforgot_click() throws Exception{
// The sub gets a null parent. The first resume starts at state 0 and runs until the dialog wait.
ResumableSub_btnForgot_Click rsub = new ResumableSub_btnForgot_Click(null);
rsub.resume(processBA, null);
}
public static void  _btnlogin_click() throws Exception{
// Runs until validation stops it or the first sleep begins.
ResumableSub_btnLogin_Click rsub = new ResumableSub_btnLogin_Click(null);
rsub.resume(processBA, null);
}
public static String  _btnregister_click() throws Exception{
// Opens the registration activity; this one stays on the back stack.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(register_act.getObject()));
return "";
}
public static String  _chkremember_checkedchange(boolean _checked) throws Exception{
// Auto-login can only be chosen while remember is checked.
if (_checked) { 
mostCurrent._chkautologin.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkautologin.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Raised from initializeGlobals on every create, so each new instance starts with fresh wrappers
 * and a zero offset before the layout fills them.
 */
public static String  _globals() throws Exception{
mostCurrent.adView = new AdViewWrapper();
_bottomoffset = (int) (0);
mostCurrent._btnlogin = new ButtonWrapper();
mostCurrent._btnregister = new ButtonWrapper();
mostCurrent._chkautologin = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkremember = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._edtpassword = new EditTextWrapper();
mostCurrent._edtusername = new EditTextWrapper();
mostCurrent._lblpassword = new LabelWrapper();
mostCurrent._lbluser = new LabelWrapper();
mostCurrent._btnforgot = new ButtonWrapper();
mostCurrent.ime = new IME();
mostCurrent._edtemptyedtlayoutedt = new EditTextWrapper();
mostCurrent._lblemptyedtlayoutlabel = new B4XViewWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent.layoutBuilder = new XmlLayoutBuilder();
mostCurrent._mid_panel = new PanelWrapper();
return "";
}
public static String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
// Places the login and register buttons so they end at the new visible height minus the offset and
// toolbar. With 800 visible, two 50 px buttons, a 50 px offset and a 56 px toolbar, login's top
// becomes 594.
mostCurrent._btnlogin.setTop((int) (_newheight-mostCurrent._btnregister.getHeight()-mostCurrent._btnlogin.getHeight()-_bottomoffset-mostCurrent._toolbar.getHeight()));
// Login is never placed over the auto-login checkbox. If the checkbox ends at 620, login moves to
// 620 plus 10 dip.
if (mostCurrent._btnlogin.getTop()<=mostCurrent._chkautologin.getTop()+mostCurrent._chkautologin.getHeight()) { 
mostCurrent._btnlogin.setTop((int) (mostCurrent._chkautologin.getTop()+mostCurrent._chkautologin.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 };
// Register sits directly under login, and forgot-password is level with register.
mostCurrent._btnregister.setTop((int) (mostCurrent._btnlogin.getTop()+mostCurrent._btnlogin.getHeight()));
mostCurrent._btnforgot.setTop(mostCurrent._btnregister.getTop());
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _toolbar_menuitemclick(ACMenuItemWrapper _item) throws Exception{
return "";
}

public void addTask() {
    // Target of the reflective addTask call in _activity_resume. It logs a login_act app event.
    AppEventsLogger.newLogger(this).logEvent("login_act");
}

/**
 * Posted by onResume once the activity BA exists. It does nothing if another instance has become
 * current, since the weak reference no longer matches. Otherwise it unpauses the process BA and
 * raises activity_resume.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void run() {
        final login_layout mc = mostCurrent;
        if (mc == null || mc != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (login_layout) Resume **");
        if (mc == mostCurrent) {
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }
}
	/**
	 * Raises activity_createmenu with a wrapped menu when that sub exists; otherwise it returns
	 * false.
	 */
	public boolean _onCreateOptionsMenu(android.view.Menu menu) {
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false, new de.amberhome.objects.appcompat.ACMenuWrapper(menu));
        } else {
            return false;
        }

		return true;
	}
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
            // Raises the item's event name with _click appended, passing the item title as the
            // sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
                if (processBA.subExists("activity_actionbarhomeclick")) {
                    // The home button is enabled through reflection only when a handler for the
                    // home click exists. Failures are only printed.
                    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
                }
            }
        catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu, and the items below are skipped.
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
                    // Items marked for the bar are shown as actions by passing 1 to
                    // setShowAsAction.
                    if (bmi.addToBar) {
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
            // The event name is lowercased with BA.cul before it is used for dispatch.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // An item with this id raises activity_actionbarhomeclick; every other item goes to the
    // default handling.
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
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily on the first item.
        if (menuItems == null)
            menuItems = new java.util.ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	 public static Class<?> getObject() {
		return login_layout.class;
	}
    /**
     * These cache the subExists lookups on the first key event, so later presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and above the back key is posted to run later and reported as handled at
			// once. Other keys are handled in place and fall through to the default handling if
			// not consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            // A handler result of null or true consumes the key. A false result for the back key
            // finishes the activity.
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
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent returning the latest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run, or on a replaced instance, does nothing more.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (login_layout) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (login_layout) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            // Clearing mostCurrent stops the static handlers and WaitForLayout from acting on this
            // instance.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, there is nothing left for a new onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised through a posted message, so it runs after the current lifecycle
        	// call returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
        // The result goes to the process BA first, then the hook receives only the request and
        // result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Dispatches to _globals.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		// Each permission is raised as its own event. It counts as granted when its result is 0,
		// and the two arrays are read at the same index.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	    }
			
	}

public Common __c = null;
}
