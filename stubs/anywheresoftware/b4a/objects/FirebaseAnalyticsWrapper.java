// Plain stand-in for the Firebase analytics library: it only answers the app's Play-services
// check. This machine has no Play services, so the answer is false (no ads, no analytics) unless
// a test says that they are there.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
    public static boolean playServices;

    public boolean getIsGooglePlayServicesAvailable() {
        return playServices;
    }
}
