/*
 * Scans a list of contact records as an Android service and stores a row for each record it can
 * read in the birthdays table of the starter's database. For each record it picks a contact id and
 * collects the contact's phone numbers and e-mail addresses. It then turns the record's date text
 * into ticks, using a fixed pattern or one built from the words of the text, and inserts the
 * result; a record whose date cannot be parsed is logged and left out. The work runs in a
 * resumable sub that hands control back with Sleep(0) between steps and keeps per-record scratch
 * values in static fields of the service. service_create posts a "working" notification and
 * service_start launches the scan; the scan ends by posting a summary notification, queueing the
 * starter's scheduler, refreshing the birthday form when it is showing, and stopping the service.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

/**
 * Android service whose lifecycle callbacks forward to the BA runtime, which raises the
 * service_create, service_start and service_destroy subs defined as static methods near the end.
 */
public class birthdays_scanner extends Service {

	// Service_Start as a resumable state machine: every Sleep(0) returns and the sub resumes at the stored state.
	static public class ResumableSub_Service_Start extends BA.ResumableSub {

	/**
	 * _service_start passes parent as null; every member reached through it in this class is
	 * static, so Java resolves it by class and no NullPointerException occurs. Reaching an
	 * instance member through parent would fail.
	 */
	public ResumableSub_Service_Start(com.sytenia.smart_reminder_n_notifier.birthdays_scanner parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
		this.parent = parent;
		this._startingintent = _startingintent;
	}
	com.sytenia.smart_reminder_n_notifier.birthdays_scanner parent;
	anywheresoftware.b4a.objects.IntentWrapper _startingintent;
	/**
	 * The limit and step pairs hold the bounds of the contact loop (11), the phone loop (25) and
	 * the e-mail loop (42); each step is set to 1, so only the ascending half of each loop test
	 * ever applies.
	 */
	int limit11;
	int limit25;
	int limit42;
	int step11;
	int step25;
	int step42;
	anywheresoftware.b4a.objects.collections.Map _phones_map = null;
anywheresoftware.b4a.objects.collections.Map _emails_map = null;
int _i = 0;
/**
 * These are fields rather than locals so their values survive each return from resume.
 */
long _t_contact_id = 0L;
String _t_name = "";
int _j = 0;
int _t_id = 0;
int _k = 0;
String _t_dob = "";
String _str_to_replace = "";
String _db_long = "";

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one case and breaks back to the switch. A return after Sleep(0) leaves the
    // method, and the runtime later calls resume again, which re-enters at the state stored just
    // before that return.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The service reads the same list object that the birthday form holds.
parent._contacts_list = parent.mostCurrent._birthday_frm._contacts_list;
// Yields once before any work, so the call from service_start returns first.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 124;
return;
case 124:
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 4;
// An uninitialized list ends the service here with a toast; an initialized but empty list goes on
// and reports zero entries.
if (parent._contacts_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("No Birthday Information is Found")),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return;

case 4:
this.state = 5;
_phones_map = new anywheresoftware.b4a.objects.collections.Map();
_emails_map = new anywheresoftware.b4a.objects.collections.Map();
_phones_map.Initialize();
_emails_map.Initialize();
if (true) break;

case 5:
//for
this.state = 119;
step11 = 1;
// For an empty list the limit is -1, so the test in state 125 fails at once and control goes to
// state 119.
limit11 = (int) (parent._contacts_list.getSize()-1);
_i = (int) (0) ;
this.state = 125;
if (true) break;

case 125:
this.state = 119;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 7;
if (true) break;

case 126:
this.state = 125;
// Advances to the next record; states 82, 86, 92 and 104 jump here directly to skip a record
// without inserting it.
_i = ((int)(0 + _i + step11)) ;
if (true) break;

case 7:
this.state = 8;
 // a skipped contact leaves its phones and e-mails behind: each record starts without them
parent._t_phones = "";parent._t_sel_phone = "";parent._t_emails = "";parent._t_sel_email = "";
// The current record's text, from which each field is read by calling get_info with a key and
// _term_char.
parent._birth_info = BA.ObjectToString(parent._contacts_list.Get(_i));
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 127;
return;
case 127:
this.state = 8;
;
// Once state 118 has reset catchState to 0, a ContactId that is not numeric is rethrown by the
// handler at the end of resume instead of reaching state 117.
_t_contact_id = (long)(Double.parseDouble(parent.mostCurrent._galaxy._get_info(processBA,parent._birth_info,"ContactId",parent._term_char).trim()));
_t_name = parent.mostCurrent._galaxy._get_info(processBA,parent._birth_info,"Name",parent._term_char).trim();
// Looks the name up among the device contacts; the size of the result decides in state 8 whether
// the record's own id is kept.
parent._pc_list = parent._contacts2.FindByName(_t_name,true,false,false);
if (true) break;

case 8:
//if
this.state = 11;
if (parent._pc_list.getSize()>0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// With at least one match, the first match's Id replaces the record's ContactId and drives the
// phone and e-mail lookups.
parent._currentcontact = (anywheresoftware.b4a.phone.ContactsWrapper.Contact)(parent._pc_list.Get((int) (0)));
_t_contact_id = parent._currentcontact.Id;
 if (true) break;

case 11:
this.state = 12;
// With no phones, state 26 only yields, and both phone fields stay empty from the reset in state
// 7.
parent._phones_list = parent._contactutils._getphones(_t_contact_id);
if (true) break;

case 12:
//if
this.state = 27;
if (parent._phones_list.getSize()>0) { 
this.state = 14;
}else {
this.state = 26;
}if (true) break;

case 14:
this.state = 15;
// The first number becomes the selected phone; the loop then joins every number, so "111" and
// "222" give "111, 222".
parent._cuphone = (com.sytenia.smart_reminder_n_notifier.contactsutils._cuphone)(parent._phones_list.Get((int) (0)));
parent._t_sel_phone = parent._cuphone.Number;
if (true) break;

case 15:
//for
this.state = 24;
step25 = 1;
limit25 = (int) (parent._phones_list.getSize()-1);
_j = (int) (0) ;
this.state = 128;
if (true) break;

case 128:
this.state = 24;
if ((step25 > 0 && _j <= limit25) || (step25 < 0 && _j >= limit25)) this.state = 17;
if (true) break;

case 129:
this.state = 128;
_j = ((int)(0 + _j + step25)) ;
if (true) break;

case 17:
this.state = 18;
parent._cuphone = (com.sytenia.smart_reminder_n_notifier.contactsutils._cuphone)(parent._phones_list.Get(_j));
if (true) break;

case 18:
//if
this.state = 23;
// The first number starts the list; each later one is appended after ", ".
if ((parent._t_phones).equals("")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
parent._t_phones = parent._cuphone.Number;
 if (true) break;

case 22:
this.state = 23;
parent._t_phones = parent._t_phones+", "+parent._cuphone.Number;
 if (true) break;

case 23:
this.state = 129;
;
 if (true) break;

case 24:
this.state = 27;
;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 130;
return;
case 130:
this.state = 27;
;
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 131;
return;
case 131:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 28;
parent._emails_list = parent._contactutils._getemails(_t_contact_id);
// The row id is the record's position in the list, starting at 0.
_t_id = _i;
if (true) break;

case 28:
//if
this.state = 41;
// Without e-mails both e-mail fields stay empty; otherwise, as with phones, the first address is
// selected and all are joined with ", ".
if (parent._emails_list.getSize()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
parent._cuemail = (com.sytenia.smart_reminder_n_notifier.contactsutils._cuemail)(parent._emails_list.Get((int) (0)));
parent._t_sel_email = parent._cuemail.Email;
if (true) break;

case 31:
//for
this.state = 40;
step42 = 1;
limit42 = (int) (parent._emails_list.getSize()-1);
_k = (int) (0) ;
this.state = 132;
if (true) break;

case 132:
this.state = 40;
if ((step42 > 0 && _k <= limit42) || (step42 < 0 && _k >= limit42)) this.state = 33;
if (true) break;

case 133:
this.state = 132;
_k = ((int)(0 + _k + step42)) ;
if (true) break;

case 33:
this.state = 34;
parent._cuemail = (com.sytenia.smart_reminder_n_notifier.contactsutils._cuemail)(parent._emails_list.Get(_k));
if (true) break;

case 34:
//if
this.state = 39;
if ((parent._t_emails).equals("")) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
this.state = 39;
parent._t_emails = parent._cuemail.Email;
 if (true) break;

case 38:
this.state = 39;
parent._t_emails = parent._t_emails+", "+parent._cuemail.Email;
 if (true) break;

case 39:
this.state = 133;
;
 if (true) break;

case 40:
this.state = 41;
;
 if (true) break;

case 41:
// try block: a failure while parsing the date jumps to state 117
this.state = 118;
// catchState 117 opens the try region: an exception from any later state, until state 118 clears
// it, is caught at the end of resume and control moves to state 117.
this.catchState = 117;
this.state = 43;
if (true) break;

case 43:
this.state = 44;
this.catchState = 117;
// The date text is trimmed and lower-cased, so the tests below compare against lower-case month
// names such as "may" and "dec".
_t_dob = parent.mostCurrent._galaxy._get_info(processBA,parent._birth_info,"",parent._term_char).trim().toLowerCase();
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 134;
return;
case 134:
this.state = 44;
;
 if (true) break;

case 44:
//if
this.state = 115;
// A leading "--" means text without a year; a dash at index 4 means year first, e.g. "1990-05-12"
// for yyyy-MM-dd; no dash but a comma and a space fits "MMM dd, yyyy", e.g. "may 12, 1990". Any
// other text is analysed word by word from state 53.
if (_t_dob.startsWith("--")) { 
this.state = 46;
}else {
if (_t_dob.indexOf("-")==4) { 
this.state = 48;
}else {
if (_t_dob.indexOf("-")==-1 && _t_dob.contains(",") && _t_dob.contains(" ")) { 
this.state = 50;
}else {
this.state = 52;
}}}
if (true) break;

case 46:
this.state = 115;
// Drops the dashes before parsing, e.g. "--05-12" becomes "05-12".
_t_dob = _t_dob.replace("--","");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("");
// DateParse returns ticks, kept as a number string in _t_dob and read back in state 137.
_t_dob = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_t_dob));
 if (true) break;

case 48:
this.state = 115;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_t_dob = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_t_dob));
 if (true) break;

case 50:
this.state = 115;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM dd, yyyy");
_t_dob = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_t_dob));
 if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
