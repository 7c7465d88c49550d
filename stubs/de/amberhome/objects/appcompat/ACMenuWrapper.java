// Stand-in for the AppCompat library's ACMenu: a menu (a toolbar's or an activity's) to fill.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    /** Adds an item with the given id, order, title and icon (the icon may be null). */
    public ACMenuItemWrapper Add2(int itemId, int order, CharSequence title, Drawable icon) {
        MenuItem mi = getObject().add(Menu.NONE, itemId, order, title);
        if (icon != null)
            mi.setIcon(icon);
        ACMenuItemWrapper w = new ACMenuItemWrapper();
        w.setObject(mi);
        return w;
    }

    public void Clear() {
        getObject().clear();
    }
}
