// Stand-in for the B4A runtime: Notification. Initialize, set the icon (a drawable name of the
// app) and flags, SetInfoNew (title, body, the activity a tap opens), then Notify(id). Posts on
// the app's notification channel (made on first use).
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    static final String CHANNEL_ID = "app_notifications";
    private int icon;
    private boolean autoCancel;
    private boolean onGoing;
    private CharSequence title = "";
    private CharSequence body = "";
    private PendingIntent contentIntent;

    public void Initialize() {
        setObject(new Notification());
        icon = 0;
        autoCancel = false;
        onGoing = false;
        title = "";
        body = "";
        contentIntent = null;
    }

    /** Name of a drawable of the app (res/drawable); an unknown name leaves the app's icon. */
    public void setIcon(String name) {
        icon = BA.applicationContext.getResources().getIdentifier(name, "drawable",
                BA.applicationContext.getPackageName());
    }

    public void setAutoCancel(boolean value) {
        autoCancel = value;
    }

    public void setOnGoingEvent(boolean value) {
        onGoing = value;
    }

    /** activity: the class of the activity module that a tap on the notification starts. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        SetInfo2New(ba, title, body, null, activity);
    }

    /** As SetInfoNew; the tag reaches the module as the "Notification_Tag" extra. A service module is started. */
    public void SetInfo2New(BA ba, CharSequence title, CharSequence body, String tag, Object activity) {
        this.title = title;
        this.body = body;
        Class<?> cls = (Class<?>) activity;
        Context context = BA.applicationContext;
        Intent intent = new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (tag != null)
            intent.putExtra("Notification_Tag", tag);
        int request = (cls.getName() + tag).hashCode();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        contentIntent = android.app.Service.class.isAssignableFrom(cls)
                ? PendingIntent.getService(context, request, intent, flags)
                : PendingIntent.getActivity(context, request, intent, flags);
    }

    public void Notify(int id) {
        Context context = BA.applicationContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(autoCancel)
                .setOngoing(onGoing);
        if (contentIntent != null)
            builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        setObject(n);
        manager.notify(id, n);
    }

    public void Cancel(int id) {
        ((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
