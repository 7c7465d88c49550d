// Stand-in for the B4A runtime: Typeface. The icon fonts of the original runtime are not shipped
// here; FONTAWESOME and MATERIALICONS are the default typeface, and LoadFromAssets loads a font
// file of the app's assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

/**
 * B4A's Typeface also has SERIF, SANS_SERIF, MONOSPACE and CreateNew; this one does not.
 */
public class TypefaceWrapper {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;

    public static Typeface getFONTAWESOME() {
        return Typeface.DEFAULT;
    }

    public static Typeface getMATERIALICONS() {
        return Typeface.DEFAULT;
    }

    public static Typeface LoadFromAssets(String fileName) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
    }
}
