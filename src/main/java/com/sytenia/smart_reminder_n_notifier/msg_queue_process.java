/*
 * A background service that sends queued group text messages on a timer. When started with both
 * SEND_SMS and READ_CONTACTS granted, _service_start walks the groups table and keeps only groups
 * that match on time window, weekday, daily limit and one-hour gap. For each such group it takes
 * the next unsent queued message from _get_next_msg and resolves member numbers through test. It
 * sends to every member not on the message's exception list, then updates the group and queue
 * rows. It finishes by scheduling itself again and stopping; the steps share state through the
 * static fields.
 */
package com.sytenia.smart_reminder_n_notifier;

import adr.stringfunctions.stringfunctions;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Contacts2Wrapper;
import anywheresoftware.b4a.phone.ContactsWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class msg_queue_process extends Service {
	/**
	 * Set to the running instance in onCreate and cleared in onDestroy.
	 */
	static msg_queue_process mostCurrent;
	/**
	 * Created once per process on the first onCreate and kept static, so later creations skip the
	 * setup block.
	 */
	public static BA processBA;
	/**
	 * Reassigned for each query in _service_start; closed before the service stops.
	 */
	public static SQL.CursorWrapper _groupscursor = null;
	/**
	 * Shared by every query in _get_next_msg, which closes it before reopening it so only one
	 * queue cursor is open at a time.
	 */
	public static SQL.CursorWrapper _queuecursor = null;
	public static int _contactid = 0;
	public static int _groupid = 0;
	public static int _msg_queue_id = 0;
	public static String _msg = "";
	public static String _term_char = "";
	/**
	 * Bound to the service context in _service_start, then used to call test by name.
	 */
	public static JavaObject _javahelper = null;
	/**
	 * Replaced for each group by the list that test returns.
	 */
	public static List _contactids = null;
	public static String _phonenumber = "";
	public static stringfunctions _stringhelper = null;
	public static List _list_except = null;
	/**
	 * Number of trailing digits of the member's phone number used in the exception comparison, at
	 * most 10.
	 */
	public static int _len_except_group = 0;
	/**
	 * Number of trailing digits of the current exception entry used in the comparison, at most 10.
	 */
	public static int _len_except_list = 0;
	public static String _num_except = "";
	/**
	 * Set when a member matches an exception entry, and reset before the next member is checked.
	 */
	public static boolean _contact_skipped = false;
	/**
	 * Read from the key-value store in _get_next_msg; a missing key counts as false.
	 */
	public static boolean _repeat_group_msgs = false;
	private ServiceHelper _service;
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
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Passed to StopService and StartServiceAt to identify this service.
	 */
	public static Class<?> getObject() {
		return msg_queue_process.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// First-time setup for the process. It builds the BA, calls main.initializeProcessGlobals
		// by reflection and loads the sub table that handleStart searches. A failure in the
		// reflective call is rethrown, so the service cannot start.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.sytenia.smart_reminder_n_notifier", "com.sytenia.smart_reminder_n_notifier.msg_queue_process");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;

		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.smart_reminder_n_notifier.msg_queue_process", processBA, _service, Common.Density);
		}
		// When this returns false, service_create is not raised here; the deferred runnable in
		// onStartCommand raises it instead, just before service_start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (msg_queue_process) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// If the helper does not accept the start runnable, a wait-for-layout runnable is queued
		// instead. It raises service_create before handleStart, so the create event always comes
		// before start.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (msg_queue_process) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it; the next run depends only on
		// the StartServiceAt call in _service_start.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (msg_queue_process) Start **");
		// With no service_start sub in the table, a start does nothing.
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			// An IntentWrapper is built only when the sub takes a parameter, and that wrapper is
			// passed on.
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		BA.LogInfo("** Service (msg_queue_process) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		// Only the instance links are cleared; processBA stays, so a later onCreate reuses it.
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}

	/**
	 * Returns a map with keys msg, except_contact and msgid. The map is empty when the group has
	 * no queued rows. If every row is sent and repeating is off, msg and except_contact are empty
	 * and msgid is 0. Example: three rows, all sent, repeat on: the flags reset, the re-query
	 * finds three rows and the lowest id is returned.
	 */
	public static Map _get_next_msg(int _gid) throws Exception {
		Map _msg_map = null;
		int _count_queue = 0;
		_msg_map = new Map();
		_msg_map.Initialize();
		// The group id is joined into the SQL as a number string.
		_queuecursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery("SELECT * FROM queue_messages WHERE gid=" + BA.NumberToString(_gid)));
		_count_queue = _queuecursor.getRowCount();
		// the group has no queued messages at all
		if (_queuecursor.getRowCount() == 0) {
			_queuecursor.Close();
			return _msg_map;
		}
		_queuecursor.Close();
		_queuecursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery("SELECT * FROM queue_messages WHERE gid=" + BA.NumberToString(_gid) + " AND msg_sent = 0 ORDER BY id ASC"));
		// every message of the group was already sent: start over if repeating is enabled
		if (_count_queue > 0 && _queuecursor.getRowCount() == 0) {
			if (starter._keyvaluestore._containskey("repeat_group_msgs")) {
				_repeat_group_msgs = BA.ObjectToBoolean(starter._keyvaluestore._get("repeat_group_msgs"));
			} else {
				_repeat_group_msgs = Common.False;
			}
			if (_repeat_group_msgs == Common.True) {
				// Resets every row of the group, so the cycle starts again from the lowest id.
				starter._database.ExecNonQuery("UPDATE queue_messages SET msg_sent=0 WHERE gid=" + BA.NumberToString(_gid));
			}
			_queuecursor.Close();
			_queuecursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery("SELECT * FROM queue_messages WHERE gid=" + BA.NumberToString(_gid) + " AND msg_sent = 0 ORDER BY id ASC"));
		}
		if (_queuecursor.getRowCount() > 0) {
			// take the first unsent message
			_queuecursor.setPosition(0);
			_msg_map.Put("msg", _queuecursor.GetString("msg"));
			_msg_map.Put("except_contact", _queuecursor.GetString("except_contact"));
			_msg_map.Put("msgid", _queuecursor.GetInt(""));
		} else {
			_msg_map.Put("msg", "");
			_msg_map.Put("except_contact", "");
			_msg_map.Put("msgid", 0);
		}
		_queuecursor.Close();
		return _msg_map;
	}

	/**
	 * Sets every static field back to its starting value and creates fresh wrapper objects.
	 */
	public static String _process_globals() throws Exception {
		_groupscursor = new SQL.CursorWrapper();
		_queuecursor = new SQL.CursorWrapper();
		_contactid = 0;
		_groupid = 0;
		_msg_queue_id = 0;
		_msg = "";
		_term_char = main.decodeString(new byte[]{}, 341433);
		_javahelper = new JavaObject();
		_contactids = new List();
		_phonenumber = "";
		_stringhelper = new stringfunctions();
		_list_except = new List();
		_len_except_group = 0;
		_len_except_list = 0;
		_num_except = "";
		_contact_skipped = Common.False;
		_repeat_group_msgs = Common.False;
		return "";
	}

	/**
	 * Opens a view intent on a WhatsApp send link. Only the text is URL-encoded as UTF-8, so "hi
	 * there" becomes "hi+there"; the phone string is appended as given.
	 */
	public static String _send_whatsapp(String _phone, String _text) throws Exception {
		IntentWrapper _i = null;
		Common.LogImpl("", "SendWhatsAoo called", -256);
		_i = new IntentWrapper();
		_i.Initialize(_i.ACTION_VIEW, "https://api.whatsapp.com/send?phone=" + _phone + "&text=" + java.net.URLEncoder.encode(_text, "UTF-8"));
		Common.StartActivity(processBA, _i.getObject());
		return "";
	}

	public static String _service_create() throws Exception {
		return "";
	}

	public static String _service_destroy() throws Exception {
		return "";
	}

	public static String _service_start(IntentWrapper _startingintent) throws Exception {
		int _countgroups = 0;
		int _groupindex = 0;
		String _lastmsgsentinfo = "";
		String _lastmsgsentdate = "";
		String _lastmsgsenttime = "";
		String _days = "";
		int _limit_per_day = 0;
		int _msgs_sent_today = 0;
		Contacts2Wrapper _cc = null;
		ContactsWrapper.Contact _con = null;
		Map _msg_map = null;
		String _except_contact = "";
		int _memberindex = 0;
		int _t = 0;
		// Without either permission the method returns without stopping the service or scheduling
		// the next run.
		if (starter._runtimepermissions.Check("android.permission.SEND_SMS") == Common.False || starter._runtimepermissions.Check("android.permission.READ_CONTACTS") == Common.False) {
			return "";
		}
		// Initialization errors are logged and processing goes on.
		try {
			_javahelper.InitializeContext(processBA);
			_contactids.Initialize();
			_stringhelper._initialize(processBA);
			_list_except.Initialize();
		}
		catch (Exception e14) {
			processBA.setLastException(e14);
			Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
		}
		// When the groups table is missing, the service stops and no next run is scheduled.
		if (galaxy._tableexists(processBA, starter._database, "groups") == Common.False) {
			Common.StopService(processBA, getObject());
		} else {
			DateTime.setTimeFormat("");
			_groupscursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery("SELECT * FROM groups"));
			// This holds the last row index, so an empty table gives -1 and the loop body never
			// runs.
			_countgroups = _groupscursor.getRowCount() - 1;
			for (_groupindex = 0; _groupindex <= _countgroups; _groupindex++) {
				_groupscursor.setPosition(_groupindex);
				// only groups whose sending window contains the current time
				if (DateTime.TimeParse(_groupscursor.GetString("time_end")) >= DateTime.TimeParse(DateTime.Time(DateTime.getNow()))) {
					if (DateTime.TimeParse(_groupscursor.GetString("time_start")) <= DateTime.TimeParse(DateTime.Time(DateTime.getNow()))) {
						_groupid = (int) Double.parseDouble(_groupscursor.GetString(""));
						// The same date format is used when last_msg_sent_date is written, so the
						// stored value and its parse agree.
						DateTime.setDateFormat("dd-MM-yyyy");
						DateTime.setTimeFormat("");
						_lastmsgsentdate = _groupscursor.GetString("last_msg_sent_date");
						_days = _groupscursor.GetString("days");
						_limit_per_day = _groupscursor.GetInt("limit_per_day");
						_msgs_sent_today = _groupscursor.GetInt("msgs_sent_today");
						// an empty day list means every day
						if (_days.trim().contains(BA.NumberToString(DateTime.GetDayOfWeek(DateTime.getNow()) - 1)) || _days.trim().equals("")) {
							// A group that has never sent gets a time one hour back, so the
							// one-hour check passes at once. Example: at 10:30 this becomes 09:30,
							// and 09:30 plus an hour equals now.
							if (_lastmsgsentdate.equals("")) {
								_lastmsgsentdate = DateTime.Date(DateTime.getNow() - (60L * DateTime.TicksPerMinute)) + " " + DateTime.Time(DateTime.getNow() - (60L * DateTime.TicksPerMinute));
							}
							_lastmsgsentinfo = _lastmsgsentdate;
							// The stored value is split at the first space into its date part and
							// its time part.
							_lastmsgsentdate = _lastmsgsentinfo.substring(0, _lastmsgsentinfo.indexOf(" ")).trim();
							_lastmsgsenttime = _lastmsgsentinfo.substring(_lastmsgsentinfo.indexOf(" ")).trim();
							// a new day resets the daily counter
							if (DateTime.DateParse(DateTime.Date(DateTime.getNow())) > DateTime.DateParse(_lastmsgsentdate)) {
								starter._database.ExecNonQuery("UPDATE groups SET msgs_sent_today=0 WHERE id=" + BA.NumberToString(_groupid));
								_msgs_sent_today = 0;
							}
							// A limit of 0 blocks the group from sending at all.
							if (_msgs_sent_today < _limit_per_day) {
								// at least one hour since the last message of this group
								if (DateTime.getNow() >= (DateTime.DateTimeParse(_lastmsgsentdate, _lastmsgsenttime) + DateTime.TicksPerHour)) {
									_contactid = (int) Double.parseDouble(_groupscursor.GetString(""));
									// Calls test below by name, passing the id as a string, and
									// wraps the returned ArrayList as a List.
									_contactids = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _javahelper.RunMethod("test", new String[]{BA.NumberToString(_contactid)}));
									_msg_map = new Map();
									_msg_map.Initialize();
									// The map returned here replaces the freshly initialized one.
									_msg_map = _get_next_msg(_groupid);
									if (_msg_map.ContainsKey("msg") && _msg_map.ContainsKey("msgid") && _msg_map.ContainsKey("except_contact")) {
										_msg = BA.ObjectToString(_msg_map.Get("msg"));
										_msg_queue_id = (int) BA.ObjectToNumber(_msg_map.Get("msgid"));
										_except_contact = BA.ObjectToString(_msg_map.Get("except_contact"));
										// An empty message, which _get_next_msg gives when nothing
										// is left to send, skips the group.
										if (!_msg.trim().equals("")) {
											// more than three days after install and not registered: append the notice text
											if (Common.Abs(BA.ObjectToNumber(starter._keyvaluestore._getdefault("apk_install_time", DateTime.getNow())) - DateTime.getNow()) > (3L * DateTime.TicksPerDay)) {
												if ((double) 0 == BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered", Integer.valueOf(0)))) {
													if ((double) 0 == BA.ObjectToNumber(starter._keyvaluestore._getdefault("Logged_registered2", Integer.valueOf(0)))) {
														_msg = _msg + galaxy._unreg_birthday_msg_txt;
													}
												}
											}
											_cc = new Contacts2Wrapper();
											_con = new ContactsWrapper.Contact();
											for (_memberindex = 0; _memberindex <= _contactids.getSize() - 1; _memberindex++) {
												// Each entry from test goes through galaxy._get_info
												// with _term_char, and the result is parsed as the
												// contact id to look up.
												_con = _cc.GetById((int) Double.parseDouble(galaxy._get_info(processBA, BA.ObjectToString(_contactids.Get(_memberindex)), "", _term_char)), true, false);
												_phonenumber = _con.PhoneNumber;
												_phonenumber = _phonenumber.replace(" ", "");
												// A number that is not numeric once spaces are
												// removed is skipped without sending.
												if (Common.IsNumber(_phonenumber.trim())) {
													_contact_skipped = Common.False;
													// compare at most the last 10 digits
													if (_phonenumber.trim().length() >= 11) {
														_len_except_group = 10;
													} else {
														_len_except_group = _phonenumber.trim().length();
													}
													// Any single matching entry in the comma-separated
													// list is enough; the flag is not cleared inside
													// this loop.
													if (_except_contact.contains(",")) {
														_list_except = _stringhelper._split(_except_contact, ",");
														for (_t = 0; _t <= _list_except.getSize() - 1; _t++) {
															_num_except = BA.ObjectToString(_list_except.Get(_t));
															if (_num_except.trim().length() >= 11) {
																_len_except_list = 10;
															} else {
																_len_except_list = _num_except.trim().length();
															}
															if (_phonenumber.trim().equals(_num_except.trim()) || _phonenumber.trim().substring(_phonenumber.trim().length() - _len_except_group).equals(_num_except.trim().substring(_num_except.trim().length() - _len_except_list))) {
																_contact_skipped = Common.True;
															}
														}
													} else {
														if (_except_contact.trim().length() >= 11) {
															_len_except_list = 10;
														} else {
															_len_except_list = _except_contact.trim().length();
														}
														if (_phonenumber.trim().equals(_except_contact.trim()) || _phonenumber.trim().substring(_phonenumber.trim().length() - _len_except_group).equals(_except_contact.trim().substring(_except_contact.trim().length() - _len_except_list))) {
															_contact_skipped = Common.True;
														}
													}
													// A skipped member only clears the flag, ready for
													// the next member.
													if (_contact_skipped) {
														_contact_skipped = Common.False;
													} else {
														// The last argument to _send_sms depends on whether
														// the number is a secret box address.
														if (galaxy._issecretboxaddress(processBA, _phonenumber.trim())) {
															galaxy._send_sms(processBA, _phonenumber.trim(), _msg, DateTime.getNow(), Common.True);
														} else {
															galaxy._send_sms(processBA, _phonenumber.trim(), _msg, DateTime.getNow(), Common.False);
														}
														// These updates run after each member is sent. The
														// stored date-space-time string is the form that the
														// split above expects.
														starter._database.ExecNonQuery("UPDATE groups SET last_msg_sent_date = \"" + DateTime.Date(DateTime.getNow()) + " " + DateTime.Time(DateTime.getNow()) + "\" WHERE id=" + BA.NumberToString(_groupid));
														starter._database.ExecNonQuery("UPDATE groups SET msgs_sent_today = " + BA.NumberToString(_msgs_sent_today + 1) + " WHERE id=" + BA.NumberToString(_groupid));
														// Marks the queue row as sent, so the next run takes
														// the following message.
														starter._database.ExecNonQuery("UPDATE queue_messages SET msg_sent=1 WHERE id=" + BA.NumberToString(_msg_queue_id));
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			_groupscursor.Close();
			// run again in ten minutes
			Common.StartServiceAt(processBA, getObject(), DateTime.getNow() + 10L * DateTime.TicksPerMinute, true);
			Common.StopService(processBA, getObject());
		}
		return "";
	}

	/**
	 * Queries contact data rows whose data1 equals the given number and returns data1 and
	 * contact_id; the caller must close the cursor.
	 */
	public Cursor getSampleContactList(String _num) {
		Uri uri = ContactsContract.Data.CONTENT_URI;
		String[] projection = {"data1", "contact_id"};
		return getContentResolver().query(uri, projection, "data1=?", new String[]{_num}, null);
	}

	// called by name through JavaObject.RunMethod
	public ArrayList<String> test(String _num) {
		// Each row gives data1 followed directly by contact_id and the "*#--#*" marker. Example:
		// "555" and "42" give "55542*#--#*". No matching rows gives an empty list.
		ArrayList<String> list = new ArrayList<>();
		Cursor sampleContactList = getSampleContactList(_num);
		if (sampleContactList.getCount() > 0) {
			int dataIndex = sampleContactList.getColumnIndex("data1");
			int contactIdIndex = sampleContactList.getColumnIndex("contact_id");
			while (sampleContactList.moveToNext()) {
				list.add("" + sampleContactList.getString(dataIndex) + "" + sampleContactList.getString(contactIdIndex) + "*#--#*");
			}
		}
		sampleContactList.close();
		return list;
	}

	/**
	 * Forwards any broadcast to the service. The received intent is carried as the
	 * "b4a_internal_intent" extra.
	 */
	public static class msg_queue_process_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (msg_queue_process) OnReceive **");
			Intent in = new Intent(context, msg_queue_process.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
	}
}
