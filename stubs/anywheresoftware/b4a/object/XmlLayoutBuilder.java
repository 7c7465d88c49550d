// Stand-in for the B4A XmlLayoutBuilder library (not served by any registry): the app's drawable
// resources by name.
package anywheresoftware.b4a.object;

import android.content.Context;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    public Drawable GetDrawable(String name) {
        Context context = BA.applicationContext;
        int id = context.getResources().getIdentifier(name, "drawable", BA.packageName);
        if (id == 0)
            throw new RuntimeException("Drawable not found: " + name);
        return context.getDrawable(id);
    }
}