//if
this.state = 114;
// A pattern is built only for text that passes this test; otherwise state 114 parses with the
// current value of _date_format.
if (_t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("may") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("") || _t_dob.toLowerCase().contains("dec")) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
;
 if (true) break;

case 56:
//if
this.state = 83;
// The first test that passes wins, and its case stores in matchstart where the month word begins.
if (_t_dob.toLowerCase().contains("")) { 
this.state = 58;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 60;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 62;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 64;
}else {
if (_t_dob.toLowerCase().contains("may")) { 
this.state = 66;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 68;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 70;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 72;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 74;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 76;
}else {
if (_t_dob.toLowerCase().contains("")) { 
this.state = 78;
}else {
if (_t_dob.toLowerCase().contains("dec")) {
this.state = 80;
}else {
this.state = 82;
}
}}}}}}}}}}}
if (true) break;

case 58:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 60:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 62:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 64:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 66:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("may");
 if (true) break;

case 68:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 70:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 72:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 74:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 76:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 78:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("");
 if (true) break;

case 80:
this.state = 83;
parent._matchstart = _t_dob.toLowerCase().indexOf("dec");
 if (true) break;

case 82:
// no month name found: skip to the next contact
this.state = 83;
// continue skips the break, so state 126 runs at once and the record is not inserted.
this.state = 126;
if (true) continue;
 if (true) break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 135;
