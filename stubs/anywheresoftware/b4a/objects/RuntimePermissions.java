// Stand-in for the B4A runtime: RuntimePermissions. The answer comes back as the event
// activity_permissionresult(permission, result): at once (posted) when the permission is held,
// else from the asking activity's onRequestPermissionsResult.
package anywheresoftware.b4a.objects;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String PERMISSION_WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;

    public boolean Check(String permission) {
        return ContextCompat.checkSelfPermission(BA.applicationContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            raiseResult(ba, permission, true);
            return;
        }
        BA activityBA = ba.activityBA();
        if (activityBA == null || activityBA.activity == null) {
            BA.LogInfo("No activity to ask for permission: " + permission);
            raiseResult(ba, permission, false);
            return;
        }
        ActivityCompat.requestPermissions(activityBA.activity, new String[] { permission }, 1);
    }

    private static void raiseResult(BA ba, String permission, boolean result) {
        ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                new Object[] { permission, result });
    }
}
