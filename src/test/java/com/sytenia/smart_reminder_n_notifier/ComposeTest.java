/*
 * Exercises compose_sms from the user's side. open() gives a fresh app with two contacts and the
 * contacts, phone-state, SMS and location permissions. The helpers type, press and pick in the
 * activity's own widgets, each followed by Host.run so the activity's replies are processed before
 * anything is asserted. Sent texts are read from SmsLog.sent as "number: text", and scheduled ones
 * from the sch_sms table. The location test also serves a LocationTokenServer for the token
 * request. Each test calls open() first, since it resets SmsLog and installs the contacts
 * provider.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TimePicker;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import standin.ContactsProvider;
import standin.LocationTokenServer;

/** M1: compose_sms picks contacts, sends now or at a chosen time, edits the text and shares a location. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
  /** A fresh process with two contacts and the permissions granted; compose_sms open. */
  private static compose_sms open() {
    Context app = Host.app();
    SmsLog.reset(); // Robolectric runs no @Resetter of a test's own shadow
    shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    // Device.contact adds the two people that the queries "ali" and "0300222" are expected to
    // match.
    Device.contact(app.getContentResolver(), "Ali Khan", "0300 1111111");
    Device.contact(app.getContentResolver(), "Bina Shah", "0300 2222222");
    compose_sms a = Host.start(compose_sms.class, null);
    assertNotNull(a);
    return a;
  }


  /** Types in the search box and presses Enter: the first match becomes a chip. */
  private static void pick(String query) {
    // The search box is the EditText inside _menu_search1. IME_ACTION_DONE turns its text into a
    // chip, whether it names a contact or is a bare number.
    EditText et = compose_sms.mostCurrent._menu_search1._get_et().getObject();
    et.setText(query);
    et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    Host.run();
  }

  private static void write(String text) {
    compose_sms.mostCurrent._edtmsg.getObject().setText(text);
    Host.run();
  }

  private static void send() {
    compose_sms.mostCurrent._btnsend.getObject().performClick();
    Host.run();
  }

  /**
   * Every dialog answer is followed by Host.run so the dialog's callback has run before the next
   * step reads the form.
   */
  private static void answer(AlertDialog d, int button) {
    d.getButton(button).performClick();
    Host.run();
  }

  private static String text() {
    return compose_sms.mostCurrent._edtmsg.getText();
  }

  private static PopupMenu more() {
    ((android.view.View) compose_sms.mostCurrent._btnmore.getObject()).performClick();
    Host.run();
    return ShadowPopupMenu.getLatestPopupMenu();
  }

  private static void choose(PopupMenu menu, int id) {
    MenuItem item = menu.getMenu().findItem(id);
    assertNotNull("menu item " + id, item);
    // The item is handed straight to the menu's click listener, reaching the same handler as a
    // tap.
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
    Host.run();
  }

  @Test
  public void sendsNowToEachPickedContact() {
    open();
    pick("ali");
    // The query lacks the space in Bina's stored "0300 2222222", yet it matches. The sent entry
    // still uses the stored form with the space.
    pick("0300222");
    assertEquals(2, compose_sms.mostCurrent._clv._getsize());
    write("See you at 5");
    send();
    assertEquals(Arrays.asList("0300 1111111: See you at 5", "0300 2222222: See you at 5"), SmsLog.sent);
    assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
    // A successful send clears both the text and the chips.
    assertEquals("", text());
    assertEquals(0, compose_sms.mostCurrent._clv._getsize());
  }

  @Test
  public void sendsToATypedNumberThatNoContactHolds() {
    open();
    // A number no contact holds still becomes a chip, and the message goes to it as typed.
    pick("0345 7654321");
    write("Call me");
    send();
    assertEquals(Arrays.asList("0345 7654321: Call me"), SmsLog.sent);
  }

  @Test
  public void refusesAnEmptyMessageOrNoRecipientAndCloseRemovesAChip() {
    open();
    pick("bina");
    // Whitespace alone counts as an empty message, checked while a recipient is present.
    write("   ");
    send();
    assertEquals("Message cannot be empty.", ShadowToast.getTextOfLatestToast());
    android.view.ViewGroup chip = (android.view.ViewGroup) compose_sms.mostCurrent._clv._getpanel(0).getObject();
    chip.getChildAt(1).performClick(); // the chip's close button
    Host.run();
    assertEquals(0, compose_sms.mostCurrent._clv._getsize());
    write("Hello");
    send();
    // With the only chip removed, the recipient check fails; neither refusal sent anything.
    assertEquals("Select contact or write telephone number", ShadowToast.getTextOfLatestToast());
    assertTrue(SmsLog.sent.isEmpty());
  }

  @Test
  public void aScheduledMessageWaitsInSchSmsAndTheSchedulerSendsItWhenDue() {
    open();
    pick("ali");
    write("Happy birthday");
    // A long press on send opens the schedule dialog. The date and time dialogs opened from it are
    // answered first, and the schedule dialog last.
    compose_sms.mostCurrent._btnsend.getObject().performLongClick();
    Host.run();
    AlertDialog schedule = ShadowAlertDialog.getLatestAlertDialog();
    Calendar at = Calendar.getInstance();
    // The date picker is filled from the same Calendar, so one hour ahead stays consistent even
    // across midnight.
    at.add(Calendar.HOUR_OF_DAY, 1);
    compose_sms.mostCurrent._btndatepick.getObject().performClick();
    Host.run();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    ((DatePicker) shadowOf(d).getView()).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
    answer(d, DialogInterface.BUTTON_POSITIVE);
    compose_sms.mostCurrent._btntimepick.getObject().performClick();
    Host.run();
    d = ShadowAlertDialog.getLatestAlertDialog();
    TimePicker tp = (TimePicker) shadowOf(d).getView();
    tp.setHour(at.get(Calendar.HOUR_OF_DAY));
    tp.setMinute(at.get(Calendar.MINUTE));
    answer(d, DialogInterface.BUTTON_POSITIVE);
    answer(schedule, DialogInterface.BUTTON_POSITIVE);
    assertEquals("\u23f0", compose_sms.mostCurrent._btnsend.getText()); // the send icon shows the schedule
    send();
    assertEquals("Message scheduled", ShadowToast.getTextOfLatestToast());
    assertTrue(SmsLog.sent.isEmpty());
    // The pickers set only date, hour and minute, so seconds and milliseconds are zeroed before
    // comparing with send_time; 14:37:52.318 picked as 14:37 is stored as 14:37:00.000.
    at.set(Calendar.SECOND, 0);
    at.set(Calendar.MILLISECOND, 0);
    Cursor c = starter._database.ExecQuery("SELECT number, msg, send_time, sent FROM sch_sms");
    assertTrue(c.moveToFirst());
    assertEquals("0300 1111111", c.getString(0));
    assertEquals("Happy birthday", c.getString(1));
    assertEquals(at.getTimeInMillis(), c.getLong(2));
    assertEquals(0, c.getInt(3));
    c.close();
    // the hour passes: the looper comes at the planned time and the scheduler sends it
    starter._database.ExecNonQuery("UPDATE sch_sms SET send_time = send_time - 7200000");
    assertTrue(Host.fireAlarmsWithin(2 * 3600_000L) > 0);
    assertEquals(Arrays.asList("0300 1111111: Happy birthday"), SmsLog.sent);
    // sent becomes 1 once the scheduler has sent the row, and ExecQuerySingleResult2 returns it as
    // the string "1".
    assertEquals("1", starter._database.ExecQuerySingleResult2("SELECT sent FROM sch_sms", null));
  }

  @Test
  public void theListDialogInsertsTheChosenItemAtTheCursorAndForwardFillsTheText() throws Exception {
    open();
    write("Hi  there");
    compose_sms.mostCurrent._edtmsg.setSelectionStart(3);
    choose(more(), 3); // Quick Reply
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Host.run();
    assertEquals("Hi I am busy right now. there", text());
    // CallSubDelayed2 queues a call to the activity's forward sub with one argument; after
    // Host.run the forwarded text has replaced the whole message.
    anywheresoftware.b4a.keywords.Common.CallSubDelayed2(compose_sms.processBA, compose_sms.getObject(), "forward", "Forwarded text");
    Host.run();
    assertEquals("Forwarded text", text());
  }

  @Test
  public void enterPutsASpaceAtTheCursorAndTypingGoesOnAfterIt() {
    open();
    write("Hello world");
    EditText et = compose_sms.mostCurrent._edtmsg.getObject();
    // Position 5 is right after "Hello". Done inserts a space there and leaves the cursor after
    // it, so inserting "big" at the selection gives "Hello big world".
    et.setSelection(5);
    et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    Host.run();
    et.getText().insert(et.getSelectionStart(), "big");
    assertEquals("Hello big world", text());
  }

  @Test
  public void sharesTheCurrentLocationAndARealTimeLocationLink() throws Exception {
    Host.app();
    LocationManager lm = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(24.86);
    here.setLongitude(67.01);
    here.setTime(System.currentTimeMillis());
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    // The last known GPS fix at 24.86, 67.01, stamped with the current time, supplies the
    // coordinates that appear in the link below.
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    LocationTokenServer server = new LocationTokenServer();
    // The server is started before open() and stopped in finally, so it never outlives the test,
    // even when an assertion fails.
    server.start(0).serve(LocationTokenServer.HOST);
    try {
      open();
      // a logged-in user gets the location items (added when the screen is created)
      starter._keyvaluestore._put("Logged_in", 1);
      starter._keyvaluestore._put("Logged_username", "ali");
      starter._keyvaluestore._put("Logged_email", "ali+sms@mail.example");
      // Host.reset and a second start let the new compose_sms see the logged-in keys just written.
      Host.reset();
      Host.start(compose_sms.class, null);
      choose(more(), 4);
      assertEquals(1, compose_sms.mostCurrent._googlemap1.getObject().size()); // the marker at the GPS fix
      answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
      // The static link carries the fix's coordinates as lat and lng.
      assertTrue(text(), text().startsWith("User ali has shared a location with you. To view location, visit: "
          + "https://www.location-share.example/common/v2.php?lat=24.86&lng=67.01&tz="));
      write("");
      choose(more(), 5);
      shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 6 hours
      Host.run();
      // The token link is not in the text at once, so the loop polls up to 100 times at 50 ms,
      // about 5 s, running Host.run each time.
      for (int i = 0; i < 100 && !text().contains("token="); i++) {
        Thread.sleep(50);
        Host.run();
      }
      String token = (String) starter._keyvaluestore._get("location_token");
      assertTrue(token, token.length() > 0);
      // The email is percent-encoded in the link ("+" as %2B, "@" as %40), and the token must
      // equal the one stored under location_token.
      assertTrue(text(), text().startsWith("User ali has shared his/ her location with you. To view location, visit: "
          + "https://www.reminder-service.example/common/v.php?email=ali%2Bsms%40mail.example&token=" + token + "&tz="));
    } finally {
      server.stop();
    }
  }
}
