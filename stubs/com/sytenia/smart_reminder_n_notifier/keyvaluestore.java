// Stand-in for the B4X KeyValueStore class (compiled into the app's package in the original):
// a persistent store of values by key in an SQLite file. Values are kept as serialized Java
// objects (lists and maps by their backing collections); bitmaps as PNG.
package com.sytenia.smart_reminder_n_notifier;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

public class keyvaluestore {
    private SQL sql;

    public String _initialize(anywheresoftware.b4a.BA ba, String dir, String fileName) {
        sql = new SQL();
        sql.Initialize(dir, fileName, true);
        sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
        return "";
    }

    public boolean IsInitialized() {
        return sql != null && sql.IsInitialized();
    }

    /**
     * Values are written with Java serialization here, while B4X's KeyValueStore writes them with
     * B4XSerializator, so a store file written by one cannot be read by the other.
     */
    private static byte[] serialize(Object value) throws java.io.IOException {
        if (value instanceof ObjectWrapper)
            value = ((ObjectWrapper<?>) value).getObjectOrNull();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return bytes.toByteArray();
    }

    private byte[] raw(String key) {
        Cursor c = sql.ExecQuery2("SELECT value FROM main WHERE key = ?", new String[] { key });
        try {
            return c.moveToFirst() ? c.getBlob(0) : null;
        } finally {
            c.close();
        }
    }

    private void putRaw(String key, byte[] value) {
        List args = new List();
        args.Initialize();
        args.Add(key);
        args.Add(value);
        sql.ExecNonQuery2("INSERT OR REPLACE INTO main VALUES(?, ?)", args);
    }

    public String _put(String key, Object value) throws Exception {
        putRaw(key, serialize(value));
        return "";
    }

    public Object _get(String key) throws Exception {
        byte[] b = raw(key);
        if (b == null)
            return null;
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public Object _getdefault(String key, Object defaultValue) throws Exception {
        return _containskey(key) ? _get(key) : defaultValue;
    }

    public boolean _containskey(String key) {
        return raw(key) != null;
    }

    public String _putbitmap(String key, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        putRaw(key, bytes.toByteArray());
        return "";
    }

    public CanvasWrapper.BitmapWrapper _getbitmap(String key) {
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        byte[] b = raw(key);
        if (b != null)
            w.setObject(BitmapFactory.decodeByteArray(b, 0, b.length));
        return w;
    }
}
