// Stand-in for the B4A Dialogs library (not served by any registry): its TimeDialog and DateDialog.
// In B4A their Show is modal: it returns the button the user pressed. The UI thread cannot wait
// here (and under Robolectric the test drives that thread), so Show shows the dialog and returns
// CANCEL at once; the caller's code acts only on POSITIVE. When the user presses a button, the sub
// that called Show (a sub without parameters, found on the call stack) is raised again, and in
// that run Show returns the answer and the picked values without showing anything.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.lang.reflect.Method;
import java.util.Calendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    /** The dialog whose answer the caller's second run takes, while that run lasts. */
    private static Picker answered;

    abstract static class Picker {
        protected int response = DialogResponse.CANCEL;

        abstract View createPicker(Context context);

        /** Keeps the values the user picked. */
        abstract void read(View picker);

        /** Takes the answer of the dialog that was shown. */
        abstract void copy(Picker shown);

        public int Show(String message, String title, String positive, String cancel, String negative, final BA ba,
                Bitmap icon) {
            if (answered != null && answered.getClass() == getClass()) {
                copy(answered);
                response = answered.response;
                answered = null;
                return response;
            }
            final String sub = callingSub(ba);
            final Object sender = BA.senderHolder.get();
            BA shown = ba.activityBA();
            if (shown == null || shown.activity == null)
                throw new RuntimeException("A dialog needs an activity.");
            Activity activity = shown.activity;
            final View picker = createPicker(activity);
            AlertDialog.Builder b = new AlertDialog.Builder(activity).setView(picker);
            if (title.length() > 0)
                b.setTitle(title);
            if (message.length() > 0)
                b.setMessage(message);
            if (icon != null)
                b.setIcon(new BitmapDrawable(activity.getResources(), icon));
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    read(picker);
                    response = which;
                    if (sub == null) {
                        BA.LogInfo("The caller of this dialog cannot be raised again; its answer stays in the dialog.");
                        return;
                    }
                    // the answer is kept apart from the dialog: the second run may set the dialog again
                    // (its start time, say) before it reaches Show
                    try {
                        answered = Picker.this.getClass().newInstance();
                    } catch (Exception e) {
                        throw BA.toRuntime(e);
                    }
                    answered.read(picker);
                    answered.response = which;
                    try {
                        ba.raiseEvent(sender, sub);
                    } finally {
                        answered = null;
                    }
                }
            };
            if (positive.length() > 0)
                b.setPositiveButton(positive, answer);
            if (cancel.length() > 0)
                b.setNeutralButton(cancel, answer);
            if (negative.length() > 0)
                b.setNegativeButton(negative, answer);
            AlertDialog d = b.create();
            Msgbox.register(d);
            d.show();
            response = DialogResponse.CANCEL;
            return response;
        }

        /** The module sub (no parameters) that called Show, if the BA can raise it. */
        private static String callingSub(BA ba) {
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                if (e.getClassName().startsWith(InputDialog.class.getName()))
                    continue;
                String name = e.getMethodName().startsWith("_") ? e.getMethodName().substring(1) : "";
                Method m = ba.htSubs == null ? null : ba.htSubs.get(name.toLowerCase(BA.cul));
                if (e.getClassName().equals(ba.className) && m != null && m.getParameterTypes().length == 0)
                    return name;
                return null;
            }
            return null;
        }
    }

    @SuppressWarnings("deprecation") // the picker's hour and minute members of API 21
    public static class TimeDialog extends Picker {
        private final Calendar time = Calendar.getInstance();
        private boolean is24Hours;

        public void setIs24Hours(boolean value) {
            is24Hours = value;
        }

        public void setTimeTicks(long ticks) {
            time.setTimeInMillis(ticks);
        }

        /** The picked time of day on the day of the ticks that were set (seconds 0). */
        public long getTimeTicks() {
            Calendar c = (Calendar) time.clone();
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }

        public int getHour() {
            return time.get(Calendar.HOUR_OF_DAY);
        }

        public int getMinute() {
            return time.get(Calendar.MINUTE);
        }

        public int getResponse() {
            return response;
        }

        @Override
        View createPicker(Context context) {
            TimePicker p = new TimePicker(context);
            p.setIs24HourView(is24Hours);
            p.setCurrentHour(getHour());
            p.setCurrentMinute(getMinute());
            return p;
        }

        @Override
        void read(View picker) {
            TimePicker p = (TimePicker) picker;
            time.set(Calendar.HOUR_OF_DAY, p.getCurrentHour());
            time.set(Calendar.MINUTE, p.getCurrentMinute());
        }

        /** The picked time of day, on the day of the ticks that were set. */
        @Override
        void copy(Picker shown) {
            time.set(Calendar.HOUR_OF_DAY, ((TimeDialog) shown).getHour());
            time.set(Calendar.MINUTE, ((TimeDialog) shown).getMinute());
        }
    }

    public static class DateDialog extends Picker {
        private final Calendar date = Calendar.getInstance();

        public void setDateTicks(long ticks) {
            date.setTimeInMillis(ticks);
        }

        /** The picked day at 00:00. */
        public long getDateTicks() {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(getYear(), date.get(Calendar.MONTH), getDayOfMonth());
            return c.getTimeInMillis();
        }

        public int getYear() {
            return date.get(Calendar.YEAR);
        }

        /** 1 to 12. */
        public int getMonth() {
            return date.get(Calendar.MONTH) + 1;
        }

        public int getDayOfMonth() {
            return date.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        View createPicker(Context context) {
            DatePicker p = new DatePicker(context);
            p.updateDate(getYear(), date.get(Calendar.MONTH), getDayOfMonth());
            return p;
        }

        @Override
        void read(View picker) {
            DatePicker p = (DatePicker) picker;
            date.set(p.getYear(), p.getMonth(), p.getDayOfMonth());
        }

        @Override
        void copy(Picker shown) {
            date.setTimeInMillis(((DateDialog) shown).date.getTimeInMillis());
        }
    }
}
