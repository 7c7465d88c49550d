/*
 * Robolectric tests that drive the reminder flow end to end. A started process opens
 * starter._database, and rows get into messages either by direct insert or by saving through
 * add_reminder's screen. The scheduler and the looper service then set alarms and open showalarm
 * when a row is due. Helpers read back a row's columns and the scheduled alarms, and looperAt
 * computes the trigger time the looper's alarm is expected to carry. Each step that posts work is
 * followed by settle, so the main looper and Host's pending work have run before any assertion.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Ringtone;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** R1 add_reminder and R2 scheduler, looper and showalarm. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

  /** Runs posted work, the short delays of the lifecycle and what the app started. */
  private static void settle() {
    // Each of the four passes idles the main looper by 50 ms and then runs Host's pending work.
    // Work that one pass posts can therefore still run in a later pass, but a chain of posted
    // steps deeper than four passes would be left unrun.
    for (int i = 0; i < 4; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Host.run();
    }
  }

  private static void startProcess() {
    // insert and row both go through starter._database, so each test starts the starter service
    // before touching the table.
    Host.app().startService(new Intent(Host.app(), starter.class));
    settle();
  }

  private static long insert(String title, String body, long time, int days, String dir, String image) {
    // alarm_time is given the same value as set_time, and alarm_done, reminded and last_notified
    // are all 0, so the row is active and due at time.
    starter._database.ExecNonQuery2("INSERT INTO messages (cell, body, set_time, alarm_time, alarm_done,"
        + " after_every_days, reminded, image_dir, image_name, last_notified) VALUES (?, ?, ?, ?, 0, ?, 0, ?, ?, 0)",
        Common.ArrayToList(new Object[] {title, body, time, time, days, dir, image}));
    // The new id is read back as MAX(id). This holds only while no row with a larger id exists,
    // and the single result comes back as a string that is then parsed.
    return Long.parseLong(starter._database.ExecQuerySingleResult2("SELECT MAX(id) FROM messages", null));
  }

  /** alarm_time, alarm_done, set_time, last_notified of a row. */
  private static long[] row(long id) {
    Cursor c = starter._database.ExecQuery2(
        "SELECT alarm_time, alarm_done, set_time, last_notified FROM messages WHERE id=?", new String[] {"" + id});
    // Fails the test outright when the id has no row, rather than returning zeros.
    assertTrue(c.moveToFirst());
    long[] r = {c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3)};
    c.close();
    return r;
  }

  /** When the alarm of a service's receiver is set for, or -1. */
  private static long alarmOf(Class<?> receiver) {
    ShadowAlarmManager am = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
    for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
      Intent in = shadowOf(a.operation).getSavedIntent();
      // Matches on the class name of the component in the PendingIntent's saved intent and returns
      // the trigger time of the first match, so a second alarm for the same receiver is not seen.
      if (in.getComponent().getClassName().equals(receiver.getName())) return a.getTriggerAtMs();
    }
    return -1;
  }

  /** The looper comes at the reminder, or a minute after the next midnight if that is sooner. */
  private static long looperAt(long reminder) {
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 1);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    // Setting 00:01:00.000 on today's date and then adding a day gives 00:01 tomorrow. At 15:30 on
    // day D, a reminder at 09:00 on D+2 yields 00:01 on D+1, while a reminder at 18:00 on D yields
    // 18:00 on D.
    c.add(Calendar.DAY_OF_MONTH, 1);
    return Math.min(reminder, c.getTimeInMillis());
  }

  private static void saveFromMenu() {
    // Menu item id 1 on add_reminder's toolbar runs the save checks asserted below, and settle
    // lets the save's follow-up work finish.
    add_reminder.mostCurrent._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    settle();
  }

  @Test
  public void putTitleMsgThenSaveWritesTheRowAndSchedulesIt() {
    startProcess();
    // notifications_list_window's order: the text first, then the screen (not running yet)
    Common.CallSubDelayed3(starter.processBA, add_reminder.getObject(), "put_title_msg", "Dentist", "Call to confirm");
    Common.StartActivity(starter.processBA, add_reminder.getObject());
    settle();
    add_reminder a = (add_reminder) Host.current();
    assertEquals("Dentist", a._edttitle.getText());
    assertEquals("Call to confirm", a._edtmsg.getText());
    // add_msg's order, with the screen running: the screen first, then the text
    Common.StartActivity(starter.processBA, add_reminder.getObject());
    Common.CallSubDelayed3(starter.processBA, add_reminder.getObject(), "put_title_msg", "", "Pay rent");
    settle();
    assertSame(a, Host.current());
    assertEquals("Pay rent", a._edtmsg.getText());

    saveFromMenu(); // no date yet
    // No date has been picked yet, so save stops at the date check and writes nothing.
    assertEquals("Please select a date", ShadowToast.getTextOfLatestToast());
    a._btndate.getObject().performClick();
    settle();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    ((DatePicker) shadowOf(d).getView()).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
        tomorrow.get(Calendar.DAY_OF_MONTH));
    // Accepting the dialog with the picker moved to tomorrow sets the reminder's date.
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle();
    // A message of only spaces counts as empty, so the row count stays 0.
    a._edtmsg.setText("   ");
    saveFromMenu();
    assertEquals("Please write the reminder text", ShadowToast.getTextOfLatestToast());
    assertEquals("0", starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM messages", null));

    a._edtmsg.setText("Pay rent");
    // The 30 typed into _edittext2 is read back below as after_every_days.
    a._edittext2.setText("30");
    saveFromMenu();
    Cursor c = starter._database.ExecQuery("SELECT * FROM messages");
    assertEquals(1, c.getCount());
    c.moveToFirst();
    long setTime = c.getLong(c.getColumnIndex("set_time"));
    assertEquals("Pay rent", c.getString(c.getColumnIndex("body")));
    // A freshly saved reminder has alarm_time equal to set_time.
    assertEquals(setTime, c.getLong(c.getColumnIndex("alarm_time")));
    assertEquals(0, c.getInt(c.getColumnIndex("alarm_done")));
    assertEquals(30, c.getInt(c.getColumnIndex("after_every_days")));
    c.close();
    Calendar at = Calendar.getInstance();
    at.setTimeInMillis(setTime);
    // Only the day of month is compared, because the time of day was never set in the dialog.
    assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), at.get(Calendar.DAY_OF_MONTH));
    // The looper's alarm lands at the reminder or at 00:01 tomorrow, whichever comes first.
    assertEquals(looperAt(setTime), alarmOf(looper.looper_BR.class));
    // A successful save finishes the screen.
    assertTrue(a.isFinishing());
  }

  @Test
  public void dueReminderRingsThroughLooper_dismissEndsIt_snoozeMovesIt() throws Exception {
    startProcess();
    // The row is due one second ahead, so the scheduler sets the alarm for exactly that time.
    // Sleeping 1100 ms then puts the alarm in the past, letting fireDueAlarms deliver it.
    long due = System.currentTimeMillis() + 1000;
    long first = insert("Standup", "Daily standup", due, 0, "", "");
    starter._scheduler(false);
    assertEquals(due, alarmOf(looper.looper_BR.class));
    Thread.sleep(1100);
    // Exactly one alarm is due and delivered, and it opens showalarm for the row.
    assertEquals(1, Host.fireDueAlarms());
    settle();
    showalarm s = (showalarm) Host.current();
    assertEquals("Standup", s._lbltitle.getText());
    assertEquals("Daily standup", s._lblmsg.getText());
    // The empty image directory and name leave the image view hidden.
    assertNotEquals(View.VISIBLE, s._ivimg.getObject().getVisibility()); // no image
    Ringtone tone = (Ringtone) s._ringtone.getObject();
    assertTrue(tone.isPlaying());
    s._btndismiss.getObject().performClick();
    settle();
    assertFalse(tone.isPlaying());
    long[] r = row(first);
    assertEquals(1, r[1]); // done
    // A reminder that does not repeat keeps its alarm_time on dismiss; only alarm_done and
    // last_notified change.
    assertEquals(due, r[0]);
    assertTrue(r[3] > 0); // last_notified
    // Dismissing closes showalarm and nothing else is opened.
    assertNull(Host.current());

    // a reminder with an image, found due when the looper is started (as add_group and snooze do)
    File img = new File(Host.app().getFilesDir(), "pic.png");
    Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    b.eraseColor(Color.GREEN);
    try (FileOutputStream out = new FileOutputStream(img)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // This row is due a second ago, and its image path is split into directory and file name as
    // the table stores them.
    long second = insert("Pills", "Take the pills", System.currentTimeMillis() - 1000, 0, img.getParent(), "pic.png");
    // Starting the looper directly finds the already due row without waiting for an alarm.
    Common.StartService(starter.processBA, looper.getObject());
    settle();
    s = (showalarm) Host.current();
    assertEquals("Take the pills", s._lblmsg.getText());
    ImageView iv = s._ivimg.getObject();
    assertEquals(View.VISIBLE, iv.getVisibility());
    assertNotNull(iv.getDrawable());
    long before = System.currentTimeMillis();
    s._btnsnooze.getObject().performClick();
    settle();
    r = row(second);
    assertEquals(0, r[1]);
    // Snooze moves alarm_time 5 × 60,000 ms after the click, leaves alarm_done at 0, and is
    // bounded by clock readings taken before and after the click.
    assertTrue(r[0] >= before + 5 * 60_000 && r[0] <= System.currentTimeMillis() + 5 * 60_000);
    assertEquals("Alarm Snoozed", ShadowToast.getTextOfLatestToast());
    // After the snooze, the looper is rescheduled from the new alarm_time.
    assertEquals(looperAt(r[0]), alarmOf(looper.looper_BR.class));
    assertNull(Host.current());
  }

  @Test
  public void repeatingReminderMovesOnAfterDismiss_missingRowIsReported() {
    startProcess();
    long set = System.currentTimeMillis() - 60_000;
    // The row was set a minute ago and repeats every 2 days.
    long id = insert("Water", "Water the plants", set, 2, "", "");
    Common.StartService(starter.processBA, looper.getObject());
    settle();
    showalarm s = (showalarm) Host.current();
    assertEquals("Water the plants", s._lblmsg.getText());
    s._btndismiss.getObject().performClick();
    settle();
    long[] r = row(id);
    assertEquals(0, r[1]); // still active
    // For a repeating row, dismiss advances set_time by 2 × 86,400,000 = 172,800,000 ms, and
    // alarm_time follows it.
    assertEquals(set + 2 * 86_400_000L, r[2]);
    assertEquals(r[2], r[0]);

    // The static record id is set before the screen starts, so showalarm reads this id when it
    // opens.
    showalarm._recordid = 999; // no such row
    s = Host.start(showalarm.class, null);
    settle();
    s._btndismiss.getObject().performClick();
    settle();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    // Dismissing a record with no row shows this dialog instead of updating anything.
    assertEquals("Information not available in database", shadowOf(d).getMessage().toString());
  }

  @Test
  public void afterDismissTheNextDueReminderRingsAtOnce() {
    startProcess();
    // Both rows are already due when the looper starts; the first is shown first.
    long due = System.currentTimeMillis() - 1000;
    insert("Standup", "Daily standup", due, 0, "", "");
    insert("Call", "Call the bank", due, 0, "", "");
    Common.StartService(starter.processBA, looper.getObject());
    settle();
    ((showalarm) Host.current())._btndismiss.getObject().performClick();
    settle();
    // Dismissing the first reminder brings up the second at once, with no alarm in between.
    assertEquals("Call the bank", ((showalarm) Host.current())._lblmsg.getText());
  }

  @Test
  public void aReminderSavedForNowRingsAtOnce() {
    startProcess();
    Common.StartActivity(starter.processBA, add_reminder.getObject());
    settle();
    add_reminder a = (add_reminder) Host.current();
    a._edtmsg.setText("Feed the cat");
    a._btndate.getObject().performClick();
    settle();
    // Accepting the dialog unchanged keeps today's date and the current time, so the saved
    // reminder is already due and showalarm opens straight from the save.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // today, now
    settle();
    saveFromMenu();
    assertEquals("Feed the cat", ((showalarm) Host.current())._lblmsg.getText());
  }
}
