/*
 * Shows a small tooltip: a colored panel holding one label, added to an activity by Initialize and
 * kept hidden until Show fills it with a message, an optional background image, a computed size
 * and a text color. Show runs as a resumable sub that yields three times with Sleep(0) before the
 * panel is visible. With auto-close it starts a timer whose tick hides the panel; without
 * auto-close a click on the label does. Hide, the timer tick and the label click all end in
 * TTime_Tick, which raises eventName_popUpClosed on the callback object with the current ItemId.
 * MeasureWidth and MeasureHeight repeat Show's sizing steps on the same live views to report a
 * size, and Initialize must run before any other call because it resets every public setting to
 * its default.
 */
package com.sytenia.smart_reminder_n_notifier;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each instance owns its own panel, label, timer and canvas, so every tooltip shown at the same
 * time needs its own instance.
 */
public class tooltips extends B4AClass.ImplB4AClass implements BA.SubDelegator{ 
    /**
     * Sub-name-to-method table, filled once from the first instance's class and then reused by
     * every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds the BA context only on the first call for this instance, but always reruns
	 * class_globals, so each call puts every field back to its declared default.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.sytenia.smart_reminder_n_notifier.tooltips");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is found and invoked by reflection; otherwise it is raised
        // as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tooltips.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
/**
 * Prefix for the callback sub name; with eventName "Tip" the close event calls Tip_popUpClosed.
 */
public String _event = "";
/**
 * Guard for the label click: a click closes the tooltip only while this is False, and after
 * Initialize only Show with autoClose False sets it to False.
 */
public boolean _closing = false;
public anywheresoftware.b4a.objects.StringUtils _su = null;
/**
 * Padding in pixels; Initialize also uses pd_left and pd_top to place the label inside the panel,
 * and later changes do not move it.
 */
public int _pd_left = 0;
public int _pd_top = 0;
public int _pd_right = 0;
public int _pd_bottom = 0;
/**
 * Bound to the label in Initialize and used only to measure the string width.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
/**
 * Sent back with popUpClosed so the callback can tell which item's tooltip closed; Show stores its
 * itemId here.
 */
public int _itemid = 0;
/**
 * Auto-close delay used by Show; the timer interval is this value times 1000 ms, so 5000 ms by
 * default.
 */
public int _showtimerinseconds = 0;
public int _textsize = 0;
/**
 * Applied after Show first sets the label to dark gray; a value of 0 leaves the dark gray in
 * place.
 */
public int _textcolor = 0;
public int _panelcolor = 0;
public int _panelleft = 0;
public int _paneltop = 0;
/**
 * Target of CallSubDelayed2 when the tooltip closes; Initialize replaces this placeholder.
 */
public Object _callback = null;
public b4a.example.dateutils _dateutils = null;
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
/**
 * Runs from innerInitialize on every Initialize, so public settings such as TextSize or PanelColor
 * must be set after Initialize or they are lost.
 */
public String  _class_globals() throws Exception{
 // Private panel As Panel
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
 // Private label As Label
_label = new anywheresoftware.b4a.objects.LabelWrapper();
 // Private timer As Timer
_timer = new anywheresoftware.b4a.objects.Timer();
 // Private event As String
_event = "";
 // Private closing As Boolean
_closing = false;
 // Private su As StringUtils
_su = new anywheresoftware.b4a.objects.StringUtils();
 // Private pd_left, pd_top, pd_right, pd_bottom As Int = 10dip, 2dip, 7dip, 2dip
_pd_left = __c.DipToCurrent((int) (10));
// DipToCurrent scales by screen density: at density 2.0, 10dip becomes 20 pixels.
_pd_top = __c.DipToCurrent((int) (2));
_pd_right = __c.DipToCurrent((int) (7));
_pd_bottom = __c.DipToCurrent((int) (2));
 // Private Canvas1 As Canvas
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
 // Public ItemId As Int
_itemid = 0;
 // Public ShowTimerInSeconds As Int = 5
_showtimerinseconds = (int) (5);
 // Public TextSize As Int = 14
_textsize = (int) (14);
 // Public TextColor As Int = Colors.LightGray
_textcolor = __c.Colors.LightGray;
 // Public PanelColor As Int = Colors.DarkGray
_panelcolor = __c.Colors.DarkGray;
 // Public panelLeft As Int = 10dip
_panelleft = __c.DipToCurrent((int) (10));
 // Public panelTop As Int = 10dip
_paneltop = __c.DipToCurrent((int) (10));
 // Private callback As Object
_callback = new Object();
return "";
}
/**
 * Records the sender and answers SubNotFound for every name, so no sub is dispatched through this
 * method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * CallSubDelayed2 posts the call to the message queue, so the callback runs later, not inside this
 * call. With eventName "Tip" and ItemId 7, it calls Tip_popUpClosed(7) on the callback object. A
 * failure is only logged.
 */
public String  _raisepopupclosed() throws Exception{
 // Public Sub RaisePopUpClosed
try { // CallSubDelayed2(callback, event & "_popUpClosed", ItemId)
__c.CallSubDelayed2(ba,_callback,_event+"_popUpClosed",(Object)(_itemid));
 }
catch (Exception e) {
			ba.setLastException(e);
 // Log(LastException)
__c.LogImpl("5108527620",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
// Closes the tooltip immediately.
public String  _hide() throws Exception{
// Takes the same path as the timer tick, so it also raises popUpClosed, even when the tooltip is
// already hidden.
_ttime_tick();
return "";
}
/**
 * Tick handler for the timer that startTimer names TTime, and the shared close path for Hide and
 * the label click. Disabling the timer first stops further ticks before the panel is hidden and
 * the close event is raised.
 */
public String  _ttime_tick() throws Exception{
 // Sub TTime_Tick
 // timer.Enabled=False
_timer.setEnabled(__c.False);
 // panel.Visible=False
_panel.setVisible(__c.False);
 // RaisePopUpClosed
_raisepopupclosed();
return "";
}
/**
 * Runs the same text, color, padding, background and width steps as Show on the live panel and
 * label, without changing their visibility, and returns the panel height. A visible tooltip
 * therefore shows the measured text afterwards. The height is the multi-line text height plus
 * 20dip for the label, plus twice the label's top offset (2dip by default). The label is always
 * left dark gray.
 */
public int  _measureheight(String _text,String _image) throws Exception{
 // Public Sub MeasureHeight (text As String, Image As String) As Int
 // label.TextColor=Colors.DarkGray
_label.setTextColor(__c.Colors.DarkGray);
 // label.TextSize = TextSize
_label.setTextSize((float)(_textsize));
 // label.Gravity = Gravity.CENTER
_label.setGravity(__c.Gravity.CENTER);
 // label.Text = text
_label.setText(BA.ObjectToCharSequence(_text));
 // panel.Color=PanelColor
_panel.setColor(_panelcolor);
 // panel.Top=panelTop
_panel.setTop(_paneltop);
 // panel.Left=panelLeft
_panel.setLeft(_panelleft);
 // panel.Width=100%x-panel.Left*2
_panel.setWidth((int) (__c.PerXToCurrent((float) (100),ba)-_panel.getLeft()*2));
 // label.Padding=Array As Int(pd_left,pd_top,pd_right,pd_bottom)
_label.setPadding(new int[]{_pd_left,_pd_top,_pd_right,_pd_bottom});
 // If Image.Equals("")=False Then
if (_image.equals("")==__c.False) { 
 // If File.Exists(File.DirAssets, Image) Then
if (__c.File.Exists(__c.File.getDirAssets(),_image)) { 
 // panel.SetBackgroundImageNew(LoadBitmap(File.DirAssets, Image))
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),_image).getObject()));
 }else {
 // SetBackgroundFromDrawable(panel, Image)
_setbackgroundfromdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panel.getObject())),_image);
 };
 };
 // label.Width=Canvas1.MeasureStringWidth(label.Text, label.Typeface, TextSize)
