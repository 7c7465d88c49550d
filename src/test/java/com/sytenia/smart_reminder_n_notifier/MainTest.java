/*
 * Drives the app's launch activity main under Robolectric through the Host helper, which creates
 * the Application, starts activities and drains queued work with Host.run. Each test begins with
 * Host.app(), then checks one part of startup: the tables the first start creates, the handoff to
 * welcome, the toolbar, a denied permission request, the back path from welcome, the screen each
 * list row opens, and the install time kept across a restart. Calls made through CallSubDelayed2
 * run only when Host.run drains the queue, so each action is followed by Host.run before its
 * result is checked.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import anywheresoftware.b4a.keywords.Common;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
  @Test
  public void firstRunOpensTheDatabaseAndHandsOnToWelcome() {
    Host.app();
    Host.start(main.class, null);
    Set<String> tables = new HashSet<>();
    // Reads every table name from sqlite_master into a set, so each expected table is checked by
    // name and a failing assertTrue reports the missing name t.
    Cursor c = starter._database.ExecQuery("SELECT name FROM sqlite_master WHERE type='table'");
    while (c.moveToNext()) tables.add(c.getString(0));
    c.close();
    for (String t : new String[] {"notifications", "groups", "queue_messages", "messages", "birthdays", "sch_sms"})
      assertTrue(t, tables.contains(t));
    // A first start ends on welcome rather than main, so main hands control on by itself.
    assertTrue(Host.current() instanceof welcome);
  }

  @Test
  public void mainShowsTheUserAndAsksForOnePermission() throws Exception {
    Host.app();
    Device.firstRun();
    main m = (main) Host.current();
    assertEquals("Smart Messenger with Self Reminders", m._toolbar.getObject().getTitle());
    assertTrue(m._spacenavigationview1.getObject().isShown());
    // The sub is called by name as a delayed call, so it runs only after Host.run; the assertion
    // below shows that "contacts_read" becomes a READ_CONTACTS request.
    Common.CallSubDelayed2(starter.processBA, main.getObject(), "request_for_single_permission", "contacts_read");
    Host.run();
    assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
    // Feeding back a denial with request code 1 drives the result path; the toast is checked after
    // a second Host.run because the reply is handled through the queue as well.
    m.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS},
        new int[] {PackageManager.PERMISSION_DENIED});
    Host.run();
    assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backOnWelcomeLandsOnMain() {
    Host.app();
    Host.start(main.class, null);
    welcome w = (welcome) Host.current();
    // Back on welcome must finish it and bring main to the front; Host.newest returning null shows
    // that no welcome instance is still alive.
    w.onBackPressed();
    Host.run();
    assertTrue(Host.current() instanceof main);
    assertTrue(w.isDestroyed());
    assertEquals(null, Host.newest(welcome.class));
  }

  @Test
  public void eachRowOfTheListOpensItsScreen_theCentreButtonOpensCompose() {
    Host.app();
    // Both providers are registered before main starts, so screens that query contacts or the
    // "sms" authority have a provider to answer them.
    org.robolectric.Robolectric.setupContentProvider(standin.ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
    org.robolectric.Robolectric.setupContentProvider(standin.SmsProvider.class, "sms");
    Device.firstRun();
    main m = (main) Host.current();
    Class<?>[] screens = {login_layout.class, notifications_list_window.class, msg_queue_frm.class, birthday_frm.class,
        add_reminder.class, send_msg_individual.class, send_group_msg_now.class, asso_contact_to_group.class};
    // The list must have exactly one row per entry in screens, and the rows come in the same order
    // as the array.
    assertEquals(screens.length, m._clv._getsize());
    // Each row is clicked, the new activity is checked by class, and then it is finished so that
    // main is on top again before the next row.
    for (int i = 0; i < screens.length; i++) {
      ((android.view.View) m._clv._getpanel(i).getObject()).performClick();
      Host.run();
      android.app.Activity shown = Host.current();
      assertEquals(screens[i], shown.getClass());
      shown.finish();
      Host.run();
      assertSame(m, Host.current());
    }
    // The click on child 0 of the navigation view opens compose_sms, as the assertion below
    // confirms.
    m._spacenavigationview1.getObject().getChildAt(0).performClick();
    Host.run();
    assertTrue(Host.current() instanceof compose_sms);
  }

  @Test
  public void theFirstRunStoresTheInstallTime_aLaterStartKeepsIt() throws Exception {
    Host.app();
    Host.start(main.class, null);
    // The first start stores the current time in milliseconds; the 60_000 ms tolerance allows for
    // how long the start itself takes.
    assertTrue(Math.abs(System.currentTimeMillis() - ((Number) starter._keyvaluestore._get("apk_install_time")).longValue()) < 60_000);
    starter._keyvaluestore._put("apk_install_time", 5_000L);
    // After 5_000 is stored, a reset and a second start leave it unchanged, so a later start does
    // not overwrite the stored install time.
    Host.reset();
    Host.start(main.class, null);
    assertEquals(5_000L, ((Number) starter._keyvaluestore._get("apk_install_time")).longValue());
  }
}
