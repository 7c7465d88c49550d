/*
 * A launcher test, run only through the run profile, that starts one activity and records what it
 * shows. It takes the activity name and intent extras from system properties, registers the
 * contacts and sms content providers, and grants every permission the app requests. It then starts
 * the activity through Host and lets posted work and short delays run. Finally it writes a PNG of
 * each visible screen and any open dialog under target/screens and prints their visible texts.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (skipped by a plain {@code mvn test}):
 * {@code mvn -B test -Prun -Dactivity=main [-Dextras=key=value,key2=value2]}.
 * Launches the activity, runs the Host, writes target/screens/NAME.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
  @Test
  public void run() throws Exception {
    String name = System.getProperty("activity", "main");
    if (name.isEmpty()) name = "main";
    // A bare name is prefixed with this class's package, so "main" becomes
    // com.sytenia.smart_reminder_n_notifier.main. A name that already contains a dot is used as
    // given.
    if (!name.contains(".")) name = getClass().getPackage().getName() + "." + name;
    Intent extras = new Intent();
    for (String kv : System.getProperty("extras", "").split(",")) {
      int eq = kv.indexOf('=');
      // For "a=1,b=x=y", a gets "1" and b gets "x=y", since only the first '=' splits. An entry
      // with no '=', or one that starts with '=', is skipped. Keys are trimmed but values are not.
      if (eq > 0) extras.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1));
    }
    Class<? extends Activity> cls;
    try {
      // A class that exists but is not an Activity makes asSubclass throw ClassCastException,
      // which is not caught here.
      cls = Class.forName(name).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new AssertionError("No activity class " + name + " in the build (kept out in pom.xml?)", e);
    }
    // the device: its contacts and SMS providers (stand-ins), and a user who grants what the app asks
    Robolectric.setupContentProvider(standin.ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
    Robolectric.setupContentProvider(standin.SmsProvider.class, "sms");
    // Grants exactly the permissions listed in the app's own package info, so any permission check
    // the app makes succeeds.
    org.robolectric.Shadows.shadowOf(Host.app()).grantPermissions(Host.app().getPackageManager()
        .getPackageInfo(Host.app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    Activity launched = Host.start(cls, extras);
    // Each round sleeps 100 ms of real time for delays timed by the wall clock, advances the
    // looper by 200 ms, and then runs Host's pending work.
    for (int i = 0; i < 5; i++) { // let posted runnables and short delays run
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      Host.run();
    }
    // The screen still running may differ from the one launched, or may be none when the launch
    // ended without a screen.
    Activity a = Host.current();
    if (a == null) {
      System.out.println("[RunApp] no activity is running; not handled: " + Host.unhandled);
      return;
    }
    if (launched != null && launched != a) // it handed on to another screen: show both
      show(launched.getWindow().getDecorView(), launched.getClass().getSimpleName());
    String shot = a.getClass().getSimpleName();
    show(a.getWindow().getDecorView(), shot);
    Dialog d = ShadowDialog.getLatestDialog();
    // The latest dialog is captured only while it is still showing, under the activity's name with
    // a -dialog suffix.
    if (d != null && d.isShowing()) show(d.getWindow().getDecorView(), shot + "-dialog");
  }

  private static void show(View root, String shot) throws Exception {
    // A view never laid out has width 0, which createBitmap rejects, so it is measured and laid
    // out at the full display size first.
    if (root.getWidth() == 0) {
      int w = root.getResources().getDisplayMetrics().widthPixels;
      int h = root.getResources().getDisplayMetrics().heightPixels;
      root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, w, h);
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, so the file lands in target/screens of the
    // directory the test runs from.
    File file = new File("target/screens/" + shot + ".png");
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("[RunApp] " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    printTexts(root);
  }

  private static void printTexts(View v) {
    // A view that is not shown is skipped together with all of its children.
    if (!v.isShown()) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      Object tag = v.getTag();
      // The view's tag, when set, prefixes the text to tell apart labels that read alike.
      System.out.println("[RunApp] " + (tag == null ? "" : tag + ": ") + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
    }
  }
}
