/*
 * Scales every view, sizes the toolbar by screen size and orientation, fills the rest of the
 * height with mid_panel, and stacks listview1 under clv in the space left inside mid_panel.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_asso_contact_to_group_design {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float Scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(anchors);
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() > 6.5) 
{
anchors.get("toolbar").vw.setHeight((int)((64.0)*Scale));
}
else if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))
{
anchors.get("toolbar").vw.setHeight((int)((56.0)*Scale));
}
else
{
anchors.get("toolbar").vw.setHeight((int)((48.0)*Scale));
}
anchors.get("mid_panel").vw.setTop((int)((anchors.get("toolbar").vw.getHeight())));
anchors.get("mid_panel").vw.setHeight((int)((1.0 * height - anchors.get("toolbar").vw.getHeight())));
// listview1 starts 5*Scale below clv and stops 5*Scale above mid_panel's bottom; mid_panel 900,
// clv top 0, clv height 400 and Scale 2 give top 410 and height 480.
anchors.get("listview1").vw.setTop((int)((anchors.get("clv").vw.getTop() + anchors.get("clv").vw.getHeight() + 5.0 * Scale)));
anchors.get("listview1").vw.setHeight((int)((anchors.get("mid_panel").vw.getHeight() - 5.0 * Scale - (anchors.get("clv").vw.getTop() + anchors.get("clv").vw.getHeight() + 5.0 * Scale))));

}
}
