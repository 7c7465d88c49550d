package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the module when its issue is worked.
public class register_act {
    public static Class<?> getObject() {
        return register_act.class;
    }
}
