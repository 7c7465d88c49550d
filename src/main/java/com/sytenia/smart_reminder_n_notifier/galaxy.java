package com.sytenia.smart_reminder_n_notifier;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class galaxy {
    private static galaxy mostCurrent = new galaxy();
    public static int _def_bgcolor = 0;
    public static int _def_bgcolor_light = 0;
    public static int _def_label_textcolor = 0;
    public static int _toolbar_default_bg_color = 0;
    public static int _toolbar_default_bg_color_light = 0;
    public static int _pendingcount = 0;
    public static String _admob_banner_id = "";
    public static com.sytenia.smart_reminder_n_notifier.localizer _localizer = null;
    public static anywheresoftware.b4a.objects.StringUtils _stringutils = null;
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
_toolbar_default_bg_color = (int) (0xff263238);
_toolbar_default_bg_color_light = (int) (0xff1976d2);
_pendingcount = (int) (0);
_admob_banner_id = "ca-app-pub-0000000000000000/0000000000";
_localizer = new com.sytenia.smart_reminder_n_notifier.localizer();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
return "";
}
 // opens the key-value store of the process once
public static String  _init_kvs(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._starter._keyvaluestore.IsInitialized()==Common.False) { 
mostCurrent._starter._keyvaluestore._initialize(_ba,Common.File.getDirInternal(),"settings.kvs");
 };
return "";
}
 // opens the database of the process once
public static String  _init_sql(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._starter._database.IsInitialized()==Common.False) { 
mostCurrent._starter._database.Initialize(Common.File.getDirInternal(),"smart_reminder.db",Common.True);
 };
return "";
}
 // the app's icon, kept in the store for the dialogs that show it
public static String  _init_icons(anywheresoftware.b4a.BA _ba) throws Exception{
_init_kvs(_ba);
if (mostCurrent._starter._keyvaluestore._containskey("small_icon_64")==Common.False) { 
mostCurrent._starter._keyvaluestore._putbitmap("small_icon_64",android.graphics.BitmapFactory.decodeResource(BA.applicationContext.getResources(),R.drawable.small_icon));
 };
return "";
}
public static boolean  _isdefaultsmsapp(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _helper) throws Exception{
return BA.ObjectToBoolean(_helper.RunMethod("isDefaultSMSApp",(Object[]) Common.Null));
}
 // loads the banner; the ads stand-in shows nothing
public static String  _loadad(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview) throws Exception{
_adview.LoadAd();
return "";
}
}
