/*
 * Tests notificationservice, the listener that logs other apps' notifications into the
 * notifications table, and checker, which the listener starts to look for dates in the text.
 * listen installs a package with a bitmap icon so the icon can be saved, starts the service and
 * returns the instance Host created. post builds a notification, hands it straight to
 * onNotificationPosted and drains queued work. logged reads rows back in id order, and shown finds
 * this app's own posted notifications by title through the NotificationManager shadow.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N1 (notificationservice logs other apps' notifications) and R3 (checker offers dates as reminders). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsServiceTest {
  private static final String CHAT = "com.example.chat";

  /** A fresh process whose notification listener the system has bound (Host creates it). */
  private static notificationservice listen() {
    Application app = Host.app();
    // The PackageInfo needs an applicationInfo so that the package manager can resolve the package
    // and return the icon set below.
    PackageInfo info = new PackageInfo();
    info.packageName = CHAT;
    info.applicationInfo = new android.content.pm.ApplicationInfo();
    info.applicationInfo.packageName = CHAT;
    shadowOf(app.getPackageManager()).installPackage(info);
    shadowOf(app.getPackageManager()).setApplicationIcon(CHAT,
        new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    app.startService(new Intent(app, notificationservice.class));
    Host.run();
    return Host.service(notificationservice.class);
  }

  /** Another app posts a notification; the listener gets it and the app runs. */
  private static void post(notificationservice svc, String pkg, int id, String title, String text) {
    Notification n = new Notification.Builder(Host.app(), "c").setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle(title).setContentText(text).build();
    // The StatusBarNotification is built by hand with this process's user handle and the current
    // time as its post time.
    svc.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, Process.myUserHandle(),
        System.currentTimeMillis()));
    Host.run();
  }

  private static List<String> logged() {
    List<String> rows = new ArrayList<>();
    Cursor c = starter._database.ExecQuery("SELECT title, info, package_name FROM notifications ORDER BY id");
    while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
    c.close();
    return rows;
  }

  /** The notification of this app whose title is the given one, or null. */
  private static Notification shown(String title) {
    NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification n : shadowOf(nm).getAllNotifications())
      if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
    return null;
  }

  @Test
  public void anotherAppsNotificationIsLoggedWithItsIcon() throws Exception {
    notificationservice svc = listen();
    post(svc, CHAT, 5, "Anna", "See you at the station");
    assertEquals(List.of("Anna|See you at the station|" + CHAT), logged());
    // A non-empty PNG at files/packages/<pkg>.png shows the icon was drawn and saved.
    assertTrue(new File(Host.app().getFilesDir(), "packages/" + CHAT + ".png").length() > 0);
    // A logged notification also starts checker, so its service instance exists.
    assertNotNull("the detector ran", Host.service(checker.class));
  }

  @Test
  public void anIconThatCannotBeDrawnLeavesNoEmptyIconFile() throws Exception {
    notificationservice svc = listen();
    // a plain color icon has no size, so it cannot be drawn to a bitmap
    shadowOf(Host.app().getPackageManager()).setApplicationIcon(CHAT, new android.graphics.drawable.ColorDrawable(0xff00ff00));
    post(svc, CHAT, 5, "Anna", "See you at the station");
    assertEquals(List.of("Anna|See you at the station|" + CHAT), logged());
    // The row is logged even though the icon could not be drawn, and the failed attempt leaves no
    // file behind.
    assertFalse(new File(Host.app().getFilesDir(), "packages/" + CHAT + ".png").exists());
  }

  @Test
  public void aNotificationInAnotherLanguageIsTranslatedAndReposted() throws Exception {
    notificationservice svc = listen();
    starter._keyvaluestore._put("translation", true);
    // the user's language is English (Robolectric's locale): the German text goes to the translation service
    String german = "Ich komme später nach Hause";
    post(svc, CHAT, 1, "Anna", german);
    // German text is detected as "de", which differs from the English locale, so it goes to
    // translation.
    assertEquals("de", galaxy._detectlanguage(null, german));
    assertEquals(german, galaxy._get_translated_text(null, german));
    // the service stand-in gives back the text it gets: the repost carries it
    assertEquals(german, String.valueOf(shown("* Anna").extras.getCharSequence(Notification.EXTRA_TEXT)));
    // an English one is not sent to the service
    post(svc, CHAT, 2, "Bob", "See you at the station");
    // Text already in the user's language gives an empty translation.
    assertEquals("", galaxy._get_translated_text(null, "See you at the station"));
  }

  @Test
  public void ignoredPackagesAndTextsAreNotLogged() throws Exception {
    notificationservice svc = listen();
    // Four posts: the app store's update notice, this app's own "* " repost and a
    // foreground-service notice are all skipped; the same package's other notification is logged.
    post(svc, "com.android.vending", 1, "Updating apps", "3 apps");
    post(svc, "com.sytenia.smart_reminder_n_notifier", 2, "* Anna", "own repost");
    post(svc, "com.xiaomi.joyose", 3, "Joyose foreground service", "running");
    post(svc, "com.xiaomi.joyose", 4, "Game turbo", "Turbo is on");
    assertEquals(List.of("Game turbo|Turbo is on|com.xiaomi.joyose"), logged());
  }

  @Test
  public void withoutPurchaseOnlyTenADayAreLogged() throws Exception {
    notificationservice svc = listen();
    // Eleven posts log only ten rows, and the tenth post is the last one kept.
    for (int i = 1; i <= 11; i++) post(svc, CHAT, i, "Message " + i, "text " + i);
    assertEquals(10, logged().size());
    assertEquals("Message 10|text 10|" + CHAT, logged().get(9));
    // With the purchase key set, the twelfth post is logged and lands at index 10.
    starter._keyvaluestore._put("Logged_notifications_purchased", 1);
    post(svc, CHAT, 12, "Message 12", "text 12");
    assertEquals("Message 12|text 12|" + CHAT, logged().get(10));
  }

  @Test
  public void aDateAndTimeStillToComeAreOfferedAsAReminder() throws Exception {
    notificationservice svc = listen();
    // A time with no date and a date already past raise no offer; only a future date does.
    post(svc, CHAT, 1, "Bob", "Lunch is at 12:30 today");
    post(svc, CHAT, 2, "Bob", "The exam was on 12/05/2001 at 10:30");
    assertNull(shown("Add as Reminder?"));
    post(svc, CHAT, 3, "Clinic", "Your appointment: 14/03/2099, 9:15 am.");
    Notification offer = shown("Add as Reminder?");
    assertNotNull(offer);
    // The offer text is day-month-year joined by dashes, then the hour padded to two digits, then
    // " - " and the title: 14/03/2099 and 9:15 am become "14-03-2099 09:15 - Clinic".
    assertEquals("14-03-2099 09:15 - Clinic", String.valueOf(offer.extras.getCharSequence(Notification.EXTRA_TEXT)));
    // a tap opens add_reminder filled with the notification's title and text
    offer.contentIntent.send();
    // Sending the offer's content intent opens add_reminder filled with the title and text.
    Host.run();
    add_reminder screen = Host.newest(add_reminder.class);
    assertEquals("Clinic", screen._edttitle.getText());
    assertEquals("Your appointment: 14/03/2099, 9:15 am.", screen._edtmsg.getText());
  }
}
