/*
 * Scales every anchored view, sets the toolbar height from screen size and orientation, then
 * stacks mid_panel directly under the toolbar so it fills the rest of the height.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_add_birthday {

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
// Runs after the toolbar branch because it reads the final toolbar height; height 1000 and toolbar
// 112 give top 112 and height 888.
anchors.get("mid_panel").vw.setTop((int)((anchors.get("toolbar").vw.getHeight())));
anchors.get("mid_panel").vw.setHeight((int)((1.0 * height - anchors.get("toolbar").vw.getHeight())));

}
}
