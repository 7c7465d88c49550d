/*
 * Only sets the scale rate to 0.3 and scales every view; no single view is moved or resized
 * afterwards.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rde_empty_item_layout {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
