/*
 * Signs in, asks for a forgotten password and opens registration against a SignInServer started
 * before each test and stopped after it. Each test opens login_layout through Host, fills the
 * fields and taps buttons. await then keeps running the app until an answer from the server thread
 * has arrived, and the assertions read the toasts, dialogs, key-value store and the activity on
 * top.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  private SignInServer server;

  @Before
  public void startServer() throws Exception {
    // Called first so that a new Application's statics are reset before the server starts.
    Host.app();
    server = new SignInServer();
    // Each test starts with one known user, whose name, password and email the assertions compare
    // against.
    server.user("alice", "s3cret", "alice@mail.example").start(0).serve(SignInServer.HOST);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Runs the app until the condition holds (the HTTP jobs answer from another thread). */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // Up to 500 tries 10 ms apart, about five seconds; each Host.run delivers the replies that
    // were posted to the main looper.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      Host.run();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  private static login_layout open() throws Exception {
    Host.start(login_layout.class, null);
    // Written after start has run the app, and before any login can lead to main.
    starter._keyvaluestore._put("asked_for_default", true); // main goes on without the welcome screen
    return login_layout.mostCurrent;
  }

  private static void login(login_layout l, String user, String password) {
    l._edtusername.setText(user);
    l._edtpassword.setText(password);
    // A single run after the click handles the checks made on the main thread; replies from the
    // server need await.
    l._btnlogin.getObject().performClick();
    Host.run();
  }

  @Test
  public void rightPasswordStoresTheUserAndMainShowsIt() throws Exception {
    login_layout l = open();
    l._chkremember.setChecked(true);
    login(l, "alice", "s3cret");
    await(() -> Host.current() instanceof main);
    keyvaluestore kvs = starter._keyvaluestore;
    // A successful sign-in stores the flag, the user's details, not registered, no purchases, the
    // password and the remember choice.
    assertEquals(1, kvs._get("Logged_in"));
    assertEquals("alice", kvs._get("Logged_username"));
    assertEquals("alice@mail.example", kvs._get("Logged_email"));
    assertEquals(0, kvs._get("Logged_registered2"));
    assertEquals(0, kvs._get("Logged_notifications_purchased2"));
    assertEquals("s3cret", kvs._get("password"));
    assertEquals(true, kvs._get("frmLoginRememberPass"));
    assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
    assertEquals("alice", main.mostCurrent._toolbar.getObject().getTitle().toString());
  }

  @Test
  public void emptyFieldsAreRefusedAndAWrongPasswordIsNotLoggedIn() throws Exception {
    login_layout l = open();
    // A password of only a space counts as empty.
    login(l, "alice", " ");
    assertEquals("Please enter a valid password", ShadowToast.getTextOfLatestToast());
    login(l, "", "s3cret");
    assertEquals("Please enter a valid username.", ShadowToast.getTextOfLatestToast());
    assertFalse(starter._keyvaluestore._containskey("Logged_in")); // nothing was sent
    assertEquals("", starter._keyvaluestore._get("password")); // not remembered

    login(l, "alice", "wrong");
    // The Logged_in key appears only once the server's answer has been handled, so its presence is
    // what the test waits for.
    await(() -> starter._keyvaluestore._containskey("Logged_in"));
    assertEquals(0, starter._keyvaluestore._get("Logged_in"));
    assertEquals("1: Wrong username or password", ShadowToast.getTextOfLatestToast());
    assertTrue(Host.current() instanceof login_layout);
  }

  /** Forgot password: the dialog sends the name; a known user gets the info, an unknown one the error. */
  @Test
  public void forgotPasswordShowsTheServersAnswer() throws Exception {
    login_layout l = open();
    // Each case is the name typed in, then the expected dialog title and message.
    String[][] cases = {
      {"alice", "Information", "A link to reset the password was sent to alice@mail.example"},
      {"bob", "Error", "No account with this username or email"}};
    for (String[] c : cases) {
      l._btnforgot.getObject().performClick();
      Host.run();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      // The name goes into the dialog's edit field, which login_layout holds as
      // _edtemptyedtlayoutedt.
      l._edtemptyedtlayoutedt.setText(c[0]);
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Host.run();
      // The test waits for a dialog newer than the input one that carries the expected title.
      await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
          && c[1].equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
      assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
      // The answer dialog is dismissed before the next case opens its own.
      ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
  }

  @Test
  public void registerOpensTheRegisterScreen() throws Exception {
    login_layout l = open();
    l._btnregister.getObject().performClick();
    Host.run();
    assertTrue(Host.current() instanceof register_act);
    assertEquals("Register", register_act.mostCurrent._toolbar.getObject().getTitle().toString());
    assertTrue(register_act.mostCurrent._btnregister.getObject().isShown());
  }
}
