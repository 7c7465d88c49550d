/*
 * Scales the add-group screen, sizes the toolbar by screen size and orientation, and fills the
 * space below with mid_panel. It then builds a time row from label3, a start button, label4 and an
 * end button, and places label5 under label3. Each view is positioned from views already placed,
 * so the statements must stay in this order.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_add_group {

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
// Centres label4 in the width left after label3; width 400, label3 width 80 and Scale 1 give (400
// - 80 - 10)/2 + 80 = 235.
anchors.get("label4").vw.setLeft((int)(  (1.0 * width - anchors.get("label3").vw.getWidth() - 10.0 * Scale)/2 + anchors.get("label3").vw.getWidth()));
// The start button fills the gap between label3's right edge and label4's left edge with 2*Scale
// on each side, so label4 must be placed first.
anchors.get("btn_time_start").vw.setLeft((int)((anchors.get("label3").vw.getLeft() + anchors.get("label3").vw.getWidth() + 2.0 * Scale)));
anchors.get("btn_time_start").vw.setWidth((int)(((anchors.get("label4").vw.getLeft() - 2.0 * Scale) - (anchors.get("label3").vw.getLeft() + anchors.get("label3").vw.getWidth() + 2.0 * Scale))));
// The end button runs from label4's right edge plus 2*Scale to 5*Scale short of the screen's right
// edge.
anchors.get("btn_time_end").vw.setLeft((int)((anchors.get("label4").vw.getLeft() + anchors.get("label4").vw.getWidth() + 2.0 * Scale)));
anchors.get("btn_time_end").vw.setWidth((int)(((1.0 * width - 5.0 * Scale) - (anchors.get("label4").vw.getLeft() + anchors.get("label4").vw.getWidth() + 2.0 * Scale))));
// label5 sits 5*Scale below label3, 5*Scale from the left, with label1's width.
anchors.get("label5").vw.setTop((int)((anchors.get("label3").vw.getTop() + anchors.get("label3").vw.getHeight() + 5.0 * Scale)));
anchors.get("label5").vw.setLeft((int)((5.0 * Scale)));
anchors.get("label5").vw.setWidth((int)((anchors.get("label1").vw.getWidth())));

}
}
