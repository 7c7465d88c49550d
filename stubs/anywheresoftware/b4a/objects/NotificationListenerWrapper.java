// Stand-in for the B4A NotificationListener library. The app's listener service extends this
// class, so it is the NotificationListenerService that the system binds. Each notification posted
// to it starts the service with the notification in the starting intent (a bound service gets no
// start of its own, and the module's create waits for the starter); the module's Service_Start
// hands that intent to HandleIntent, which raises <event>_notificationposted(StatusBarNotificationWrapper)
// on the NotificationListener initialized with Initialize(ba, event).
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class NotificationListenerWrapper extends NotificationListenerService {
    private static final String EXTRA = "b4a_notification_posted";
    /** The listener service of this process while it is created (named in full: the base class
     *  has a member class of the same simple name). */
    private static anywheresoftware.b4a.objects.NotificationListenerWrapper running;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this)
            running = null;
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        startService(new Intent(this, getClass()).putExtra(EXTRA, sbn));
    }

    /** Receives the listener service's notifications as events of the BA it was initialized with. */
    public static class NotificationListener {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        /** Raises <event>_notificationposted when the intent carries a posted notification; returns whether it did. */
        public boolean HandleIntent(IntentWrapper intent) {
            Intent in = intent.getObjectOrNull();
            if (in == null || !in.hasExtra(EXTRA))
                return false;
            raisePosted(wrap((StatusBarNotification) in.getParcelableExtra(EXTRA)));
            return true;
        }

        /**
         * Raises <event>_notificationposted for each notification showing now (none while the
         * listener service is not running or not bound) and returns them.
         */
        public List GetActiveNotifications() {
            List l = new List();
            l.Initialize();
            StatusBarNotification[] active = null;
            if (running != null) {
                try {
                    active = running.getActiveNotifications();
                } catch (SecurityException e) {
                    BA.LogInfo("Notification listener is not bound: " + e);
                }
            }
            if (active == null)
                return l;
            for (StatusBarNotification sbn : active) {
                StatusBarNotificationWrapper w = wrap(sbn);
                l.Add(w);
                raisePosted(w);
            }
            return l;
        }

        void raisePosted(final StatusBarNotificationWrapper w) {
            Runnable raise = new Runnable() {
                public void run() {
                    ba.raiseEvent2(NotificationListener.this, true, eventName + "_notificationposted", false, w);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper())
                raise.run();
            else
                BA.handler.post(raise);
        }
    }

    private static StatusBarNotificationWrapper wrap(StatusBarNotification sbn) {
        StatusBarNotificationWrapper w = new StatusBarNotificationWrapper();
        w.setObject(sbn);
        return w;
    }

    public static class StatusBarNotificationWrapper extends AbsObjectWrapper<StatusBarNotification> {
        public int getId() {
            return getObject().getId();
        }

        public String getPackageName() {
            return getObject().getPackageName();
        }

        public NotificationWrapper getNotification() {
            NotificationWrapper n = new NotificationWrapper();
            n.setObject(getObject().getNotification());
            return n;
        }
    }
}
