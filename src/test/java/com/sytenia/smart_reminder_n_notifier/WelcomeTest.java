/*
 * Robolectric tests of the first run. They start main through Host and expect welcome to be
 * current, unless the app is already the default SMS app. They then answer the latest alert
 * dialog, click welcome's views and let Host run. Finally they check the values starter's
 * key-value store keeps, the role-request intent, the list's position and the dynamic shortcut.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import androidx.test.platform.app.InstrumentationRegistry;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
  /**
   * The cast fails unless starting main leaves welcome as the current activity.
   */
  private static welcome firstRun() {
    Host.app();
    Host.start(main.class, null);
    return (welcome) Host.current();
  }

  /**
   * getLatestAlertDialog gives null when no dialog was shown, so this throws then; Host.run
   * follows the click before any result is checked.
   */
  private static void answer(int button) {
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
    Host.run();
  }

  @Test
  public void proceedStoresTheKeyAndMainGoesOn() throws Exception {
    // A static flag shared by all tests, so the finally block always puts it back to false; with
    // it true, main's adview1 is expected to be initialized.
    FirebaseAnalyticsWrapper.playServices = true;
    try {
      welcome w = firstRun();
      assertTrue(w._lblinfo.getText().contains("Intelligent Reminders"));
      answer(DialogInterface.BUTTON_NEGATIVE);
      w._btnproceed.getObject().performClick();
      Host.run();
      // This key holds the string "1", while the other keys checked here hold booleans.
      assertEquals("1", starter._keyvaluestore._get("asked_for_default"));
      assertTrue(Host.current() instanceof main);
      assertTrue(main.mostCurrent._adview1.IsInitialized());
    } finally {
      FirebaseAnalyticsWrapper.playServices = false;
    }
  }

  @Test
  public void noIsNotAskedAgainAndYesRequestsTheSmsRole() throws Exception {
    welcome w = firstRun();
    // Made available before the panel click, which the next lines expect to start an
    // ACTION_REQUEST_ROLE activity for result.
    shadowOf(w.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_SMS);
    answer(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(false, starter._keyvaluestore._get("show_default_messaging_app_dialog"));
    w._default_panel.getObject().performClick();
    Intent request = shadowOf(w).getNextStartedActivityForResult().intent;
    assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
    assertTrue(w._clv._asview().getTop() > 0);
    // the user makes it the default on the system screen and comes back: the banner is gone, the list moves up
    assertTrue(w._default_panel.getObject().isShown());
    // The default package changes while welcome is paused, so it is the resume that has to notice
    // it.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(w);
    ShadowTelephony.ShadowSms.setDefaultSmsPackage(w.getPackageName());
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(w);
    Host.run();
    // A null parent means the panel was taken out of the layout, not just hidden.
    assertEquals(null, w._default_panel.getObject().getParent());
    assertEquals(0, w._clv._asview().getTop());
  }

  @Test
  public void asTheDefaultSmsAppTheShortcutIsMade() throws Exception {
    Host.app();
    ShadowTelephony.ShadowSms.setDefaultSmsPackage(Host.app().getPackageName());
    Host.start(main.class, null);
    // Being the default SMS app already, the first run must leave no dialog showing.
    assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertEquals(true, starter._keyvaluestore._get("shortcut_created"));
    ShortcutManager sm = Host.app().getSystemService(ShortcutManager.class);
    // Exactly one dynamic shortcut, opening compose_sms.
    assertEquals(1, sm.getDynamicShortcuts().size());
    assertEquals(compose_sms.class.getName(), sm.getDynamicShortcuts().get(0).getIntent().getComponent().getClassName());
  }
}
