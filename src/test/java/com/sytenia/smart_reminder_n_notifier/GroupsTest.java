/*
 * Drives add_group, msg_queue_frm and the msg_queue_process service under Robolectric and checks
 * the groups table, toasts and scheduled alarms they leave behind. process prepares a fresh
 * Application with permissions and contact groups written through ContactsProvider, and addGroup
 * opens the editor after the first run. pickTime and save act as the user would, with Host.run
 * after every tap so started or finished activities are handled. groupRow and alarmOf read back
 * the app's SQLite rows and the AlarmManager shadow's alarms.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TimePicker;
import java.text.ParseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ContactsProvider;

/** G1 add_group, G2 msg_queue_frm, G5 msg_queue_process. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
  /** A fresh process with the permissions granted and the contacts stand-in holding group "Friends" (two members with phones) and "Empty". */
  private static void process(boolean contactGroups) {
    // Called before anything else so that, on a new Application, Host resets the app's static
    // fields before permissions and providers are set up.
    Host.app();
    shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.SEND_SMS);
    // Registers ContactsProvider under the contacts authority, so the app's contact and group
    // queries and the inserts below reach it.
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    // With false no group exists at all, which the test for an empty group list relies on.
    if (contactGroups) {
      contactGroup("Friends", "5550001", "5550002");
      contactGroup("Empty");
    }
  }

  private static void contactGroup(String title, String... phones) {
    ContentResolver cr = Host.app().getContentResolver();
    ContentValues g = new ContentValues();
    g.put(ContactsContract.Groups.TITLE, title);
    g.put(ContactsContract.Groups.SYSTEM_ID, "Contacts");
    // The group's id is taken from the returned URI and written into each member's membership row,
    // which is what ties the member to the group.
    long gid = ContentUris.parseId(cr.insert(ContactsContract.Groups.CONTENT_URI, g));
    for (String p : phones) {
      long raw = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
      data(raw, StructuredName.CONTENT_ITEM_TYPE, "Member " + p);
      data(raw, Phone.CONTENT_ITEM_TYPE, p);
      data(raw, GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(gid));
    }
  }

  private static void data(long raw, String mimetype, String data1) {
    ContentValues v = new ContentValues();
    v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
    v.put(ContactsContract.Data.MIMETYPE, mimetype);
    v.put(ContactsContract.Data.DATA1, data1);
    Host.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
  }

  /** Opens add_group after the app's first run (which stores the icon the dialogs show). */
  private static add_group addGroup() throws Exception {
    // The first run has to come first because add_group's dialogs show the icon that run stores.
    Device.firstRun();
    return Host.start(add_group.class, null);
  }

  /** Taps a time button and sets the picked time in its dialog. */
  private static void pickTime(anywheresoftware.b4a.objects.ButtonWrapper button, int hour, int minute) {
    // The click only asks for the dialog, and Host.run lets the app show it; the newest
    // AlertDialog is then taken to be the time picker.
    button.getObject().performClick();
    Host.run();
    AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    TimePicker picker = (TimePicker) shadowOf(d).getView();
    picker.setHour(hour);
    picker.setMinute(minute);
    // Confirming with the positive button is what hands the picked time to the app, and the second
    // run lets its handler update the button text.
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Host.run();
  }

  private static void save(add_group a) {
    // In add_group, menu item id 1 is the save action.
    a._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    Host.run();
  }

  private static String[] groupRow(String columns) {
    // Returns the first row's requested columns with the table's row count appended, or null when
    // the table is empty; for example one saved group queried for "id" gives [1, 1].
    Cursor c = starter._database.ExecQuery("SELECT " + columns + " FROM groups ORDER BY id");
    try {
      if (!c.moveToFirst()) return null;
      String[] row = new String[c.getColumnCount() + 1];
      for (int i = 0; i < c.getColumnCount(); i++) row[i] = c.getString(i);
      row[c.getColumnCount()] = String.valueOf(c.getCount());
      return row;
    } finally {
      c.close();
    }
  }

  private static ShadowAlarmManager.ScheduledAlarm alarmOf(Class<?> receiver) {
    AlarmManager am = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
    // Alarms are matched by the class their PendingIntent's saved intent targets; the first match
    // is returned, and null means nothing is scheduled for that receiver.
    for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
      if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return a;
    return null;
  }

  @Test
  public void saveWritesTheScheduleOfAContactGroupAndAMissingTimeIsRefused() throws Exception {
    process(true);
    add_group a = addGroup();
    // only the group with phones is offered; an unregistered user keeps Daily and 1 a day
    assertEquals(1, a._groups_list.getObject().getCount());
    assertEquals("Friends", a._groups_list.getSelectedItem());
    assertFalse(a._reg.getEnabled());
    assertFalse(a._daily_limit.getEnabled());
    // Saving before any time has been picked must only toast, leaving no row.
    save(a);
    assertEquals("Select Time Range", ShadowToast.getTextOfLatestToast());
    assertNull(groupRow("id"));

    pickTime(a._btn_time_start, 9, 5);
    pickTime(a._btn_time_end, 18, 30);
    // The picked 9 and 5 are shown zero-padded as 09:05.
    assertEquals("09:05", a._btn_time_start.getText());
    save(a);
    String[] row = groupRow("id, gid, gname, time_start, time_end, limit_per_day, reg, days, msgs_sent_today, last_msg_sent_date");
    // Reading the values in order: gid 1 is the first contact group inserted, the limit stays at 1
    // and the period at Daily, days and last sent date are empty, and the trailing 1 is the row
    // count.
    assertEquals("[1, 1, Friends, 09:05, 18:30, 1, Daily, , 0, , 1]", java.util.Arrays.toString(row));
    assertTrue(a.isFinishing());
    // the scheduler was asked to pick the new schedule up: msg_queue_process is due now
    assertTrue(alarmOf(msg_queue_process.msg_queue_process_BR.class).getTriggerAtMs() <= System.currentTimeMillis());
  }

  @Test
  public void weeklyNeedsDaysAndAGroupIsNeeded() throws Exception {
    // No contact groups this time, so the editor's list is empty.
    process(false);
    add_group a = addGroup();
    // no contact group has phones: nothing to choose, and Save says so
    assertEquals(0, a._groups_list.getObject().getCount());
    pickTime(a._btn_time_start, 8, 0);
    pickTime(a._btn_time_end, 20, 0);
    save(a);
    assertEquals("No Group selected", ShadowToast.getTextOfLatestToast());
    // Activities and services are torn down, but the Application is the same, so statics, database
    // and the earlier first run carry over into the second half.
    Host.reset();

    process(true);
    // Marking the user as registered is what enables the period and limit spinners.
    starter._keyvaluestore._put("Logged_registered2", 1);
    a = Host.start(add_group.class, null);
    assertTrue(a._reg.getEnabled());
    // Index 1 of the period spinner is Weekly, and index 2 of the limit spinner stores a limit of
    // 3, as the final row shows.
    a._reg.getObject().setSelection(1);
    a._daily_limit.getObject().setSelection(2);
    // Running lets the selection listeners fire, and Weekly enables the days button.
    Host.run();
    assertTrue(a._btn_days.getEnabled());
    pickTime(a._btn_time_start, 8, 0);
    pickTime(a._btn_time_end, 20, 0);
    save(a);
    assertEquals("Select Week Days", ShadowToast.getTextOfLatestToast());
    assertNull(groupRow("id"));
    a._btn_days.getObject().performClick();
    Host.run();
    AlertDialog days = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    // Tapping positions 1 and 3 checks those two days, which are saved as "1,3".
    days.getListView().performItemClick(null, 1, 1);
    days.getListView().performItemClick(null, 3, 3);
    days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Host.run();
    save(a);
    assertEquals("[Weekly, 1,3, 3, 1]", java.util.Arrays.toString(groupRow("reg, days, limit_per_day")));
  }

  @Test
  public void theListOpensAGroupsQueueAndEditsItsSchedule() throws Exception {
    process(true);
    // msg_queue_frm is opened only after the first run, like add_group, so the dialogs have their
    // icon.
    Device.firstRun();
    Host.start(msg_queue_frm.class, null);
    msg_queue_frm f = msg_queue_frm.mostCurrent;
    assertTrue(f._lbl_empty.getVisible());
    // the add action opens add_group; the saved group is listed on return
    f._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    Host.run();
    add_group a = (add_group) Host.current();
    pickTime(a._btn_time_start, 7, 0);
    pickTime(a._btn_time_end, 9, 0);
    save(a);
    // Save finishes add_group, and Host resumes msg_queue_frm below it, which must now list the
    // new group.
    assertTrue(Host.current() instanceof msg_queue_frm);
    ListView list = f._groups_lv.getObject();
    assertEquals(1, list.getAdapter().getCount());
    assertFalse(f._lbl_empty.getVisible());
    assertEquals("[07:00, 09:00, 1]", java.util.Arrays.toString(groupRow("time_start, time_end")));

    // a long tap edits the schedule: the row is loaded, and Save updates it
    list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
    Host.run();
    a = (add_group) Host.current();
    assertEquals("07:00", a._btn_time_start.getText());
    // In edit mode the group choice is locked; only the schedule can change.
    assertFalse(a._groups_list.getEnabled());
    pickTime(a._btn_time_end, 10, 15);
    save(a);
    // Still one row with the new end time, so Save updated the existing row instead of inserting
    // another.
    assertEquals("[07:00, 10:15, 1]", java.util.Arrays.toString(groupRow("time_start, time_end")));

    // a tap opens the group's message queue
    list.performItemClick(null, 0, 0);
    Host.run();
    assertTrue(Host.current() instanceof view_msgs);
    assertEquals(1, view_msgs._group_id);
  }

  @Test
  public void theSenderRunsEveryTenMinutesAndStopsAtTheHiddenTimeFormat() throws Exception {
    // without the SMS and contacts permissions it does nothing and does not come back
    Host.app();
    // No permissions are granted at this point, since process has not been called.
    Host.app().startService(new android.content.Intent(Host.app(), msg_queue_process.class));
    Host.run();
    assertNull(alarmOf(msg_queue_process.msg_queue_process_BR.class));
    Host.reset();

    // with no group it only comes back in ten minutes, again and again
    process(true);
    Host.app().startService(new android.content.Intent(Host.app(), msg_queue_process.class));
    Host.run();
    long first = alarmOf(msg_queue_process.msg_queue_process_BR.class).getTriggerAtMs();
    // The next run is expected ten minutes ahead, with five seconds allowed for the time the test
    // takes.
    assertEquals(10 * 60000L, first - System.currentTimeMillis(), 5000);
    // The service has stopped itself after scheduling, and Host destroyed it.
    assertNull(Host.service(msg_queue_process.class));
    // An eleven-minute window covers exactly the one pending alarm; firing it restarts the
    // service, which schedules itself again.
    assertEquals(1, Host.fireAlarmsWithin(11 * 60000L));
    assertNull(Host.service(msg_queue_process.class));
    assertTrue(alarmOf(msg_queue_process.msg_queue_process_BR.class) != null);

    // a due group with a queued message: the hidden time format (msg_queue_process:303) makes its
    // first window check (309) fail, so nothing is sent and the queue is left as it was
    starter._database.ExecNonQuery("INSERT INTO groups (id, gid, gname, time_start, time_end, limit_per_day, reg, days,"
        + " send_msg_after_time, msgs_sent_today, last_msg_sent_date) VALUES (1, 1, 'Friends', '00:00', '23:59', 5, 'Daily', '', 0, 0, '')");
    starter._database.ExecNonQuery("INSERT INTO queue_messages (id, gid, msg, except_contact, default_msg, msg_sent, uploaded)"
        + " VALUES (1, 1, 'Hello', '', 0, 0, 0)");
    // The test expects the alarm's run to fail with an exception.
    RuntimeException e = assertThrows(RuntimeException.class, () -> Host.fireAlarmsWithin(11 * 60000L));
    // The cause chain is walked until a ParseException or its end, since the exception may arrive
    // wrapped.
    Throwable cause = e;
    while (cause.getCause() != null && !(cause instanceof ParseException)) cause = cause.getCause();
    assertTrue(cause instanceof ParseException);
    // Neither an SMS nor a change to msg_sent may result from that failed run.
    assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    assertEquals("0", starter._database.ExecQuerySingleResult2("SELECT msg_sent FROM queue_messages WHERE id=1", null));
  }
}
