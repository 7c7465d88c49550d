/*
 * Records each SMS the app sends through the shadowed SmsManager into the static list sent. It
 * also passes the send on to Robolectric's ShadowSmsManager, so its last-sent params stay
 * readable. Every send and every params query first calls sameTest. That method compares the
 * current Application with the ones recorded for the list and for this shadow's params, and clears
 * whichever belongs to an earlier test. reset clears both at once.
 */
package com.sytenia.smart_reminder_n_notifier;

import android.app.Application;
import android.app.PendingIntent;
import android.telephony.SmsManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The SMS shadow of every test (robolectric.properties: one shadow class for all, because an
 * SmsManager keeps the shadow it was made with, across tests): keeps every text sent as
 * "number: text", and divides a text itself (in parts of 160), as the host has no SMS service.
 * Robolectric resets no custom shadow: what an earlier test (an earlier Application) sent is
 * dropped when the next test sends or asks for the last message; reset() drops it at once.
 */
@Implements(SmsManager.class)
public class SmsLog extends ShadowSmsManager {
  /**
   * Shared by every instance and every test, in send order; a multipart send adds one entry.
   */
  public static final List<String> sent = new ArrayList<>();
  /**
   * The Application in which sent was last cleared; a different current Application means sent
   * still holds an earlier test's texts.
   */
  private static Application sentIn;
  /**
   * Per shadow instance: the Application whose test the superclass's last-sent params belong to.
   */
  private Application paramsOf;

  /**
   * Going through the default manager's shadow forces its params clear even when the Application
   * has not changed.
   */
  public static void reset() {
    sent.clear();
    sentIn = RuntimeEnvironment.getApplication();
    ((SmsLog) Shadow.extract(SmsManager.getDefault())).sameTest(true);
  }

  /**
   * With clear false, each store is emptied only when its recorded Application differs from the
   * current one: the first call of a new test empties both, and later calls in that test keep what
   * they hold.
   */
  private void sameTest(boolean clear) {
    Application now = RuntimeEnvironment.getApplication();
    if (clear || paramsOf != now) {
      paramsOf = now;
      clearLastSentTextMessageParams();
      clearLastSentMultipartTextMessageParams();
    }
    if (sentIn != now) {
      sentIn = now;
      sent.clear();
    }
  }

  @Implementation
  @Override
  protected void sendTextMessage(String to, String sc, String text, PendingIntent s, PendingIntent d) {
    // The check runs before super, so it cannot wipe the params this very send records.
    sameTest(false);
    super.sendTextMessage(to, sc, text, s, d);
    sent.add(to + ": " + text);
  }

  @Implementation
  @Override
  protected void sendMultipartTextMessage(String to, String sc, ArrayList<String> parts, ArrayList<PendingIntent> s,
      ArrayList<PendingIntent> d) {
    sameTest(false);
    super.sendMultipartTextMessage(to, sc, parts, s, d);
    // Joined with no separator: a 200-character text divided into 160 and 40 comes back as one
    // 200-character entry.
    sent.add(to + ": " + String.join("", parts));
  }

  @Implementation
  protected ArrayList<String> divideMessage(String text) {
    ArrayList<String> parts = new ArrayList<>();
    // The last part is shorter (350 characters give 160, 160 and 30); an empty text gives an empty
    // list.
    for (int i = 0; i < text.length(); i += 160) parts.add(text.substring(i, Math.min(text.length(), i + 160)));
    return parts;
  }

  @Override
  public TextSmsParams getLastSentTextMessageParams() {
    // Checking before reading keeps a test that asks first from seeing the previous test's
    // message.
    sameTest(false);
    return super.getLastSentTextMessageParams();
  }

  @Override
  public TextMultipartParams getLastSentMultipartTextMessageParams() {
    sameTest(false);
    return super.getLastSentMultipartTextMessageParams();
  }
}
