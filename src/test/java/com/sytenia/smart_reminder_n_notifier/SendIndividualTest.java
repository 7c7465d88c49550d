/*
 * Tests send_msg_individual's Save and Help actions. Each test first prepares a process with the
 * contacts and sms providers registered and the needed permissions granted. Device then seeds
 * contacts and inbox messages through the returned resolver. The screen is opened with Host.start
 * and driven through its toolbar menu by item id, where 2 saves and 1 opens help. What got sent is
 * read from SmsLog.sent, which process clears so one test's messages do not carry into the next.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.ContactsProvider;
import standin.SmsProvider;

/** M2: send_msg_individual sends a message to one number now; its Help opens the guide. */
@RunWith(RobolectricTestRunner.class)
public class SendIndividualTest {
  /** A fresh process with the contacts and SMS inbox stand-ins and the permissions granted. */
  private static ContentResolver process() {
    Host.app();
    SmsLog.reset(); // Robolectric runs no @Resetter of a test's own shadow
    shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
        Manifest.permission.READ_SMS);
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    Robolectric.setupContentProvider(SmsProvider.class, "sms");
    // The returned resolver is the one the tests hand to Device to seed contacts and inbox
    // messages.
    return Host.app().getContentResolver();
  }



  private static void menu(send_msg_individual a, int id) {
    a._toolbar.getObject().getMenu().performIdentifierAction(id, 0);
    // Host.run lets the work the menu action queued finish before the caller asserts.
    Host.run();
  }

  /** Opens the screen, types the number and the message (ticking Except when asked), and taps Save. */
  private static send_msg_individual save(String number, String text, boolean except) {
    send_msg_individual a = Host.start(send_msg_individual.class, null);
    a._edtnumber.setText(number);
    a._msg.setText(text);
    if (except) a._chk_except.getObject().performClick();
    menu(a, 2);
    return a;
  }

  @Test
  public void saveSendsToTheNumberPickedFromTheSuggestionsAndAnEmptyMessageIsRefused() {
    ContentResolver cr = process();
    Device.contact(cr, "Ann Lee", "5550001");
    Device.contact(cr, "Bob Ray", "5550002");
    send_msg_individual a = Host.start(send_msg_individual.class, null);
    // Save with an empty message is refused with a toast, and the screen stays open.
    menu(a, 2);
    assertEquals("Message cannot be empty.", ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());

    // one contact matches: its row is shown (60 dip high) right under the field and a tap puts its number in
    a._edtnumber.setText("ann");
    Host.run();
    ListView list = a._contacts_list3.getObject();
    assertEquals(1, list.getAdapter().getCount());
    assertEquals(View.VISIBLE, list.getVisibility());
    // One row of 60 dip measures 120 px at the test display's density, and only matching rows
    // count toward the height.
    assertEquals(120, a._contacts_list3.getHeight());
    int[] field = new int[2], rows = new int[2];
    a._edtnumber.getObject().getLocationOnScreen(field);
    list.getLocationOnScreen(rows);
    // The list's top edge sits exactly at the number field's bottom edge.
    assertEquals(field[1] + a._edtnumber.getObject().getHeight(), rows[1]);
    list.performItemClick(null, 0, 0);
    Host.run();
    assertEquals("5550001", a._edtnumber.getText());
    assertEquals(View.GONE, list.getVisibility());

    a._msg.setText("  See you at 5 ");
    menu(a, 2);
    // The message is trimmed before sending and logged as "number: text". The toast and the
    // finishing screen confirm the send.
    assertEquals(Collections.singletonList("5550001: See you at 5"), SmsLog.sent);
    assertEquals("Sending Message to 5550001", ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing() || a.isDestroyed());
  }

  @Test
  public void exceptedNumbersAreNotSentToAnEmptyExceptListStopsNothingAndAnUnregisteredCopyMarksTheText() throws Exception {
    ContentResolver cr = process();
    // ticked with an empty list: sent
    save("5550001", "Hello", true);
    assertEquals(Collections.singletonList("5550001: Hello"), SmsLog.sent);

    // the inbox message with the same text fills the list; that sender is left out and the screen stays
    Device.inbox(cr, "5550002", "the party is at 8", 1000);
    // The inbox message "the party is at 8" matches the typed text, so its sender fills the except
    // list. Because that sender is the target number, nothing is sent and the screen stays open.
    send_msg_individual a = save("5550002", "the party", true);
    assertEquals("5550002", a._edit_except.getText());
    assertTrue(a._edit_except.getEnabled());
    assertFalse(a.isFinishing());
    assertEquals(1, SmsLog.sent.size());
    a.finish();
    Host.run();

    // a list of several (newest first): any of them, also by its last 10 digits, is left out; others get it
    Device.inbox(cr, "03005550003", "the party moved", 2000);
    // The last 10 digits of +923005550003 and of 03005550003 are both 3005550003, so the target
    // counts as excepted and the sent count stays 1.
    a = save("+923005550003", "the party", true);
    // The list is ordered by inbox time, newest first: 2000 comes before 1000.
    assertEquals("03005550003, 5550002", a._edit_except.getText());
    assertEquals(1, SmsLog.sent.size());
    a.finish();
    Host.run();
    // installed more than 3 days ago and not registered: the text carries the unregistered note
    starter._keyvaluestore._put("apk_install_time", System.currentTimeMillis() - 4 * 86_400_000L);
    save("5550004", "the party", true);
    // 5550004 is not in the except list, so it is sent the text with
    // galaxy._unreg_birthday_msg_txt appended.
    assertEquals(Arrays.asList("5550001: Hello", "5550004: the party" + galaxy._unreg_birthday_msg_txt), SmsLog.sent);
    assertTrue(galaxy._unreg_birthday_msg_txt.length() > 0);
  }

  @Test
  public void helpOpensTheGuideAtItsStepWherePrevNextAndCloseWork() {
    process();
    send_msg_individual a = Host.start(send_msg_individual.class, null);
    menu(a, 1);
    guide g = (guide) Host.current();
    assertNotNull(g);
    // Help from this screen opens the guide at step 5, titled "Send now".
    assertEquals(5, guide._tipstep);
    assertEquals("Send now", g._lbltitle.getText());
    assertNotNull(g._imgtip.getObject().getBackground());
    g._next_btn.getObject().performClick();
    Host.run();
    // Next jumps from step 5 to step 7, the last step, where Next is disabled.
    assertEquals(7, guide._tipstep);
    assertEquals("Birthdays", g._lbltitle.getText());
    assertFalse(g._next_btn.getEnabled());
    for (int i = 0; i < 3; i++) {
      g._prev_btn.getObject().performClick();
      Host.run();
    }
    // Three Prev taps go from step 7 back to step 3, the first step, where Prev is disabled and
    // Next is enabled again.
    assertEquals(3, guide._tipstep);
    assertEquals("Group schedules", g._lbltitle.getText());
    assertFalse(g._prev_btn.getEnabled());
    assertTrue(g._next_btn.getEnabled());
    g._btn_close.getObject().performClick();
    Host.run();
    // Close finishes the guide screen.
    assertTrue(g.isFinishing() || g.isDestroyed());
  }
}
