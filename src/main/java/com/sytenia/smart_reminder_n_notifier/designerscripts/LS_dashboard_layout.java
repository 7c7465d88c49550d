/*
 * Scales the dashboard views, sizes the toolbar by device class and stretches mid_panel to fill
 * the rest of the screen below the toolbar.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_dashboard_layout{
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
// Reads the toolbar height set in the branch above, so these two lines must stay after it.
views.get("mid_panel").vw.setTop(views.get("toolbar").vw.getHeight());
// Remaining height, for example height 1280 and scale 2 in portrait give a toolbar of 112 and a
// mid_panel of 1168.
views.get("mid_panel").vw.setHeight((int)(1d *height - (views.get("toolbar").vw.getHeight())));
}
}
