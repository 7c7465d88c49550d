// Stand-in for the B4A runtime: the keywords (Common). Dialogs raise their results as events
// (msgbox_result, inputlist_result, inputmap_result); CallSubDelayed starts a module that is not
// running and calls the sub once it runs; StartServiceAt schedules the service's _BR receiver
// with AlarmManager.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.text.NumberFormat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final String TAB = "\t";
    public static final String QUOTE = "\"";
    /**
     * Density starts at 1 here. So DipToCurrent returns the dip value unchanged (10 gives 10)
     * until something assigns Density. In B4A, Density is the device's scale, taken from its
     * display metrics.
     */
    public static float Density = 1;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final DateTime DateTime = null;
    public static final File File = null;
    public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;

    /** A view made by a library that the layout loader builds on the designer's base panel. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);
        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    /** What a resumable sub returns, so that the caller can Wait For its complete event. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---------------------------------------------------------------- numbers and strings

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static double Ceil(double d) {
        return Math.ceil(d);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String GetType(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        NumberFormat nf = NumberFormat.getInstance(BA.cul);
        nf.setMinimumIntegerDigits(minInt);
        nf.setMaximumFractionDigits(maxFrac);
        return nf.format(number);
    }

    /** A value in a smart string: "" prints it, "a.b" formats a number with NumberFormat(x, a, b). */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0) {
            if (value instanceof Number && !(value instanceof Integer) && !(value instanceof Long))
                return BA.NumberToString(((Number) value).doubleValue());
            return BA.ObjectToString(value);
        }
        // Any format other than empty or digits with a dot fails in Integer.parseInt here. B4A
        // smart strings also accept named formats such as xml, date, time and datetime, but with
        // this stub those throw NumberFormatException. "0.2" applied to 3.14159 becomes
        // NumberFormat(3.14159, 0, 2), which gives 3.14.
        String[] parts = format.split("\\.");
        int minInt = Integer.parseInt(parts[0]);
        int maxFrac = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return NumberFormat(BA.ObjectToNumber(value), minInt, maxFrac);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array)
            l.Add(o);
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- sizes

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int PerXToCurrent(float percent, BA ba) {
        BA a = ba == null ? null : ba.activityBA();
        int w = a != null && a.vg != null ? a.vg.getWidth() : 0;
        return (int) (percent / 100 * (w > 0 ? w : metrics().widthPixels));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        BA a = ba == null ? null : ba.activityBA();
        int h = a != null && a.vg != null ? a.vg.getHeight() : 0;
        return (int) (percent / 100 * (h > 0 ? h : metrics().heightPixels));
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(metrics());
    }

    // ---------------------------------------------------------------- logs

    public static void LogImpl(String id, String message, int color) {
        // The id and color arguments are ignored, and every message goes plainly to BA.LogInfo.
        // B4A's runtime uses color to tint the line in its IDE log.
        BA.LogInfo(message);
    }

    public static void Log(String message) {
        BA.LogInfo(message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    // ---------------------------------------------------------------- bitmaps

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.InitializeResize(dir, fileName, width, height, keepAspectRatio);
        return b;
    }

    // ---------------------------------------------------------------- dialogs and toasts

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Activity activityOf(BA ba) {
        BA a = ba.activityBA();
        if (a == null || a.activity == null)
            throw new RuntimeException("A dialog needs an activity.");
        return a.activity;
    }

    private static AlertDialog show(AlertDialog.Builder b, final BA ba, final String event, boolean cancelable) {
        b.setCancelable(cancelable);
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ba.raiseEvent2(null, true, event, false, anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
            }
        });
        AlertDialog d = b.create();
        Msgbox.register(d);
        d.show();
        return d;
    }

    private static DialogInterface.OnClickListener raise(final BA ba, final String event) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ba.raiseEvent2(null, true, event, false, which);
            }
        };
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        AlertDialog.Builder b = new AlertDialog.Builder(activityOf(ba)).setMessage(message).setTitle(title)
                .setPositiveButton("OK", raise(ba, "msgbox_result"));
        return show(b, ba, "msgbox_result", true);
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        Activity act = activityOf(ba);
        AlertDialog.Builder b = new AlertDialog.Builder(act).setMessage(message).setTitle(title);
        DialogInterface.OnClickListener l = raise(ba, "msgbox_result");
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(act.getResources(), icon.getObject()));
        return show(b, ba, "msgbox_result", cancelable);
    }

    public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba,
            boolean cancelable) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        AlertDialog.Builder b = new AlertDialog.Builder(activityOf(ba)).setTitle(title);
        DialogInterface.OnClickListener pick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                ba.raiseEvent2(null, true, "inputlist_result", false, which);
            }
        };
        if (checkedItem >= 0)
            b.setSingleChoiceItems(texts, checkedItem, pick);
        else
            b.setItems(texts, pick);
        return show(b, ba, "inputlist_result", cancelable);
    }

    /** A list of check boxes, one a key of the map; OK writes the choices into the map's values. */
    public static Object InputMapAsync(final Map map, CharSequence title, final BA ba, boolean cancelable) {
        final int n = map.getSize();
        CharSequence[] texts = new CharSequence[n];
        final boolean[] checked = new boolean[n];
        for (int i = 0; i < n; i++) {
            texts[i] = BA.ObjectToCharSequence(map.GetKeyAt(i));
            Object v = map.GetValueAt(i);
            checked[i] = v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(String.valueOf(v));
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activityOf(ba)).setTitle(title)
                .setMultiChoiceItems(texts, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        for (int i = 0; i < n; i++)
                            map.Put(map.GetKeyAt(i), checked[i]);
                        ba.raiseEvent2(null, true, "inputmap_result", false);
                    }
                });
        return show(b, ba, "inputmap_result", cancelable);
    }

    private static ProgressDialog progress;

    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        BA a = ba.activityBA();
        if (a == null || a.activity == null)
            return;
        progress = new ProgressDialog(a.activity);
        progress.setMessage(text);
        progress.setCancelable(false);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
        progress = null;
    }

    // ---------------------------------------------------------------- resumable subs

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.resumeLater(ba, rs, null, milliseconds);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof ResumableSubWrapper)
            sender = ((ResumableSubWrapper) sender).getObjectOrNull();
        BA.waitFor(event, ba, rs, sender);
    }

    /** Raises complete, with the sub as sender, to whoever waits for it. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (!BA.resumeWaiting("complete", rs, new Object[] { value }))
                    BA.LogInfo("Nothing waits for " + rs.getClass().getSimpleName());
            }
        });
    }

    // ---------------------------------------------------------------- modules

    private static Class<?> classOf(Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        if (component instanceof String) {
            try {
                String name = (String) component;
                return Class.forName(name.contains(".") ? name : BA.packageName + "." + name.toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return component.getClass();
    }

    /** The process BA of an activity or service module, or null before its first creation. */
    public static BA processBAOf(Class<?> module) {
        try {
            return (BA) module.getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Context contextOf(BA ba) {
        BA a = ba == null ? null : ba.activityBA();
        if (a != null && a.activity != null)
            return a.activity;
        return ba == null ? BA.applicationContext : ba.context;
    }

    public static void StartActivity(BA ba, Object activity) {
        Context context = contextOf(ba);
        Intent intent;
        if (activity instanceof Intent)
            intent = (Intent) activity;
        else if (activity instanceof AbsObjectWrapper)
            intent = (Intent) ((AbsObjectWrapper<?>) activity).getObject();
        else
            intent = new Intent(context, classOf(activity));
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void StartService(BA ba, Object service) {
        Context context = ba == null ? BA.applicationContext : ba.context;
        context.startService(new Intent(context, classOf(service)));
    }

    public static void StopService(BA ba, Object service) {
        Context context = ba == null ? BA.applicationContext : ba.context;
        context.stopService(new Intent(context, classOf(service)));
    }

    /** Schedules the service's receiver (<service>$<service>_BR) with AlarmManager at the given ticks. */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        Class<?> cls = classOf(service);
        Context context = BA.applicationContext;
        try {
            Class<?> receiver = Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR");
            Intent intent = new Intent(context, receiver);
            PendingIntent pi = PendingIntent.getBroadcast(context, cls.getName().hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = processBAOf(classOf(component));
        return target == null || target.isActivityPaused();
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, new Object[] { arg });
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, new Object[] { arg1, arg2 });
    }

    /** Calls the sub after the current event; an activity or service that is not running is started first. */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (component instanceof B4AClass) {
                    ((B4AClass) component).getBA().raiseEvent2(null, true, sub, false, args);
                    return;
                }
                final Class<?> cls = classOf(component);
                BA target = processBAOf(cls);
                if (target != null && !target.isActivityPaused()) {
                    target.raiseEvent2(null, true, sub, false, args);
                    return;
                }
                BA.callWhenRunning(cls.getName(), new Runnable() {
                    public void run() {
                        processBAOf(cls).raiseEvent2(null, true, sub, false, args);
                    }
                });
                if (Activity.class.isAssignableFrom(cls))
                    StartActivity(ba, cls);
                else if (Service.class.isAssignableFrom(cls))
                    StartService(ba, cls);
            }
        });
    }
}