_label.setWidth((int) (_canvas1.MeasureStringWidth(_label.getText(),_label.getTypeface(),_textsize)));
 // label.Width=label.Text.Length * DipToCurrent(8) + (pd_left+pd_right)
_label.setWidth((int) (_label.getText().length()*__c.DipToCurrent((int) (8))+(_pd_left+_pd_right)));
 // panel.BringToFront
_panel.BringToFront();
 // If label.Left>0 Then
if (_label.getLeft()>0) { 
 // panel.Width=label.Width+label.left*2
_panel.setWidth((int) (_label.getWidth()+_label.getLeft()*2));
 }else {
 // label.Left=pd_left
_label.setLeft(_pd_left);
 // panel.Width=label.Width+label.left*2
_panel.setWidth((int) (_label.getWidth()+_label.getLeft()*2));
 };
 // If label.Width>80%x Then
if (_label.getWidth()>__c.PerXToCurrent((float) (80),ba)) { 
 // label.Width=80%x
_label.setWidth((int) (__c.PerXToCurrent((float) (80),ba)));
 // panel.Width=label.Width+label.left*2
_panel.setWidth((int) (_label.getWidth()+_label.getLeft()*2));
 };
 // label.Height=su.MeasureMultilineTextHeight(label, label.Text) + DipToCurrent(20)
