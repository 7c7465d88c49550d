package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the module when its issue is worked.
public class purchase {
    public static Class<?> getObject() {
        return purchase.class;
    }
}
