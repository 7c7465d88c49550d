// Stand-in for the B4A runtime: keeps the open dialogs, so that an activity's pause closes them.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    public static void register(Dialog d) {
        open.add(d);
    }

    public static void dismiss(boolean onlyAsync) {
        isDismissing = true;
        for (Dialog d : open)
            if (d.isShowing())
                d.dismiss();
        open.clear();
        isDismissing = false;
    }
}
