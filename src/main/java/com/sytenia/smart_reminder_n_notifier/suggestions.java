package com.sytenia.smart_reminder_n_notifier;

// Declared as a field by the other modules; nothing in this project starts or calls it.
public class suggestions {
}
