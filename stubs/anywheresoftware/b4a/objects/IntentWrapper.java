// Stand-in for the B4A runtime: Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public static final String ACTION_VIEW = Intent.ACTION_VIEW;
    public static final String ACTION_SEND = Intent.ACTION_SEND;
    public static final String ACTION_MAIN = Intent.ACTION_MAIN;

    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    /** "package/.Class" or "package/full.Class.Name", as B4A writes a component. */
    public void SetComponent(String component) {
        int slash = component.indexOf('/');
        String pkg = component.substring(0, slash), cls = component.substring(slash + 1);
        getObject().setClassName(pkg, cls.startsWith(".") ? pkg + cls : cls);
    }

    public String getAction() {
        String a = getObject().getAction();
        return a == null ? "" : a;
    }

    public int getFlags() {
        return getObject().getFlags();
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    public Object GetExtra(String name) {
        Bundle b = getObject().getExtras();
        return b == null ? null : b.get(name);
    }

    public String ExtrasToString() {
        Bundle b = getObject().getExtras();
        if (b == null)
            return "no extras";
        // reading the size unparcels a received bundle, so that toString lists its extras
        b.size();
        return b.toString();
    }
}
