// Plain stand-in for the ad service's banner view (AdView): the ad service is not rebuilt, so its
// view is an empty View that loads and shows no ad and raises no event.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

    /** Makes the (empty) banner view; the unit id and size are not used. */
    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new View(ba.context));
    }

    public void LoadAd() {
    }

    public void Pause() {
    }

    public void Resume() {
    }
}
