package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.*;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test
  public void activityFromResourceApk() {
    SmokeActivity a = Host.start(SmokeActivity.class, null);
    assertSame(a, Host.current());
    assertEquals("Smart Reminder n Notifier", ((TextView) a.findViewById(R.id.label)).getText().toString());
    assertEquals("Toolbar title", a.getSupportActionBar().getTitle().toString());
    System.out.println("now=" + System.currentTimeMillis() + " elapsed=" + android.os.SystemClock.elapsedRealtime());
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
    System.out.println("now=" + System.currentTimeMillis() + " elapsed=" + android.os.SystemClock.elapsedRealtime() + " sc=" + android.os.SystemClock.currentThreadTimeMillis());
  }

  @Test
  public void servicesActivitiesAlarms() {
    SmokeService.created = SmokeService.commands = SmokeService.destroyed = 0;
    SmokeActivity.created = SmokeActivity.resumed = 0;
    SmokeActivity a = Host.start(SmokeActivity.class, new Intent().putExtra("service", true));
    assertEquals(1, SmokeService.created);
    assertEquals(1, SmokeService.commands);
    assertNotNull(Host.service(SmokeService.class));
    a.startService(new Intent(a, SmokeService.class));
    Host.run();
    assertEquals(1, SmokeService.created);
    assertEquals(2, SmokeService.commands);
    a.startService(new Intent(a, SmokeService.class).putExtra("stop", true));
    Host.run();
    assertEquals(1, SmokeService.destroyed);
    assertNull(Host.service(SmokeService.class));

    AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
    PendingIntent pi = PendingIntent.getBroadcast(a, 1, new Intent(a, SmokeReceiver.class), PendingIntent.FLAG_IMMUTABLE);
    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000, pi);
    assertEquals(0, Host.fireDueAlarms());
    assertEquals(1, Host.fireAlarmsWithin(120_000));
    assertEquals(2, SmokeService.created);
    assertEquals(2, SmokeActivity.created);
    assertNotSame(a, Host.current());
    Host.current().finish();
    Host.run();
    assertSame(a, Host.current());
    assertEquals(3, SmokeActivity.resumed);
    Host.reset();
    assertNull(Host.current());
  }

  @Test
  public void loopbackDirect() throws Exception {
    System.out.println("nonProxy=" + System.getProperty("http.nonProxyHosts"));
    com.sun.net.httpserver.HttpServer srv = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
    srv.createContext("/", x -> { byte[] b = "ok".getBytes(); x.sendResponseHeaders(200, b.length); x.getResponseBody().write(b); x.close(); });
    srv.start();
    for (String h : new String[] {"127.0.0.1", "localhost"}) {
      java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + h + ":" + srv.getAddress().getPort() + "/").openConnection();
      assertEquals(200, c.getResponseCode());
    }
    srv.stop(0);
  }

  @Test
  public void facebook() {
    Context c = Host.app();
    FacebookSdk.sdkInitialize(c);
    AppEventsLogger.newLogger(c).logEvent("smoke");
    Host.run();
    try { Thread.sleep(3000); } catch (InterruptedException e) { }
    org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
    Host.run();
    try { Thread.sleep(20000); } catch (InterruptedException e) { }
    org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
    assertTrue(FacebookSdk.isInitialized());
  }
}
