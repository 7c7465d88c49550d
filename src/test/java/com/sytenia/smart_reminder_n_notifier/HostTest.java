package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checks the build's pipeline: resources from the aapt apk, the Host, the libraries' start-up. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
  static int created, resumed, commands, destroyed;

  public static class Screen extends Activity {
    @Override protected void onCreate(Bundle b) {
      super.onCreate(b);
      TextView t = new TextView(this);
      t.setText(R.string.app_name);
      setContentView(t);
      created++;
    }
    @Override protected void onResume() { super.onResume(); resumed++; }
  }

  public static class Worker extends Service {
    @Override public void onCreate() { created++; }
    @Override public int onStartCommand(Intent i, int f, int id) {
      commands++;
      if (i.getBooleanExtra("stop", false)) stopSelf();
      if (i.getBooleanExtra("open", false)) startActivity(new Intent(this, Screen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      return START_NOT_STICKY;
    }
    @Override public void onDestroy() { destroyed++; }
    @Override public IBinder onBind(Intent i) { return null; }
  }

  @Test
  public void hostStartsActivitiesServicesAndFiresAlarms() {
    created = resumed = commands = destroyed = 0;
    Screen a = Host.start(Screen.class, null);
    assertSame(a, Host.current());
    assertEquals("Smart Reminder n Notifier", a.getString(R.string.app_name));
    a.startService(new Intent(a, Worker.class));
    a.startService(new Intent(a, Worker.class));
    Host.run();
    assertNotNull(Host.service(Worker.class));
    assertEquals(2, created); // the activity and the service once
    assertEquals(2, commands);
    a.startService(new Intent(a, Worker.class).putExtra("stop", true));
    Host.run();
    assertEquals(1, destroyed);
    assertNull(Host.service(Worker.class));

    Context app = Host.app();
    app.registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent i) {
        c.startService(new Intent(c, Worker.class).putExtra("open", true));
      }
    }, new IntentFilter("host.test.ALARM"), Context.RECEIVER_EXPORTED);
    PendingIntent pi = PendingIntent.getBroadcast(app, 1, new Intent("host.test.ALARM"), PendingIntent.FLAG_IMMUTABLE);
    ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
        .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000, pi);
    assertEquals(0, Host.fireDueAlarms());
    assertEquals(1, Host.fireAlarmsWithin(120_000));
    assertNotSame(a, Host.current()); // the service opened a second Screen
    Host.current().finish();
    Host.run();
    assertSame(a, Host.current());
    assertEquals(3, resumed);
    Host.reset();
    assertNull(Host.current());
  }

  @Test
  public void facebookCoreStartsFromTheManifest() {
    Context c = Host.app();
    FacebookSdk.sdkInitialize(c);
    AppEventsLogger.newLogger(c).logEvent("host_test");
    Host.run();
    assertTrue(FacebookSdk.isInitialized());
    assertEquals(c.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
  }
}
