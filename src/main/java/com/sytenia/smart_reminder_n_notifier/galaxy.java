/*
 * Holds the app-wide settings and helpers shared by the screens and services: process_globals sets
 * the theme colours, paddings and other constants, and the rest are static helpers. Most helpers
 * work through starter's key-value store and database, which init_kvs and init_sql open once per
 * process and which initialize opens in order. refresh rebuilds the contacts search list from the
 * device contacts, stores it, and raises update_search_results on the caller's BA.
 * set_datetime_format and the font-scale reset change state that other modules also see, namely
 * the DateTime formats and text sizes. process_globals must run before the other subs, since they
 * read the fields it sets.
 */
package com.sytenia.smart_reminder_n_notifier;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class galaxy {
    /**
     * A static instance through which the subs reach the starter and main module fields.
     */
    private static galaxy mostCurrent = new galaxy();
    public static int _def_bgcolor = 0;
    public static int _def_bgcolor_light = 0;
    public static int _def_label_textcolor = 0;
    public static int _def_edittext_textcolor = 0;
    public static int _def_edittext_hintcolor = 0;
    public static int[] _def_edittext_padding = null;
    public static int _toolbar_default_bg_color = 0;
    public static int _toolbar_default_bg_color_light = 0;
    public static int _pendingcount = 0;
    public static String _admob_banner_id = "";
    public static int _notification_counter = 0;
    public static long _last_notified = 0L;
    public static com.sytenia.smart_reminder_n_notifier.localizer _localizer = null;
    public static anywheresoftware.b4a.objects.StringUtils _stringutils = null;
    public static int _def_spinner_txtcolor = 0;
    public static anywheresoftware.b4a.objects.CSBuilder _csbuilder = null;
    public static String _term_char2 = "";
    public static String _unreg_birthday_msg_txt = "";
    public static double _time_dialog_device_screen_size_limit = 0;
    public static int _def_conversation_sendedittext_bgcolor = 0;
    public static int _def_conversation_sendedittext_textcolor = 0;
    public static int _def_conversation_sendedittext_hintcolor = 0;
    public static double _jamshoro_lat = 0;
    public static double _jamshoro_long = 0;
    public static int _def_floatingactionbutton_bgcolor = 0;
    public static int _def_floatingactionbutton_pressed_color = 0;
    public static int _def_floatingactionbutton_ripple_color = 0;
    public static adr.stringfunctions.stringfunctions _stringfunctions = null;
    public static anywheresoftware.b4a.objects.Accessibility _accessibility = null;
    /**
     * Built on first use by detectlanguage and then kept for the life of the process.
     */
    public static com.optimaize.langdetect.LanguageDetector _languagedetector = null;
    public Common __c = null;
    public main _main = null;
    public starter _starter = null;

/**
 * A code module has no instance to return, so this always throws.
 */
public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
public static String  _process_globals() throws Exception{
 // the dark theme is the default; text on it is light
_def_bgcolor = (int) (0xff1e2127);
_def_bgcolor_light = (int) (0xfff4f5f7);
_def_label_textcolor = (int) (0xffe8eaed);
_def_edittext_textcolor = (int) (0xffe8eaed);
_def_edittext_hintcolor = (int) (0xff9aa0a6);
// Left, top, right and bottom padding in dip, converted to pixels for the current density when the
// globals are set.
_def_edittext_padding = new int[] {Common.DipToCurrent((int) (8)),Common.DipToCurrent((int) (4)),Common.DipToCurrent((int) (8)),Common.DipToCurrent((int) (4))};
_toolbar_default_bg_color = (int) (0xff263238);
_toolbar_default_bg_color_light = (int) (0xff1976d2);
_pendingcount = (int) (0);
_admob_banner_id = "ca-app-pub-0000000000000000/0000000000";
_notification_counter = (int) (0);
_last_notified = (long) (0);
_localizer = new com.sytenia.smart_reminder_n_notifier.localizer();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_def_spinner_txtcolor = (int) (0xffe8eaed);
_csbuilder = new anywheresoftware.b4a.objects.CSBuilder();
 // separates the "key=value" fields of a record (see _get_info)
_term_char2 = "*#--#*";
 // appended to the SMS of unregistered users, more than three days after install
_unreg_birthday_msg_txt = "\n(sent by an unregistered copy)";
 // below this screen size (inches), in landscape, the time dialog is shown without title and message
_time_dialog_device_screen_size_limit = 5.5;
 // the message box of the compose screen
_def_conversation_sendedittext_bgcolor = (int) (0xff2d3138);
_def_conversation_sendedittext_textcolor = (int) (0xffe8eaed);
_def_conversation_sendedittext_hintcolor = (int) (0xff9aa0a6);
 // where the location map starts when no location is known (Jamshoro)
_jamshoro_lat = 25.4304;
_jamshoro_long = 68.2808;
 // the floating buttons (select all, delete ...): an accent that stands out on both themes
_def_floatingactionbutton_bgcolor = (int) (0xff00897b);
_def_floatingactionbutton_pressed_color = (int) (0xff00695c);
_def_floatingactionbutton_ripple_color = (int) (0x40ffffff);
_stringfunctions = new adr.stringfunctions.stringfunctions();
_accessibility = new anywheresoftware.b4a.objects.Accessibility();
return "";
}
 // sets up what the screens share: the key-value store, the database and the dialogs' icon
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// The store is opened before the icons, because the icon is saved in it. init_icons also opens the
// store itself, so it works when called on its own.
_init_kvs(_ba);
_init_sql(_ba);
_init_icons(_ba);
return "";
}
 // opens the key-value store of the process once
