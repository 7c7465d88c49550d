/*
 * Scales the notification views, then in each device-class branch sets the toolbar height and
 * places sv directly under it, leaving a bottom band whose size depends on the branch.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_notifications_design{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
if (LayoutBuilder.getScreenSize() > 6.5) {
//large tablet
views.get("toolbar").vw.setHeight((int)(64d * scale));
// Each branch positions sv itself because the toolbar height and the bottom band both differ per
// branch.
views.get("sv").vw.setTop(views.get("toolbar").vw.getHeight());
// A 90*scale band stays free below sv; height 1600 and scale 2 give a toolbar of 128 and an sv of
// 1600 - 180 - 128 = 1292.
views.get("sv").vw.setHeight((int)((1d * height) - (90*scale) - (views.get("toolbar").vw.getHeight())));
}
else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
//phones portrait mode
views.get("toolbar").vw.setHeight((int)(56d * scale));
views.get("sv").vw.setTop(views.get("toolbar").vw.getHeight());
// Portrait phones reserve a 50*scale band below sv.
views.get("sv").vw.setHeight((int)((1d * height) - (50*scale) - (views.get("toolbar").vw.getHeight())));
}
else {
//phones landscape mode
views.get("toolbar").vw.setHeight((int)(48d * scale));
views.get("sv").vw.setTop(views.get("toolbar").vw.getHeight());
// Landscape phones reserve only 32*scale below sv.
views.get("sv").vw.setHeight((int)(( 1d * height) - (32 * scale) - (views.get("toolbar").vw.getHeight())));
}
}
}
