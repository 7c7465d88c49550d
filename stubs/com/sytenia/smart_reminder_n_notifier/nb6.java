// Stand-in for the B4X NB6 notification builder class (compiled into the app's package in the
// original): builds a notification on a channel of its own, with bitmap icons, big-text style and
// the screen (or intent) a tap opens; Build returns it ready for Notify(id).
package com.sytenia.smart_reminder_n_notifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class nb6 {
    private static int requests;
    private Context context;
    private Notification.Builder builder;

    /** importance: "MIN", "LOW", "DEFAULT" or "HIGH". */
    public nb6 _initialize(BA ba, String channelId, String channelName, String importance) {
        context = BA.applicationContext;
        if (Build.VERSION.SDK_INT >= 26) {
            int level = importance.equals("HIGH") ? NotificationManager.IMPORTANCE_HIGH
                    : importance.equals("LOW") ? NotificationManager.IMPORTANCE_LOW
                    : importance.equals("MIN") ? NotificationManager.IMPORTANCE_MIN
                    : NotificationManager.IMPORTANCE_DEFAULT;
            manager().createNotificationChannel(new NotificationChannel(channelId, channelName, level));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon);
        return this;
    }

    public nb6 _autocancel(boolean value) {
        builder.setAutoCancel(value);
        return this;
    }

    public nb6 _smallicon(CanvasWrapper.BitmapWrapper bmp) {
        if (Build.VERSION.SDK_INT >= 23)
            builder.setSmallIcon(Icon.createWithBitmap(bmp.getObject()));
        return this;
    }

    public nb6 _largeicon(CanvasWrapper.BitmapWrapper bmp) {
        builder.setLargeIcon(bmp.getObject());
        return this;
    }

    public nb6 _group(String group) {
        builder.setGroup(group);
        return this;
    }

    public void _showwhen(long time) {
        builder.setWhen(time).setShowWhen(true);
    }

    public void _bigtextstyle(String title, String summary, String bigText) {
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(title).setSummaryText(summary)
                .bigText(bigText));
    }

    /**
     * target: an activity module's class or an Intent; a tap starts it with the tag as the
     * "Notification_Tag" extra.
     */
    public NotificationWrapper _build(String title, String content, String tag, Object target) {
        Intent intent = target instanceof Intent ? new Intent((Intent) target) : new Intent(context, (Class<?>) target);
        intent.putExtra("Notification_Tag", tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        builder.setContentTitle(title).setContentText(content).setContentIntent(PendingIntent.getActivity(context,
                ++requests, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationWrapper n = new NotificationWrapper() {
            @Override
            public void Notify(int id) {
                manager().notify(id, getObject());
            }
        };
        n.setObject(builder.build());
        return n;
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
