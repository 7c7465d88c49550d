package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the module when its issue is worked.
public class msg_queue_frm {
    public static Class<?> getObject() {
        return msg_queue_frm.class;
    }
}