public static String  _init_kvs(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._starter._keyvaluestore.IsInitialized()==Common.False) { 
// The file settings.kvs lives in the app's internal dir. Later calls find the store already
// initialized and do nothing.
mostCurrent._starter._keyvaluestore._initialize(_ba,Common.File.getDirInternal(),"settings.kvs");
 };
return "";
}
 // opens the database of the process once
public static String  _init_sql(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._starter._database.IsInitialized()==Common.False) { 
// The last argument lets the database file be created when it does not exist yet.
mostCurrent._starter._database.Initialize(Common.File.getDirInternal(),"smart_reminder.db",Common.True);
 };
return "";
}
 // the app's icon, kept in the store for the dialogs that show it
public static String  _init_icons(anywheresoftware.b4a.BA _ba) throws Exception{
_init_kvs(_ba);
// The icon is decoded and stored only once. Later starts find the key and skip the decode.
if (mostCurrent._starter._keyvaluestore._containskey("small_icon_64")==Common.False) { 
mostCurrent._starter._keyvaluestore._putbitmap("small_icon_64",android.graphics.BitmapFactory.decodeResource(BA.applicationContext.getResources(),R.drawable.small_icon));
 };
return "";
}
public static boolean  _isdefaultsmsapp(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _helper) throws Exception{
// Calls isDefaultSMSApp on the helper object and converts its answer to a boolean.
return BA.ObjectToBoolean(_helper.RunMethod("isDefaultSMSApp",(Object[]) Common.Null));
}
 // a rounded border for edit texts, in the hint colour
public static anywheresoftware.b4a.objects.drawable.ColorDrawable  _getedittextborderdrawable(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(Common.Colors.Transparent,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (1)),_def_edittext_hintcolor);
return _cd;
}
 // loads the banner; the ads stand-in shows nothing
public static String  _loadad(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview) throws Exception{
_adview.LoadAd();
return "";
}
 // an analytics event of the app (name and detail); the analytics host is not rebuilt, so it goes to the log
public static String  _add_event(anywheresoftware.b4a.BA _ba,String _name,String _value,String _detail,String _extra1,String _extra2,long _number) throws Exception{
Common.LogImpl("",_name+" "+_value+" "+_detail,0);
return "";
}
 // the language code of a text (the detector's built-in profiles, read once); where it finds none, the
 // user's language, so that the text is not translated
public static String  _detectlanguage(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
// Reading all the built-in profiles is slow, so the detector is built once and reused.
if (_languagedetector == null) { 
_languagedetector = com.optimaize.langdetect.LanguageDetectorBuilder.create(com.optimaize.langdetect.ngram.NgramExtractors.standard()).withProfiles(new com.optimaize.langdetect.profiles.LanguageProfileReader().readAllBuiltIn()).build();};
com.google.common.base.Optional<com.optimaize.langdetect.i18n.LdLocale> _found = _languagedetector.detect(_text);
if (_found.isPresent()) { 
return _found.get().getLanguage();};
return _localizer._getlanguage();
}
 // the translation of a text that starter._translate_text kept, "" when there is none
