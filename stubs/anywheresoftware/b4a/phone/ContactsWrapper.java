// Stand-in for the B4A phone library: ContactsWrapper, here only the holder of Contact (a contact
// read from the ContactsContract provider by Contacts2Wrapper).
package anywheresoftware.b4a.phone;

import android.database.Cursor;
import android.provider.ContactsContract;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class ContactsWrapper {
    public static class Contact {
        public String DisplayName = "";
        public int Id;
        /** The primary (else the first) phone number, when it was asked for; else "". */
        public String PhoneNumber = "";

        public Contact() {
        }

        Contact(int id, String displayName, String phoneNumber) {
            Id = id;
            DisplayName = displayName == null ? "" : displayName;
            PhoneNumber = phoneNumber;
        }

        /** The contact's phone numbers (keys) with their ContactsContract phone types (values). */
        public Map GetPhones() {
            Map m = new Map();
            m.Initialize();
            Cursor c = BA.applicationContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE },
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { String.valueOf(Id) }, null);
            if (c == null)
                return m;
            try {
                while (c.moveToNext())
                    m.Put(c.getString(0), c.getInt(1));
            } finally {
                c.close();
            }
            return m;
        }
    }
}