return;
case 135:
this.state = 84;
;
if (true) break;

case 84:
//if
this.state = 89;
// -1 means the month word was not found in the text, so the record is skipped.
if (parent._matchstart==-1) { 
this.state = 86;
;}else {
this.state = 88;
}if (true) break;

case 86:
this.state = 89;
this.state = 126;
if (true) continue;
 if (true) break;

case 88:
this.state = 89;
// The month word ends at the next space after its start.
parent._matchend = _t_dob.toLowerCase().indexOf(" ",parent._matchstart);
 // the month name is the last word
if (parent._matchend==-1) { 
parent._matchend = _t_dob.length();};
 if (true) break;

case 89:
this.state = 90;
// The pattern starts as a copy of the text with the month word replaced by MMM; the remaining
// words are then turned into dd or yyyy.
parent._date_format = _t_dob;
_str_to_replace = parent._date_format.substring(parent._matchstart,parent._matchend).trim();
parent._date_format = parent._date_format.replace(_str_to_replace.trim(),"MMM");
// matchstart now holds the first space of the trimmed text; a single word has none and is skipped
// in state 92.
parent._matchstart = _t_dob.trim().indexOf(" ");
if (true) break;

case 90:
//if
this.state = 101;
if (parent._matchstart==-1) { 
this.state = 92;
;}else {
this.state = 94;
}if (true) break;

