/*
 * Scales the purchase views, sizes the toolbar by device class, then fits sv between the toolbar
 * and the top of lbl_status.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_purchase{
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
views.get("sv").vw.setTop(views.get("toolbar").vw.getHeight());
// lbl_status keeps its scaled position; sv fills only the gap, so with lbl_status top 1000 and a
// toolbar of 112, sv is 888 high.
views.get("sv").vw.setHeight(views.get("lbl_status").vw.getTop() - views.get("toolbar").vw.getHeight());
}
}
