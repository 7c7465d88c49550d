// Stand-in for the B4A NotificationListener library. The app's listener service extends this
// class, so it is the NotificationListenerService that the system binds. Each notification posted
// to it is raised as <event>_notificationposted(StatusBarNotificationWrapper) on every
// NotificationListener that was initialized in this process (Initialize(ba, event)).
package anywheresoftware.b4a.objects;

import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class NotificationListenerWrapper extends NotificationListenerService {
    private static final ArrayList<NotificationListener> listeners = new ArrayList<NotificationListener>();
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
        for (NotificationListener l : new ArrayList<NotificationListener>(listeners))
            l.raisePosted(wrap(sbn));
    }

    /** Receives the listener service's notifications as events of the BA it was initialized with. */
    public static class NotificationListener {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            if (!listeners.contains(this))
                listeners.add(this);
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
