// Stand-in for the B4A runtime: the screen's size, from GetDeviceLayoutValues.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;

public class LayoutValues {
    public final int Width;
    public final int Height;
    public final float Scale;
    private final double inches;

    public LayoutValues(DisplayMetrics dm) {
        Width = dm.widthPixels;
        Height = dm.heightPixels;
        Scale = dm.density;
        double w = dm.widthPixels / (double) dm.xdpi, h = dm.heightPixels / (double) dm.ydpi;
        inches = Math.sqrt(w * w + h * h);
    }

    public double getApproximateScreenSize() {
        return inches;
    }
}
