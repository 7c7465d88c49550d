/*
 * Sizes the toolbar by screen size and orientation, then places mid_panel directly below it so
 * that it fills the rest of the height.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_send_group_msg_now {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
 LayoutBuilder.scaleAll(views);
    // Screens over 6.5 get a 64 unit toolbar, otherwise 56 in portrait and 48 in landscape, each
    // times scale, so scale 2 gives 128, 112 or 96.
    if (LayoutBuilder.getScreenSize() > 6.5) {
             views.get("toolbar").vw.setHeight((int)(64d * scale)); } 
else {
 if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
                views.get("toolbar").vw.setHeight((int)(56d * scale)); }
            else {
                views.get("toolbar").vw.setHeight((int)(48d * scale)); } }
    views.get("mid_panel").vw.setTop(views.get("toolbar").vw.getHeight());
    // With height 1000 and a 112 toolbar, mid_panel starts at 112 and is 888 tall.
    views.get("mid_panel").vw.setHeight((int)(1d*height - views.get("toolbar").vw.getHeight()));
    
}
}
