package com.sytenia.smart_reminder_n_notifier;

// SKELETON: replaced by the stand-in when its issue is worked.
public class contactsutils {
    public static class _cucontact { }
    public static class _cuphone { }
    public static class _cuemail { }
    public static class _cuevent { }
}
