/*
 * Tests view_msgs, which shows one group's queued messages as cards, and add_msg, which queues a
 * new message. process grants permissions, registers the contacts and SMS providers and starts
 * starter so the database is open; group and queued then insert rows straight into groups and
 * queue_messages. open sets the static view_msgs._group_id before starting the activity. cards
 * picks out card views by tags starting "id=", and field reads keys from that tag through
 * galaxy._get_info. rows dumps queue_messages in id order for comparison.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ContactsProvider;
import standin.SmsPortalServer;
import standin.SmsProvider;

/** G3 view_msgs, G4 add_msg: a group's message queue. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
  /** A fresh process (starter running) with the contacts and SMS inbox stand-ins, permissions granted. */
  private static ContentResolver process() {
    Host.app();
    // Granting these permissions up front lets the screens read SMS and contacts without asking.
    shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    Robolectric.setupContentProvider(SmsProvider.class, "sms");
    Host.app().startService(new Intent(Host.app(), starter.class));
    Host.run();
    return Host.app().getContentResolver();
  }

  private static void group(int id, String name) {
    // Every group gets a 09:00 to 18:00 window, a limit of 1 per day and "Daily"; only the id and
    // name vary.
    starter._database.ExecNonQuery2("INSERT INTO groups (id, gid, gname, time_start, time_end, limit_per_day, reg, days,"
        + " send_msg_after_time, msgs_sent_today, last_msg_sent_date) VALUES (?, ?, ?, '09:00', '18:00', 1, 'Daily', '', 0, 0, '')",
        Common.ArrayToList(new Object[] {id, id, name}));
  }

  private static void queued(int id, int gid, String msg, String except, int sent) {
    // default_msg and uploaded start at 0, and sent sets msg_sent.
    starter._database.ExecNonQuery2("INSERT INTO queue_messages (id, gid, msg, except_contact, default_msg, msg_sent, uploaded)"
        + " VALUES (?, ?, ?, ?, 0, ?, 0)", Common.ArrayToList(new Object[] {id, gid, msg, except, sent}));
  }

  private static String rows(String columns) {
    List<String> l = new ArrayList<>();
    // Each row's columns are joined with "|" and the cursor is closed by try-with-resources; an
    // empty column shows as an empty field, as in "4|1|Old||0|1|0".
    try (Cursor c = starter._database.ExecQuery("SELECT " + columns + " FROM queue_messages ORDER BY id")) {
      while (c.moveToNext()) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < c.getColumnCount(); i++) r.add(c.getString(i));
        l.add(String.join("|", r));
      }
    }
    return l.toString();
  }

  /** Opens a group's queue as msg_queue_frm does. */
  private static view_msgs open(int gid) {
    // The static field must be set before the start, because the screen takes the group from it.
    view_msgs._group_id = gid;
    return Host.start(view_msgs.class, null);
  }

  /** The cards drawn (the "panel" views), in order. */
  private static List<View> cards() {
    List<View> l = new ArrayList<>();
    ViewGroup p = view_msgs.mostCurrent._mid_panel.getObject();
    for (int i = 0; i < p.getChildCount(); i++)
      if (String.valueOf(p.getChildAt(i).getTag()).startsWith("id=")) l.add(p.getChildAt(i));
    return l;
  }

  private static String field(View v, String key) throws Exception {
    // Reads the value for key from the card's tag string, using _term_char2 as the separator.
    return galaxy._get_info(null, String.valueOf(v.getTag()), key, galaxy._term_char2);
  }

  private static String shown() throws Exception {
    List<String> l = new ArrayList<>();
    for (View c : cards()) l.add(field(c, "id") + ":" + field(c, "msg"));
    return l.toString();
  }

  /** The views below v of a class, depth first. */
  private static <T extends View> List<T> find(View v, Class<T> cls) {
    List<T> l = new ArrayList<>();
    // Depth first, the view itself is checked before its children.
    if (cls.isInstance(v)) l.add(cls.cast(v));
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(find(((ViewGroup) v).getChildAt(i), cls));
    return l;
  }



  private static void menu(de.amberhome.objects.appcompat.ACToolbarLightWrapper toolbar) {
    // Toolbar item 1 opens add_msg from view_msgs and saves the message in add_msg.
    toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    Host.run();
  }

  @Test
  public void theQueueListsAGroupsMessagesWithTheFilterCopiesOneAndOpensAddMsg() throws Exception {
    // The font scale is set before process so that the screens are created under it.
    org.robolectric.RuntimeEnvironment.setFontScale(1.5f);
    ContentResolver cr = process();
    Device.contact(cr, "Ali Khan", "555-0001");
    group(1, "Friends");
    // Group 1 has unsent id 1 and sent id 2, and group 2's id 3 never appears; the default filter
    // shows only unsent messages, "[1:Hello]".
    queued(1, 1, "Hello", "5550001", 0);
    queued(2, 1, "Sent one", "", 1);
    queued(3, 2, "Other group", "", 0);
    view_msgs a = open(1);
    assertEquals("Friends", a._toolbar.getObject().getTitle().toString());
    assertEquals("[1:Hello]", shown());
    // the except number is shown as its contact's name
    ViewGroup bar = (ViewGroup) ((ViewGroup) cards().get(0)).getChildAt(1);
    assertTrue(((TextView) bar.getChildAt(0)).getText().toString().endsWith("Ali Khan"));
    Spinner filter = find(a._mid_panel.getObject(), Spinner.class).get(0);
    float title = find(a._toolbar.getObject(), TextView.class).get(0).getTextSize();
    // Filter position 1 also shows sent messages.
    filter.setSelection(1);
    Host.run();
    // the user's font scale (1.5) is taken out of the texts once, not again on each redraw
    assertEquals(title, find(a._toolbar.getObject(), TextView.class).get(0).getTextSize(), 0.01);
    assertEquals("[1:Hello, 2:Sent one]", shown());

    // a tap shows the message; Copy puts it on the clipboard
    cards().get(1).performClick();
    Host.run();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Sent one", shadowOf(d).getMessage().toString());
    // The positive button is Copy, and it shows the "Message copied" toast.
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Host.run();
    ClipboardManager cm = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("Sent one", cm.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Message copied", ShadowToast.getTextOfLatestToast());
    // the bottom bar explains the icons
    ((ViewGroup) cards().get(0)).getChildAt(1).performClick();
    // Tapping the bottom bar opens a legend dialog that explains its icons.
    Host.run();
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
        .contains("Message is already sent to group."));

    menu(a._toolbar);
    assertTrue(Host.current() instanceof add_msg);
  }

  @Test
  public void selectedMessagesAreDeletedAndNoOtherOne() throws Exception {
    process();
    group(1, "Friends");
    for (int id : new int[] {1, 3, 13}) queued(id, 1, "Message " + id, "", 0);
    view_msgs a = open(1);
    // Delete does nothing before selection mode except show this toast.
    a._delete_btn.getObject().performClick();
    assertEquals("Select the Entry first, Long press on any entry to select", ShadowToast.getTextOfLatestToast());
    // A long press enters selection mode and shows the delete button, but it does not check the
    // pressed card itself: id 1 survives.
    cards().get(0).performLongClick();
    Host.run();
    assertTrue(a._delete_btn.getVisible());
    // check 3 and 13, then uncheck 3: only 13 stays chosen
    find(cards().get(1), CheckBox.class).get(0).performClick();
    find(cards().get(2), CheckBox.class).get(0).performClick();
    find(cards().get(1), CheckBox.class).get(0).performClick();
    a._delete_btn.getObject().performClick();
    Host.run();
    // Only id 13 is deleted, and with no check boxes left afterwards, selection mode has ended.
    assertEquals("[1, 3]", rows("id"));
    assertEquals("[1:Message 1, 3:Message 3]", shown());
    assertTrue(find(a._mid_panel.getObject(), CheckBox.class).isEmpty());

    // select all, then uncheck one: the other one goes
    cards().get(0).performLongClick();
    Host.run();
    // Select all, then unchecking card 0 (id 1), deletes only id 3.
    a._select_all_btn.getObject().performClick();
    Host.run();
    find(cards().get(0), CheckBox.class).get(0).performClick();
    a._delete_btn.getObject().performClick();
    Host.run();
    assertEquals("[1]", rows("id"));
  }

  @Test
  public void theUploadIconSendsTheMessageToThePortalWhichMarksItUploaded() throws Exception {
    process();
    group(1, "Friends");
    // The plus sign, hash, percent sign and apostrophe check that the text reaches the portal
    // unchanged.
    queued(7, 1, "Tea + cake at #5: 50% off, it's on me", "", 0);
    SmsPortalServer portal = new SmsPortalServer();
    portal.start(0).serve(SmsPortalServer.HOST);
    try {
      open(1);
      TextView upload = null;
      for (TextView t : find(cards().get(0), TextView.class))
        if (t.getTag() != null && t.getTag().equals(cards().get(0).getTag())) upload = t;
      upload.performClick();
      // The upload finishes off the main thread, so the loop polls up to 500 times 10 ms, about
      // five seconds, draining the queue until uploaded becomes 1.
      for (int i = 0; i < 500 && !rows("uploaded").equals("[1]"); i++) {
        Thread.sleep(10);
        Host.run();
      }
      assertEquals("{7=Tea + cake at #5: 50% off, it's on me}", portal.messages.toString());
      assertEquals("[1]", rows("uploaded"));
    } finally {
      // The portal is stopped in finally, so it closes even when an assertion fails.
      portal.stop();
    }
  }

  @Test
  public void addMsgQueuesAMessageForTheChosenGroupAndRefusesNoGroupOrNoText() throws Exception {
    ContentResolver cr = process();
    add_msg a = Host.start(add_msg.class, null);
    // With no groups, opening add_msg only shows this toast, and the test finishes that instance.
    assertEquals("Add a Group First", ShadowToast.getTextOfLatestToast());
    a.finish();
    Host.run();

    group(1, "Friends");
    group(2, "Family");
    queued(4, 1, "Old", "", 1);
    Device.contact(cr, "Ali Khan", "5550001");
    Device.inbox(cr, "5550008", "Meet at the gate", 1000);
    Device.inbox(cr, "VK-BANK", "Meet at the gate for offers", 3000);
    Device.inbox(cr, "5550007", "Meet at the gate at 5", 2000);
    Device.inbox(cr, "5550009", "Something else", 4000);
    a = Host.start(add_msg.class, null);
    Spinner groups = a._groups_list.getObject();
    assertEquals(2, groups.getCount());
    // Position 1 is the second group inserted, "2 - Family", as the save toast confirms.
    groups.setSelection(1);
    menu(a._toolbar);
    // Saving with no message text is refused.
    assertEquals("Insert/Type Message First", ShadowToast.getTextOfLatestToast());

    // the numbers of the newest inbox messages like the text become the except list
    a._msg.setText("Meet at the gate");
    // Typing the text fills the except field with the numbers of inbox messages that contain it,
    // newest first: 5550007 (time 2000) before 5550008 (1000); VK-BANK is left out and 5550009
    // does not match.
    assertEquals("5550007, 5550008", a._edittext1.getText());
    // typing in the except field suggests contacts; a tap takes the number
    a._edittext1.setText("Ali");
    // Typing "Ali" filters the contact suggestions to one; tapping it replaces the field with the
    // number and hides the list.
    ListView suggestions = a._contacts_list3.getObject();
    assertEquals(1, suggestions.getAdapter().getCount());
    assertTrue(a._contacts_list3.getHeight() > 0);
    suggestions.performItemClick(null, 0, 0);
    Host.run();
    assertEquals("5550001", a._edittext1.getText());
    assertFalse(a._contacts_list3.getVisible());
    a._default_msg.setChecked(true);
    menu(a._toolbar);
    // The toast names the group id and name, and the new row id 5 is stored with default_msg 1 and
    // the chosen except number.
    assertEquals("Message Added to 2 - Family", ShadowToast.getTextOfLatestToast());
    assertEquals("[4|1|Old||0|1|0, 5|2|Meet at the gate|5550001|1|0|0]",
        rows("id, gid, msg, except_contact, default_msg, msg_sent, uploaded"));
    // The screen closes after a successful save.
    assertTrue(a.isFinishing() || a.isDestroyed());
  }

  private static AlertDialog share(String text) {
    // An ACTION_SEND text/plain intent starts add_msg, which answers with a three-item chooser
    // dialog.
    Host.start(add_msg.class, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void sharedTextGoesToAGroupMessageAReminderOrAnSms() throws Exception {
    ContentResolver cr = process();
    group(1, "Friends");
    Device.inbox(cr, "5550007", "it's done, thanks", 1000);
    // the share target is add_msg
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
    // Resolving the share intent to add_msg confirms the manifest's share filter.
    assertEquals(add_msg.class.getName(),
        Host.app().getPackageManager().resolveActivity(send, 0).activityInfo.name);

    AlertDialog d = share("it's done");
    assertEquals(3, d.getListView().getAdapter().getCount());
    assertEquals("Reminder", d.getListView().getAdapter().getItem(1).toString());
    // Item 0 is the group message; the except field takes 5550007, whose inbox text contains the
    // shared text, and the save queues it for the only group.
    d.getListView().performItemClick(null, 0, 0);
    Host.run();
    add_msg a = (add_msg) Host.current();
    assertEquals("5550007", a._edittext1.getText());
    menu(a._toolbar);
    assertEquals("[1|it's done]", rows("gid, msg"));
    // a shared text that no inbox message has is not taken for a missing group
    ShadowToast.reset();
    // A shared text that matches no inbox message still fills the message, and no toast is shown.
    share("Lunch at 1").getListView().performItemClick(null, 0, 0);
    Host.run();
    assertEquals("Lunch at 1", ((add_msg) Host.current())._msg.getText());
    assertEquals(0, ShadowToast.shownToastCount());
    Host.current().finish();
    Host.run();

    // Item 1 opens add_reminder with the text, and item 2 below opens compose_sms with it.
    share("Pay rent").getListView().performItemClick(null, 1, 1);
    Host.run();
    add_reminder r = (add_reminder) Host.current();
    assertEquals("Pay rent", r._edtmsg.getText());

    share("See you").getListView().performItemClick(null, 2, 2);
    Host.run();
    compose_sms c = (compose_sms) Host.current();
    assertEquals("See you", c._edtmsg.getText());
  }
}
