// Stand-in for the B4X localizer class (compiled into the app's package in the original). No
// translations ship with this project: Translate returns the text it is given.
package com.sytenia.smart_reminder_n_notifier;

import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class localizer {
    public String Translate(String text) {
        return text;
    }

    /** The text with {1}, {2}, ... replaced by the values of the list. */
    public String translateWithArgs(String text, List args) {
        String s = Translate(text);
        for (int i = 0; i < args.getSize(); i++)
            s = s.replace("{" + (i + 1) + "}", BA.ObjectToString(args.Get(i)));
        return s;
    }

    public String _getlanguage() {
        return Locale.getDefault().getLanguage();
    }
}
