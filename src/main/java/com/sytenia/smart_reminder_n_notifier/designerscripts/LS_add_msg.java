/*
 * Scales every anchored view, then pins mid_panel to the top and stretches it over the full height
 * with no offset.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_add_msg {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float Scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(anchors);
anchors.get("mid_panel").vw.setTop((int)((0)));
anchors.get("mid_panel").vw.setHeight((int)((1.0 * height - 0)));
}
}
