package com.sytenia.smart_reminder_n_notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmokeReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context c, Intent i) {
    c.startService(new Intent(c, SmokeService.class).putExtra("open", true));
  }
}
