/*
 * Plays the part of the Android system for the app under Robolectric. app() notices each new test
 * Application and then clears the bookkeeping, restores the app's static fields and creates its
 * providers, so every test starts like a fresh process. run() loops on the main looper and turns
 * recorded service starts and stops and activity starts into controller lifecycle calls. It also
 * reaps finished activities, and the alarm helpers fire AlarmManager alarms and run again. All
 * state sits in static fields shared by every method, and every public entry point first calls
 * app() so that this state belongs to the current Application.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays the Android system under Robolectric, which only records what the app starts: {@link #run()}
 * creates the services and launches the activities that were started, until nothing is left to do.
 * Knows nothing of the app. State is dropped when a test gets a new Application.
 */
public final class Host {
  /**
   * The Application the rest of the state belongs to; a different one means a new test.
   */
  private static Application app;
  /**
   * One controller per service class, as Android keeps a single instance of each service, kept in
   * start order.
   */
  private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
  /**
   * The back stack in launch order: the last entry is the newest, whether or not it has finished.
   */
  private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
  /** Started intents that no class of this app handles (other apps, system screens), oldest first. */
  public static final List<Intent> unhandled = new ArrayList<>();
  /**
   * Counts up across the whole JVM and is passed to each startCommand as its start id.
   */
  private static int startId;

  private Host() {}

