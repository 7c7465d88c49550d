/*
 * Sets up device data for the tests through the content providers and drives the app's first run.
 * contact writes a raw contact with a name row and a phone row, and inbox adds one received SMS.
 * firstRun starts main, taps welcome's Proceed and lets Host act on what that tap starts or
 * finishes.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/** What the tests put on the device: contacts (a name and a phone), SMS in the inbox, the app's first run. */
final class Device {
  private Device() {}

  static void contact(ContentResolver cr, String name, String phone) {
    // insert returns the new raw contact's URI; parseId takes its numeric id, which both data rows
    // below point to.
    long raw = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
    // Each pair is a MIME type and its DATA1 value, so one loop writes the structured name and
    // then the phone number.
    for (String[] row : new String[][] {{StructuredName.CONTENT_ITEM_TYPE, name}, {Phone.CONTENT_ITEM_TYPE, phone}}) {
      ContentValues v = new ContentValues();
      v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
      v.put(ContactsContract.Data.MIMETYPE, row[0]);
      v.put(ContactsContract.Data.DATA1, row[1]);
      cr.insert(ContactsContract.Data.CONTENT_URI, v);
    }
  }

  /** main's first run as its user makes it: welcome's Proceed (welcome stores the dialogs' icon); main is left on top. */
  static void firstRun() {
    Host.start(main.class, null);
    // welcome must already be live here, launched while Host.start ran main.
    welcome.mostCurrent._btnproceed.getObject().performClick();
    Host.run();
  }

  static void inbox(ContentResolver cr, String address, String body, long date) {
    ContentValues sms = new ContentValues();
    sms.put("address", address);
    sms.put("body", body);
    sms.put("date", date);
    cr.insert(Uri.parse("content://sms/inbox"), sms);
  }
}
