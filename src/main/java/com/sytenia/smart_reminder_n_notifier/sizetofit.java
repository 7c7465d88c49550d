/*
 * Sizes Android labels to their text in three ways: it grows a label's height to fit a width,
 * finds a width at which the text reaches a given height, or searches for the font size that fills
 * a fixed box. measurelabel is the entry point. It copies a template label into a hidden label on
 * the current activity, picks a fit routine by which limits are nonzero, and returns the resulting
 * width, height and font size. fitfontsize and fitwidthtoheight both work by repeatedly calling
 * fitheighttowidth, the routine that sets the label's height from the measured text height. Each
 * fit routine logs and returns early when the label is uninitialized or has no parent, so a label
 * must be attached to a view before it can be sized. A negative width or height also asks for the
 * width to be tightened to the narrowest that keeps the height, and _unsetsize is the negative
 * sentinel used for an unbounded width.
 */
package com.sytenia.smart_reminder_n_notifier;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class sizetofit {
    private static sizetofit mostCurrent = new sizetofit();
    /**
     * Sentinel width meaning no width limit. It is 0 until process_globals sets it, and its
     * negative sign makes fitheighttowidth lay the text out very wide and then narrow it while the
     * height holds, so the text never wraps.
     */
    public static int _unsetsize = 0;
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
    public sms_sharing _sms_sharing = null;
    public statemanager _statemanager = null;
    public suggestions _suggestions = null;
    public view_msgs _view_msgs = null;
    public welcome _welcome = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
/**
 * Result of measurelabel: the hidden label's final width and height and its text size after
 * fitting.
 */
public static class _sizetofit_metrics{
        public boolean IsInitialized;
        public float Width;
        public float Height;
        public float Fontsize;
        /**
         * Marks the record as set up and zeroes all three measurements.
         */
        public void Initialize() {
            IsInitialized = true;
            Width = 0f;
            Height = 0f;
            Fontsize = 0f;
        }
        @Override
		public String toString() {
            return BA.TypeToString(this, false);
        }}

/**
 * Always throws, since the module is used only through its static methods.
 */
public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
/**
 * Finds the activity that owns the given BA by reflection, preferring its process BA when one is
 * set, so a code module can add views to it.
 */
public static anywheresoftware.b4a.objects.ActivityWrapper  _getactivity(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetActivityBA(_ba.processBA != null ? _ba.processBA : _ba);
// the activity's layout is read from its "vg" field
return (anywheresoftware.b4a.objects.ActivityWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(),  (anywheresoftware.b4a.BALayout)(_r.GetField("vg")));
}
/**
 * Returns the label's current text size; fitfontsize starts its search from this value.
 */
public static float  _getfontsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
return _lbl.getTextSize();
}
/**
 * Sizes a copy of template and leaves template itself untouched. A zero limit means the limit is
 * not given. Both limits set gives a fixed box for fitfontsize with signs dropped; only maxheight
 * uses fitwidthtoheight; only maxwidth uses fitheighttowidth; neither uses fitheighttowidth with
 * the unbounded sentinel. For example, maxwidth 200 keeps the font and grows the height for a 200
 * wide label, while -200 also narrows the width.
 */
