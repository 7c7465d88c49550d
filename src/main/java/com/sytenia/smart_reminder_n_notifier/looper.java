package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the module when its issue is worked.
public class looper {
    public static Class<?> getObject() {
        return looper.class;
    }
}
