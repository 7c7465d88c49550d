/*
 * Scales the main views, sizes the toolbar by device class, then fits ulv between the toolbar's
 * bottom and the top of spacenavigationview1.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main4{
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
views.get("ulv").vw.setTop(views.get("toolbar").vw.getHeight());
// spacenavigationview1 keeps its scaled position, so ulv fills only the gap; the height is
// positive only while that top lies below the toolbar.
views.get("ulv").vw.setHeight(views.get("spacenavigationview1").vw.getTop() - views.get("toolbar").vw.getHeight());
}
}
