// Plain stand-in for the Firebase analytics library: it only answers the app's Play-services
// check, and this machine has no Play services, so the answer is always false (no ads, no
// analytics).
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
    public boolean getIsGooglePlayServicesAvailable() {
        return false;
    }
}