case 92:
this.state = 101;
this.state = 126;
if (true) continue;
 if (true) break;

case 94:
this.state = 95;
_str_to_replace = _t_dob.trim().substring((int) (0),parent._matchstart).trim();
 if (true) break;

case 95:
//if
this.state = 100;
// A first word longer than two characters, such as "1990", is taken as the year and becomes yyyy;
// one or two characters become dd.
if (_t_dob.trim().substring((int) (0),parent._matchstart).trim().length()>2) { 
this.state = 97;
}else {
this.state = 99;
}if (true) break;

case 97:
this.state = 100;
parent._date_format = parent._date_format.replace(_str_to_replace,"yyyy");
 if (true) break;

case 99:
this.state = 100;
 // only the first word: the same digits may also stand in the year
parent._date_format = "dd"+parent._date_format.substring(_str_to_replace.length());
 if (true) break;

case 100:
this.state = 101;
;
 if (true) break;

case 101:
this.state = 102;
// matchend now holds the last space; if it equals the first space the text has only two words, and
// state 104 skips the record.
parent._matchend = _t_dob.trim().lastIndexOf(" ");
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 136;
return;
case 136:
this.state = 102;
;
if (true) break;

case 102:
//if
this.state = 113;
if (parent._matchend==-1 || parent._matchstart==parent._matchend) { 
this.state = 104;
;}else {
this.state = 106;
}if (true) break;

case 104:
this.state = 113;
this.state = 126;
if (true) continue;
 if (true) break;

case 106:
this.state = 107;
 // the middle word is the day (or the year) when the month comes first or last
_str_to_replace = _t_dob.trim().substring(parent._matchstart,parent._matchend).trim();
if (anywheresoftware.b4a.keywords.Common.IsNumber(_str_to_replace)) { 
// A numeric middle word is swapped with its surrounding spaces kept, so " 12 " becomes " dd " and
// " 1990 " becomes " yyyy ".
parent._date_format = parent._date_format.replace(" "+_str_to_replace+" ",(_str_to_replace.length()>2) ? " yyyy " : " dd ");};
// The last word is taken from the last space onward, so it keeps that leading space; its length is
// judged after trimming in state 107.
_str_to_replace = _t_dob.trim().substring(parent._matchend);
 if (true) break;

case 107:
//if
this.state = 112;
// Same length rule as for the first word: more than two characters means yyyy, otherwise dd.
if (_t_dob.trim().substring(parent._matchend).trim().length()>2) { 
this.state = 109;
}else {
this.state = 111;
}if (true) break;

case 109:
this.state = 112;
parent._date_format = parent._date_format.replace(_str_to_replace,"yyyy");
 if (true) break;

case 111:
this.state = 112;
parent._date_format = parent._date_format.replace(_str_to_replace,"dd");
 if (true) break;

case 112:
this.state = 113;
;
 if (true) break;

case 113:
this.state = 114;
;
 if (true) break;

case 114:
this.state = 115;
// Parses the text with the pattern; a mismatch throws and lands in state 117, so the record is not
// stored.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(parent._date_format);
_t_dob = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_t_dob));
 if (true) break;

