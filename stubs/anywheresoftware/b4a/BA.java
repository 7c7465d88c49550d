// Stand-in for the B4A runtime class BA (not served by any registry), written from what the
// generated code of this app calls: event dispatch to the modules' `_subs`, resumable subs,
// delayed sub calls, the UI handler and the value conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    public final Activity activity;
    public final ViewGroup vg;
    public final BA processBA;
    public SharedProcessBA sharedProcessBA;
    public Service service;
    public HashMap<String, Method> htSubs;
    public final String className;
    private final Object eventsTarget;
    private boolean paused = true;
    private Exception lastException;

    /** Process BA of a module (null layout and parent) or activity BA (activity, layout, process BA). */
    public BA(Context context, ViewGroup vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        if (context.getApplicationContext() != applicationContext) {
            // the first module of a new process: what the previous process left waiting is gone
            applicationContext = context.getApplicationContext();
            packageName = applicationContext.getPackageName();
            anywheresoftware.b4a.keywords.Common.Density = applicationContext.getResources().getDisplayMetrics().density;
            Waiter.all.clear();
            delayedCalls.clear();
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.newProcess();
        }
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
    }

    /** BA of a class instance: events go to the instance's own subs. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.paused = false;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    /** A sub that can wait (Sleep, Wait For) and resume later; `state` drives its switch. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Hide { }
    @Retention(RetentionPolicy.RUNTIME) public @interface ActivityObject { }

    // ---------------------------------------------------------------- subs and events

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String name = m.getName();
                if (name.startsWith("_") && !htSubs.containsKey(name.substring(1).toLowerCase(cul))) {
                    m.setAccessible(true);
                    htSubs.put(name.substring(1).toLowerCase(cul), m);
                }
            }
        }
    }

    /** The object whose fields a layout binds: a class instance, else the activity. */
    public Object target() {
        return eventsTarget != null ? eventsTarget : activity;
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        BA target = processBA != null ? processBA : this;
        target.paused = value;
        if (!value)
            flushDelayedCalls(target);
    }

    public boolean isActivityPaused() {
        return (processBA != null ? processBA : this).paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Raises an event: a Wait For that waits for it takes it first, else the module's sub runs. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        String name = event.toLowerCase(cul);
        if (Waiter.resumeWaiting(this, name, sender, params))
            return null;
        Method m = htSubs == null ? null : htSubs.get(name);
        if (m == null) {
            if (eventsTarget instanceof SubDelegator) {
                try {
                    Object r = ((SubDelegator) eventsTarget).callSub(name, sender, params);
                    if (r != SubDelegator.SubNotFound)
                        return r;
                } catch (Exception e) {
                    throw toRuntime(e);
                }
            }
            return null;
        }
        if (isActivityPaused() && !allowDuringPause && eventsTarget == null) {
            LogInfo("Ignoring event (paused): " + name);
            return null;
        }
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
            return m.invoke(target, fitArguments(m, params));
        } catch (Exception e) {
            throw toRuntime(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean allowDuringPause, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, allowDuringPause, event, false, params);
            }
        });
    }

    private static Object[] fitArguments(Method m, Object[] params) {
        int n = m.getParameterTypes().length;
        if (params == null)
            params = new Object[0];
        if (params.length == n)
            return params;
        Object[] args = new Object[n];
        System.arraycopy(params, 0, args, 0, Math.min(n, params.length));
        return args;
    }

    public static RuntimeException toRuntime(Throwable e) {
        while (e instanceof InvocationTargetException && e.getCause() != null)
            e = e.getCause();
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    public void setLastException(Exception e) {
        (processBA != null ? processBA : this).lastException = e;
        LogInfo("LastException: " + e);
    }

    public Exception getLastException() {
        return (processBA != null ? processBA : this).lastException;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        raiseEvent2(null, true, "activity_result", false, requestCode, resultCode, data);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** The BA of the module's activity instance that is showing now, if any. */
    public BA activityBA() {
        if (activity != null)
            return this;
        WeakReference<BA> ref = sharedProcessBA == null ? null : sharedProcessBA.activityBA;
        return ref == null ? null : ref.get();
    }

    // ---------------------------------------------------------------- wait for, sleep, delayed calls

    /** A resumable sub parked until an event of a BA is raised. */
    static class Waiter {
        static final ArrayList<Waiter> all = new ArrayList<Waiter>();
        final BA key;
        final String event;
        final ResumableSub rs;
        final Object sender;

        Waiter(BA key, String event, ResumableSub rs, Object sender) {
            this.key = key;
            this.event = event;
            this.rs = rs;
            this.sender = sender;
        }

        static boolean resumeWaiting(BA ba, String event, Object sender, Object[] params) {
            BA key = ba == null ? null : ba.waitKey();
            for (Iterator<Waiter> it = all.iterator(); it.hasNext();) {
                Waiter w = it.next();
                if (w.event.equals(event) && (w.key == key || w.sender != null) && (w.sender == null || w.sender == sender)) {
                    it.remove();
                    resumeNow(w.key, w.rs, params);
                    return true;
                }
            }
            return false;
        }
    }

    /** Resumes the sub that waits for this event from this sender, whatever BA it waits on. */
    public static boolean resumeWaiting(String event, Object sender, Object[] params) {
        return Waiter.resumeWaiting(null, event.toLowerCase(cul), sender, params);
    }

    BA waitKey() {
        return eventsTarget == null && processBA != null ? processBA : this;
    }

    public static void waitFor(String event, BA ba, ResumableSub rs, Object sender) {
        Waiter.all.add(new Waiter(ba.waitKey(), event.toLowerCase(cul), rs, sender));
    }

    public static void resumeNow(BA ba, ResumableSub rs, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw toRuntime(e);
        }
    }

    public static void resumeLater(final BA ba, final ResumableSub rs, final Object[] result, long delay) {
        handler.postDelayed(new Runnable() {
            public void run() {
                resumeNow(ba, rs, result);
            }
        }, Math.max(0, delay));
    }

    private static final HashMap<String, ArrayList<Runnable>> delayedCalls = new HashMap<String, ArrayList<Runnable>>();

    /** Queues a call that runs once the module named className is created and running. */
    public static void callWhenRunning(String className, Runnable call) {
        ArrayList<Runnable> list = delayedCalls.get(className);
        if (list == null)
            delayedCalls.put(className, list = new ArrayList<Runnable>());
        list.add(call);
    }

    private static void flushDelayedCalls(BA processBA) {
        final ArrayList<Runnable> list = delayedCalls.remove(processBA.className);
        if (list == null)
            return;
        handler.post(new Runnable() {
            public void run() {
                for (Runnable r : list)
                    r.run();
            }
        });
    }

    // ---------------------------------------------------------------- logs and conversions

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static void Log(String msg) {
        Log.i("B4A", msg);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return String.valueOf(o);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return String.valueOf((long) value);
        return String.valueOf(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(Number value) {
        return NumberToString(value.doubleValue());
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Boolean)
            throw new NumberFormatException("Boolean is not a number");
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        String s = String.valueOf(o);
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** Text form of a user type: [field=value, ...] over its public fields. */
    public static String TypeToString(Object o, boolean nested) {
        StringBuilder sb = new StringBuilder("[");
        for (java.lang.reflect.Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }
}