_label.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText()))+__c.DipToCurrent((int) (20))));
 // panel.Height=label.top*2+label.Height
_panel.setHeight((int) (_label.getTop()*2+_label.getHeight()));
 // Return panel.Height
return _panel.getHeight();
}
/**
 * Same steps as MeasureHeight, but it returns the panel width: the label width plus twice
 * label.Left. Example at density 1 on a 360 px screen: 40 characters give 40 × 8 + (10 + 7) = 337
 * px, which exceeds 80%x = 288, so the label becomes 288 px and the panel 308 px. Like
 * MeasureHeight, it rewrites the live label text and panel background.
 */
public int  _measurewidth(String _text,String _image) throws Exception{
 // Public Sub MeasureWidth (text As String, Image As String) As Int
 // label.TextColor=Colors.DarkGray
_label.setTextColor(__c.Colors.DarkGray);
 // label.TextSize = TextSize
_label.setTextSize((float)(_textsize));
 // label.Gravity = Gravity.CENTER
_label.setGravity(__c.Gravity.CENTER);
 // label.Text = text
_label.setText(BA.ObjectToCharSequence(_text));
 // panel.Color=PanelColor
_panel.setColor(_panelcolor);
 // panel.Top=panelTop
_panel.setTop(_paneltop);
 // panel.Left=panelLeft
_panel.setLeft(_panelleft);
 // panel.Width=100%x-panel.Left*2
_panel.setWidth((int) (__c.PerXToCurrent((float) (100),ba)-_panel.getLeft()*2));
 // label.Padding=Array As Int(pd_left,pd_top,pd_right,pd_bottom)
_label.setPadding(new int[]{_pd_left,_pd_top,_pd_right,_pd_bottom});
 // If Image.Equals("")=False Then
if (_image.equals("")==__c.False) { 
 // If File.Exists(File.DirAssets, Image) Then
if (__c.File.Exists(__c.File.getDirAssets(),_image)) { 
 // panel.SetBackgroundImageNew(LoadBitmap(File.DirAssets, Image))
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),_image).getObject()));
 }else {
 // SetBackgroundFromDrawable(panel, Image)
_setbackgroundfromdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panel.getObject())),_image);
 };
 };
 // label.Width=Canvas1.MeasureStringWidth(label.Text, label.Typeface, TextSize)
_label.setWidth((int) (_canvas1.MeasureStringWidth(_label.getText(),_label.getTypeface(),_textsize)));
 // label.Width=label.Text.Length * DipToCurrent(8) + (pd_left+pd_right)
_label.setWidth((int) (_label.getText().length()*__c.DipToCurrent((int) (8))+(_pd_left+_pd_right)));
 // panel.BringToFront
_panel.BringToFront();
 // If label.Left>0 Then
if (_label.getLeft()>0) { 
 // panel.Width=label.Width+label.left*2
_panel.setWidth((int) (_label.getWidth()+_label.getLeft()*2));
 }else {
 // label.Left=pd_left
_label.setLeft(_pd_left);
 // panel.Width=label.Width+label.left*2
_panel.setWidth((int) (_label.getWidth()+_label.getLeft()*2));
 };
 // If label.Width>80%x Then
if (_label.getWidth()>__c.PerXToCurrent((float) (80),ba)) { 
 // label.Width=80%x
_label.setWidth((int) (__c.PerXToCurrent((float) (80),ba)));
 // panel.Width=label.Width+label.left*2
_panel.setWidth((int) (_label.getWidth()+_label.getLeft()*2));
 };
 // label.Height=su.MeasureMultilineTextHeight(label, label.Text) + DipToCurrent(20)
_label.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText()))+__c.DipToCurrent((int) (20))));
 // panel.Height=label.top*2 + label.Height
_panel.setHeight((int) (_label.getTop()*2+_label.getHeight()));
 // Return panel.Width