public static String  _get_translated_text(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
// The key is "translated_" plus the trimmed text, so " Hello " and "Hello" share one entry.
return BA.ObjectToString(mostCurrent._starter._keyvaluestore._getdefault("translated_"+_text.trim(),(Object)("")));
}
 // date and time texts follow the 24-hour setting
public static String  _set_datetime_format(anywheresoftware.b4a.BA _ba) throws Exception{
Common.DateTime.setDateFormat("dd-MM-yyyy");
// With no Is24Hours setting stored, 24-hour time is used; otherwise a 12-hour clock with an AM/PM
// marker. The date format is always dd-MM-yyyy. All modules see these formats until someone sets
// them again.
if (BA.ObjectToBoolean(mostCurrent._starter._keyvaluestore._getdefault("Is24Hours",(Object)(Common.True)))) { 
Common.DateTime.setTimeFormat("HH:mm");
 }else {
Common.DateTime.setTimeFormat("hh:mm a");
 };
return "";
}
 // stamps the time a reminder was last answered
public static String  _update_message_last_notified(anywheresoftware.b4a.BA _ba,com.sytenia.smart_reminder_n_notifier.main._reminderitem _ri) throws Exception{
// The stamp is the current time in ticks, written to the row with the reminder's id. A missing id
// updates no row.
mostCurrent._starter._database.ExecNonQuery2("UPDATE messages SET last_notified=? WHERE id=?",Common.ArrayToList(new Object[]{(Object)(Common.DateTime.getNow()),(Object)(_ri.id)}));
return "";
}
 // a reminder's image: the file dir/name, or the content uri in name when dir is empty
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _get_bitmap_from_uri(anywheresoftware.b4a.BA _ba,String _dir,String _name) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// A non-empty dir means a file, loaded with LoadBitmap. The empty wrapper is filled only on the
// uri path.
if (_dir.length()>0) { 
return Common.LoadBitmap(_dir,_name);};
java.io.InputStream _in = BA.applicationContext.getContentResolver().openInputStream(android.net.Uri.parse(_name));
try {
_bmp.setObject(android.graphics.BitmapFactory.decodeStream(_in));
} finally {
// The stream is closed even when decoding throws.
_in.close();
}
return _bmp;
}
 // shows the bitmap in the view, scaled to fit it with its proportions kept
public static String  _resizebitmaptoview(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp,anywheresoftware.b4a.objects.B4XViewWrapper _view) throws Exception{
android.graphics.Bitmap _b = _bmp.getObject();
// The smaller of the two ratios makes the whole bitmap fit. A 400×200 bitmap in a 100×100 view
// gives r = min(0.25, 0.5) = 0.25, so it is scaled to 100×50. Math.max keeps each side at least 1
// pixel.
float _r = Math.min(_view.getWidth()/(float)_b.getWidth(),_view.getHeight()/(float)_b.getHeight());
_view.SetBitmap(android.graphics.Bitmap.createScaledBitmap(_b,Math.max(1,Math.round(_b.getWidth()*_r)),Math.max(1,Math.round(_b.getHeight()*_r)),Common.True));
return "";
}
 // the value of key in a record of "key=value" fields separated by sep ("" when absent); spaces around fields are ignored
public static String  _get_info(anywheresoftware.b4a.BA _ba,String _record,String _key,String _sep) throws Exception{
// The separator is quoted, so characters such as the * in term_char2 are matched literally rather
// than as regex symbols.
for (String _field : _record.split(java.util.regex.Pattern.quote(_sep))) {
_field = _field.trim();
// Matching on the key plus "=" keeps the key "id" from matching a field "idx=5", and the first
// matching field wins. For "title=\"Call back\"*#--#* hour=9", the key "hour" gives "9" and the
// key "title" gives "Call back".
if (_field.startsWith(_key+"=")) { 
_field = _field.substring(_key.length()+1);
 // a text value in double quotes is given without them
if (_field.length()>1 && _field.startsWith("\"") && _field.endsWith("\"")) { 
_field = _field.substring(1,_field.length()-1);};
return _field;};
}
return "";
}
 // whether the database has this table
