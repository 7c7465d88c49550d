package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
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
    Cursor c = starter._database.ExecQuery("SELECT name FROM sqlite_master WHERE type='table'");
    while (c.moveToNext()) tables.add(c.getString(0));
    c.close();
    for (String t : new String[] {"notifications", "groups", "queue_messages", "messages", "birthdays", "sch_sms"})
      assertTrue(t, tables.contains(t));
    assertTrue(Host.current() instanceof welcome);
  }

  @Test
  public void mainShowsTheUserAndAsksForOnePermission() throws Exception {
    Host.app();
    Host.start(main.class, null);
    welcome.mostCurrent._btnproceed.getObject().performClick();
    Host.run();
    main m = (main) Host.current();
    assertEquals("Smart Messenger with Self Reminders", m._toolbar.getObject().getTitle());
    assertTrue(m._spacenavigationview1.getObject().isShown());
    starter._keyvaluestore._put("Logged_in", 1);
    starter._keyvaluestore._put("Logged_username", "amira");
    Common.CallSubDelayed(starter.processBA, main.getObject(), "login");
    Host.run();
    assertEquals("amira", m._toolbar.getObject().getTitle());
    Common.CallSubDelayed2(starter.processBA, main.getObject(), "request_for_single_permission", "contacts_read");
    Host.run();
    assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
    m.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS},
        new int[] {PackageManager.PERMISSION_DENIED});
    Host.run();
    assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
  }
}
