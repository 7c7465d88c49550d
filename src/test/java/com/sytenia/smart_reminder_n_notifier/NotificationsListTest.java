/*
 * Exercises notifications_list_window, the screen that lists rows of the notifications table, and
 * the purchase screen it links to. process must run first because it starts starter, which opens
 * the database. After that, row inserts logged rows directly and icon writes the PNG the list
 * loads for a package. items reads back every list item through its tagged labels, and menu and
 * popup fire toolbar and popup items by numeric id, then drain queued handlers with Host.run.
 * waitMs advances the main looper's clock so that delayed search and reload tasks come due.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** N2: the captured notifications (notifications_list_window) and the purchase screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {
  private static final String CHAT = "com.example.chat";
  private static final String BANK = "com.example.bank";

  /** A fresh process whose starter has opened the database. */
  private static Application process() {
    Application app = Host.app();
    // Starting starter and draining the queue opens starter._database, which row, rows and every
    // screen here read.
    app.startService(new Intent(app, starter.class));
    Host.run();
    return app;
  }

  /** A row as notificationservice logs it (its INSERT), minutes ago. */
  private static void row(int id, String title, String info, String pkg, long minutesAgo) {
    // Uses the same columns as a logged row; time is stored as a string of epoch milliseconds, so
    // minutesAgo 180 is three hours back and the list shows "3h ago"; icon is 0 and pkg_build_name
    // repeats the package.
    starter._database.ExecNonQuery2("INSERT INTO notifications (id, notification_id, title, info, time, package_name, icon, pkg_build_name) VALUES(?, ?, ?, ?, ?, ?, 0, ?)",
        Common.ArrayToList(new Object[] {id, id, title, info,
            String.valueOf(System.currentTimeMillis() - minutesAgo * 60000), pkg, pkg}));
  }

  /** The app's icon as notificationservice saves it. */
  private static File icon(String pkg) throws Exception {
    // The icon lives at files/packages/<pkg>.png, and mkdirs creates the packages folder, which a
    // new process does not have yet.
    File f = new File(Host.app().getFilesDir(), "packages/" + pkg + ".png");
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      // A blank 8x8 PNG is enough for the list to load a drawable from it.
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  private static notifications_list_window open() {
    return Host.start(notifications_list_window.class, null);
  }

  private static String text(View root, String tag) {
    return String.valueOf(((TextView) root.findViewWithTag(tag)).getText());
  }

  /** What each list item shows: "title|text", or the empty-info card's message. */
  private static List<String> items(notifications_list_window w) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < w._sv._getsize(); i++) {
      View p = (View) w._sv._getpanel(i).getObject();
      // An item whose value is "bd" is the empty-info card, which has only bde_msg_lbl; every
      // other item joins address_lbl and body_lbl with "|".
      out.add("bd".equals(w._sv._getvalue(i)) ? text(p, "bde_msg_lbl") : text(p, "address_lbl") + "|" + text(p, "body_lbl"));
    }
    return out;
  }

  private static View item(notifications_list_window w, int i) {
    return (View) w._sv._getpanel(i).getObject();
  }

  private static void menu(notifications_list_window w, int id) {
    // Fires a toolbar item by id; the tests use 1 to fetch active notifications, 2 to delete all
    // and 3 to open search.
    w._toolbar.getObject().getMenu().performIdentifierAction(id, 0);
    Host.run();
  }

  private static void popup(notifications_list_window w, int i, int id) {
    // A long click shows the item's popup, which is then taken from ShadowPopupMenu; the ids used
    // are 1 add as reminder, 2 delete and 4 open the app.
    item(w, i).performLongClick();
    PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
    m.getMenu().performIdentifierAction(id, 0);
    Host.run();
  }

  private static void waitMs(long ms) {
    // idleFor moves the looper clock forward and runs any tasks that come due; Host.run then
    // drains the work those tasks queued.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    Host.run();
  }

  private static int rows() {
    // The count comes back as a string and is parsed into an int.
    return Integer.parseInt(starter._database.ExecQuerySingleResult2("SELECT count(*) FROM notifications", null));
  }

  private static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static String message() {
    return String.valueOf(shadowOf(dialog()).getMessage());
  }

  /**
   * NATIVE graphics gives real text measurement, so the wrapped height checked at the end is
   * meaningful.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void listShowsTheLoggedRowsWithIconTitleAndText() throws Exception {
    process();
    row(1, "Anna", "See you at five", CHAT, 180);
    icon(CHAT);
    // An empty title makes the list show the package name in its place; this very long name forces
    // the label to wrap.
    row(2, "", "Update ready", "com.example.averyveryverylongcompanyname.store", 2);
    notifications_list_window w = open();
    assertEquals(List.of("Anna|See you at five", "com.example.averyveryverylongcompanyname.store|Update ready"), items(w));
    assertNotNull(((ImageView) item(w, 0).findViewWithTag("profile_txt")).getDrawable());
    // No PNG was written for this package, so its ImageView has no drawable.
    assertNull(((ImageView) item(w, 1).findViewWithTag("profile_txt")).getDrawable());
    // 180 minutes is shown in hours and 2 minutes in minutes; endsWith is used because other text
    // comes before the age.
    assertTrue(text(item(w, 0), "date_lbl").endsWith(" 3h ago"));
    assertTrue(text(item(w, 1), "date_lbl").endsWith(" 2m ago"));
    // the package name shown in place of a missing title gets the height it needs
    TextView address = item(w, 1).findViewWithTag("address_lbl");
    // needed is greater than one line's height, so the label wraps, and its layout height has been
    // set to that measured value.
    int needed = galaxy._stringutils.MeasureMultilineTextHeight(address, address.getText());
    assertTrue(needed > address.getLineHeight());
    assertEquals(needed, address.getLayoutParams().height);
  }

  @Test
  public void searchNarrowsTheListAndClosingItShowsEveryRow() throws Exception {
    process();
    row(1, "Anna", "Lunch at noon", CHAT, 5);
    row(2, "Bank", "Your code is 4411", BANK, 4);
    row(3, "Bob", "lunch?", CHAT, 3);
    notifications_list_window w = open();
    // Menu id 3 adds the search EditText to the toolbar, which is why its parent is non-null.
    menu(w, 3);
    EditText edit = w._edt_search.getObject();
    assertNotNull(edit.getParent());
    // The upper-case query matches "Lunch at noon" and "lunch?", so matching ignores case; the 600
    // ms wait lets the typing delay pass before the filter runs.
    edit.setText("LUNCH");
    waitMs(600);
    assertEquals(List.of("Anna|Lunch at noon", "Bob|lunch?"), items(w));
    // The clear button removes the box, restores all three rows and puts back the toolbar's three
    // menu items.
    w._btnclearedtsearch.getObject().performClick();
    Host.run();
    assertNull(edit.getParent());
    assertEquals(3, items(w).size());
    assertEquals(3, w._toolbar.getObject().getMenu().size());
    // Enter (the IME action) and the search button search at once
    menu(w, 3);
    edit = w._edt_search.getObject();
    edit.setText("4411");
    // The IME Done action filters at once without waiting out the typing delay.
    edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    Host.run();
    assertEquals(List.of("Bank|Your code is 4411"), items(w));
    // The search button is the Button tagged "1" among the toolbar's touchables, with the clear
    // button left out explicitly; the package-name query matches both CHAT rows.
    edit.setText(CHAT);
    for (View v : w._toolbar.getObject().getTouchables())
      if (v instanceof Button && "1".equals(v.getTag()) && v != w._btnclearedtsearch.getObject()) v.performClick();
    Host.run();
    assertEquals(2, items(w).size());
    // Back closes the search and shows every row again
    w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Host.run();
    assertNull(edit.getParent());
    assertEquals(3, items(w).size());
    assertTrue(w == Host.current());
  }

  @Test
  public void aSearchStillNarrowsTheListWhenTheScreenComesBack() throws Exception {
    process();
    row(1, "Clinic", "Appointment on Friday", CHAT, 5);
    row(2, "Bank", "Your code is 4411", BANK, 4);
    notifications_list_window w = open();
    menu(w, 3);
    EditText edit = w._edt_search.getObject();
    edit.setText("4411");
    edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    Host.run();
    // Popup id 1 opens add_reminder, and finishing it resumes this screen; the list must still be
    // filtered by the query afterwards.
    popup(w, 0, 1);
    Host.newest(add_reminder.class).finish();
    Host.run();
    assertTrue(w == Host.current());
    assertEquals(List.of("Bank|Your code is 4411"), items(w));
  }

  @Test
  public void detailsShowTheNotificationCopyItAndTranslateIt() throws Exception {
    process();
    row(1, "Anna", "See you at five", CHAT, 5);
    // The translation flag in the key-value store decides whether the details dialog offers a
    // Translate button.
    starter._keyvaluestore._put("translation", true);
    notifications_list_window w = open();
    item(w, 0).performClick();
    Host.run();
    // The details message starts with a "Package Name:" line, followed by "Title:" and "Text:"
    // lines.
    String details = message();
    assertTrue(details, details.startsWith("Package Name: " + CHAT + "\n"));
    assertTrue(details, details.contains("\nTitle: Anna\nText: See you at five\n"));
    // The negative button copies the whole details text to the clipboard, as the comparison below
    // checks.
    dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    Host.run();
    ClipboardManager cm = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(details, String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));
    item(w, 0).performClick();
    Host.run();
    // The positive button translates, and its result dialog shows the title and text separated by
    // a blank line.
    dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Host.run();
    // the translation stand-in translates nothing: the title and the text as they are
    assertEquals("Anna\n\nSee you at five", message());
    // without the translation setting there is no Translate button
    starter._keyvaluestore._put("translation", false);
    // With the flag off, the positive button still exists but is GONE.
    item(w, 0).performClick();
    Host.run();
    assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
  }

  @Test
  public void itemPopupOpensTheAppAndDeletesTheRow() throws Exception {
    Application app = process();
    ComponentName launcher = new ComponentName(CHAT, CHAT + ".Start");
    // Registering a launcher activity with a MAIN/LAUNCHER filter for CHAT lets the "open app"
    // popup item resolve to it.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    row(1, "Anna", "See you at five", CHAT, 5);
    row(2, "Bank", "Your code is 4411", BANK, 4);
    row(3, "", "no title", BANK, 3);
    notifications_list_window w = open();
    popup(w, 0, 4);
    // Intents that no activity in the app handles are collected in Host.unhandled; the last one
    // must target the CHAT launcher.
    assertEquals(launcher, Host.unhandled.get(Host.unhandled.size() - 1).getComponent());
    // Popup id 2 on the second item deletes the Bank row, so both the list and the table drop to
    // two rows.
    popup(w, 1, 2);
    assertEquals(List.of("Anna|See you at five", BANK + "|no title"), items(w));
    assertEquals(2, rows());
    // an item without a title has no popup
    item(w, 1).performLongClick();
    // A long click on an item with an empty title shows this toast instead of a popup.
    assertEquals("Some Problem Occured", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void addAsReminderOpensAddReminderWithTheTitleAndText() throws Exception {
    process();
    row(1, "Clinic", "Your appointment is on Friday", CHAT, 5);
    notifications_list_window w = open();
    popup(w, 0, 1);
    add_reminder screen = Host.newest(add_reminder.class);
    assertTrue(screen == Host.current());
    assertEquals("Clinic", screen._edttitle.getText());
    assertEquals("Your appointment is on Friday", screen._edtmsg.getText());
  }

  @Test
  public void deleteAllRemovesEveryRowAndIconAndShowsTheEmptyCard() throws Exception {
    process();
    row(1, "Anna", "See you at five", CHAT, 5);
    row(2, "Bank", "Your code is 4411", BANK, 4);
    File chat = icon(CHAT), bank = icon(BANK);
    notifications_list_window w = open();
    // Delete all empties the table and removes both icon files, and the list falls back to the
    // empty card.
    menu(w, 2);
    assertEquals(0, rows());
    assertFalse(chat.exists() || bank.exists());
    assertEquals(List.of("No any notifications are captured"), items(w));
  }

  @Test
  public void getActiveLogsTheShowingNotificationsAndReloadsTheList() throws Exception {
    Application app = process();
    // The listener service is started so that the list's fetch action has a notificationservice to
    // read active notifications from.
    app.startService(new Intent(app, notificationservice.class));
    Host.run();
    Notification n = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle("Anna").setContentText("Still there?").build();
    // The notification is only active on the listener and not logged, which is why the list starts
    // out empty.
    shadowOf(Host.service(notificationservice.class)).addActiveNotification(CHAT, 7, n);
    notifications_list_window w = open();
    assertEquals(List.of("No any notifications are captured"), items(w));
    menu(w, 1);
    // The reload after the fetch is delayed, so the test waits just over two seconds before
    // reading the list.
    waitMs(2100);
    assertEquals(List.of("Anna|Still there?"), items(w));
  }

  @Test
  public void purchaseBannerOpensPurchaseWhichStaysUnpaid() throws Exception {
    process();
    notifications_list_window w = open();
    View banner = w._notification_panel.getObject();
    assertTrue(String.valueOf(((TextView) ((ViewGroup) banner).getChildAt(0)).getText())
        .startsWith("Notification Translation Service is not purchased."));
    // The banner appears while translation is not purchased, and its top sits at the toolbar's
    // bottom edge.
    assertEquals(w._toolbar.getObject().getBottom(), banner.getTop());
    banner.performClick();
    Host.run();
    purchase p = (purchase) Host.current();
    assertEquals("Not purchased", p._lbl_status.getText());
    // Buy fails because billing is unavailable in the test environment; the status shows the
    // reason and the purchased key is never written.
    p._btn_buy.getObject().performClick();
    Host.run();
    assertEquals("Not purchased: Billing is not available", p._lbl_status.getText());
    assertFalse(starter._keyvaluestore._containskey("Logged_notifications_purchased"));
    // once purchased (set by the test itself) the banner is gone
    for (View v : p._toolbar.getObject().getTouchables()) if (v instanceof android.widget.ImageButton) v.performClick();
    // Clicking the toolbar's ImageButton closes the purchase screen before the list is reopened.
    Host.run();
    // Once Logged_notifications_purchased2 is set, a freshly opened list has no banner, so
    // getObjectOrNull returns null.
    starter._keyvaluestore._put("Logged_notifications_purchased2", 1);
    w.finish();
    Host.run();
    assertNull(open()._notification_panel.getObjectOrNull());
  }

  @Test
  public void aTappedNotificationShowsItsTag() throws Exception {
    process();
    // This is the intent a tapped notification delivers: the Notification_Tag extra with
    // REORDER_TO_FRONT, whose text the screen shows in a dialog.
    Intent in = new Intent().putExtra("Notification_Tag", "Anna\n\nSee you at five")
        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    Host.start(notifications_list_window.class, in);
    assertEquals("Anna\n\nSee you at five", message());
  }
}