return _panel.getWidth();
}
/**
 * Adds the hidden panel to MainForm at (100dip, 50dip), sized 200 × 50dip, and the label inside it
 * at (pd_left, pd_top), sized 200 × 40dip; Show later moves and resizes both. The label's event
 * prefix TMS2lab routes its clicks to TMS2lab_Click, which are ignored while closing stays True.
 */
public String _initialize(BA ba, anywheresoftware.b4a.objects.ActivityWrapper _mainform,String _eventname,Object _callbackobject) throws Exception{
// Must come first, because it reruns class_globals, which would otherwise overwrite the callback,
// event name and views set below.
innerInitialize(ba);
 // Public Sub Initialize (MainForm As Activity, eventName As String, callbackObject As Object)
 // closing = True
_closing = __c.True;
 // callback = callbackObject
_callback = _callbackobject;
 // label.Initialize("TMS2lab")
_label.Initialize(this.ba,"TMS2lab");
 // panel.Initialize("TMS2pan")
_panel.Initialize(this.ba,"TMS2pan");
 // MainForm.AddView(panel, DipToCurrent(100), DipToCurrent(50), DipToCurrent(200), DipToCurrent(50))
_mainform.AddView((android.view.View)(_panel.getObject()),__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (200)),__c.DipToCurrent((int) (50)));
 // panel.AddView(label, pd_left, pd_top, DipToCurrent(200), DipToCurrent(40))
_panel.AddView((android.view.View)(_label.getObject()),_pd_left,_pd_top,__c.DipToCurrent((int) (200)),__c.DipToCurrent((int) (40)));
 // panel.Visible=False
_panel.setVisible(__c.False);
 // Canvas1.Initialize(label)
_canvas1.Initialize((android.view.View)(_label.getObject()));
 // event = eventName
_event = _eventname;
return "";
}
/**
 * Sets a view's background from a compiled drawable resource named like FileName without its
 * extension. Example: "bubble.9.png" looks up R.drawable "bubble"; "bubble" is looked up as it is.
 */
public String  _setbackgroundfromdrawable(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,String _filename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _packagename = "";
int _resid = 0;
 // Sub SetBackgroundFromDrawable(v As View, FileName As String)
 // FileName = FileName.SubString2(0,FileName.IndexOf("."))
if (_filename.indexOf(".")>-1) { 
// Keeps the text before the first dot; a name without a dot is used as it is.
_filename = _filename.substring((int) (0),(int) (_filename.indexOf(".")));};
 // Dim ResId As Int
_resid = 0;
 // Dim r As Reflector
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 // Dim PackageName As String
_packagename = "";
 // PackageName = r.GetStaticField("anywheresoftware.b4a.BA", "packageName")
_packagename = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
 // Try
try { // ResId = r.GetStaticField(PackageName & ".R$drawable", FileName)
// Resource ids are static int fields of the app's generated R$drawable class, so a name with no
// matching resource throws here and goes to the catch.
_resid = (int) (BA.ObjectToNumber(_r.GetStaticField(_packagename+".R$drawable",_filename)));
 // r.Target = r.GetContext
_r.Target = (Object)(_r.GetContext(ba));
 // r.Target = r.RunMethod("getResources")
_r.Target = _r.RunMethod("getResources");
 // v.Background = r.RunMethod2("getDrawable", ResId, "java.lang.int")
_v.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int")));
 } 
       catch (Exception e13) {
			// Any failure in the lookup or in getDrawable leaves the background unchanged and only
			// shows an asynchronous notice naming the stripped file name.
			ba.setLastException(e13);
 // Msgbox("9 Patch File: [" & FileName & "], not found. ...", "NOTICE")
__c.MsgboxAsync(BA.ObjectToCharSequence("9 Patch File: ["+_filename+"], not found. Be sure to select Tools & Clean Project in the B4A IDE."),BA.ObjectToCharSequence("NOTICE"),ba);
 };
return "";
}
/**
 * Only stores the values; they take effect at the next Show or Measure call, and the label's
 * position inside the panel, set in Initialize, is not moved.
 */
public String  _setpadding(int _left,int _top,int _right,int _bottom) throws Exception{
 // Public Sub SetPadding(left As Int, top As Int, right As Int, bottom As Int)
 // pd_left=left
_pd_left = _left;
 // pd_right=right
_pd_right = _right;
 // pd_top=top
_pd_top = _top;
 // pd_bottom=bottom
_pd_bottom = _bottom;
return "";
}
/**
 * Disabling and re-initializing restarts the countdown, so a second call replaces a pending close
 * instead of adding one. seconds × 1000 is computed as an int before widening, so values above
 * 2147483 wrap.
 */
