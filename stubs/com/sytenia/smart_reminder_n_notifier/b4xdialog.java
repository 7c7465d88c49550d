// Stand-in for the XUI Views class B4XDialog (compiled into the app's package in the original):
// shows a content panel with up to three buttons (an empty text leaves a button out) over the
// activity, here as a dark AlertDialog. The answer (DialogResponse POSITIVE, NEGATIVE or CANCEL; Back
// is CANCEL) completes the resumable sub that _show returns: `Wait For (...) Complete (Result As Int)`.
package com.sytenia.smart_reminder_n_notifier;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
    private B4XViewWrapper parent;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.parent = parent;
        return "";
    }

    public Common.ResumableSubWrapper _show(B4XViewWrapper content, Object yes, Object no, Object cancel) {
        final BA.ResumableSub rs = new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
            }
        };
        Context context = ((View) parent.getObject()).getContext();
        // the content keeps the size the caller gave it
        BALayout holder = new BALayout(context);
        holder.addView((View) content.getObject(), new BALayout.LayoutParams(0, 0, content.getWidth(), content.getHeight()));
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                complete(rs, which);
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert).setView(holder)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        complete(rs, DialogResponse.CANCEL);
                    }
                });
        if (text(yes).length() > 0)
            b.setPositiveButton(text(yes), answer);
        if (text(no).length() > 0)
            b.setNegativeButton(text(no), answer);
        if (text(cancel).length() > 0)
            b.setNeutralButton(text(cancel), answer);
        b.show();
        Common.ResumableSubWrapper w = new Common.ResumableSubWrapper();
        w.setObject(rs);
        return w;
    }

    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, Object yes, Object no, Object cancel) {
        return _show(content, yes, no, cancel);
    }

    private static CharSequence text(Object o) {
        return o == null ? "" : BA.ObjectToCharSequence(o);
    }

    private static void complete(BA.ResumableSub rs, int result) {
        if (rs.state == -1)
            return;
        rs.state = -1;
        Common.ReturnFromResumableSub(rs, result);
    }
}
