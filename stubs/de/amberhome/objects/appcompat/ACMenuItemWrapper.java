// Stand-in for the AppCompat library's ACMenuItem: one item of a toolbar menu.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public static final int SHOW_AS_ACTION_NEVER = MenuItem.SHOW_AS_ACTION_NEVER;
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public int getId() {
        return getObject().getItemId();
    }

    public void setShowAsAction(int action) {
        getObject().setShowAsAction(action);
    }
}
