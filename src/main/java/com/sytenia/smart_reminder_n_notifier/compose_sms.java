package com.sytenia.smart_reminder_n_notifier;

import android.graphics.Bitmap;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import de.amberhome.objects.appcompat.ACMenuWrapper;

public class compose_sms extends AppCompatActivity implements B4AActivity {
    public static compose_sms mostCurrent;
    public static BA processBA;
    public static int _global_edtmsg_height = 0;
    public static boolean _flag_isdialogopen = false;
    public static long _remind_date = 0L;
    public static long _remind_time = 0L;

    public static String _activity_createmenu(ACMenuWrapper menu) throws Exception {
        // Clearing leaves the activity with an empty menu.
        menu.Clear();
        return "";
    }

    /**
     * Returning true consumes the key so the activity stays open while a dialog is shown; false
     * leaves back handling to the system.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        // Block the back key while a dialog is open
        if (keyCode == KeyCodes.KEYCODE_BACK && _flag_isdialogopen) {
            Common.ToastMessageShow(BA.ObjectToCharSequence(galaxy._localizer._localize("Please, close the window first")),
                    true);
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btndatepick_click() throws Exception {
        InputDialog.DateDialog dialog = new InputDialog.DateDialog();
        // Zero means no date chosen yet, and the dialog opens on today.
        if (_remind_date == 0L) {
            dialog.setDateTicks(DateTime.getNow());
        } else {
            dialog.setDateTicks(_remind_date);
        }
        String title = galaxy._localizer._localize("Date to Remind");
        String message = galaxy._localizer._localize("Select Date");
        String positive = galaxy._localizer._localize("Set");
        int result = dialog.Show(title, message, positive, galaxy._localizer._localize("Cancel"), "",
                mostCurrent.activityBA, (Bitmap) Common.Null);
        if (result == DialogResponse.POSITIVE) {
            _remind_date = dialog.getDateTicks();
            // Set the format before DateTime.Date so the button text follows the current format.
            galaxy._set_datetime_format(mostCurrent.activityBA);
            ButtonWrapper button = mostCurrent._btndatepick;
            button.setText(BA.ObjectToCharSequence(DateTime.Date(dialog.getDateTicks())));
        }
        return "";
    }

    public static String _btnmore_click() throws Exception {
        // Does nothing if the sheet was never initialized.
        if (mostCurrent._rs_more.IsInitialized()) {
            mostCurrent._rs_more.Show();
        }
        return "";
    }

    public static void _btnsend_click() throws Exception {
        // Starts the resumable sub, which runs until its first wait and then returns control here.
        new ResumableSub_btnSend_Click(null).resume(processBA, null);
    }

    public static void _btnsend_longclick() throws Exception {
        new ResumableSub_btnSend_LongClick(null).resume(processBA, null);
    }

    public static String _btntimepick_click() throws Exception {
        InputDialog.TimeDialog dialog = new InputDialog.TimeDialog();
        // The format and the store must be ready before the setting is read.
        galaxy._set_datetime_format(mostCurrent.activityBA);
        galaxy._init_kvs(mostCurrent.activityBA);
        // Uses 24-hour mode when no "Is24Hours" value is stored.
        dialog.setIs24Hours(BA.ObjectToBoolean(starter._kvs._getdefault("Is24Hours", true)));
        // Any value of zero or below counts as not set, and the dialog opens at the current time.
        if (_remind_time <= 0L) {
            dialog.setTimeTicks(DateTime.getNow());
        } else {
            dialog.setTimeTicks(DateTime.TimeParse(DateTime.Time(_remind_time)));
        }
        String title = galaxy._localizer._localize("Time to Remind");
        String message = galaxy._localizer._localize("Select Time");
        String positive = galaxy._localizer._localize("Set");
        int result = dialog.Show(title, message, positive, galaxy._localizer._localize("Cancel"), "",
                mostCurrent.activityBA, (Bitmap) Common.Null);
        if (result == DialogResponse.POSITIVE) {
            // Keep only the time-of-day part of the selected ticks
            _remind_time = DateTime.TimeParse(DateTime.Time(dialog.getTimeTicks()));
            ButtonWrapper button = mostCurrent._btntimepick;
            button.setText(BA.ObjectToCharSequence(DateTime.Time(_remind_time)));
        }
        return "";
    }

    public static String _btnupdatecontacts_click() throws Exception {
        // The indicator is shown only if initialized, but the refresh runs either way.
        if (mostCurrent._b4xloadingindicator1.IsInitialized()) {
            mostCurrent._b4xloadingindicator1._mbase.BringToFront();
            mostCurrent._b4xloadingindicator1._mbase.setEnabled(true);
            mostCurrent._b4xloadingindicator1._mbase.setVisible(true);
            mostCurrent._b4xloadingindicator1._show();
        }
        galaxy._refresh(mostCurrent.activityBA);
        return "";
    }

    /**
     * Removes the first list item whose close button's tag equals the tapped button's tag. Tags
     * hold contact numbers, so with a duplicate number this can remove an earlier item than the
     * one tapped.
     */
    public static String _close_click() throws Exception {
        ButtonWrapper sender = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        // Find the list item whose close button carries the same tag and remove it
        BA.IterableList views = mostCurrent._clv._sv.GetAllViewsRecursive();
        int size = views.getSize();
        for (int i = 0; i < size; i++) {
            B4XViewWrapper view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    views.Get(i));
            if (view.getObjectOrNull() instanceof Button) {
                ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                        (Button) view.getObject());
                if (sender.getTag().equals(button.getTag())) {
                    // Return right after removing, because the gathered view list no longer
                    // matches the list.
                    mostCurrent._clv._removeat(mostCurrent._clv._getitemfromview(view));
                    return "";
                }
            }
        }
        return "";
    }

    public static String _clv_itemclick(int index, Object value) throws Exception {
        return "";
    }

    public static PanelWrapper _clv_panel(String contactName, String contactNumber) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        LabelWrapper label = new LabelWrapper();
        ButtonWrapper closeButton = new ButtonWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        label.Initialize(mostCurrent.activityBA, "");
        // The event name "close" routes this button's clicks to _close_click.
        closeButton.Initialize(mostCurrent.activityBA, "close");
        panel.setHeight(Common.DipToCurrent(45));
        panel.setWidth(Common.DipToCurrent(145));
        panel.setColor(galaxy._def_bgcolor);
        label.setColor(Colors.Gray);
        closeButton.setColor(Colors.Transparent);
        panel.AddView(label.getObject(), Common.DipToCurrent(5), 0, Common.DipToCurrent(140),
                Common.DipToCurrent(40));
        // The 40 dip right padding keeps the label's text clear of the close button laid over it.
        label.setPadding(new int[]{Common.DipToCurrent(5), Common.DipToCurrent(2), Common.DipToCurrent(40), 0});
        // The button spans 100 to 145 dip and overlaps the label's right end. It is added after
        // the label so it draws on top.
        panel.AddView(closeButton.getObject(), Common.DipToCurrent(100), 0, Common.DipToCurrent(45),
                Common.DipToCurrent(40));
        label.setTextColor(Colors.LightGray);
        closeButton.setTextColor(Colors.LightGray);
        // Two lines, each prefixed with an icon glyph: name, then number
        CSBuilder builder = galaxy._csbuilder.Initialize();
        CSBuilder nameLine = builder.Typeface(TypefaceWrapper.getFONTAWESOME())
                .Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61447)) + " ")).Pop()
                .Append(BA.ObjectToCharSequence(contactName)).Append(BA.ObjectToCharSequence("\n"));
        label.setText(BA.ObjectToCharSequence(nameLine.Typeface(TypefaceWrapper.getFONTAWESOME())
                .Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(61589)))).Pop()
                .Append(BA.ObjectToCharSequence(" ")).Append(BA.ObjectToCharSequence(contactNumber)).PopAll().getObject()));
        CSBuilder closeText = galaxy._csbuilder.Initialize();
        closeButton.setText(BA.ObjectToCharSequence(closeText.Typeface(TypefaceWrapper.getMATERIALICONS()).Size(22)
                .Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59691)))).PopAll().getObject()));
        ColorDrawable background = mostCurrent._label_background;
        int cornerRadius = Common.DipToCurrent(5);
        int borderWidth = Common.DipToCurrent(1);
        // The one shared drawable is re-initialized with the same values on every call before it
        // is assigned.
        background.Initialize2(Colors.DarkGray, cornerRadius, borderWidth, Colors.LightGray);
        label.setBackground(mostCurrent._label_background.getObject());
        // The tag links the close button to its list item
        closeButton.setTag(contactNumber);
        return panel;
    }

    public static String _edtmsg_enterpressed() throws Exception {
        // Insert a space at the cursor instead of a line break
        int selectionStart = mostCurrent._edtmsg.getSelectionStart();
        mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(mostCurrent._edtmsg.getText()
                .substring(0, mostCurrent._edtmsg.getSelectionStart())
                + BA.ObjectToString(Character.valueOf(Common.Chr(32)))
                + mostCurrent._edtmsg.getText().substring(mostCurrent._edtmsg.getSelectionStart())));
        mostCurrent._edtmsg.setSelectionStart(selectionStart);
        return "";
    }

    public static String _edtmsg_textchanged(String oldText, String newText) throws Exception {
        if (newText.trim().length() > 0) {
            // Grow the message box with its text, up to 30% of the screen height
            if (galaxy._stringutils.MeasureMultilineTextHeight(mostCurrent._edtmsg.getObject(), BA.ObjectToCharSequence(newText))
                    + Common.DipToCurrent(20) < Common.PerYToCurrent(30.0F, mostCurrent.activityBA)) {
                EditTextWrapper edit = mostCurrent._edtmsg;
                edit.setHeight(galaxy._stringutils.MeasureMultilineTextHeight(mostCurrent._edtmsg.getObject(),
                        BA.ObjectToCharSequence(newText)) + Common.DipToCurrent(25));
            }
            mostCurrent._edtmsg.setTop(_global_edtmsg_height - mostCurrent._edtmsg.getHeight());
        }
        // Keep the box's bottom at _global_edtmsg_height so it grows upward. Blank text keeps the
        // current height.
        mostCurrent._edtmsg.setTop(_global_edtmsg_height - mostCurrent._edtmsg.getHeight());
        // Center the send button on the box. For a box at top 500 with height 100 and a 40-high
        // button: 500 + 50 - 20 = 530.
        mostCurrent._btnsend.setTop((int) (mostCurrent._edtmsg.getTop() + mostCurrent._edtmsg.getHeight() / 2.0
                - mostCurrent._btnsend.getHeight() / 2.0));
        mostCurrent._btnmore.setTop(mostCurrent._btnsend.getTop());
        return "";
    }

    public static String _forward(String text) throws Exception {
        mostCurrent._edtmsg.setText(BA.ObjectToCharSequence(text));
        return "";
    }

    public static void _generate_access_token(int type) throws Exception {
        new ResumableSub_generate_access_token(null, type).resume(processBA, null);
    }

    public static void _jobdone(httpjob job) throws Exception {}
}
