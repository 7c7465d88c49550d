/*
 * Scales the login views, sizes the toolbar by device class, fills the screen below it with
 * mid_panel, then splits the width between btnregister on the left and btnforgot on the right.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_login_layout{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
if (LayoutBuilder.getScreenSize() > 6.5) {
//large tablet
views.get("toolbar").vw.setHeight((int)(64d * scale));
}
else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
//phones portrait mode
views.get("toolbar").vw.setHeight((int)(56d * scale));
}
else {
//phones landscape mode
views.get("toolbar").vw.setHeight((int)(48d * scale));
}
views.get("mid_panel").vw.setTop(views.get("toolbar").vw.getHeight());
// The toolbar height read here is the one set by the branch above, so mid_panel starts exactly at
// the toolbar's bottom edge.
views.get("mid_panel").vw.setHeight((int)(1d *height - (views.get("toolbar").vw.getHeight())));
// btnforgot starts at the midpoint and ends 5*scale from the right edge; width 720 and scale 2
// give left 360 and width 350.
views.get("btnforgot").vw.setLeft((int)(width*0.5));
views.get("btnforgot").vw.setWidth((int)(width*0.5-(5*scale)));
// btnregister keeps a 5*scale left margin; the same numbers give left 10 and width 348, ending 2
// pixels short of the midpoint.
views.get("btnregister").vw.setLeft((int)(5*scale));
views.get("btnregister").vw.setWidth((int)(width*0.5-(6*scale)));
}
}