case 115:
this.state = 118;
;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 137;
return;
case 137:
this.state = 118;
;
// _db_long formats the ticks with the pattern still set from parsing; the format is then changed
// and _t_dob is formatted again, so the two strings can differ.
_db_long = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_t_dob)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("");
_t_dob = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_t_dob)));
// The name, phones and e-mails go in as bound parameters; the id, the contact id and the two date
// strings are written into the SQL text.
parent.mostCurrent._starter._database.ExecNonQuery2("INSERT INTO birthdays (id, contact_id, name, phones, sel_phone, emails, sel_email, dob, doa, msg_birth, msg_anni, fb_id, notes, msg_sent, enabled, dob_complete) VALUES("+BA.NumberToString(_t_id)+", "+BA.NumberToString(_t_contact_id)+", ?, ?, ?, ?, ?, \""+_t_dob+""+_db_long+"\")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_t_name),(Object)(parent._t_phones),(Object)(parent._t_sel_phone),(Object)(parent._t_emails),(Object)(parent._t_sel_email)}));
// Clears the scratch values so the next record does not inherit them.
parent._t_phones = "";
parent._t_sel_phone = "";
_t_contact_id = (long) (0);
_t_dob = "";
parent._t_emails = "";
_t_id = (int) (0);
_t_name = "";
parent._t_sel_email = "";
if (true) break;

case 117:
this.state = 118;
this.catchState = 0;
// Records the exception text as a "birthdays_date_not_recognized" event and in the log; the record
// is not stored and the loop goes on.
parent.mostCurrent._galaxy._add_event(processBA,"birthdays_date_not_recognized","",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),"","",(long) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 118:
this.state = 126;
// Ends the try region: with catchState 0, later exceptions propagate out of resume again.
this.catchState = 0;
;
// Yields between records so a long list does not hold the thread.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 138;
return;
case 138:
this.state = 126;
;
 if (true) break;

case 119:
// all contacts processed
this.state = 120;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Marks the scan as done in the key-value store under is_bde_scanned.
parent.mostCurrent._starter._keyvaluestore._put("is_bde_scanned",anywheresoftware.b4a.keywords.Common.True);
// The count shown is the size of the list, so skipped and failed records are included.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Entries Found: ")+BA.NumberToString(parent._contacts_list.getSize())),anywheresoftware.b4a.keywords.Common.True);
parent._notification.Initialize();
parent._notification.setIcon("small_icon");
parent._notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
// Removes the working notification 251 posted by service_create; the summary is posted as 252.
parent._notification.Cancel((int) (251));
parent._notification.SetInfoNew(processBA,BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Scanning Complete")),BA.ObjectToCharSequence(parent.mostCurrent._galaxy._localizer.Translate("Entries Found: ")+BA.NumberToString(parent._contacts_list.getSize())),(Object)(parent.mostCurrent._birthday_frm.getObject()));
parent._notification.Notify((int) (252));
// Queues the starter's scheduler sub with False as its argument instead of calling it directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._starter.getObject(),"scheduler",(Object)(anywheresoftware.b4a.keywords.Common.False));
if (true) break;

case 120:
//if
this.state = 123;
// Refreshes the birthday form's list only when that activity is not paused.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._birthday_frm.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 122;
}if (true) break;

case 122:
this.state = 123;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._birthday_frm.getObject(),"display_list");
 if (true) break;

case 123:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 139;
return;
case 139:
this.state = -1;
;
// Stopping leads to onDestroy, which raises service_destroy and cancels notification 251 again.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) break;

            }
        } catch (Exception e) {
            // catchState 0 means no try region is active, so the exception ends resume; otherwise
            // it is stored as the last exception and the loop continues at the catch state.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Created for each instance in onCreate and passed to handleStartIntent when the start intent is
 * wrapped.
 */
private ServiceHelper _service;

/**
 * Set in onCreate and cleared in onDestroy; the subs reach other modules' fields through it.
 */
static com.sytenia.smart_reminder_n_notifier.birthdays_scanner mostCurrent;
/**
 * Built once per process on the first onCreate and kept when the service is created again.
 */
public static BA processBA;

/**
 * Starts this service from a broadcast, carrying the received intent as the b4a_internal_intent
 * extra when there is one.
 */
public static class birthdays_scanner_BR extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (birthdays_scanner) OnReceive **");
		android.content.Intent in = new android.content.Intent(context, birthdays_scanner.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
	}

}
    public static Class<?> getObject() {
        return birthdays_scanner.class;
    }
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs main's
        // initializeProcessGlobals through reflection and loads this class's subs; a failure there
        // is rethrown as a RuntimeException.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.birthdays_scanner");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
		    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.birthdays_scanner", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When this returns false, service_create is raised later by the runnable queued in
		// onStartCommand instead of here.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
		else {
            {
                processBA.setActivityPaused(false);
    
    			BA.LogInfo("*** Service (birthdays_scanner) Create ***");
                processBA.raiseEvent(null, "service_create");
            }

        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Delegates so both start entry points behave the same.
		onStartCommand(intent, 0, 0);
	}
		@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// When StarterHelper accepts the runnable it runs handleStart itself; otherwise the queued
		// runnable raises service_create first and then handleStart.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
        			BA.LogInfo("** Service (birthdays_scanner) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: after the process is killed, the system does not restart the service
		// on its own.
		return android.app.Service.START_NOT_STICKY;
	}
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Raises service_start, passing an IntentWrapper only when the sub declares a parameter.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (birthdays_scanner) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (birthdays_scanner) Destroy **");
    	// service_destroy runs while the service reference is still set; it is cleared afterwards.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// The service cannot be bound and is used only through start calls.
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Passed with every get_info call; its value is set in _process_globals.
 */
