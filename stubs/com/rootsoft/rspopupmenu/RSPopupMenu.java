// Stand-in for the B4A library RSPopupMenu (not served by any registry): an android PopupMenu on an
// anchor view; a tap on an item raises <event>_menuitemclick(itemId).
package com.rootsoft.rspopupmenu;

import android.view.MenuItem;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(final BA ba, String eventName, ConcreteViewWrapper anchor) {
        final PopupMenu menu = new PopupMenu(ba.context, anchor.getObject());
        final String event = eventName.toLowerCase(BA.cul) + "_menuitemclick";
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Object handled = ba.raiseEvent(menu, event, item.getItemId());
                return !(handled instanceof Boolean) || (Boolean) handled;
            }
        });
        setObject(menu);
    }

    public void AddMenuItem(int itemId, int order, CharSequence title) {
        getObject().getMenu().add(0, itemId, order, title);
    }

    public void Show() {
        getObject().show();
    }
}
