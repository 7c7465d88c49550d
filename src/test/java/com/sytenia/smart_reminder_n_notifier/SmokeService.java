package com.sytenia.smart_reminder_n_notifier;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SmokeService extends Service {
  public static int created, commands, destroyed;

  @Override public void onCreate() { created++; }
  @Override public int onStartCommand(Intent i, int f, int id) {
    commands++;
    if (i.getBooleanExtra("stop", false)) stopSelf();
    if (i.getBooleanExtra("open", false)) {
      startActivity(new Intent(this, SmokeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    return START_NOT_STICKY;
  }
  @Override public void onDestroy() { destroyed++; }
  @Override public IBinder onBind(Intent i) { return null; }
}
