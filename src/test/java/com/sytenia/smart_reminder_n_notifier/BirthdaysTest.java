/*
 * Drives the birthday screens and services through Robolectric. Each test starts a process with
 * the contacts provider, first-run setup and a contactsutils bound to starter.processBA. It then
 * acts through the activities' own widgets and menus, and checks toasts, the birthdays table,
 * Android contacts and notifications. settle follows every user action because the screens answer
 * through the main looper and Host.run. rows() prints the table in id order, so a whole table
 * state can be compared as one string. The two service tests expect the run to end in an
 * exception, and assert both its root cause and what was done before it.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ContactsProvider;

/** B1 add_birthday, B2 birthday_frm, B3 birthday_reminder, B4 birthdays_scanner. */
@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest {

  /**
   * Four rounds of 50 ms idling, each followed by Host.run, give delayed posts up to 200 ms of
   * looper time. Work posted from inside one round is picked up in the next.
   */
  private static void settle() {
    for (int i = 0; i < 4; i++) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Host.run();
    }
  }

  /** A new process with the contacts provider and both contacts permissions; the app's first run is done. */
  private static contactsutils startProcess() throws Exception {
    Host.app();
    // Both permissions are granted up front, so add_birthday can write contacts without a dialog
    // unless a test later denies WRITE_CONTACTS.
    shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    // Registering ContactsProvider under ContactsContract.AUTHORITY routes the app's contact
    // queries and those of contactsutils to the same provider class.
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    Device.firstRun();
    settle();
    // The helper is created and bound to starter.processBA only after the first run has settled,
    // so this order must be kept.
    contactsutils cu = new contactsutils();
    cu._initialize(starter.processBA);
    return cu;
  }

  private static void save(add_birthday a) {
    // Toolbar menu id 1 is the save action of add_birthday; performIdentifierAction fires it as a
    // tap would.
    a._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    settle();
  }

  /**
   * Callers pass a 1-based month while DatePicker takes a 0-based one. So pickDate(a, 1990, 3, 14)
   * calls updateDate(1990, 2, 14), and the button then reads "1990-03-14".
   */
  private static void pickDate(add_birthday a, int year, int month, int day) {
    a._btn_date.getObject().performClick();
    settle();
    // The date dialog is the latest AlertDialog, opened by the button click, and its view is the
    // DatePicker.
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    ((DatePicker) shadowOf(d).getView()).updateDate(year, month - 1, day);
    // Only the positive button hands the picked date back to the form.
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle();
  }

  /** Each row as "name|sel_phone|dob|dob_complete|msg_birth|contact_id", in id order. */
  private static String rows() {
    Cursor c = starter._database.ExecQuery(
        "SELECT name, sel_phone, dob, dob_complete, msg_birth, contact_id, enabled, msg_sent FROM birthdays ORDER BY id");
    StringBuilder s = new StringBuilder();
    // enabled and msg_sent are appended with no separator after contact_id. An enabled, unsent row
    // therefore ends "|10", and one with msg_sent 1 would end "|11".
    while (c.moveToNext())
      s.append(c.getString(0)).append('|').append(c.getString(1)).append('|').append(c.getString(2)).append('|')
          .append(c.getString(3)).append('|').append(c.getString(4)).append('|').append(c.getLong(5)).append('|')
          .append(c.getInt(6)).append(c.getInt(7)).append('\n');
    c.close();
    return s.toString();
  }

  private static Notification notification(int id) {
    return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
  }

  /**
   * assertThrows fails the test if nothing is thrown. The loop then walks getCause to the
   * innermost throwable, so the type can be checked however deeply it was wrapped.
   */
  private static Throwable rootCause(ThrowingRunnable r) {
    Throwable t = assertThrows(Throwable.class, r);
    while (t.getCause() != null) t = t.getCause();
    return t;
  }

  @Test
  public void saveRefusesAnEmptyNameOrNoDateThenWritesTheRowAndTheContact() throws Exception {
    contactsutils cu = startProcess();
    add_birthday a = Host.start(add_birthday.class, null);
    settle();
    // The first save has neither a name nor a date, and the toast names the empty name; the second
    // has a name only and asks for the date, so the name is checked first.
    save(a);
    assertEquals("Name field cannot be empty", ShadowToast.getTextOfLatestToast());
    a._edit_name.setText("Ann Lee");
    save(a);
    assertEquals("Select date first", ShadowToast.getTextOfLatestToast());
    pickDate(a, 1990, 3, 14);
    assertEquals("1990-03-14", a._btn_date.getText());
    a._edit_phone.setText("5551234");
    a._editcustombirthdaymsg.setText("Happy birthday, Ann!");
    save(a);
    assertEquals("Birthday Information added.", ShadowToast.getTextOfLatestToast());
    // a new Android contact holds the name, the phone and the birthday; the row is linked to it
    List found = cu._findcontactsbyname("Ann Lee", true, false);
    assertEquals(1, found.getSize());
    // The contact found by name supplies the id the row must carry in contact_id, which ties the
    // table to the provider.
    long id = ((contactsutils._cucontact) found.Get(0)).Id;
    contactsutils._cuevent ev = (contactsutils._cuevent) cu._getcontactevents(id).Get(0);
    assertEquals("birthday 1990-03-14", ev.EventType + " " + ev.DateString);
    assertEquals("5551234", ((contactsutils._cuphone) cu._getphones(id).Get(0)).Number);
    // dob keeps day and month as "14-03" while dob_complete keeps the full date; the trailing "10"
    // is enabled 1 and msg_sent 0.
    assertEquals("Ann Lee|5551234|14-03|1990-03-14|Happy birthday, Ann!|" + id + "|10\n", rows());
    // the form closed and the birthday list shows the new row
    assertTrue(a.isFinishing());
    assertTrue(Host.current() instanceof birthday_frm);
    // One child in the scroll view's panel means one birthday entry in the list.
    assertEquals(1, birthday_frm.mostCurrent._sv.getPanel().getObject().getChildCount());
    assertEquals("Ann Lee", birthday_frm.mostCurrent._lbl_name.getText());
  }

  @Test
  public void aPhoneSuggestionLinksTheContactAndBringsBackItsStoredMessage() throws Exception {
    contactsutils cu = startProcess();
    contactsutils._cucontact carol = cu._createcontact("Carol King", "5550101");
    cu._addevent(carol.Id, "1979-11-23", "birthday");
    // The row is seeded with contact_id -1 and the name 'Carol King'. The save below must replace
    // contact_id with Carol's real id and the name with the typed "Carol".
    starter._database.ExecNonQuery("INSERT INTO birthdays (id, contact_id, name, sel_phone, dob, enabled, msg_birth,"
        + " dob_complete, msg_sent) VALUES (0, -1, 'Carol King', '5550101', '23-11', 1, 'Hi Carol', '23-11', 0)");
    add_birthday a = Host.start(add_birthday.class, null);
    settle();
    a._edit_name.setText("Carol");
    // digits find the contact by its number: one suggestion, one row high
    a._edit_phone.setText("555");
    ListView lv = a._contacts_list3.getObject();
    assertEquals(View.VISIBLE, lv.getVisibility());
    assertEquals(1, lv.getAdapter().getCount());
    // Common.DipToCurrent(60) is one suggestion row, matching the single match for "555".
    assertEquals(Common.DipToCurrent(60), a._contacts_list3.getHeight());
    // performItemClick with a view built by the adapter's own getView acts as a tap on the first
    // suggestion.
    lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
    settle();
    assertEquals("5550101", a._edit_phone.getText());
    assertEquals("1979-11-23", a._btn_date.getText());
    // the stored row is found by the picked number, though its name is not the one typed
    assertEquals("Hi Carol", a._editcustombirthdaymsg.getText());
    save(a);
    // The name saved is the typed "Carol", while dob "23-11" and dob_complete come from the
    // contact's birthday event.
    assertTrue(rows().endsWith("Carol|5550101|23-11|1979-11-23|Hi Carol|" + carol.Id + "|10\n"));
    // the contact already had that birthday and number: nothing is added twice
    assertEquals(1, cu._getcontactevents(carol.Id).getSize());
    assertEquals(1, cu._getphones(carol.Id).getSize());
  }

  @Test
  public void theListShowsTheBirthdaysAndATapEditsOne() throws Exception {
    startProcess();
    // Zoe (id 0) has an empty message; Adam (id 1) has msg_sent 1.
    starter._database.ExecNonQuery("INSERT INTO birthdays (id, contact_id, name, sel_phone, dob, enabled, msg_birth,"
        + " dob_complete, msg_sent) VALUES (0, -1, 'Zoe Park', '5550202', '02-07', 1, '', '1985-07-02', 0),"
        + " (1, -1, 'Adam Fox', '5550303', '09-01', 1, 'Cheers!', '1970-01-09', 1)");
    birthday_frm f = Host.start(birthday_frm.class, null);
    settle();
    ViewGroup list = (ViewGroup) f._sv.getPanel().getObject();
    assertEquals(2, list.getChildCount());
    String[] first = texts((ViewGroup) list.getChildAt(0)), second = texts((ViewGroup) list.getChildAt(1));
    // Adam is the first child though his id is higher, so the list is not in table order. Zoe's
    // empty message is shown as the default text.
    assertArrayEquals(new String[] {"Adam Fox", "1970-01-09", "Cheers!"}, first);
    assertArrayEquals(new String[] {"Zoe Park", "1985-07-02", "Default birthday message"}, second);

    list.getChildAt(0).performClick();
    settle();
    add_birthday a = (add_birthday) Host.current();
    assertEquals("Adam Fox", a._edit_name.getText());
    // The name field is disabled when an existing row is edited.
    assertFalse(a._edit_name.getEnabled());
    assertEquals("5550303", a._edit_phone.getText());
    assertEquals("1970-01-09", a._btn_date.getText());
    a._editcustombirthdaymsg.setText("Happy birthday, Adam!");
    save(a);
    assertEquals("Birthday Information updated.", ShadowToast.getTextOfLatestToast());
    // rows() is in id order, so Zoe stays first. Adam's msg_sent was 1 and now reads 0, so the
    // update resets it.
    assertEquals("Zoe Park|5550202|02-07|1985-07-02||-1|10\nAdam Fox|5550303|09-01|1970-01-09|Happy birthday, Adam!|-1|10\n",
        rows());
    // After the save the current activity is a birthday_frm again, so the list is looked up anew
    // rather than through the old f.
    f = (birthday_frm) Host.current();
    list = (ViewGroup) f._sv.getPanel().getObject();
    assertEquals("Happy birthday, Adam!", texts((ViewGroup) list.getChildAt(0))[2]);
    // after the save a tap opens the form again, with that birthday
    list.getChildAt(1).performClick();
    settle();
    assertEquals("Zoe Park", ((add_birthday) Host.current())._edit_name.getText());
  }

  @Test
  public void aSaveGoesOnAfterTheContactsPermissionDialog() throws Exception {
    contactsutils cu = startProcess();
    // WRITE_CONTACTS is denied after startProcess granted it, so the save needs the permission.
    // The test answers that request itself through onRequestPermissionsResult with request code 1.
    shadowOf(Host.app()).denyPermissions(Manifest.permission.WRITE_CONTACTS);
    String[] write = {Manifest.permission.WRITE_CONTACTS};
    // a picked contact, permission refused: the row is still linked to that contact
    contactsutils._cucontact carol = cu._createcontact("Carol King", "5550101");
    cu._addevent(carol.Id, "1979-11-23", "birthday");
    add_birthday a = Host.start(add_birthday.class, null);
    settle();
    a._edit_name.setText("Carol King");
    a._edit_phone.setText("555");
    ListView lv = a._contacts_list3.getObject();
    lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
    settle();
    save(a);
    a.onRequestPermissionsResult(1, write, new int[] {PackageManager.PERMISSION_DENIED});
    settle();
    // With the write refused, the row still carries Carol's contact id from the picked suggestion.
    assertEquals("Carol King|5550101|23-11|1979-11-23||" + carol.Id + "|10\n", rows());

    // an edit: the dialog pauses the form, the user allows, the same row is updated
    birthday_frm f = (birthday_frm) Host.current();
    ((ViewGroup) f._sv.getPanel().getObject()).getChildAt(0).performClick();
    settle();
    a = (add_birthday) Host.current();
    a._editcustombirthdaymsg.setText("Happy birthday, Carol!");
    save(a);
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
    shadowOf(Host.app()).grantPermissions(write);
    // The grant is set on the shadow before the result is delivered, so a later permission check
    // also finds it held.
    a.onRequestPermissionsResult(1, write, new int[] {PackageManager.PERMISSION_GRANTED});
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    settle();
    assertEquals("Birthday Information updated.", ShadowToast.getTextOfLatestToast());
    // rows() still holds one line, so the same row was updated and no second one was inserted.
    assertEquals("Carol King|5550101|23-11|1979-11-23|Happy birthday, Carol!|" + carol.Id + "|10\n", rows());
  }

  private static String[] texts(ViewGroup item) {
    return new String[] {((TextView) item.getChildAt(0)).getText().toString(),
        ((TextView) item.getChildAt(1)).getText().toString(), ((TextView) item.getChildAt(2)).getText().toString()};
  }

  @Test
  public void theDailyRunNotifiesUnregisteredUsersAndStopsAtTheHiddenDateFormat() throws Exception {
    startProcess();
    // The Intent is final so both lambdas below can capture it.
    final Intent run = new Intent(Host.app(), birthday_reminder.class);
    // unregistered: the notice that opens purchase; the start then stops where its date format is hidden
    Throwable t = rootCause(() -> {
      Host.app().startService(run);
      settle();
    });
    // t.toString() is the failure message, so a wrong exception type is reported with its text.
    assertTrue(t.toString(), t instanceof java.text.ParseException);
    // Notification id 599 holds the register notice; its content intent opens purchase.
    Notification n = notification(599);
    assertEquals("Register to send birthday message automatically",
        n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(purchase.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

    // registered (through the second key): no notice, the stored default message is taken
    Host.reset();
    ((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    starter._keyvaluestore._put("Logged_registered2", 1);
    starter._keyvaluestore._put("default_birthday_msg", "Happy birthday!");
    t = rootCause(() -> {
      Host.app().startService(run);
      settle();
    });
    assertTrue(t.toString(), t instanceof java.text.ParseException);
    assertNull(notification(599));
    // The static _default_bd_msg is set from the store before the run fails, which is why it can
    // be read after the exception.
    assertEquals("Happy birthday!", birthday_reminder._default_bd_msg);
  }

  @Test
  public void theScanRunsFromTheListAndStopsAtTheHiddenTermChar() throws Exception {
    contactsutils cu = startProcess();
    // started before the list read the contacts: it says so and stops
    Host.app().startService(new Intent(Host.app(), birthdays_scanner.class));
    // Started before birthday_frm has loaded its contacts list, the scanner toasts, leaves no
    // running service and posts no notification 251.
    settle();
    assertEquals("No Birthday Information is Found", ShadowToast.getTextOfLatestToast());
    assertNull(Host.service(birthdays_scanner.class));
    assertNull(notification(251));
    birthday_frm f = Host.start(birthday_frm.class, null);
    settle();
    // no contact has a birthday: the scan goes through to its end
    f._toolbar.getObject().getMenu().performIdentifierAction(2, 0);
    settle();
    assertEquals(0, birthday_frm._contacts_list.getSize());
    assertEquals("Entries Found: 0", ShadowToast.getTextOfLatestToast());
    assertEquals(true, starter._keyvaluestore._get("is_bde_scanned"));
    assertNull(notification(251));
    assertEquals(birthday_frm.class.getName(),
        shadowOf(notification(252).contentIntent).getSavedIntent().getComponent().getClassName());
    assertNull(Host.service(birthdays_scanner.class));

    // a contact with a birthday becomes a record of the list; the scanner stops at its first record,
    // whose fields it splits with the hidden term char
    contactsutils._cucontact bob = cu._createcontact("Bob Stone", "5550404");
    // Bob's birthday is added only now, so the earlier scan saw zero entries.
    cu._addevent(bob.Id, "1985-07-02", "birthday");
    Throwable t = rootCause(() -> {
      f._toolbar.getObject().getMenu().performIdentifierAction(2, 0);
      settle();
    });
    // The failure comes after notification 251 was posted and before any birthday row was written,
    // as rows() is still empty.
    assertTrue(t.toString(), t instanceof NumberFormatException);
    assertEquals("ContactId=" + bob.Id + "*#--#* Name=Bob Stone*#--#* Birthday=1985-07-02*#--#*",
        birthday_frm._contacts_list.Get(0));
    assertNotNull(notification(251));
    assertEquals("", rows());
  }
}
