/*
 * Scales every view and sets the toolbar height as the other screens do. It then stretches clv
 * from the toolbar's bottom down to the top of spacenavigationview1, so the list fits between the
 * two bars.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main3 {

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
views.get("clv").vw.setTop(views.get("toolbar").vw.getHeight());
// The height is the navigation view's top minus the toolbar height, for example 1100 - 112 = 988;
// this method never moves spacenavigationview1, so its top comes from scaling alone.
views.get("clv").vw.setHeight((int)(views.get("spacenavigationview1").vw.getTop()-views.get("toolbar").vw.getHeight()));
}
}
