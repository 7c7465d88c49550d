/*
 * Tests send_group_msg_now and asso_contact_to_group against contact groups built directly in the
 * ContactsProvider. group, raw and person insert group rows, raw contacts and their data rows, and
 * members reads back the raw contacts holding a membership row for a group. Each test calls
 * process first, since it resets SmsLog and installs the contacts and SMS providers the screens
 * read. Results are checked in the provider, in SmsLog.sent and in the rows the screens' ListViews
 * build, each after Host.run has let the action finish.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ContactsProvider;
import standin.SmsProvider;

/** G6 send_group_msg_now, G7 asso_contact_to_group: Android contact groups. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupsTest {
  /** A fresh process with the contacts and SMS stand-ins; READ_CONTACTS granted when asked. */
  private static ContentResolver process(boolean readContacts) {
    Host.app();
    SmsLog.reset();
    // SMS permissions are granted in every test; the contacts ones only when readContacts is true,
    // and the last test passes false to reach the denial path.
    shadowOf(Host.app()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
    if (readContacts)
      shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    // The SMS provider is registered under "sms", so the inbox insert in the first test reaches
    // the provider the screen reads.
    Robolectric.setupContentProvider(SmsProvider.class, "sms");
    return Host.app().getContentResolver();
  }

  private static long group(ContentResolver cr, String title) {
    ContentValues g = new ContentValues();
    g.put(ContactsContract.Groups.TITLE, title);
    // The group's id is parsed from the returned URI; its title is what the screens list.
    return ContentUris.parseId(cr.insert(ContactsContract.Groups.CONTENT_URI, g));
  }

  /** A raw contact (of its own contact, or joined to contact `of`) with these data rows (mimetype, data1...). */
  private static long raw(ContentResolver cr, Long of, String... rows) {
    ContentValues r = new ContentValues();
    // CONTACT_ID is put only when of is given; otherwise the column is left to the provider.
    if (of != null) r.put(ContactsContract.RawContacts.CONTACT_ID, of);
    long raw = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, r));
    for (int i = 0; i < rows.length; i += 2) {
      ContentValues v = new ContentValues();
      v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
      v.put(ContactsContract.Data.MIMETYPE, rows[i]);
      v.put(ContactsContract.Data.DATA1, rows[i + 1]);
      cr.insert(ContactsContract.Data.CONTENT_URI, v);
    }
    return raw;
  }

  private static long person(ContentResolver cr, String name, String phone, String... more) {
    // copyOf pads the four fixed entries with nulls to 4 + more.length, and arraycopy fills the
    // tail. One membership pair makes six entries: name, phone, membership.
    String[] rows = Arrays.copyOf(new String[] {StructuredName.CONTENT_ITEM_TYPE, name, Phone.CONTENT_ITEM_TYPE, phone}, 4 + more.length);
    System.arraycopy(more, 0, rows, 4, more.length);
    // The raw contact id is returned, which is the id members() reports for this person.
    return raw(cr, null, rows);
  }

  /** The raw contacts that are members of the group, in order. */
  private static List<Long> members(ContentResolver cr, long gid) {
    List<Long> l = new ArrayList<>();
    // The selection needs both the group id and the membership mimetype, so another data row whose
    // DATA1 happens to equal the id is not counted.
    try (Cursor c = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {ContactsContract.Data.RAW_CONTACT_ID},
        GroupMembership.GROUP_ROW_ID + "=? AND mimetype=?", new String[] {String.valueOf(gid), GroupMembership.CONTENT_ITEM_TYPE}, null)) {
      while (c.moveToNext()) l.add(c.getLong(0));
    }
    return l;
  }

  /** The first lines of the rows of a list view. */
  private static List<String> rows(ListView lv) {
    List<String> l = new ArrayList<>();
    for (int i = 0; i < lv.getAdapter().getCount(); i++)
      l.add(((TextView) ((ViewGroup) lv.getAdapter().getView(i, null, lv)).getChildAt(0)).getText().toString());
    return l;
  }

  @Test
  public void sendsNowToTheGroupButTheExceptedNumberAndRefusesEmptyMessageOrNoGroup() {
    ContentResolver cr = process(true);
    send_group_msg_now a = Host.start(send_group_msg_now.class, null);
    // With no group yet, an empty message is refused first; with a message, the missing group is
    // reported. The activity is then finished, so the next start reads the groups added below.
    a._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    Host.run();
    assertEquals("Message cannot be empty.", ShadowToast.getTextOfLatestToast());
    a._msg.setText("Hello");
    a._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    Host.run();
    assertEquals("No Group selected", ShadowToast.getTextOfLatestToast());
    a.finish();
    Host.run();

    long friends = group(cr, "Close Friends"), work = group(cr, "Work");
    // "555 0001" is stored with a space but sent as "5550001".
    for (String p : new String[] {"555 0001", "5550002", "5550003"})
      person(cr, "Friend " + p, p, GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(friends));
    person(cr, "Boss", "5559999", GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(work));
    ContentValues sms = new ContentValues();
    sms.put("address", "5550002");
    sms.put("body", "See you at the party tonight");
    // The inbox message from 5550002 contains "the party", the text typed below.
    cr.insert(Uri.parse("content://sms/inbox"), sms);

    a = Host.start(send_group_msg_now.class, null);
    assertEquals(2, a._groups_list.getObject().getCount());
    assertEquals("Close Friends", a._groups_list.getSelectedItem());
    a._msg.setText("the party");
    // Typing that text fills the excepted-number field with 5550002 while the field stays
    // disabled. Ticking the checkbox enables it, and the send then skips that number.
    assertEquals("5550002", a._edit_except.getText());
    assertFalse(a._edit_except.getEnabled());
    a._chk_except.getObject().performClick();
    assertTrue(a._edit_except.getEnabled());
    a._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    Host.run();
    // Boss belongs to Work, so he gets nothing; the other two friends are sent to in insertion
    // order.
    assertEquals(Arrays.asList("5550001: the party", "5550003: the party"), SmsLog.sent);
    assertEquals("Sending Message to Close Friends", ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing() || a.isDestroyed());
  }

  @Test
  public void listsMembersAddsPickedContactsRemovesOneAndRefreshes() throws Exception {
    ContentResolver cr = process(true);
    long work = group(cr, "Work"), friends = group(cr, "Close Friends");
    long ann = person(cr, "Ann", "5550001");
    long bob = person(cr, "Bob", "5550002");
    // Ann's second raw contact (another account) holds her membership
    long annRaw2 = raw(cr, ann, GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(friends));
    person(cr, "Cy", "5550003");
    person(cr, "Dan", "5550004", GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(work));
    Device.firstRun();
    asso_contact_to_group a = Host.start(asso_contact_to_group.class, null);
    // Each spinner label carries the group's member count in brackets: Dan for Work, Ann (through
    // annRaw2) for Close Friends.
    assertEquals(Arrays.asList("Work (1)", "Close Friends (1)"),
        Arrays.asList(a._spngroup.getObject().getItemAtPosition(0).toString(), a._spngroup.getObject().getItemAtPosition(1).toString()));
    a._spngroup.getObject().setSelection(1);
    Host.run();
    ListView members = a._listview1.getObject();
    assertEquals(Arrays.asList("Ann"), rows(members));

    // the search box offers contacts by name and by number; a pick becomes a chip, close removes it
    EditText et = a._menu_search1._get_et().getObject();
    ViewGroup parent = (ViewGroup) et.getParent();
    // The suggestion list is the view right after the search EditText in its parent.
    ListView found = (ListView) parent.getChildAt(parent.indexOfChild(et) + 1);
    et.setText("bo");
    assertEquals(Arrays.asList("Bob"), rows(found));
    // performItemClick with a null view picks the first suggestion, Bob, as a chip.
    found.performItemClick(null, 0, 0);
    Host.run();
    pick(a, "5550003");
    assertEquals(2, a._clv._getsize());
    assertEquals(View.GONE, found.getVisibility());
    ((ViewGroup) a._clv._getpanel(1).getObject()).getChildAt(1).performClick();
    Host.run();
    assertEquals(1, a._clv._getsize());

    ((View) a._save_btn.getObject()).performClick();
    Host.run();
    // Saving adds a membership for Bob's raw contact only and clears the chips; Ann's existing
    // membership on annRaw2 stays.
    assertEquals(Arrays.asList(annRaw2, bob), members(cr, friends));
    assertEquals(Arrays.asList("Ann", "Bob"), rows(members));
    assertEquals(0, a._clv._getsize());

    // A long press on row 0, Ann, asks for confirmation, and the positive button deletes her
    // membership row.
    members.getOnItemLongClickListener().onItemLongClick(members, null, 0, 0);
    Host.run();
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Host.run();
    assertEquals(Arrays.asList(bob), members(cr, friends));
    assertEquals(Arrays.asList("Bob"), rows(members));

    // Refresh contacts rebuilds the stored search list with a contact added since
    person(cr, "Eve", "5550005");
    ((View) a._btnupdatecontacts.getObject()).performClick();
    Host.run();
    assertEquals("Contacts list updated", ShadowToast.getTextOfLatestToast());
    // The rebuilt list holds all five people: Ann, Bob, Cy, Dan and Eve.
    assertEquals(5, ((List<?>) starter._keyvaluestore._get("contacts_list")).size());
    et.setText("eve");
    assertEquals(Arrays.asList("Eve"), rows(found));
  }

  /** The contacts provider of a device that refuses this app's deletes. */
  public static class NoDeleteContacts extends ContactsProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      throw new SecurityException("Permission Denial: writing contacts");
    }
  }

  /** Types the text in the search box and takes the first contact offered. */
  private static void pick(asso_contact_to_group a, String text) {
    EditText et = a._menu_search1._get_et().getObject();
    et.setText(text);
    et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    Host.run();
  }

  @Test
  public void theSaveMenuAddsEveryPickedContactAndARefusedRemovalIsNotShownAsDone() {
    ContentResolver cr = process(true);
    // NoDeleteContacts is registered under the same authority after the first provider, so the
    // deletes in this test throw SecurityException.
    Robolectric.setupContentProvider(NoDeleteContacts.class, ContactsContract.AUTHORITY);
    group(cr, "Home");
    long work = group(cr, "Work");
    long dan = person(cr, "Dan", "5550004", GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(work));
    long ann = person(cr, "Ann", "5550001"), bob = person(cr, "Bob", "5550002");
    Device.firstRun();
    asso_contact_to_group a = Host.start(asso_contact_to_group.class, null);
    // Position 1 is Work, since Home was inserted first.
    a._spngroup.getObject().setSelection(1);
    Host.run();
    ListView members = a._listview1.getObject();
    members.getOnItemLongClickListener().onItemLongClick(members, null, 0, 0);
    Host.run();
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Host.run();
    // The refused delete is reported by a toast, and Dan stays listed.
    assertEquals("Contact not removed from group", ShadowToast.getTextOfLatestToast());
    assertEquals(Arrays.asList("Dan"), rows(members));

    pick(a, "ann");
    pick(a, "bob");
    // Menu id 1 saves both chips after Dan's existing membership, then the screen closes.
    a._toolbar.getObject().getMenu().performIdentifierAction(1, 0);
    Host.run();
    assertEquals(Arrays.asList(dan, ann, bob), members(cr, work));
    assertTrue(a.isFinishing() || a.isDestroyed());
  }

  @Test
  public void withoutContactGroupsSaveSaysSo() {
    ContentResolver cr = process(true);
    person(cr, "Ann", "5550001");
    Device.firstRun();
    asso_contact_to_group a = Host.start(asso_contact_to_group.class, null);
    pick(a, "ann");
    ((View) a._save_btn.getObject()).performClick();
    Host.run();
    // With no group in the provider, save refuses and keeps the chip.
    assertEquals("No Group selected", ShadowToast.getTextOfLatestToast());
    assertEquals(1, a._clv._getsize());
  }

  @Test
  public void withoutReadContactsItSaysSoAndCloses() {
    process(false);
    asso_contact_to_group a = Host.start(asso_contact_to_group.class, null);
    // A denial for request code 1 is delivered directly; the screen answers with two toasts and
    // finishes.
    a.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_DENIED});
    Host.run();
    // showedToast searches every toast shown, since this one is no longer the latest.
    assertTrue(ShadowToast.showedToast("Permission required"));
    assertEquals("Read Contacts Permission is required to manage groups", ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing() || a.isDestroyed());
  }
}