public static String _term_char = "";
public static anywheresoftware.b4a.objects.collections.List _contacts_list = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public static String _birth_info = "";
public static com.sytenia.smart_reminder_n_notifier.contactsutils _contactutils = null;
public static com.sytenia.smart_reminder_n_notifier.contactsutils._cuphone _cuphone = null;
public static com.sytenia.smart_reminder_n_notifier.contactsutils._cuemail _cuemail = null;
public static String _t_phones = "";
public static String _t_sel_phone = "";
public static anywheresoftware.b4a.objects.collections.List _phones_list = null;
public static anywheresoftware.b4a.objects.collections.List _emails_list = null;
public static String _t_sel_email = "";
public static String _t_emails = "";
public static anywheresoftware.b4a.phone.Contacts2Wrapper _contacts2 = null;
public static anywheresoftware.b4a.phone.ContactsWrapper.Contact _currentcontact = null;
public static anywheresoftware.b4a.objects.collections.List _pc_list = null;
/**
 * matchstart and matchend are reused as indexes into the date text, first for the month word and
 * then for the first and last spaces.
 */
public static int _matchstart = 0;
public static int _matchend = 0;
/**
 * The pattern is carried over between records and is not cleared after an insert.
 */
public static String _date_format = "";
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
 * Gives every shared field a fresh object or an empty value.
 */
public static String  _process_globals() throws Exception{
_term_char = main.decodeString(new byte[]{}, 398373);
_contacts_list = new anywheresoftware.b4a.objects.collections.List();
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_birth_info = "";
_contactutils = new com.sytenia.smart_reminder_n_notifier.contactsutils();
_cuphone = new com.sytenia.smart_reminder_n_notifier.contactsutils._cuphone();
_cuemail = new com.sytenia.smart_reminder_n_notifier.contactsutils._cuemail();
_t_phones = "";
_t_sel_phone = "";
_phones_list = new anywheresoftware.b4a.objects.collections.List();
_emails_list = new anywheresoftware.b4a.objects.collections.List();
_t_sel_email = "";
_t_emails = "";
_contacts2 = new anywheresoftware.b4a.phone.Contacts2Wrapper();
_currentcontact = new anywheresoftware.b4a.phone.ContactsWrapper.Contact();
_pc_list = new anywheresoftware.b4a.objects.collections.List();
_matchstart = 0;
_matchend = 0;
_date_format = "";
return "";
}
/**
 * Initializes contactutils only if needed, then the lists and the working notification 251, which
 * links to the birthday form.
 */
public static String  _service_create() throws Exception{
if (mostCurrent._contactutils.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._contactutils._initialize(processBA);};
mostCurrent._phones_list.Initialize();
mostCurrent._emails_list.Initialize();
mostCurrent._notification.Initialize();
mostCurrent._notification.setIcon("small_icon");
mostCurrent._notification.SetInfoNew(processBA,BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Working...")),BA.ObjectToCharSequence(mostCurrent._galaxy._localizer.Translate("Searching Birthday Information from Contacts")),(Object)(mostCurrent._birthday_frm.getObject()));
mostCurrent._notification.Notify((int) (251));
return "";
}
/**
 * Cancels notification 251, which the scan also cancels when it finishes.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._notification.Cancel((int) (251));
return "";
}
/**
 * Each start builds a new resumable sub and runs it until its first Sleep.
 */
public static void  _service_start(final anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * Returns an empty string and changes no state.
 */
public static String  _empty() throws Exception{
return "";
}
}
