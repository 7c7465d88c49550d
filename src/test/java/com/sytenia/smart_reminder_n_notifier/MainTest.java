package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
  @Test
  public void firstRunOpensTheDatabaseAndHandsOnToWelcome() {
    Host.app();
    Host.start(main.class, null);
    Set<String> tables = new HashSet<>();
    Cursor c = starter._database.ExecQuery("SELECT name FROM sqlite_master WHERE type='table'");
    while (c.moveToNext()) tables.add(c.getString(0));
    c.close();
    for (String t : new String[] {"notifications", "groups", "queue_messages", "messages", "birthdays", "sch_sms"})
      assertTrue(t, tables.contains(t));
    assertTrue(Host.current() instanceof welcome);
  }
}
