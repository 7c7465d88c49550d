/*
 * Scales the browse screen and sizes the toolbar by screen size and orientation. It then stacks
 * the pb1 progress bar under the toolbar and gives wv everything below pb1.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_browse {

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
anchors.get("pb1").vw.setTop((int)((anchors.get("toolbar").vw.getHeight())));
// wv must follow pb1 because it reads pb1's final top; toolbar 112, pb1 height 8 and height 1000
// give wv top 120 and height 880.
anchors.get("wv").vw.setTop((int)((anchors.get("pb1").vw.getTop() + anchors.get("pb1").vw.getHeight())));
anchors.get("wv").vw.setHeight((int)((1.0 * height - (anchors.get("pb1").vw.getTop() + anchors.get("pb1").vw.getHeight()))));

}
}
