package com.sytenia.smart_reminder_n_notifier;

import android.app.Activity;
import android.text.Layout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;
import b4a.example3.customlistview;

import com.rootsoft.rspopupmenu.RSPopupMenu;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

/**
 * Activity for composing an SMS. Static fields outlive any single instance and are shared by every
 * instance, and mostCurrent points at the instance the other code works on.
 */
public class compose_sms extends AppCompatActivity implements B4AActivity {
    static boolean afterFirstLayout;
    public static compose_sms mostCurrent;
    public static BA processBA;
    public static contactsutils _contactutils = null;
    public static Object _contactsindex = null;
    public static List _contacts_list = null;
    public static int _global_edtmsg_height = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public customlistview _sv = null;
    public EditTextWrapper _edtmsg = null;
    public ButtonWrapper _btnsend = null;
    public IME _keyboard = null;
    public RuntimePermissions _permissions = null;
    public searchview2 _menu_search1 = null;
    public JavaObject _javahelper = null;
    public Map _mapstore = null;
    public ColorDrawable _bgdrawable = null;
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

    /**
     * Activity_Create as a state machine. Each case sets the next state before doing its work. A
     * case that sets a state and then breaks leaves resume() and waits, and the next resume() call
     * continues from that stored state.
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

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // continue moves straight on to the stored state. Only a break leaves the loop,
            // through the return below the switch.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // If the checker has not loaded its contacts, it is asked to read them
                        // later. This sub does not wait for that.
                        if (!checker._contacts_list.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.CallSubDelayed(processBA, checker.getObject(), "read_contacts");
                        continue;
                    case 4:
                        state = 5;
                        mostCurrent._activity.LoadLayout("compose_design", mostCurrent.activityBA);
                        continue;
                    case 5:
                        state = 10;
                        // A missing dark_theme key counts as dark. An uninitialized store gives
                        // the light theme.
                        if (starter.keyValueStore.IsInitialized()
                                && BA.ObjectToBoolean(starter.keyValueStore.GetDefault("dark_theme", true))) {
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
                        mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(galaxy.localizer.Translate("Compose")));
                        // Rounded background with a 20dip corner radius and no border.
                        mostCurrent._bgdrawable.Initialize2(galaxy._def_conversation_sendedittext_bgcolor,
                                Common.DipToCurrent(20), 0, Colors.Transparent);
                        mostCurrent._edtmsg.setBackground(mostCurrent._bgdrawable.getObject());
                        mostCurrent._edtmsg.setTextColor(galaxy._def_conversation_sendedittext_textcolor);
                        mostCurrent._edtmsg.setHintColor(galaxy._def_conversation_sendedittext_hintcolor);
                        mostCurrent._edtmsg.setHint(galaxy.localizer.Translate("Type a message"));
                        // The right padding is 50dip against 15dip on the left, which keeps typed
                        // text clear of that edge. The send and more buttons are aligned to the
                        // edit box's top just below.
                        mostCurrent._edtmsg.setPadding(new int[]{Common.DipToCurrent(15), Common.DipToCurrent(1),
                                Common.DipToCurrent(50), Common.DipToCurrent(1)});
                        mostCurrent._btnsend.setColor(Colors.Transparent);
                        mostCurrent._btnsend.setTop(mostCurrent._edtmsg.getTop());
                        mostCurrent._btnmore.setTop(mostCurrent._btnsend.getTop());
                        mostCurrent._btnmore.setColor(Colors.Transparent);
                        mostCurrent._btnmore.setTextColor(0xFF868F96);
                        mostCurrent._sv._asview().setColor(Colors.Transparent);
                        mostCurrent._sv._sv.setColor(Colors.Transparent);
                        // Zero duration, so list changes show without animation.
                        mostCurrent._sv._animationduration = 0;
                        continue;
                    case 11:
                        state = 18;
                        if (!starter.runtimePermissions.Check("android.permission.READ_CONTACTS")) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        starter.runtimePermissions.CheckAndRequest(processBA, "android.permission.READ_CONTACTS");
                        // The permission result arrives in state 95, which copies it into
                        // _permission and _result before state 14 checks it.
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 95;
                        break;
                    case 14:
                        state = 17;
                        // Only a denied contacts permission leads to the message and the finish.
                        // Any other outcome goes on to state 17.
                        if (_permission.equals("android.permission.READ_CONTACTS") && !_result) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(galaxy.localizer.Translate("Permisison required to read contacts")),
                                BA.ObjectToCharSequence(galaxy.localizer.Translate("Contacts Permission")), processBA);
                        Common.CallSubDelayed2(processBA, main.getObject(), "request_for_single_permission",
                                "contacts_read");
                        // Sleep(0) gives up the thread once. The finish happens in state 96.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 96;
                        break;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 19;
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
                        _tmp_arrow.setText(BA.ObjectToCharSequence(galaxy.csBuilder.Initialize()
                                .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                .Color(Colors.White).Size(30).Typeface(TypefaceWrapper.getFONTAWESOME())
                                .Append(BA.ObjectToCharSequence(Common.Chr(61606))).PopAll().getObject()));
                        _tmp_txt.setText(BA.ObjectToCharSequence(galaxy.csBuilder.Initialize()
                                .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                .Color(Colors.Gray).Size(20)
                                .Append(BA.ObjectToCharSequence(galaxy.localizer.Translate("Select contact or write telephone number")))
                                .PopAll().getObject()));
                        _tmp_face.setText(BA.ObjectToCharSequence(galaxy.csBuilder.Initialize()
                                .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                .Color(Colors.Yellow).Size(50).Typeface(TypefaceWrapper.getFONTAWESOME())
                                .Append(BA.ObjectToCharSequence(Common.Chr(62074))).PopAll().getObject()));
                        _tmp_panel.setHeight(Common.DipToCurrent(180));
                        _tmp_panel.setColor(galaxy._def_bgcolor);
                        mostCurrent._sv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _tmp_panel.getObject()), 0);
                        // _contacts_list is emptied here on every create. It is refilled only when
                        // contacts are read from the device below.
                        _contactutils._initialize(processBA);
                        _contacts_list.Initialize();
                        mostCurrent._javahelper.InitializeContext(processBA);
                        mostCurrent._mapstore.Initialize();
                        mostCurrent._clv._getbase().SetColorAndBorder(galaxy._def_bgcolor, 0, 0, 0);
                        mostCurrent._clv._sv.SetColorAndBorder(galaxy._def_bgcolor, 0, 0, 0);
                        // The list starts 45dip below the toolbar. That strip holds
                        // btnupdatecontacts, which is given the same height and top at the end of
                        // this sub.
                        mostCurrent._clv._asview().setTop(Common.DipToCurrent(45) + mostCurrent._toolbar.getHeight());
                        mostCurrent._clv._sv.getScrollViewInnerPanel().setColor(Colors.Transparent);
                        mostCurrent._edtmsg.setSingleLine(false);
                        _items = new List();
                        _items.Initialize();
                        mostCurrent._menu_search1._initialize(mostCurrent.activityBA, compose_sms.getObject(),
                                "menu_search1");
                        // Starts at the full screen height (100% of Y) before any keyboard height
                        // change.
                        _global_edtmsg_height = Common.PerYToCurrent(100.0F, mostCurrent.activityBA);
                        continue;
                    case 19:
                        state = 50;
                        // A stored contacts list is reused and only its search index is rebuilt.
                        // Without one, contacts are read from the device, but only when
                        // READ_CONTACTS is granted.
                        if (starter.keyValueStore.ContainsKey("contacts_list")) {
                            state = 21;
                            continue;
                        }
                        state = 31;
                        continue;
                    case 21:
                        state = 22;
                        _contactsindex = mostCurrent._menu_search1.buildIndex((List) AbsObjectWrapper.ConvertToWrapper(
                                new List(), (java.util.List) starter.keyValueStore.Get("contacts_list")));
                        continue;
                    case 22:
                        state = 29;
                        if (starter.keyValueStore.ContainsKey("contacts_list_updated")) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 28;
                        // refresh when the stored contacts list is older than one day (in ms)
                        if (Common.Abs(DateTime.getNow() - BA.ObjectToNumber(starter.keyValueStore.GetDefault(
                                "contacts_list_updated", DateTime.getNow()))) > 8.64E07) {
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
                        if (starter.runtimePermissions.Check("android.permission.READ_CONTACTS")) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        Common.ProgressDialogShow(mostCurrent.activityBA,
                                BA.ObjectToCharSequence(galaxy.localizer.Translate("Building contacts index...")));
                        continue;
                    case 35:
                        state = 48;
                        // Outer loop over contacts. State 97 tests the index, 98 increments it,
                        // and the loop ends in state 48.
                        contactsGroup = _contactutils.getContacts(true);
                        contactIndex = 0;
                        contactsCount = contactsGroup.getSize();
                        state = 97;
                        continue;
                    case 37:
                        state = 38;
                        // Yields once per contact so the progress dialog keeps drawing during a
                        // long read.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 99;
                        break;
                    case 38:
                        state = 47;
                        // Inner loop over the contact's phones. State 100 tests the index, 101
                        // increments it, and state 47 returns to the outer loop.
                        phonesGroup = _contactutils.getPhones(_c.Id);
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
                        // One item per phone number, so a contact with three numbers gives three
                        // items. A contact with no phones gives none.
                        _it = new searchview2._item();
                        _it.Initialize();
                        _it.Title = _c.DisplayName;
                        _it.Text = _phone.Number;
                        // Lower-cased name, a space, then extractDigits of the number. Search
                        // matches against this text.
                        _it.SearchText = _c.DisplayName.toLowerCase() + " "
                                + galaxy.extractDigits(mostCurrent.activityBA, _phone.Number);
                        // Value holds the whole contact, not just the selected number.
                        _it.Value = _c;
                        _contacts_list.Add(_it);
                        continue;
                    case 47:
                        state = 98;
                        continue;
                    case 48:
                        state = 49;
                        // List, index and timestamp are stored together. The next create takes the
                        // stored-list path and checks the timestamp for a one-day refresh.
                        _contactsindex = mostCurrent._menu_search1.buildIndex(_contacts_list);
                        starter.keyValueStore.Put("contacts_list", _contacts_list.getObject());
                        starter.keyValueStore.Put("contacts_index", _contactsindex);
                        starter.keyValueStore.Put("contacts_list_updated", DateTime.getNow());
                        Common.ProgressDialogHide();
                        continue;
                    case 49:
                        state = 50;
                        continue;
                    case 50:
                        state = 51;
                        // Search box overlays the activity from the toolbar's bottom edge, full
                        // width and 160dip tall.
                        mostCurrent._menu_search1.initLayout((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()), 0,
                                mostCurrent._toolbar.getHeight(),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(160));
                        mostCurrent._menu_search1._get_et().setPadding(new int[]{Common.DipToCurrent(5),
                                Common.DipToCurrent(1), Common.DipToCurrent(50), Common.DipToCurrent(1)});
                        // Focus and keyboard go to the search box so a recipient can be typed at
                        // once.
                        mostCurrent._menu_search1._get_et().RequestFocus();
                        mostCurrent._keyboard.ShowKeyboard(mostCurrent._menu_search1._get_et().getObject());
                        mostCurrent._rs_more.Initialize(mostCurrent.activityBA, "rs_more",
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                        (View) mostCurrent._btnmore.getObject()));
                        // Menu item ids equal their order values, 2 to 6. Ids 4 and 5 exist only
                        // for a logged-in user.
                        mostCurrent._rs_more.AddMenuItem(2, 2, galaxy.localizer.Translate("Favourites"));
                        mostCurrent._rs_more.AddMenuItem(3, 3, galaxy.localizer.Translate("Quick Reply"));
                        continue;
                    case 51:
                        state = 54;
                        // Logged_in is compared as a number with 1, defaulting to 0. The username
                        // must also be non-empty.
                        if (1.0 == BA.ObjectToNumber(starter.keyValueStore.GetDefault("Logged_in", 0))) {
                            if (Common.Not(starter.keyValueStore.GetDefault("Logged_username", "").equals(""))) {
                                state = 53;
                            }
                        }
                        continue;
                    case 53:
                        state = 54;
                        mostCurrent._rs_more.AddMenuItem(4, 4, galaxy.localizer.Translate("Send current location"));
                        mostCurrent._rs_more.AddMenuItem(5, 5, galaxy.localizer.Translate("Share real-time location"));
                        continue;
                    case 54:
                        state = 55;
                        mostCurrent._rs_more.AddMenuItem(6, 6, galaxy.localizer.Translate("Schedule a message"));
                        continue;
                    case 55:
                        state = 94;
                        // Subscription (multi-SIM) information is available from API level 22
                        // (Android 5.1) onward. Below that the SIM selection is skipped entirely.
                        if (Phone.getSdkVersion() >= 22) {
                            state = 57;
                        }
                        continue;
                    case 57:
                        state = 58;
                        continue;
                    case 58:
                        state = 93;
                        // A positive active_sim_slots count means SIM info was gathered earlier.
                        // Otherwise READ_PHONE_STATE is requested first.
                        if (BA.ObjectToNumber(starter.keyValueStore.GetDefault("active_sim_slots", 0)) > 0.0) {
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
                        // The default SIM is chosen only once. After that, only the send button is
                        // updated.
                        if (!starter.keyValueStore.ContainsKey("default_sim_subscription_id")) {
                            state = 63;
                        }
                        continue;
                    case 63:
                        state = 64;
                        _sim_slots = new List();
                        // A missing sim_slots key wraps Null, so IsInitialized() is false below.
                        _sim_slots = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) starter.keyValueStore.GetDefault("sim_slots", Common.Null));
                        continue;
                    case 64:
                        state = 69;
                        if (!_sim_slots.IsInitialized()) {
                            state = 66;
                        }
                        continue;
                    case 66:
                        state = 69;
                        // Asks the starter for SIM info without waiting for it. The check after
                        // this still sees the same uninitialized list and leaves the sub, so the
                        // choice happens on a later create.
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
                        // Several slots ask the user, and exactly one is taken without asking.
                        // With none the default stays unset, yet the send button is still updated
                        // in state 86.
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
                                BA.ObjectToCharSequence(galaxy.localizer.Translate("Select default SIM for SMS sending")),
                                -1, processBA, false);
                        Common.WaitFor("inputlist_result", processBA, this, null);
                        state = 102;
                        break;
                    case 79:
                        state = 82;
                        // Cancel stores nothing, so the dialog appears again on the next create.
                        if (_index1 != DialogResponse.CANCEL) {
                            state = 81;
                        }
                        continue;
                    case 81:
                        state = 82;
                        _subsription_string = BA.ObjectToString(_sim_slots.Get(_index1));
                        // Stores the text before the first colon, so "3:SIM 1" stores "3". Each
                        // entry must contain a colon, or substring is given -1 and throws.
                        starter.keyValueStore.Put("default_sim_subscription_id",
                                _subsription_string.substring(0, _subsription_string.indexOf(":")));
                        continue;
                    case 82:
                        state = 85;
                        continue;
                    case 84:
                        state = 85;
                        _subsription_string = BA.ObjectToString(_sim_slots.Get(0));
                        starter.keyValueStore.Put("default_sim_subscription_id",
                                _subsription_string.substring(0, _subsription_string.indexOf(":")));
                        continue;
                    case 85:
                        state = 86;
                        continue;
                    case 86:
                        state = 93;
                        compose_sms._send_btn_sub_id_upd();
                        continue;
                    case 88:
                        state = 89;
                        starter.runtimePermissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 103;
                        break;
                    case 89:
                        state = 92;
                        // Only a granted phone-state permission starts the SIM lookup. Its result
                        // is not awaited, so the default SIM is picked on a later create.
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
                        // The edit box is sized through its text-changed handler first. The button
                        // sizes copy its height in the lines after, so this order matters.
                        compose_sms._edtmsg_textchanged("", "");
                        mostCurrent._btnsend.setHeight(mostCurrent._edtmsg.getHeight());
                        mostCurrent._btnmore.setHeight(mostCurrent._btnsend.getHeight());
                        mostCurrent._btnsend.setTop(mostCurrent._edtmsg.getTop());
                        mostCurrent._btnmore.setTop(mostCurrent._btnsend.getTop());
                        continue;
                    case 95:
                        state = 14;
                        // result[0] is the permission name, and result[1] is whether it was
                        // granted.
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
                        // Either the chosen index or DialogResponse.CANCEL.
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
     * Holds the activity weakly so a queued resume does not keep a destroyed instance alive. It
     * raises the resume event only while that instance is still mostCurrent.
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
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (compose_sms) Resume **");
            // mostCurrent is checked again after unpausing, in case it changed in the meantime.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A false result from the keypress handler lets the back key finish the activity. Other
         * keys are then reported as unhandled. A true or null result counts as handled for every
         * key.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean eventResult = (Boolean) processBA.raiseEvent2(compose_sms.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (eventResult != null && !eventResult) {
                // back key
                if (keyCode == 4) {
                    compose_sms.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The event is named after the listener, with "_click" appended, and the item's title
            // is sent as the sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            // Always consumes the click.
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to
     * the measured size and runs afterFirstLayout once, guarded by the static flag.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once no instance is current or the first layout has already been
            // handled.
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
