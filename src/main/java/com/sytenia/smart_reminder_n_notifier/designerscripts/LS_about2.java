/*
 * Lays out the about screen once the designer has scaled it: every anchored view is scaled, the
 * toolbar height is chosen from screen size and orientation, the icon is centred only in portrait,
 * and two social labels split the width side by side.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_about2 {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> anchors, int width, int height, float Scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchors);
// Screens above 6.5 take the tallest toolbar whatever the orientation, so orientation only matters
// below that size.
if (LayoutBuilder.getScreenSize() > 6.5) 
{
anchors.get("toolbar").vw.setHeight((int)((64.0)*Scale));
}
else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))
{
anchors.get("toolbar").vw.setHeight((int)((56.0)*Scale));
}
else
{
anchors.get("toolbar").vw.setHeight((int)((48.0)*Scale));
}
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))
{
anchors.get("imicon").vw.setLeft((int)((0.5 * width - (anchors.get("imicon").vw.getWidth()/2.0))));
}
// With width 400 and Scale 2 each label is 400/2 - 14 = 186 px wide, and the right one starts at
// 400 - 10 - 186 = 204.
anchors.get("lblsocialleft").vw.setWidth((int)((0.5 * width - 7.0 * Scale)));
anchors.get("lblsocialright").vw.setWidth((int)((0.5 * width - 7.0 * Scale)));
anchors.get("lblsocialright").vw.setLeft((int)((1.0 * width - 5.0 * Scale - anchors.get("lblsocialright").vw.getWidth())));

}
}
