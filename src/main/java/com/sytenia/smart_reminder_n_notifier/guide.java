package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the module when its issue is worked.
public class guide {
    public static int _tipstep = 0;
    public static Class<?> getObject() {
        return guide.class;
    }
}
