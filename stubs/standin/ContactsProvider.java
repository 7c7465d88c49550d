// Plain stand-in for Android's contacts provider (ContactsContract, authority com.android.contacts)
// for runs under Robolectric, which has none: an in-memory SQLite database of raw contacts, their
// data rows (name, phones, events, group memberships...) and groups, served in the ContactsContract
// form the app queries. A test or a run registers it:
//   Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY)
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, RAW_CONTACTS = 2, DATA = 3, PHONES = 4, GROUPS = 5, GROUPS_SUMMARY = 6,
            PHONE_LOOKUP = 7;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String a = ContactsContract.AUTHORITY;
        URIS.addURI(a, "contacts", CONTACTS);
        URIS.addURI(a, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(a, "data", DATA);
        URIS.addURI(a, "data/phones", PHONES);
        URIS.addURI(a, "groups", GROUPS);
        URIS.addURI(a, "groups_summary", GROUPS_SUMMARY);
        URIS.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
    }

    private static final String NAME = "'" + StructuredName.CONTENT_ITEM_TYPE + "'";
    private static final String PHONE = "'" + Phone.CONTENT_ITEM_TYPE + "'";
    private static final String MEMBER = "'" + GroupMembership.CONTENT_ITEM_TYPE + "'";
    /** Members of group g (data1 of a membership row is the group's _id). */
    private static final String MEMBERS = "FROM data m JOIN raw_contacts r ON r._id = m.raw_contact_id"
            + " JOIN contacts c ON c._id = r.contact_id WHERE m.mimetype = " + MEMBER + " AND m.data1 = g._id";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
                + " is_primary INTEGER DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT)");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, system_id TEXT,"
                + " group_visible INTEGER DEFAULT 1, data_set TEXT, deleted INTEGER DEFAULT 0, account_name TEXT, account_type TEXT)");
        // a contact joins its raw contacts; its name is the first name row, and it has a phone when any row is one
        db.execSQL("CREATE VIEW contacts AS SELECT r.contact_id AS _id,"
                + " (SELECT n.data1 FROM data n JOIN raw_contacts nr ON nr._id = n.raw_contact_id"
                + " WHERE nr.contact_id = r.contact_id AND n.mimetype = " + NAME + " LIMIT 1) AS display_name,"
                + " EXISTS (SELECT 1 FROM data p JOIN raw_contacts pr ON pr._id = p.raw_contact_id"
                + " WHERE pr.contact_id = r.contact_id AND p.mimetype = " + PHONE + ") AS has_phone_number,"
                + " 1 AS in_visible_group FROM raw_contacts r WHERE r.deleted = 0 GROUP BY r.contact_id");
        db.execSQL("CREATE VIEW data_view AS SELECT d._id, d.raw_contact_id, r.contact_id, d.mimetype, d.is_primary,"
                + " d.data1, d.data2, d.data3, c.display_name, c.has_phone_number, c.in_visible_group"
                + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id JOIN contacts c ON c._id = r.contact_id");
        db.execSQL("CREATE VIEW groups_summary AS SELECT g.*, (SELECT COUNT(DISTINCT c._id) " + MEMBERS + ") AS summ_count,"
                + " (SELECT COUNT(DISTINCT c._id) " + MEMBERS + " AND c.has_phone_number = 1) AS summ_phones FROM groups g");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (URIS.match(uri)) {
            case CONTACTS: qb.setTables("contacts"); break;
            case RAW_CONTACTS: qb.setTables("raw_contacts"); break;
            case DATA: qb.setTables("data_view"); break;
            case PHONES:
                qb.setTables("data_view");
                qb.appendWhere("mimetype = " + PHONE);
                break;
            case GROUPS: qb.setTables("groups"); break;
            case GROUPS_SUMMARY: qb.setTables("groups_summary"); break;
            case PHONE_LOOKUP:
                // the contacts with a phone that is the number (phone_lookup/<number>), spaces, dashes,
                // brackets and + left out of the comparison
                qb.setTables("(SELECT contact_id AS _id, display_name, data1 AS number FROM data_view WHERE mimetype = "
                        + PHONE + ")");
                qb.appendWhere("replace(replace(replace(replace(replace(number, ' ', ''), '-', ''), '(', ''), ')', ''), '+', '') = ");
                qb.appendWhereEscapeString(uri.getLastPathSegment().replaceAll("[ ()+-]", ""));
                break;
            default: throw new IllegalArgumentException("Not served: " + uri);
        }
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                // a new raw contact is a contact of its own unless it names one
                // (an empty insert, as contactsutils makes, would store deleted as NULL)
                values = new ContentValues(values);
                if (!values.containsKey("deleted"))
                    values.put("deleted", 0);
                id = db.insert("raw_contacts", null, values);
                db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ? AND contact_id IS NULL", new Object[] { id });
                break;
            case DATA: id = db.insert("data", null, values); break;
            case GROUPS: id = db.insert("groups", null, values); break;
            default: throw new IllegalArgumentException("Not served: " + uri);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                String where = selection == null ? "" : " WHERE " + selection;
                db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts" + where + ")",
                        selectionArgs == null ? new Object[0] : selectionArgs);
                return db.delete("raw_contacts", selection, selectionArgs);
            case DATA: return db.delete("data", selection, selectionArgs);
            case GROUPS: return db.delete("groups", selection, selectionArgs);
            default: throw new IllegalArgumentException("Not served: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no contacts rows: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