public static boolean  _tableexists(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _table) throws Exception{
// count(*) comes back as text, so "0" means there is no table of that name. The name is bound as a
// parameter.
return !_sql.ExecQuerySingleResult2("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",new String[]{_table}).equals("0");
}
 // the secret box (secret_box_act) is not part of this build, so no number belongs to it
public static boolean  _issecretboxaddress(anywheresoftware.b4a.BA _ba,String _number) throws Exception{
return Common.False;
}
 // sends one SMS through the SIM chosen for sending (KVS default_sim_subscription_id), else the default
 // one; a text longer than one SMS goes in parts
public static String  _send_sms(anywheresoftware.b4a.BA _ba,String _number,String _msg,long _time,boolean _secretbox) throws Exception{
android.telephony.SmsManager _sm = android.telephony.SmsManager.getDefault();
// The subscription id is stored as text and read through Double.parseDouble, so "2" and "2.0" both
// select subscription 2.
String _sim = BA.ObjectToString(mostCurrent._starter._keyvaluestore._getdefault("default_sim_subscription_id",""));
if (_sim.length()>0) { 
_sm = android.telephony.SmsManager.getSmsManagerForSubscriptionId((int) (Double.parseDouble(_sim)));};
// The first element returned by calculateLength is the number of SMS parts the text needs. Above
// one part, divideMessage splits the text and the parts are sent together. No sent or delivery
// intents are given, so no result comes back.
if (android.telephony.SmsMessage.calculateLength(_msg,Common.False)[0]>1) { 
_sm.sendMultipartTextMessage(_number,null,_sm.divideMessage(_msg),null,null);
 }else {
_sm.sendTextMessage(_number,null,_msg,null,null);
 };
return "";
}
 // the digits of a phone number, for the contacts search text
public static String  _normalizenumber(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
// Everything except ASCII digits is dropped: "(12) 34-56" becomes "123456", so a search by digits
// ignores formatting.
return _text.replaceAll("[^0-9]","");
}
 // rebuilds the contacts search list (one item per phone) and its index, stores them, then hands the
 // list to update_search_results of the screen that asked
public static String  _refresh(anywheresoftware.b4a.BA _ba) throws Exception{
com.sytenia.smart_reminder_n_notifier.contactsutils _cu = new com.sytenia.smart_reminder_n_notifier.contactsutils();
anywheresoftware.b4a.objects.collections.List _items = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.objects.collections.List _contacts = null;
anywheresoftware.b4a.objects.collections.List _phones = null;
_cu._initialize(_ba);
_items.Initialize();
_contacts = _cu._findallcontacts(Common.True);
for (int _i = 0; _i < _contacts.getSize(); _i++) {
com.sytenia.smart_reminder_n_notifier.contactsutils._cucontact _c = (com.sytenia.smart_reminder_n_notifier.contactsutils._cucontact) _contacts.Get(_i);
// Contacts without a display name are skipped, because both the title and the search text need it.
if (_c.DisplayName == null) continue;
_phones = _cu._getphones(_c.Id);
// One item per phone: a contact with two numbers gives two items that share its title and Value.
for (int _j = 0; _j < _phones.getSize(); _j++) {
com.sytenia.smart_reminder_n_notifier.contactsutils._cuphone _phone = (com.sytenia.smart_reminder_n_notifier.contactsutils._cuphone) _phones.Get(_j);
com.sytenia.smart_reminder_n_notifier.searchview2._item _it = new com.sytenia.smart_reminder_n_notifier.searchview2._item();
_it.Initialize();
_it.Title = _c.DisplayName;
_it.Text = _phone.Number;
// The search text is the lower-cased name, a space, and then the digits of the number.
_it.SearchText = _c.DisplayName.toLowerCase()+" "+_normalizenumber(_ba,_phone.Number);
_it.Value = (Object)(_c);
_items.Add((Object)(_it));
}
}
_init_kvs(_ba);
// Stored under three keys: contacts_list, which checker.read_contacts reads back; contacts_index,
// built by searchview2 from the same items; and contacts_list_updated, the current time in ticks.
mostCurrent._starter._keyvaluestore._put("contacts_list",(Object)(_items.getObject()));
mostCurrent._starter._keyvaluestore._put("contacts_index",new com.sytenia.smart_reminder_n_notifier.searchview2()._setitems(_items));
mostCurrent._starter._keyvaluestore._put("contacts_list_updated",(Object)(anywheresoftware.b4a.keywords.DateTime.getNow()));
// The new items are passed to update_search_results, raised on the BA of the module that called
// refresh.
_ba.raiseEvent2(null,Common.True,"update_search_results",Common.False,(Object)(_items));
return "";
}
 // the text with ins put in at pos (0 = the start)
