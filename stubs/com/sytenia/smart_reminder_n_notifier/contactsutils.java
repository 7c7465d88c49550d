// Stand-in for the B4X ContactsUtils class (compiled into the app's package in the original): finds,
// reads and writes contacts through the ContactsContract provider. Types are Serializable because
// the app keeps them in the key-value store (contacts_list).
package com.sytenia.smart_reminder_n_notifier;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.io.Serializable;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class contactsutils {
    private ContentResolver cr;

    public static class _cucontact implements Serializable {
        public boolean IsInitialized;
        public long Id;
        public String DisplayName;

        public void Initialize() {
            IsInitialized = true;
            Id = 0;
            DisplayName = "";
        }
    }

    public static class _cuphone implements Serializable {
        public boolean IsInitialized;
        public String Number;
        public String PhoneType;

        public void Initialize() {
            IsInitialized = true;
            Number = "";
            PhoneType = "";
        }
    }

    public static class _cuemail implements Serializable {
        public boolean IsInitialized;
        public String Email;
        public String EmailType;

        public void Initialize() {
            IsInitialized = true;
            Email = "";
            EmailType = "";
        }
    }

    public static class _cuevent implements Serializable {
        public boolean IsInitialized;
        public String DateString;
        public String EventType;

        public void Initialize() {
            IsInitialized = true;
            DateString = "";
            EventType = "";
        }
    }

    public String _initialize(BA ba) {
        cr = BA.applicationContext.getContentResolver();
        return "";
    }

    public boolean IsInitialized() {
        return cr != null;
    }

    // ---------------------------------------------------------------- finding contacts

    /** Every contact (only those in visible groups when visibleOnly), by name. */
    public List _findallcontacts(boolean visibleOnly) {
        return contacts(null, null, visibleOnly);
    }

    /** Contacts whose name is the name (exact) or contains it, ignoring case. */
    public List _findcontactsbyname(String name, boolean exact, boolean visibleOnly) {
        if (exact)
            return contacts(ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[] { name }, visibleOnly);
        return contacts(ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[] { "%" + name + "%" }, visibleOnly);
    }

    /** Contacts with a phone number that is the number (exact) or contains it. */
    public List _findcontactsbyphone(String number, boolean exact, boolean visibleOnly) {
        String selection = exact ? Phone.NUMBER + " = ?" : Phone.NUMBER + " LIKE ?";
        Cursor c = cr.query(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID }, selection,
                new String[] { exact ? number : "%" + number + "%" }, null);
        LinkedHashMap<Long, Boolean> ids = new LinkedHashMap<Long, Boolean>();
        if (c != null) {
            while (c.moveToNext())
                ids.put(c.getLong(0), true);
            c.close();
        }
        List found = new List();
        found.Initialize();
        for (long id : ids.keySet()) {
            List one = contacts(ContactsContract.Contacts._ID + " = ?", new String[] { String.valueOf(id) }, visibleOnly);
            if (one.getSize() > 0)
                found.Add(one.Get(0));
        }
        return found;
    }

    /** Contacts whose name or one of whose numbers matches the text, each contact once. */
    public List _searchcontacts(String text, boolean exact, boolean visibleOnly) {
        List found = _findcontactsbyname(text, exact, visibleOnly);
        List byPhone = _findcontactsbyphone(text, exact, visibleOnly);
        for (int i = 0; i < byPhone.getSize(); i++) {
            _cucontact c = (_cucontact) byPhone.Get(i);
            boolean seen = false;
            for (int j = 0; j < found.getSize() && !seen; j++)
                seen = ((_cucontact) found.Get(j)).Id == c.Id;
            if (!seen)
                found.Add(c);
        }
        return found;
    }

    private List contacts(String selection, String[] args, boolean visibleOnly) {
        if (visibleOnly) {
            String visible = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1";
            selection = selection == null ? visible : "(" + selection + ") AND " + visible;
        }
        List l = new List();
        l.Initialize();
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, selection, args,
                ContactsContract.Contacts.DISPLAY_NAME);
        if (c == null)
            return l;
        while (c.moveToNext()) {
            _cucontact cu = new _cucontact();
            cu.Initialize();
            cu.Id = c.getLong(0);
            cu.DisplayName = c.getString(1);
            l.Add(cu);
        }
        c.close();
        return l;
    }

    /** The contact's display name, or "" when there is no such contact. */
    public String _getcontactname(String id) {
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[] { ContactsContract.Contacts.DISPLAY_NAME },
                ContactsContract.Contacts._ID + " = ?", new String[] { id }, null);
        if (c == null)
            return "";
        String name = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return name == null ? "" : name;
    }

    // ---------------------------------------------------------------- a contact's data

    private Cursor data(String mimeType, long contactId, String[] columns) {
        return cr.query(ContactsContract.Data.CONTENT_URI, columns,
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[] { String.valueOf(contactId), mimeType }, null);
    }

    public List _getphones(long id) {
        List l = new List();
        l.Initialize();
        Cursor c = data(Phone.CONTENT_ITEM_TYPE, id, new String[] { Phone.NUMBER, Phone.TYPE });
        if (c == null)
            return l;
        while (c.moveToNext()) {
            _cuphone p = new _cuphone();
            p.Initialize();
            p.Number = c.getString(0);
            p.PhoneType = phoneType(c.getInt(1));
            l.Add(p);
        }
        c.close();
        return l;
    }

    public List _getemails(long id) {
        List l = new List();
        l.Initialize();
        Cursor c = data(Email.CONTENT_ITEM_TYPE, id, new String[] { Email.ADDRESS, Email.TYPE });
        if (c == null)
            return l;
        while (c.moveToNext()) {
            _cuemail e = new _cuemail();
            e.Initialize();
            e.Email = c.getString(0);
            e.EmailType = c.getInt(1) == Email.TYPE_HOME ? "home" : c.getInt(1) == Email.TYPE_WORK ? "work" : "other";
            l.Add(e);
        }
        c.close();
        return l;
    }

    /** The contact's events: the date as stored and "birthday", "anniversary" or "other". */
    public List _getcontactevents(long id) {
        List l = new List();
        l.Initialize();
        Cursor c = data(Event.CONTENT_ITEM_TYPE, id, new String[] { Event.START_DATE, Event.TYPE });
        if (c == null)
            return l;
        while (c.moveToNext()) {
            _cuevent e = new _cuevent();
            e.Initialize();
            e.DateString = c.getString(0);
            e.EventType = c.getInt(1) == Event.TYPE_BIRTHDAY ? "birthday"
                    : c.getInt(1) == Event.TYPE_ANNIVERSARY ? "anniversary" : "other";
            l.Add(e);
        }
        c.close();
        return l;
    }

    /**
     * Only home, mobile and work get their own names here; every other phone type, fax and pager
     * included, reads as "other", while ContactsUtils names more of the platform's phone types.
     */
    private static String phoneType(int type) {
        switch (type) {
            case Phone.TYPE_HOME: return "home";
            case Phone.TYPE_MOBILE: return "mobile";
            case Phone.TYPE_WORK: return "work";
            default: return "other";
        }
    }

    // ---------------------------------------------------------------- writing

    /** A new contact (a raw contact without account) with its name and, when given, a mobile number. */
    public _cucontact _createcontact(String name, String phone) {
        Uri raw = cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long rawId = Long.parseLong(raw.getLastPathSegment());
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        v.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        if (phone != null && phone.trim().length() > 0)
            insertData(rawId, Phone.CONTENT_ITEM_TYPE, phone.trim(), Phone.TYPE_MOBILE);
        _cucontact cu = new _cucontact();
        cu.Initialize();
        cu.DisplayName = name;
        Cursor c = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts.CONTACT_ID },
                ContactsContract.RawContacts._ID + " = ?", new String[] { String.valueOf(rawId) }, null);
        if (c != null) {
            if (c.moveToFirst())
                cu.Id = c.getLong(0);
            c.close();
        }
        return cu;
    }

    /** Adds a number to the contact; the type is "home", "mobile", "work" or anything else (other). */
    public String _addphone(long id, String number, String phoneType) {
        String t = phoneType.toLowerCase(BA.cul);
        int type = t.equals("home") ? Phone.TYPE_HOME : t.equals("mobile") ? Phone.TYPE_MOBILE
                : t.equals("work") ? Phone.TYPE_WORK : Phone.TYPE_OTHER;
        insertData(rawContactOf(id), Phone.CONTENT_ITEM_TYPE, number, type);
        return "";
    }

    /** Adds an event to the contact; the type is "birthday", "anniversary" or anything else (other). */
    public String _addevent(long id, String dateString, String eventType) {
        String t = eventType.toLowerCase(BA.cul);
        int type = t.equals("birthday") ? Event.TYPE_BIRTHDAY : t.equals("anniversary") ? Event.TYPE_ANNIVERSARY
                : Event.TYPE_OTHER;
        insertData(rawContactOf(id), Event.CONTENT_ITEM_TYPE, dateString, type);
        return "";
    }

    private long rawContactOf(long contactId) {
        Cursor c = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },
                ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[] { String.valueOf(contactId) }, null);
        if (c == null || !c.moveToFirst())
            throw new RuntimeException("No contact with id " + contactId);
        long raw = c.getLong(0);
        c.close();
        return raw;
    }

    /** A data row of the raw contact: data1 is the value, data2 its type. */
    private void insertData(long rawId, String mimeType, String value, int type) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        v.put(ContactsContract.Data.MIMETYPE, mimeType);
        v.put(ContactsContract.Data.DATA1, value);
        v.put(ContactsContract.Data.DATA2, type);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
    }
}
