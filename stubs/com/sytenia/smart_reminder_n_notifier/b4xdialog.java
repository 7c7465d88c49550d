package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the stand-in when its issue is worked.
public class b4xdialog {
}
