// Stand-in for the B4A Accessibility library (not served by any registry): the user's font scale.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
    /** The instance the app reaches as Accessibility.Accessibility2. */
    public static final Accessibility Accessibility2 = new Accessibility();

    /** The font scale the user chose in the system settings (1 is normal). */
    public float GetUserFontScale() {
        return BA.applicationContext.getResources().getConfiguration().fontScale;
    }
}