public String  _starttimer(int _seconds) throws Exception{
 // Public Sub startTimer(seconds As Int)
 // timer.Enabled=False
_timer.setEnabled(__c.False);
 // timer.Initialize("TTime",seconds*1000)
_timer.Initialize(ba,"TTime",(long) (_seconds*1000));
 // timer.Enabled=True
_timer.setEnabled(__c.True);
return "";
}
/**
 * Returns to the caller at the first Sleep(0). The rest of the display runs in ResumableSub_show
 * as the message loop resumes it, so the panel is not yet visible when Show returns.
 */
public void  _show(String _message,String _image,boolean _autoclose,int _itemid) throws Exception{
ResumableSub_show rsub = new ResumableSub_show(this,_message,_image,_autoclose,_itemid);
rsub.resume(ba, null);
}
/**
 * State machine for Show: each case is one block of the sub, and state names the next block to
 * run. A Sleep records the resume state and returns, and -1 ends the sub.
 */
public static class ResumableSub_show extends BA.ResumableSub {
public ResumableSub_show(com.sytenia.smart_reminder_n_notifier.tooltips parent,String _message,String _image,boolean _autoclose,int _itemid) {
this.parent = parent;
this._message = _message;
this._image = _image;
this._autoclose = _autoclose;
this._itemid = _itemid;
}
/**
 * Arguments captured when Show is called; itemId is copied to the parent only after the first
 * Sleep.
 */
com.sytenia.smart_reminder_n_notifier.tooltips parent;
String _message;
String _image;
boolean _autoclose;
int _itemid;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// Without auto-close, a timer left running by a previous Show is stopped so that it cannot hide
// this tooltip.
this.state = 6;
 // If AutoClose=False Then timer.Enabled=False
if (_autoclose==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._timer.setEnabled(parent.__c.False);
if (true) break;

case 6:
// Yields once before touching the views. The sub resumes at state 36, which fills in text, colors
// and position and then continues at 7.
this.state = 7;
 // Sleep(0)
parent.__c.Sleep(ba,this,(int) (0));
this.state = 36;
return;

case 7:
// A file found in the assets folder is loaded as a bitmap, and any other name is tried as a
// drawable resource; an empty name leaves the PanelColor fill set in state 36.
this.state = 16;
 // If Image.Equals("")=False Then
if (_image.equals("")==parent.__c.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
 // If File.Exists(File.DirAssets, Image) Then
if (parent.__c.File.Exists(parent.__c.File.getDirAssets(),_image)) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
 // panel.SetBackgroundImageNew(LoadBitmap(File.DirAssets, Image))
parent._panel.SetBackgroundImageNew((android.graphics.Bitmap)(parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),_image).getObject()));
 if (true) break;

case 14:
this.state = 15;
 // SetBackgroundFromDrawable(panel, Image)
parent._setbackgroundfromdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent._panel.getObject())),_image);
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
// The label width ends up at 8dip per character plus left and right padding; for example, 12
// characters at density 2 give 12 × 16 + (20 + 14) = 226 px.
this.state = 17;
 // label.Width=Canvas1.MeasureStringWidth(label.Text, label.Typeface, TextSize)
parent._label.setWidth((int) (parent._canvas1.MeasureStringWidth(parent._label.getText(),parent._label.getTypeface(),(float) (parent._textsize))));
 // label.Width=label.Text.Length * DipToCurrent(8) + (pd_left+pd_right)
parent._label.setWidth((int) (parent._label.getText().length()*parent.__c.DipToCurrent((int) (8))+(parent._pd_left+parent._pd_right)));
 // label.BringToFront
parent._label.BringToFront();
 // panel.BringToFront
parent._panel.BringToFront();
 if (true) break;

