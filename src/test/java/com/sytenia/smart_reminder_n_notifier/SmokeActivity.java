package com.sytenia.smart_reminder_n_notifier;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SmokeActivity extends AppCompatActivity {
  public static int created, resumed;

  @Override
  protected void onCreate(Bundle b) {
    super.onCreate(b);
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.smoke);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setTitle("Toolbar title");
    created++;
    if (getIntent().getBooleanExtra("service", false)) startService(new Intent(this, SmokeService.class));
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed++;
  }
}
