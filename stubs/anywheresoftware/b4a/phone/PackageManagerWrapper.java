// Stand-in for the B4A phone library: PackageManager (an installed app's icon and launch intent).
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
    public Drawable GetApplicationIcon(String packageName) throws PackageManager.NameNotFoundException {
        return BA.applicationContext.getPackageManager().getApplicationIcon(packageName);
    }

    /** The app's launch intent; the wrapper stays uninitialized when the app has none. */
    public IntentWrapper GetApplicationIntent(String packageName) {
        IntentWrapper iw = new IntentWrapper();
        Intent intent = BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
            iw.setObject(intent);
        return iw;
    }
}
