// Stand-in for the B4A phone library: Contacts2, contacts read through the ContactsContract
// provider. The "other fields" flag is taken but no other fields are read (the app reads none).
package anywheresoftware.b4a.phone;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Contacts2Wrapper {
    private static final String[] CONTACT_COLUMNS = { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };

    /** The contact with this id, or null when there is none. */
    public ContactsWrapper.Contact GetById(int id, boolean includePhoneNumber, boolean includeOther) {
        List l = query(ContactsContract.Contacts._ID + " = ?", new String[] { String.valueOf(id) }, includePhoneNumber);
        return l.getSize() == 0 ? null : (ContactsWrapper.Contact) l.Get(0);
    }

    /** Contacts whose display name is the name (exact) or contains it. */
    public List FindByName(String name, boolean exact, boolean includePhoneNumber, boolean includeOther) {
        if (exact)
            return query(ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[] { name }, includePhoneNumber);
        return query(ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[] { "%" + name + "%" }, includePhoneNumber);
    }

    private static List query(String selection, String[] args, boolean includePhoneNumber) {
        ContentResolver cr = BA.applicationContext.getContentResolver();
        List l = new List();
        l.Initialize();
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMNS, selection, args, null);
        if (c == null)
            return l;
        try {
            while (c.moveToNext()) {
                int id = c.getInt(0);
                l.Add(new ContactsWrapper.Contact(id, c.getString(1), includePhoneNumber ? phoneNumber(cr, id) : ""));
            }
        } finally {
            c.close();
        }
        return l;
    }

    private static String phoneNumber(ContentResolver cr, int contactId) {
        Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.IS_PRIMARY },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { String.valueOf(contactId) }, null);
        if (c == null)
            return "";
        try {
            String first = null;
            while (c.moveToNext()) {
                if (first == null)
                    first = c.getString(0);
                if (c.getInt(1) != 0)
                    return c.getString(0);
            }
            return first == null ? "" : first;
        } finally {
            c.close();
        }
    }
}
