package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the module when its issue is worked.
public class add_reminder {
    public static Class<?> getObject() {
        return add_reminder.class;
    }
}
