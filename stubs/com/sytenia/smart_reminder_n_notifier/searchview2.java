package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the stand-in when its issue is worked.
public class searchview2 {
    public static class _item { }
}