public static com.sytenia.smart_reminder_n_notifier.sizetofit._sizetofit_metrics  _measurelabel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _template,float _maxwidth,float _maxheight) throws Exception{
com.sytenia.smart_reminder_n_notifier.sizetofit._sizetofit_metrics _md = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
_md = new com.sytenia.smart_reminder_n_notifier.sizetofit._sizetofit_metrics();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
// Only text, typeface, size and padding are copied from the template, so the measurements reflect
// just these on top of a freshly initialized label.
_lbl.setText(BA.ObjectToCharSequence(_template.getText()));
_lbl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl.setTypeface(_template.getTypeface());
_lbl.setTextSize(_template.getTextSize());
_lbl.setPadding(_template.getPadding());
_lbl.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_activity = _getactivity(_ba);
// a hidden copy of the label is attached to the activity so that it can be measured
_activity.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
// With both limits set, the label gets exactly that box and only its font size changes.
if (_maxwidth!=0 && _maxheight!=0) { 
_lbl.setWidth((int) (anywheresoftware.b4a.keywords.Common.Abs(_maxwidth)));
_lbl.setHeight((int) (anywheresoftware.b4a.keywords.Common.Abs(_maxheight)));
_fitfontsize(_ba,_lbl,_lbl.getText());
 }else if(_maxheight!=0) { 
_fitwidthtoheight(_ba,_lbl,_maxheight);
 }else if(_maxwidth!=0) { 
_fitheighttowidth(_ba,_lbl,_maxwidth);
 }else {
_fitheighttowidth(_ba,_lbl,_unsetsize);
 };
_md.Width = (float) (_lbl.getWidth());
_md.Height = (float) (_lbl.getHeight());
_md.Fontsize = _getfontsize(_ba,_lbl);
// The hidden label is detached again so repeated measurements do not leave views on the activity.
_lbl.RemoveView();
return _md;
}
public static String  _process_globals() throws Exception{
// A negative value so large that the width it produces in fitheighttowidth is far wider than any
// text.
_unsetsize = -2147483647;
return "";
}
/**
 * Counterpart of getfontsize; fitfontsize calls it at each step before re-measuring the height.
 */
public static String  _setfontsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,float _sz) throws Exception{
_lbl.setTextSize(_sz);
return "";
}
/**
 * Searches for the largest font size, to about 0.1, at which labeltext fits the label's current
 * width and height. The width stays fixed and the height is recomputed at each step. It first
 * brackets the answer by scaling the size by 2/3 or 3/2, then bisects between the two ends. For
 * example, at size 20 with text too tall it tries 13.33, and if that fits it bisects between 13.33
 * and 20.
 */
public static String  _fitfontsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,Object _labeltext) throws Exception{
float _maxhgt = 0f;
float _maxwd = 0f;
float _hi = 0f;
float _lo = 0f;
int _iter = 0;
float _mid = 0f;
if (anywheresoftware.b4a.keywords.Common.Not(_lbl.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105512961","*** ERROR: Label is not initialized",0);
 };
if (_lbl.getParent()== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105512962","*** ERROR: Label does not have a Parent (to be able to size it properly)",0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_lbl.IsInitialized()) || _lbl.getParent()== null) { 
if (true) return "";};
_maxhgt = 0f;
_maxwd = 0f;
// The box to fill is whatever size the label has on entry.
_maxwd = (float) (_lbl.getWidth());
_maxhgt = (float) (_lbl.getHeight());
_hi = 0f;
_lo = 0f;
_lbl.setText(BA.ObjectToCharSequence(_labeltext));
// A positive width keeps the width fixed, so only the height is recomputed for the current font.
_fitheighttowidth(_ba,_lbl,_maxwd);
// An exact match at the starting size needs no search.
if (_lbl.getHeight()==_maxhgt) { 
if (true) return "";
}else if(_lbl.getHeight()>_maxhgt) { 
// text too tall: shrink the font by a third until it fits
_lo = _getfontsize(_ba,_lbl);
// lo is the last size tried and hi the one before it, so on exit hi overflowed and lo fits, unless
// lo fell to 1.
while (!((_lbl.getHeight()<_maxhgt) || (_lo<=1))) {
_hi = _lo;
_lo = (float) (_lo/(double)3*2);
_setfontsize(_ba,_lbl,_lo);
_fitheighttowidth(_ba,_lbl,_maxwd);
 }
;
 }else {
// text fits: grow the font by half until it no longer fits
_hi = _getfontsize(_ba,_lbl);
// Growing from 20 tries 30, then 45; hi ends on the first size that overflows and lo on the last
// that fit.
while (!((_lbl.getHeight()>_maxhgt) || (_hi>=500))) {
_lo = _hi;
_hi = (float) (3*_hi/(double)2);
_setfontsize(_ba,_lbl,_hi);
_fitheighttowidth(_ba,_lbl,_maxwd);
 }
;
 };
// The bracketing stopped at the limit of 1 or 500, or never ran, so the label keeps that size and
// no bisection follows.
if ((_lo<=1) || (_hi>=500)) { 
if (true) return "";
 };
_mid = 0f;
_iter = (int) (0);
// binary search between lo and hi, at most 21 steps
while (anywheresoftware.b4a.keywords.Common.Floor((float) (10*_lo))<=anywheresoftware.b4a.keywords.Common.Floor((float) (10*_hi)) && _iter<=20) {
_iter = (int) (_iter+1);
_mid = (float) (_lo+((_hi-_lo)/(double)2));
_setfontsize(_ba,_lbl,_mid);
_fitheighttowidth(_ba,_lbl,_maxwd);
// Reaching the full height counts as too big here, so the search settles just below it.
if (_lbl.getHeight()>=_maxhgt) { 
_hi = (float) (_mid-0.1);
 }else {
_lo = (float) (_mid+0.1);
 };
 }
;
// iter goes above 20 only when the step cap, not convergence, ended the loop.
if (_iter>20) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105513009","WARNING: Exceeded 20 iterations: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lo))+" <= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mid))+" <= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_hi))+")",0);
 };
