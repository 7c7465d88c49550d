// Stand-in for the B4X class B4XLoadingIndicator of the XUI Views library (compiled into the app's
// package in the original): a spinning progress circle on the designer's base panel.
package com.sytenia.smart_reminder_n_notifier;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xloadingindicator {
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    private ProgressBar bar;

    public String _initialize(BA ba, Object callback, String eventName) {
        return "";
    }

    /**
     * The props map and label are ignored in this stub, which shows a platform ProgressBar;
     * B4XLoadingIndicator draws its own animation on the base panel in the color set in the
     * designer.
     */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        ViewGroup b = (ViewGroup) base;
        _mbase.setObject(b);
        bar = new ProgressBar(b.getContext());
        bar.setIndeterminate(true);
        bar.setVisibility(View.INVISIBLE);
        b.addView(bar, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public boolean IsInitialized() {
        return _mbase.IsInitialized();
    }

    public String _show() {
        bar.setVisibility(View.VISIBLE);
        return "";
    }

    public String _hide() {
        bar.setVisibility(View.INVISIBLE);
        return "";
    }
}
