// Plain stand-in for Android's SMS provider (Telephony, authority sms) for runs under Robolectric,
// which has none: an in-memory SQLite table of messages (address, body, date, type, read,
// thread_id), served as content://sms/inbox, /sent and /draft (type 1, 2, 3) and content://sms
// (all). A test or a run registers it and puts its inbox messages in with insert:
//   Robolectric.setupContentProvider(SmsProvider.class, "sms")
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class SmsProvider extends ContentProvider {
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URIS.addURI("sms", null, 0);
        URIS.addURI("sms", "inbox", 1);
        URIS.addURI("sms", "sent", 2);
        URIS.addURI("sms", "draft", 3);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " body TEXT, date INTEGER, type INTEGER, read INTEGER DEFAULT 0)");
        return true;
    }

    /** The box of the uri (1 inbox, 2 sent, 3 draft), or 0 for all messages. */
    private static int box(Uri uri) {
        int box = URIS.match(uri);
        if (box < 0)
            throw new IllegalArgumentException("Not served: " + uri);
        return box;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("sms");
        int box = box(uri);
        if (box > 0)
            qb.appendWhere("type = " + box);
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        int box = box(uri);
        if (box > 0)
            v.put("type", box);
        if (!v.containsKey("date"))
            v.put("date", System.currentTimeMillis());
        return ContentUris.withAppendedId(uri, db.insert("sms", null, v));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app deletes no messages: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no messages: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
