// Stand-in for the AppCompat library's ACToolbarLight: an androidx Toolbar from a layout, whose
// menu items raise <event>_menuitemclick and whose navigation icon raises activity_actionbarhomeclick.
package de.amberhome.objects.appcompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    private static final int THEME_DARK = 1;

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public void setNavigationIconDrawable(Drawable icon) {
        getObject().setNavigationIcon(icon);
    }

    /** 1 = dark, 2 = light: the theme of the overflow popup. */
    public void setPopupTheme(int theme) {
        getObject().setPopupTheme(theme == THEME_DARK ? androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark
                : androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light);
    }

    public ACMenuWrapper getMenu() {
        return new ACMenuWrapper(getObject().getMenu());
    }

    /** Adds a view to the toolbar's row, after its title, with the given size and gravity. */
    public void AddView(View view, int width, int height, int gravity) {
        getObject().addView(view, new Toolbar.LayoutParams(width, height, gravity));
    }

    public BA.IterableList GetAllViewsRecursive() {
        List all = new List();
        all.Initialize();
        addChildren(getObject(), all);
        return all;
    }

    private static void addChildren(ViewGroup group, List out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            out.Add(v);
            if (v instanceof ViewGroup)
                addChildren((ViewGroup) v, out);
        }
    }

    /**
     * Wires the menu item clicks (<event>_menuitemclick with the item) and the navigation icon
     * (activity_actionbarhomeclick), then lets the activity fill the menu through its
     * _onCreateOptionsMenu(Menu) once the current sub (Activity_Create) is over.
     */
    public void InitMenuListener() {
        final Toolbar toolbar = getObject();
        final BA ba = this.ba;
        final String event = eventName + "_menuitemclick";
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                ACMenuItemWrapper w = new ACMenuItemWrapper();
                w.setObject(item);
                ba.raiseEvent(toolbar, event, w);
                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ba.raiseEvent(toolbar, "activity_actionbarhomeclick");
            }
        });
        final Activity activity = ba.activity;
        if (activity == null)
            return;
        final Method fill;
        try {
            fill = activity.getClass().getMethod("_onCreateOptionsMenu", Menu.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    fill.invoke(activity, toolbar.getMenu());
                } catch (Exception e) {
                    throw BA.toRuntime(e);
                }
            }
        });
    }
}
