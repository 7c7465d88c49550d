/*
 * Static helpers for views. _process_globals must run first, because it creates the shared xui
 * object that _addfillerpanel needs to build a panel. _addfillerpanel pads a customlistview with a
 * coloured panel, _setbitmapcentered shows a bitmap centred in an ImageView, _settextfromobject
 * sets text from any object, and _vibrateview triggers haptic feedback on a view through
 * reflection.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

public class xuiviewsutils {
	/**
	 * The only instance, built when the class loads; every method is static.
	 */
	private static xuiviewsutils mostCurrent = new xuiviewsutils();
    public static boolean initialized = false;

/**
 * Stays null until _process_globals runs.
 */
public static B4XViewWrapper.XUI xui = null;
public Common __c = null;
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
public view_msgs _view_msgs = null;
public welcome _welcome = null;
public httputils2service _httputils2service = null;

/**
 * Always throws, because this module offers only static helpers and has no object to return.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Only sets the flag; it prepares no other state.
 */
public static String  _initialize (BA _ba) throws Exception{
if (!initialized) {
    initialized = true;
}
return "";
}
/**
 * Resets the flag and creates the XUI that _addfillerpanel calls CreatePanel on.
 */
public static String  _process_globals() throws Exception{
initialized = false;
xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
// Adds a panel below the last item so that the list fills its visible height.
public static String  _addfillerpanel(BA _ba,b4a.example3.customlistview _clv,int _color) throws Exception{
b4a.example3.customlistview._clvitem _lastitem = null;
anywheresoftware.b4a.objects.B4XViewWrapper _filler = null;
int _height = 0;
// An empty list gets no filler.
if (_clv._getsize()==0) { 
return "";}
_lastitem = _clv._getrawlistitem((int) (_clv._getsize()-1));
// A filler is added only when the last item's bottom edge lies above the list view's bottom edge.
if (_lastitem.Offset+_lastitem.Panel.getHeight()<_clv._asview().getHeight()) { 
_filler = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Uses the process context when the caller's BA has one, and otherwise the caller's BA.
_filler = xui.CreatePanel(_ba.processBA!=null ? _ba.processBA : _ba,"stub");
_filler.setColor(_color);
// The gap less 3 dip; list height 800, last offset 500, last panel 200 and 3 dip = 6 px give 94.
_height = (int) (_clv._asview().getHeight()-_lastitem.Offset-_lastitem.Panel.getHeight()-Common.DipToCurrent((int) (3)));
// B4J adds 5 px to this height.
if (xui.getIsB4J()) { 
_height = (int) (_height+5);};
_filler.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_height);
_clv._add(_filler,"");
// Shrinks the scroll content height by one divider size after the filler has been added.
_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight()-_clv._getdividersize()));
 };
return "";
}
public static String  _setbitmapcentered(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_v.SetBitmap(_bmp.getObject());
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The view's native object is cast to ImageView, so any other view type throws ClassCastException.
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(),(ImageView) (_v.getObject()));
// CENTER gravity centres the bitmap in the view without stretching it.
_iv.setGravity(Gravity.CENTER);
return "";
}
public static String  _settextfromobject(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _o) throws Exception{
// Converts the object to a CharSequence so values that are not strings can be shown.
_v.setText(BA.ObjectToCharSequence(_o));
return "";
}
public static String  _vibrateview(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_initialize(_ba);
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wraps the native view so that performHapticFeedback on the Android View can be called by
// reflection with argument 1.
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(),_v.getObject());
_jo.RunMethod("performHapticFeedback",new Object[]{(Object)(1)});
return "";
}
}