  public static Application app() {
    Application now = RuntimeEnvironment.getApplication();
    if (now != app) {
      services.clear();
      activities.clear();
      unhandled.clear();
      app = now;
      // Statics are reset before providers are created, so values a provider's onCreate sets are
      // not wiped afterwards.
      newProcess();
      createProviders(now);
      // the device's sounds: a default alarm tone a minute long (Robolectric has no sound files), ring volume up
      org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(now,
          android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM)),
          new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
      ((android.media.AudioManager) now.getSystemService(Context.AUDIO_SERVICE))
          .setStreamVolume(android.media.AudioManager.STREAM_RING, 5, 0);
    }
    return now;
  }

  /** Android creates the manifest's content providers as the process starts (Robolectric: on first use). */
  private static void createProviders(Application now) {
    try {
      android.content.pm.ProviderInfo[] providers = now.getPackageManager()
          .getPackageInfo(now.getPackageName(), PackageManager.GET_PROVIDERS).providers;
      // A package with no providers gives null here, treated as none.
      for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers)
        now.getContentResolver().acquireContentProviderClient(p.authority).close();
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Static fields of the app's classes as the class loader left them, before any test ran them. */
  private static final Map<java.lang.reflect.Field, Object> initial = new LinkedHashMap<>();

  /**
   * A new Application is a new process: the app's static fields go back to their first values (the
   * JVM keeps them between tests, where Android would start a fresh process).
   */
  private static void newProcess() {
    try {
      // The first call records the values and later calls restore them; the first call runs before
      // any test has used the app's classes.
      if (initial.isEmpty()) {
        // Relative to the working directory, so tests must run from the project root after the app
        // has been compiled to target/classes.
        java.nio.file.Path root = java.nio.file.Paths.get("target/classes");
        try (java.util.stream.Stream<java.nio.file.Path> files =
            java.nio.file.Files.walk(root.resolve("com/sytenia/smart_reminder_n_notifier"))) {
          for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
            String name = root.relativize(f).toString();
            if (!name.endsWith(".class")) continue;
            // Drops the six-character ".class" and turns path separators into dots, so a file such
            // as main$1.class yields the class name main$1 in this package; loading with
            // initialize true runs the static initializers first.
            Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), true,
                Host.class.getClassLoader());
            for (java.lang.reflect.Field fd : c.getDeclaredFields()) {
              int m = fd.getModifiers();
              // Only static fields that are not final are recorded, since those are the only ones
              // a test run can change.
              if (!java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isFinal(m)) continue;
              fd.setAccessible(true);
              initial.put(fd, fd.get(null));
            }
          }
        }
      } else {
        // Restores the recorded references, so an object created by a static initializer comes
        // back as the same object.
        for (Map.Entry<java.lang.reflect.Field, Object> e : initial.entrySet()) e.getKey().set(null, e.getValue());
      }
    } catch (Exception e) {
      throw new IllegalStateException("Host: cannot reset the app's static fields", e);
    }
  }

  /** Runs the main looper and starts/stops what was asked for, until nothing is left. */
  public static void run() {
    ShadowApplication sa = shadowOf(app());
    // Capped at 1000 rounds so an app that keeps starting things fails the test instead of
    // hanging.
    for (int round = 0; round < 1000; round++) {
      // Posted work runs first, since it is what asks for starts and stops.
      shadowOf(Looper.getMainLooper()).idle();
      boolean busy = false;
      Intent in;
      // Stop requests for services that are not running are drained and ignored.
      while ((in = sa.getNextStoppedService()) != null) {
        Class<?> c = target(in, true);
        if (c != null && services.containsKey(c.getName())) {
          stopService(c.getName());
          busy = true;
        }
      }
      for (String name : new ArrayList<>(services.keySet())) {
        // Services that called stopSelf are destroyed too.
        if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
          stopService(name);
          busy = true;
        }
      }
      while ((in = sa.getNextStartedService()) != null) {
        startService(in);
        busy = true;
      }
      while ((in = sa.getNextStartedActivity()) != null) {
        launch(in);
        busy = true;
      }
      // A round that did nothing, not even reaping, ends the loop.
      busy |= reapFinished();
      if (!busy) return;
    }
    throw new IllegalStateException("Host.run: the app keeps starting things");
  }

  /** Launches {@code cls} as the launcher would (with the extras, action and data of {@code intent}), runs, and returns its newest live instance. */
  public static <T extends Activity> T start(Class<T> cls, Intent intent) {
    // The caller's intent is copied, not changed; null means a plain intent.
    Intent in = intent == null ? new Intent() : new Intent(intent);
    in.setClass(app(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    launch(in);
    run();
    // May be null if the activity finished during the run.
    return newest(cls);
  }

  /** The newest live instance of an activity class (on top or below another), or null. */
  public static <T extends Activity> T newest(Class<T> cls) {
    app();
    for (int i = activities.size() - 1; i >= 0; i--) {
      Activity a = activities.get(i).get();
      if (cls.isInstance(a) && !a.isFinishing() && !a.isDestroyed()) return cls.cast(a);
    }
    return null;
  }

  /** The newest activity that is neither finishing nor destroyed, or null. */
  public static Activity current() {
    app();
    for (int i = activities.size() - 1; i >= 0; i--) {
      Activity a = activities.get(i).get();
      if (!a.isFinishing() && !a.isDestroyed()) return a;
    }
    return null;
  }

  /** The live instance of a service class, or null. */
  public static <T extends Service> T service(Class<T> cls) {
    app();
    ServiceController<? extends Service> c = services.get(cls.getName());
    return c == null ? null : cls.cast(c.get());
  }

  /** Fires the alarms that are due now; returns how many fired. */
  public static int fireDueAlarms() {
    return fireAlarmsWithin(0);
  }

  /** Fires the alarms due within {@code ms} from now (without moving clocks), then runs. */
  public static int fireAlarmsWithin(long ms) {
    ShadowAlarmManager am = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    int fired = 0;
    // Iterates over a copy because firing and running can add or cancel alarms.
    for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(am.getScheduledAlarms())) {
      // RTC alarms are compared with the wall clock and the elapsed types with elapsed realtime,
      // without moving either clock.
      boolean wall = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
      long now = wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
      // The contains check skips an alarm that an earlier alarm's run cancelled or replaced.
      if (a.getTriggerAtMs() <= now + ms && am.getScheduledAlarms().contains(a)) {
        am.fireAlarm(a);
        fired++;
        // Running after each alarm lets the started service act before the next alarm is
        // considered.
        run();
      }
    }
    return fired;
  }

  /** Finishes and destroys every activity and service (e.g. between tests). */
  public static void reset() {
    ActivityController<? extends Activity> top = top();
    // The visible activity is paused and stopped before everything is finished and destroyed
    // newest first; statics are left as they are.
    if (top != null) top.pause().stop();
    for (int i = activities.size() - 1; i >= 0; i--) {
      Activity a = activities.get(i).get();
      if (!a.isDestroyed()) {
        a.finish();
        activities.get(i).destroy();
      }
    }
    activities.clear();
    for (String name : new ArrayList<>(services.keySet())) stopService(name);
    unhandled.clear();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Class<?> target(Intent in, boolean service) {
    ComponentName c = in.getComponent();
    String name;
    if (c != null) {
      // A component in another package is not handled and ends up in unhandled.
      if (!c.getPackageName().equals(app().getPackageName())) return null;
      name = c.getClassName();
    } else {
      PackageManager pm = app().getPackageManager();
      // An intent with no component is resolved through the package manager, as a service or an
      // activity.
      ResolveInfo ri = service ? pm.resolveService(in, 0) : pm.resolveActivity(in, 0);
      ComponentInfo ci = ri == null ? null : service ? ri.serviceInfo : ri.activityInfo;
      if (ci == null || !ci.packageName.equals(app().getPackageName())) return null;
      name = ci.name;
    }
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  private static void startService(Intent in) {
    Class<?> cls = target(in, true);
    if (cls == null) {
      unhandled.add(in);
      return;
    }
    ServiceController<? extends Service> c = services.get(cls.getName());
    // A service is created only once; later starts only deliver another startCommand to it.
    if (c == null) {
      c = Robolectric.buildService((Class<? extends Service>) cls, in).create();
      services.put(cls.getName(), c);
    }
    c.withIntent(in).startCommand(0, ++startId);
  }

  private static void stopService(String name) {
    // Callers pass only names that are in the map.
    services.remove(name).destroy();
  }

  private static ActivityController<? extends Activity> top() {
    Activity a = current();
    for (ActivityController<? extends Activity> c : activities) if (c.get() == a) return c;
    return null;
  }

  @SuppressWarnings("unchecked")
  private static void launch(Intent in) {
    Class<?> cls = target(in, false);
    if (cls == null) {
      unhandled.add(in);
      return;
    }
    ActivityController<? extends Activity> top = top();
    // one that finished while on top is paused before the next one comes, as Android does
    ActivityController<? extends Activity> last = activities.isEmpty() ? null : activities.get(activities.size() - 1);
    // An entry that finished while on top but has not been reaped is paused before the new launch.
    if (last != top) last.pause();
    ActivityController<? extends Activity> same = null;
    // The loop keeps the last match, so same is the newest live instance of the class.
    for (ActivityController<? extends Activity> c : activities) {
      Activity a = c.get();
      if (a.getClass() == cls && !a.isFinishing() && !a.isDestroyed()) same = c;
    }
    int flags = in.getFlags();
    // CLEAR_TOP finishes everything above that instance and reaps it, which makes the instance the
    // top.
    if (same != null && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      for (int i = activities.indexOf(same) + 1; i < activities.size(); i++) activities.get(i).get().finish();
      reapFinished();
      top = same;
    }
    boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    try {
      ActivityInfo info = app().getPackageManager().getActivityInfo(new ComponentName(app(), cls), 0);
      // The manifest's singleTop launch mode counts the same as the flag.
      singleTop |= info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
    } catch (PackageManager.NameNotFoundException e) {
      // not in the manifest: standard launch mode
    }
    // Reusing the top instance delivers onNewIntent between a pause and a resume instead of
    // creating a new activity.
    if (top != null && top == same && (singleTop || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
      top.pause().newIntent(in).resume();
      return;
    }
    // Same order as Android: the old top pauses, the new one is created and resumed, and only then
    // is the old one stopped.
    if (top != null) top.pause();
    ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, in);
    activities.add(c);
    c.setup();
    if (top != null) top.stop();
  }

  /** Destroys finished activities; the one below a finished top is resumed. */
  private static boolean reapFinished() {
    boolean any = false;
    for (int i = activities.size() - 1; i >= 0; i--) {
      ActivityController<? extends Activity> c = activities.get(i);
      Activity a = c.get();
      if (!a.isFinishing() || a.isDestroyed()) continue;
      // A finished activity counts as the one on top if no live activity remains or every live one
      // lies below it; only then is the live one below resumed.
      boolean wasTop = current() == null || activities.indexOf(top()) < i;
      ActivityController<? extends Activity> below = wasTop ? top() : null;
      if (wasTop) {
        c.pause();
        // The activity below was stopped when it was covered, so it is restarted before it
        // resumes.
        if (below != null) below.restart().resume();
      }
      c.stop().destroy();
      activities.remove(i);
      any = true;
    }
    return any;
  }
}