case 17:
// The panel leaves the label's left offset as a margin on both sides; a label sitting at x ≤ 0 is
// first moved to pd_left.
this.state = 22;
if (parent._label.getLeft()>0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
 // panel.Width=label.Width+label.left*2
parent._panel.setWidth((int) (parent._label.getWidth()+parent._label.getLeft()*2));
 if (true) break;

case 21:
this.state = 22;
 // label.Left=pd_left
parent._label.setLeft(parent._pd_left);
 // panel.Width=label.Width+label.left*2
parent._panel.setWidth((int) (parent._label.getWidth()+parent._label.getLeft()*2));
 if (true) break;

case 22:
// Caps the label at 80% of the activity width and recomputes the panel width; longer text then
// takes more lines, which the height step measures.
this.state = 25;
if (parent._label.getWidth()>parent.__c.PerXToCurrent((float) (80),ba)) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
 // label.Width=80%x
parent._label.setWidth((int) (parent.__c.PerXToCurrent((float) (80),ba)));
 // panel.Width=label.Width+label.left*2
parent._panel.setWidth((int) (parent._label.getWidth()+parent._label.getLeft()*2));
 if (true) break;

case 25:
// Height is measured only after the width is final, because the multi-line measurement depends on
// the label's width; the panel adds the label's top offset above and below.
this.state = 26;
 // label.Height=su.MeasureMultilineTextHeight(label, label.Text) + DipToCurrent(20)
parent._label.setHeight((int) (parent._su.MeasureMultilineTextHeight((android.widget.TextView)(parent._label.getObject()),BA.ObjectToCharSequence(parent._label.getText()))+parent.__c.DipToCurrent((int) (20))));
 // panel.Height=label.top*2+label.Height
parent._panel.setHeight((int) (parent._label.getTop()*2+parent._label.getHeight()));
 // Sleep(0)
parent.__c.Sleep(ba,this,(int) (0));
// Yields before coloring and showing; the sub resumes at 37, which moves on to 26.
this.state = 37;
return;

case 26:
// A TextColor of 0 keeps the dark gray set in state 36.
this.state = 29;
 // If TextColor<>0 Then
if (parent._textcolor!=0) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
 // label.TextColor=TextColor
parent._label.setTextColor(parent._textcolor);
 if (true) break;

case 29:
// The views become visible only after sizing. The sub yields once more, resumes at 38 and
// continues at 30.
this.state = 30;
 // label.Visible = True
parent._label.setVisible(parent.__c.True);
 // panel.Visible=True
parent._panel.setVisible(parent.__c.True);
 // Sleep(0)
parent.__c.Sleep(ba,this,(int) (0));
this.state = 38;
return;

case 30:
// Without auto-close, clearing closing lets a label click close the tooltip. With auto-close,
// closing is left as it is and the timer hides the tooltip after ShowTimerInSeconds.
this.state = 35;
if (_autoclose==parent.__c.False) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 35;
 // closing = False
parent._closing = parent.__c.False;
 if (true) break;

case 34:
this.state = 35;
 // startTimer(ShowTimerInSeconds)
parent._starttimer(parent._showtimerinseconds);
 if (true) break;

case 35:
// Ends the sub; a further resume returns at case -1.
this.state = -1;
if (true) break;

case 36:
// Resets text, colors, size and position from the public settings on every Show, so changes to
// TextSize, PanelColor, panelLeft or panelTop apply on the next call.
this.state = 7;
 // ItemId=itemId
parent._itemid = _itemid;
 // label.TextColor=Colors.DarkGray
parent._label.setTextColor(parent.__c.Colors.DarkGray);
 // label.TextSize = TextSize
parent._label.setTextSize((float)(parent._textsize));
 // label.Gravity = Gravity.CENTER
parent._label.setGravity(parent.__c.Gravity.CENTER);
 // label.Text = message
parent._label.setText(BA.ObjectToCharSequence(_message));
 // panel.Color=PanelColor
parent._panel.setColor(parent._panelcolor);
 // panel.Top=panelTop
parent._panel.setTop(parent._paneltop);
 // panel.Left=panelLeft
parent._panel.setLeft(parent._panelleft);
 // panel.Width=100%x-panel.Left*2
parent._panel.setWidth((int) (parent.__c.PerXToCurrent((float) (100),ba)-parent._panel.getLeft()*2));
 // label.Padding=Array As Int(pd_left,pd_top,pd_right,pd_bottom)
parent._label.setPadding(new int[]{parent._pd_left,parent._pd_top,parent._pd_right,parent._pd_bottom});
 if (true) break;

case 37:
this.state = 26;
 if (true) break;

case 38:
this.state = 30;
 if (true) break;
            }
        }
    }
}
/**
 * A click passes only while closing is False. Setting it True first makes a second click a no-op,
 * and it stays True until a later Show without auto-close clears it.
 */
public String  _tms2lab_click() throws Exception{
 // Sub TMS2lab_Click
 // If closing=True Then Return
if (_closing==__c.True) { 
if (true) return "";};
 // closing=True
_closing = __c.True;
 // TTime_Tick
_ttime_tick();
return "";
}
}
