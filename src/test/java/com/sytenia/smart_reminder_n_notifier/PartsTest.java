/*
 * Checks three helper modules (tooltips, sizetofit and xuiviewsutils), each called with a live
 * welcome activity's BA as an app module would call it. screen starts main, which hands on to
 * welcome, and returns welcome.mostCurrent so views can be added to its activity. Caller is a
 * minimal B4A class whose BA has its subs loaded, so the tooltip can raise tip_popupclosed on it
 * by name. label adds a label of a given size and font to the activity for the font-fitting
 * checks, and NATIVE graphics gives real text measurement.
 */
package com.sytenia.smart_reminder_n_notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** tooltips, sizetofit and xuiviewsutils, called as a module of the app calls them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
  /** The module a tooltip reports its close to. */
  public static class Caller extends B4AClass.ImplB4AClass {
    /**
     * Stays -1 until the close event arrives, so "not called" can be told apart from any item id.
     */
    int closed = -1;

    Caller(BA parent) {
      // The BA ties this object to the parent's BA, and loadHtSubs registers its underscore
      // methods so they can be found by name.
      ba = new BA(parent, this, null, "caller");
      ba.loadHtSubs(Caller.class);
    }

    /**
     * The name is the event prefix "tip" given to _initialize plus "_popupclosed"; its argument is
     * the id passed to _show.
     */
    public void _tip_popupclosed(int itemId) {
      closed = itemId;
    }
  }

  private static welcome screen() {
    Host.app();
    Host.start(main.class, null);
    return welcome.mostCurrent;
  }

  private static LabelWrapper label(welcome w, String text, int width, int height, float size) {
    LabelWrapper l = new LabelWrapper();
    l.Initialize(w.activityBA, "");
    w._activity.AddView(l.getObject(), 0, 0, width, height);
    l.setText(text);
    l.setTextSize(size);
    return l;
  }

  @Test
  public void aTooltipShowsAndReportsItsCloseWhenItsTimeIsUp() throws Exception {
    welcome w = screen();
    Caller caller = new Caller(w.activityBA);
    tooltips tip = new tooltips();
    tip._initialize(w.activityBA, w._activity, "tip", caller);
    // The last argument, 7, is the item id that the close event reports back.
    tip._show("Long press a group to edit it", "", true, 7);
    Host.run();
    assertTrue(tip._panel.getVisible());
    assertEquals("Long press a group to edit it", tip._label.getText());
    assertEquals(-1, caller.closed);
    // Advancing the looper one second past the show time fires the hide timer.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(tip._showtimerinseconds + 1));
    Host.run();
    assertFalse(tip._panel.getVisible());
    assertEquals(7, caller.closed);
    // an image named without its extension is the app's drawable of that name
    tip._measurewidth("Tap to open", "guide_tip3");
    assertTrue(tip._panel.getObject().getBackground() instanceof android.graphics.drawable.BitmapDrawable);
  }

  @Test
  public void aLongTextGetsASmallerFontThatFits() throws Exception {
    welcome w = screen();
    LabelWrapper l = label(w, "A reminder text far too long for this small box at this size", 300, 120, 40);
    // Starting at size 40 in a 300x120 label, the font is reduced until the text's height fits
    // within 120.
    sizetofit._fitfontsize(w.activityBA, l, l.getText());
    assertTrue(l.getTextSize() < 40);
    assertTrue(l.getHeight() <= 120);
    // a width is found at which the text takes exactly the height asked for
    LabelWrapper m = label(w, "Dismiss or snooze the alarm of this reminder", 1000, 10, 16);
    // At a width of 1000 the text takes one line; at 200 it wraps, so lines is the taller height
    // that the width must be fitted to.
    int oneLine = new StringUtils().MeasureMultilineTextHeight(m.getObject(), m.getText());
    m.setWidth(200);
    int lines = new StringUtils().MeasureMultilineTextHeight(m.getObject(), m.getText());
    assertTrue(lines > oneLine);
    // After fitting, the label's height equals that target exactly.
    sizetofit._fitwidthtoheight(w.activityBA, m, lines);
    assertEquals(lines, m.getHeight());
  }

  @Test
  public void theFillerPanelFillsTheListAndTheBitmapIsCentredInItsView() throws Exception {
    welcome w = screen();
    w._clv._clear();
    B4XViewWrapper item = B4XViewWrapper.XUI.CreatePanel(w.activityBA, "");
    item.SetLayoutAnimated(0, 0, 0, 300, 100);
    w._clv._add(item, "");
    // A 300x100 item sits above the filler; the filler's height is the list's height minus 100
    // minus 3 dip, so a 800 px list gives 700 px less 3 dip.
    xuiviewsutils._addfillerpanel(w.activityBA, w._clv, 0xff00ff00);
    assertEquals(2, w._clv._getsize());
    assertEquals(w._clv._asview().getHeight() - 100 - anywheresoftware.b4a.keywords.Common.DipToCurrent(3),
        w._clv._getpanel(1).getHeight());
    ImageView iv = new ImageView(w);
    B4XViewWrapper v = new B4XViewWrapper();
    v.setObject(iv);
    B4XViewWrapper.B4XBitmapWrapper bmp = new B4XViewWrapper.B4XBitmapWrapper();
    bmp.setObject(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    // A 4x4 bitmap is placed with ScaleType CENTER, so it is centred rather than stretched.
    xuiviewsutils._setbitmapcentered(w.activityBA, v, bmp);
    assertEquals(ImageView.ScaleType.CENTER, iv.getScaleType());
  }
}
