/*
 * Scales every view, then sets the toolbar height and the top of the floating button fbtnadd for
 * three cases: screen size above 6.5, small portrait and small landscape. Finally it fills the
 * remaining height below the toolbar with sv.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_sms_viewer {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// toolbar height and add button position depend on screen size and orientation
if (LayoutBuilder.getScreenSize()>6.5) { 
views.get("toolbar").vw.setHeight((int)((64.0*scale)));
// The button's bottom sits 95*scale above the layout bottom. With height 1280, scale 2 and a
// button 112 high, its top is 1280 - 190 - 112 = 978.
views.get("fbtnadd").vw.setTop((int)(height*1.0-95.0*scale-views.get("fbtnadd").vw.getHeight()));
}else 
{
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
views.get("toolbar").vw.setHeight((int)((56.0*scale)));
views.get("fbtnadd").vw.setTop((int)(height*1.0-55.0*scale-views.get("fbtnadd").vw.getHeight()));
}else {
views.get("toolbar").vw.setHeight((int)((48.0*scale)));
views.get("fbtnadd").vw.setTop((int)(height*1.0-40.0*scale-views.get("fbtnadd").vw.getHeight()));
};};
// sv reads the toolbar height, so these lines must follow the branch above.
views.get("sv").vw.setTop(views.get("toolbar").vw.getHeight());
views.get("sv").vw.setHeight((int)(height*1.0-views.get("toolbar").vw.getHeight()));
}
}
