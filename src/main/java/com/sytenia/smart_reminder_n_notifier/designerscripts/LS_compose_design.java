/*
 * Scales every view of the compose layout, then sets the toolbar height by device class: 64, 56 or
 * 48 times scale for a large screen, a portrait phone or a landscape phone.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_compose_design{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// The explicit toolbar height is set after scaleAll, so the branch below overrides the scaled
// value instead of being rescaled.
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
}
}
