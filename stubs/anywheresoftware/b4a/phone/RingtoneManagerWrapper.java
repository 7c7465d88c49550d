// Stand-in for the B4A phone library: RingtoneManager, here only the default tone of a type.
package anywheresoftware.b4a.phone;

import android.media.RingtoneManager;

public class RingtoneManagerWrapper {
    public static final int TYPE_ALARM = RingtoneManager.TYPE_ALARM;

    /** The uri (as text) of the system's default tone of this type. */
    public String GetDefault(int type) {
        return RingtoneManager.getDefaultUri(type).toString();
    }
}