return "";
}
/**
 * Finds a width at which the text reaches maxhgt, using the label's own height when maxhgt is 0,
 * without changing the font size. It starts from the unwrapped width, halves it until the text is
 * at least that tall, then bisects in steps of 1. It keeps the width whose height equals maxhgt,
 * or else the narrowest width whose height stayed below it. If the unwrapped text is already that
 * tall, the label keeps the unwrapped layout.
 */
public static String  _fitwidthtoheight(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,float _maxhgt) throws Exception{
float _origmaxhgt = 0f;
float _realwidth = 0f;
float _lo = 0f;
float _hi = 0f;
float _mid = 0f;
int _iter = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_lbl.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105447425","*** ERROR: Label is not initialized",0);
 };
if (_lbl.getParent()== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105447426","*** ERROR: Label does not have a Parent (to be able to size it properly)",0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_lbl.IsInitialized()) || _lbl.getParent()== null) { 
if (true) return "";};
if (_maxhgt==0) { 
_maxhgt = (float) (_lbl.getHeight());
 };
// the sign of the requested height is kept for the final width
_origmaxhgt = _maxhgt;
_maxhgt = (float) (anywheresoftware.b4a.keywords.Common.Abs(_maxhgt));
_realwidth = 0f;
// measure with an unbounded width (the float value of unsetsize)
_fitheighttowidth(_ba,_lbl,(float) (_unsetsize));
// Only text shorter than the target when unwrapped can be wrapped into more lines; otherwise none
// of the search below runs.
if (_lbl.getHeight()<_maxhgt) { 
_lo = 0f;
_hi = 0f;
_hi = 0f;
// realwidth starts as the unwrapped width, the fallback if the search finds no narrower fit.
_realwidth = (float) (_lbl.getWidth());
_lo = (float) (anywheresoftware.b4a.keywords.Common.Ceil(_lbl.getWidth()));
// halve the width until the text reaches the requested height
while (!((_lbl.getHeight()>=_maxhgt) || (_lo<=1))) {
// hi keeps the previous, wider width. For example, unwrapped at 400 with a target of three lines:
// 200 gives two lines and 100 gives four, so the loop ends with lo 100 and hi 200.
_hi = (float) (anywheresoftware.b4a.keywords.Common.Ceil(_lo));
_lo = (float) (_lo/(double)2);
_fitheighttowidth(_ba,_lbl,_lo);
 }
;
_mid = 0f;
_iter = (int) (0);
// If halving reached 1, the bisection is skipped and realwidth stays the unwrapped width.
if (_lo>1) { 
// binary search between lo and hi, at most 21 steps
while (anywheresoftware.b4a.keywords.Common.Floor(_lo)<=anywheresoftware.b4a.keywords.Common.Floor(_hi) && _iter<=20) {
_mid = (float) (_lo+((_hi-_lo)/(double)2));
_fitheighttowidth(_ba,_lbl,_mid);
if (_lbl.getHeight()==_maxhgt) { 
_realwidth = _mid;
 if (true) break;
 }else if(_lbl.getHeight()<_maxhgt) { 
// A height below the target means the width can shrink, so this width becomes the best so far.
_hi = (float) (_mid-1);
_realwidth = _mid;
 }else {
// The text is too tall here, so the answer lies at a wider width.
_lo = (float) (_mid+1);
 };
_iter = (int) (_iter+1);
 }
;
 };
if (_iter>20) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105447466","WARNING: Exceeded 20 iterations: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lo))+" <= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mid))+" <= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_hi))+" == "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl.getHeight())+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_origmaxhgt)+")",0);
 };
