/*
 * Scales every view and sizes the toolbar by screen size and orientation. It then stretches sv
 * from the toolbar's bottom down to the top of editsendmsg.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_thread_viewer {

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
views.get("sv").vw.setTop(views.get("toolbar").vw.getHeight());
// The height is editsendmsg's top minus the toolbar height, for example 1150 - 112 = 1038;
// editsendmsg is never moved here.
views.get("sv").vw.setHeight((int)(views.get("editsendmsg").vw.getTop()-views.get("toolbar").vw.getHeight()));
}
}
