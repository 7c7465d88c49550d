/*
 * Scales the add-reminder screen and sizes the toolbar by screen size and orientation. It puts
 * mid_panel and sv under the toolbar at the remaining height, splits the date and time buttons
 * across the width, and fits edittext2 and label7 against label6.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_add_reminder2 {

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
anchors.get("sv").vw.setTop((int)((anchors.get("toolbar").vw.getHeight())));
anchors.get("sv").vw.setHeight((int)((1.0 * height - anchors.get("toolbar").vw.getHeight())));
// Each button gets half the width less 15*Scale, leaving 10*Scale between them; width 400 and
// Scale 1 give btndate at 10 with width 185, and btntime at 205 with width 185.
anchors.get("btndate").vw.setLeft((int)((10.0 * Scale)));
anchors.get("btndate").vw.setWidth((int)((0.5 * width - 5.0 * Scale - 10.0 * Scale)));
anchors.get("btntime").vw.setLeft((int)((0.5 * width + 5.0 * Scale)));
anchors.get("btntime").vw.setWidth((int)((1.0 * width - 10.0 * Scale - (0.5 * width + 5.0 * Scale))));
// Moves edittext2 so its right edge meets label6's left edge, keeping its scaled width.
anchors.get("edittext2").vw.setLeft((int)((anchors.get("label6").vw.getLeft()) - anchors.get("edittext2").vw.getWidth()));
anchors.get("label7").vw.setLeft((int)((anchors.get("edittext2").vw.getLeft())));
// This width reduces to edittext2's own width, so label7 lines up exactly over it.
anchors.get("label7").vw.setWidth((int)(((anchors.get("edittext2").vw.getLeft() + anchors.get("edittext2").vw.getWidth()) - anchors.get("edittext2").vw.getLeft())));

}
}