// A negative request makes fitheighttowidth tighten the chosen width as well.
if (_origmaxhgt<0) { 
_realwidth = -_realwidth;};
_fitheighttowidth(_ba,_lbl,_realwidth);
 };
return "";
}
/**
 * Sets the label's height to the measured height of its text at the given width; a zero width
 * keeps the current width. For a negative width it then searches for the narrowest width that
 * keeps that height, halving while the height holds and then bisecting in steps of 1. For example,
 * from 400 wide and two lines: 200 is still two lines and 100 gives three, so it bisects 100 to
 * 200 and keeps the smallest width that stayed at two lines.
 */
public static String  _fitheighttowidth(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,float _maxwd) throws Exception{
anywheresoftware.b4a.objects.StringUtils _str = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
float _desiredhgt = 0f;
float _origwdt = 0f;
float _hi = 0f;
float _lo = 0f;
int _iter = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_lbl.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105381889","*** ERROR: Label is not initialized",0);
 };
if (_lbl.getParent()== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105381890","*** ERROR: Label does not have a Parent (to be able to size it properly)",0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_lbl.IsInitialized()) || _lbl.getParent()== null) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.Not(_maxwd==0)) { 
_lbl.setWidth((int) (anywheresoftware.b4a.keywords.Common.Abs(_maxwd)));
 };
_str = new anywheresoftware.b4a.objects.StringUtils();
// The text is measured as a TextView, using the label's typeface, size and padding, so the height
// follows the width just set.
_lbl.setHeight((int) (_str.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))));
// a negative width also narrows the label to the smallest width that keeps this height
if (_maxwd<0) { 
// A single character has no wrap point to search over, so its drawn width is measured directly.
if (_lbl.getText().length()==1) { 
// a single character is measured on a 1dip canvas
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
// Ceil rounds the width up, since the int cast would otherwise truncate and clip the character.
_lbl.setWidth((int) (anywheresoftware.b4a.keywords.Common.Ceil(_cvs.MeasureStringWidth(_lbl.getText(),_lbl.getTypeface(),_lbl.getTextSize()))));
 }else {
_desiredhgt = (float) (_lbl.getHeight());
// origwdt holds the narrowest width known to keep the desired height; it starts at the full width
// in case no narrower one is found.
_origwdt = (float) (_lbl.getWidth());
_hi = (float) (_lbl.getWidth());
_lbl.setWidth((int) (_lbl.getWidth()/(double)2));
// halve the width while the text height stays the same
while (_str.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))==_desiredhgt && _lbl.getWidth()>1) {
_hi = (float) (_lbl.getWidth());
_lbl.setWidth((int) (_lbl.getWidth()/(double)2));
 }
;
// The loop left the width at the first halving that changed the height, or at 1, which becomes the
// lower end of the search.
_lo = (float) (_lbl.getWidth());
_iter = (int) (0);
// binary search between lo and hi, at most 21 steps
while (anywheresoftware.b4a.keywords.Common.Floor(_lo)<=anywheresoftware.b4a.keywords.Common.Floor(_hi) && _iter<=20) {
_iter = (int) (_iter+1);
_lbl.setWidth((int) (_lo+((_hi-_lo)/(double)2)));
// A taller text means this width is too narrow.
if (_str.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))>_desiredhgt) { 
_lo = (float) (_lbl.getWidth()+1);
 }else {
// This width still keeps the height, so it becomes the new best.
_origwdt = (float) (_lbl.getWidth());
_hi = (float) (_lbl.getWidth()-1);
 };
 }
;
if (_iter>20) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5105381930","WARNING: Exceeded 20 iterations: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lo))+" <= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lbl.getWidth()))+" <= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_hi))+" == "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl.getHeight())+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_desiredhgt)+")",0);
 };
// The label ends at the best width found, not at the last one probed.
_lbl.setWidth((int) (_origwdt));
 };
 };
return "";
}
}
