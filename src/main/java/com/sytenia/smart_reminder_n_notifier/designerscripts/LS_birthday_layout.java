/*
 * Scales every view, then sets the toolbar height from screen size and orientation, and fills the
 * space below the toolbar with mid_panel. The panel's top and height both read the toolbar height,
 * so the toolbar must be sized first.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_birthday_layout {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// toolbar height depends on screen size and orientation
if (LayoutBuilder.getScreenSize()>6.5) { 
views.get("toolbar").vw.setHeight((int)((64.0*scale)));
}else 
{
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
views.get("toolbar").vw.setHeight((int)((56.0*scale)));
}else {
views.get("toolbar").vw.setHeight((int)((48.0*scale)));
};};
// On a small portrait screen with scale 2, the toolbar is 112 high; with height 1280, mid_panel
// gets top 112 and height 1168.
views.get("mid_panel").vw.setTop(views.get("toolbar").vw.getHeight());
views.get("mid_panel").vw.setHeight((int)(1.0*height-views.get("toolbar").vw.getHeight()));
}
}