public static String  _insertat(anywheresoftware.b4a.BA _ba,String _text,String _ins,int _pos) throws Exception{
// pos must lie between 0 and the text's length. ("abc", "X", 1) gives "aXc", and a pos equal to
// the length appends.
return _text.substring(0,_pos)+_ins+_text.substring(_pos);
}
 // the token of a shared real-time location and until when it is valid (hours from now)
public static String  _savetoken(anywheresoftware.b4a.BA _ba,String _token,int _hours) throws Exception{
_init_kvs(_ba);
mostCurrent._starter._keyvaluestore._put("location_token",(Object)(_token));
// The expiry is now plus the hours in ticks; with 2 hours it is now plus 7,200,000.
mostCurrent._starter._keyvaluestore._put("location_token_expiry",(Object)(Common.DateTime.getNow()+_hours*Common.DateTime.TicksPerHour));
return "";
}
 // the contact name of a phone number, or "" when no contact has it
public static String  _get_simplename(anywheresoftware.b4a.BA _ba,String _number) throws Exception{
android.database.Cursor _c = null;
// A blank number returns "" without querying the contacts.
if (_number.trim().length()==0) { 
return "";}
// The number is URI-encoded and appended to the phone-lookup filter uri, and only the display name
// column is read.
_c = BA.applicationContext.getContentResolver().query(android.net.Uri.withAppendedPath(android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI,android.net.Uri.encode(_number.trim())),new String[]{android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME},null,null,null);
if (_c==null) { 
return "";}
try {
// The first row's name, or "" when no contact matches. The cursor is closed in finally either way.
return _c.moveToFirst() ? BA.ObjectToString(_c.getString(0)) : "";
} finally {
_c.close();
}
}
 // the views whose text size was already reset: a screen may reset its views again on each redraw
private static final java.util.Map<android.view.View,Boolean> _fontscalereset = new java.util.WeakHashMap<android.view.View,Boolean>();
 // gives the texts of the panel's views the size they were laid out with, whatever the user's font scale
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _resetuserfontscale(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
ResumableSub_resetuserfontscale rsub = new ResumableSub_resetuserfontscale(_p);
// The body never waits, so it runs to its end inside this resume call.
rsub.resume(_ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_resetuserfontscale extends BA.ResumableSub {
public ResumableSub_resetuserfontscale(anywheresoftware.b4a.objects.PanelWrapper _p) {
this._p = _p;
}
anywheresoftware.b4a.objects.PanelWrapper _p;
float _scale = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// Read once per run, and each text size is divided by it. At scale 1.5 a 36 px text becomes 24 px,
// and at 1.0 sizes stay as they are.
_scale = _accessibility.GetUserFontScale();
anywheresoftware.b4a.objects.B4XViewWrapper _b = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b.setObject((Object)(_p.getObject()));
BA.IterableList _all = _b.GetAllViewsRecursive();
for (int _i = 0; _i < _all.getSize(); _i++) {
Object _v = _all.Get(_i);
// put returns null only the first time a view is added, so each TextView, or subclass such as
// EditText, is resized once even when the panel is reset again. Views that are not TextViews are
// left alone.
if (_v instanceof android.widget.TextView && _fontscalereset.put((android.view.View) _v,Boolean.TRUE)==null) { 
android.widget.TextView _tv = (android.widget.TextView) _v;
_tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,_tv.getTextSize()/_scale);
 };
}
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
}
}
}
